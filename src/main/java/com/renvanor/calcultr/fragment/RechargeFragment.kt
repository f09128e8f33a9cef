/*
 * Wallet screen. onCreateView inflates the layout, builds the session and app helpers and the
 * loading view, shows the stored balance, adds two banner ad views, may start a balance fetch, and
 * wires the recharge button last. Each network call follows one path: a private method shows
 * loadingDialog, builds a request from the helpers' user and device ids, and enqueues it on
 * createApi() with a callback that holds the fragment. phone, transactionId and responseText are
 * filled from outside through the companion's static setters, so they must be set before a
 * recharge request or the result dialog reads them.
 */
package com.renvanor.calcultr.fragment

import android.app.AlertDialog
import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.renvanor.calcultr.R
import com.renvanor.calcultr.helper.AppConfig
import com.renvanor.calcultr.helper.AppHelper
import com.renvanor.calcultr.helper.SessionHelper
import com.facebook.ads.AdSettings
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.roger.catloadinglibrary.CatLoadingView
import renvanor.calcultr.model.BalanceRequest
import renvanor.calcultr.model.RechargeRequest

/**
 * Shows the balance and starts recharge and balance requests. loadingDialog is lateinit and set in
 * onCreateView, so the request methods must not run before the view exists.
 */
class RechargeFragment : BaseFragment() {
    /**
     * These nullable views and helpers stay null until onCreateView runs; the !! reads in the
     * request methods throw before then.
     */
    var amountText: TextView? = null
    var responseText: String? = null
    var userHelper: SessionHelper? = null
    var transactionId: String? = null
    var phone: String? = null
    var rechargeButton: Button? = null
    var balanceText: TextView? = null
    var balanceHelper: AppHelper? = null
    private var topAdView: AdView? = null
    private var bottomAdView: AdView? = null
    private var progressDialog: ProgressDialog? = null
    lateinit var loadingDialog: CatLoadingView
    private var bottomAdLayout: LinearLayout? = null
    private var topAdLayout: LinearLayout? = null

    // Static accessors for the Java listeners and callbacks of this screen.
    companion object {
        @JvmStatic fun getAmountText(fragment: RechargeFragment) = fragment.amountText
        @JvmStatic fun getBalanceText(fragment: RechargeFragment) = fragment.balanceText
        @JvmStatic fun getRechargeButton(fragment: RechargeFragment) = fragment.rechargeButton
        @JvmStatic fun getUserHelper(fragment: RechargeFragment) = fragment.userHelper
        @JvmStatic fun getBalanceHelper(fragment: RechargeFragment) = fragment.balanceHelper
        @JvmStatic fun getPhone(fragment: RechargeFragment) = fragment.phone
        @JvmStatic fun setPhone(fragment: RechargeFragment, phone: String?) { fragment.phone = phone }
        @JvmStatic fun setResponseText(fragment: RechargeFragment, text: String?) { fragment.responseText = text }
        @JvmStatic fun setTransactionId(fragment: RechargeFragment, id: String?) { fragment.transactionId = id }
        /**
         * The names here are crossed: refreshBalanceCallback sends a recharge request, while
         * refreshBalance fetches the balance.
         */
        @JvmStatic fun refreshBalanceCallback(fragment: RechargeFragment) = fragment.refreshBalanceCallback()
        @JvmStatic fun refreshBalance(fragment: RechargeFragment) = fragment.refreshBalance()
        @JvmStatic fun openRechargeDialog(fragment: RechargeFragment) = fragment.openRechargeDialog()
    }

    /**
     * phone and transactionId are sent as currently stored, so they are null unless set beforehand
     * through the companion. The request type is always "1", and HistoryCallback gets the fragment
     * to handle the reply.
     */
    private fun sendRechargeRequest() {
        loadingDialog.show(
            activity!!.supportFragmentManager,
            ""
        )
        val api = createApi()
        val request = RechargeRequest()
        request.setUserId(userHelper!!.getUserId())
        request.setDeviceId(balanceHelper!!.getDeviceId())
        request.setUserName(userHelper!!.userName())
        request.setPhone(phone)
        request.setTransactionId(transactionId)
        request.setRequestType("1")
        api.recharge(request)
            .enqueue(HistoryCallback(this))
    }


