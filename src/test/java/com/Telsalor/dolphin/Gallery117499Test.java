/*
 * Drives the Gallery117499 screens under Robolectric: the grid and its thumbnails, the title,
 * banner and Up, a tap into the full-screen pager, and the long-press menu's set-as-wallpaper and
 * share choices. Images load on ImageCache's background threads, so the tests poll through await,
 * which idles the main looper between tries. launch and longPressAndChoose also idle the looper,
 * so posted work has run before anything is asserted. Wallpaper writes go to a recording
 * WallpaperManager shadow whose static fields carry over between tests. Saved copies in the public
 * Pictures folder are compared as before-and-after sets.
 */
package com.Telsalor.dolphin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.viewpager.widget.ViewPager;

import com.yandex.mobile.ads.banner.BannerAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class Gallery117499Test {

    /**
     * These are item indices in the long-press menu: the first entry sets the wallpaper and the
     * second shares.
     */
    private static final int SET_AS_WALLPAPER = 0;
    private static final int SHARE = 1;

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startedByIntentItShowsLoadedThumbnailsTheTitleTheBannerAndUp() {
        Gallery117499 gallery = launch();
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        // Four photos, and all four cells are laid out as children at once.
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals(4, grid.getChildCount());
        ImageView[] thumbnails = new ImageView[4];
        for (int i = 0; i < 4; i++) {
            thumbnails[i] = grid.getChildAt(i).findViewById(R.id.thumbnail);
        }
        // A drawable with a cleared tag means the image reached this view, because loadInto and
        // ThumbnailRequest clear the tag only when they set one.
        await(() -> Arrays.stream(thumbnails).allMatch(t -> t.getDrawable() != null && t.getTag() == null));

        ActionBar actionBar = gallery.getSupportActionBar();
        assertEquals("Dolphin Photos", actionBar.getTitle().toString());
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        ViewGroup adLayout = gallery.findViewById(R.id.contentAdLayout);
        assertTrue(adLayout.getChildAt(0) instanceof BannerAdView);
        assertEquals(1, ((ViewGroup) adLayout.getChildAt(0)).getChildCount());

        // Home should resolve MainActivity as the parent, start it and finish the gallery, as
        // AndromoActivity.onOptionsItemSelected does when a parent class loads.
        assertTrue(shadowOf(gallery).clickMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void aLoadedImageGoesOnlyToAViewStillWaitingForThatPath() {
        // A 4 by 4 bitmap is enough, since only which drawable lands where is checked.
        BitmapDrawable image = new BitmapDrawable(app.getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        ImageView recycled = new ImageView(app);
        recycled.setTag("Gallery117499/gallery_0/dolphin_green.jpg");
        // The view is waiting for dolphin_green.jpg, so a result for dolphin_blue.jpg must leave
        // it empty.
        new ThumbnailRequest(recycled, "Gallery117499/gallery_0/dolphin_blue.jpg").onLoaded(image);
        assertNull(recycled.getDrawable());

        ImageView waiting = new ImageView(app);
        waiting.setTag("Gallery117499/gallery_0/dolphin_blue.jpg");
        new ThumbnailRequest(waiting, "Gallery117499/gallery_0/dolphin_blue.jpg").onLoaded(image);
        assertEquals(image, waiting.getDrawable());
        assertNull(waiting.getTag());
    }

    @Test
    public void tappingAThumbnailOpensTheDetailAtThatPhoto() {
        Gallery117499 gallery = launch();
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        // Tapping position 2 should open Gallery117499_Content with index_position 2, which that
        // screen copies into pos.
        grid.getChildAt(2).performClick();
        Intent detail = shadowOf(gallery).getNextStartedActivity();
        assertEquals("com.Telsalor.dolphin.Gallery117499_Content", detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("index_position", -1));

        // The detail is built from the very intent the grid started, so its extras arrive as sent.
        Gallery117499_Content content = Robolectric.buildActivity(Gallery117499_Content.class, detail).setup().get();
        ViewPager pager = content.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        // Gallery117499_Content prefixes each photo file name with Gallery117499/gallery_0/, so
        // page 2 is dolphin_orange.jpg.
        assertEquals("Gallery117499/gallery_0/dolphin_orange.jpg",
                content.getIntent().getStringArrayListExtra("list").get(pager.getCurrentItem()));
        // Only the pages the pager has created are children, and each of them must finish loading.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView page = (ImageView) pager.getChildAt(i);
            await(() -> page.getDrawable() != null && page.getTag() == null);
        }
    }

    @Test
    public void setAsWallpaperCopiesThePhotoUnderANewNameAndOffersTheSetAsChooser() throws IOException {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery117499 gallery = launch();
        // Earlier tests may have left files in the folder, so only names added after this snapshot
        // count.
        Set<String> before = savedWallpapers();

        longPressAndChoose(gallery, 1, SET_AS_WALLPAPER);
        assertSetAsChooser(shadowOf(gallery).getNextStartedActivity());
        longPressAndChoose(gallery, 1, SET_AS_WALLPAPER);
        assertSetAsChooser(shadowOf(gallery).getNextStartedActivity());

        Set<String> added = savedWallpapers();
        added.removeAll(before);
        // Two names and not one: the second save of the same photo must not overwrite the first.
        assertEquals(2, added.size());
        // Position 1 holds dolphin_green.jpg, and every new copy must match it byte for byte.
        byte[] photo = read(app.getAssets().open("Gallery117499/gallery_0/dolphin_green.jpg"));
        for (String name : added) {
            assertTrue(name.startsWith("wallpaper"));
            assertArrayEquals(photo, read(new FileInputStream(new File(wallpaperFolder(), name))));
        }
    }

    @Test
    public void setAsWallpaperAsksForThePermissionAndSetsItOnceGranted() {
        Gallery117499 gallery = launch();
        longPressAndChoose(gallery, 0, SET_AS_WALLPAPER);
        ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        // Without the permission, the first choice asks for it with request code 2.
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(gallery).getNextStartedActivity().getAction());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The result is delivered by hand, as a device would after the user allows it; the screen
        // must then carry on to the set-as chooser.
        gallery.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertSetAsChooser(shadowOf(gallery).getNextStartedActivity());

        // Once denied before, the rationale comes first; only its positive button asks again.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        // A fresh screen, so any permission request seen from here on comes from this screen.
        Gallery117499 again = launch();
        longPressAndChoose(again, 3, SET_AS_WALLPAPER);
        assertNull(shadowOf(again).getLastRequestedPermission());
        androidx.appcompat.app.AlertDialog rationale = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rationale.isShowing());
        rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The looper is idled so that anything the button posted has run before the check that
        // nothing was requested.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(again).getLastRequestedPermission());
        longPressAndChoose(again, 3, SET_AS_WALLPAPER);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button asks with the same code 2, so onRequestPermissionsResult handles
        // both paths alike.
        assertEquals(2, shadowOf(again).getLastRequestedPermission().requestCode);
    }

    /**
     * Robolectric's own WallpaperManager shadow does not load on SDK 35 (it names an SDK 36
     * class): this one keeps what is written as the wallpaper.
     */
    @Implements(WallpaperManager.class)
    public static class RecordingWallpaperManager {
        /**
         * These fields are static, so the recorded bytes and the failing flag outlive the test
         * that set them; written holds the last stream passed to setStream.
         */
        static byte[] written;
        static boolean failing;

        @Implementation
        protected void setStream(InputStream data) throws IOException {
            // Simulates the wallpaper service rejecting the write.
            if (failing) {
                throw new IOException("wallpaper service failed");
            }
            written = read(data);
        }
    }

    @Test
    @Config(shadows = RecordingWallpaperManager.class)
    public void withNoAppToSetItTheWallpaperIsWrittenDirectlyAndOnlyThatChangeIsToasted() throws IOException {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With activity checks on, starting an activity that nothing resolves fails, as on a
        // device with no app for the chooser, so the screen has to write the wallpaper itself.
        shadowOf(app).checkActivities(true);
        Gallery117499 gallery = launch();
        longPressAndChoose(gallery, 2, SET_AS_WALLPAPER);
        // Position 2 is dolphin_orange.jpg, and the bytes written must be the asset unchanged.
        assertArrayEquals(read(app.getAssets().open("Gallery117499/gallery_0/dolphin_orange.jpg")), RecordingWallpaperManager.written);

        // Toasts are counted from here, so ones shown earlier do not matter.
        int toasts = ShadowToast.shownToastCount();
        // Success is reported only when the system broadcasts the change, not when the write
        // returns.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());

        // A change this screen did not start shows nothing.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        // A failed write says so, and the change that may follow shows no success.
        RecordingWallpaperManager.failing = true;
        // The finally block resets failing, so an assertion error here cannot leave later tests
        // with a failing wallpaper manager.
        try {
            longPressAndChoose(gallery, 0, SET_AS_WALLPAPER);
        } finally {
            RecordingWallpaperManager.failing = false;
        }
        assertEquals("Failed to set the wallpaper", ShadowToast.getTextOfLatestToast());
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // The count is still toasts + 2: the failure toast was the only new one, so the broadcast
        // after a failed write showed no success.
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
    }

    @Test
    public void shareOffersTheProviderUriWhichServesThePhoto() throws IOException {
        Gallery117499 gallery = launch();
        // Sharing position 3 should offer a chooser around ACTION_SEND whose stream is the
        // provider URI for dolphin_purple.jpg.
        longPressAndChoose(gallery, 3, SHARE);
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.Telsalor.dolphin.provider.FileAssetProvider/Gallery117499/gallery_0/dolphin_purple.jpg", uri.toString());

        // These checks go through the content resolver, so the provider's getType and
        // openAssetFile are exercised and not just the URI text.
        assertEquals("image/jpeg", app.getContentResolver().getType(uri));
        assertArrayEquals(read(app.getAssets().open("Gallery117499/gallery_0/dolphin_purple.jpg")),
                read(app.getContentResolver().openInputStream(uri)));
    }

    /**
     * setup runs create, start and resume, and idling then runs what they posted to the main
     * looper.
     */
    private static Gallery117499 launch() {
        Gallery117499 gallery = Robolectric.buildActivity(Gallery117499.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return gallery;
    }

    /**
     * A long press opens the item menu as an android.app.AlertDialog; clicking menuIndex and
     * idling lets the choice's follow-up run.
     */
    private static void longPressAndChoose(Gallery117499 gallery, int position, int menuIndex) {
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        grid.getChildAt(position).performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(menu).clickOnItem(menuIndex);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertSetAsChooser(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals("image/*", setAs.getType());
        // The data must be a content URI under the media authority, not the asset provider's URI.
        assertEquals("content", setAs.getData().getScheme());
        assertEquals("media", setAs.getData().getAuthority());
    }

    private static File wallpaperFolder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Dolphin Wallpapers");
    }

    private static Set<String> savedWallpapers() {
        // list() returns null while the folder does not exist yet, which counts as no saved files.
        String[] names = wallpaperFolder().list();
        return names == null ? new HashSet<>() : new HashSet<>(Arrays.asList(names));
    }

    /** Runs the main looper until the condition holds; images load on background threads. */
    static void await(BooleanSupplier condition) {
        // At most 500 rounds of idling plus a 10 ms sleep, about 5 seconds, for the background
        // threads to hand results back to the main looper.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // The condition is checked once more, so one that is still false after the last round
        // fails the test.
        assertTrue(condition.getAsBoolean());
    }

    private static byte[] read(InputStream in) throws IOException {
        // try-with-resources closes the given stream even when reading it fails.
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            stream.transferTo(out);
            return out.toByteArray();
        }
    }
}
