/*
 * Feeds a list of NewsDS items to a list view, one inflated row per item. A row either shows the
 * news data (title, source, date, view count, image and site icon) or, when the item's name is the
 * marker "Show Ad here", becomes an ad slot. The ad slot builds an AdMob or StartApp banner,
 * depending on AppData.setUp. The StartApp path also replaces the static MainActivity.startAppAd.
 */
package com.melritix.salmankhanapp.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.melritix.salmankhanapp.R;
import com.melritix.salmankhanapp.abstractClasses.AppData;
import com.melritix.salmankhanapp.activities.MainActivity;
import com.melritix.salmankhanapp.dataStructure.NewsDS;

import java.util.ArrayList;

public class NewsAdapter extends BaseAdapter {

    private ArrayList<NewsDS> mylist;
    private Context context;

    public NewsAdapter(ArrayList<NewsDS> mylist, Context context) {
        this.mylist = mylist;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mylist.size();
    }

    @Override
    public Object getItem(int position) {
        return mylist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position; the item's own ID is stored as the row's tag in getView.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates a fresh row on each call instead of reusing convertView, so an ad row creates
        // and loads a new banner every time it is displayed.
        View view = View.inflate(context, R.layout.news_adapter, null);
        CardView cardView = view.findViewById(R.id.card_view);
        RelativeLayout gData = view.findViewById(R.id.dataLayout);
        RelativeLayout gAd = view.findViewById(R.id.adMobView);
        TextView panelName = view.findViewById(R.id.panelName);
        TextView source = view.findViewById(R.id.source);
        TextView views = view.findViewById(R.id.views);
        TextView date = view.findViewById(R.id.date);
        ImageView movieImage = view.findViewById(R.id.cardViewImage);
        ImageView icon = view.findViewById(R.id.icon);

        // Items whose name equals the marker text are ad slots rather than news entries.
        if (!mylist.get(position).getName().equals("Show Ad here")) {
            gData.setVisibility(View.VISIBLE);
            gAd.setVisibility(View.GONE);
            panelName.setText(mylist.get(position).getName());
            source.setText(mylist.get(position).getWebName());
            date.setText(mylist.get(position).getDate());
            // The count is shown with a suffix, so 120 becomes "120 views".
            views.setText(mylist.get(position).getViews() + " views");
            // Both null and empty URLs are skipped; spaces are encoded as %20 before loading, the
            // same as for the icon below.
            if (mylist.get(position).getImage() != null && !mylist.get(position).getImage().equals("")) {
                String tempImage = mylist.get(position).getImage().replace(" ", "%20");
                Picasso.with(context).load(tempImage).fit().into(movieImage);
            }
            if (mylist.get(position).getWebIcon() != null && !mylist.get(position).getWebIcon().equals("")) {
                String tempImage = mylist.get(position).getWebIcon().replace(" ", "%20");
                Picasso.with(context).load(tempImage).fit().into(icon);
            }
        } else {
            // The data layout is hidden even when banner ads are off; in that case the ad
            // container keeps the visibility its layout file gives it.
            gData.setVisibility(View.GONE);
            if (AppData.setUp.getBannerAd()) {
                gAd.setVisibility(View.VISIBLE);
                if (AppData.setUp.getAdsType().equals("Admob")) {
                    AdView mAdView = new AdView(context);
                    mAdView.setAdSize(AdSize.BANNER);
                    mAdView.setAdUnitId(AppData.setUp.getBannerUnitTwo());
                    gAd.addView(mAdView);
                    // addView gave the AdView RelativeLayout params generated by gAd, which is why
                    // this cast succeeds; the banner is then centered in the slot.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mAdView.getLayoutParams();
                    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    mAdView.setLayoutParams(params);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mAdView.loadAd(adRequest);
                } else {
                    // StartApp path: replaces the shared StartAppAd, turns off its splash and
                    // automatic interstitials, initialises the SDK with the registration id from
                    // setup, and adds a banner centered at the bottom of the slot.
                    MainActivity.startAppAd = new StartAppAd(context);
                    StartAppAd.disableSplash();
                    StartAppAd.disableAutoInterstitial();
                    StartAppSDK.init(context, AppData.setUp.getAdRegisterationID(), true);
                    Banner banner = new Banner(context);
                    RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    gAd.addView(banner, bannerParameters);
                }
            }
        }

        // Stores the item's own ID on the row as its tag.
        view.setTag(mylist.get(position).getID());
        return view;
    }
}
