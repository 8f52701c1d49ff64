/*
 * Implements AndPermission's Rationale with an empty showRationale, so no explanation is shown and
 * the given executor is neither resumed nor cancelled.
 */
package com.common.business.permission;

import android.content.Context;

import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

public final class PermissionRationale implements Rationale<List<String>> {

    @Override
    public void showRationale(Context context, List<String> data, final RequestExecutor executor) {
        // 不展示权限说明
    }
}
