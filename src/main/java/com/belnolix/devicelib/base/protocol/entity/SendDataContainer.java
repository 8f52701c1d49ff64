/*
 * Sending-side container built on DataContainer's byte list. It adds two flags, isNrt and
 * isNeedAck, which both start false and are changed only through their setters.
 */
package com.belnolix.devicelib.base.protocol.entity;

/**　　
 * 描述: 经过底层协议转换以后要发送的数据容器
 */
public class SendDataContainer extends DataContainer {

	private boolean isNrt = false;
	private boolean isNeedAck = false;

	public boolean isNrt() {
		return isNrt;
	}

	public void setNrt(boolean isNrt) {
		this.isNrt = isNrt;
	}

	public boolean isNeedAck() {
		return isNeedAck;
	}

	public void setNeedAck(boolean isNeedAck) {
		this.isNeedAck = isNeedAck;
	}

	/**
	 * Prints only the two flags, not the bytes held in the inherited list.
	 */
	@Override
	public String toString() {
		return "SendDataContainer{" +
				"isNrt=" + isNrt +
				", isNeedAck=" + isNeedAck +
				'}';
	}
}
