// Stand-in for Google Play billing, which can't be had here: every purchase stays unpaid; only a
// test's own call to setPaid may change that.
package playbilling;

import java.util.ArrayList;
import java.util.List;

public final class PlayBilling {
    private static final List<String> requested = new ArrayList<>();
    private static final List<String> unconsumed = new ArrayList<>();
    private static boolean paid = false;

    private PlayBilling() {
    }

    public static synchronized void setPaid(boolean value) {
        paid = value;
    }

    /** The products asked for so far. */
    public static synchronized List<String> getRequested() {
        return new ArrayList<>(requested);
    }

    /** Asks to buy the product; the purchase token when it was paid, else null. */
    public static synchronized String purchase(String productId) {
        requested.add(productId);
        if (!paid) {
            return null;
        }
        String token = productId + "-" + requested.size();
        unconsumed.add(token);
        return token;
    }

    public static synchronized List<String> queryUnconsumedPurchases() {
        return new ArrayList<>(unconsumed);
    }

    public static synchronized void consume(String token) {
        unconsumed.remove(token);
    }
}
