// Stand-in for the Usercentrics SDK (see Usercentrics): shows no banner and answers as if it was
// closed without interaction.
package com.usercentrics.sdk;

import android.content.Context;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class UsercentricsBanner {
    public UsercentricsBanner(Context context, Object settings) {
    }

    public void showFirstLayer(Function1<UsercentricsConsentUserResponse, Unit> callback) {
        callback.invoke(new UsercentricsConsentUserResponse(UsercentricsUserInteraction.NO_INTERACTION, new ArrayList<>()));
    }
}
