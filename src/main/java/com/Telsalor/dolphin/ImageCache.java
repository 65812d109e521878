package com.Telsalor.dolphin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A memory cache of decoded images, shared by the whole app. A path is an asset path, or an
 * http(s) URL. An image that is not cached is loaded off the main thread and handed to its
 * request on the main thread; a failed load hands on nothing, so the view keeps its placeholder.
 */
public class ImageCache {

    private static ImageCache instance;

    private final Context context;
    private final LruCache<String, BitmapDrawable> cache;
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageCache(Context context) {
        this.context = context.getApplicationContext();
        // Sized in KB: an eighth of the memory the app may use.
        cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                return value.getBitmap().getByteCount() / 1024;
            }
        };
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache(context);
        }
        return instance;
    }

    /**
     * Returns the cached image at once, or null after starting its load for the request.
     */
    public BitmapDrawable get(String path, ThumbnailRequest request) {
        BitmapDrawable cached = cache.get(path);
        if (cached != null) {
            return cached;
        }
        executor.execute(() -> {
            Bitmap bitmap = decode(path);
            if (bitmap != null) {
                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                mainHandler.post(() -> {
                    cache.put(path, drawable);
                    request.onLoaded(drawable);
                });
            }
        });
        return null;
    }

    private Bitmap decode(String path) {
        try (InputStream in = path.startsWith("http://") || path.startsWith("https://")
                ? new URL(path).openStream() : context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.w("ImageCache", "Failed to load " + path + ": " + e);
            return null;
        }
    }
}
