package com.renmera.net.factory;

import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.reader.KeyValueReader;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;

/**
 * 创建网络框架的工厂接口 interface ApiCaller
 *
 */
public interface ApiCaller {

    /**
     * @param apiInfo  service api info
     * @param params   请求参数
     * @param callback 请求结果回调
     * @return 接口请求call
     */
    Call get(ApiInfo apiInfo, HashMap<String, Object> params, ApiCallback callback);

    /**
     * 第三方自定义接口调用
     */
    Call getThirdPart(ApiInfo apiInfo, HashMap<String, Object> params, Callback callback);

    /**
     * @param apiInfo  service api info.
     * @param bizParam 请求参数
     * @param callback 请求结果回调
     * @return 接口请求call
     */
    Call post(ApiInfo apiInfo, Object bizParam, ApiCallback callback);

    /**
     * @param url 任意POST请求链接
     * @param bizParam  请求参数
     * @param callback 请求结果回调
     * @return 接口请求call
     */
    Call post(String url, Object bizParam, ApiCallback callback);

    /**
     * update File 上传文件
     *
     * @param apiInfo      service api info
     * @param params       请求参数
     * @param pictureTypes 图片类型
     * @param imgPaths     待上传的文件
     * @param callback     请求结果回调
     * @return 接口请求call
     */
    Call updateFile(ApiInfo apiInfo, HashMap<String, String> params, String pictureTypes, List<File> imgPaths, ApiCallback callback);


    /**
     * The request methods above return the OkHttp Call so callers can cancel it. Once a call is
     * cancelled, ResponseHandler stops delivering results to its ApiCallback. This method returns
     * KeyValueReader entries instead of a Call.
     */
    List<KeyValueReader> buildApiProtocolParams();

}
