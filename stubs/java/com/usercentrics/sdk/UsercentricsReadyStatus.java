// Stand-in for the Usercentrics SDK (see Usercentrics): the consent state handed to isReady's callback.
package com.usercentrics.sdk;

import java.util.List;

public class UsercentricsReadyStatus {
    private final boolean shouldCollectConsent;
    private final List<UsercentricsServiceConsent> consents;

    public UsercentricsReadyStatus(boolean shouldCollectConsent, List<UsercentricsServiceConsent> consents) {
        this.shouldCollectConsent = shouldCollectConsent;
        this.consents = consents;
    }

    public boolean getShouldCollectConsent() {
        return shouldCollectConsent;
    }

    public List<UsercentricsServiceConsent> getConsents() {
        return consents;
    }
}
