/*
 * Registers every bridge object with the BridgeManager singleton in a single init call.
 * BridgeManager.init runs that call after loading this class by name and creating it reflectively.
 */
package com.lanvivia.renmera_bridge;

import com.common.business.bridge.PlatformRouterBridge;
import com.renmera.qrscan.ScanCodeModule;
import com.renmera.gallery.bridge.MediaBridge;
import com.renmera.log.bridge.DatinBridge;
import com.renmera.login.bridge.LoginBridge;
import com.renmera.map.bridge.MapBridgeModule;
import com.renmera.photoselector.bridge.FileUploadBridge;
import com.renmera.photoselector.bridge.ImageBridge;
import com.renmera.photoselector.bridge.PhotoSelectorCropBridge;
import com.renmera.sdk.common.bridge.SdkCommonBridge;
import com.renmera.share.bridge.AppShareBridge;

/**
 * 由 BridgeManager.init() 按类名反射创建并调用 init，注册所有 bridge
 */
public class g {
    /**
     * Keeps the implicit no-argument constructor, because BridgeManager.init creates instances
     * with newInstance.
     */
    public void init() {
        System.out.println("改造后的数据");
        // Order matters: for a shared key, Default keeps the earliest registration, while
        // AddOrUpdate and REPLACE let later ones take over.
        BridgeManager.geInstance().register(new PlatformRouterBridge());
        BridgeManager.geInstance().register(new PhotoSelectorCropBridge());
        BridgeManager.geInstance().register(new SdkCommonBridge());
        BridgeManager.geInstance().register(new MapBridgeModule());
        BridgeManager.geInstance().register(new FileUploadBridge());
        BridgeManager.geInstance().register(new AppShareBridge());
        BridgeManager.geInstance().register(new MediaBridge());
        BridgeManager.geInstance().register(new LoginBridge());
        BridgeManager.geInstance().register(new DatinBridge());
        BridgeManager.geInstance().register(new ScanCodeModule());
        BridgeManager.geInstance().register(new ImageBridge());
    }
}
