/*
 * Fragment that shows a list of groups between a top and a bottom banner ad. onCreateView inflates
 * the layout, builds the AppHelper and SessionHelper, and attaches and loads both ads. Then, if
 * the network is up and AppHelper says the data is not yet loaded, it either marks the data as
 * loaded (when AppConfig is enabled) or calls loadGroups. loadGroups shows the CatLoadingView and
 * queues a Retrofit request carrying the user and device ids. GroupListCallback handles the reply
 * and reaches this fragment's list, empty layout, session and items through the static getters.
 */
package com.renvanor.calcultr.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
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
import renvanor.calcultr.model.GroupRequest;
import renvanor.calcultr.model.GroupResponse;

import java.util.ArrayList;
import java.util.HashMap;

public final class GroupFragment extends BaseFragment {
    private HashMap cache;
    /**
     * Filled by GroupListCallback and passed to each GroupAdapter it builds. Nothing in this class
     * clears it, so a second load appends to the first.
     */
    private final ArrayList<GroupResponse> groupItems = new ArrayList();
    private LinearLayout bottomAdLayout;
    private AdView bottomAdView;
    private LinearLayout emptyLayout;
    private ListView listView;
    /**
     * Created in onCreateView, so it is null before then; loadGroups and getLoadingView both rely
     * on onCreateView having run.
     */
    public CatLoadingView loadingView;
    private SessionHelper session;
    private AppHelper settings;
    private LinearLayout topAdLayout;
    private AdView topAdView;

    /**
     * These static accessors let GroupListCallback reach private state. The views and the session
     * they return stay null until onCreateView assigns them.
     */
    public static final ArrayList getGroupItems(GroupFragment fragment) {
        return fragment.groupItems;
    }

    public static final ListView getListView(GroupFragment fragment) {
        return fragment.listView;
    }

    public static final SessionHelper getSession(GroupFragment fragment) {
        return fragment.session;
    }

    public static final LinearLayout getEmptyLayout(GroupFragment fragment) {
        return fragment.emptyLayout;
    }

    /**
     * Must run after onCreateView. It needs loadingView, session and settings, and it needs the
     * host activity's fragment manager to show the dialog.
     */
    private final void loadGroups() {
        android.support.v4.app.DialogFragment dialog = this.loadingView;
        if (dialog == null) {
            renvanor.calcultr.ua.c.b("mView");
        }
        android.support.v4.app.FragmentActivity d = getActivity();
        if (d == null) {
            renvanor.calcultr.ua.c.a();
        }
        // The dialog is shown before the request is queued. GroupListCallback's onFailure
        // dismisses it, and so does onResponse for a null status.
        dialog.show(d.getSupportFragmentManager(), "");
        ApiService api = createApi();
        GroupRequest request = new GroupRequest();
        SessionHelper sessionHelper = this.session;
        if (sessionHelper == null) {
            renvanor.calcultr.ua.c.a();
        }
        request.setUserId(sessionHelper.getUserId());
        AppHelper appHelper = this.settings;
        if (appHelper == null) {
            renvanor.calcultr.ua.c.a();
        }
        request.setDeviceId(appHelper.getDeviceId());
        // enqueue runs the call asynchronously. The callback keeps this fragment and touches its
        // views when the reply arrives.
        api.getGroups(request).enqueue(new GroupListCallback(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        renvanor.calcultr.ua.c.b(inflater, "inflater");
        View mView = inflater.inflate(R.layout.fragment_group, container, false);
        Context context = requireContext();
        renvanor.calcultr.ua.c.a(context, "requireContext()");
        // settings must exist before the network branch below, which reads isDataLoaded and may
        // call loadGroups.
        this.settings = new AppHelper(context);
        this.listView = (ListView) mView.findViewById(R.id.lv_grp);
        this.emptyLayout = (LinearLayout) mView.findViewById(R.id.rl_nolist);
        Context it = requireContext();
        renvanor.calcultr.ua.c.a(it, "requireContext()");
        this.session = new SessionHelper(it);
        this.loadingView = new CatLoadingView();
        this.bottomAdLayout = (LinearLayout) mView.findViewById(R.id.lly_ad_bottom);
        this.topAdLayout = (LinearLayout) mView.findViewById(R.id.lly_ad_top);
        AdSettings.addTestDevice("99016368-55fa-4fd6-ae8d-5e49c1915150");
        android.support.v4.app.FragmentActivity baseActivity = getActivity();
        if (baseActivity == null) {
            renvanor.calcultr.ua.c.a();
        }
        // Both banners use the same ad unit id from AppConfig and the 50dp banner size. Each one
        // is added to its layout before loadAd is called.
        this.topAdView = new AdView(baseActivity, AppConfig.INSTANCE.getAdUnitId(), AdSize.BANNER_HEIGHT_50);
        baseActivity = getActivity();
        if (baseActivity == null) {
            renvanor.calcultr.ua.c.a();
        }
        this.bottomAdView = new AdView(baseActivity, AppConfig.INSTANCE.getAdUnitId(), AdSize.BANNER_HEIGHT_50);
        LinearLayout linearLayout = this.bottomAdLayout;
        if (linearLayout == null) {
            renvanor.calcultr.ua.c.a();
        }
        linearLayout.addView(this.bottomAdView);
        linearLayout = this.topAdLayout;
        if (linearLayout == null) {
            renvanor.calcultr.ua.c.a();
        }
        linearLayout.addView(this.topAdView);
        AdView adView = this.topAdView;
        if (adView == null) {
            renvanor.calcultr.ua.c.a();
        }
        adView.loadAd();
        adView = this.bottomAdView;
        if (adView == null) {
            renvanor.calcultr.ua.c.a();
        }
        adView.loadAd();
        AppConfig appConfig = AppConfig.INSTANCE;
        it = requireContext();
        renvanor.calcultr.ua.c.a(it, "requireContext()");
        // With no network, nothing is requested and the data-loaded flag is left alone. When the
        // data is already marked loaded, neither inner branch runs and the list stays as inflated.
        // When AppConfig is enabled, the flag is set with no request, so later views skip loading
        // too. loadGroups itself never sets the flag, so each new view requests the groups again.
        if (appConfig.isNetworkAvailable(it)) {
            AppHelper appHelper = this.settings;
            if (appHelper == null) {
                renvanor.calcultr.ua.c.a();
            }
            if (!appHelper.isDataLoaded()) {
                appConfig = AppConfig.INSTANCE;
                if (appConfig.isEnabled()) {
                    appHelper = this.settings;
                    if (appHelper == null) {
                        renvanor.calcultr.ua.c.a();
                    }
                    appHelper.setDataLoaded(true);
                } else {
                    loadGroups();
                }
            }
        } else {
            Activity activity = getActivity();
            if (activity == null) {
                renvanor.calcultr.ua.c.a();
            }
            TastyToast.makeText(activity.getApplicationContext(), "No internet connection", 0, 4);
        }
        return mView;
    }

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

    /**
     * Returns the dialog shown by loadGroups; GroupListCallback calls it to dismiss that dialog.
     */
    public final CatLoadingView getLoadingView() {
        CatLoadingView dialog = this.loadingView;
        if (dialog == null) {
            renvanor.calcultr.ua.c.b("mView");
        }
        return dialog;
    }
}
