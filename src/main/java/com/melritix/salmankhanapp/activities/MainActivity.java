/*
 * Builds the home screen. It colours the toolbar from AppData.setUp, publishes the action bar and
 * ad objects through static fields, and starts loading both interstitials. It then fills a
 * two-page ViewPager with PanelsFragment at position 0 and NewsFragment at position 1. The static
 * fields are set only in onCreate, so requestNewInterstitial and requestNewInterstitial1 need
 * onCreate to have run first. isValidEmail uses none of that state.
 */
package com.melritix.salmankhanapp.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Patterns;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.melritix.salmankhanapp.R;
import com.melritix.salmankhanapp.abstractClasses.AppData;
import com.melritix.salmankhanapp.fragments.NewsFragment;
import com.melritix.salmankhanapp.fragments.PanelsFragment;

/**
 * Home screen: the home page and the news, one page each, and the ads that the other screens share.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Static, so they are reachable without an instance; each run of onCreate replaces them, so
     * they belong to the home screen created last.
     */
    public static ActionBar actionBar;
    public static StartAppAd startAppAd;
    public static InterstitialAd mInterstitialAd;
    public static InterstitialAd mInterstitialAd1;
    public static AdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolBar);
        // Color.parseColor throws on a null or malformed value, so onCreate fails unless the
        // setting holds a colour string such as "#RRGGBB".
        toolbar.setBackgroundColor(Color.parseColor(AppData.setUp.getToolBarColor()));
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();

        startAppAd = new StartAppAd(this);
        // One request object is built here and reused for every load of both interstitials.
        adRequest = new AdRequest.Builder().build();
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(AppData.setUp.getFullPageUnit());
        mInterstitialAd1 = new InterstitialAd(this);
        mInterstitialAd1.setAdUnitId(AppData.setUp.getVideoUnit());
        // Both unit ids are set above before any load, because the Mobile Ads SDK needs a unit id
        // before loadAd.
        requestNewInterstitial();
        requestNewInterstitial1();

        ViewPager viewPager = findViewById(R.id.viewPager);
        // FragmentPagerAdapter calls getItem only when a page's fragment is not already held by
        // the fragment manager; position 0 gives the home page and every other position the news
        // page.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new PanelsFragment() : new NewsFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "Home" : "News";
            }
        });
    }

    /**
     * Reloads the full-page interstitial with the shared request; calling it before onCreate has
     * run meets null fields.
     */
    public static void requestNewInterstitial() {
        mInterstitialAd.loadAd(adRequest);
    }

    public static void requestNewInterstitial1() {
        mInterstitialAd1.loadAd(adRequest);
    }

    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }
}
