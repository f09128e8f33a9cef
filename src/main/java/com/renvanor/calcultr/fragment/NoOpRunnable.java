/*
 * A single shared Runnable instance whose run() does nothing.
 */
package com.renvanor.calcultr.fragment;

final class NoOpRunnable implements Runnable {
    public static final NoOpRunnable INSTANCE = new NoOpRunnable();

    @Override
    public final void run() {
    }
}
