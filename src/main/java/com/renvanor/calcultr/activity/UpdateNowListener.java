package com.renvanor.calcultr.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The update dialog's Yes: opens the app's store page and closes the dialog.
 */
final class UpdateNowListener implements View.OnClickListener {
    final AlertDialog dialog;
    final ActivitySplash.VersionCheckTask task;

    UpdateNowListener(ActivitySplash.VersionCheckTask versionCheckTask, AlertDialog alertDialog) {
        this.task = versionCheckTask;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        ActivitySplash activity = this.task.getActivity();
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        this.dialog.dismiss();
    }
}
