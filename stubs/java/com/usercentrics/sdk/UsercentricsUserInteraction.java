// Stand-in for the Usercentrics SDK (see Usercentrics): how the user left the banner.
package com.usercentrics.sdk;

public enum UsercentricsUserInteraction {
    ACCEPT_ALL, DENY_ALL, GRANULAR, NO_INTERACTION
}
