/*
 * Drives SecongPage, the wallpaper grid, through its ad banner, rate prompt, store and privacy
 * links and the grid taps that open the pager and count toward interstitials. Each test builds the
 * screen under Robolectric and idles the main looper so the ad loaders' posted callbacks run
 * before anything is asserted. The ad and rate state sits in static fields, so the @Before method
 * resets it and each test starts from a first launch with no ad loaded.
 */
package com.Telsalor.dolphin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import hotchemi.android.rate.AppRate;

@RunWith(RobolectricTestRunner.class)
public class SecongPageTest {

    @Before
    public void resetSharedState() {
        // AppRate and the interstitial state are static: they outlive one test's application.
        AppRate.with(RuntimeEnvironment.getApplication()).clearSettingsParam();
        MainActivity.clickCounterAd = 0;
        MainActivity.mInterstitialAd = null;
        MainActivity.mInterstitialAdLoader = null;
    }

    /**
     * setup takes the activity through create, start, resume and visible, and idling afterwards
     * lets the posted banner and interstitial callbacks finish.
     */
    private static SecongPage launch() {
        SecongPage page = Robolectric.buildActivity(SecongPage.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void gridShowsEveryWallpaperInThreeColumnsWithTheBannerBelow() {
        // Only create runs here, so nothing is laid out yet and the banner container is still
        // empty.
        ActivityController<SecongPage> controller = Robolectric.buildActivity(SecongPage.class).create();
        SecongPage page = controller.get();
        // A 50 dp reserve in pixels; at a density of 2.0 this is 100 px.
        int bannerHeight = Math.round(50 * page.getResources().getDisplayMetrics().density);
        // Reserved in onCreate, before layout; the banner comes once the container is laid out.
        assertEquals(bannerHeight, page.findViewById(R.id.SpaceAdsSecondPage).getLayoutParams().height);
        ViewGroup banner = page.findViewById(R.id.adContainerView);
        assertEquals(0, banner.getChildCount());

        // Becoming visible lays the screen out and starts the banner load, and the idle runs its
        // posted callback, which adds exactly one ad view.
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, banner.getChildCount());

        RecyclerView grid = page.findViewById(R.id.rcvMain);
        assertEquals(87, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // More than three children means at least a second row of the three-column grid was bound.
        assertTrue(grid.getChildCount() > 3);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Adapter positions count from 0 and the file names from 1, so position 0 expects
            // dolphin1.jpg.
            int position = grid.getChildAdapterPosition(grid.getChildAt(i));
            ImageView cell = grid.getChildAt(i).findViewById(R.id.imageView);
            // The tag is the URL the cell is waiting for; with no network it keeps its placeholder.
            assertEquals("https://images.example/dolphin/dolphin" + (position + 1) + ".jpg", cell.getTag());
        }

        // Top and bottom system bar insets of 24 and 48 px, dispatched to the content root, must
        // reach the top text as top padding and the bottom frame as bottom padding.
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 24, 0, 48)).build();
        ViewCompat.dispatchApplyWindowInsets(((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0), insets);
        assertEquals(24, page.findViewById(R.id.textMore1).getPaddingTop());
        assertEquals(48, page.findViewById(R.id.frame1).getPaddingBottom());
    }

    @Test
    public void rateDialogAppearsOnTheThirdLaunch() {
        launch();
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void moreAppsOpensTheStoreAndPrivacyOpensInfoPage() {
        SecongPage page = launch();

        page.findViewById(R.id.textGoMarketSecondPage).performClick();
        // The first tap only records the intent, because activity checks are still off.
        Intent store = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("com.android.vending", store.getPackage());
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer", store.getDataString());
        // Without the store app nothing answers the intent; the tap must not crash the screen.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        page.findViewById(R.id.textGoMarketSecondPage).performClick();
        assertNull(shadowOf(page).getNextStartedActivity());

        page.findViewById(R.id.PrivacyClick).performClick();
        Intent privacy = shadowOf(page).getNextStartedActivity();
        assertEquals(InfoPage.class.getName(), privacy.getComponent().getClassName());
        // The privacy intent is fed back in to build InfoPage, so any extras it carries are read
        // as they would be on the device.
        InfoPage info = Robolectric.buildActivity(InfoPage.class, privacy).setup().get();
        TextView text = info.findViewById(R.id.textPrivacy);
        assertEquals(info.getString(R.string.privacy_text), text.getText().toString());
    }

    @Test
    public void tapsOpenThePagerAndEverySecondTapShowsTheLoadedInterstitial() {
        SecongPage page = launch();
        RecyclerView grid = page.findViewById(R.id.rcvMain);

        tap(grid, 4);
        Intent pager = shadowOf(page).getNextStartedActivity();
        assertEquals(WallpaerPagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(4, pager.getIntExtra("pos", -1));
        ArrayList<String> list = pager.getStringArrayListExtra("list");
        assertEquals(87, list.size());
        assertEquals("https://images.example/dolphin/dolphin5.jpg", list.get(4));
        // The first tap leaves the loader untouched.
        assertNull(MainActivity.mInterstitialAdLoader);

        tap(grid, 1); // second tap: no ad loaded yet, a load starts
        InterstitialAdLoader firstLoader = MainActivity.mInterstitialAdLoader;
        assertNotNull(firstLoader);
        assertNotNull(MainActivity.mInterstitialAd);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        tap(grid, 2);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        tap(grid, 3); // fourth tap: the loaded ad shows and the next load starts
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(ad);
        // The dialog carries the title that InterstitialAd.show gives it.
        assertEquals("Ad", shadowOf(ad).getTitle().toString());
        // A different loader instance shows that a fresh load began after the ad was shown.
        assertNotSame(firstLoader, MainActivity.mInterstitialAdLoader);
    }

    private static void tap(RecyclerView grid, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not bound, so only
        // positions in the first laid-out rows can be tapped.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
