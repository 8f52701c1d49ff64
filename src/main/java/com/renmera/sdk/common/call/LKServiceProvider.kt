package com.renmera.sdk.common.call

/**
 * 服务提供者接口，实现类通过 ServiceLoader 加载，供 CallRouter 查找使用。
 * 实现类上 LKRoute 的 path 与服务路径中第一个 “/” 之前的部分匹配，
 * 其方法上 LKRoute 的 path 与完整的服务路径匹配。
 */
interface LKServiceProvider{

}
