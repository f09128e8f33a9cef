package com.renvanor.calcultr.activity;

import android.app.AlertDialog;
import android.view.View;

final class ExitDialogClickListener implements View.OnClickListener {
    final AlertDialog $exitDialog;
    final ActivitySplash.VersionCheckTask this$0;

    ExitDialogClickListener(ActivitySplash.VersionCheckTask versionCheckTask, AlertDialog alertDialog) {
        this.this$0 = versionCheckTask;
        this.$exitDialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        // Dismiss before finishing so the dialog's window is not leaked by the finishing activity.
        this.$exitDialog.dismiss();
        this.this$0.getActivity().finish();
        this.this$0.getActivity().finishAffinity();
        // Ends the whole process after the task's activities are cleared.
        System.exit(0);
    }
}
