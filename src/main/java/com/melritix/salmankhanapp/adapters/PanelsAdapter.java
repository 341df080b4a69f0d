/*
 * Shows a list of PenalDS panels, each row holding the panel name and a two-column grid of the
 * panel's items rendered by MoviesRecycler. Tapping "see more" fetches the full panel by its ID
 * over HTTP while a blocking dialog is up. The parsed result goes into the static AppData.webdata
 * and AppData.PanelDetail, and then ListActivity opens with only the position and name as extras,
 * so that screen must read the details from AppData. The pos field carries the tapped row from the
 * click to the response callback.
 */
package com.melritix.salmankhanapp.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

import java.util.ArrayList;

public class PanelsAdapter extends BaseAdapter {


	private ArrayList<PenalDS> mylist;
	private Context context;
	/**
	 * Row whose "see more" was tapped last; set before the request and read when the response
	 * arrives.
	 */
	private int pos;

	public PanelsAdapter(ArrayList<PenalDS> mylist, Context context) {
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
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = View.inflate(context, R.layout.panel_adapter, null);
		CardView cardView = view.findViewById(R.id.card_view);
		TextView panelName = view.findViewById(R.id.panelName);
		TextView seeMore = view.findViewById(R.id.seeMore);
		RecyclerView panelRecycler = view.findViewById(R.id.panelRecycler);


		panelName.setText(mylist.get(position).getName());

		seeMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stored in the field because the response handler runs later and needs the row to
				// look up the name.
				pos = position;
				getpenalData(mylist.get(position).getID());
			}
		});

		// Each row gets a new MoviesRecycler over the panel's items, laid out two per line.
		MoviesRecycler adapter = new MoviesRecycler(context, mylist.get(position).getPenalItem());
		panelRecycler.setAdapter(adapter);
		panelRecycler.setLayoutManager(new GridLayoutManager(context, 2));
		cardView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		view.setTag(mylist.get(position).getID());
		return view;
	}

	/**
	 * Shows a non-cancelable dialog, requests the panel by ID, and on success rebuilds
	 * AppData.PanelDetail from the response before opening ListActivity.
	 */
	private void getpenalData(int panelID) {
		final ProgressDialog progressBar = new ProgressDialog(context);
		progressBar.setMessage("Getting Data...");
		progressBar.setCancelable(false);
		progressBar.show();
		RequestParams rp = new RequestParams();
		rp.put("PenalID", panelID);
		AsyncHttpClient client = new AsyncHttpClient();
		client.get("http://service.panels.example/excel.asmx/GetAppPenalByPenalID", rp, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				progressBar.dismiss();
				// Cleared first, so a bad or empty response leaves the list empty and shows the
				// not-found toast rather than old data.
				AppData.PanelDetail.clear();
				Gson gson = new Gson();
				// Malformed JSON sets webdata to null instead of throwing; a null Penal list is
				// treated the same as an empty one.
				try {
					AppData.webdata = gson.fromJson(responseString, Webdata.class);
				} catch (JsonSyntaxException e) {
					AppData.webdata = null;
				}
				if (AppData.webdata != null && AppData.webdata.Penal != null) {
					AppData.PanelDetail.addAll(AppData.webdata.Penal);
				}
				if (!AppData.PanelDetail.isEmpty()) {
					// Only the position and name travel as extras; the panel details are passed
					// through AppData.PanelDetail.
					Intent intent = new Intent(context, ListActivity.class);
					intent.putExtra("position", pos);
					intent.putExtra("name", mylist.get(pos).getName());
					context.startActivity(intent);
				} else {
					Toast.makeText(context, "Requested resource not found", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				progressBar.dismiss();
				// 404 and an empty result both show "not found", 500 shows the server error with
				// its throwable, and any other status shows the general connection message.
				if (statusCode == 404) {
					Toast.makeText(context, "Requested resource not found", Toast.LENGTH_LONG).show();
				} else if (statusCode == 500) {
					Toast.makeText(context, "Something went wrong at server end   " + throwable, Toast.LENGTH_LONG).show();
				}
				// When Http response code other than 404, 500
				else {
					Toast.makeText(context, "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running]", Toast.LENGTH_LONG).show();
				}
			}
		});
	}
}
