/*
 * Shows a paged, pull-to-refresh list of news items kept in the static AppData.NewsList, so the
 * list outlives this fragment's view. onCreateView either binds the cached list or starts
 * newsService for page AppData.row. Reaching the end of the list loads the next page, and each
 * successful response is appended to the shared list. Refresh and retry clear the list, reset the
 * row to 0 and set firstTime, so the next success builds a new adapter. Tapping an item reports a
 * view for it and opens NewsActivity, sometimes after a full-page ad, depending on the setup
 * flags.
 */
package com.melritix.salmankhanapp.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.melritix.salmankhanapp.R;
import com.melritix.salmankhanapp.abstractClasses.AppData;
import com.melritix.salmankhanapp.activities.MainActivity;
import com.melritix.salmankhanapp.activities.NewsActivity;
import com.melritix.salmankhanapp.adapters.NewsAdapter;
import com.melritix.salmankhanapp.dataStructure.Webdata;

import cz.msebera.android.httpclient.Header;

/**
 * Shows Bollywood news.
 */

public class NewsFragment extends Fragment {

    View view;
    SwipeRefreshLayout swipeRefreshLayout;
    ListView listView;
    Button retryBtn;
    TextView noNewsTv;

    /**
     * ProgressBar object, to show loading view when a user scrolls down listView to show more
     * news.
     */
    ProgressBar bottomPB;
    /**
     * ProgressBar object, to show loading view first time when a user open the news section.
     */
    ProgressBar mainPB;
    /**
     * This flag is set false when a user scrolls listView to the end so that won't call
     * web service twice when the web service calling is in progress and the user scrolls
     * listView again.
     */
    Boolean FlagForStopWebserviceCallTwiceInScroll = true;
    NewsAdapter newsAdapter;
    /**
     * These fields hold the last values reported by onScroll, so isScrollCompleted can test them
     * when the scroll state changes.
     */
    int currentFirstVisibleItem;
    int currentVisibleItemCount;
    int currentTotalItemCount;
    int currentScrollState;

