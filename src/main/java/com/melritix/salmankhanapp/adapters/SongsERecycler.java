package com.melritix.salmankhanapp.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melritix.salmankhanapp.R;
import com.melritix.salmankhanapp.dataStructure.PanelItemDS;

import java.util.ArrayList;

/**
 * Rows of a panel's items: image and name.
 */
public class SongsERecycler extends RecyclerView.Adapter<SongsERecycler.RecyclerViewHolders> {

	public interface OnListItemClickedListener {
		void OnReply(int position, PanelItemDS item);
	}

	private ArrayList<PanelItemDS> itemList;
	private Context context;
	private OnListItemClickedListener listener;

	public SongsERecycler(ArrayList<PanelItemDS> itemList, Context context) {
		this.itemList = itemList;
		this.context = context;
	}

	public void setOnListItemClickedListener(OnListItemClickedListener listener) {
		this.listener = listener;
	}

	@NonNull
	@Override
	public RecyclerViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.movies_recycler, null);
		return new RecyclerViewHolders(layoutView);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerViewHolders holder, @SuppressLint("RecyclerView") final int position) {
		if (itemList.get(position).getImage() != null) {
			String tempImage = itemList.get(position).getImage().replace(" ", "%20");
			Picasso.with(context).load(tempImage).fit().into(holder.movieImage);
		}
		holder.sName.setText(itemList.get(position).getName());
		holder.cardView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.OnReply(position, itemList.get(position));
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return itemList.size();
	}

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
