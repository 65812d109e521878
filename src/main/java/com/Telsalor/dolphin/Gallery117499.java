/*
 * Shows a fixed set of bundled photos as a thumbnail grid and lets a long-press menu set a photo
 * as wallpaper or share it. Thumbnails come from one string-array resource and the wallpaper or
 * share source from another, both read as asset paths under the same folder, so their positions
 * must line up. A tap opens the detail activity with the chosen position. Setting a wallpaper
 * first needs the external-storage write permission, so the position is parked in
 * pendingItemPosition across the permission callback. The photo is then copied to public storage
 * and offered to a "set as" chooser, or streamed straight to WallpaperManager, and the
 * wallpaperPending flag lets the broadcast receiver confirm success with a toast.
 */
package com.Telsalor.dolphin;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * An activity representing a list of Photos images as a thumbnail grid.
 */
public class Gallery117499 extends AndromoActivity implements ItemClickListener
{
    /**
     * Computed once when the class loads. It is static so the static nested view holder can read
     * it when deciding which context-menu entries to add.
     */
    private static boolean wallpaperEnabled = !BuildFlags.isRestricted();
    private static boolean shareEnabled = true;
    /**
     * Shared by every instance; used here only by isParentReachable.
     */
    private static AndromoActivity.FeatureHelper featureHelper = new AndromoActivity.FeatureHelper();
    protected RecyclerView recyclerView;
    PhotoAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * -1 means the colour has not been read yet; onCreate fills it from the theme on first
     * creation.
     */
    int customWindowColor = -1;
    /**
     * Derived in onCreate from the display size and handed to the adapter as the square thumbnail
     * edge in pixels.
     */
    private int columnWidth = 0;
    private int columnCount = 0;
    /**
     * Read in onCreate to choose the layout manager and whether the spacing decoration is added;
     * any value other than 0 or 1 falls back to a list.
     */
    private int layoutType = 1;  // 0 = list, 1 = grid
    /**
     * Set to 2 before any permission request, and onRequestPermissionsResult only acts on case 2.
     */
    int permissionRequestCode;
    /**
     * The permission callback only receives the request code, so the position of the photo waiting
     * for its wallpaper is kept here.
     */
    private int pendingItemPosition;
    private int lastIndex = -1;
    /**
     * Set to true just before a direct WallpaperManager.setStream call and cleared on failure or
     * by the receiver once the change broadcast arrives.
     */
    private boolean wallpaperPending = false;
    /**
     * Registered in onCreate and unregistered in onDestroy; both calls must stay paired.
     */
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();

    private Uri copyPhotoToGallery(int index, boolean forWalpaper)
    {
        Uri photoUri = null;

        String assetPath = photoPath(index);

        if (assetPath != "")
        {
            Uri assetUri = Uri.parse(assetPath);

            if (assetUri != null)
            {
                String assetFileName = assetUri.getLastPathSegment();

                // The asset name is expected to contain a dot; the extension keeps it, so
                // "sea.png" gives ".png".
                String imageFileExtension = assetFileName.substring(assetFileName.lastIndexOf("."));
                String destinationPath = null;
                String destFolder = null;
                String prefix = "image";

                // Only the wallpaper branch replaces the base name. The other branch keeps the
                // asset's own name and changes it only when the name is empty.
                if (forWalpaper)
                {
                    prefix = "wallpaper";

                    if (assetFileName == null || "".equals(assetFileName))
                    {
                        assetFileName = prefix;
                        imageFileExtension = ".jpg";
                    }
                    else
                    {
                        imageFileExtension = assetFileName.substring(assetFileName.lastIndexOf("."));
                        assetFileName = prefix;
                    }
                }
                else
                {
                    if (assetFileName == null || "".equals(assetFileName))
                    {
                        assetFileName = prefix;
                        imageFileExtension = ".jpg";
                    }
                }

                File destDir;

                // getExternalStoragePublicDirectory exists from API level 8, so older builds
                // assemble the same Pictures path by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                {
                    destDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Dolphin Wallpapers");
                }
                else
                {
                    destDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Dolphin Wallpapers");
                }

                // The result of mkdirs is not checked. If the folder cannot be made, opening the
                // output stream in copyAsset throws, which ends in the catch below and gives a
                // null return.
                if (!destDir.exists())
                {
                    destDir.mkdirs();
                }

                destFolder = destDir.getAbsolutePath();

                if (destFolder != null)
                {
                    destinationPath = uniqueFileUri(destFolder, assetFileName, imageFileExtension);
                }

                File destFile = null;

                if (destinationPath != null)
                {
                    Uri fileUri = Uri.parse(destinationPath);

                    if (fileUri != null)
                    {
                        destFile = new File(fileUri.getPath());
                        photoUri = fileUri;
                    }
                }

                if (destFile != null)
                {
                    try
                    {
                        // AssetManager.openFd throws an IOException for assets stored compressed
                        // in the package, and that also leads to a null return.
                        copyAsset(getResources().getAssets().openFd(assetPath), destFile);

                        // Make file visible in Gallery
                        this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", photoUri));
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                        // A null return tells setPictureAs not to go on to the media store or the
                        // chooser.
                        photoUri = null;
                    }
                }
            }
        }

