package com.renmera.sdk.common.call

/**
 * 此对象可用来传递请求数据和回调接口（事件触发器），期望回调方法在 param 被处理后，callback 作为一个接口来触发某个事件。
 * 例如，通过回调返回某些数据或者触发某个事件；或者在 param 被处理前接受某些数据或控制一些状态。
 *
 * 你也可以得到回调，并将完整的数据包传递给下一个回调使用。
 * @param param 提供的数据
 * @param callback 提供的回调接口，作为触发事件，可为空
 */
class ParamCallbackPair<I, O>(val param: I, val callback: O? = null)
