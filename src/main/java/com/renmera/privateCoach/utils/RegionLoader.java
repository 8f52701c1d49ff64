/*
 * Loads the bundled region list from the raw resource region, parsing its UTF-8 JSON with Gson
 * into a ReginResult and returning that result's data list.
 */
package com.renmera.privateCoach.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renmera.business.bean.ReginResult;
import com.renmera.privateCoach.R;
import com.renmera.sdk.common.utils.ToastUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class RegionLoader {

    public RegionLoader() {
    }

    /**
     * 加载本地数据
     */
    public static ArrayList<ReginResult.ReginBean> getReginResult(Context context) {
        InputStream is = context.getResources().openRawResource(R.raw.region);
        try {
            int len = is.available();
            // The buffer is sized from available() and filled by a single read before the bytes
            // are decoded as UTF-8.
            byte[] buffer = new byte[len];
            is.read(buffer);
            String json = new String(buffer, "UTF-8");
            Type type = new TypeToken<ReginResult>() {
            }.getType();
            Gson gson = new Gson();
            try {
                // A JSON syntax error is printed and shown as a toast, and then the method falls
                // through to return an empty list.
                return ((ReginResult) gson.fromJson(json, type)).getData();
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                ToastUtils.showShort(e.toString());
            }
        } catch (IOException e) {
            // Read failures also print and toast the exception text and end in the empty list.
            e.printStackTrace();
            ToastUtils.showShort(e.toString());
        } finally {
            try {
                // The finally block closes the stream whether parsing returned a result or an
                // exception was caught.
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return new ArrayList<ReginResult.ReginBean>();
    }
}
