package com.renvanor.calcultr;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvanor.calcultr.activity.ActivityLogin;
import com.renvanor.calcultr.activity.ActivityRegistration;
import com.renvanor.calcultr.activity.ActivitySplash;
import com.renvanor.calcultr.activity.MainActivity;

import calcultr.server.Server;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app as its users do: the server stand-in, the splash, registration and login.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /** The server stand-in, emptied, with its settings as its file gives them. */
    public static Server server() {
        Server server = Server.ensureStarted();
        server.reset();
        return server;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for the app to start an activity and returns its intent. */
    public static Intent nextStarted() {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The splash, until it opens the login screen: the config and the base URL are stored. */
    public static ActivityLogin startApp() {
        open(ActivitySplash.class, null);
        Intent login = nextStarted();
        assertTrue(login.getComponent().getClassName().endsWith("ActivityLogin"));
        return open(ActivityLogin.class, login);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Registers a user through the registration screen; returns the server's answer. */
    public static String register(String referral, String name, String mobile, String password) {
        ActivityRegistration screen = open(ActivityRegistration.class, null);
        type(screen, R.id.ed_referal, referral);
        type(screen, R.id.ed_name, name);
        type(screen, R.id.ed_mob, mobile);
        type(screen, R.id.ed_email, name + "@example.com");
        type(screen, R.id.ed_pass, password);
        type(screen, R.id.ed_cpass, password);
        screen.findViewById(R.id.btn_register).performClick();
        waitFor(() -> {
            try {
                return screen.getInfo() != null;
            } catch (RuntimeException notYet) {
                return false;
            }
        });
        return screen.getInfo();
    }

    /** Logs in through the login screen and opens the main screen it starts. */
    public static MainActivity logIn(ActivityLogin login, String mobile, String password) {
        type(login, R.id.ed_mob, mobile);
        type(login, R.id.ed_pass, password);
        login.findViewById(R.id.btn_login).performClick();
        Intent main = nextStarted();
        assertNotNull(main);
        return open(MainActivity.class, main);
    }

    /** A new user, registered with some referral code and signed in: the main screen. */
    public static MainActivity signedIn(String mobile) {
        ActivityLogin login = startApp();
        register("CAL0XYZ", "User " + mobile, mobile, "secret");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return logIn(login, mobile, "secret");
    }
}
