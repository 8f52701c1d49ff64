package com.renmera.renmera_secure_business.realnameauth

import android.hardware.Camera
import android.os.Bundle
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.common.business.base.BaseFragment
import com.common.business.permission.PermissionGroups
import com.common.business.permission.PermissionManager
import com.common.business.utils.ClickUtils
import com.renmera.fileuploader.video.PhotoUploadManager
import com.renmera.net.ApiCallback
import com.renmera.sdk.common.utils.ToastUtils
import com.renmera.secure.R
import org.json.JSONObject
import java.io.File

/**
 * 活体认证: the front camera's picture under [FaceOverlayView]'s round window; the button takes a
 * picture, uploads it and has it checked as a live person matching the user's record. A JSON
 * `data` of true moves the process on, as the other steps do.
 */
class FaceBodyAuthFragment : BaseFragment(), SurfaceHolder.Callback {
    private var mViewModel: RealNameAuthViewModel? = null
    private var camera: Camera? = null
    private var holder: SurfaceHolder? = null

    class FaceBodyAuthStep : AuthStep() {
        override fun showPage(layoutId: Int, fragmentManager: FragmentManager) {
            fragmentManager.beginTransaction().replace(layoutId, getInstance()).commitAllowingStateLoss()
        }

        override fun getStepTitle(): String {
            return "活体认证"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (activity != null) {
            mViewModel = ViewModelProvider(requireActivity()).get(RealNameAuthViewModel::class.java)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.secure_bss_fragment_face_body_auth, container, false)
        }
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<SurfaceView>(R.id.sv_face_preview).holder.addCallback(this)
        view.findViewById<View>(R.id.tv_face_next).setOnClickListener {
            if (!ClickUtils.isFastDoubleClick()) {
                takeFacePicture()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        PermissionManager.requestPermission(activity, object : PermissionManager.PermissionResultCallback {
            override fun onGranted(permissions: List<String>) {
                openCamera()
            }

            override fun onDenied(permissions: List<String>) {
                if (PermissionManager.hasAlwaysDeniedPermission(activity, *PermissionGroups.CAREMA)) {
                    PermissionManager.showSettingDialog(activity, "您拒绝了系统授权摄像头权限，将不能正常使用相机。请在应用权限中打开权限")
                }
            }
        }, *PermissionGroups.CAREMA)
    }

    override fun onPause() {
        super.onPause()
        releaseCamera()
    }

    /** Opens the first front camera (else camera 0) and shows its preview once the surface is there. */
    private fun openCamera() {
        if (camera != null || Camera.getNumberOfCameras() == 0) {
            return
        }
        var id = 0
        val info = Camera.CameraInfo()
        for (i in 0 until Camera.getNumberOfCameras()) {
            Camera.getCameraInfo(i, info)
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                id = i
                break
            }
        }
        camera = try {
            Camera.open(id)
        } catch (e: RuntimeException) {
            null
        }
        startPreview()
    }

    private fun startPreview() {
        val c = camera ?: return
        val h = holder ?: return
        try {
            c.setPreviewDisplay(h)
            c.startPreview()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun releaseCamera() {
        camera?.stopPreview()
        camera?.release()
        camera = null
    }

    private fun takeFacePicture() {
        val c = camera
        if (c == null) {
            ToastUtils.showShort("无法打开相机")
            return
        }
        showLoadingDialog()
        c.takePicture(null, null) { data, _ ->
            val file = File(requireContext().cacheDir, "face_" + System.currentTimeMillis() + ".jpg")
            file.writeBytes(data ?: ByteArray(0))
            PhotoUploadManager.getInstance().uploadPics(arrayListOf(file.absolutePath)) { urls, succeed ->
                if (succeed && !urls.isNullOrEmpty()) {
                    checkLivePerson(urls[0])
                } else {
                    hideLoadingDialog()
                    ToastUtils.showShort("上传失败，请重试")
                    startPreview()
                }
            }
        }
    }

    private fun checkLivePerson(faceUrl: String) {
        pend(RealNameAuthRepository.checkLivePerson(faceUrl, object : ApiCallback<String>() {
            override fun onSuccess(response: String) {
                val data = JSONObject(response).opt("data")
                if (data is Boolean && data) {
                    mViewModel?.mCommandLiveData?.value = "next"
                } else {
                    ToastUtils.showShort("认证失败")
                    startPreview()
                }
            }

            override fun onComplete() {
                super.onComplete()
                hideLoadingDialog()
            }
        }))
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        this.holder = holder
        startPreview()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        this.holder = null
    }

    companion object {
        const val type = "livePersonNode"

        fun getInstance() = FaceBodyAuthFragment()
    }
}
