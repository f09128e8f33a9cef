/*
 * Turns a tap on a navigation drawer row into an action. When the gesture detector accepts an
 * event over a child of MainActivity's static recyclerView, the drawer closes and the child's
 * adapter position picks a branch. Positions 0 to 3 notify ActivitySplash.launchHelper, retitle
 * the action bar and swap in a new fragment through the activity. Positions 4, 5, 6 and 8 open a
 * link with an ACTION_VIEW intent, 7 shares a text through a chooser, and 9 builds a logout
 * confirmation dialog. Touch coordinates are resolved against the static recyclerView, not the rv
 * argument, so that field must hold the list this listener is attached to.
 */
package com.renvanor.calcultr.activity

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.GestureDetector
import android.view.MotionEvent
import com.renvanor.calcultr.R
import com.renvanor.calcultr.fragment.FragmentEmi
import com.renvanor.calcultr.fragment.GroupFragment
import com.renvanor.calcultr.fragment.HistoryFragment
import com.renvanor.calcultr.fragment.RechargeFragment
import com.renvanor.calcultr.helper.AppConfig
import com.sdsmdg.tastytoast.TastyToast
import renvanor.calcultr.dialog.DialogAnimation
import renvanor.calcultr.dialog.IconVisibility
import renvanor.calcultr.dialog.StyledDialog