    /**
     * This flag is used to show a newsAdapter only once when data is loaded first.
     */
    Boolean firstTime = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_news, container, false);

        getIds();

        // If the shared list already holds news from an earlier view, it is bound straight away
        // with no request, and firstTime is cleared so that later pages only notify the adapter.
        if (AppData.NewsList.isEmpty()) {
            getIds();
            newsService();
        } else {
            getIds();
            firstTime = false;
            setView();
        }

        return view;
    }

    /**
     * Initializes controls
     */
    private void getIds() {

        // An exception in any step here is caught and ignored, so controls wired after the failing
        // step are left without listeners.
        try {
            listView = view.findViewById(R.id.panelList);
            swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
            retryBtn = view.findViewById(R.id.retry);
            noNewsTv = view.findViewById(R.id.noNews);
            bottomPB = view.findViewById(R.id.progressBar);
            mainPB = view.findViewById(R.id.progressBarM);

            swipeRefreshLayout.setOnRefreshListener
                    (new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            // While firstTime is true, newsAdapter may still be null because
                            // setView has not run yet, so a refresh is ignored then; a failed
                            // first load is handled by the retry button instead.
                            if (!firstTime) {
                                // The list is cleared and the adapter notified before the request,
                                // so the old items disappear at once; row 0 restarts paging, and
                                // firstTime makes onSuccess call setView to build a new adapter.
                                AppData.NewsList.clear();
                                newsAdapter.notifyDataSetChanged();
                                AppData.row = 0;
                                firstTime = true;
                                newsService();
                            }

                        }
                    });

            /**
             * Tracks the scroll position of listView and loads the next page of news
             * when the user has scrolled to the end of the list.
             */
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Only a change of scroll state triggers the end-of-list check; onScroll just
                    // records the positions.
                    currentScrollState = scrollState;
                    isScrollCompleted();
                }

                @Override
                public void onScroll(AbsListView view, int first, int visibleCount, int total) {
                    currentFirstVisibleItem = first;
                    currentVisibleItemCount = visibleCount;
                    currentTotalItemCount = total;
                }

                private void isScrollCompleted() {
                    // This checks whether the last visible row is the last item: for example,
                    // first 15 plus visible 5 is at least total 20, so the end is reached. The
                    // flag must be true, which means no page request is in flight.
                    if (currentFirstVisibleItem + currentVisibleItemCount >= currentTotalItemCount && FlagForStopWebserviceCallTwiceInScroll) {
                        /** To do when listView reaches to last */
                        if (currentVisibleItemCount > 0 && currentScrollState == SCROLL_STATE_IDLE) {

                            // The jump to the end is posted so that it runs after the current
                            // scroll callback has returned.
                            listView.post(new Runnable() {
                                @Override
                                public void run() {
                                    listView.setSelection(listView.getCount());
                                }
                            });

                            bottomPB.setVisibility(View.VISIBLE);
                            // The row is incremented before the request, so newsService asks for
                            // the next page (row 0 becomes 1). Clearing the flag blocks further
                            // triggers until onSuccess or onFailure sets it back.
                            AppData.row++;
                            FlagForStopWebserviceCallTwiceInScroll = false;
                            newsService();
                        }


                    }
                }
            });

            /**
             * Reloads web service first time when it fails on calling.
             */
            retryBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Retry resets paging the same way refresh does, but shows the main progress
                    // bar instead of the swipe indicator.
                    AppData.NewsList.clear();
                    AppData.row = 0;
                    firstTime = true;
                    mainPB.setVisibility(View.VISIBLE);
                    newsService();

                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * Calls the news web service for the current row and shows the loaded news in listView.
     */
    private void newsService() {


        RequestParams requestParams = new RequestParams();
        // RowId is the page index taken from AppData.row, so any change to the row before this
        // call decides which page is fetched.
        requestParams.put("RowId", AppData.row);
        requestParams.put("AppID", AppData.appId);
        requestParams.put("Keyword", "");


        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        // The response can arrive after the fragment has left its activity, which is why both
        // callbacks check getActivity before touching the views.
        asyncHttpClient.get("http://feeds.sample-news.example/DataCollector.asmx/GetNews", requestParams, new TextHttpResponseHandler() {

            @Override
            public void onStart() {

            }

            /**
             * Hides the progress views, shows the retry button and a toast.
             */
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A null activity means the fragment is detached, so the view and toast updates
                // are skipped.
                if (getActivity() == null) {
                    return;
                }

                // A failed next page is asked for again on the next scroll to the end.
                if (!FlagForStopWebserviceCallTwiceInScroll) {
                    AppData.row--;
                    FlagForStopWebserviceCallTwiceInScroll = true;
                }
                swipeRefreshLayout.setRefreshing(false);
                bottomPB.setVisibility(View.GONE);
                // The retry button appears on any failure, including a failed next-page request.
                retryBtn.setVisibility(View.VISIBLE);
                noNewsTv.setVisibility(View.GONE);
                mainPB.setVisibility(View.GONE);

                Toast.makeText(getActivity(), "Something went wrong, Try again ", Toast.LENGTH_LONG).show();
            }

            /**
             * Parses json data, appends it to the news list and updates listView.
             */
            @Override
            public void onSuccess(int statusCode, Header[] headers, String str) {
                if (getActivity() == null) {
                    return;
                }

                bottomPB.setVisibility(View.GONE);
                retryBtn.setVisibility(View.GONE);
                noNewsTv.setVisibility(View.GONE);
                mainPB.setVisibility(View.GONE);

                Gson gson = new Gson();
                swipeRefreshLayout.setRefreshing(false);
                // The parsed response replaces AppData.webdata; Gson throws JsonSyntaxException if
                // the body is not valid JSON.
                AppData.webdata = gson.fromJson(str, Webdata.class);

                // Pages are appended, so the shared list grows page by page until a refresh or
                // retry clears it.
                AppData.NewsList.addAll(AppData.webdata.News);
                // Setting the flag back lets the next scroll to the end request another page.
                FlagForStopWebserviceCallTwiceInScroll = true;


                // The empty check looks at the whole list, so an empty later page just notifies
                // the adapter, and the toast appears only when nothing has been loaded at all.
                if (!AppData.NewsList.isEmpty()) {

                    // The first success builds the adapter. Later ones only notify it, because the
                    // adapter wraps the same list object that was just appended to.
                    if (firstTime){
                        firstTime = false;
                        setView();
                    }else
                        newsAdapter.notifyDataSetChanged();
                } else
                    Toast.makeText(getActivity(), "No data available.", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**Sets newsAdapter and sets set the listener for listview for onclick event and open the
     * news activity and also shows full page ad
     */
    private void setView() {
            // The adapter is given AppData.NewsList itself, so later addAll and clear calls on
            // that list show up after notifyDataSetChanged.
            newsAdapter = new NewsAdapter(AppData.NewsList, getActivity());
            listView.setAdapter(newsAdapter);

            /**Sets newsAdapter and sets set the listener for listview for onclick event and open the
             * news activity*/
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                    // The view count is reported on every tap, before any ad logic runs.
                    updateViews(AppData.NewsList.get(position).getID());
                    /**shows full page ad*/
                    if (AppData.setUp.getFullPageAd()) {
                        // With full-page ads on, one ad type shows the interstitial if it is
                        // loaded, or otherwise starts loading it and opens the article at once.
                        // Any other ad type shows the other ad, preloads the next one and opens
                        // the article at once.
                        if (AppData.setUp.getAdsType().equals("Admob")) {
                            // When the ad is shown, the article is opened from onAdClosed instead.
                            // That listener is set further down in this same click handler, so it
                            // is in place before the ad can close.
                            if (MainActivity.mInterstitialAd.isLoaded()) {
                                MainActivity.mInterstitialAd.show();
                            } else {
                                MainActivity.mInterstitialAd.loadAd(MainActivity.adRequest);
                                // firsttimeP is set to true on every path just before NewsActivity
                                // is opened.
                                AppData.firsttimeP = true;
                                // The extras keys are the ones NewsActivity receives. videoUrl is
                                // added only when the item has a video.
                                Intent intent = new Intent(getActivity(), NewsActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("name", AppData.NewsList.get(position).getName());
                                intent.putExtra("news", AppData.NewsList.get(position).getDetail());
                                intent.putExtra("webname", AppData.NewsList.get(position).getWebName());
                                intent.putExtra("icon", AppData.NewsList.get(position).getWebIcon());
                                intent.putExtra("date", AppData.NewsList.get(position).getDate());
                                if (AppData.NewsList.get(position).getVideo() != null) {
                                    intent.putExtra("videoUrl", AppData.NewsList.get(position).getVideo());
                                }
                                startActivity(intent);
                            }

                        } else {
                            // With this ad type, the article opens right away rather than waiting
                            // for the ad to close.
                            MainActivity.startAppAd.showAd();
                            MainActivity.startAppAd.loadAd();
                            AppData.firsttimeP = true;
                            Intent intent = new Intent(getActivity(), NewsActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("name", AppData.NewsList.get(position).getName());
                            intent.putExtra("news", AppData.NewsList.get(position).getDetail());
                            intent.putExtra("webname", AppData.NewsList.get(position).getWebName());
                            intent.putExtra("icon", AppData.NewsList.get(position).getWebIcon());
                            intent.putExtra("date", AppData.NewsList.get(position).getDate());
                            if (AppData.NewsList.get(position).getVideo() != null) {
                                intent.putExtra("videoUrl", AppData.NewsList.get(position).getVideo());
                            }
                            startActivity(intent);
                        }

                        // The listener is replaced on every ad-enabled tap and captures this tap's
                        // position. When the interstitial closes, it loads the next ad and opens
                        // that item.
                        MainActivity.mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {

                                super.onAdClosed();
                                AppData.firsttimeP = true;
                                MainActivity.mInterstitialAd.loadAd(MainActivity.adRequest);
                                Intent intent = new Intent(getActivity(), NewsActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("name", AppData.NewsList.get(position).getName());
                                intent.putExtra("news", AppData.NewsList.get(position).getDetail());
                                intent.putExtra("webname", AppData.NewsList.get(position).getWebName());
                                intent.putExtra("icon", AppData.NewsList.get(position).getWebIcon());
                                intent.putExtra("date", AppData.NewsList.get(position).getDate());
                                if (AppData.NewsList.get(position).getVideo() != null) {
                                    intent.putExtra("videoUrl", AppData.NewsList.get(position).getVideo());
                                }
                                startActivity(intent);
                            }
                        });
                    } else {
                        // Even with full-page ads off, an interstitial is still loaded before the
                        // article opens.
                        AppData.firsttimeP = true;
                        MainActivity.mInterstitialAd.loadAd(MainActivity.adRequest);
                        Intent intent = new Intent(getActivity(), NewsActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("name", AppData.NewsList.get(position).getName());
                        intent.putExtra("news", AppData.NewsList.get(position).getDetail());
                        intent.putExtra("webname", AppData.NewsList.get(position).getWebName());
                        intent.putExtra("icon", AppData.NewsList.get(position).getWebIcon());
                        intent.putExtra("date", AppData.NewsList.get(position).getDate());
                        if (AppData.NewsList.get(position).getVideo() != null) {
                            intent.putExtra("videoUrl", AppData.NewsList.get(position).getVideo());
                        }
                        startActivity(intent);

                    }
                }
            });
        }

    /**
     * Updates views count on the web service when clicks on the news
     */
    private void updateViews(int newsId) {

        // The call is fire-and-forget: all callbacks are empty, so a failure is silently ignored.
        RequestParams requestParams = new RequestParams();
        requestParams.put("NewsID", newsId);


        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.get("http://feeds.sample-news.example/DataCollector.asmx/UpdateNewsViews", requestParams, new TextHttpResponseHandler() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The title is set only when this fragment becomes the visible page and the shared action
        // bar exists.
        if (isVisibleToUser) {
            if (MainActivity.actionBar != null) {
                MainActivity.actionBar.setTitle("Bollywood Masala");
            }
        }
    }
}
