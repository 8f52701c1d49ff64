/*
 * Receiving-side container built on DataContainer's byte list. It adds two flags, one set when a
 * complete message has arrived and one for the end of history data. resetContainer clears both
 * flags and empties the list before the next message.
 */
package com.belnolix.devicelib.base.protocol.entity;

/**
 *　　描述:接收到的数据格式;
*/
public class ReceiveDataContainer extends DataContainer{

    /**
     * 表示接收到一个完整的数据；
     */
    public boolean isDataAvailable = false;
	private boolean isNrtDataEnd = false;
	
    /**
     * Clears both flags and empties the inherited byte list.
     */
    public void resetContainer() {
    	isDataAvailable = false;
    	isNrtDataEnd = false;
      	super.getByteList().clear();
    }

	public boolean isNrtDataEnd() {
		return isNrtDataEnd;
	}

	public void setNrtDataEnd(boolean isNrtDataEnd) {
		this.isNrtDataEnd = isNrtDataEnd;
	}

	public boolean isDataAvailable() {
		return isDataAvailable;
	}

	/**
	 * Writes isDataAvailable. Because that field is also public, it can be changed directly
	 * without this setter.
	 */
	public void setAvailable(boolean isAvailable) {
		this.isDataAvailable = isAvailable;
	}

	/**
	 * Prints only the two flags, not the received bytes.
	 */
	@Override
	public String toString() {
		return "ReceiveDataContainer{" +
				"isDataAvailable=" + isDataAvailable +
				", isNrtDataEnd=" + isNrtDataEnd +
				'}';
	}
}
