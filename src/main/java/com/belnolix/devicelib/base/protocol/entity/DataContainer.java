package com.belnolix.devicelib.base.protocol.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The bytes of one application layer packet.
 */
public class DataContainer {
    private final List<Byte> byteList = new ArrayList<>();

    public List<Byte> getByteList() {
        return byteList;
    }
}
