package de.pelsavia.framework.module.billing;

/**
 * Where a purchase is reported once paid, and what kind of item it is.
 */
public class InAppCallbackData {
    private String callbackUrl;
    private String itemType;

    public InAppCallbackData setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
        return this;
    }

    public InAppCallbackData setItemType(String itemType) {
        this.itemType = itemType;
        return this;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }
}
