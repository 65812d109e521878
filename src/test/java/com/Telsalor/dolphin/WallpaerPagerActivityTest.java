/*
 * Opens WallpaerPagerActivity with ten wallpaper URLs and a start position, then checks the
 * banner, the pager's page count and current page, the store link with and without an app to
 * answer it, the back button, and that destroying the screen clears the banner.
 */
package com.Telsalor.dolphin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WallpaerPagerActivityTest {

    @Test
    public void pagerOpensAtPosWithAPageEachAndItsTextsAndBannerWork() {
        ArrayList<String> list = new ArrayList<>();
        // URLs numbered 1 to 10 give the pager ten pages.
        for (int i = 1; i <= 10; i++) {
            list.add("https://images.example/dolphin/dolphin" + i + ".jpg");
        }
        // pos 5 must become the pager's current item, which is the sixth page, dolphin6.jpg.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaerPagerActivity.class)
                .putExtra("pos", 5)
                .putStringArrayListExtra("list", list);
        ActivityController<WallpaerPagerActivity> controller =
                Robolectric.buildActivity(WallpaerPagerActivity.class, intent).setup();
        WallpaerPagerActivity activity = controller.get();
        // The idle runs the banner's posted load, which puts one ad view into the container.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup banner = activity.findViewById(R.id.adContainerView);
        assertEquals(1, banner.getChildCount());

        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(10, pager.getAdapter().getCount());
        assertEquals(5, pager.getCurrentItem());

        activity.findViewById(R.id.textButton2).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("com.android.vending", store.getPackage());
        // Without the store app nothing answers the intent; the tap must not crash the screen.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With activity checks on, this tap throws inside the app and must be caught there for the
        // test to go on.
        activity.findViewById(R.id.textButton2).performClick();

        activity.findViewById(R.id.linerImageBack).performClick();
        // finish only marks the activity as finishing; the controller below still has to run the
        // teardown.
        assertTrue(activity.isFinishing());
        // A banner that loaded while the screen was open is released with it.
        controller.pause().stop().destroy();
        // The banner's destroy removes its ad view, which leaves the container empty.
        assertEquals(0, banner.getChildCount());
    }
}
