// Stand-in for the Usercentrics SDK (see com.usercentrics.sdk.Usercentrics): how a consent was given.
package com.usercentrics.sdk.models.settings;

public enum UsercentricsConsentType {
    EXPLICIT, IMPLICIT
}
