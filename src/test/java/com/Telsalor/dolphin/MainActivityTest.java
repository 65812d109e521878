/*
 * Checks that MainActivity, once set up, starts SecongPage and finishes itself, so launching the
 * app lands on the wallpaper grid.
 */
package com.Telsalor.dolphin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchOpensTheWallpaperGrid() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The shadow records the intent instead of launching it.
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SecongPage.class.getName(), started.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }
}
