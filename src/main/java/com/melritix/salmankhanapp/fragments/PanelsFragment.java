/*
 * Builds the home screen, made of a slider of app ads and a vertical list of panels, both read
 * from static AppData. If setup marks the app as disabled, only the ads message is shown.
 * Otherwise cached panels are bound, or the disclaimer dialog is shown and panelService fetches
 * the data. panelService replaces AppData.appAds and refills AppData.PanelList. Tapping a slide
 * opens that app, or its store listing if it is not installed. The redirect text opens the ads
 * redirect link. The slider cycles between onResume and onStop.
 */
package com.melritix.salmankhanapp.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.melritix.salmankhanapp.R;
import com.melritix.salmankhanapp.abstractClasses.AppData;
import com.melritix.salmankhanapp.activities.MainActivity;
import com.melritix.salmankhanapp.adapters.PanelsRecycler;
import com.melritix.salmankhanapp.dataStructure.CustomAdsDS;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Objects;

/**
 * Home page fragment that shows the panels list and the ads slider.
 */
public class PanelsFragment extends Fragment implements BaseSliderView.OnSliderClickListener, View.OnClickListener, ViewPagerEx.OnPageChangeListener {
    ScrollView scrollView;
    RelativeLayout relativeLayout, sliderRl;
    private SwipeRefreshLayout swipeContainer;
    RecyclerView listView;
    private SliderLayout mDemoSlider;
    TextView textView, nodataTv, textViewClick;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_panels, container, false);

        if (MainActivity.actionBar != null) {
            MainActivity.actionBar.setTitle(R.string.app_name);
        }

        scrollView = view.findViewById(R.id.scrollView);
        relativeLayout = view.findViewById(R.id.mainLayout);
        swipeContainer = view.findViewById(R.id.swipeContainer);
        listView = view.findViewById(R.id.panelList);
        sliderRl = view.findViewById(R.id.sss);
        mDemoSlider = view.findViewById(R.id.slider);
        textView = view.findViewById(R.id.redirect);
        nodataTv = view.findViewById(R.id.nodata);
        textViewClick = view.findViewById(R.id.redirectClick);

        // The map is keyed by package name, so ads that share a package collapse into one slide,
        // with the last image winning. HashMap order also means slides need not follow the order
        // of the ads list.
        HashMap<String, String> file_maps = new HashMap<>();


        /** Builds the slider from the app ads: package name and image url of each ad.*/
        if (!AppData.appAds.Ads.isEmpty()) {
            sliderRl.setVisibility(View.VISIBLE);
            for (int i = 0; AppData.appAds.Ads.size() > i; i++) {
                file_maps.put(AppData.appAds.Ads.get(i).getPackageName(), AppData.appAds.Ads.get(i).getImage());
            }
            for (String name : file_maps.keySet()) {
                TextSliderView textSliderView = new TextSliderView(getActivity());
                // configure the slide
                textSliderView
                        .image(file_maps.get(name))
                        .setScaleType(BaseSliderView.ScaleType.Fit)
                        .setOnSliderClickListener(this);

                // package name used when the slide is clicked
                textSliderView.bundle(new Bundle());
                // onSliderClick reads this extra back to find the package to launch.
                textSliderView.getBundle()
                        .putString("extra", name);

                mDemoSlider.addSlider(textSliderView);
            }
            mDemoSlider.setPresetTransformer(SliderLayout.Transformer.DepthPage);
            mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            mDemoSlider.setCustomAnimation(new DescriptionAnimation());
            // Slides advance every 3000 ms, and page events go to this fragment's ViewPagerEx
            // callbacks.
            mDemoSlider.setDuration(3000);
            mDemoSlider.addOnPageChangeListener(this);
        } else {
            sliderRl.setVisibility(View.GONE);
        }

        // When setup marks the app as disabled, panels are never loaded; the ads message is shown
        // in the scroll view instead.
        if (!AppData.setUp.getDisable()) {


            if (!AppData.PanelList.isEmpty()) {
                setView();

            } else {
                // The disclaimer appears only when no panels are cached, that is, on the first
                // load. Refreshes do not show it again.
                final FragmentManager fm = getFragmentManager();
                DisclamerDialog dialogFragment = new DisclamerDialog();
                dialogFragment.show(fm, "");

                panelService();
            }

        } else {
            scrollView.setVisibility(View.VISIBLE);
            textView.setText(AppData.appAds.Message);
            nodataTv.setVisibility(View.GONE);
        }

        // onClick handles only the redirectClick view, so this is its only registration.
        textViewClick.setOnClickListener(this);

        /** Reloads the panels on swipe to refresh.*/
        swipeContainer.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A refresh runs the same request, including the blocking progress dialog.
                        panelService();
                    }
                });


        return view;

    }

    private void panelService() {

        // The dialog cannot be cancelled, so the screen stays blocked until a response callback
        // dismisses it.
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setCancelable(false);
        dialog.setMessage("Getting Data...");
        dialog.show();

        RequestParams requestParams = new RequestParams();
        requestParams.put("AdminID", AppData.adminId);
        requestParams.put("AppID", AppData.appId);


        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.get("http://feeds.sample-news.example/DataCollector.asmx/GetAllCustomPenalByAppIDAndAdminID", requestParams, new TextHttpResponseHandler() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (getActivity() == null) {
                    return;
                }
                dialog.dismiss();
                swipeContainer.setRefreshing(false);

                Toast.makeText(getActivity(), "Something went wrong, Try again ", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String str) {
                if (getActivity() == null) {
                    return;
                }
                dialog.dismiss();

                // The list is cleared before addAll, so a refresh replaces the panels rather than
                // appending to them.
                AppData.PanelList.clear();

                Gson gson = new Gson();
                swipeContainer.setRefreshing(false);
                // appAds is replaced by the response. The slider built in onCreateView is not
                // rebuilt here, so new ads only appear the next time the view is created.
                AppData.appAds = gson.fromJson(str, CustomAdsDS.class);


                AppData.PanelList.addAll(AppData.appAds.Penal);

                    // With panels present, the message views are hidden and the list is bound.
                    // With none, the response message goes into textView and the no-data text is
                    // shown.
                    if (!AppData.PanelList.isEmpty()) {
                        scrollView.setVisibility(View.GONE);
                        nodataTv.setVisibility(View.GONE);
                        textView.setVisibility(View.GONE);

                        setView();
                    } else {

                        scrollView.setVisibility(View.GONE);
                        textView.setText(AppData.appAds.Message);
                        nodataTv.setVisibility(View.VISIBLE);
                    }


            }
        });
    }


    private void setView() {

        // A new adapter is built on every call over the shared panel list, with a vertical linear
        // layout.
        PanelsRecycler panelsAdapter = new PanelsRecycler(getActivity(), AppData.PanelList);
        listView.setAdapter(panelsAdapter);
        listView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

    }


    @Override
    public void onStop() {
        // Auto-cycling is stopped while the fragment is not visible, and onResume starts it again.
        mDemoSlider.stopAutoCycle();
        super.onStop();
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        // Appending "" turns a missing extra into the text "null" rather than a null reference.
        String myPackageName = slider.getBundle().get("extra") + "";

        PackageManager packageManager = Objects.requireNonNull(getActivity()).getPackageManager();
        // getLaunchIntentForPackage returns null when the package is not installed. In that case a
        // view intent for the package's store listing is used.
        Intent intent = packageManager.getLaunchIntentForPackage(myPackageName);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + myPackageName));
        }
        startActivity(intent);
    }


    @Override
    public void onPageSelected(int position) {
        Log.d("Slider Demo", "Page Changed: " + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {


        int id = v.getId();
        // The link comes from the most recently loaded appAds.
        if (id == R.id.redirectClick) {

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppData.appAds.RedirectLink));
            startActivity(intent);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is reset on resume because other fragments, such as the news page, set their
        // own titles on the shared action bar.
        mDemoSlider.startAutoCycle();
        if (MainActivity.actionBar != null) {
            MainActivity.actionBar.setTitle(R.string.app_name);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


}
