/*
 * A BaseAdapter for list views over PlaylistDS entries: each row is a card with the entry's name
 * and, when an image URL is present, an image loaded by Picasso, and the entry's ID is stored as
 * the row view's tag.
 */
package com.melritix.salmankhanapp.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melritix.salmankhanapp.R;
import com.melritix.salmankhanapp.dataStructure.PlaylistDS;

import java.util.ArrayList;

public class PlaylistAdapter extends BaseAdapter {

    private ArrayList<PlaylistDS> mylist;
    private Context context;

    public PlaylistAdapter(ArrayList<PlaylistDS> mylist, Context context) {
        this.mylist = mylist;
        this.context = context;

    }

    @Override
    public int getCount() {
        return mylist.size();
    }

    @Override
    public Object getItem(int i) {
        return mylist.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the item ID.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // A new view is inflated on every call; the view passed in is not reused.
        view = View.inflate(context, R.layout.playlist_adapter,null);
        CardView cardView = view.findViewById(R.id.card_view);
        TextView name = view.findViewById(R.id.panelName);
        ImageView image = view.findViewById(R.id.cardViewImage);

        name.setText(mylist.get(i).getName());
        if (mylist.get(i).getImage() != null)
        {
            // Spaces are percent-encoded, so "a b.jpg" becomes "a%20b.jpg"; fit() scales the image
            // to the ImageView's bounds.
            String url = mylist.get(i).getImage().replace(" ","%20");
            Picasso.with(context).load(url).fit().into(image);
        }


        // Tagging the row with the playlist ID lets a click handler read it from the view.
        view.setTag(mylist.get(i).getID());
        return view;
    }
}