class DrawerItemTouchListener(
    @JvmField val activity: MainActivity,
    private val gestureDetector: GestureDetector
) : RecyclerView.OnItemTouchListener {

    /**
     * Returns true only when a row lies under the touch and the detector consumes the event.
     * Returning true makes RecyclerView send the rest of the gesture to this listener's
     * onTouchEvent, which ignores it, so the rows themselves never see a consumed tap.
     */
    override fun onInterceptTouchEvent(
        rv: RecyclerView,
        motionEvent: MotionEvent
    ): Boolean {
        val child =
            MainActivity.recyclerView.findChildViewUnder(
                motionEvent.x,
                motionEvent.y
            )
        // Because && short-circuits, the detector is fed only events that land on a row.
        if (child != null && gestureDetector.onTouchEvent(
                motionEvent
            )) {
            // The drawer closes before any position is checked, so it closes for every accepted
            // tap. This includes RecyclerView.NO_POSITION (-1) and positions above 9, which match
            // no branch.
            activity.drawerLayout.closeDrawers()
            val pos: Int =
                MainActivity.recyclerView.getChildAdapterPosition(
                    child
                )
            // These are separate ifs rather than else-ifs, but pos holds one value, so at most one
            // branch runs.
            if (pos == 0) {
                // With a null launchHelper the safe call skips onNavigate and navigation still
                // goes ahead. supportActionBar!! throws if the activity has no action bar.
                ActivitySplash.launchHelper?.onNavigate()
                activity.supportActionBar!!.setTitle("My Task")
                // currentFragment is assigned before replaceFragment so the call hands over the
                // instance just created.
                activity.currentFragment = FragmentEmi()
                activity.replaceFragment(activity.currentFragment)
            }

            if (pos == 1) {
                ActivitySplash.launchHelper?.onNavigate()
                activity.supportActionBar!!.setTitle("Wallet")
                activity.currentFragment = RechargeFragment()
                activity.replaceFragment(activity.currentFragment)
            }

            if (pos == 2) {
                ActivitySplash.launchHelper?.onNavigate()

                activity.supportActionBar!!.setTitle("Wallet History")
                activity.currentFragment = HistoryFragment()
                activity.replaceFragment(activity.currentFragment)
            }
            if (pos == 3) {
                ActivitySplash.launchHelper?.onNavigate()

                activity.supportActionBar!!.setTitle("Group")
                activity.currentFragment = GroupFragment()
                activity.replaceFragment(activity.currentFragment)
            }

            // Rows 4, 5 and 8 share one pattern: set a title, check the network, parse a URL
            // string from AppConfig and start an ACTION_VIEW intent. startActivity throws
            // ActivityNotFoundException if no installed app handles that URI.
            if (pos == 4) {
                activity.supportActionBar!!.setTitle("SubScribe & Earn")
                if (AppConfig.isNetworkAvailable(activity)) {
                    val id = AppConfig.subscribe
                    val uri =
                        Uri.parse(id)
                    val likeIntent =
                        Intent(
                            Intent.ACTION_VIEW,
                            uri
                        )
                    activity.startActivity(likeIntent)
                } else {
                    // Offline, only this TastyToast call runs and no intent is started.
                    TastyToast.makeText(
                        activity.applicationContext,
                        "No internet connection",
                        0,
                        4
                    )
                }
            }

            if (pos == 5) {
                activity.supportActionBar!!.setTitle("Join Telegram & Earn")
                if (AppConfig.isNetworkAvailable(activity)) {
                    val id = AppConfig.joinTelegram
                    val uri =
                        Uri.parse(id)
                    val likeIntent =
                        Intent(
                            Intent.ACTION_VIEW,
                            uri
                        )
                    activity.startActivity(likeIntent)
                } else {
                    TastyToast.makeText(
                        activity.applicationContext,
                        "No internet connection",
                        0,
                        4
                    )
                }
            }
            if (pos == 6) {
                // No network check here, unlike rows 4, 5 and 8; the store link is built from the
                // package name, e.g. "...details?id=" + "com.renvanor.calcultr".
                val uri =
                    Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName)
                val goToMarket =
                    Intent(
                        Intent.ACTION_VIEW,
                        uri
                    )
                activity.startActivity(goToMarket)
            }

            if (pos == 7) {
                // userSession is set by now, or reading it throws. With referral code "AB12" this
                // reads "Here is my referral code is:  AB12 .You should try it here:".
                val sAux =
                    "Here is my referral code is:  " + activity.userSession.getReferral() + " " + ".You should try it here:"
                val ShareAppText =
                    "Let me introduce  " + activity.getString(R.string.app_name) + "  " + sAux
                // The action and extra key strings are the values of Intent.ACTION_SEND and
                // Intent.EXTRA_TEXT. The store link is appended directly after the text's closing
                // "here:".
                val i =
                    Intent("android.intent.action.SEND")
                i.type = "text/plain"
                i.putExtra(
                    "android.intent.extra.TEXT",
                    ShareAppText + "https://play.google.com/store/apps/details?id=" + activity.packageName
                )
                activity.startActivity(
                    Intent.createChooser(
                        i,
                        "Share link!"
                    )
                )
            }

            if (pos == 8) {
                activity.supportActionBar!!.setTitle("Privacy Policy")
                if (AppConfig.isNetworkAvailable(activity)) {
                    val id = AppConfig.privacy
                    val uri =
                        Uri.parse(id)
                    val likeIntent =
                        Intent(
                            Intent.ACTION_VIEW,
                            uri
                        )
                    activity.startActivity(likeIntent)
                } else {
                    TastyToast.makeText(
                        activity.applicationContext,
                        "No internet connection",
                        0,
                        4
                    )
                }
            }

            // Row 9 only configures and builds the dialog. What happens on "Ok" is left to
            // LoginNavigationCallback, and NoOpCallback handles "Cancel".
            if (pos == 9) {
                val builder =
                    StyledDialog.Builder(activity)
                builder.setTitle("Logout")
                builder.setBackgroundColor(activity.resources.getColor(R.color.colorPrimary))
                builder.setMessage("Are you sure want to Logout ?")
                builder.setNegativeButtonText("Cancel")
                builder.setPositiveButtonColor(
                    activity.resources.getColor(R.color.orange)
                )
                builder.setPositiveButtonText("Ok")
                builder.setNegativeButtonColor(Color.parseColor("#000000"))
                builder.setAnimation(DialogAnimation.POP)
                builder.setCancelable(true)
                builder.setIcon(R.drawable.ic_exit, IconVisibility.Visible)
                builder.setOnPositiveClickListener(LoginNavigationCallback(this))
                builder.setOnNegativeClickListener(NoOpCallback())
                builder.build()
            }
            // true is returned for every row under an accepted gesture, whatever its position.
            return true
        }
        return false
    }

    /**
     * Left empty; all handling happens in onInterceptTouchEvent.
     */
    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    /**
     * Left empty, so events intercepted above are dropped here.
     */
    override fun onTouchEvent(
        rv: RecyclerView,
        e: MotionEvent
    ) {
    }

}
