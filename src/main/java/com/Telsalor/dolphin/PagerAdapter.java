/*
 * Backs a ViewPager. Each position gets a new full-size ImageView that shows the placeholder
 * colour, asks the shared image cache through RecyclerViewAdapter.loadInto and is removed when the
 * pager drops the page. The ImageView itself serves as the page key.
 */
package com.Telsalor.dolphin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * One full-screen page a URL (or asset path), each loading its own image.
 */
public class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {

    private final Context context;
    private final ArrayList<String> imageList;

    public PagerAdapter(Context context, ArrayList<String> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view as the page object, so identity is the whole match.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundResource(R.color.placeholder);
        // A cached image is set at once. Otherwise the background shows until ThumbnailRequest
        // sets the image, provided the view's tag still names this path.
        RecyclerViewAdapter.loadInto(imageView, imageList.get(position));
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
