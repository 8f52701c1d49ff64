/*
 * Wraps the shared API executor's POST and GET calls in Observables that run the request on the IO
 * scheduler and deliver results on the Android main thread. Both methods build the same pipeline.
 * The doOnNext step screens each response envelope: success codes pass straight through, while
 * other codes go to an action handler or an error-code handler and then throw, which ends the
 * stream with onError. The flatMap step parses the envelope's data field with Gson into the
 * caller's class and emits it as one item, or completes without an item when parsing yields null.
 */
package com.common.business.http;

import com.google.gson.Gson;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.http.ApiExecutor;
import com.renmera.net.apihelper.ApiResponseHelper;
import com.renmera.sdk.common.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public final class RxHttp {
    /**
     * One Gson instance shared by both methods for every response.
     */
    private static Gson sGson = new Gson();

    /**
     * dataBeanClass is the type Gson builds from the envelope's data field, so the returned
     * Observable emits at most one item.
     */
    public static <T> Observable<T> post(ApiInfo apiInfo, Map<String, Object> params, final Class<T> dataBeanClass) {

        return ApiExecutor.getInstance().post(apiInfo, params, BaseRespBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<BaseRespBean>() {
                    @Override
                    public void accept(BaseRespBean respBean) throws Exception {
                        // Success codes skip every check, so the envelope reaches flatMap
                        // unchanged.
                        if (ApiResponseHelper.isSuccess(respBean.getCode())) {
                            return;
                        }
                        // The act field is checked before the code, so an envelope carrying both
                        // an action and a failing code runs only the action handler.
                        ResponseActionEnum action = ResponseActionEnum.createWithCode(respBean.getAct());
                        if (action != ResponseActionEnum.ACTION_NONE) {
                            action.action(respBean);
                            // An exception thrown inside doOnNext becomes onError downstream, so
                            // flatMap never runs for this envelope.
                            throw new ErrorActionException(respBean.getAct(), respBean);
                        }
                        ResponseErrorCodeEnum errorCodeEnum = ResponseErrorCodeEnum.createWithCode(respBean.getCode());
                        // A code that isSuccess rejected but that maps to one of the two success
                        // constants still falls through to parsing.
                        if (errorCodeEnum != ResponseErrorCodeEnum.CODE_SUCCESS && errorCodeEnum != ResponseErrorCodeEnum.CODE_SUCCESS_200) {
                            errorCodeEnum.action(respBean);
                            throw new ErrorCodeException(respBean.getCode(), respBean);
                        }
                    }
                })
                .flatMap(new Function<BaseRespBean, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(BaseRespBean respBean) throws Exception {

                        LogUtils.e("BizRxHttpEmitter", "==============================response" + respBean.toString());

                        // When fromJson yields null, for instance for a null data value, the
                        // stream completes without emitting anything.
                        T t = sGson.fromJson(respBean.getData(), dataBeanClass);
                        return null != t ? Observable.just(t) : Observable.<T>empty();
                    }
                });
    }

    /**
     * Same pipeline as post, except that the request goes out as GET and the response is not
     * logged.
     */
    public static <T> Observable<T> get(ApiInfo apiInfo, Map<String, Object> params, final Class<T> dataBeanClass) {
        return ApiExecutor.getInstance().get(apiInfo, params, BaseRespBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<BaseRespBean>() {
                    @Override
                    public void accept(BaseRespBean respBean) throws Exception {
                        if (ApiResponseHelper.isSuccess(respBean.getCode())) {
                            return;
                        }
                        ResponseActionEnum action = ResponseActionEnum.createWithCode(respBean.getAct());
                        if (action != ResponseActionEnum.ACTION_NONE) {
                            action.action(respBean);
                            throw new ErrorActionException(respBean.getAct(), respBean);
                        }
                        ResponseErrorCodeEnum errorCodeEnum = ResponseErrorCodeEnum.createWithCode(respBean.getCode());
                        if (errorCodeEnum != ResponseErrorCodeEnum.CODE_SUCCESS && errorCodeEnum != ResponseErrorCodeEnum.CODE_SUCCESS_200) {
                            errorCodeEnum.action(respBean);
                            throw new ErrorCodeException(respBean.getCode(), respBean);
                        }
                    }
                })
                .flatMap(new Function<BaseRespBean, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(BaseRespBean respBean) throws Exception {
                        T t = sGson.fromJson(respBean.getData(), dataBeanClass);

                        return null != t ? Observable.just(t) : Observable.<T>empty();
                    }
                });
    }
}
