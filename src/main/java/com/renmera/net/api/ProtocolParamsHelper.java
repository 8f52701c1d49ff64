/*
 * Builds lists of the shared KeyValueReader singletons that supply the common parameters for
 * requests: a full list for API calls and a smaller one for H5 pages. Each call makes a new
 * ArrayList, so a caller can add to or remove from its list without affecting other callers,
 * though the reader instances themselves are shared. List order is the order of the add calls.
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

public class ProtocolParamsHelper {
    /**
     * Fifteen readers, from the MAC address through the tenant; only this list carries the SSO
     * token, SDK version, screen, environment, CPU and tenant readers.
     */
    public static List<KeyValueReader> buildApiProtocolParams() {
        List<KeyValueReader> protocols = new ArrayList<>();
        protocols.add(MacAddressReader.getInstance());
        protocols.add(AppKeyReader.getInstance());
        protocols.add(AppVersionReader.getInstance());
        protocols.add(AppBuildReader.getInstance());
        protocols.add(ApiPvReader.getInstance());
        protocols.add(ApiSdkVersionReader.getInstance());
        protocols.add(DeviceIdReader.getInstance());
        protocols.add(AppChannelReader.getInstance());
        protocols.add(ScreenInfoReader.getInstance());
        protocols.add(LocationReader.getInstance());
        protocols.add(NetworkTypeReader.getInstance());
        protocols.add(SsoTokenReader.getInstance());
        protocols.add(AppEnvReader.getInstance());
        protocols.add(AppCpuReader.getInstance());
        protocols.add(AppTenantReader.getInstance());
        return protocols;
    }

    /**
     * A smaller set for H5 pages. It uses WebPvReader where the API list uses ApiPvReader. It
     * leaves out the MAC, SDK version, screen, SSO token, env, CPU and tenant readers.
     */
    public static List<KeyValueReader> buildH5ProtocolParams() {
        // Eight readers; every one except WebPvReader also appears in the API list.
        List<KeyValueReader> protocols = new ArrayList<>();
        protocols.add(AppKeyReader.getInstance());
        protocols.add(AppVersionReader.getInstance());
        protocols.add(AppBuildReader.getInstance());
        protocols.add(WebPvReader.getInstance());
        protocols.add(DeviceIdReader.getInstance());
        protocols.add(AppChannelReader.getInstance());
        protocols.add(LocationReader.getInstance());
        protocols.add(NetworkTypeReader.getInstance());
        return protocols;
    }
}
