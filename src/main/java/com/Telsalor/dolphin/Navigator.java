package com.Telsalor.dolphin;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the screens that a screen links to.
 */
public class Navigator {

    public static void navigate(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
