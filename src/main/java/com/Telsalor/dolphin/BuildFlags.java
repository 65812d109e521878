package com.Telsalor.dolphin;

/**
 * Flags of this build.
 */
public class BuildFlags {

    /**
     * A restricted build may not set wallpapers; this build is not restricted.
     */
    public static boolean isRestricted() {
        return false;
    }
}
