/*
 * Click handler that first dismisses its AlertDialog and then asks the owning RechargeFragment to
 * refresh its balance.
 */
package com.renvanor.calcultr.fragment;

import android.app.AlertDialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
    final RechargeFragment owner;
    final AlertDialog dialog;

    @Override
    public final void onClick(View it) {
        this.dialog.dismiss();
        RechargeFragment.refreshBalance(this.owner);
    }

    DialogDismissListener(RechargeFragment owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
}
