// Stand-in for the Webtrekk tracking SDK, which no registry serves: it keeps its settings and sends
// nothing.
package webtrekk.android.sdk;

import android.content.Context;

public class Webtrekk {
    private static final Webtrekk INSTANCE = new Webtrekk();
    private WebtrekkConfiguration configuration;
    private boolean optedOut;

    public static Webtrekk getInstance() {
        return INSTANCE;
    }

    public void init(Context context, WebtrekkConfiguration configuration) {
        this.configuration = configuration;
    }

    public void optOut(boolean value, boolean sendCurrentData) {
        optedOut = value;
    }
}
