/*
 * Adapts RowsRecycler to YouTube video entries, taking each row's image from the snippet's medium
 * thumbnail URL and its text from the snippet title.
 */
package com.melritix.salmankhanapp.adapters;

import android.content.Context;

import com.melritix.salmankhanapp.dataStructure.youtubeApi;

import java.util.ArrayList;

/**
 * Rows of a playlist's videos: medium thumbnail and title.
 */
public class SongsDRecycler extends RowsRecycler<youtubeApi> {

	/**
	 * A named subtype of OnReplyListener, so code outside the package can implement it.
	 */
	public interface OnListItemClickedListener extends OnReplyListener<youtubeApi> {
	}

	public SongsDRecycler(ArrayList<youtubeApi> itemList, Context context) {
		super(itemList, context);
	}

	public void setOnListItemClickedListener(OnListItemClickedListener listener) {
		this.listener = listener;
	}

	@Override
	String image(youtubeApi item) {
		// A null link anywhere in snippet, thumbnails or medium makes binding throw.
		return item.getSnippet().getThumbnails().getMedium().getUrl();
	}

	@Override
	String name(youtubeApi item) {
		return item.getSnippet().getTitle();
	}
}
