package com.renvanor.calcultr.activity;

import android.app.AlertDialog;
import android.view.View;

final class ExitDialogClickListener implements View.OnClickListener {
    final AlertDialog dialog;
    final ActivitySplash.VersionCheckTask task;

    ExitDialogClickListener(ActivitySplash.VersionCheckTask versionCheckTask, AlertDialog alertDialog) {
        this.task = versionCheckTask;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        // Dismiss before finishing so the dialog's window is not leaked by the finishing activity.
        this.dialog.dismiss();
        this.task.getActivity().finish();
        this.task.getActivity().finishAffinity();
        // Ends the whole process after the task's activities are cleared.
        System.exit(0);
    }
}
