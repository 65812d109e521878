/*
 * Inflates the pager screen's layout on its own and resolves its views by id a single time,
 * holding them in fields for the screen. getRoot hands back the top LinearLayout, which the screen
 * sets as its content. The class only wraps the inflated tree; it adds no views of its own.
 */
package com.Telsalor.dolphin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.Telsalor.dolphin.R;
import com.yandex.mobile.ads.banner.BannerAdView;

/**
 * View binding for activity_wallpaer_pager.xml, in the form Android's view binding generates.
 */
public final class ActivityWallpaerPagerBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView textMore2;

    @NonNull
    public final LinearLayout linerImageBack;

    @NonNull
    public final TextView textButton2;

    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final FrameLayout frame2;

    @NonNull
    public final Space spaceAdFullWallpaper;

    /**
     * Declared as a BannerAdView, so whatever the layout uses for adContainerView must be that
     * class for the lookup to be assigned.
     */
    @NonNull
    public final BannerAdView adContainerView;

    /**
     * Each field is found under this root by id, so a field reflects only what this layout
     * contains.
     */
    private ActivityWallpaerPagerBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.textMore2 = rootView.findViewById(R.id.textMore2);
        this.linerImageBack = rootView.findViewById(R.id.linerImageBack);
        this.textButton2 = rootView.findViewById(R.id.textButton2);
        this.viewPager = rootView.findViewById(R.id.viewPager);
        this.frame2 = rootView.findViewById(R.id.frame2);
        this.spaceAdFullWallpaper = rootView.findViewById(R.id.spaceAdFullWallpaper);
        this.adContainerView = rootView.findViewById(R.id.adContainerView);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWallpaerPagerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with a null parent and without attaching, so the root's layout_ attributes are
        // ignored until the screen places it.
        View root = inflater.inflate(R.layout.activity_wallpaer_pager, null, false);
        // Only a layout whose root element is a LinearLayout can be cast here.
        return new ActivityWallpaerPagerBinding((LinearLayout) root);
    }
}
