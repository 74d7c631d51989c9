package com.landevia.aumflashlight.utils;

import android.os.Build;

public class OsUtils {
    private static boolean sIsAtLeastL;
    private static boolean sIsAtLeastM;

    static {
        // Computed once when the class loads. 21 is Lollipop and 23 is Marshmallow.
        final int apiVersion = getApiVersion();
        sIsAtLeastL = apiVersion >= 21;
        sIsAtLeastM = apiVersion >= 23;
    }

    public static boolean isAtLeastM() {
        return sIsAtLeastM;
    }

    public static boolean isAtLeastL() {
        return sIsAtLeastL;
    }

    public static int getApiVersion() {
        return Build.VERSION.SDK_INT;
    }
}
