/*
 * Pairs key "lk-tenantid" with config value "tenant_id" through one shared instance, caching reads
 * and persisting non-empty writes; the nested enum lists three tenant codes, "2", "1" and "0",
 * which getValue and setValue never check against.
 */
package com.renmera.net.reader;

import android.text.TextUtils;
import com.renmera.sdk.common.config.ConfigManager;

public class AppTenantReader implements KeyValueReader {
    /**
     * 枚举值  老系统租户id  能量系统租户id
     */
    public enum AppTenantEnum{
        ENERGYSYSTEM("2") {},

        OLDSYSTEM("1") {},

        LEKESYSTEM("0") {};

        /**
         * Set once from the constant's argument, so OLDSYSTEM.getCode() returns "1".
         */
        private String code;

        AppTenantEnum(String code){
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

    private static AppTenantReader instance;

    private String value;

    public static AppTenantReader getInstance() {
        if (instance == null) {
            instance = new AppTenantReader();
        }
        return instance;
    }

    private AppTenantReader() {
    }

    @Override
    public String getKey() {
        return "lk-tenantid";
    }

    @Override
    public String getValue() {
        if (value == null) {
            value = ConfigManager.getValue("tenant_id");
        }
        return value;
    }

    @Override
    public void setValue(String value) {
        // Null and empty strings are ignored, so a blank id cannot overwrite a stored one.
        if(TextUtils.isEmpty(value)) return;
        this.value = value;
        ConfigManager.setValue("tenant_id", value);
    }
}
