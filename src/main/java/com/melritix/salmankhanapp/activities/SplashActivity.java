/*
 * Runs app start-up as a chain of HTTP GET calls, where each callback starts the next step: an
 * optional notification-view update, then saving the Firebase token, then fetching app setup, then
 * fetching ads. Before the chain it may ask the user to exempt the app from battery optimization,
 * and it shows a full-screen splash image built in code. Results are stored in static AppData
 * fields (setUp, appAds), which other screens read. When the ads arrive it opens MainActivity, or
 * it opens the package named in AppData.notification and uses the first flag so that onResume
 * routes to MainActivity when the user comes back.
 */
package com.melritix.salmankhanapp.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.melritix.salmankhanapp.R;
import com.melritix.salmankhanapp.abstractClasses.AppData;
import com.melritix.salmankhanapp.dataStructure.AdDS;
import com.melritix.salmankhanapp.dataStructure.CustomAdsDS;

import cz.msebera.android.httpclient.Header;

public class SplashActivity extends AppCompatActivity {


    /**
     * Stays true until getAds hands off to another app or store page; onResume reads it to decide
     * whether to move on to MainActivity.
     */
    Boolean first = true;

    String deviceId;

    /**
     * Created in getAppData and dismissed by getAppData's failure path or by either getAds
     * callback, so it stays up across both requests.
     */
    ProgressDialog progressDialog;

    @SuppressLint("BatteryLife")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // isIgnoringBatteryOptimizations exists only from API 23, so older devices skip the prompt
        // entirely.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            Intent intent = new Intent();
            String packageName = getPackageName();
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            // A missing PowerManager is treated as not exempt, so the settings request is still
            // sent; the start-up chain below continues whether or not the user accepts.
            if (pm == null || !pm.isIgnoringBatteryOptimizations(packageName)) {
                intent.setAction(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + packageName));
                startActivity(intent);
            }
        }
        RelativeLayout main_layout = new RelativeLayout(this);
        ImageView imageview = new ImageView(this);
        imageview.setImageResource(R.drawable.splash);

        // MATCH_PARENT on both axes with FIT_XY stretches the splash image to fill the screen
        // without keeping its aspect ratio.
        imageview.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageview.setAdjustViewBounds(true);
        imageview.setScaleType(ImageView.ScaleType.FIT_XY);
        main_layout.addView(imageview);
        setContentView(main_layout);

        // Starts the request chain; the token read here is reused by every later saveToken call
        // through the field.
        deviceId = FirebaseInstanceId.getInstance().getToken();
        // A non-zero id adds the view-count update in front of the chain; in both branches
        // saveToken runs next.
        if (AppData.notificationId != 0) {
            updateNoti(AppData.notificationId);
        } else {
            saveToken(deviceId);
        }
    }

    /**
     * Reports the given id to the server; success and failure both continue with saveToken, so a
     * failed report never stops start-up.
     */
    private void updateNoti(int id) {
        RequestParams rp = new RequestParams();
        rp.put("NoticficationID", id);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get("http://api.collector.example/DataCollector.asmx/UpdateNoticficationViews", rp, new TextHttpResponseHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                saveToken(deviceId);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                saveToken(deviceId);
            }
        });
    }

    /**
     * Shows a non-cancelable dialog, then asks for app details by admin and app id; on success the
     * JSON is parsed into AppData.setUp and getAds runs, while on failure the dialog closes, a
     * toast appears and the chain ends here.
     */
    private void getAppData() {
        progressDialog = new ProgressDialog(SplashActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Setting Up App...");
        progressDialog.show();
        RequestParams rp = new RequestParams();
        rp.put("AdminID", AppData.adminId);
        rp.put("AppID", AppData.appId);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get("http://api.collector.example/DataCollector.asmx/GetAppDetailByAppIDAndAdminID", rp, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Gson gson = new Gson();
                AppData.setUp = gson.fromJson(responseString, AdDS.class);
                getAds();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Something went wrong, Try again ", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Last step of the chain: stores the parsed ad list in AppData.appAds, then picks where to go
     * next.
     */
    private void getAds() {
        RequestParams rp = new RequestParams();
        rp.put("AdminID", AppData.adminId);
        rp.put("AppID", AppData.appId);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get("http://api.collector.example/DataCollector.asmx/GetAllAdsByAppIDAndAdminID", rp, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                progressDialog.dismiss();
                Gson gson = new Gson();
                AppData.appAds = gson.fromJson(responseString, CustomAdsDS.class);
                // AppData.notification holds a package name; it is cleared before use so a later
                // run of this step does not open it again.
                if (AppData.notification != null) {
                    String pakage = AppData.notification;
                    AppData.notification = null;
                    // getLaunchIntentForPackage returns null when the package has no launcher
                    // entry on the device, which sends the else branch to the store page instead.
                    Intent intent = getPackageManager().getLaunchIntentForPackage(pakage);
                    if (intent != null) {
                        first = false;
                        startActivity(intent);
                    } else {
                        first = false;
                        Intent intentt = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pakage));
                        startActivity(intentt);
                    }
                } else {
                    // With no pending package, finish() removes the splash so Back does not return
                    // to it.
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Something went wrong, Try again ", Toast.LENGTH_LONG).show();
            }
        });

    }


    /**
     * Saves the token for this app id; both outcomes go on to getAppData, so a failed save does
     * not block setup.
     */
    private void saveToken(String deviceId) {
        RequestParams rp = new RequestParams();
        rp.put("AppID", AppData.appId);
        rp.put("TokenID", deviceId);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get("http://api.collector.example/DataCollector.asmx/SaveTokenID", rp, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                getAppData();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                getAppData();
            }
        });


    }

    /**
     * On the first resume first is still true and nothing happens; after getAds has opened another
     * app, returning here opens MainActivity and closes the splash.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!first) {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        }
    }

}
