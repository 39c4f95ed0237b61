// Stand-in for the Usercentrics SDK (see Usercentrics): the banner's answer.
package com.usercentrics.sdk;

import java.util.List;

public class UsercentricsConsentUserResponse {
    private final UsercentricsUserInteraction userInteraction;
    private final List<UsercentricsServiceConsent> consents;

    public UsercentricsConsentUserResponse(UsercentricsUserInteraction userInteraction, List<UsercentricsServiceConsent> consents) {
        this.userInteraction = userInteraction;
        this.consents = consents;
    }

    public UsercentricsUserInteraction getUserInteraction() {
        return userInteraction;
    }

    public List<UsercentricsServiceConsent> getConsents() {
        return consents;
    }
}
