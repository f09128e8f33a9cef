/*
 * Retrofit callback for the group request queued by GroupFragment.loadGroups. onResponse branches
 * on the reply's status. A null status leads to list handling. Status "01" clears the session and
 * replaces the screen with ActivityLogin. Any other status leaves the loading view open. onFailure
 * cancels the call, closes the loading view and checks whether the failure was an unreachable
 * network.
 */
package com.renvanor.calcultr.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renvanor.calcultr.R;
import com.renvanor.calcultr.activity.ActivityLogin;
import com.renvanor.calcultr.helper.SessionHelper;
import com.sdsmdg.tastytoast.TastyToast;

import kotlin.text.StringsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import renvanor.calcultr.adapter.GroupAdapter;
import renvanor.calcultr.model.GroupResponse;
import renvanor.calcultr.model.GroupResponse.GroupItem;

import java.util.List;

public final class GroupListCallback implements Callback<GroupResponse> {
    final GroupFragment fragment;

    GroupListCallback(GroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<GroupResponse> call, Response<GroupResponse> response) {
        renvanor.calcultr.ua.c.b(call, "call");
        renvanor.calcultr.ua.c.b(response, "response");
        GroupResponse objectBody = response.body();
        Activity activity;
        // A non-null status means the body carries no list. Only "01" is acted on; any other
        // status is ignored. An error reply has no body, and so no status.
        String status = objectBody == null ? null : objectBody.getStatus();
        if (status == null) {
            // Any exception raised inside this try is swallowed without a message, for example one
            // caused by a null item list. The empty layout is then not made visible.
            try {
                // Every code closes the loading view; for a non-200 code nothing else changes.
                this.fragment.getLoadingView().dismiss();
                if (response.code() == 200) {
                    GroupResponse body = response.body();
                    // A 200 reply without a body shows the empty layout, the same as an empty
                    // list.
                    if (body != null) {
                        body = response.body();
                        if (body == null) {
                            renvanor.calcultr.ua.c.a();
                        }
                        List<GroupItem> groups = body.getItems();
                        if (groups == null) {
                            renvanor.calcultr.ua.c.a();
                        }
                        // An empty list shows the empty layout.
                        if (groups.size() > 0) {
                            body = response.body();
                            if (body != null) {
                                List<GroupItem> items = body.getItems();
                                if (items != null) {
                                    int i = 0;
                                    // Each pass builds a new GroupAdapter over the shared
                                    // groupItems list and sets it on the ListView, so the adapter
                                    // from the last pass is the one left showing.
                                    for (int length = items.size(); i < length; length = length) {
                                        GroupResponse b = new GroupResponse();
                                        GroupResponse that = response.body();
                                        if (that == null) {
                                            renvanor.calcultr.ua.c.a();
                                        }
                                        b.setItems(that.getItems());
                                        // Neither this class nor GroupFragment clears groupItems,
                                        // so entries from an earlier reply stay in front of the
                                        // new ones.
                                        GroupFragment.getGroupItems(this.fragment).add(b);
                                        // Skipped once the fragment has left its activity, because
                                        // requireContext would throw then; the items are still
                                        // appended.
                                        if (this.fragment.getActivity() != null) {
                                            Context context = this.fragment.requireContext();
                                            renvanor.calcultr.ua.c.a(context, "requireContext()");
                                            GroupAdapter adapter = new GroupAdapter(context, R.layout.row_group, GroupFragment.getGroupItems(this.fragment));
                                            ListView listView = GroupFragment.getListView(this.fragment);
                                            if (listView == null) {
                                                renvanor.calcultr.ua.c.a();
                                            }
                                            listView.setAdapter(adapter);
                                        }
                                        i++;
                                    }
                                    return;
                                }
                                renvanor.calcultr.ua.c.a();
                                throw null;
                            }
                            renvanor.calcultr.ua.c.a();
                            throw null;
                        }
                        LinearLayout emptyLayout = GroupFragment.getEmptyLayout(this.fragment);
                        if (emptyLayout == null) {
                            renvanor.calcultr.ua.c.a();
                        }
                        // 0 is View.VISIBLE. Nothing in this callback hides the layout again, so
                        // it stays visible after a later non-empty reply to the same view.
                        emptyLayout.setVisibility(0);
                        return;
                    }
                    LinearLayout emptyLayout2 = GroupFragment.getEmptyLayout(this.fragment);
                    if (emptyLayout2 != null) {
                        emptyLayout2.setVisibility(0);
                    } else {
                        renvanor.calcultr.ua.c.a();
                        throw null;
                    }
                }
            } catch (Exception e) {
            }
        } else if (StringsKt.equals(status, "01", true)) {
            // Status "01", compared ignoring case, logs the user out. The session is cleared
            // before the login screen starts, and the host activity is then finished so it is not
            // left beneath it. The loading view is not dismissed on this path.
            SessionHelper session = GroupFragment.getSession(this.fragment);
            if (session == null) {
                renvanor.calcultr.ua.c.a();
            }
            session.clearSession();
            Intent intent = new Intent(this.fragment.getActivity(), ActivityLogin.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.fragment.startActivity(intent);
            activity = this.fragment.getActivity();
            if (activity != null) {
                activity.finish();
            } else {
                renvanor.calcultr.ua.c.a();
                throw null;
            }
        }
    }

    @Override
    public void onFailure(Call<GroupResponse> call, Throwable t) {
        renvanor.calcultr.ua.c.b(call, "call");
        renvanor.calcultr.ua.c.b(t, "t");
        call.cancel();
        // The loading view is closed for every failure, not only for the network case below.
        this.fragment.getLoadingView().dismiss();
        // Throwable.toString() gives the class name, a colon and the message. Only this exact
        // SocketException text gets the extra branch; any other failure, such as a timeout, ends
        // here.
        if (StringsKt.equals(t.toString(), "java.net.SocketException: Network is unreachable", true)) {
            Activity activity = this.fragment.getActivity();
            if (activity != null) {
                TastyToast.makeText(activity.getApplicationContext(), "Network is Unrechable", 0, 2);
            }
        }
    }
}
