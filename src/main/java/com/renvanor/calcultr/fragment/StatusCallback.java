/*
 * Retrofit callback that applies a status reply to a RechargeFragment. The reply's type is checked
 * first. A null type runs the normal path, which closes the loading dialog and, for HTTP 200,
 * updates the amount text, balance text and recharge button according to a status of "1" or "0". A
 * type of "01" clears the user session and sends the user to the login screen. Failures close the
 * dialog and show a toast only for an unreachable network.
 */
package com.renvanor.calcultr.fragment;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.renvanor.calcultr.activity.ActivityLogin;
import com.renvanor.calcultr.helper.SessionHelper;
import com.sdsmdg.tastytoast.TastyToast;

import kotlin.text.StringsKt;

import renvanor.calcultr.model.StatusResponse;

public final class StatusCallback implements retrofit2.Callback<StatusResponse> {
    /**
     * Fragment whose views and helpers are read through its static accessors; set in the
     * constructor.
     */
    final RechargeFragment owner;

    @Override
    public void onResponse(retrofit2.Call<StatusResponse> call, retrofit2.Response<StatusResponse> response) {
        Object body = response.body();
        // An error reply has no body: it only closes the loading dialog.
        if (body == null) {
            this.owner.getLoadingDialog().dismiss();
        } else {
            String type = ((StatusResponse) body).getType();
            // Only a null type reaches the status handling; any type other than "01" leaves the
            // loading dialog and the views untouched.
            if (type == null) {
                // Any exception inside is caught and ends the call silently. This includes the
                // NullPointerExceptions thrown for a missing view, a missing body or a null
                // activity.
                try {
                    // Every code closes the loading dialog; a non-200 reply with a null type
                    // changes nothing else.
                    this.owner.getLoadingDialog().dismiss();
                    if (response.code() == 200) {
                        body = response.body();
                        if (body == null) {
                            throw new NullPointerException();
                        }

                        // Status is compared ignoring case, so "1" and "0" are the only values
                        // that change anything; any other status only closes the dialog.
                        String status = ((StatusResponse) body).getStatus();
                        body = response.body();
                        if (body == null) {
                            throw new NullPointerException();
                        }

                        String message = ((StatusResponse) body).getMessage();
                        Activity activity;
                        TextView textView;
                        // Status "1": the amount field takes the message and the balance field
                        // takes the balance with no prefix. The recharge button is then disabled
                        // and made unclickable before the message is shown as a toast.
                        if (StringsKt.equals(status, "1", true)) {
                            textView = RechargeFragment.getAmountText(this.owner);
                            if (textView == null) {
                                throw new NullPointerException();
                            }

                            body = response.body();
                            if (body == null) {
                                throw new NullPointerException();
                            }

                            textView.setText(((StatusResponse) body).getMessage());
                            textView = RechargeFragment.getBalanceText(this.owner);
                            if (textView == null) {
                                throw new NullPointerException();
                            }

                            StringBuilder builder = new StringBuilder();
                            String prefix = "";
                            StringBuilder balanceText = builder.append(prefix);
                            body = response.body();
                            if (body == null) {
                                throw new NullPointerException();
                            }

                            // For a balance whose text is 25.50, the field reads "25.50", while
                            // the status "0" branch below shows " 25.50" with a leading space.
                            textView.setText(balanceText.append(((StatusResponse) body).getBalance()).toString());
                            Button button = RechargeFragment.getRechargeButton(this.owner);
                            if (button == null) {
                                throw new NullPointerException();
                            }

                            button.setEnabled(false);
                            button = RechargeFragment.getRechargeButton(this.owner);
                            if (button == null) {
                                throw new NullPointerException();
                            }

                            button.setClickable(false);
                            activity = this.owner.getActivity();
                            if (activity != null) {
                                // String.valueOf turns a null message into the text "null" rather
                                // than failing.
                                TastyToast.makeText(activity.getApplicationContext(), String.valueOf(message), 0, 4);
                            } else {
                                throw new NullPointerException();
                            }
                        } else if (StringsKt.equals(status, "0", true)) {
                            // Button extends TextView, so the same variable holds the recharge
                            // button here.
                            textView = RechargeFragment.getRechargeButton(this.owner);
                            if (textView == null) {
                                throw new NullPointerException();
                            }

                            textView.setEnabled(true);
                            textView = RechargeFragment.getRechargeButton(this.owner);
                            if (textView == null) {
                                throw new NullPointerException();
                            }

                            textView.setClickable(true);
                            textView = RechargeFragment.getBalanceText(this.owner);
                            if (textView == null) {
                                throw new NullPointerException();
                            }

                            StringBuilder builder = new StringBuilder();
                            String prefix = " ";
                            StringBuilder balanceText = builder.append(prefix);
                            body = response.body();
                            if (body == null) {
                                throw new NullPointerException();
                            }

                            textView.setText(balanceText.append(((StatusResponse) body).getBalance()).toString());
                            RechargeFragment fragment = this.owner;
                            body = response.body();
                            if (body == null) {
                                throw new NullPointerException();
                            }

                            RechargeFragment.setTransactionId(fragment, ((StatusResponse) body).getTransactionId());
                            textView = RechargeFragment.getAmountText(this.owner);
                            if (textView == null) {
                                throw new NullPointerException();
                            }

                            body = response.body();
                            if (body == null) {
                                throw new NullPointerException();
                            }

                            textView.setText(((StatusResponse) body).getResponseText());
                        }

                        return;
                    }
                } catch (Exception e) {
                    return;
                }

            } else if (StringsKt.equals(type, "01", true)) {
                // Type "01" clears the stored session, starts the login activity with CLEAR_TOP
                // and NEW_TASK, then finishes the hosting activity; the loading dialog is not
                // dismissed on this path.
                SessionHelper session = RechargeFragment.getUserHelper(this.owner);
                if (session == null) {
                    throw new NullPointerException();
                } else {
                    session.clearSession();
                    Intent intent = new Intent(this.owner.getActivity(), ActivityLogin.class);
                    // Finishing the current activity afterwards keeps it from staying behind the
                    // login screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.owner.startActivity(intent);
                    Activity activity = this.owner.getActivity();
                    if (activity == null) {
                        throw new NullPointerException();
                    } else {
                        activity.finish();
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(retrofit2.Call<StatusResponse> call, Throwable t) {
        // The call is cancelled and the dialog closed for every failure. A toast appears only when
        // the throwable's toString matches the unreachable-network SocketException text, ignoring
        // case; other failures and a detached fragment stay silent.
        call.cancel();
        this.owner.getLoadingDialog().dismiss();
        String message = t.toString();
        if (StringsKt.equals(message, "java.net.SocketException: Network is unreachable", true)) {
            Activity activity = this.owner.getActivity();
            if (activity == null) {
                return;
            } else {
                TastyToast.makeText(activity.getApplicationContext(), "Network is Unrechable", 0, 2);
            }
        }

    }

    StatusCallback(RechargeFragment owner) {
        this.owner = owner;
    }
}
