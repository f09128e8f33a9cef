/*
 * Volley success callback for FragmentEmi. It dismisses the loading dialog, parses the reply
 * string as JSON, and then either logs the user out or fills the fragment's six total/remaining
 * labels and stores two values in AppConfig. A reply holding an "ex" key clears the session,
 * starts ActivityLogin in a new task and finishes the host activity. Otherwise the labels are set
 * in the order impressions, clicks, downloads, and then appSize and Next go to AppConfig.
 */
package com.renvanor.calcultr.fragment;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.renvanor.calcultr.activity.ActivityLogin;
import com.renvanor.calcultr.helper.AppConfig;
import com.renvanor.calcultr.helper.SessionHelper;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class EmiResponseListener implements Response.Listener<String> {
    final FragmentEmi emi;

    EmiResponseListener(FragmentEmi emi) {
        this.emi = emi;
    }

    @Override
    public final void onResponse(String response) {
        // Dismissed first, so the dialog closes even when parsing fails later.
        this.emi.getLoadingDialog().dismiss();
        try {
            JSONObject c = new JSONObject(response);
            Intent i;
            Activity d;
            // Only the key's presence matters; its value is never read.
            if (c.has("ex")) {
                SessionHelper session = FragmentEmi.getSession(this.emi);
                if (session != null) {
                    session.clearSession();
                    i = new Intent(this.emi.getActivity(), ActivityLogin.class);
                    // The login screen starts with CLEAR_TOP and NEW_TASK, and the host activity
                    // is finished right after, so the EMI screen is not left beneath it.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.emi.startActivity(i);
                    d = this.emi.getActivity();
                    if (d != null) {
                        d.finish();
                        return;
                    }
                    renvanor.calcultr.ua.c.a();
                    throw null;
                }
                renvanor.calcultr.ua.c.a();
                throw null;
            }
            TextView totalImpressionsText = FragmentEmi.getTotalImpressionsText(this.emi);
            if (totalImpressionsText != null) {
                // Each getString throws JSONException when its key is absent, and the catch below
                // only prints the trace. Labels set before the missing key keep their new text,
                // and later ones keep their old text. Example: a reply without "ClikLeft" updates
                // both impressions labels and total clicks, and then stops.
                totalImpressionsText.setText(c.getString("VwTot"));
                TextView remainingImpressionsText = FragmentEmi.getRemainingImpressionsText(this.emi);
                if (remainingImpressionsText != null) {
                    remainingImpressionsText.setText(c.getString("VwLeft"));
                    totalImpressionsText = FragmentEmi.getTotalClicksText(this.emi);
                    if (totalImpressionsText != null) {
                        totalImpressionsText.setText(c.getString("ClikTot"));
                        remainingImpressionsText = FragmentEmi.getRemainingClicksText(this.emi);
                        if (remainingImpressionsText != null) {
                            remainingImpressionsText.setText(c.getString("ClikLeft"));
                            totalImpressionsText = FragmentEmi.getTotalDownloadsText(this.emi);
                            if (totalImpressionsText != null) {
                                totalImpressionsText.setText(c.getString("InstllTot"));
                                remainingImpressionsText = FragmentEmi.getRemainingDownloadsText(this.emi);
                                if (remainingImpressionsText != null) {
                                    remainingImpressionsText.setText(c.getString("InstllLeft"));
                                    // appSize and Next are written only after all six labels are
                                    // set, so a reply missing any label key leaves AppConfig
                                    // unchanged.
                                    AppConfig.INSTANCE.setAppSize(c.getString("appSize"));
                                    AppConfig appConfig = AppConfig.INSTANCE;
                                    String next = c.getString("Next");
                                    renvanor.calcultr.ua.c.a(next, "c.getString(\"Next\")");
                                    appConfig.setNext(next);
                                    return;
                                }
                                renvanor.calcultr.ua.c.a();
                                throw null;
                            }
                            renvanor.calcultr.ua.c.a();
                            throw null;
                        }
                        renvanor.calcultr.ua.c.a();
                        throw null;
                    }
                    renvanor.calcultr.ua.c.a();
                    throw null;
                }
                renvanor.calcultr.ua.c.a();
                throw null;
            }
            renvanor.calcultr.ua.c.a();
            throw null;
        } catch (JSONException e) {
            // A reply that is not JSON, or that lacks a key, ends here with no message to the
            // user; the dialog has already been closed.
            e.printStackTrace();
        }
    }
}
