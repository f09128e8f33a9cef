/*
 * Fragment screen that shows a history list and fills a top and a bottom ad container with banner
 * views. On view creation it builds the session and preference helpers and finds its views. If the
 * network is up and the preference helper reports data not yet loaded, it either just sets that
 * flag or starts loadHistory. loadHistory shows a loading view and sends the user's mobile number
 * and device ID in an asynchronous request whose reply goes to HistoryListCallback. The static
 * accessors expose the item list, list view, session helper and empty-state layout to other
 * classes.
 */
package com.renvanor.calcultr.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renvanor.calcultr.R;
import com.renvanor.calcultr.helper.AppConfig;
import com.renvanor.calcultr.helper.AppHelper;
import com.renvanor.calcultr.helper.SessionHelper;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.roger.catloadinglibrary.CatLoadingView;
import com.sdsmdg.tastytoast.TastyToast;

import renvanor.calcultr.api.ApiService;
import renvanor.calcultr.model.HistoryItem;
import renvanor.calcultr.model.HistoryRequest;

import java.util.ArrayList;
import java.util.HashMap;

public final class HistoryFragment extends BaseFragment {
    /*
        * define members
     */
    private HashMap cache;
    /**
     * Created with the fragment and never replaced, so a reference obtained from getItems keeps
     * pointing at the same list.
     */
    private final ArrayList<HistoryItem> items = new ArrayList<HistoryItem>();

    private SessionHelper dbHelper;
    private AppHelper prefsHelper;
    private LinearLayout bottomAdContainer, topAdContainer;
    private LinearLayout rl_nolist;
    public CatLoadingView mView;
    private ListView list_his;
    private AdView topAdView;
    private AdView bottomAdView;

    /**
     * Static accessors that hand a fragment's private fields to other classes as they are. The
     * view and helper ones return null before onCreateView has run.
     */
    public static final ArrayList getItems(HistoryFragment fragment) {
        return fragment.items;
    }

    public static final ListView getHistoryList(HistoryFragment fragment) {
        return fragment.list_his;
    }

    public static final SessionHelper getDbHelper(HistoryFragment fragment) {
        return fragment.dbHelper;
    }

    public static final LinearLayout getEmptyLayout(HistoryFragment fragment) {
        return fragment.rl_nolist;
    }

    /**
     * Clears the cache map only if one exists; onDestroyView calls it.
     */
    @Override
    public void clearCache() {
        if (this.cache != null) {
            this.cache.clear();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearCache();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        Context context = this.requireContext();
        /*
            Initialize helpers
         */
        this.dbHelper = new SessionHelper(context);
        // Both helpers are built from a context fetched again; requireContext throws if the
        // fragment is not attached.
        context = this.requireContext();
        this.prefsHelper = new AppHelper(context);

        /*
            Initialize view components
         */
        this.list_his = view.findViewById(R.id.list_his);
        this.rl_nolist = view.findViewById(R.id.rl_nolist);
        // The loading view must exist before loadHistory runs, since both loadHistory and
        // getLoadingDialog throw IllegalStateException while mView is null.
        this.mView = new CatLoadingView();
        this.bottomAdContainer = view.findViewById(R.id.lly_ad_bottom);
        this.topAdContainer = view.findViewById(R.id.lly_ad_top);
        /*
            Create Ad
         */
        AdSettings.addTestDevice("99016368-55fa-4fd6-ae8d-5e49c1915150");
        Activity ad = this.getActivity();
        if (ad == null) {
            throw new NullPointerException();
        } else {
            // Both banners use the same ad unit ID and a 50-high banner size; the top one goes
            // into the top container and the bottom one into the bottom container.
            this.topAdView = new AdView(ad, AppConfig.INSTANCE.getAdUnitId(), AdSize.BANNER_HEIGHT_50);
            ad = this.getActivity();
            if (ad == null) {
                throw new NullPointerException();
            } else {
                this.bottomAdView = new AdView(ad, AppConfig.INSTANCE.getAdUnitId(), AdSize.BANNER_HEIGHT_50);
                LinearLayout bot = this.bottomAdContainer;
                if (bot == null) {
                    throw new NullPointerException();
                } else {
                    bot.addView(this.bottomAdView);
                    bot = this.topAdContainer;
                    if (bot == null) {
                        throw new NullPointerException();
                    } else {
                        bot.addView(this.topAdView);
                        if (AppConfig.INSTANCE.isNetworkAvailable(this.requireContext())) {
                            AppHelper helper = this.prefsHelper;
                            if (helper == null) {
                                throw new NullPointerException();
                            }

                            // History is fetched only when the data is not yet flagged as loaded
                            // and shouldRefresh returns false. When shouldRefresh is true, the
                            // flag is set and no request is sent.
                            if (!helper.isDataLoaded()) {
                                if (AppConfig.INSTANCE.shouldRefresh()) {
                                    helper = this.prefsHelper;
                                    if (helper == null) {
                                        throw new NullPointerException();
                                    }

                                    helper.setDataLoaded(true);
                                } else {
                                    this.loadHistory();
                                }
                            }
                        } else {
                            // With no network the list is not fetched and only a toast is shown;
                            // the view is still returned.
                            ad = this.getActivity();
                            if (ad != null) {
                                TastyToast.makeText(ad.getApplicationContext(), "No internet connection", 0, 4);
                            } else {
                                throw new NullPointerException();
                            }
                        }

                        return view;
                    }
                }
            }
        }
    }

    /**
     * Public accessor for the loading view that throws IllegalStateException instead of returning
     * null.
     */
    public final CatLoadingView getLoadingDialog() {
        CatLoadingView loadingView = this.mView;
        if (loadingView == null) {
            throw new IllegalStateException("lateinit property mView has not been initialized");
        }
        return loadingView;
    }

    /**
     * Shows the loading view first, then builds the request from the session's mobile number and
     * the preference helper's device ID and enqueues it. The result arrives later on
     * HistoryListCallback, so this method returns before any data is loaded.
     */
    private final void loadHistory() {
        CatLoadingView loadingView = this.mView;
        if (loadingView == null) {
            throw new IllegalStateException("lateinit property mView has not been initialized");
        }

        FragmentActivity activity = this.getActivity();
        if (activity == null) {
            throw new NullPointerException();
        }
        loadingView.show(activity.getSupportFragmentManager(), "");
        ApiService api = this.createApi();
        HistoryRequest request = new HistoryRequest();
        SessionHelper session = this.dbHelper;
        if (session == null) {
            throw new NullPointerException();
        } else {
            request.setMobile(session.getMobile());
            AppHelper helper = this.prefsHelper;
            if (helper == null) {
                throw new NullPointerException();
            } else {
                request.setDeviceId(helper.getDeviceId());
                // enqueue the request asynchronously
                api.getHistory(request).enqueue(new HistoryListCallback(this));
            }
        }
    }
}
