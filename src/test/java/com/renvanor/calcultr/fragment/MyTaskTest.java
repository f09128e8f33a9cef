package com.renvanor.calcultr.fragment;

import static com.renvanor.calcultr.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdView;
import com.renvanor.calcultr.R;
import com.renvanor.calcultr.activity.ActivityEMI;
import com.renvanor.calcultr.activity.MainActivity;
import com.renvanor.calcultr.helper.AppConfig;
import com.renvanor.calcultr.helper.ReciverClass;
import com.renvanor.calcultr.helper.SessionHelper;

import calcultr.server.Server;

import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyTaskTest {
    private static final int[] LEFT = {R.id.tv_view_left, R.id.tv_click_left, R.id.tv_install_left};
    private static final int[] ICONS = {R.id.iv_icon1, R.id.iv_icon2, R.id.iv_icon3};
    private final Application app = RuntimeEnvironment.getApplication();
    private Server server;
    private Properties saved;

    @Before
    public void setUp() {
        server = server();
        saved = (Properties) server.settings.clone();
        server.settings.setProperty("views_per_day", "4");
        server.settings.setProperty("clicks_per_day", "3");
        server.settings.setProperty("installs_per_day", "2");
        ReciverClass.Companion.setRegistered(false);
    }

    @After
    public void restoreSettings() {
        server.settings.clear();
        server.settings.putAll(saved);
    }

    private static View myTask(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.flContent).getView();
    }

    /** My Task in the main screen, once the server's counts are shown. */
    private static View counts(MainActivity main) {
        View view = myTask(main);
        waitFor(() -> text(view, R.id.tv_install_left).length() > 0);
        return view;
    }

    /** Starts the task from My Task; the task screen, once its banners are built. */
    private static ActivityController<ActivityEMI> taskScreen(MainActivity main) {
        counts(main).findViewById(R.id.btn_start).performClick();
        ActivityController<ActivityEMI> task = Robolectric.buildActivity(ActivityEMI.class, nextStarted()).setup();
        waitFor(() -> ((ViewGroup) task.get().findViewById(R.id.lly_banner3)).getChildCount() > 0);
        return task;
    }

    @Test
    public void myTaskShowsTodaysCountsFromTheServer() {
        MainActivity main = signedIn("9000000001");
        counts(main);
        String user = new SessionHelper(main).getUserId();
        server.recordDone(user, "view");
        server.recordDone(user, "click");
        server.recordDone(user, "click");
        int dialogs = ShadowDialog.getShownDialogs().size();
        View view = counts(open(MainActivity.class, null));
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        int[] ids = {R.id.tv_view_total, R.id.tv_view_left, R.id.tv_click_total, R.id.tv_click_left, R.id.tv_install_total, R.id.tv_install_left};
        String[] expected = {"4", "3", "3", "1", "2", "2"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(expected[i], text(view, ids[i]));
        }
        assertEquals(server.settings.getProperty("appSize"), AppConfig.INSTANCE.getAppSize());
        assertEquals("Click", AppConfig.INSTANCE.getNext());
    }

    @Test
    public void failedRequestOnlyDismissesTheLoadingAndUnknownSessionLogsOut() {
        MainActivity main = signedIn("9000000002");
        counts(main);
        String baseUrl = AppConfig.INSTANCE.getBaseUrl();
        AppConfig.INSTANCE.setBaseUrl("http://127.0.0.1:1/");
        try {
            int dialogs = ShadowDialog.getShownDialogs().size();
            MainActivity failed = open(MainActivity.class, null);
            waitFor(() -> ShadowDialog.getShownDialogs().size() > dialogs && !ShadowDialog.getLatestDialog().isShowing());
            assertEquals("", text(myTask(failed), R.id.tv_view_total));
            assertFalse(failed.isFinishing());
        } finally {
            AppConfig.INSTANCE.setBaseUrl(baseUrl);
        }

        server.reset();
        MainActivity unknown = open(MainActivity.class, null);
        Intent login = nextStarted();
        assertTrue(login.getComponent().getClassName().endsWith("ActivityLogin"));
        assertNull(new SessionHelper(unknown).getUserId());
        assertTrue(unknown.isFinishing());
        assertEquals("", text(myTask(unknown), R.id.tv_view_total));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void startOpensTheTaskScreenUntilNothingIsLeft() {
        server.settings.setProperty("views_per_day", "0");
        server.settings.setProperty("clicks_per_day", "0");
        server.settings.setProperty("installs_per_day", "1");
        MainActivity main = signedIn("9000000003");
        counts(main).findViewById(R.id.btn_start).performClick();
        assertTrue(nextStarted().getComponent().getClassName().endsWith("ActivityEMI"));

        server.recordDone(new SessionHelper(main).getUserId(), "install");
        View done = counts(open(MainActivity.class, null));
        for (int id : LEFT) {
            assertEquals("0", text(done, id));
        }
        done.findViewById(R.id.btn_start).performClick();
        assertEquals("Your task is complete for today", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void bannerTapOnTheTaskScreenDoesTheClickTask() {
        ActivityEMI task = taskScreen(signedIn("9000000004")).get();
        int[] containers = {R.id.lly_banner1, R.id.lly_banner2, R.id.lly_banner3};
        String[] keys = {"Banner", "Banner1", "Banner2"};
        for (int i = 0; i < 3; i++) {
            ViewGroup container = task.findViewById(containers[i]);
            assertEquals(1, container.getChildCount());
            assertEquals(server.settings.getProperty(keys[i]), ((AdView) container.getChildAt(0)).placementId);
            assertEquals(View.GONE, task.findViewById(ICONS[i]).getVisibility());
        }
        for (int banner : containers) {
            ShadowToast.reset();
            ((ViewGroup) task.findViewById(banner)).getChildAt(0).performClick();
            for (int id : ICONS) {
                assertEquals(View.VISIBLE, task.findViewById(id).getVisibility());
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Click task done", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(ReciverClass.Companion.getRegistered());
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:a.b"))));
    }

    @Test
    public void installTaskListensForInstallsWhileTheScreenLasts() {
        server.settings.setProperty("clicks_per_day", "0");
        ActivityController<ActivityEMI> task = taskScreen(signedIn("9000000005"));
        assertEquals("Install", AppConfig.INSTANCE.getNext());
        ((ViewGroup) task.get().findViewById(R.id.lly_banner1)).getChildAt(0).performClick();
        assertEquals(View.VISIBLE, task.get().findViewById(R.id.iv_icon3).getVisibility());
        assertTrue(ReciverClass.Companion.getRegistered());
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game"));
        app.sendBroadcast(added);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Installed com.example.game", ShadowToast.getTextOfLatestToast());

        task.pause().stop().destroy();
        assertFalse(ReciverClass.Companion.getRegistered());
        assertFalse(shadowOf(app).hasReceiverForIntent(added));
    }
}
