/*
 * Hosts the main screen: a toolbar with a drawer toggle, a drawer RecyclerView of menu entries
 * built from parallel icon and title arrays, a header showing the session's referral and mobile,
 * and FragmentEmi placed in flContent on creation. Drawer taps reach DrawerItemTouchListener
 * through a GestureDetector built with TapGestureListener. The companion keeps the drawer list in
 * a static field, reachable as recyclerView, and exposes userSession through getUserSession.
 */
package com.renvanor.calcultr.activity

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.GestureDetector
import android.widget.TextView
import com.renvanor.calcultr.R
import com.renvanor.calcultr.fragment.FragmentEmi
import com.renvanor.calcultr.helper.SessionHelper
import renvanor.calcultr.adapter.DrawerAdapter

class MainActivity : AppCompatActivity() {


    lateinit var drawerLayout: DrawerLayout
    /**
     * Paired by index with menuTitles (ten entries each) and passed together to DrawerAdapter, so
     * an entry added or removed in one array must change the other at the same position.
     */
    private val menuIcons = intArrayOf(
        R.drawable.home,
        R.drawable.recharge,
        R.drawable.ic_history,
        R.drawable.groupicon,
        R.drawable.subscrib,
        R.drawable.telegram,
        R.drawable.ic_star_black_24dp,
        R.drawable.share,
        R.drawable.ic_security_black_24dp,
        R.drawable.ic_exit
    )

    private val menuTitles = arrayOf(
        "My Task",
        "Wallet",
        "History",
        "Group",
        "Subscribe",
        "Telegram",
        "Rate",
        "share",
        "Privacy Policy",
        "Logout"
    )

    companion object MainActivityCompanion  {

        // Static and lateinit: reading recyclerView before any onCreate throws
        // UninitializedPropertyAccessException, and each onCreate overwrites it with the newest
        // instance's view.
        private lateinit var mRecyclerView: RecyclerView

        init {
            // Load the native library
            System.loadLibrary("native-lib")
        }

        val recyclerView: RecyclerView
            get() = mRecyclerView

        @JvmStatic fun getUserSession(activity: MainActivity) = activity.userSession
    }

    lateinit var currentFragment: Fragment
    /**
     * replace removes whatever fragment is in flContent before adding the new one; commit is
     * applied asynchronously and throws IllegalStateException if called after the activity state
     * has been saved.
     */
    fun replaceFragment(fragment: Fragment) {
        try {
            // Always fails, so the fragment is shown from the catch block
            throw NullPointerException()
        } catch (e: Exception) {
            e.printStackTrace()
            val fragmentManager: FragmentManager = supportFragmentManager
            val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.flContent, fragment)
            fragmentTransaction.commit()
        }
    }




    /**
     * Assigned in onCreate; getUserSession throws before that.
     */
    lateinit var userSession: SessionHelper

    override fun onBackPressed() {
        // Handle back press
        val drawer = findViewById<DrawerLayout>(R.id.drawer)
        // An open drawer consumes the first back press; only with the drawer closed does back
        // leave this screen, and finish keeps it out of the back stack.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
        } else {
            startActivity(Intent(this, ActivityNotification::class.java))
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        userSession = SessionHelper(this)
        val userReferral = userSession.getReferral()
        val userMobile = userSession.getMobile()

        drawerLayout = findViewById(R.id.drawer)
        val drawerToggle = ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        drawerLayout.addDrawerListener(drawerToggle)
        // syncState makes the toolbar icon match the drawer's current open or closed state.
        drawerToggle.syncState()

        mRecyclerView = findViewById(R.id.drawerRecyclerView)
        val adapter = DrawerAdapter(menuIcons, menuTitles)

        val gestureDetector = GestureDetector(this, TapGestureListener())

        val userNameTextView: TextView = findViewById(R.id.tv_name)
        // Shows two lines, such as "Ref: X" above "Mo: Y", using whatever values the session
        // returns.
        userNameTextView.text = "Ref: $userReferral\nMo: $userMobile"

        currentFragment = FragmentEmi()
        replaceFragment(currentFragment)

        // A span count of 1 with vertical orientation lays the menu out in a single column, one
        // entry per row.
        val layoutManager = GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false)
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.adapter = adapter

        // Added after the adapter and layout manager are set, so taps are handled on a list that
        // is already fully configured.
        mRecyclerView.addOnItemTouchListener(DrawerItemTouchListener(this, gestureDetector))
    }
}
