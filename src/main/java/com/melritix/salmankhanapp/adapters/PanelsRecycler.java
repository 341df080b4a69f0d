/*
 * Binds a list of PenalDS panels into cards. Each card shows the panel name, a two-column grid of
 * its items driven by MoviesRecycler, and a "see more" button; only the first card also shows the
 * description from AppData.setUp. Tapping "see more" stores the card index in pos and calls
 * getpenalData. That method fetches the panel's items over HTTP while a progress dialog is up,
 * parses the JSON into AppData.webdata with Gson and copies its Penal list into the shared
 * AppData.PanelDetail. If that list ends up non-empty, ListActivity starts with the stored index
 * and the panel name; otherwise, and on HTTP failure, a toast is shown.
 */
package com.melritix.salmankhanapp.adapters;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.melritix.salmankhanapp.R;
import com.melritix.salmankhanapp.abstractClasses.AppData;
import com.melritix.salmankhanapp.activities.ListActivity;
import com.melritix.salmankhanapp.dataStructure.PenalDS;
import com.melritix.salmankhanapp.dataStructure.Webdata;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class PanelsRecycler extends RecyclerView.Adapter<PanelsRecycler.RecyclerViewHolders> {

    private List<PenalDS> itemList;
    private Context context;
    /**
     * Index of the card whose "see more" was tapped last; the click listener sets it before the
     * request starts, and the success callback reads it back to fill the ListActivity extras.
     */
    private int pos;

    public PanelsRecycler(Context context, List<PenalDS> itemList) {
        this.itemList = itemList;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root layout params in panel_adapter are not resolved
        // against the RecyclerView.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.panel_adapter, null);
        return new RecyclerViewHolders(layoutView);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerViewHolders holders, @SuppressLint("RecyclerView") final int position) {

        // Only row 0 shows the scroll area with the description. Holders are recycled, so every
        // branch sets the visibility explicitly; otherwise a reused row could keep a stale visible
        // or hidden state.
        if (position == 0)
        {
            holders.scrollView.setVisibility(View.VISIBLE);
            // The description is shown only when it is neither null nor empty, and it is parsed as
            // HTML, so "<b>Hi</b>" renders as a bold "Hi".
            if (AppData.setUp.getDescription() != null)
            {
                if (!AppData.setUp.getDescription().equals(""))
                {
                    holders.desTv.setVisibility(View.VISIBLE);
                    holders.desTv.setText(Html.fromHtml(AppData.setUp.getDescription()));

                }else
                {
                    holders.desTv.setVisibility(View.GONE);
                }
            }else
            {
                holders.desTv.setVisibility(View.GONE);
            }
        }else
        {
            holders.scrollView.setVisibility(View.GONE);
        }

        holders.nameTv.setText(itemList.get(position).getName());
        // Tints the button with the shared toolbar colour string, parsed by Color.parseColor;
        // "#FF0000", for example, gives red.
        holders.seeMoreTv.setBackgroundColor(Color.parseColor(AppData.setUp.getToolBarColor()));
        holders.seeMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves the bound position for the async callback, then requests this panel's
                // items by its ID.
                pos = position;
                getpenalData(itemList.get(position).getID());
            }
        });

        // A fresh MoviesRecycler and two-column grid are created on every bind, so a recycled
        // holder always shows the items of the panel it is bound to now.
        MoviesRecycler recycler = new MoviesRecycler(context, itemList.get(position).getPenalItem());
        holders.recyclerView.setAdapter(recycler);
        holders.recyclerView.setLayoutManager(new GridLayoutManager(context, 2));

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Caches the views of one inflated card, so binding does not repeat findViewById.
     */
    static class RecyclerViewHolders extends RecyclerView.ViewHolder {

        CardView cardView;
        TextView nameTv,seeMoreTv,desTv;
        ScrollView scrollView;
        RecyclerView recyclerView;

        RecyclerViewHolders(View itemView) {
            super(itemView);

            cardView = itemView.findViewById(R.id.card_view);
            nameTv = itemView.findViewById(R.id.panelName);
            seeMoreTv = itemView.findViewById(R.id.seeMore);
            scrollView = itemView.findViewById(R.id.lol);
            desTv = itemView.findViewById(R.id.description);
            recyclerView = itemView.findViewById(R.id.panelRecycler);

        }
    }

    /**
     * Shows a progress dialog that cannot be cancelled, then sends an asynchronous GET with
     * PenalID as a query parameter; the success and failure callbacks each dismiss the dialog
     * before acting on the result.
     */
    private void getpenalData(int penalID)
    {
        final ProgressDialog progressBar = new ProgressDialog(context);
        progressBar.setMessage("Getting Data...");
        progressBar.setCancelable(false);
        progressBar.show();
        RequestParams params = new RequestParams();
        params.put("PenalID", penalID);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get("http://data.example/DataCollector.asmx/GetAllPenalItemsByPenalID", params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                progressBar.dismiss();
                // PanelDetail is cleared first, so a failed parse or an empty reply leaves it
                // empty and leads to the toast rather than to stale entries from an earlier panel.
                AppData.PanelDetail.clear();
                Gson gson = new Gson();
                // Malformed JSON sets AppData.webdata to null instead of throwing, so the null
                // checks below cover both bad input and a missing or null Penal array.
                try {
                    AppData.webdata = gson.fromJson(responseString,Webdata.class);
                } catch (JsonSyntaxException e) {
                    AppData.webdata = null;
                }
                if (AppData.webdata != null && AppData.webdata.Penal != null) {
                    AppData.PanelDetail.addAll(AppData.webdata.Penal);
                }
                // An empty list, whether from a parse failure, an absent Penal field or an empty
                // array, is reported with the same toast used for HTTP 404.
                if (!AppData.PanelDetail.isEmpty())
                {
                    Intent i = new Intent(context, ListActivity.class);
                    i.putExtra("position",pos);
                    i.putExtra("name", itemList.get(pos).getName());
                    context.startActivity(i);
                }else
                {
                    Toast.makeText(context, "Requested resource not found", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                progressBar.dismiss();
                // 404 and 500 get their own messages; any other status code falls through to the
                // generic connectivity message.
                if (statusCode == 404) {
                    Toast.makeText(context, "Requested resource not found", Toast.LENGTH_LONG).show();
                } else if (statusCode == 500) {
                    Toast.makeText(context, "Something went wrong at server end   " + throwable, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context,
                            "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running]",
                            Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onStart() {
                // called before request is started

            }

        });
    }
}
