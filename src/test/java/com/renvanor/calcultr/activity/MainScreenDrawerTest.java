package com.renvanor.calcultr.activity;

import static com.renvanor.calcultr.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.renvanor.calcultr.R;
import com.renvanor.calcultr.fragment.FragmentEmi;
import com.renvanor.calcultr.fragment.GroupFragment;
import com.renvanor.calcultr.fragment.HistoryFragment;
import com.renvanor.calcultr.fragment.RechargeFragment;
import com.renvanor.calcultr.helper.SessionHelper;

import calcultr.server.Server;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenDrawerTest {
    private Server server;
    private MainActivity main;

    @Before
    public void setUp() {
        server = server();
        main = signedIn("9876500001");
        settle();
    }

    /** Runs queued work until no loading view is left. */
    private void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("") == null);
    }

    /** A tap on a drawer row, through the RecyclerView and its gesture detector. */
    private void tap(int position) {
        RecyclerView list = main.findViewById(R.id.drawerRecyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 2000);
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + 10, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void mainScreenShowsTheSessionTheDrawerAndMyTask() {
        SessionHelper session = new SessionHelper(main);
        assertEquals("Ref: " + session.getReferral() + "\nMo: 9876500001", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.flContent) instanceof FragmentEmi);
        assertNotNull(main.getSupportActionBar());
        RecyclerView list = main.findViewById(R.id.drawerRecyclerView);
        assertEquals(10, list.getAdapter().getItemCount());
        tap(9);
        View logoutRow = list.getLayoutManager().findViewByPosition(9);
        assertEquals("Logout", ((TextView) logoutRow.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(R.drawable.ic_exit, shadowOf(((android.widget.ImageView) logoutRow.findViewById(R.id.iv_icon)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void drawerRowsShowScreensAndOpenLinks() {
        Object[][] screens = {{0, "My Task", FragmentEmi.class}, {1, "Wallet", RechargeFragment.class},
                {2, "Wallet History", HistoryFragment.class}, {3, "Group", GroupFragment.class}};
        for (Object[] screen : screens) {
            tap((Integer) screen[0]);
            settle();
            assertEquals(screen[1], main.getSupportActionBar().getTitle());
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.flContent);
            assertSame(screen[2], shown.getClass());
            assertSame(shown, main.currentFragment);
        }
        String[][] links = {{"4", "subscribe"}, {"5", "JoinTelegram"}, {"8", "Privacy"}};
        for (String[] link : links) {
            tap(Integer.parseInt(link[0]));
            Intent view = started();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(server.settings.getProperty(link[1]), view.getDataString());
        }
        tap(6);
        assertEquals("https://play.google.com/store/apps/details?id=com.renvanor.calcultr", started().getDataString());
        tap(7);
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("Here is my referral code is:  " + new SessionHelper(main).getReferral()));

        ConnectivityManager manager = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        for (int row : new int[] {4, 5, 8}) {
            ShadowToast.reset();
            tap(row);
            assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
            assertNull(started());
        }
    }

    @Test
    public void logoutAsksAndOnlyOkEndsTheSession() {
        tap(9);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Logout", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals("Are you sure want to Logout ?", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        dialog.findViewById(R.id.dialog_negative).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        assertNull(started());
        assertNotNull(new SessionHelper(main).getUserId());

        tap(9);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_positive).performClick();
        assertNull(new SessionHelper(main).getUserId());
        assertTrue(started().getComponent().getClassName().endsWith("ActivityLogin"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void backClosesAnOpenDrawerElseOpensNotifications() {
        DrawerLayout drawer = main.findViewById(R.id.drawer);
        drawer.openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        assertNull(started());
        assertFalse(main.isFinishing());

        drawer.closeDrawer(GravityCompat.START, false);
        main.onBackPressed();
        assertTrue(started().getComponent().getClassName().endsWith("ActivityNotification"));
        assertTrue(main.isFinishing());
    }
}
