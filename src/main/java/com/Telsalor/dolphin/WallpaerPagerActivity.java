/*
 * Shows one image at a time in a swipeable pager, taking its URL list and starting index from the
 * Intent that opened it. It also has a sticky banner ad at the bottom, a store link and a back
 * button. The banner follows the same steps as in SecongPage. During onCreate a spacer gets the ad
 * height, and a one-shot layout listener loads the banner once its container has a width. The
 * banner is destroyed either in onDestroy or by a late onAdLoaded.
 */
package com.Telsalor.dolphin;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.Telsalor.dolphin.databinding.ActivityWallpaerPagerBinding;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

import java.util.ArrayList;

public class WallpaerPagerActivity extends AppCompatActivity {
    /**
     * Index of the page shown first; it is read from the "pos" extra and defaults to 0, the first
     * image.
     */
    int pos;
    /**
     * The starting empty list is replaced by the list from the Intent in onCreate.
     */
    ArrayList<String> allImageList = new ArrayList<>();

    private ActivityWallpaerPagerBinding mBinding;

    /**
     * Stays null until the first layout pass loads the banner; every destroy call checks it for
     * null first.
     */
    private BannerAdView mediation_banner_yandex = null;

    public WallpaerPagerActivity(){
        // The layout given here is replaced when onCreate sets the binding's root as the content
        // view.
        super(R.layout.activity_wallpaer_pager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityWallpaerPagerBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // Content draws edge-to-edge, so the listener below pads the top text and the bottom frame
        // by the system bar sizes and returns the insets unconsumed.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        ViewCompat.setOnApplyWindowInsetsListener(mBinding.getRoot(), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Apply the insets paddings to the view.
            mBinding.textMore2.setPadding(0,systemBars.top,0,0);
            mBinding.frame2.setPadding(0,0,0,systemBars.bottom);
            return insets;
        });



        //Banner Ad, loaded once the container has been laid out
        ViewTreeObserver  viewTreeObserver  = mBinding.adContainerView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
            @Override
            public void onGlobalLayout(){
                // Removed on its first call, so the banner is requested only once rather than on
                // every layout pass.
                mBinding.adContainerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mediation_banner_yandex = loadBannerAd(getAdSize());
            }
        });

        // Runs before layout, while the container width is 0, so the spacer height is based on the
        // full screen width.
        mBinding.spaceAdFullWallpaper.getLayoutParams().height = getAdSize().getHeightInPixels(this);
        mBinding.spaceAdFullWallpaper.requestLayout();


        pos = getIntent().getIntExtra("pos", 0);
        // The pager shows this exact list, so pos is an index into the sender's list.
        allImageList = getIntent().getStringArrayListExtra("list");
        PagerAdapter pagerAdapter = new PagerAdapter(this, allImageList);

        mBinding.viewPager.setAdapter(pagerAdapter);
        // Opens at the chosen image; for example, pos 4 shows the fifth URL first.
        mBinding.viewPager.setCurrentItem(pos);


        mBinding.textButton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
                intent.setPackage("com.android.vending");
                // On a device without the Play Store app no activity matches; the tap does nothing.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
            }
        });

        //onBackPress
        mBinding.linerImageBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Does what the system back action does for this activity.
                onBackPressed();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediation_banner_yandex != null) {
            mediation_banner_yandex.destroy();
        }
    }

    //Yandex Ads
    private BannerAdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        DisplayMetrics display = getResources().getDisplayMetrics();
        float density = display.density;
        int adWidthPixels = mBinding.adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = display.widthPixels;
        }

        // Float division gives dp; for example, 720 px at density 2.0 gives 360 dp.
        int adWidth = Math.round(adWidthPixels / density);

        return BannerAdSize.stickySize(this,adWidth);
    }

    private BannerAdView loadBannerAd(BannerAdSize size) {
        // Configure the banner ad view from the layout.
        final BannerAdView adView = mBinding.adContainerView;
        adView.setAdSize(size);

        adView.setAdUnitId(getResources().getString(R.string.Banner_Ad_Unit_ID));

        // Set an Ad event listener.
        adView.setBannerAdEventListener(new BannerAdEventListener() {
            @Override
            public void onAdLoaded() {
                // Destroys the banner when the ad arrives after the activity is gone; a banner
                // loaded before that is released in onDestroy.
                if(isDestroyed()){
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
        return adView;
    }
}
