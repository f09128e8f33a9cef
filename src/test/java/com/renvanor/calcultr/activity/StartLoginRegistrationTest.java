package com.renvanor.calcultr.activity;

import static com.renvanor.calcultr.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.renvanor.calcultr.R;
import com.renvanor.calcultr.helper.AppConfig;
import com.renvanor.calcultr.helper.SessionHelper;

import calcultr.server.Server;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartLoginRegistrationTest {
    private Server server;

    @Before
    public void setUp() {
        server = server();
    }

    @Test
    public void startStoresTheServersConfigAndOpensLogin() {
        AppConfig.INSTANCE.setBanner(null);
        ActivitySplash.Companion.setLaunchHelper(null);
        startApp();
        assertEquals("http://127.0.0.1:" + System.getProperty("server.port") + "/", AppConfig.INSTANCE.getBaseUrl());
        assertEquals(server.settings.getProperty("Banner"), AppConfig.INSTANCE.getBanner());
        assertEquals(server.settings.getProperty("Interstial"), AppConfig.INSTANCE.getInterstitial());
        assertEquals(server.settings.getProperty("Privacy"), AppConfig.INSTANCE.getPrivacy());
        assertNotNull(ActivitySplash.Companion.getLaunchHelper());
    }

    @Test
    public void offlineStartSendsNothing() throws Exception {
        AppConfig.INSTANCE.setBanner(null);
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        open(ActivitySplash.class, null);
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(AppConfig.INSTANCE.getBanner());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void configFailureIsReportedAndTheVersionCheckStillRuns() {
        ActivitySplash splash = open(ActivitySplash.class, null);
        nextStarted();
        new SplashErrorListener(splash).onErrorResponse(new VolleyError("no config"));
        assertTrue(nextStarted().getComponent().getClassName().endsWith("ActivityLogin"));
        assertTrue(ShadowLog.getLogsForTag("Advertcode").stream().anyMatch(log -> log.msg.contains("Failure responce--com.android.volley.VolleyError: no config")));

        new SplashErrorListener(splash).onErrorResponse(new VolleyError(new java.net.SocketException("Network is unreachable")));
        assertEquals("Network is Unrechable", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newerStoreVersionAsksToUpdate() {
        ActivitySplash splash = open(ActivitySplash.class, null);
        nextStarted();
        splash.new VersionCheckTask().onPostExecute("2.5");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        dialog.findViewById(R.id.btnyes).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.renvanor.calcultr", store.getDataString());
        assertFalse(dialog.isShowing());

        splash.new VersionCheckTask().onPostExecute("1.0");
        assertTrue(nextStarted().getComponent().getClassName().endsWith("ActivityLogin"));

        splash.new VersionCheckTask().onPostExecute("2.5");
        AlertDialog exitDialog = ShadowAlertDialog.getLatestAlertDialog();
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission permission) {
            }
        });
        try {
            exitDialog.findViewById(R.id.btnno).performClick();
            fail("the app did not end");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        assertFalse(exitDialog.isShowing());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void registeredUserLogsInAndTheSessionIsKept() {
        ActivityLogin login = startApp();
        login.findViewById(R.id.tv_register).performClick();
        assertTrue(nextStarted().getComponent().getClassName().endsWith("ActivityRegistration"));
        assertEquals("Registration successful", register("CAL9ABC", "Asha", "9876543210", "pw1"));
        assertTrue(nextStarted().getComponent().getClassName().endsWith("ActivityLogin"));
        assertEquals("Mobile number already registered", register("CAL9ABC", "Ravi", "9876543210", "pw2"));

        MainActivity main = logIn(login, "9876543210", "pw1");
        SessionHelper session = new SessionHelper(main);
        assertEquals("1", session.getUserId());
        assertEquals("Asha", session.userName());
        assertEquals("9876543210", session.getMobile());
        assertTrue(session.getReferral().startsWith("CAL1"));
        assertNotNull(session.getToken());
        assertTrue(login.isFinishing());
    }

    @Test
    public void refusedOrIncompleteLoginStaysOnTheScreen() {
        ActivityLogin login = startApp();
        register("CAL9ABC", "Asha", "9876543210", "pw1");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        for (String[] attempt : new String[][] {{"9876543210", "wrong", "Wrong password"}, {"9000000000", "pw1", "Mobile number not registered"}}) {
            type(login, R.id.ed_mob, attempt[0]);
            type(login, R.id.ed_pass, attempt[1]);
            login.findViewById(R.id.btn_login).performClick();
            waitFor(() -> attempt[2].equals(ShadowToast.getTextOfLatestToast()));
        }
        type(login, R.id.ed_pass, "");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Please enter password", ((EditText) login.findViewById(R.id.ed_pass)).getError());
        type(login, R.id.ed_mob, "");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Please enter mobile number", ((EditText) login.findViewById(R.id.ed_mob)).getError());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void registrationMarksTheFirstWrongFieldInOrder() {
        ActivityRegistration screen = open(ActivityRegistration.class, null);
        String[][] steps = {
                {"", "Please enter refferal code"},
                {"CAL1AAA", "Please enter name"},
                {"Asha", "Please enter mobile number"},
                {"98765", "Please enter mobile number"},
                {"9876543210", "Please enter password"},
                {"pw1", "Password not match"}};
        int[] fields = {R.id.ed_referal, R.id.ed_name, R.id.ed_mob, R.id.ed_mob, R.id.ed_pass, R.id.ed_cpass};
        for (int i = 0; i < steps.length; i++) {
            if (i > 0) {
                type(screen, fields[i - 1], steps[i][0]);
            }
            screen.findViewById(R.id.btn_register).performClick();
            assertEquals(steps[i][1], ((EditText) screen.findViewById(fields[i])).getError());
        }
        type(screen, R.id.ed_cpass, "pw2");
        screen.findViewById(R.id.btn_register).performClick();
        assertEquals("Password not match", ((EditText) screen.findViewById(R.id.ed_cpass)).getError());

        screen.onBackPressed();
        assertTrue(nextStarted().getComponent().getClassName().endsWith("ActivityLogin"));
        assertTrue(screen.isFinishing());
    }
}
