package com.renvanor.calcultr.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
    TapGestureListener() {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        renvanor.calcultr.ua.c.b(motionEvent, "e");
        return true;
    }
}
