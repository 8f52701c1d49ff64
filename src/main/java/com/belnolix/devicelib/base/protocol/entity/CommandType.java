/*
 * Value object naming a command by container index, command ID and version. The equality and hash
 * methods use all three fields, so two instances match only when every field is equal, and the
 * type can serve as a hash-map key.
 */
package com.belnolix.devicelib.base.protocol.entity;

/**
 * @Description :  命令类型
 */
public class CommandType {

    /**
     * Stays 0 when one of the constructors that takes no index is used.
     */
    private int containerIdx = 0;
    private byte cmdID;
    private byte version;

    public CommandType() {

    }

    public CommandType(byte cmdID) {
        this.cmdID = cmdID;
    }

    public CommandType(int containerIdx, byte cmdID) {
        this.containerIdx = containerIdx;
        this.cmdID = cmdID;
    }

    /**
     * Only this constructor sets version; the others leave it 0, so new CommandType(1, (byte) 5)
     * never equals new CommandType(1, (byte) 5, (byte) 2).
     */
    public CommandType(int containerIdx, byte cmdID, byte version) {
        this.containerIdx = containerIdx;
        this.cmdID = cmdID;
        this.version = version;
    }

    public byte getVersion() {
        return version;
    }

    public void setVersion(byte version) {
        this.version = version;
    }

    public int getContainerIdx() {
        return containerIdx;
    }

    public void setContainerIdx(int containerIdx) {
        this.containerIdx = containerIdx;
    }

    public byte getCmdID() {
        return cmdID;
    }

    public void setCmdID(byte cmdID) {
        this.cmdID = cmdID;
    }


    @Override
    public boolean equals(Object obj) {
        //如果是同一个对象返回true
        if (this == obj) {
            return true;
        }
        //如果对象为null或者对象不为一个类则返回false
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        //判断对象属性是否相等
        CommandType type = (CommandType) obj;
        if (this.containerIdx != type.containerIdx) return false;
        if (this.cmdID != type.cmdID) return false;
        return this.version == type.version;
    }

    @Override
    public int hashCode() {
        int result = containerIdx;
        // cmdID and version are signed bytes, so (byte) 0x80 adds -128; for example containerIdx
        // 1, cmdID 2, version 0 gives 31*1+2 = 33, then 33*31+0 = 1023.
        result = 31 * result + cmdID;
        result = 31 * result + version;
        return result;
    }

    @Override
    public String toString() {
        return "CommandType{" +
                "containerIdx=" + containerIdx +
                ", cmdID=" + cmdID +
                ", version=" + version +
                '}';
    }

}
