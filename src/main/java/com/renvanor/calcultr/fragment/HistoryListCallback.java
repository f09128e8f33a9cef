/*
 * Retrofit callback for HistoryFragment's history request. Unlike GroupListCallback, a 200 reply
 * first clears the fragment's items. The items are then refilled, with a HistoryAdapter set on the
 * history list, when the reply carries entries. An empty list, a missing body, a non-200 code or
 * any exception shows the empty layout. Status "01" builds an error message, clears the session
 * and replaces the screen with ActivityLogin. onFailure hides the empty layout and closes the
 * dialog. Unless the network was unreachable, it also reports the failure through AppConfig with
 * the session token.
 */
package com.renvanor.calcultr.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renvanor.calcultr.R;
import com.renvanor.calcultr.activity.ActivityLogin;
import com.renvanor.calcultr.helper.AppConfig;
import com.renvanor.calcultr.helper.SessionHelper;
import com.sdsmdg.tastytoast.TastyToast;

import kotlin.text.StringsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import renvanor.calcultr.adapter.HistoryAdapter;
import renvanor.calcultr.model.HistoryItem;

public final class HistoryListCallback implements Callback<HistoryItem> {
    final HistoryFragment fragment;

    HistoryListCallback(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<HistoryItem> call, Response<HistoryItem> response) {
        LinearLayout emptyLayout;
        renvanor.calcultr.ua.c.b(call, "call");
        renvanor.calcultr.ua.c.b(response, "response");
        HistoryItem responce = response.body();
        Activity d;
        // A non-null status means the body carries no list. Only "01" is acted on; any other
        // status only closes the loading dialog. An error reply has no body, and so no status.
        String status = responce == null ? null : responce.getStatus();
        if (status == null) {
            try {
                // Every code closes the loading dialog. A non-200 code then only shows the empty
                // layout; the items are left unchanged.
                this.fragment.getLoadingDialog().dismiss();
                if (response.code() == 200) {
                    // Cleared before the body is checked, so a 200 reply that turns out empty or
                    // broken leaves the items empty rather than holding the previous reply.
                    HistoryFragment.getItems(this.fragment).clear();
                    HistoryItem body = response.body();
                    // A 200 reply without a body ends in an exception on this path, and the catch
                    // below then shows the empty layout.
                    if (body == null) {
                        renvanor.calcultr.ua.c.a();
                        throw null;
                    }
                    // If getItems returns null this throws, and the catch below shows the empty
                    // layout in place of the cleared list.
                    if (body.getItems().size() > 0) {
                        responce = response.body();
                        if (responce != null) {
                            int i = 0;
                            // Each pass builds a HistoryItem from the reply's item list, appends
                            // it and sets a fresh HistoryAdapter on the list, so the adapter from
                            // the last pass is the one shown.
                            for (int length = responce.getItems().size(); i < length; length = length) {
                                HistoryItem h = new HistoryItem();
                                HistoryItem that = response.body();
                                if (that == null) {
                                    renvanor.calcultr.ua.c.a();
                                }
                                h.setItems(that.getItems());
                                HistoryFragment.getItems(this.fragment).add(h);
                                // There is no attached check here, unlike GroupListCallback. If
                                // the fragment has left its activity, requireContext throws, and
                                // the catch shows the empty layout.
                                Context context = this.fragment.requireContext();
                                renvanor.calcultr.ua.c.a(context, "requireContext()");
                                HistoryAdapter adapter = new HistoryAdapter(context, R.layout.row_history, HistoryFragment.getItems(this.fragment));
                                ListView historyList = HistoryFragment.getHistoryList(this.fragment);
                                if (historyList != null) {
                                    historyList.setAdapter(adapter);
                                } else {
                                    renvanor.calcultr.ua.c.a();
                                    throw null;
                                }
                                i++;
                            }
                            return;
                        }
                        renvanor.calcultr.ua.c.a();
                        throw null;
                    }
                    // An empty list in a 200 reply shows the empty layout, and the items were
                    // already cleared above.
                    emptyLayout = HistoryFragment.getEmptyLayout(this.fragment);
                    if (emptyLayout == null) {
                        renvanor.calcultr.ua.c.a();
                    }
                    emptyLayout.setVisibility(0);
                    return;
                }
                emptyLayout = HistoryFragment.getEmptyLayout(this.fragment);
                if (emptyLayout != null) {
                    emptyLayout.setVisibility(0);
                } else {
                    renvanor.calcultr.ua.c.a();
                    throw null;
                }
            } catch (Exception e) {
                // The null check keeps this handler from throwing again when the view was never
                // created.
                emptyLayout = HistoryFragment.getEmptyLayout(this.fragment);
                if (emptyLayout != null) {
                    emptyLayout.setVisibility(0);
                }
            }
        } else if (StringsKt.equals(status, "01", true)) {
            // Status "01", compared ignoring case. The session is cleared through the helper the
            // fragment names dbHelper, and the login screen replaces this one; the loading dialog
            // is not dismissed on this path.
            d = this.fragment.getActivity();
            if (d == null) {
                renvanor.calcultr.ua.c.a();
            }
            renvanor.calcultr.ua.c.a(d, "activity!!");
            TastyToast.makeText(d.getApplicationContext(), "Something went wrong", 0, 3);
            SessionHelper dbHelper = HistoryFragment.getDbHelper(this.fragment);
            if (dbHelper == null) {
                renvanor.calcultr.ua.c.a();
            }
            dbHelper.clearSession();
            Intent intent = new Intent(this.fragment.getActivity(), ActivityLogin.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.fragment.startActivity(intent);
            d = this.fragment.getActivity();
            if (d != null) {
                d.finish();
            } else {
                renvanor.calcultr.ua.c.a();
                throw null;
            }
        } else {
            this.fragment.getLoadingDialog().dismiss();
        }
    }

    @Override
    public void onFailure(Call<HistoryItem> call, Throwable t) {
        renvanor.calcultr.ua.c.b(call, "call");
        renvanor.calcultr.ua.c.b(t, "t");
        call.cancel();
        LinearLayout emptyLayout = HistoryFragment.getEmptyLayout(this.fragment);
        if (emptyLayout == null) {
            renvanor.calcultr.ua.c.a();
        }
        // 8 is View.GONE. It is set before anything else, so any failure leaves the empty message
        // hidden.
        emptyLayout.setVisibility(8);
        this.fragment.getLoadingDialog().dismiss();
        String stackTrace = t.toString();
        // toString() is the class name, a colon and the message. Only this exact SocketException
        // text, compared ignoring case, skips the report.
        if (StringsKt.equals(stackTrace, "java.net.SocketException: Network is unreachable", true)) {
            Activity d = this.fragment.getActivity();
            if (d != null) {
                TastyToast.makeText(d.getApplicationContext(), "Network is Unrechable", 0, 2);
            }
        } else {
            AppConfig appConfig = AppConfig.INSTANCE;
            // The list's view keeps the activity as its context after the fragment has left it.
            Context context = emptyLayout.getContext();
            renvanor.calcultr.ua.c.a(context, "requireContext()");
            StringBuilder stringBuilder = new StringBuilder();
            // The report text is "Failure responce----" followed directly by the throwable's
            // toString(). It is passed to reportFailure with the fixed string "WdAppealList" and
            // the token from the session helper.
            stringBuilder.append("Failure responce----");
            stringBuilder.append(stackTrace);
            String stringBuilder2 = stringBuilder.toString();
            SessionHelper dbHelper = HistoryFragment.getDbHelper(this.fragment);
            if (dbHelper == null) {
                renvanor.calcultr.ua.c.a();
            }
            appConfig.reportFailure(context, stringBuilder2, "WdAppealList", dbHelper.getToken());
        }
    }
}
