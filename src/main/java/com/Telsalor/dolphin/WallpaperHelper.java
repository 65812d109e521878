package com.Telsalor.dolphin;

import android.app.Activity;
import android.widget.Toast;

/**
 * Whether the app may write the wallpaper itself, and what the user is told when it may not.
 */
public class WallpaperHelper {

    /**
     * A restricted build may not write the wallpaper itself: the "set as" chooser is used.
     */
    public static boolean isWallpaperBlocked() {
        return BuildFlags.isRestricted();
    }

    /**
     * With no app for the chooser, the user is told instead of a direct write where that is blocked.
     */
    public static boolean shouldShowWallpaperPrompt() {
        return isWallpaperBlocked();
    }

    public static void showWallpaperPrompt(Activity activity) {
        Toast.makeText(activity, R.string.wallpaper_prompt, Toast.LENGTH_LONG).show();
    }
}
