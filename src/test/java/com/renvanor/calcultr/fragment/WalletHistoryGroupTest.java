/*
 * Robolectric tests for the wallet (recharge), history and group screens, run against the
 * in-process server. Each test signs in, then registers friends with the user's referral code to
 * give the user a balance and a group. It then shows the screens through
 * MainActivity.replaceFragment and waits for their asynchronous replies to reach the views. Error
 * replies and network failures are fed straight into the screens' Retrofit callbacks, including
 * after the screens have been replaced.
 */
package com.renvanor.calcultr.fragment;

import static com.renvanor.calcultr.TestSupport.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.renvanor.calcultr.R;
import com.renvanor.calcultr.activity.ActivityLogin;
import com.renvanor.calcultr.activity.MainActivity;
import com.renvanor.calcultr.helper.SessionHelper;

import calcultr.server.Server;
import okhttp3.ResponseBody;
import renvanor.calcultr.model.BalanceRequest;
import renvanor.calcultr.model.GroupRequest;
import renvanor.calcultr.model.HistoryRequest;
import renvanor.calcultr.model.RechargeRequest;
import retrofit2.Response;

import java.io.IOException;
import java.net.SocketException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WalletHistoryGroupTest {
    /**
     * Supplies the settings the banner placements are checked against.
     */
    private Server server;
    /**
     * The signed-in main screen that every helper shows fragments in; the session test replaces it
     * with a fresh one on each pass.
     */
    private MainActivity main;

    /**
     * Every test begins signed in as 9000000001. Balances and lists then come only from the
     * invites and recharges the test itself makes.
     */
    @Before
    public void setUp() {
        server = server();
        main = signedIn("9000000001");
    }

    @Test
    public void walletShowsTheServersBalance() {
        // Two invitees bring the balance to 100, which is the server's minimum for a recharge, so
        // a transaction id is issued and the button is enabled.
        invite("9000000002", "9000000003");
        RechargeFragment wallet = wallet("100");
        assertTrue(wallet.getView().findViewById(R.id.btn_recahrge).isEnabled());
        assertEquals("100", text(wallet.getView(), R.id.et_amount));
        // TX1 shows that this balance call was the first to be given a transaction id in this
        // test.
        assertEquals("TX1", wallet.getTransactionId());
        assertBanners(wallet);
    }

    @Test
    public void rechargeIsRecordedAndTheBalanceShowsIt() {
        invite("9000000002", "9000000003");
        RechargeFragment wallet = wallet("100");
        // The amount is taken from the balance: 100 − 30 leaves 70.
        assertEquals("Recharge request of 30 received", recharge(wallet, "30"));
        // Waits for the wallet to fetch its balance again after the dialog is confirmed.
        waitFor(() -> "70".equals(text(wallet.getView(), R.id.tv_bal).trim()));
        // 70 is under the server's minimum: no recharge now
        assertFalse(wallet.getView().findViewById(R.id.btn_recahrge).isEnabled());
        // The minimum message replaces the amount in the field and is also shown as a toast.
        assertEquals("Minimum balance for recharge is 100", text(wallet.getView(), R.id.et_amount));
        assertEquals("Minimum balance for recharge is 100", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyOrRefusedAmountLeavesTheBalance() {
        invite("9000000002", "9000000003");
        RechargeFragment wallet = wallet("100");
        ((EditText) wallet.getView().findViewById(R.id.et_amount)).setText("");
        // An empty amount is refused on the screen itself with a toast, before any recharge
        // dialog.
        wallet.getView().findViewById(R.id.btn_recahrge).performClick();
        assertEquals("Enter Amount", ShadowToast.getTextOfLatestToast());

        // 500 is more than the balance of 100, so the server refuses it and records nothing.
        assertEquals("Insufficient balance", recharge(wallet, "500"));
        // The wallet still reloads after the refusal. Its second balance call gets TX2, and the
        // balance is unchanged.
        waitFor(() -> "TX2".equals(wallet.getTransactionId()));
        assertEquals("100", text(wallet.getView(), R.id.tv_bal).trim());
        assertTrue(wallet.getView().findViewById(R.id.btn_recahrge).isEnabled());
    }

    @Test
    public void historyListsTheRechargesNewestFirst() {
        invite("9000000002", "9000000003", "9000000004");
        // Three invitees give 150, which is 50 more than two invitees gave.
        RechargeFragment wallet = wallet("150");
        recharge(wallet, "10");
        // 150 − 10 = 140, then 140 − 40 = 100; each wait ensures the next request uses the
        // reloaded balance.
        waitFor(() -> "140".equals(text(wallet.getView(), R.id.tv_bal).trim()));
        recharge(wallet, "40");
        waitFor(() -> "100".equals(text(wallet.getView(), R.id.tv_bal).trim()));

        HistoryFragment history = show(new HistoryFragment());
        ListView list = history.getView().findViewById(R.id.list_his);
        // The adapter is set asynchronously and must end with two rows, one for each recharge.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Matches the server's yyyy-MM-dd HH:mm:ss timestamp, together with the single spaces that
        // row() puts between fields.
        String date = " \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d ";
        // Row 0 is the 40 recharge, made last, because the server lists recharges from the newest
        // back. Every new request is recorded as Pending.
        assertTrue(row(list, 0, R.id.tv_amount, R.id.tv_date, R.id.tv_status).matches("40" + date + "Pending"));
        assertTrue(row(list, 1, R.id.tv_amount, R.id.tv_date, R.id.tv_status).matches("10" + date + "Pending"));
        assertEquals(View.GONE, history.getView().findViewById(R.id.rl_nolist).getVisibility());
        assertBanners(history);
    }

    @Test
    public void groupListsWhoJoinedWithTheCode() {
        invite("9000000002", "9000000003");
        // No user is ever given the code CAL0XYZ, because the server's codes are CAL followed by a
        // user id counted from 1. So this user joins no group and must not appear in the list.
        register("CAL0XYZ", "Other", "9000000009", "pw");
        GroupFragment group = show(new GroupFragment());
        ListView list = group.getView().findViewById(R.id.lv_grp);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Each row reads name then mobile, and the names were made as Friend plus the mobile.
        assertEquals("Friend 9000000002 9000000002", row(list, 0, R.id.tv_name, R.id.tv_mobile));
        assertEquals("Friend 9000000003 9000000003", row(list, 1, R.id.tv_name, R.id.tv_mobile));
        assertEquals(View.GONE, group.getView().findViewById(R.id.rl_nolist).getVisibility());
        assertBanners(group);
    }

    @Test
    public void emptyListsShowTheEmptyLayoutAndAHistoryFailureIsReported() {
        // The new user has no recharges yet, so the history comes back empty and the empty layout
        // is shown.
        HistoryFragment history = show(new HistoryFragment());
        View noHistory = history.getView().findViewById(R.id.rl_nolist);
        waitFor(() -> noHistory.getVisibility() == View.VISIBLE);
        // The call is only built here; the failure is handed straight to the callback.
        new HistoryListCallback(history).onFailure(history.createApi().getHistory(new HistoryRequest()), new IOException("down"));
        // A failure hides the empty layout and logs the exception under the WdAppealList tag.
        assertEquals(View.GONE, noHistory.getVisibility());
        assertTrue(ShadowLog.getLogsForTag("WdAppealList").stream().anyMatch(log -> log.msg.contains("Failure responce----java.io.IOException: down")));

        GroupFragment group = show(new GroupFragment());
        waitFor(() -> group.getView().findViewById(R.id.rl_nolist).getVisibility() == View.VISIBLE);
        // With no invitees the adapter is never set, and only the empty layout is shown.
        assertNull(((ListView) group.getView().findViewById(R.id.lv_grp)).getAdapter());
    }

    @Test
    public void anErrorReplyClosesTheLoadingDialogOnEveryScreen() {
        // With no invitees the wallet settles at 0 before the dialog is shown.
        RechargeFragment wallet = wallet("0");
        // The loading dialog is shown by hand so that its dismissal can be checked.
        showLoading(wallet.getLoadingDialog());
        // An HTTP 500 with an empty body is an unsuccessful reply that carries no balance.
        new StatusCallback(wallet).onResponse(wallet.createApi().getBalance(new BalanceRequest()), Response.error(500, ResponseBody.create(null, "")));
        assertFalse(wallet.getLoadingDialog().getDialog().isShowing());

        HistoryFragment history = show(new HistoryFragment());
        View noHistory = history.getView().findViewById(R.id.rl_nolist);
        waitFor(() -> noHistory.getVisibility() == View.VISIBLE);
        // Hides the empty layout first, so the check below shows that the error reply turned it
        // back on.
        noHistory.setVisibility(View.GONE);
        showLoading(history.getLoadingDialog());
        new HistoryListCallback(history).onResponse(history.createApi().getHistory(new HistoryRequest()), Response.error(500, ResponseBody.create(null, "")));
        assertFalse(history.getLoadingDialog().getDialog().isShowing());
        assertEquals(View.VISIBLE, noHistory.getVisibility());

        GroupFragment group = show(new GroupFragment());
        waitFor(() -> group.getView().findViewById(R.id.rl_nolist).getVisibility() == View.VISIBLE);
        // The group screen's loading dialog is reached through getLoadingView rather than
        // getLoadingDialog.
        showLoading(group.getLoadingView());
        new GroupListCallback(group).onResponse(group.createApi().getGroups(new GroupRequest()), Response.error(500, ResponseBody.create(null, "")));
        assertFalse(group.getLoadingView().getDialog().isShowing());
    }

    @Test
    public void aFailureAfterLeavingTheScreenIsNoCrash() {
        RechargeFragment wallet = wallet("0");
        HistoryFragment history = show(new HistoryFragment());
        waitFor(() -> history.getView().findViewById(R.id.rl_nolist).getVisibility() == View.VISIBLE);
        GroupFragment group = show(new GroupFragment());
        waitFor(() -> group.getView().findViewById(R.id.rl_nolist).getVisibility() == View.VISIBLE);
        // Replacing the screen with FragmentEmi takes the three earlier screens off the activity
        // before their callbacks fire.
        show(new FragmentEmi());
        SocketException unreachable = new SocketException("Network is unreachable");
        // Each failure arrives for a screen that is no longer shown, and none of these calls may
        // throw.
        new StatusCallback(wallet).onFailure(wallet.createApi().getBalance(new BalanceRequest()), unreachable);
        new HistoryCallback(wallet).onFailure(wallet.createApi().recharge(new RechargeRequest()), unreachable);
        new GroupListCallback(group).onFailure(group.createApi().getGroups(new GroupRequest()), unreachable);
        new HistoryListCallback(history).onFailure(history.createApi().getHistory(new HistoryRequest()), unreachable);
        new HistoryListCallback(history).onFailure(history.createApi().getHistory(new HistoryRequest()), new IOException("down"));
        // The history failure is still logged after its screen has gone.
        assertTrue(ShadowLog.getLogsForTag("WdAppealList").stream().anyMatch(log -> log.msg.contains("Failure responce----java.io.IOException: down")));
        // No network toast is shown for screens that are gone.
        assertFalse(ShadowToast.showedToast("Network is Unrechable"));
    }

    @Test
    public void aSessionTheServerDoesNotKnowEndsOnEveryScreen() {
        SessionHelper session = new SessionHelper(main);
        // The signed-in user's details are saved before the loop so that each pass can restore a
        // valid session.
        String[] user = {session.getUserId(), session.userName(), session.getMobile(), session.getReferral(), session.getToken()};
        for (Fragment screen : new Fragment[] {new RechargeFragment(), new HistoryFragment(), new GroupFragment()}) {
            // The previous pass ended the session, so it has to be created again first.
            session.createSession(user[0], user[1], user[2], user[3], user[4]);
            main = open(MainActivity.class, null);
            // Waits for the dashboard to show its total of 10, which proves the restored session
            // works before it is spoiled.
            waitFor(() -> "10".equals(text(main.findViewById(R.id.flContent), R.id.tv_view_total)));
            // The server looks up the wallet and group by user id and the history by mobile. Both
            // are therefore replaced with values the server has no user for.
            main.getSharedPreferences("session", 0).edit().putString("userId", "99").putString("mobile", "9999999999").apply();
            show(screen);
            // The screen's first request comes back as session expired (type or status 01). The
            // app then opens login, clears the session and closes the main activity.
            assertEquals(ActivityLogin.class.getName(), nextStarted().getComponent().getClassName());
            assertNull(session.getUserId());
            assertTrue(main.isFinishing());
        }
        assertTrue(ShadowToast.showedToast("Something went wrong"));
    }

    /**
     * Registering a friend with the signed-in user's referral code makes that friend one of the
     * user's invitees, which raises the user's balance.
     */
    private void invite(String... mobiles) {
        String code = new SessionHelper(main).getReferral();
        for (String mobile : mobiles) {
            assertEquals("Registration successful", register(code, "Friend " + mobile, mobile, "pw"));
        }
    }

    /**
     * Returns only once the replaced screen's view has been created, so callers can look up views
     * at once.
     */
    private <T extends Fragment> T show(T screen) {
        main.replaceFragment(screen);
        waitFor(() -> screen.getView() != null);
        return screen;
    }

    /**
     * Waits until the dialog is really showing. A later check that it is closed then proves the
     * code under test closed it.
     */
    private void showLoading(DialogFragment loading) {
        loading.show(main.getSupportFragmentManager(), "");
        waitFor(() -> loading.getDialog() != null && loading.getDialog().isShowing());
    }

    /**
     * Returns once the shown balance equals the expected one, which means the screen's first
     * balance reply has arrived.
     */
    private RechargeFragment wallet(String balance) {
        RechargeFragment wallet = show(new RechargeFragment());
        waitFor(() -> balance.equals(text(wallet.getView(), R.id.tv_bal).trim()));
        return wallet;
    }

    /** Asks for a recharge on the wallet screen; returns the dialog's text, then closes it. */
    private String recharge(RechargeFragment wallet, String amount) {
        ((EditText) wallet.getView().findViewById(R.id.et_amount)).setText(amount);
        wallet.getView().findViewById(R.id.btn_recahrge).performClick();
        // The previous recharge's dialog was closed below, so the latest showing dialog belongs to
        // this request.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String reply = ((TextView) dialog.findViewById(R.id.responcetext)).getText().toString();
        // The dialog must close; otherwise the next recharge could find this dialog instead of
        // waiting for a new one.
        dialog.findViewById(R.id.btnconfirm).performClick();
        assertFalse(dialog.isShowing());
        return reply;
    }

    /**
     * Each banner box must hold exactly one AdView that uses the Banner placement the server
     * publishes.
     */
    private void assertBanners(Fragment screen) {
        for (int id : new int[] {R.id.lly_ad_top, R.id.lly_ad_bottom}) {
            ViewGroup box = screen.getView().findViewById(id);
            assertEquals(1, box.getChildCount());
            assertEquals(server.settings.getProperty("Banner"), ((AdView) box.getChildAt(0)).placementId);
        }
    }

    /**
     * Builds row i through the adapter and joins the texts of the given views with single spaces,
     * as in 40, then a date, then Pending.
     */
    private static String row(ListView list, int i, int... ids) {
        View row = list.getAdapter().getView(i, null, list);
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            texts.append(texts.length() > 0 ? " " : "").append(text(row, id));
        }
        return texts.toString();
    }
}
