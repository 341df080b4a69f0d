/*
 * Adapts RowsRecycler to panel items, showing each item's image and name; an item with a null
 * image shows no picture.
 */
package com.melritix.salmankhanapp.adapters;

import android.content.Context;

import com.melritix.salmankhanapp.dataStructure.PanelItemDS;

import java.util.ArrayList;

/**
 * Rows of a panel's items: image and name.
 */
public class SongsERecycler extends RowsRecycler<PanelItemDS> {

	public interface OnListItemClickedListener extends OnReplyListener<PanelItemDS> {
	}

	public SongsERecycler(ArrayList<PanelItemDS> itemList, Context context) {
		super(itemList, context);
	}

	/**
	 * Replaces any listener set before; passing null turns taps off.
	 */
	public void setOnListItemClickedListener(OnListItemClickedListener listener) {
		this.listener = listener;
	}

	@Override
	String image(PanelItemDS item) {
		return item.getImage();
	}

	@Override
	String name(PanelItemDS item) {
		return item.getName();
	}
}
