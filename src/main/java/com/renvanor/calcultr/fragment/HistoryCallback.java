package com.renvanor.calcultr.fragment;

import android.app.Activity;

import com.sdsmdg.tastytoast.TastyToast;

import kotlin.text.StringsKt;

import renvanor.calcultr.model.HistoryResponse;

/**
 * Handles the history reply for a RechargeFragment: it stores the reply data as the dialog text and
 * then opens the recharge dialog.
 */
public final class HistoryCallback implements retrofit2.Callback<HistoryResponse> {
    final RechargeFragment owner;

    @Override
    public void onResponse(retrofit2.Call<HistoryResponse> call, retrofit2.Response<HistoryResponse> response) {
        // The dialog is dismissed for every reply, before the body is read, so a null body throws
        // after the dialog has already closed.
        this.owner.getLoadingDialog().dismiss();
        if (response.code() == 200) {
            RechargeFragment fragment = owner;
            Object body = response.body();
            if (body == null) {
                throw new NullPointerException();
            } else {
                RechargeFragment.setResponseText(fragment, ((HistoryResponse) body).getData());
                RechargeFragment.openRechargeDialog(this.owner);
            }
        }

    }

    @Override
    public void onFailure(retrofit2.Call<HistoryResponse> call, Throwable t) {
        call.cancel();
        this.owner.getLoadingDialog().dismiss();
        // Throwable.toString() gives the class name, a colon and the message, which is the form of
        // the literal below. Other failures show no toast.
        String message = t.toString();
        if (StringsKt.equals(message, "java.net.SocketException: Network is unreachable", true)) {
            Activity activity = this.owner.getActivity();
            if (activity == null) {
                return;
            } else {
                TastyToast.makeText(activity.getApplicationContext(), "Network is Unrechable", 0, 2);
            }
        }

    }

    HistoryCallback(RechargeFragment owner) {
        this.owner = owner;
    }
}