        return photoUri;
    }

    /**
     * Finds the media-store image row whose DATA column equals the file's absolute path and
     * returns its content Uri, for example id 42 gives EXTERNAL_CONTENT_URI/42. With no such row,
     * an existing file gets a new row that holds only DATA and the Uri from insert is returned. A
     * missing file gives null.
     */
    private static Uri findOrInsertMediaUri(Context context, File file)
    {
        String path = file.getAbsolutePath();

        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{path},
                null
        );

        // The cursor is closed on both the found and the not-found path before the method moves
        // on.
        if (cursor != null && cursor.moveToFirst())
        {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }

        if (cursor != null)
        {
            cursor.close();
        }

        if (file.exists())
        {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, path);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }

        return null;
    }

    /**
     * Tries name+extension first, then appends a counter right after the name: wallpaper.jpg,
     * wallpaper1.jpg, wallpaper2.jpg, and so on until a free name turns up.
     */
    private static String uniqueFileUri(String rootFolder, String name, String extension)
    {
        String fileName = name + extension;
        File destinationFile = new File(rootFolder, fileName);
        int counter = 0;

        while (destinationFile.exists())
        {
            counter++;
            fileName = name + counter + extension;
            destinationFile = new File(rootFolder, fileName);
        }

        return "file://" + rootFolder + File.separator + fileName;
    }

    /**
     * Streams the asset into dest in 8 KB chunks until read returns -1. Exceptions are printed and
     * rethrown, so the caller decides how a failure is reported.
     */
    private static void copyAsset(AssetFileDescriptor source, File dest) throws IOException
    {
        InputStream is = null;
        OutputStream os = null;

        try
        {
            byte[] buffer = new byte[8192];
            is = new BufferedInputStream(source.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(dest));

            for (;;)
            {
                int count = is.read(buffer);

                if (count == -1)
                {
                    break;
                }

                os.write(buffer, 0, count);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {
            try
            {
                if (is != null)
                {
                    is.close();
                }
                if (os != null)
                {
                    os.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Maps a position to "Gallery117499/gallery_0/<name>" using the Gallery117499_photo_files
     * array. An empty entry gives "", which every caller treats as nothing to do. The index must
     * lie inside the array.
     */
    private String photoPath(int index)
    {
        String resourcePath = null;

        String[] arrayOfNames = getResources().getStringArray(R.array.Gallery117499_photo_files);

        if (!"".equals(arrayOfNames[index]))
        {
            resourcePath = "Gallery117499/gallery_0/" + arrayOfNames[index];
        }
        else
        {
            resourcePath = "";
        }

        return resourcePath;
    }

    /**
     * Does nothing when wallpapers are disabled. From Gingerbread on, or when WallpaperHelper
     * reports the direct route is blocked, it defers to setPictureAs. Otherwise it streams the
     * asset straight into WallpaperManager.
     */
    private void setWallpaper(int index)
    {
        if (wallpaperEnabled)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.isWallpaperBlocked())
            {
                setPictureAs(index);
            }
            else
            {
                String assetPath = photoPath(index);

                if (assetPath != "")
                {
                    try
                    {
                        // Raised before setStream so the WALLPAPER_CHANGED broadcast that follows
                        // finds it set and shows the success toast.
                        wallpaperPending = true;
                        try (InputStream is = getResources().getAssets().open(assetPath))
                        {
                            WallpaperManager.getInstance(this).setStream(is);
                        }

                        getActivityTitleForAnalytics();
                        Analytics.logEvent("Photo", "Set as wallpaper", assetPath);
                    }
                    catch (IOException e)
                    {
                        // On failure the flag is dropped so that a later, unrelated wallpaper
                        // change does not show a false success toast.
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Hands the photo to any app that accepts ACTION_ATTACH_DATA. Such apps need a media-store
     * Uri, so the asset is first copied to public storage and registered there. wallpaperEnabled
     * is always true at the copy call, so the copy is named "wallpaper".
     */
    private void setPictureAs(int index)
    {
        if (wallpaperEnabled)
        {
            String assetPath = photoPath(index);

            if (assetPath != "")
            {
                // To set picture as, we need to get the item URI from the (Media) content resolver
                // or copy it to a valid (Media) destination using the content resolver.
                Uri localUri = copyPhotoToGallery(index, wallpaperEnabled);

                // Null when the copy failed.
                Uri mediaUri = localUri != null ? findOrInsertMediaUri(this, new File(localUri.getPath())) : null;

                if (mediaUri != null)
                {
                    Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    setAsIntent.setDataAndType(mediaUri, "image/*");
                    setAsIntent.putExtra("mimeType", "image/*");
                    // The receiving app gets read and write access to the media Uri only through
                    // these grant flags.
                    setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooser = Intent.createChooser(setAsIntent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK lets the chooser and the chosen app run in their own task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();
                    Analytics.logEvent("Photo", "Set picture as", assetPath);

                    try
                    {
                        startActivity(chooser);
                    }
                    catch (ActivityNotFoundException e)
                    {
                        // With no app able to take the photo, either WallpaperHelper shows its
                        // prompt or the code falls back to the same direct setStream route that
                        // setWallpaper uses, with the same flag handling.
                        if (WallpaperHelper.shouldShowWallpaperPrompt())
                        {
                            WallpaperHelper.showWallpaperPrompt(this);
                        }
                        else
                        {
                            // Fall back to setting the wallpaper directly
                            try
                            {
                                if (assetPath != "")
                                {
                                    try
                                    {
                                        wallpaperPending = true;
                                        try (InputStream is = getResources().getAssets().open(assetPath))
                                        {
                                            WallpaperManager.getInstance(this).setStream(is);
                                        }

                                        getActivityTitleForAnalytics();
                                        Analytics.logEvent("Photo", "Set as wallpaper", assetPath);
                                    }
                                    catch (IOException e2)
                                    {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                            catch (NullPointerException e2)
                            {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads the detail activity class by name at run time; if it cannot be found, the tap does
     * nothing. CLEAR_TOP reuses an existing detail screen, and "index_position" carries the
     * adapter position unchanged, which can be RecyclerView.NO_POSITION (-1).
     */
    @Override
    public final void onItemClick(int position)
    {
        try
        {
            Class<?> detailActivity = Class.forName("com.Telsalor.dolphin.Gallery117499_Content");
            Intent intent = new Intent(this, detailActivity);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);

            Navigator.navigate(this, intent);
        }
        catch (ClassNotFoundException e)
        {
        }
    }

    @Override
    protected String getActivityTitleForAnalytics()
    {
        return getString(R.string.Gallery117499_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics()
    {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor()
    {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray()
    {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity()
    {
        return false;
    }

    @Override
    protected boolean isParentReachable()
    {
        return featureHelper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled()
    {
        return true;
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    /**
     * onCreateContextMenu stores the adapter position as the item id and the action as the group
     * id: 1 sets the wallpaper, 3 shares. An id of RecyclerView.NO_POSITION goes to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        // The item id is the adapter position set in onCreateContextMenu, and the group id is the
        // action.
        boolean ret;
        int itemPosition = item.getItemId();

        if (itemPosition == RecyclerView.NO_POSITION)
        {
            ret = super.onContextItemSelected(item);
        }
        else
            switch (item.getGroupId())
            {
                case 1:
                    if (wallpaperEnabled)
                    {
                        // Request code and position are stored before any branch runs, because the
                        // dialog and the system permission prompt both finish asynchronously and
                        // only the request code comes back.
                        permissionRequestCode = 2;
                        pendingItemPosition = itemPosition;

                        // There are three paths. With the permission already held, the wallpaper
                        // is set at once. When a rationale should be shown, a dialog asks first
                        // and requests the permission only on OK. Otherwise the permission is
                        // requested directly.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                        {
                            setWallpaper(itemPosition);
                        }
                        else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        {
                            String hint = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener listener =
                                new DialogInterface.OnClickListener()
                                {
                                public final void onClick(DialogInterface dialog, int result)
                                {
                                    if (result == DialogInterface.BUTTON_POSITIVE)
                                    {
                                        ActivityCompat.requestPermissions(
                                                Gallery117499.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                permissionRequestCode);
                                    }
                                }
                            };

                            new AlertDialog.Builder(this)
                                .setMessage(hint)
                                .setPositiveButton(android.R.string.ok, listener)
                                .setNegativeButton(android.R.string.cancel, listener)
                                .create().show();
                        }
                        else
                        {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                        }
                    }
                    // The selection is consumed even when wallpapers are disabled, so the
                    // superclass never sees group 1.
                    ret = true;
                    break;
                case 2:
                    ret = true;
                    break;
                case 3:
                    if (shareEnabled)
                    {
                        Intent shareIntent = null;

                        if (shareEnabled)
                        {
                            shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");

                            String photoPath = photoPath(itemPosition);

                            if (photoPath != "")
                            {
                                // The content Uri is built from the FileAssetProvider authority
                                // followed by the asset path, so the receiving app reads the
                                // bundled file through that provider without a copy.
                                Uri fileUri =
                                    Uri.parse("content://com.Telsalor.dolphin.provider.FileAssetProvider/"
                                            .concat(photoPath));
                                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            }
                            else
                            {
                                // An empty name entry leaves no intent, so nothing is started, yet
                                // the item still counts as handled.
                                shareIntent = null;
                            }
                        }

                        if (shareIntent != null)
                            startActivity(shareIntent);
                    }
                    ret = true;
                    break;
                default:
                    ret = super.onContextItemSelected(item);
                    break;
            }

        return ret;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The receiver is registered before any wallpaper can be set from this screen, so the
        // change broadcast cannot be missed.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperChangeReceiver, filter);

        if (customWindowColor == -1)
            customWindowColor = ThemeColors.getWindowColor(this);

        setToolbarTitle(R.string.Gallery117499_activity_title);

        recyclerView = findViewById(R.id.recycler);

        if(recyclerView != null)
        {
            Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // The column count is rounded up so that columns never exceed a third of the shorter
            // side, and the width is then spread evenly. A 1000x1920 display gives min(333,
            // 640)=333 and 1000/333=3. Because 3 < 3.003 the count becomes 4, with width
            // 1000/4=250. A 1080x1920 display stays at 3 columns of 360.
            int minDisplaySide = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnWidth = minDisplaySide;
            columnCount = display.getWidth() / columnWidth;
            if(columnCount < (double)display.getWidth() / columnWidth)
                columnCount++;
            columnWidth = display.getWidth() / columnCount;

            // Items never change the RecyclerView's own size, which lets it skip relayout when
            // content changes.
            recyclerView.setHasFixedSize(true);

            switch (layoutType)
            {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);
            adapter = new PhotoAdapter(this, columnWidth, this);

            // Spacing is added only for the grid layout.
            if (layoutType == 1)
                recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4.0f));

            recyclerView.setAdapter(adapter);
        }

        LinearLayout adContainer = findViewById(R.id.contentAdLayout);
        AdLoader.load(this, adContainer);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void setContentView()
    {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onDelayedAdLoad()
    {
        // Loads the ad into the same container used in onCreate once the superclass signals that a
        // delayed load is due.
        super.onDelayedAdLoad();

        LinearLayout adContainer = findViewById(R.id.contentAdLayout);
        AdLoader.load(this, adContainer);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Leaving the receiver registered would leak this activity past its destruction.
        unregisterReceiver(wallpaperChangeReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(
        int requestCode, String permissions[], int[] grantResults)
    {
        // Case 2 matches permissionRequestCode and retries the wallpaper for the position saved
        // before the request; a denial does nothing.
        switch (requestCode)
        {
            case 2:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    setWallpaper(pendingItemPosition);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    /**
     * This is class is the adapter to feed data to the grid.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter
    {
        /**
         * Thumbnail names come from Gallery117499_photo_index_files, and the item count equals
         * that array's length. Positions are later used to index the Gallery117499_photo_files
         * array, so the two arrays must list the photos in the same order.
         */
        int arrayResId = R.array.Gallery117499_photo_index_files;
        String[] photoFiles;
        Resources resources;
        private int thumbnailSize;
        private ItemClickListener clickListener;
        private final LayoutInflater inflater;
        private ImageCache imageCache = null;

        public PhotoAdapter(Context context, int thumbnailSize, ItemClickListener clickListener)
        {
            this.inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(arrayResId);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
        }

        // Get the number of list items in the RecyclerView.
        @Override
        public final int getItemCount()
        {
            return photoFiles.length;
        }

        // Called by RecyclerView to display the data at the specified position.
        @Override
        public final void onBindViewHolder(
            RecyclerView.ViewHolder holder, int position)
        {
            // The tag records which asset path the ImageView is waiting for. When the cache
            // already holds the bitmap it is shown at once and the tag cleared; when get returns
            // null, the tag stays and the request object keeps the view and the path.
            PhotoViewHolder photoHolder = (PhotoViewHolder) holder;

            if (photoHolder != null)
                if (photoHolder.thumbnail != null)
                {
                    String thumbnailPath = "Gallery117499/gallery_0/" + photoFiles[position];
                    ThumbnailRequest imageCacheRequest = new ThumbnailRequest(photoHolder.thumbnail, thumbnailPath);
                    photoHolder.thumbnail.setTag(thumbnailPath);
                    BitmapDrawable bitmap = imageCache.get(thumbnailPath, imageCacheRequest);

                    if (bitmap != null)
                    {
                        photoHolder.thumbnail.setImageDrawable(bitmap);
                        photoHolder.thumbnail.setTag(null);
                    }
                }
        }

        /**
         * Every row uses the same layout and the view type argument is ignored, so all holders are
         * alike and sized by thumbnailSize.
         */
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position)
        {
            // Create a new view by inflating the row item xml.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false);

            // Set the view to the ViewHolder
            return new PhotoViewHolder(view, thumbnailSize, clickListener);
        }

        /**
         * Static nested class, so it reads the static wallpaperEnabled and shareEnabled flags
         * rather than any activity state.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements
                View.OnClickListener, View.OnCreateContextMenuListener
        {
            ImageView thumbnail = null;
            private ItemClickListener listener;

            public PhotoViewHolder(View view, int thumbnailSize, ItemClickListener clickListener)
            {
                // Stores the itemView in a public final member variable that can be used
                // to access the context from any ViewHolder instance.
                super(view);

                listener = clickListener;
                view.setOnClickListener(this);

                // A long-press opens a menu only when at least one action is enabled; otherwise no
                // context-menu listener is set.
                if (wallpaperEnabled || shareEnabled)
                    view.setOnCreateContextMenuListener(this);

                thumbnail = view.findViewById(R.id.thumbnail);

                if (thumbnail != null)
                {
                    // Forces a square thumbnail of the computed column width. The LayoutParams
                    // type must match the thumbnail's parent in index_grid_entry.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(View view)
            {
                if (listener != null)
                {
                    int position = getAdapterPosition();
                    listener.onItemClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
            {
                // Encodes the position as the item id and the action as the group id (1 for
                // wallpaper, 3 for share), which onContextItemSelected decodes; the activity's
                // registration decides who receives the selection.
                int itemPosition = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperEnabled)
                {
                    menu.add(1, itemPosition, 0, R.string.photo_context_menu_wallpaper);
                }

                if (shareEnabled)
                {
                    menu.add(3, itemPosition, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * Inner, not static, so it can read and clear the activity's wallpaperPending. Any wallpaper
     * change in the system reaches it, but the toast appears only after this screen raised the
     * flag. Clearing the flag limits it to one toast per attempt.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver
    {
        @Override
        public final void onReceive(Context context, Intent intent)
        {
            if (wallpaperPending)
            {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
