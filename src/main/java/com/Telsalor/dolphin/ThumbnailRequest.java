package com.Telsalor.dolphin;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Sets a loaded image on its view, but only while the view's tag still holds the image's path: a
 * recycled view that has moved on to another path keeps that one.
 */
public class ThumbnailRequest {

    private final ImageView imageView;
    private final String path;

    public ThumbnailRequest(ImageView imageView, String path) {
        this.imageView = imageView;
        this.path = path;
    }

    void onLoaded(BitmapDrawable drawable) {
        if (path.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            imageView.setTag(null);
        }
    }
}
