/*
 * Base activity that gives subclasses shared lifecycle behaviour. In onCreate it drops saved
 * fragment state when clearSavedFragments allows, records the subclass name and preferences, and
 * in debug builds attaches a floating window that onDestroy removes. Subclasses register OkHttp
 * calls with pend and Rx subscriptions with pendDisposable; onDestroy cancels or clears them and
 * dismisses any progress or loading dialog still showing. requestPermission stores callbacks per
 * request code that onRequestPermissionsResult later looks up, so the same code links the two
 * calls. onResume and onStop post login option events on the shared event bus, and clicks are
 * reported to analytics trackers.
 */
package com.common.business.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.common.business.R;
import com.common.business.dialog.CommonDialog;
import com.common.business.model.LoginOptions;
import com.renmera.sdk.common.FloatingWindowManager;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.screenadaptation.util.StatusBarUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import okhttp3.Call;

import java.util.HashSet;
import java.util.Set;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    public static String TAG;

    Context mContext;


    /**
     * Success callbacks keyed by request code; a later requestPermission call with the same code
     * replaces the entry.
     */
    private SparseArray<Runnable> allowablePermissionRunnables = new SparseArray<>();

    /**
     * Denial callbacks keyed by request code; requestPermission removes the entry when no denial
     * callback is given, so one left by an earlier request with that code cannot run.
     */
    private SparseArray<Runnable> disallowablePermissionRunnables = new SparseArray<>();

    protected SharedPreferencesManager mSP;
    protected boolean isSetStatusBar = true;

    /**
     * Filled by pend; onDestroy walks this set and cancels the calls that have been executed.
     */
    protected Set<Call> callSet = new HashSet<>();
    /**
     * ProgressDialog owned by showProgressDialog, while customDialog holds the CommonDialog used
     * by the loading dialog methods.
     */
    ProgressDialog dialog;
    CommonDialog customDialog;
    /**
     * 订阅关系管理器
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * After closing, the default transition is replaced: no enter animation, and out_left_right
     * for the leaving screen.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.out_left_right);
    }


    /**
     * Status bar setup waits until the window is attached and passes needWhiteStatusBar, so
     * subclasses choose the bar style by overriding that method.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        StatusBarUtils.fitImmersionAndCutoutScreen(this, needWhiteStatusBar());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Before super.onCreate restores state, the saved fragment entry is removed from the
        // lifecycle saved-state bundle when clearSavedFragments returns true, so fragments are not
        // recreated from the earlier instance. Nothing is removed if either bundle key is absent.
        if (savedInstanceState != null && clearSavedFragments()) {
            Bundle lifecycle_status_bundle = savedInstanceState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
            if (lifecycle_status_bundle != null) {
                lifecycle_status_bundle.remove("android:support:fragments");
            }
        }
        super.onCreate(savedInstanceState);

        // TAG is static, so it holds the simple class name of whichever activity ran onCreate
        // last.
        TAG = BaseActivity.this.getClass().getSimpleName();
        mContext = getApplicationContext();
        mSP = SharedPreferencesManager.getInstance();
        if (AppContextHolder.isDebug()) {
            FloatingWindowManager.get(this).addWindow(this);
        }
    }

    protected void setStatusColor(int color) {
    }

    protected void setStatusColor(int color, boolean lightStatusBar) {
    }

    private void setTranslucentStatus(boolean on) {
    }

    /**
     * On API 21 and above this paints the status bar white with light-bar mode on; older versions
     * keep the current bar.
     */
    protected void setWhiteStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.WHITE);
            StatusBarUtils.setWindowLightBar(this,true);
        }
    }

    /**
     * Set status bar transparent
     */
    protected void setTransparentStatusBar() {
        // Same as setWhiteStatusBar but with a transparent bar and light-bar mode turned off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            StatusBarUtils.setWindowLightBar(this,false);
        }
    }

    protected void closeChangeStatusBar(){
    }

    /**
     * Subclass overrides should call super so the click is still reported to both trackers.
     */
    @Override
    public void onClick(View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 是否需要在{@link #onCreate}中清除掉之前保存的Fragment
     *
     * @return true 表示需要清除,false表示不需要清除
     */
    public boolean clearSavedFragments() {
        return true;
    }

    /**
     * Each id is looked up in the content view with $ and given this activity as listener; an id
     * not in the layout gives a null view and a NullPointerException.
     */
    protected void addOnClickListeners(int... viewIds) {
        if (viewIds != null) {
            for (int id : viewIds) {
                $(id).setOnClickListener(this);
            }
        }
    }

    public boolean needWhiteStatusBar() {
        return true;
    }

    /**
     * 挂起网络请求
     */
    public void pend(Call call) {
        // Null calls are ignored, and adding the same call twice keeps one entry because callSet
        // is a set.
        if (call != null) {
            callSet.add(call);
        }
    }


    protected final void pendDisposable(Disposable disposable) {
        // All subscriptions added here are disposed together by mDisposables.clear in onDestroy.
        mDisposables.add(disposable);
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs first; each dialog is dismissed and its reference set to null only
        // when it is still showing.
        super.onDestroy();
        if (callSet.size() > 0) {
            for (Call call : callSet) {
                if (call.isExecuted()) {
                    call.cancel();
                }
            }
        }
        mDisposables.clear();
        if (AppContextHolder.isDebug()) {
            FloatingWindowManager.get(this).removeWindow(this);
        }
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
            customDialog = null;
        }

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public interface TouchEventListener {
        void onTouchEvent(MotionEvent event);
    }



    @Override
    protected void onStop() {
        super.onStop();
        // onStop posts DefaultOptions and onResume posts AutoLoginOptions, so event bus
        // subscribers see the switch each time this activity leaves or returns to the foreground.
        EventBusManager.getInstance().post(new LoginOptions.DefaultOptions());
    }


    @Override
    protected void onResume() {
        super.onResume();
        EventBusManager.getInstance().post(new LoginOptions.AutoLoginOptions());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    public void showToast(final String message) {
        // May be called from a background thread: the toast is posted to the UI thread and built
        // with the application context.
        BaseActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.makeText(getApplication(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showProgressDialog(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A dialog shown on a finishing activity has no live window, so the call is
                // skipped. Each call dismisses a dialog that is still shown, then creates a new
                // dialog and replaces the reference held in dialog.
                if (!isFinishing()) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    dialog = ProgressDialog.show(BaseActivity.this, null, message, false, false);
                    dialog.show();
                }
            }
        });
    }

    public void hideProgressDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skipped once the activity is finishing; onDestroy then dismisses a dialog that
                // is still showing.
                if (!isFinishing() && null != dialog && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 请求权限
     */
    public void requestPermission(int requestCode, String permission, Runnable allowableRunnable, Runnable disallowableRunnable) {
        // A null success callback is rejected before any map is changed.
        if (allowableRunnable == null) {
            throw new IllegalArgumentException("allowableRunnable == null");
        }
        // 有允许权限执行
        allowablePermissionRunnables.put(requestCode, allowableRunnable);
        // 不允许权限执行
        if (disallowableRunnable != null) {
            disallowablePermissionRunnables.put(requestCode, disallowableRunnable);
        } else {
            disallowablePermissionRunnables.remove(requestCode);
        }
        // Below API 23 permissions are granted at install time, so the success callback runs at
        // once with no system prompt.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            allowableRunnable.run();
            return;
        }
        int have = ContextCompat.checkSelfPermission(getApplicationContext(), permission);
        // When the permission is missing, the system prompt is shown and its result comes back
        // through onRequestPermissionsResult with the same requestCode.
        if (have != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        } else {
            allowableRunnable.run();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array runs neither callback. Only grantResults[0] is read, since
        // requestPermission asks for one permission per request; e.g. a grant for code 5 runs the
        // success runnable stored under 5, a denial runs the one stored under 5 in the denial map,
        // if any.
        if (grantResults == null || grantResults.length == 0) {
            return;
        }
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Runnable r = allowablePermissionRunnables.get(requestCode);
            if (r != null) {
                r.run();
            }
        } else {
            Runnable r = disallowablePermissionRunnables.get(requestCode);
            if (r != null) {
                r.run();
            }
        }
    }

    public void showLoadingDialog() {
        // The dialog is created on the first call and reused afterwards, so later calls only show
        // it again.
        if (customDialog == null) {
            customDialog = new CommonDialog(BaseActivity.this, CommonDialog.CUSTOM_LOADING_TYPE);
            customDialog.show();
        } else {
            customDialog.show();
        }
    }

    /**
     * Behaves like the no-argument overload.
     */
    public void showLoadingDialog(String msg) {
        if (customDialog == null) {
            customDialog = new CommonDialog(BaseActivity.this, CommonDialog.CUSTOM_LOADING_TYPE);
            customDialog.show();
        } else {
            customDialog.show();
        }
    }

    public void hideLoadingDialog() {
        // The instance is kept after dismissing, so the next showLoadingDialog reuses it.
        if ((customDialog != null) && !isFinishing()) {
            customDialog.dismiss();
        }
    }

    /**
     * Finds view by id
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T $(int id) {
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException
        // where the result is assigned, and an id not in the layout returns null.
        return (T) findViewById(id);
    }

    /**
     * Finds a view that was identified by the id attribute from the parent view
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T $(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    /**
     * Inflates a layout without a parent
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T $$(int layoutId) {
        // With a null parent, the root's layout params from XML are not applied until the view is
        // added to a container.
        return (T) getLayoutInflater().inflate(layoutId, null);
    }
}