    /**
     * The dialog cannot be cancelled, so it closes only through the confirm button, whose
     * DialogDismissListener gets both the fragment and the dialog.
     */
    private fun showRechargeDialog() {
        val dialogView: View = layoutInflater.inflate(R.layout.recharge_dialog, null)
        val confirmButton = dialogView.findViewById<View>(R.id.btnconfirm) as Button
        val responseTextView = dialogView.findViewById<View>(R.id.responcetext) as TextView

        val alertDialog = AlertDialog.Builder(activity)
        alertDialog.setView(dialogView)
        alertDialog.setCancelable(false)
        alertDialog.create().apply {
            show()
            // The text is set after show(); a null responseText leaves the view empty.
            responseTextView.text = responseText

            confirmButton.setOnClickListener(DialogDismissListener(this@RechargeFragment, this))
        }
    }


    /**
     * Same flow as sendRechargeRequest, but with only user and device ids, and StatusCallback
     * handles the reply.
     */
    private fun fetchBalance() {
        loadingDialog.show(
            activity!!.supportFragmentManager,
            ""
        )
        val api = createApi()
        val request = BalanceRequest()
        request.setUserId(userHelper!!.getUserId())
        request.setDeviceId(balanceHelper!!.getDeviceId())
        api.getBalance(request)
            .enqueue(StatusCallback(this))
    }

    /**
     * These public wrappers expose the private request and dialog methods to the companion's
     * static accessors.
     */
    fun refreshBalanceCallback() {
        sendRechargeRequest()
    }

    fun openRechargeDialog() {
        showRechargeDialog()
    }

    fun refreshBalance() {
        fetchBalance()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View =
            inflater.inflate(
                R.layout.fragment_recharge,
                container,
                false
            )
        // New helpers and a new loading view are created each time the view is created, replacing
        // earlier instances.
        userHelper = SessionHelper(requireContext())
        balanceHelper = AppHelper(requireContext())
        progressDialog = ProgressDialog(activity)
        loadingDialog = CatLoadingView()
        amountText = view.findViewById(R.id.et_amount)
        rechargeButton = view.findViewById(R.id.btn_recahrge)
        balanceText = view.findViewById(R.id.tv_bal)
        // The balance already stored is shown at once, before any fetch completes.
        AppConfig.showBalance(
            balanceText!!,
            requireContext()
        )
        bottomAdLayout = view.findViewById(R.id.lly_ad_bottom)
        topAdLayout = view.findViewById(R.id.lly_ad_top)
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH")
        // Two separate AdView instances are needed, because a view can be added to only one parent
        // layout.
        topAdView =
            AdView(
                activity!!,
                AppConfig.getAdUnitId(),
                AdSize.BANNER_HEIGHT_50
            )
        bottomAdView =
            AdView(
                activity!!,
                AppConfig.getAdUnitId(),
                AdSize.BANNER_HEIGHT_50
            )
        bottomAdLayout!!.addView(bottomAdView)
        topAdLayout!!.addView(topAdView)
        // Load the balance only when online and it has not been loaded yet
        if (AppConfig
                .isNetworkAvailable(requireContext())
        ) {
            if (!balanceHelper!!.isBalanceLoaded()) {
                // When shouldSkipBalanceFetch() is true, the balance is marked loaded without a
                // fetch, so later views skip it too. Offline, nothing is marked, so the next view
                // created online fetches again.
                if (AppConfig.shouldSkipBalanceFetch()) {
                    balanceHelper!!.setBalanceLoaded(true)
                } else {
                    fetchBalance()
                }
            }

        }
        // The click listener is attached last, once the helpers and loadingDialog it may use are
        // set.
        rechargeButton!!.setOnClickListener(AmountClickListener(this))
        // The inflated view is returned with both ads attached and the button listener set.
        return view
    }
}
