// Stand-in for the Usercentrics consent SDK, which no registry serves: it collects no consent and
// answers that none is to be collected.
package com.usercentrics.sdk;

import com.usercentrics.sdk.models.settings.UsercentricsConsentType;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class Usercentrics {
    private static final Usercentrics INSTANCE = new Usercentrics();

    public static Usercentrics getInstance() {
        return INSTANCE;
    }

    public static void isReady(Function1<UsercentricsReadyStatus, Unit> onSuccess, Function1<Object, Unit> onFailure) {
        onSuccess.invoke(new UsercentricsReadyStatus(false, new ArrayList<>()));
    }

    public List<UsercentricsServiceConsent> denyAll(UsercentricsConsentType type) {
        return new ArrayList<>();
    }
}
