/*
 * Turns an ApiInfo plus input data into an ApiRequest, adds headers and a signature for the app's
 * own server, and hands the request to OkHttpUtils3 for sending. Subclasses supply getHeader, sign
 * and buildApiProtocolParams. Each call first stores the ApiInfo and ApiRequest in fields that
 * those hooks read, so the fields must be set before the hooks run. Each instance holds one
 * OkHttpUtils3, and every entry point returns the Call that object created last. A static
 * initializer reads the device's total memory once per class load.
 */
package com.renmera.net;

import android.content.Context;

import com.renmera.net.api.ApiConvert;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.MethodEnum;
import com.renmera.net.factory.ApiCaller;
import com.renmera.net.reader.KeyValueReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;

/**
 * Desc: ${网络请求框架底层适配类}
 *
 */

public abstract class ApiRequestDelegate implements ApiCaller {
    /**
     * Overwritten by every request method, so it describes only the most recent request.
     */
    protected ApiInfo mApiInfo = null;
    protected ApiRequest mApiRequest = null;
    protected OkHttpUtils3 okHttpUtils3 = OkHttpUtils3.getInstance();
    protected static String TOTAL_MEMORY = null; //单位为 Byte
    protected static final String TAG = "ApiRequestDelegate";


    static {
        initTotalMem();
    }

    @Override
    public Call post(String url, Object objData, ApiCallback apiCallback) {
        // Wraps a bare URL in a new ApiInfo and defers to the ApiInfo overload.
        post(new ApiInfo(url), objData, apiCallback);
        return okHttpUtils3.getCall();
    }

    @Override
    public Call post(ApiInfo apiInfo, Object objData, ApiCallback apiCallback) {
        long startTime = System.currentTimeMillis();
        mApiInfo = apiInfo;
        mApiRequest = ApiConvert.inputDoToApiRequest(apiInfo, objData);
        // Third-party URLs skip both the header map and signing, and go out with whatever the
        // converted request already carries.
        if (!mApiInfo.isThirdPartyUrl()) {
            HashMap<String, String> dataMap = (HashMap<String, String>) mApiRequest.getDataParams();
            HashMap<String, String> headerMap = getHeader();
            // The header map is built before signing so that sign receives it, and it is attached
            // only after sign returns.
            HashMap<String, String> signedMap = sign(dataMap, mApiRequest.getData(), headerMap);
            mApiRequest.setDataParams(signedMap);
            mApiRequest.setHeaderParams(headerMap);
        }
        okHttpUtils3.post(mApiRequest, apiCallback);
        return okHttpUtils3.getCall();
    }

    @Override
    public Call get(ApiInfo apiInfo, HashMap<String, Object> objHashMap, ApiCallback apiCallback) {
        mApiInfo = apiInfo;
        // Forces GET on the passed ApiInfo itself, which changes the caller's object; GET requests
        // get headers but are never signed.
        mApiInfo.setMethod(MethodEnum.GET);
        mApiRequest = ApiConvert.inputDoToApiRequest(mApiInfo, objHashMap);
        if (!mApiInfo.isThirdPartyUrl()) {
            HashMap<String, String> headerMap = getHeader();
            mApiRequest.setHeaderParams(headerMap);
        }
        okHttpUtils3.get(mApiRequest, apiCallback);
        return okHttpUtils3.getCall();
    }

    @Override
    public Call getThirdPart(ApiInfo apiInfo, HashMap<String, Object> objHashMap, Callback fCallback) {
        mApiInfo = apiInfo;
        mApiInfo.setMethod(MethodEnum.GET);
        // Uses a raw OkHttp Callback and never adds headers or signatures, whatever
        // isThirdPartyUrl says.
        mApiRequest = ApiConvert.inputDoToApiRequest(mApiInfo, objHashMap);
        okHttpUtils3.getThirdPart(mApiRequest, fCallback);
        return okHttpUtils3.getCall();
    }


    @Override
    public Call updateFile(ApiInfo apiInfo, HashMap<String, String> params, String imgType
            , List<File> files, ApiCallback apiCallback) {
        mApiInfo = apiInfo;
        // Same header-and-sign step as post, followed by a multipart upload.
        mApiRequest = ApiConvert.inputDoToApiRequest(apiInfo, params);
        if (!mApiInfo.isThirdPartyUrl()) {
            HashMap<String, String> dataMap = (HashMap<String, String>) mApiRequest.getDataParams();
            HashMap<String, String> headerMap = getHeader();
            HashMap<String, String> signedMap = sign(dataMap, mApiRequest.getData(), headerMap);
            mApiRequest.setDataParams(signedMap);
            mApiRequest.setHeaderParams(headerMap);
        }
        okHttpUtils3.updateFile(mApiRequest, imgType, files, apiCallback);
        return okHttpUtils3.getCall();
    }

    /**
     * 签名摘要
     */
    protected abstract HashMap<String, String> sign(HashMap<String, String> dataMap, String data, HashMap<String, String> headerMap);

    /**
     * 设置header 里面其他参数
     */
    protected abstract HashMap<String, String> getHeader();

    /**
     * Reads the first line of /proc/meminfo, takes its second whitespace-separated token in kB and
     * multiplies by 1024 to get bytes; "MemTotal: 3809472 kB" gives 3900899328.
     */
    public static void initTotalMem() {
        long mem = 0;
        try {
            String path = "/proc/meminfo";
            FileReader fileReader = new FileReader(path);
            BufferedReader br = new BufferedReader(fileReader, 8 * 1024);
            String[] arrayOfString = br.readLine().split("\\s+");
            mem = Long.valueOf(arrayOfString[1]) * 1024;
            br.close();
        } catch (IOException e) {
            TOTAL_MEMORY = "get total memory error" + e.getMessage();
        }
        TOTAL_MEMORY = String.valueOf(mem);

    }

    /**
     * True only when running in the com.renmera.fitness package.
     */
    public boolean isUserApp(Context context) {
        // Compares the running application's package name exactly, so any other package, including
        // one with an added suffix, returns false.
        String packageNames = context.getApplicationInfo().packageName;
        if("com.renmera.fitness".equals(packageNames)){
            return true;
        }
        return false;
    }

    @Override
    public abstract List<KeyValueReader> buildApiProtocolParams();
}
