package com.fun.ad.sdk;

/** Stand-in for the ad SDK's R class: its fragment_container is the app's own (library R ids are the merged app's ids). */
public final class R {

    public static final class id {
        public static final int fragment_container = com.quanminclean.clean.R.id.fragment_container;
    }
}
