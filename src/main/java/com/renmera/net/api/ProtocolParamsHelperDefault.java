/*
 * Assembles lists of singleton readers whose key/value pairs become protocol parameters: one list
 * for API calls and a shorter one for H5 pages. Each call returns a new ArrayList, so callers may
 * change it without affecting later calls. The readers inside are shared singletons, whose values
 * the ApiSDK setters and its network listener update.
 */
package com.renmera.net.api;

import com.renmera.net.reader.ApiPvReader;
import com.renmera.net.reader.ApiSdkVersionReader;
import com.renmera.net.reader.AppBuildReader;
import com.renmera.net.reader.AppChannelReader;
import com.renmera.net.reader.AppCpuReader;
import com.renmera.net.reader.AppEnvReader;
import com.renmera.net.reader.AppKeyReader;
import com.renmera.net.reader.AppTenantReader;
import com.renmera.net.reader.AppVersionReader;
import com.renmera.net.reader.DeviceIdReader;
import com.renmera.net.reader.KeyValueReader;
import com.renmera.net.reader.LocationReader;
import com.renmera.net.reader.MacAddressReader;
import com.renmera.net.reader.NetworkTypeReader;
import com.renmera.net.reader.ScreenInfoReader;
import com.renmera.net.reader.SsoTokenReader;
import com.renmera.net.reader.WebPvReader;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认情况下各协议的参数获取类，包含有API sdk工程默认的一些协议，这里通过KeyValueReader的实例对象来组装指定的协议key和Value
 *
 */
public class ProtocolParamsHelperDefault {

    /**
     * 构建基础的API协议的参数化数据
     */
    public List<KeyValueReader> buildApiProtocolParams() {
        // Fifteen readers in insertion order. This list adds MAC address, protocol and SDK
        // version, screen, SSO token, environment, CPU and tenant, none of which the H5 list
        // carries.
        List<KeyValueReader> readers = new ArrayList<KeyValueReader>();
        //api 协议必要
        readers.add(MacAddressReader.getInstance());
        readers.add(AppKeyReader.getInstance());
        readers.add(AppVersionReader.getInstance());
        readers.add(AppBuildReader.getInstance());
        readers.add(ApiPvReader.getInstance());
        readers.add(ApiSdkVersionReader.getInstance());
        readers.add(DeviceIdReader.getInstance());
        readers.add(AppChannelReader.getInstance());
        readers.add(ScreenInfoReader.getInstance());
        readers.add(LocationReader.getInstance());
        readers.add(NetworkTypeReader.getInstance());
        readers.add(SsoTokenReader.getInstance());
        readers.add(AppEnvReader.getInstance());
        readers.add(AppCpuReader.getInstance());
        readers.add(AppTenantReader.getInstance());
        return readers;
    }

    /**
     * Eight readers. WebPvReader takes the place of ApiPvReader, and screen and SDK version are
     * left out.
     */
    public List<KeyValueReader> buildH5ProtocolParams() {
        List<KeyValueReader> readers = new ArrayList<KeyValueReader>();
        //web 协议必要
        readers.add(AppKeyReader.getInstance());
        readers.add(AppVersionReader.getInstance());
        readers.add(AppBuildReader.getInstance());
        readers.add(WebPvReader.getInstance());
        readers.add(DeviceIdReader.getInstance());
        readers.add(AppChannelReader.getInstance());
        readers.add(LocationReader.getInstance());//请勿去除location的在h5传递逻辑
        readers.add(NetworkTypeReader.getInstance());//网络
        return readers;
    }

}
