/*
 * Shows a full-screen QR code on a brightened screen and closes when the code is tapped. The code
 * text arrives in the "qrcode_str" intent extra. While the activity is alive, it listens on the
 * event bus for QrSerialState events and redraws the code from each new serial string. The screen
 * is marked secure only when a loaded open-door config turns screenshots off.
 */
package com.renmera.fitness.main.opencode

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.core.app.SharedElementCallback
import com.bytedance.applog.tracker.Tracker
import com.common.business.base.AbsActivity
import com.renmera.fitness.ConstansApp
import com.renmera.fitness.R
import com.renmera.fitness.main.opencode.event.QrSerialState
import com.renmera.qrscanner.zxing.encoding.QrCodeEncoder
import com.renmera.sdk.common.event.bus.EventBusManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.greenrobot.eventbus.Subscribe

class CodeExpandShowActivity : AbsActivity() {
    override fun getContentViewId(): Int {
        return R.layout.activity_code_expand_show
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        showContentView()

    }

    /**
     * The activity registers on the event bus here and unregisters in onDestroy, so it receives
     * QrSerialState updates only while it exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAnimationIn()

        EventBusManager.getInstance().register(this)
        // If openDoorConfig is null, FLAG_SECURE is not set and screenshots stay possible.
        ConstansApp.openDoorConfig?.let { openDoorConfig ->
            if (openDoorConfig.isScreenShot.not()) {
                window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
            }
        }

        changeAppBrightness(this, 1F)
        val extras = intent.extras
        // Without the extra, finish() is called, but the rest of onCreate still runs and sets the
        // tap listener.
        if (extras != null && extras.containsKey("qrcode_str")) {
            val qrStr = extras.getString("qrcode_str")
            val qrCodeBitmap = QrCodeEncoder.generateQRCode(qrStr)
            findViewById<ImageView>(R.id.customeiamge_qrcode_main_img).setImageBitmap(qrCodeBitmap)
        } else {
            finish()
        }

        findViewById<ImageView>(R.id.customeiamge_qrcode_main_img).setOnClickListener { view ->
            Tracker.onClick(view)
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }


    }


    /**
     * Every posted event arrives here. Only QrSerialState events redraw the code, and all other
     * events are ignored.
     */
    @Subscribe
    fun onEvent(event: Any) {
        if (event is QrSerialState) {
            val state = event
            val qrStr = state.qrSerialString
            val qrCodeBitmap = QrCodeEncoder.generateQRCode(qrStr)
            findViewById<ImageView>(R.id.customeiamge_qrcode_main_img).setImageBitmap(qrCodeBitmap)
        }
    }

    /**
     * Values in the range (0, 1] set the window brightness. Any value outside that range uses
     * BRIGHTNESS_OVERRIDE_NONE, which hands control back to the system. For example, 1F gives full
     * brightness, while 0 or 1.5 restores the system level.
     */
    fun changeAppBrightness(activity: Activity, brightness: Float) {
        val window = activity.window
        val lp = window.attributes
        if (brightness <= 0 || brightness > 1)
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE.toFloat()
        else
            lp.screenBrightness = brightness
        // The changed attributes take effect only after they are assigned back to the window.
        window.attributes = lp
    }

    private fun setAnimationIn() {
        // On Lollipop and later, the image's transitionName is set once the shared-element
        // transition ends. Older versions use a 400 ms fade instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setEnterSharedElementCallback(object : SharedElementCallback() {
                override fun onSharedElementEnd(sharedElementNames: MutableList<String>?, sharedElements: MutableList<View>?, sharedElementSnapshots: MutableList<View>?) {
                    val view = findViewById<ImageView>(R.id.customeiamge_qrcode_main_img)
                    view.transitionName = "qrcode_scene"
                }
            })

        } else {
            overridePendingTransition(R.anim.alpha_in_400, R.anim.alpha_out_400)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusManager.getInstance().unregister(this)
    }
}
