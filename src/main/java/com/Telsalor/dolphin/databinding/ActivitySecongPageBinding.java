/*
 * Inflates the grid screen's layout with no parent and looks up each view by id once, keeping them
 * in fields for the screen to use. getRoot returns the top LinearLayout, which is what the screen
 * passes to setContentView. No view is created here beyond the inflation.
 */
package com.Telsalor.dolphin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.Telsalor.dolphin.R;
import com.yandex.mobile.ads.banner.BannerAdView;

/**
 * View binding for activity_secong_page.xml, in the form Android's view binding generates.
 */
public final class ActivitySecongPageBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView textMore1;

    @NonNull
    public final RecyclerView rcvMain;

    @NonNull
    public final TextView textGoMarketSecondPage;

    @NonNull
    public final TextView PrivacyClick;

    @NonNull
    public final FrameLayout frame1;

    @NonNull
    public final Space SpaceAdsSecondPage;

    /**
     * The field is typed as the banner view itself, so the layout element with this id must be a
     * BannerAdView or the assignment fails.
     */
    @NonNull
    public final BannerAdView adContainerView;

    /**
     * Every lookup searches under this root, so each field holds whatever findViewById finds for
     * that id in this layout.
     */
    private ActivitySecongPageBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.textMore1 = rootView.findViewById(R.id.textMore1);
        this.rcvMain = rootView.findViewById(R.id.rcvMain);
        this.textGoMarketSecondPage = rootView.findViewById(R.id.textGoMarketSecondPage);
        this.PrivacyClick = rootView.findViewById(R.id.PrivacyClick);
        this.frame1 = rootView.findViewById(R.id.frame1);
        this.SpaceAdsSecondPage = rootView.findViewById(R.id.SpaceAdsSecondPage);
        this.adContainerView = rootView.findViewById(R.id.adContainerView);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySecongPageBinding inflate(@NonNull LayoutInflater inflater) {
        // There is no parent and no attaching, so the caller decides where the root goes; the
        // root's own layout_ attributes are not applied here.
        View root = inflater.inflate(R.layout.activity_secong_page, null, false);
        // The cast requires the layout's top element to be a LinearLayout.
        return new ActivitySecongPageBinding((LinearLayout) root);
    }
}
