/*
 * Binds a list of PanelItemDS items to card views that show an image and a name. Tapping a card
 * opens SongsActivity with the item's id, name and keyword, and may show a full-page ad first,
 * depending on AppData.setUp. The ad objects it uses (mInterstitialAd, adRequest, startAppAd) are
 * static fields on MainActivity, so that activity must have set them up before any card is tapped.
 * Every path that opens SongsActivity first sets AppData.firsttimeE to true.
 */
package com.melritix.salmankhanapp.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.squareup.picasso.Picasso;
import com.melritix.salmankhanapp.R;
import com.melritix.salmankhanapp.abstractClasses.AppData;
import com.melritix.salmankhanapp.activities.MainActivity;
import com.melritix.salmankhanapp.activities.SongsActivity;
import com.melritix.salmankhanapp.dataStructure.PanelItemDS;

import java.util.List;

public class MoviesRecycler extends RecyclerView.Adapter<MoviesRecycler.RecyclerViewHolders> {

	private List<PanelItemDS> itemList;
	private Context context;

	public MoviesRecycler(Context context, List<PanelItemDS> itemList) {
		this.itemList = itemList;
		this.context = context;
	}

	@NonNull
	@Override
	public RecyclerViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// Inflated with a null root, so the item layout's own root layout params are not resolved
		// against the RecyclerView.
		View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.movies_recycler, null);
		return new RecyclerViewHolders(layoutView);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerViewHolders holder, @SuppressLint("RecyclerView") final int position) {

		// Items without an image skip Picasso; spaces in the URL become %20, so "my pic.jpg" loads
		// as "my%20pic.jpg".
		if (itemList.get(position).getImage() != null) {
			String tempImage = itemList.get(position).getImage().replace(" ", "%20");
			Picasso.with(context).load(tempImage).fit().into(holder.movieImage);
		}
		holder.sName.setText(itemList.get(position).getName());

		holder.cardView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// With full-page ads on and type "Admob", a loaded interstitial is shown and
				// navigation waits for onAdClosed; otherwise the ad is reloaded and SongsActivity
				// opens at once.
				if (AppData.setUp.getFullPageAd()) {
					if (AppData.setUp.getAdsType().equals("Admob")) {
						if (MainActivity.mInterstitialAd.isLoaded()) {
							MainActivity.mInterstitialAd.show();
						} else {
							MainActivity.mInterstitialAd.loadAd(MainActivity.adRequest);
							AppData.firsttimeE = true;
							Intent intent = new Intent(context, SongsActivity.class);
							// NEW_TASK lets startActivity work even when the adapter's context is
							// not an Activity.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra("id", itemList.get(position).getID());
							intent.putExtra("name", itemList.get(position).getName());
							intent.putExtra("keyword", itemList.get(position).getKeyword());
							context.startActivity(intent);
						}
					} else {
						AppData.firsttimeE = true;
						Intent intent = new Intent(context, SongsActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("id", itemList.get(position).getID());
						intent.putExtra("name", itemList.get(position).getName());
						intent.putExtra("keyword", itemList.get(position).getKeyword());
						context.startActivity(intent);
						MainActivity.startAppAd.showAd();
					}

					// Set again on each full-page-ad click, replacing the previous listener, so
					// closing the ad opens the item from the latest click and starts loading the
					// next ad.
					MainActivity.mInterstitialAd.setAdListener(new AdListener() {
						@Override
						public void onAdClosed() {
							super.onAdClosed();
							AppData.firsttimeE = true;
							MainActivity.mInterstitialAd.loadAd(MainActivity.adRequest);
							Intent intent = new Intent(context, SongsActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra("id", itemList.get(position).getID());
							intent.putExtra("name", itemList.get(position).getName());
							intent.putExtra("keyword", itemList.get(position).getKeyword());
							context.startActivity(intent);
						}
					});

				} else {
					AppData.firsttimeE = true;
					MainActivity.mInterstitialAd.loadAd(MainActivity.adRequest);
					Intent intent = new Intent(context, SongsActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("id", itemList.get(position).getID());
					intent.putExtra("name", itemList.get(position).getName());
					intent.putExtra("keyword", itemList.get(position).getKeyword());
					context.startActivity(intent);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return itemList.size();
	}

	/**
	 * Holds the card, image and name views, looked up once per inflated item layout.
	 */
	static class RecyclerViewHolders extends RecyclerView.ViewHolder {
        CardView cardView;
        ImageView movieImage;
        TextView sName;

		RecyclerViewHolders(View itemView) {
			super(itemView);
			cardView = itemView.findViewById(R.id.card_view);
			movieImage = itemView.findViewById(R.id.cardViewImage);
			sName = itemView.findViewById(R.id.songName);
		}

	}
}
