package com.Telsalor.dolphin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WallpaerPagerActivityTest {

    @Test
    public void pagerOpensAtPosWithAPageEachAndItsTextsWork() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            list.add("https://images.example/dolphin/dolphin" + i + ".jpg");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaerPagerActivity.class)
                .putExtra("pos", 5)
                .putStringArrayListExtra("list", list);
        WallpaerPagerActivity activity = Robolectric.buildActivity(WallpaerPagerActivity.class, intent).setup().get();

        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(10, pager.getAdapter().getCount());
        assertEquals(5, pager.getCurrentItem());

        activity.findViewById(R.id.textButton2).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("com.android.vending", store.getPackage());

        activity.findViewById(R.id.linerImageBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
