/*
 * Hosts any fragment named by class in the launching intent, under a shared title bar.
 * gotoFragmentActivity puts the class name and optional arguments into the intent. onCreate binds
 * the views, adds the fragment on a fresh start only, then sets the title from the OUT_TITLE
 * argument.
 */
package com.common.business.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.common.business.R
import com.renmera.commonui.view.TopLayout

class WrapFragmentActivity : BaseActivity() {
    var args: Bundle? = null
    var top_layout: TopLayout? = null
    var fragment_container: FrameLayout? = null

    companion object {
        const val KEY_FRAGMENT_ARGUMENTS = "arguments"
        const val KEY_FRAGMENT_CLASS = "FRAGMENT_CLASS"
        const val OUT_TITLE = "out_title"

        fun gotoFragmentActivity(
            context: Context,
            fragmentClass: Class<out Fragment?>,
            args: Bundle?
        ) {
            val intent = Intent(context, WrapFragmentActivity::class.java)
            if (args != null) {
                intent.putExtra(KEY_FRAGMENT_ARGUMENTS, args)
            }
            // The class is passed by name and rebuilt by reflection in setFragment, so it needs a
            // public no-argument constructor.
            intent.putExtra(KEY_FRAGMENT_CLASS, fragmentClass.name)
            context.startActivity(intent)
        }

        fun gotoFragmentActivity(context: Context, fragmentClass: Class<out Fragment?>) {
            gotoFragmentActivity(context, fragmentClass, null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.commonbns_activity_wrap_fragment)
        // Views must be bound before init, which sets the title through top_layout.
        initView()
        setFragment(savedInstanceState)
        init()
    }

    fun initView() {
        top_layout = findViewById(R.id.top_layout)
        fragment_container = findViewById(R.id.fragment_container)
    }

    fun setFragment(savedInstanceState: Bundle?) {
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            try {
                val intent: Intent = getIntent()
                // Any failure here, such as a missing or unknown class name or a class that cannot
                // be instantiated, is caught and printed, leaving the container empty.
                val fragment: Fragment = Class.forName(
                    intent.getStringExtra(KEY_FRAGMENT_CLASS)).newInstance()
                        as Fragment
                args = intent.getBundleExtra(KEY_FRAGMENT_ARGUMENTS)

                if (args != null) {
                    fragment.arguments = args
                }
                val fragmentTransaction = supportFragmentManager.beginTransaction()
                fragmentTransaction.add(R.id.fragment_container, fragment)
                // Allows the commit even if state has already been saved, at the cost of the
                // transaction possibly being lost on restore.
                fragmentTransaction.commitAllowingStateLoss()

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun init() {
        val intent = this.intent
        // The title is read from the same arguments Bundle given to the fragment.
        args = intent.getBundleExtra(KEY_FRAGMENT_ARGUMENTS)
        if (args != null) {
            val title = args!!.getString(OUT_TITLE)
            // A missing or empty title clears the bar's text; without arguments the bar's title is
            // left untouched.
            if (!TextUtils.isEmpty(title)) {
                top_layout?.setTitle(title)
            } else {
                top_layout?.setTitle("")
            }
        }
    }

}
