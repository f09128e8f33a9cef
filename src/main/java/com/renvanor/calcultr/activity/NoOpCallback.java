package com.renvanor.calcultr.activity;

/**
 * Invoking this callback has no effect.
 */
public final class NoOpCallback implements renvanor.calcultr.oa.g {
    NoOpCallback() {
    }

    @Override
    public void a() {
    }
}
