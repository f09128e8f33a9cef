/*
 * Click handler for a RechargeFragment that copies the text of the fragment's amount field into
 * the fragment's phone value. When that value is non-empty and the network is available, it either
 * marks the balance helper's data as loaded or calls the fragment's balance refresh callback. An
 * empty value shows an "Enter Amount" toast instead.
 */
package com.renvanor.calcultr.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.renvanor.calcultr.helper.AppConfig;
import com.renvanor.calcultr.helper.AppHelper;
import com.sdsmdg.tastytoast.TastyToast;

final class AmountClickListener implements View.OnClickListener {
    /**
     * Fragment whose fields the static accessors read and write; set once in the constructor.
     */
    final RechargeFragment owner;

    @Override
    public final void onClick(View it) {
        TextView amountText = RechargeFragment.getAmountText(this.owner);
        if (amountText == null) {
            throw new NullPointerException();
        } else {
            CharSequence text = amountText.getText();
            RechargeFragment.setPhone(this.owner, text.toString());
            if (RechargeFragment.getPhone(this.owner) != null) {
                String phone = RechargeFragment.getPhone(this.owner);
                if (phone == null) {
                    throw new NullPointerException();
                } else {
                    // A non-empty value always ends at the return below, so the toast runs only
                    // for an empty or null value. With no network the click does nothing.
                    if (phone.length() > 0) {
                        if (AppConfig.INSTANCE.isNetworkAvailable(this.owner.requireContext())) {
                            AppHelper helper = RechargeFragment.getBalanceHelper(this.owner);
                            if (helper == null) {
                                throw new NullPointerException();
                            }

                            if (!helper.isDataLoaded()) {
                                // When the data is not yet loaded, shouldRefresh picks the branch:
                                // true only flags the helper as loaded, and false triggers the
                                // fragment's refresh callback.
                                if (AppConfig.INSTANCE.shouldRefresh()) {
                                    helper = RechargeFragment.getBalanceHelper(this.owner);
                                    if (helper == null) {
                                        throw new NullPointerException();
                                    }

                                    helper.setDataLoaded(true);
                                } else {
                                    RechargeFragment.refreshBalanceCallback(this.owner);
                                }
                            }
                        }

                        return;
                    }
                }
            }

            Activity activity = this.owner.getActivity();
            if (activity == null) {
                throw new NullPointerException();
            } else {
                TastyToast.makeText(activity.getApplicationContext(), "Enter Amount", 0, 4);
            }
        }
    }

    AmountClickListener(RechargeFragment owner) {
        this.owner = owner;
    }
}
