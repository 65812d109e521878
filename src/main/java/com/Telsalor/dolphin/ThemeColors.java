/*
 * Reads the theme's android:colorBackground and falls back to white when the theme does not supply
 * it.
 */
package com.Telsalor.dolphin;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

/**
 * Colours read from the current theme.
 */
public class ThemeColors {

    public static int getWindowColor(Context context) {
        TypedArray attributes = context.obtainStyledAttributes(new int[]{android.R.attr.colorBackground});
        int color = attributes.getColor(0, Color.WHITE);
        // Recycling hands the TypedArray back for reuse, so it must come after the read.
        attributes.recycle();
        return color;
    }
}
