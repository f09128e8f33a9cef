package com.renvanor.calcultr.activity;

import renvanor.calcultr.dialog.StyledDialogListener;

/**
 * Invoking this callback has no effect.
 */
public final class NoOpCallback implements StyledDialogListener {
    NoOpCallback() {
    }

    @Override
    public void onClick() {
    }
}
