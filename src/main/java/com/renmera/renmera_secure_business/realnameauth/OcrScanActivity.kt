package com.renmera.renmera_secure_business.realnameauth

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.common.business.base.BaseActivity
import com.netease.nis.ocr.OcrCropListener
import com.netease.nis.ocr.OcrScanView
import com.netease.nis.ocr.OcrScanner
import com.renmera.secure.R
import com.renmera.sdk.common.utils.ToastUtils

/**
 * Scans one side of the ID card (extra `scan_type`: `front` the portrait side, `back` the emblem
 * side) with the OCR scanner and answers RESULT_OK with the picture's path in `frontal_pic_path`
 * or `back_pic_path`; a failed scan leaves the screen open to try again.
 */
class OcrScanActivity : BaseActivity() {
    private var scanType: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.secure_bss_activity_ocr_scan)
        scanType = intent.getStringExtra("scan_type")
        val isBack = scanType == "back"
        findViewById<TextView>(R.id.tv_scan_tip).text = if (isBack) "请将身份证国徽面放入框内" else "请将身份证人像面放入框内"
        findViewById<TextView>(R.id.tv_scan_close).setOnClickListener { finish() }
        val scanner = OcrScanner.getInstance()
        scanner.init(this, findViewById<OcrScanView>(R.id.ocr_scan_view), OCR_APP_KEY)
        scanner.setScanType(if (isBack) OcrScanner.SCAN_TYPE_NATIONAL_EMBLEM else OcrScanner.SCAN_TYPE_AVATAR)
        scanner.setCropListener(object : OcrCropListener {
            override fun onSuccess(imagePath: String) {
                val data = Intent()
                data.putExtra(if (isBack) "back_pic_path" else "frontal_pic_path", imagePath)
                setResult(RESULT_OK, data)
                finish()
            }

            override fun onError(code: Int, message: String?) {
                ToastUtils.showShort("识别失败，请重试")
            }
        })
    }

    override fun onResume() {
        super.onResume()
        OcrScanner.getInstance().start()
    }

    override fun onPause() {
        super.onPause()
        OcrScanner.getInstance().stop()
    }

    override fun onDestroy() {
        OcrScanner.getInstance().destroy()
        super.onDestroy()
    }

    companion object {
        /** The app's key at the OCR service. */
        const val OCR_APP_KEY = "realNameAuthOcr"
    }
}
