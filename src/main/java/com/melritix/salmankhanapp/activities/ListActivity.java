/*
 * Shows a searchable list of entries from the shared AppData.PanelDetail list under a heading
 * taken from AppData.PanelList, with banner ads at two spots and a full-page ad that can come
 * before opening an entry. onCreate copies the full list into tempListCopy; each search rebuilds
 * AppData.PanelDetail from that copy and sets AppData.isFilter, and the back key undoes a filter
 * before it leaves. Tapping an entry opens SongsActivity with that entry's id, name and keyword. A
 * review dialog in the menu posts the user's name, email and message to a feedback service.
 */
package com.melritix.salmankhanapp.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.melritix.salmankhanapp.R;
import com.melritix.salmankhanapp.abstractClasses.AppData;
import com.melritix.salmankhanapp.adapters.SongsERecycler;
import com.melritix.salmankhanapp.dataStructure.PanelItemDS;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class ListActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    /**
     * The adapter is rebuilt by setList each time the list changes, so this field always holds the
     * latest adapter.
     */
    RecyclerView moviesRv;
    SongsERecycler moviesRecycler;
    ArrayList<PanelItemDS> tempList = new ArrayList<>();
    /**
     * Snapshot of the full AppData.PanelDetail taken once in onCreate; every search filters this
     * copy, and the back key restores from it.
     */
    ArrayList<PanelItemDS> tempListCopy = new ArrayList<>();
    String name;
    ActionBar actionBar;
    Toolbar toolbar;
    /**
     * Index into AppData.PanelList that picks the heading text.
     */
    int position;
    Menu menu;
    TextView headingTv;


    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        RelativeLayout relativeLayout = findViewById(R.id.relativeLayout);

        View adMobView = findViewById(R.id.adMobView);
        View adMobView1 = findViewById(R.id.adMobView1);

        // Both containers are cast to RelativeLayout below, so the layout must declare them as
        // RelativeLayouts.
        if (AppData.setUp.getBannerAd()) {

            adMobView.setVisibility(View.VISIBLE);
            adMobView1.setVisibility(View.VISIBLE);

            if (AppData.setUp.getAdsType().equals("Admob")) {
                AdView mAdView = new AdView(this);
                AdView mAdView2 = new AdView(this);

                // Unit two goes to adMobView and unit one to adMobView1. Each AdView is added
                // before its layout params are read, since addView to a RelativeLayout is what
                // gives it RelativeLayout.LayoutParams to add the centering rule to.
                mAdView.setAdSize(AdSize.BANNER);
                mAdView.setAdUnitId(AppData.setUp.getBannerUnitTwo());
                ((RelativeLayout) adMobView).addView(mAdView);
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mAdView.getLayoutParams();
                param.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                mAdView.setLayoutParams(param);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);

                mAdView2.setAdSize(AdSize.BANNER);
                mAdView2.setAdUnitId(AppData.setUp.getBannerUnitOne());
                ((RelativeLayout) adMobView1).addView(mAdView2);
                RelativeLayout.LayoutParams param2 = (RelativeLayout.LayoutParams) mAdView2.getLayoutParams();
                param2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                mAdView2.setLayoutParams(param2);
                AdRequest adRequest2 = new AdRequest.Builder().build();
                mAdView2.loadAd(adRequest2);
            } else {
                // The non-Admob path puts one StartApp banner in each container, bottom-centred,
                // and asks the shared StartAppAd to load a full-page ad for later taps.
                MainActivity.startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);
                Banner startAppBanner = new Banner(this);
                RelativeLayout.LayoutParams bannerParameters =
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
                bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                ((RelativeLayout) adMobView).addView(startAppBanner, bannerParameters);


                MainActivity.startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);
                Banner startAppBanner2 = new Banner(this);
                RelativeLayout.LayoutParams bannerParameters2 =
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                bannerParameters2.addRule(RelativeLayout.CENTER_HORIZONTAL);
                bannerParameters2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                ((RelativeLayout) adMobView1).addView(startAppBanner2, bannerParameters2);

            }
        } else {
            adMobView.setVisibility(View.GONE);
        }

        // Defaults to 0 when no "position" extra is passed, which still needs AppData.PanelList to be
        // non-empty for the heading below.
        position = getIntent().getIntExtra("position", 0);
        // The action bar title comes from the "name" extra, while the heading text comes from
        // AppData.PanelList.
        name = getIntent().getStringExtra("name");

        toolbar = findViewById(R.id.toolBar);
        headingTv=findViewById(R.id.cardViewMonthTv);


        // Color.parseColor throws IllegalArgumentException if the configured colour string cannot
        // be parsed, such as "#RRGGBB" text with a typo.
        toolbar.setBackgroundColor(Color.parseColor(AppData.setUp.getToolBarColor()));

        moviesRv = findViewById(R.id.rV);

        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setTitle(name);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDefaultDisplayHomeAsUpEnabled(true);
        }

        headingTv.setText(AppData.PanelList.get(position).getName());
        // Taken before the first setList, so the snapshot is the unfiltered list this screen was
        // opened with.
        tempListCopy.addAll(AppData.PanelDetail);
        setList();
    }

    private void setList() {
        // The adapter gets AppData.PanelDetail itself, so a tapped position indexes the same list,
        // filtered or not.
        moviesRecycler = new SongsERecycler(AppData.PanelDetail, this);
        moviesRv.setAdapter(moviesRecycler);
        moviesRv.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));

        moviesRecycler.setOnListItemClickedListener(new SongsERecycler.OnListItemClickedListener() {
            @Override
            public void OnReply(final int position, PanelItemDS item) {

                // With full-page ads on and an Admob interstitial loaded, the ad is shown and
                // SongsActivity opens only from onAdClosed below. With no ad loaded, the ad is
                // requested again and the screen opens at once. On the other ad type, the screen
                // opens and then the StartApp ad shows.
                if (AppData.setUp.getFullPageAd()) {
                    if (AppData.setUp.getAdsType().equals("Admob")) {
                        if (MainActivity.mInterstitialAd.isLoaded()) {
                            MainActivity.mInterstitialAd.show();
                        } else {
                            MainActivity.mInterstitialAd.loadAd(MainActivity.adRequest);

                            AppData.firsttimeE = true;
                            Intent intent = new Intent(ListActivity.this, SongsActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            // The extras are read from AppData.PanelDetail at the tapped position,
                            // not from the item argument.
                            intent.putExtra("id", AppData.PanelDetail.get(position).getID());
                            intent.putExtra("name", AppData.PanelDetail.get(position).getName());
                            intent.putExtra("keyword", AppData.PanelDetail.get(position).getKeyword());

                            startActivity(intent);


                        }

                    } else {
                        AppData.firsttimeE = true;
                        Intent intent = new Intent(ListActivity.this, SongsActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        intent.putExtra("id", AppData.PanelDetail.get(position).getID());
                        intent.putExtra("name", AppData.PanelDetail.get(position).getName());
                        intent.putExtra("keyword", AppData.PanelDetail.get(position).getKeyword());

                        startActivity(intent);

                        MainActivity.startAppAd.showAd();

                    }


                    // The listener is set on every full-page path, whatever the ad type, and
                    // replaces the one set on an earlier tap. Closing the ad requests the next one
                    // and then opens the entry.
                    MainActivity.mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();

                            AppData.firsttimeE = true;
                            MainActivity.mInterstitialAd.loadAd(MainActivity.adRequest);
                            Intent intent = new Intent(ListActivity.this, SongsActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            intent.putExtra("id", AppData.PanelDetail.get(position).getID());
                            intent.putExtra("name", AppData.PanelDetail.get(position).getName());
                            intent.putExtra("keyword", AppData.PanelDetail.get(position).getKeyword());

                            startActivity(intent);
                        }
                    });
                } else {

                    // With full-page ads off, the entry opens straight away, but an interstitial
                    // is still requested.
                    AppData.firsttimeE = true;
                    MainActivity.mInterstitialAd.loadAd(MainActivity.adRequest);
                    Intent intent = new Intent(ListActivity.this, SongsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    intent.putExtra("id", AppData.PanelDetail.get(position).getID());
                    intent.putExtra("name", AppData.PanelDetail.get(position).getName());
                    intent.putExtra("keyword", AppData.PanelDetail.get(position).getKeyword());

                    startActivity(intent);

                }
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_second, menu);
        this.menu = menu;
        // actionBar is dereferenced here, so this relies on getSupportActionBar having returned
        // non-null in onCreate.
        SearchView searchView = new SearchView(actionBar.getThemedContext());
        searchView.setOnQueryTextListener(this);
        // The search item is added in code after menu_second is inflated, and it stays visible in
        // the action bar.
        menu.add("Search").setActionView(searchView).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every item other than the review entry, including home/up, is treated as a back press,
        // which may clear a filter instead of closing.
        if (item.getItemId() == R.id.review) {
            final Dialog dialog = new Dialog(ListActivity.this);
            dialog.setContentView(R.layout.customdialogdiscuss);
            final EditText commenty;
            final EditText nameEt, emailEt;
            TextView addButton;

            commenty = dialog.findViewById(R.id.etComment);
            nameEt = dialog.findViewById(R.id.nameEt);
            emailEt = dialog.findViewById(R.id.emailEt);
            addButton = dialog.findViewById(R.id.addBt);
            TextView canelButton=dialog.findViewById(R.id.canelBt);

            canelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The test only rejects empty text, so a field holding just spaces passes.
                    if (!commenty.getText().toString().equals("") &&
                            !nameEt.getText().toString().equals("") &&
                            !emailEt.getText().toString().equals("")) {

                        // The dialog stays open on an invalid email, so what was typed can be mended.
                        if (MainActivity.isValidEmail(emailEt.getText().toString())) {
                            dialog.dismiss();
                            userReviewService(nameEt.getText().toString(),
                                    emailEt.getText().toString(),
                                    commenty.getText().toString());

                        } else {
                            Toast.makeText(getApplicationContext(), "Invalid Email", Toast.LENGTH_SHORT).show();
                        }


                    } else {

                        Toast.makeText(getApplicationContext(), "Field is Empty", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            dialog.show();

        } else {
            // The super call below still runs after this, for either branch.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Example: with entries "Dabangg" and "Kick", the query "DAB" becomes "dab" and keeps only
     * "Dabangg". The shared list is then rebuilt and the flag is set even when the query is empty.
     */
    private void doMySearch(String query) {

        AppData.PanelDetail.clear();
        for (PanelItemDS ds : tempListCopy) {
            // Both the name and the query are lowercased, so the match ignores case; an empty query
            // matches every entry.
            if (ds.getName().toLowerCase().contains(query.toLowerCase())) AppData.PanelDetail.add(ds);
        }

        AppData.isFilter = true;

        // A new adapter is made over the rebuilt list instead of notifying the old one.
        setList();

    }

    @Override
    public void onBackPressed() {
        // Back takes two steps after a search: a first press with 3 of 10 entries shown restores
        // all 10 and clears the flag, and a second press finishes.
        if (AppData.isFilter == false) {
            finish();
            super.onBackPressed();


        } else {
            AppData.PanelDetail.clear();
            AppData.PanelDetail.addAll(tempListCopy);
            AppData.isFilter = false;
            setList();


        }

    }

    /**
     * The progress dialog cannot be cancelled, so the user waits until onSuccess or onFailure
     * dismisses it.
     */
    private void userReviewService(String name, String email, String message) {
        final ProgressDialog progressBar1 = new ProgressDialog(this);
        progressBar1.setMessage("Please wait...");
        progressBar1.setCancelable(false);
        progressBar1.show();


        RequestParams requestParams = new RequestParams();
        AsyncHttpClient httpClient = new AsyncHttpClient();
        // The parameter names AppID, Message, Name and Email are the form fields the service
        // reads.
        requestParams.put("AppID", AppData.appId);
        requestParams.put("Message", message);
        requestParams.put("Name", name);
        requestParams.put("Email", email);


        String URL = "https://feedback.example/DataCollector.asmx/FeedBack";
        // The review is sent over https in the body of a POST request; the handler runs its
        // callbacks on the thread that made the call.
        httpClient.post(URL, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                // called before request is started
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String res) {
                // called when the request succeeds
                progressBar1.dismiss();
                Toast.makeText(getApplicationContext(), "Successfully Submited", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                // called when the request fails or the server answers with an error status
                progressBar1.dismiss();

                // Only 404 and 500 get their own message; every other failure status gets the
                // generic connection message, and the 500 text includes the throwable.
                if (statusCode == 404) {
                    Toast.makeText(getApplicationContext(), "Requested resource not found", Toast.LENGTH_LONG).show();
                } else if (statusCode == 500) {
                    Toast.makeText(getApplicationContext(), "Something went wrong at server end   "+t, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running]", Toast.LENGTH_LONG).show();

                }
            }

        });
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        hideSoftKeyboard(this);
        doMySearch(query);
        // Returning false lets the SearchView also do its default submit handling after the list
        // is filtered.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The list is filtered again on every keystroke, so clearing the text brings back the full
        // list while the filter flag stays set.
        doMySearch(newText);
        return false;
    }

    /**
     * Hides the keyboard using the window token of whatever view has focus in the given activity,
     * with no extra flags.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(), 0);
        }
    }
}
