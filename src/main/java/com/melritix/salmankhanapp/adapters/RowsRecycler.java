/*
 * Generic RecyclerView adapter that inflates a movies_recycler row per item and reuses
 * MoviesRecycler's holder. Subclasses choose each item's image URL and text through image and
 * name. Binding loads the image with Picasso, sets the text and wires the card's click to the
 * listener field, which subclasses set.
 */
package com.melritix.salmankhanapp.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.melritix.salmankhanapp.R;

import java.util.ArrayList;

/**
 * Rows of an image and a name, a row's tap handed to the listener with its position and item.
 */
abstract class RowsRecycler<T> extends RecyclerView.Adapter<MoviesRecycler.RecyclerViewHolders> {

	interface OnReplyListener<T> {
		void OnReply(int position, T item);
	}

	private ArrayList<T> itemList;
	private Context context;
	/**
	 * Package-private so subclasses assign it through their own typed setters; while it is null,
	 * taps do nothing.
	 */
	OnReplyListener<T> listener;

	RowsRecycler(ArrayList<T> itemList, Context context) {
		this.itemList = itemList;
		this.context = context;
	}

	abstract String image(T item);

	abstract String name(T item);

	@NonNull
	@Override
	public MoviesRecycler.RecyclerViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// Inflated with a null parent, so layout params from the row's root in XML are not
		// applied.
		View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.movies_recycler, null);
		return new MoviesRecycler.RecyclerViewHolders(layoutView);
	}

	@Override
	public void onBindViewHolder(@NonNull MoviesRecycler.RecyclerViewHolders holder, @SuppressLint("RecyclerView") final int position) {
		// A null image leaves the picture unloaded, while the name is still set.
		if (image(itemList.get(position)) != null) {
			// Only spaces are escaped, e.g. "a b.jpg" becomes "a%20b.jpg"; image is called twice
			// here, so it must return the same value on each call.
			String tempImage = image(itemList.get(position)).replace(" ", "%20");
			Picasso.with(context).load(tempImage).fit().into(holder.movieImage);
		}
		holder.sName.setText(name(itemList.get(position)));
		holder.cardView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					// position was captured when the row was bound, so the listener gets the item
					// that sat at that index at bind time.
					listener.OnReply(position, itemList.get(position));
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return itemList.size();
	}
}
