/*
 * Shows a three-column grid of 87 remote dolphin image URLs, with a sticky banner ad at the
 * bottom, a rate-the-app prompt, a store link and a link to InfoPage. onCreate wires everything up
 * in turn: edge-to-edge insets, a one-shot layout listener that loads the banner once its
 * container has a width, the rating check and the grid adapter. Interstitial ads share state with
 * MainActivity through its static click counter, loader and loaded ad. showInterstitial shows the
 * stored ad when the counter turns even and then calls reloadInterstitialAds, which builds a new
 * loader tied to this activity. onDestroy clears that loader and destroys the banner.
 */
package com.Telsalor.dolphin;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.Telsalor.dolphin.databinding.ActivitySecongPageBinding;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import java.util.ArrayList;

public class SecongPage extends AppCompatActivity {

    /**
     * Assigned in onCreate, and every view reference in this class goes through it, so nothing may
     * touch it before onCreate has run.
     */
    private ActivitySecongPageBinding mBinding;

    //Grid Adapter List
    ArrayList<String> imgArrylist = new ArrayList<>();

    /**
     * Stays null until the first layout pass loads the banner, so onDestroy and the banner's
     * onAdLoaded both check for null before destroying it.
     */
    private BannerAdView mediation_banner_yandex = null;

    public SecongPage(){
        // The layout passed here is replaced when onCreate sets the binding's root as the content
        // view.
        super(R.layout.activity_wallpaer_pager);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Inflating through the binding and showing its root keeps the mBinding fields pointing at
        // the views that are actually on screen.
        mBinding = ActivitySecongPageBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // Content now draws under the status and navigation bars, so the insets listener below has
        // to pad the views that must stay clear of them.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        ViewCompat.setOnApplyWindowInsetsListener(mBinding.getRoot(), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Apply the insets paddings to the view.
            mBinding.textMore1.setPadding(0,systemBars.top,0,0);
            // The top bar inset goes to the top text and the bottom inset goes to the frame; these
            // two views are the only ones padded.
            mBinding.frame1.setPadding(0,0,0,systemBars.bottom);
            // The insets are returned unconsumed, so child views still receive them.
            return insets;
        });

        //Banner Ad, loaded once the container has been laid out
        ViewTreeObserver  viewTreeObserver  = mBinding.adContainerView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
            @Override
            public void onGlobalLayout(){
                // Removed on its first call, so the banner loads exactly once; without this, every
                // later layout pass would build and send a new ad request.
                mBinding.adContainerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Kept in a field so onDestroy, or onAdLoaded if the activity is gone by the time
                // the ad arrives, can destroy this view.
                mediation_banner_yandex = loadBannerAd(getAdSize());
            }
        });

        // Runs before the first layout, when the container's width is still 0, so getAdSize falls
        // back to the full screen width. The spacer then reserves the height the banner will take.
        mBinding.SpaceAdsSecondPage.getLayoutParams().height = getAdSize().getHeightInPixels(this);
        mBinding.SpaceAdsSecondPage.requestLayout();


        //App Rate
        AppRate.with(this)
                .setInstallDays(0)
                .setLaunchTimes(3)
                .setRemindInterval(1)
                .setShowLaterButton(true)
                .setDebug(false)
                .setOnClickButtonListener(new OnClickButtonListener() {
                    // Runs for any button in the rating dialog and only logs the index it
                    // receives.
                    @Override
                    public void onClickButton(int which) {
                        Log.d(SecongPage.class.getName(), Integer.toString(which));
                    }
                })
                .monitor();
        // monitor() has already counted this launch, so the check here includes it.
        AppRate.showRateDialogIfMeetsConditions(this);

        mBinding.textGoMarketSecondPage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Opens the developer's listing in the Play Store app, not in a browser.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
                // Limited to the Play Store app. On a device without it no activity matches, and
                // the tap does nothing.
                intent.setPackage("com.android.vending");
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
            }
        });

        // Opens InfoPage on top of this activity without finishing this one.
        mBinding.PrivacyClick.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(SecongPage.this, InfoPage.class);
                startActivity(intent);
            }
        });

        // These 87 URLs, numbered 1 to 87, are added in order, and that order is the grid order.
        // The list is an instance field filled once per onCreate, so a recreated activity starts
        // from an empty list and gets no duplicates.
        imgArrylist.add("https://images.example/dolphin/dolphin1.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin2.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin3.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin4.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin5.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin6.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin7.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin8.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin9.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin10.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin11.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin12.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin13.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin14.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin15.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin16.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin17.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin18.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin19.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin20.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin21.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin22.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin23.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin24.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin25.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin26.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin27.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin28.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin29.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin30.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin31.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin32.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin33.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin34.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin35.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin36.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin37.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin38.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin39.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin40.jpg");

        // Numbering continues without a gap from the entries above.
        imgArrylist.add("https://images.example/dolphin/dolphin41.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin42.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin43.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin44.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin45.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin46.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin47.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin48.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin49.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin50.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin51.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin52.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin53.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin54.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin55.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin56.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin57.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin58.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin59.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin60.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin61.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin62.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin63.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin64.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin65.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin66.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin67.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin68.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin69.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin70.jpg");

        // Entry 87 is the last one, so the grid ends there.
        imgArrylist.add("https://images.example/dolphin/dolphin71.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin72.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin73.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin74.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin75.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin76.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin77.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin78.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin79.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin80.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin81.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin82.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin83.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin84.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin85.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin86.jpg");
        imgArrylist.add("https://images.example/dolphin/dolphin87.jpg");


        //Grid View For load Image
        mBinding.rcvMain.setLayoutManager(new GridLayoutManager(this, 3));
        // With 3 columns, the 87 entries fill 29 full rows. The adapter gets this activity and the
        // same list object.
        RecyclerViewAdapter adapter = new RecyclerViewAdapter(this,imgArrylist);
        mBinding.rcvMain.setAdapter(adapter);
    }

    /**
     * The counter is shared with MainActivity and is never reset here. For example, if it holds 3,
     * this call makes it 4, which is even, so an ad is shown. The next call makes it 5, which is
     * odd, and does nothing.
     */
    public void showInterstitial() {
        MainActivity.clickCounterAd++;
        if (MainActivity.clickCounterAd % 2 == 0) {
            // Show the ad.
            if (MainActivity.mInterstitialAd != null) {
                // Shown only if a load succeeded since the last show. On even calls with no ad
                // loaded, nothing is shown but a reload still starts.
                MainActivity.mInterstitialAd.show(SecongPage.this);
                // A shown ad is used up; the next even call waits for the reload below.
                MainActivity.mInterstitialAd = null;
            }
            // Preload the next interstitial ad.
            reloadInterstitialAds();
        }
    }

    /**
     * Replaces the shared loader with one bound to this activity, which drops it in onDestroy. Once
     * the activity is destroyed no loader is created, and the last loaded ad stays in place.
     */
    public void reloadInterstitialAds() {

        // isDestroyed guards against a loader that would hold a dead activity, since the listener
        // below captures this activity.
        if (!isDestroyed()){
            MainActivity.mInterstitialAdLoader = new InterstitialAdLoader(this);
            // The listener only stores or logs; it never shows an ad. Showing is left to the next
            // even call of showInterstitial.
            MainActivity.mInterstitialAdLoader.setAdLoadListener(new InterstitialAdLoadListener() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    // The ad was loaded successfully. Now you can show loaded ad.
                    MainActivity.mInterstitialAd = interstitialAd;
                    Log.e("CheckAds", "InterstitialAD is loaded on SecongPage");
                }

                @Override
                public void onAdFailedToLoad(AdRequestError adRequestError) {
                    // Ad failed to load with AdRequestError.
                    Log.e("CheckAds", "Failed to load interstitial ad: " + adRequestError.getDescription());
                }
            });
            // The loader was set just above, so the null check in loadInterstitialAd passes and a
            // request is sent.
            loadInterstitialAd();
        } else {
            Log.e("CheckAds", "SecongPage is destroyed, not loading the interstitial ad");
        }
    }

    //Loading Yandex Interstitial Ads
    public void loadInterstitialAd() {
        // After onDestroy the loader is null, so this call then sends no request.
        if (MainActivity.mInterstitialAdLoader != null) {
            // Create an ad request to load an interstitial ad.
            final AdRequestConfiguration adRequestConfiguration =
                    new AdRequestConfiguration.Builder(getResources().getString(R.string.Interstitial_Ad_Unit_ID))
                            .build();
            // The ad unit id comes from a string resource, and the result arrives through the
            // listener set in reloadInterstitialAds.
            MainActivity.mInterstitialAdLoader.loadAd(adRequestConfiguration);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static loader and its listener hold this activity.
        MainActivity.mInterstitialAdLoader = null;
        // The banner field stays null if the activity is destroyed before its first layout,
        // because then no banner was ever loaded.
        if (mediation_banner_yandex != null) {
            mediation_banner_yandex.destroy();
        }
    }

    //Yandex Ads
    private BannerAdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        DisplayMetrics display = getResources().getDisplayMetrics();
        float density = display.density;
        // The width is in pixels and is 0 until the container has been laid out.
        int adWidthPixels = mBinding.adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = display.widthPixels;
        }

        // Float division converts pixels to dp. For example, 1080 px at density 2.75 gives 392.7,
        // which rounds to 393 dp.
        int adWidth = Math.round(adWidthPixels / density);

        // A sticky size takes the width in dp and lets the ad library choose the matching height.
        return BannerAdSize.stickySize(this,adWidth);
    }

    private BannerAdView loadBannerAd(BannerAdSize size) {
        // Configure the banner ad view from the layout.
        final BannerAdView adView = mBinding.adContainerView;
        // The banner view comes from the layout and is not created here, so the returned view and
        // the container are the same object.
        adView.setAdSize(size);

        adView.setAdUnitId(getResources().getString(R.string.Banner_Ad_Unit_ID));

        // Set an Ad event listener.
        adView.setBannerAdEventListener(new BannerAdEventListener() {
            @Override
            public void onAdLoaded() {
                // An ad can finish loading after the activity is destroyed. Then the view is
                // destroyed here; a normal load is released in onDestroy.
                if(isDestroyed()){
                    // This field holds the same view as adView, but it is set only after
                    // loadBannerAd returns.
                    if(mediation_banner_yandex!=null){
                        mediation_banner_yandex.destroy();
                    }
                }
            }

            @Override
            public void onAdFailedToLoad(AdRequestError adRequestError) {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onLeftApplication() {
            }

            @Override
            public void onReturnedToApplication() {
            }

            @Override
            public void onImpression(ImpressionData impressionData) {
            }
        });

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad.
        adView.loadAd(adRequest);
        // The caller stores this view in the banner field so that it can be destroyed later.
        return adView;
    }
}
