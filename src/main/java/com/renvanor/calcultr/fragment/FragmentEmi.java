package com.renvanor.calcultr.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.renvanor.calcultr.R;
import com.renvanor.calcultr.helper.AppConfig;
import com.renvanor.calcultr.helper.AppHelper;
import com.renvanor.calcultr.helper.SessionHelper;
import com.roger.catloadinglibrary.CatLoadingView;

import java.util.HashMap;
import java.util.Map;

/**
 * "My Task": the signed-in user's task counts for today, and the button that starts the task.
 */
public final class FragmentEmi extends BaseFragment {
    private TextView totalImpressionsText;
    private TextView remainingImpressionsText;
    private TextView totalClicksText;
    private TextView remainingClicksText;
    private TextView totalDownloadsText;
    private TextView remainingDownloadsText;
    private SessionHelper session;
    private AppHelper settings;
    private CatLoadingView loadingDialog;

    /**
     * These static accessors let the listeners reach private fields from the same package.
     */
    public static TextView getTotalImpressionsText(FragmentEmi fragment) {
        return fragment.totalImpressionsText;
    }

    public static TextView getRemainingImpressionsText(FragmentEmi fragment) {
        return fragment.remainingImpressionsText;
    }

    public static TextView getTotalClicksText(FragmentEmi fragment) {
        return fragment.totalClicksText;
    }

    public static TextView getRemainingClicksText(FragmentEmi fragment) {
        return fragment.remainingClicksText;
    }

    public static TextView getTotalDownloadsText(FragmentEmi fragment) {
        return fragment.totalDownloadsText;
    }

    public static TextView getRemainingDownloadsText(FragmentEmi fragment) {
        return fragment.remainingDownloadsText;
    }

    public static SessionHelper getSession(FragmentEmi fragment) {
        return fragment.session;
    }

    public CatLoadingView getLoadingDialog() {
        return loadingDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emi, container, false);
        session = new SessionHelper(requireContext());
        settings = new AppHelper(requireContext());
        loadingDialog = new CatLoadingView();
        totalImpressionsText = view.findViewById(R.id.tv_view_total);
        remainingImpressionsText = view.findViewById(R.id.tv_view_left);
        totalClicksText = view.findViewById(R.id.tv_click_total);
        remainingClicksText = view.findViewById(R.id.tv_click_left);
        totalDownloadsText = view.findViewById(R.id.tv_install_total);
        remainingDownloadsText = view.findViewById(R.id.tv_install_left);
        view.findViewById(R.id.btn_start).setOnClickListener(new EmiClickListener(this));
        if (AppConfig.INSTANCE.isNetworkAvailable(requireContext())) {
            loadCounts();
        }
        return view;
    }

    /**
     * Shows the loading view, then asks for today's counts; the listeners dismiss it.
     */
    private void loadCounts() {
        loadingDialog.show(requireActivity().getSupportFragmentManager(), "");
        StringRequest request = new StringRequest(Request.Method.POST,
                AppConfig.INSTANCE.getBaseUrl() + "Neptune/rtg_hhj/Task_Count",
                new EmiResponseListener(this), new EmiErrorListener(this)) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", session.getUserId());
                params.put("device_id", settings.getDeviceId());
                return params;
            }
        };
        Volley.newRequestQueue(requireContext()).add(request);
    }
}
