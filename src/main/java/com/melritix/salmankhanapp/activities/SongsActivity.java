/*
 * Lists the videos of one YouTube playlist, given by the "keyword" extra, and opens a tapped video
 * in YoutubePlayerActivity. The fetched items are kept in the shared AppData.pvideosList, and
 * AppData.firsttimeE decides whether onCreate fetches again or reuses that list. callWebservice
 * fills the list and then calls setValues, which reports a view for the "id" extra, binds the list
 * to the RecyclerView and wires up the tap handler. That handler may show a full-screen ad from
 * MainActivity first. The toolbar, banner ads, analytics and feedback dialog follow the same steps
 * as the news detail screen.
 */
package com.melritix.salmankhanapp.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.melritix.salmankhanapp.R;
import com.melritix.salmankhanapp.abstractClasses.AppData;
import com.melritix.salmankhanapp.adapters.SongsDRecycler;
import com.melritix.salmankhanapp.dataStructure.Webdatatwo;
import com.melritix.salmankhanapp.dataStructure.youtubeApi;

import cz.msebera.android.httpclient.Header;

public class SongsActivity extends AppCompatActivity {
    /**
     * Built in setValues over AppData.pvideosList, so its positions index that shared list.
     */
    SongsDRecycler songsRecycler;
    /**
     * name is the toolbar title and keyword is the YouTube playlist ID used in the playlistItems
     * request.
     */
    String name,keyword;
    Menu menu;
    /**
     * Sent as CartoonID to the views endpoint; it is 0 when the extra is missing.
     */
    int id;
    RecyclerView songsRv;
    Toolbar toolbar;
    ActionBar actionBar;

    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist_songs);
        toolbar = findViewById(R.id.toolBar);
        songsRv=findViewById(R.id.rV);
        // Color.parseColor throws if the configured toolbar colour string can't be parsed.
        toolbar.setBackgroundColor(Color.parseColor(AppData.setUp.getToolBarColor()));

        View adMobLayout=findViewById(R.id.adMobView);
        View adMobLayout1=findViewById(R.id.adMobView1);

        // Banners are shown only when enabled in AppData.setUp; otherwise both containers collapse
        // with GONE.
        if(AppData.setUp.getBannerAd()) {
            adMobLayout.setVisibility(View.VISIBLE);
            adMobLayout1.setVisibility(View.VISIBLE);

            // "Admob" must match exactly; any other ads type uses StartApp banners.
            if (AppData.setUp.getAdsType().equals("Admob")) {
                AdView adView = new AdView(SongsActivity.this);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(AppData.setUp.getBannerUnitTwo());
                ((RelativeLayout) adMobLayout).addView(adView);
                // Reading the layout params only works after addView, which gives the banner
                // RelativeLayout params; before that they are null and addRule would fail.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adView.getLayoutParams();
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                adView.setLayoutParams(layoutParams);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);


                AdView adView1 = new AdView(SongsActivity.this);
                adView1.setAdSize(AdSize.BANNER);
                adView1.setAdUnitId(AppData.setUp.getBannerUnitOne());
                ((RelativeLayout) adMobLayout1).addView(adView1);
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) adView1.getLayoutParams();
                layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                adView1.setLayoutParams(layoutParams1);
                AdRequest adRequest1 = new AdRequest.Builder().build();
                adView1.loadAd(adRequest1);
            } else {

                // Preloads MainActivity's shared StartApp interstitial, which the item tap handler
                // shows later.
                MainActivity.startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);
                Banner startAppBanner = new Banner(SongsActivity.this);
                RelativeLayout.LayoutParams adParameters =
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                adParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
                adParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                ((RelativeLayout)adMobLayout).addView(startAppBanner, adParameters);

                Banner startAppBanner1 = new Banner(SongsActivity.this);
                RelativeLayout.LayoutParams adParameters1 =
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                adParameters1.addRule(RelativeLayout.CENTER_HORIZONTAL);
                adParameters1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                ((RelativeLayout)adMobLayout1).addView(startAppBanner1, adParameters1);
            }
        }
        else {
            adMobLayout.setVisibility(View.GONE);
            adMobLayout1.setVisibility(View.GONE);
        }

        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(SongsActivity.this);
        Bundle bundle1 = new Bundle();
        // Analytics event for this listing screen. It uses the same fixed item ID "3" as the news
        // screen and is told apart by its name and content type.
        bundle1.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(3));
        bundle1.putString(FirebaseAnalytics.Param.ITEM_NAME, "Songs Listing");
        bundle1.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "You tube List");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle1);


        name=getIntent().getStringExtra("name");
        keyword=getIntent().getStringExtra("keyword");
        id=getIntent().getIntExtra("id",0);

        setSupportActionBar(toolbar);
        actionBar=getSupportActionBar();
        if(actionBar!=null) {
            actionBar.setTitle(name);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDefaultDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // When firsttimeE is true, the shared list is cleared first so the fetch doesn't append to
        // old items. When it is false, the list kept from an earlier fetch is shown without a
        // playlist request.
        if(AppData.firsttimeE){
            AppData.pvideosList.clear();
            callWebservice();
        }
        else {
            setValues();
        }


    }

    /**
     * Must run only after AppData.pvideosList is filled, because the adapter takes that list as it
     * is. Each call also sends a view update, so both fresh and cached displays count a view.
     */
    private void setValues() {
        callWebserviceUpdateView();
        songsRecycler=new SongsDRecycler(AppData.pvideosList,getApplicationContext());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        songsRv.setLayoutManager(mLayoutManager);
        songsRv.setAdapter(songsRecycler);

        // position comes from the adapter, which shares AppData.pvideosList, so get(position)
        // gives the tapped item; the item argument is not used.
        songsRecycler.setOnListItemClickedListener(new SongsDRecycler.OnListItemClickedListener() {
            @Override
            public void OnReply(final int position, youtubeApi item) {
                try {
                    // Same routing as the news video. With full-page ads off, the player opens at
                    // once. With Admob, a loaded interstitial is shown and the player opens when
                    // it closes; otherwise a new ad is requested and the player opens now. With
                    // StartApp, the player opens and then its ad is shown.
                    if(AppData.setUp.getFullPageAd()){
                        if (AppData.setUp.getAdsType().equals("Admob")) {
                            if (MainActivity.mInterstitialAd.isLoaded()) {
                                MainActivity.mInterstitialAd.show();
                            } else {
                                MainActivity.requestNewInterstitial();
                                String videoUrl = AppData.pvideosList.get(position).getSnippet().getResourceId().getVideoId();
                                Intent intent = new Intent(SongsActivity.this, YoutubePlayerActivity.class);
                                intent.putExtra("VIDEO_ID", videoUrl);
                                startActivity(intent);
                            }
                        }
                        else {
                            String videoUrl = AppData.pvideosList.get(position).getSnippet().getResourceId().getVideoId();
                            Intent intent = new Intent(SongsActivity.this, YoutubePlayerActivity.class);
                            intent.putExtra("VIDEO_ID", videoUrl);
                            startActivity(intent);
                            MainActivity.startAppAd.showAd();
                        }
                        // Set on each tap while full-page ads are on, replacing the earlier
                        // listener. When the shown ad closes, the player opens with the video at
                        // this tap's position.
                        MainActivity.mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                MainActivity.requestNewInterstitial();
                                String videoUrl = AppData.pvideosList.get(position).getSnippet().getResourceId().getVideoId();
                                Intent intent = new Intent(SongsActivity.this, YoutubePlayerActivity.class);
                                intent.putExtra("VIDEO_ID", videoUrl);
                                startActivity(intent);
                            }
                        });
                    }
                    else {
                        String videoUrl = AppData.pvideosList.get(position).getSnippet().getResourceId().getVideoId();
                        Intent intent = new Intent(SongsActivity.this, YoutubePlayerActivity.class);
                        intent.putExtra("VIDEO_ID", videoUrl);
                        startActivity(intent);
                    }
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(),""+e.getMessage(),Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Fetches at most 50 playlist items in one request (maxResults=50); later pages are not
     * requested, so a longer playlist shows only its first 50 entries. The progress dialog can't
     * be cancelled and is dismissed in either callback.
     */
    private void callWebservice(){
        final ProgressDialog progressDialog=new ProgressDialog(SongsActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Getting Data...");
        progressDialog.show();
        AsyncHttpClient client=new AsyncHttpClient();
        // keyword is appended as the playlistId and AppData.YoutubeApi as the API key; part asks
        // for snippet and contentDetails, with the comma written as %2C.
        client.get("https://www.googleapis.com/youtube/v3/playlistItems?part=snippet%2CcontentDetails&maxResults=50&playlistId="+keyword+"&key="+AppData.YoutubeApi, new TextHttpResponseHandler() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                progressDialog.dismiss();
                // The parsed response is also stored in AppData.webdatatwo, replacing any earlier
                // one.
                AppData.webdatatwo =new Gson().fromJson(responseString, Webdatatwo.class);
                // Items titled "Deleted video" are skipped, so list positions can differ from
                // playlist positions: items A, "Deleted video", B end up as A at 0 and B at 1.
                for (int i=0;AppData.webdatatwo.items.size()>i;i++){
                    if(!AppData.webdatatwo.items.get(i).getSnippet().getTitle().equals("Deleted video"))
                        AppData.pvideosList.add(AppData.webdatatwo.items.get(i));
                }
                setValues();
                // The flag is cleared only on success, so after a failed fetch the next opening of
                // this screen fetches again.
                AppData.firsttimeE=false;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                progressDialog.dismiss();
                // Only 404 and 500 get their own message; every other failure status shows the
                // generic connection message.
                if (statusCode == 404) {
                    Toast.makeText(getApplicationContext(), "Requested resource not found", Toast.LENGTH_LONG).show();
                } else if (statusCode == 500) {
                    Toast.makeText(getApplicationContext(), "Something went wrong at server end   " +error, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running]", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Reports one view of the item given by id. Both callbacks are empty, so nothing on screen
     * waits for the result and a failure goes unnoticed.
     */
    private void callWebserviceUpdateView(){
        RequestParams params=new  RequestParams();
        AsyncHttpClient client=new AsyncHttpClient();
        params.put("CartoonID",id);
        client.get("http://www.views-host.example/ws_main.asmx/UpdateViews", params, new TextHttpResponseHandler() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_second, menu);
        this.menu = menu;
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the review item opens the feedback dialog; any other item, including the up arrow,
        // leaves through onBackPressed.
        if (item.getItemId()==R.id.review){
            final Dialog dialog=new Dialog(this);
            dialog.setContentView(R.layout.customdialogdiscuss);
            final EditText commenty=dialog.findViewById(R.id.etComment);
            final EditText nameEt=dialog.findViewById(R.id.nameEt);
            final EditText emailEt=dialog.findViewById(R.id.emailEt);
            TextView addBt=dialog.findViewById(R.id.addBt);
            TextView canelBt=dialog.findViewById(R.id.canelBt);
            canelBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            addBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fields are checked in order: comment, name, email, then email format. They
                    // aren't trimmed, so whitespace counts as filled. The first failure shows a
                    // toast and keeps the dialog open.
                    if(!commenty.getText().toString().equals("")){
                        if(!nameEt.getText().toString().equals("")){
                            if(!emailEt.getText().toString().equals("")){
                                if (MainActivity.isValidEmail(emailEt.getText().toString())) {
                                    dialog.dismiss();
                                    // The dialog closes before posting, so the entered text isn't
                                    // kept if the request fails.
                                    userReviewService(nameEt.getText().toString(), emailEt.getText().toString(), commenty.getText().toString());
                                }else{
                                    Toast.makeText(getApplicationContext(),"Invalid Email", Toast.LENGTH_SHORT).show();
                                }
                            }else {Toast.makeText(getApplicationContext(),"Field is Empty", Toast.LENGTH_SHORT).show();}
                        }else {Toast.makeText(getApplicationContext(),"Field is Empty", Toast.LENGTH_SHORT).show();}
                    }
                    else
                        Toast.makeText(getApplicationContext(),"Field is Empty", Toast.LENGTH_SHORT).show();
                }
            });
            dialog.show();

        }
        else {onBackPressed();}
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reached from the up arrow as well as the back key; finish() closes the screen after the
     * default handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    /**
     * Sends AppID, Message, Name and Email as a form post to the feedback endpoint. The blocking
     * progress dialog is dismissed by whichever callback runs, and each callback then shows a
     * toast; the response text is not used.
     */
    private void userReviewService(String name,String email,String message){
        final ProgressDialog progressBar1=new ProgressDialog(SongsActivity.this);
        progressBar1.setMessage("Please wait...");
        progressBar1.setCancelable(false);
        progressBar1.show();
        RequestParams params=new RequestParams();
        AsyncHttpClient client=new AsyncHttpClient();
        params.put("AppID", AppData.appId);
        params.put("Message", message);
        params.put("Name", name);
        params.put("Email", email);
        client.post("https://apps.feedback-host.example/DataCollector.asmx/FeedBack", params, new TextHttpResponseHandler() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                progressBar1.dismiss();
                Toast.makeText(getApplicationContext(),"Successfully Submited", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                progressBar1.dismiss();
                Toast.makeText(getApplicationContext(), "Something went wrong, Try again ", Toast.LENGTH_LONG).show();
            }
        });
    }
}
