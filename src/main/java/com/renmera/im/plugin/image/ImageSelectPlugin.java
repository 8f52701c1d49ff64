/*
 * Extends the stock image plugin so that a tap first copies the conversation type and target from
 * the extension into the parent's private fields. It then opens the picture selector if storage
 * and camera permissions are held, or asks for them otherwise. Both branches pass this plugin
 * along so that the result returns to it.
 */
package com.renmera.im.plugin.image;

import android.Manifest;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.component.plugin.ImagePlugin;
import io.rong.imkit.picture.PictureSelectorActivity;
import io.rong.imkit.utils.PermissionCheckUtil;

import java.lang.reflect.Field;

public class ImageSelectPlugin extends ImagePlugin {


    public void onClick(final Fragment currentFragment, final RongExtension extension) {
        // 通过反射写入父类的私有会话字段
        try {
            // If a field name is absent or access fails, the stack trace is printed and the click
            // still goes on with whatever values the parent already held.
            Field conversationType = ImagePlugin.class.getDeclaredField("conversationType");
            conversationType.setAccessible(true);
            conversationType.set(this, extension.getConversationType());
            Field targetId = ImagePlugin.class.getDeclaredField("targetId");
            targetId.setAccessible(true);
            targetId.set(this, extension.getTargetId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };
        if (PermissionCheckUtil.checkPermissions(currentFragment.getContext(), permissions)) {
            extension.startActivityForPluginResult(new Intent(currentFragment.getActivity(), PictureSelectorActivity.class), 23, this);
        } else {
            extension.requestPermissionForPluginResult(permissions, 255, this);
        }
    }


}
