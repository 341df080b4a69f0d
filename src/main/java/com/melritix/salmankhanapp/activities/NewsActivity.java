/*
 * Shows one news item passed in through Intent extras. Its HTML body goes into both a TextView and
 * a WebView, alongside its title, source, date and source icon. When a video ID is present, a
 * YouTube thumbnail is also shown and opens YoutubePlayerActivity when tapped. onCreate does all
 * setup in order: toolbar colour, banner ads chosen by the AppData.setUp flags, an analytics
 * event, reading the extras, then filling the views. A tap on the video may first show a
 * full-screen ad held in MainActivity's static fields, and in that case the player opens from that
 * ad's close listener; the review menu item opens a feedback dialog whose checked input is posted
 * by userReviewService.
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
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.melritix.salmankhanapp.R;
import com.melritix.salmankhanapp.abstractClasses.AppData;

import cz.msebera.android.httpclient.Header;

public class NewsActivity extends AppCompatActivity{

    /**
     * Filled from Intent extras in onCreate; url holds a YouTube video ID, not a full address, and
     * the click listener reads it later when the thumbnail is tapped.
     */
    String  webI,webN,d,name,news,url;
    TextView htmlTv;
    ImageView videoThumb;
    RelativeLayout videoL;
    Menu menu;
    ActionBar actionBar;
    Toolbar toolbar;

    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        toolbar = findViewById(R.id.toolBar);
        // Color.parseColor throws IllegalArgumentException on a string it can't parse, so the
        // configured toolbar colour must be in a form such as "#RRGGBB".
        toolbar.setBackgroundColor(Color.parseColor(AppData.setUp.getToolBarColor()));

        View adMobLayout=findViewById(R.id.adMobView);
        View adMobLayout1=findViewById(R.id.adMobView1);
        TextView panelNameTv=findViewById(R.id.panelName);
        TextView sourceTv=findViewById(R.id.source);
        TextView dateTv=findViewById(R.id.date);
        ImageView iconIv=findViewById(R.id.icon);
        videoThumb=findViewById(R.id.videoIcon);
        videoL=findViewById(R.id.player_view);

        // Both ad containers are shown or hidden together; when banners are off they are set to
        // GONE so they take no space.
        if(AppData.setUp.getBannerAd()) {
            adMobLayout.setVisibility(View.VISIBLE);
            adMobLayout1.setVisibility(View.VISIBLE);

            // Any ads type other than exactly "Admob" (case-sensitive) falls through to the
            // StartApp banners.
            if (AppData.setUp.getAdsType().equals("Admob")) {
                AdView adView = new AdView(NewsActivity.this);
                adView.setAdSize(AdSize.BANNER);
                // The first container gets the second banner unit and the other container gets the
                // first unit.
                adView.setAdUnitId(AppData.setUp.getBannerUnitTwo());
                ((RelativeLayout) adMobLayout).addView(adView);
                // The banner is added before its layout params are read: addView gives it
                // RelativeLayout params, so this cast works, whereas before adding they would be
                // null.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adView.getLayoutParams();
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                adView.setLayoutParams(layoutParams);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);


                AdView adView1 = new AdView(NewsActivity.this);
                adView1.setAdSize(AdSize.BANNER);
                adView1.setAdUnitId(AppData.setUp.getBannerUnitOne());
                ((RelativeLayout) adMobLayout1).addView(adView1);
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) adView1.getLayoutParams();
                layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                adView1.setLayoutParams(layoutParams1);
                AdRequest adRequest1 = new AdRequest.Builder().build();
                adView1.loadAd(adRequest1);
            } else {

                // Loads the shared StartApp interstitial held by MainActivity so the video click
                // handler can show it later.
                MainActivity.startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);
                Banner startAppBanner = new Banner(NewsActivity.this);
                RelativeLayout.LayoutParams adParameters =
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                adParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
                // Both StartApp banners sit centred at the bottom of their own container.
                adParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                ((RelativeLayout)adMobLayout).addView(startAppBanner, adParameters);

                Banner startAppBanner1 = new Banner(NewsActivity.this);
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
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(NewsActivity.this);
        Bundle bundle1 = new Bundle();
        // Logs a select-content event with a fixed item ID of "3" for the news detail screen.
        bundle1.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(3));
        bundle1.putString(FirebaseAnalytics.Param.ITEM_NAME, "News Details");
        bundle1.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "News");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle1);

        // Extras are read without defaults; news must be present because it is trimmed below,
        // while url and icon may be null or empty.
        name=getIntent().getStringExtra("name");
        news=getIntent().getStringExtra("news");
        webI=getIntent().getStringExtra("icon");
        webN=getIntent().getStringExtra("webname");
        d=getIntent().getStringExtra("date");
        url=getIntent().getStringExtra("videoUrl");

        setSupportActionBar(toolbar);
        actionBar=getSupportActionBar();
        if(actionBar!=null) {
            actionBar.setTitle(name);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDefaultDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The same trimmed HTML feeds both htmlTv, rendered by Html.fromHtml which drops tags it
        // doesn't support, and the WebView loaded at the end of onCreate.
        String htmlText = news.trim();
        htmlTv=findViewById(R.id.html);
        htmlTv.setText(Html.fromHtml(htmlText));
        panelNameTv.setText(name);
        sourceTv.setText(webN);
        dateTv.setText(d);
        // The video panel shows only for a non-null, non-empty ID; null and "" both hide it. For
        // an ID such as "abc123" the thumbnail is YouTube's maxresdefault image for that ID.
        if (url!=null){
            if (!url.equals("")) {
                videoL.setVisibility(View.VISIBLE);
                Picasso.with(NewsActivity.this).load("https://img.youtube.com/vi/" + url + "/maxresdefault.jpg").into(videoThumb);
            }
            else {
                videoL.setVisibility(View.GONE);
            }
        }
        else {
            videoL.setVisibility(View.GONE);
        }

        // A null or empty icon leaves iconIv as set in the layout. Spaces are percent-encoded
        // before loading, so "my icon.png" becomes "my%20icon.png"; no other characters are
        // encoded.
        if (webI!=null) {
            if (!webI.equals("")) {
                String uri = webI.replace(" ", "%20");
                Picasso.with(NewsActivity.this).load(uri).fit().into(iconIv);
            }
        }

        WebView webView = findViewById(R.id.webview);
        // SINGLE_COLUMN fits the HTML to the screen width, and JavaScript is enabled so scripts in
        // the news HTML run.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setJavaScriptEnabled(true);

        videoL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception in the ad or launch code is caught and shown as a toast with its
                // message instead of ending the activity.
                try {
                    // With video ads off, the player opens at once. With Admob, a loaded
                    // interstitial is shown and the player waits for it to close; if none is
                    // loaded, a new one is requested and the player opens straight away. With
                    // StartApp, the player opens first and the ad is shown over it.
                    if(AppData.setUp.getVideoAd()){
                        if (AppData.setUp.getAdsType().equals("Admob")) {
                            if (MainActivity.mInterstitialAd1.isLoaded()) {
                                MainActivity.mInterstitialAd1.show();
                            } else {
                                MainActivity.requestNewInterstitial1();
                                Intent intent = new Intent(NewsActivity.this, YoutubePlayerActivity.class);
                                intent.putExtra("VIDEO_ID", url);
                                startActivity(intent);
                            }
                        }
                        else {
                            Intent intent = new Intent(NewsActivity.this, YoutubePlayerActivity.class);
                            intent.putExtra("VIDEO_ID", url);
                            startActivity(intent);
                            MainActivity.startAppAd.showAd();
                        }
                        // Set on every tap while video ads are on, replacing the previous
                        // listener; when the shown interstitial closes it requests the next ad and
                        // opens the player with the same video ID.
                        MainActivity.mInterstitialAd1.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                MainActivity.requestNewInterstitial1();
                                Intent intent = new Intent(NewsActivity.this, YoutubePlayerActivity.class);
                                intent.putExtra("VIDEO_ID", url);
                                startActivity(intent);
                            }
                        });
                    }
                    else {
                        Intent intent = new Intent(NewsActivity.this, YoutubePlayerActivity.class);
                        intent.putExtra("VIDEO_ID", url);
                        startActivity(intent);
                    }
                }
                catch (Exception e){
                    Toast.makeText(getApplicationContext(),""+e.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }
        });


        webView.loadDataWithBaseURL("", htmlText, "text/html", "UTF-8", "");
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_second, menu);
        // The inflated menu is kept in a field; returning true makes the menu visible.
        this.menu = menu;
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the review item opens the dialog; every other item, including the toolbar's up
        // arrow, goes back through onBackPressed.
        if (item.getItemId()==R.id.review){
            final Dialog dialog=new Dialog(NewsActivity.this);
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
                    // Checks run in order: comment, name, email, then email format. The first
                    // failure shows its toast and leaves the dialog open. Text isn't trimmed, so a
                    // single space passes the empty check.
                    if(!commenty.getText().toString().equals("")){
                        if(!nameEt.getText().toString().equals("")){
                            if(!emailEt.getText().toString().equals("")){
                                if (MainActivity.isValidEmail(emailEt.getText().toString())) {
                                    // The dialog closes before the request starts, so after a
                                    // failed post the text has to be entered again.
                                    dialog.dismiss();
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
        // Still delegates to super after handling, whichever item was chosen.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reached from the up arrow as well as the back key, so both close this screen; finish() runs
     * after the default handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    /**
     * Posts the feedback fields together with the app ID from AppData to the feedback service. A
     * non-cancelable progress dialog blocks input until one of the callbacks dismisses it. Success
     * and failure each show a toast, and the response body is not read.
     */
    private void userReviewService(String name,String email,String message){
        final ProgressDialog progressBar1=new ProgressDialog(NewsActivity.this);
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
