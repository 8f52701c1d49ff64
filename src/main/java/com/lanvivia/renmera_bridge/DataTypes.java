/*
 * Shared constants: integer codes for value types, two type names, a storage ID and a container
 * key.
 */
package com.lanvivia.renmera_bridge;

public class DataTypes {
    /**
     * Codes run from 0 to 6 in declaration order, so each value type gets a distinct number.
     */
    public static final int STRING = 0;
    public static final int INTEGER = 1;
    public static final int BOOLEAN = 2;
    public static final int FLOAT = 3;
    public static final int DOUBLE = 4;
    public static final int JSONOBJECT = 5;
    public static final int JSONARRAY = 6;

    public static final String MAGI_TYPE = "magi";
    public static final String WUKON_TYPE = "wukon";

    public static final String BRIDGE_MMKVID = "renmera_bridge_mmkv";

    public static final String CONTAINER_KEY = "_container"; //容器key

}
