package com.qq.e;

/** Stand-in for the ad SDK's R class: its app_name is the app's own (library R ids are the merged app's ids). */
public final class R {

    public static final class string {
        public static final int app_name = com.quanminclean.clean.R.string.app_name;
    }
}
