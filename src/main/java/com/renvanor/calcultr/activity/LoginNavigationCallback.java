package com.renvanor.calcultr.activity;

import android.content.Intent;

import com.renvanor.calcultr.helper.SessionHelper;

import renvanor.calcultr.dialog.StyledDialogListener;

public final class LoginNavigationCallback implements StyledDialogListener {
    final DrawerItemTouchListener activity;

    LoginNavigationCallback(DrawerItemTouchListener drawerItemTouchListener) {
        this.activity =  drawerItemTouchListener;
    }

    @Override
    public void onClick() {
        SessionHelper userSession = MainActivity.getUserSession(this.activity.activity);
        if (userSession == null) {
            renvanor.calcultr.ua.c.a();
        }
        // Logout runs first, so the login screen opens with the session already ended.
        userSession.clearSession();
        Intent intent = new Intent(this.activity.activity, ActivityLogin.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.activity.startActivity(intent);
        // Finishing removes this screen, so Back from login cannot return to it.
        this.activity.activity.finish();
    }
}
