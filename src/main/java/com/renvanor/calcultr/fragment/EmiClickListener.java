/*
 * Reacts to a click for FragmentEmi by reading three remaining-count labels from it:
 * getRemainingImpressionsText, getRemainingClicksText and getRemainingDownloadsText. When all
 * three read "0", it shows a toast saying the task is complete for today and stops. Otherwise it
 * opens ActivityEMI, but only while AppConfig reports itself not enabled.
 */
package com.renvanor.calcultr.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.renvanor.calcultr.activity.ActivityEMI;
import com.renvanor.calcultr.helper.AppConfig;
import com.sdsmdg.tastytoast.TastyToast;

import kotlin.text.StringsKt;

final class EmiClickListener implements View.OnClickListener {
    final FragmentEmi emi;

    EmiClickListener(FragmentEmi emi) {
        this.emi = emi;
    }

    @Override
    public final void onClick(View view) {
        TextView remainingImpressionsText = FragmentEmi.getRemainingImpressionsText(this.emi);
        if (remainingImpressionsText == null) {
            renvanor.calcultr.ua.c.a();
        }
        // The labels are checked in order: impressions, then clicks, then downloads. The compare
        // ignores case. The first label that is not "0" (say "5") jumps straight to the launch
        // check, so the toast needs all three to be "0".
        if (StringsKt.equals(remainingImpressionsText.getText().toString(), "0", true)) {
            remainingImpressionsText = FragmentEmi.getRemainingClicksText(this.emi);
            if (remainingImpressionsText == null) {
                renvanor.calcultr.ua.c.a();
            }
            if (StringsKt.equals(remainingImpressionsText.getText().toString(), "0", true)) {
                remainingImpressionsText = FragmentEmi.getRemainingDownloadsText(this.emi);
                if (remainingImpressionsText == null) {
                    renvanor.calcultr.ua.c.a();
                }
                if (StringsKt.equals(remainingImpressionsText.getText().toString(), "0", true)) {
                    FragmentActivity it = this.emi.getActivity();
                    if (it != null) {
                        TastyToast.makeText(it, "Your task is complete for today", 0, 6).show();
                        return;
                    } else {
                        renvanor.calcultr.ua.c.a();
                        throw null;
                    }
                }
            }
        }
        // When AppConfig.isEnabled() is true, a click with work left does nothing at all.
        if (!AppConfig.INSTANCE.isEnabled()) {
            Intent i = new Intent(this.emi.requireContext(), ActivityEMI.class);
            this.emi.startActivity(i);
        }
    }
}
