/*
 * Forwards the launch straight to SecongPage and closes itself. Its static fields live as long as
 * the process, so they keep their values across every screen that reads them.
 */
package com.Telsalor.dolphin;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

/**
 * The launcher: opens the wallpaper grid. Holds the interstitial state that every screen shares.
 */
public class MainActivity extends AppCompatActivity {

    public static int clickCounterAd = 0;
    public static InterstitialAd mInterstitialAd = null;
    public static InterstitialAdLoader mInterstitialAdLoader = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, SecongPage.class));
        // Finishing removes this screen, so Back from the grid does not land on an empty launcher.
        finish();
    }
}
