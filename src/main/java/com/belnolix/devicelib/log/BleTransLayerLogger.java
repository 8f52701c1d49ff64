/*
 * Logs BLE transport traffic through thin wrappers over android.util.Log, each of which checks the
 * static DEBUG flag before logging. Two decoders print the fields of raw packets, reading the flag
 * byte at index 1 (0x80 multi-packet, 0x40 end packet, 0x20 with ACK, low nibble sequence), the
 * length byte at index 2 and a two-byte sequence number at indexes 3 and 4. Every decoded line
 * goes through the three-argument e, d or w helpers under TAG, keyed by
 * SdkConstants.BLE_TRANS_LAYER_RAW_DATA. Incoming packets are logged at error level and outgoing
 * ones at debug level.
 */
package com.belnolix.devicelib.log;

import android.util.Log;

public class BleTransLayerLogger {
	/**
	 * Default tag for the single-argument overloads, and the head of every line the decoders
	 * write.
	 */
	private final static String TAG = "BBCare";
	
	/**
	 * Public and mutable, and checked on every call: setting it false silences all methods here,
	 * and the decoders then return before reading the array.
	 */
	public static boolean DEBUG = true;

	public static void e(Object msg) {
		if (DEBUG)
			Log.e(TAG, "-------------------------:" + msg);
	}

	/**
	 * String.valueOf turns a null tag into the text "null" instead of throwing.
	 */
	public static void e(Object tag, Object msg) {
		if (DEBUG)
			Log.e(String.valueOf(tag), "-------------------------:" + msg);
	}

	public static void e(Object tag, Object msg, Throwable tr) {
		if (DEBUG)
			Log.e(String.valueOf(tag), "-------------------------:" + msg, tr);
	}

	public static void i(Object msg) {
		if (DEBUG)
			Log.i(TAG, "-------------------------:" + msg);
	}

	public static void i(Object tag, Object msg) {
		if (DEBUG)
			Log.i(String.valueOf(tag), "-------------------------:" + msg);
	}

	public static void i(Object tag, Object msg, Throwable tr) {
		if (DEBUG)
			Log.i(String.valueOf(tag), "-------------------------:" + msg, tr);
	}

	public static void d(Object tag, Object msg) {
		if (DEBUG)
			Log.d(String.valueOf(tag), "-------------------------:" + msg);
	}

	public static void d(Object msg) {
		if (DEBUG)
			Log.d(TAG, "-------------------------:" + msg);
	}

	public static void v(Object msg) {
		if (DEBUG)
			Log.v(TAG, "-------------------------:" + msg);
	}

	public static void v(Object tag, Object msg) {
		if (DEBUG)
			Log.v(String.valueOf(tag), "-------------------------]:" + msg);
	}

	public static void w(Throwable tr) {
		if (DEBUG)
			Log.w(TAG, "-------------------------:" + tr);
	}

	public static void w(Object tag, Throwable tr) {
		if (DEBUG)
			Log.w(String.valueOf(tag), "-------------------------:" + tr);
	}

	public static void w(Object tag, Object msg, Throwable tr) {
		if (DEBUG)
			Log.w(String.valueOf(tag), "-------------------------:" + msg, tr);
	}

	/**
	 * Key/value overloads take head as the tag and join key and value with "---:", with no dash
	 * prefix.
	 */
	public static void i(Object head, Object key, Object value) {
		if (DEBUG)
			Log.i(String.valueOf(head), key + "---:" + value);
	}

	public static void d(Object head, Object key, Object value) {
		if (DEBUG)
			Log.d(String.valueOf(head), key + "---:" + value);
	}
	
	public static void w(Object head, Object key, Object value) {
		if (DEBUG)
			Log.w(String.valueOf(head), key + "---:" + value);
	}
	
	public static void e(Object head, Object key, Object value) {
		if (DEBUG)
			Log.e(String.valueOf(head), key + "---:" + value);
	}

	/**
	 * Delegates to the three-argument i, so the line appears only while DEBUG is true.
	 */
	public static void logInfo(Object head, Object key, Object value) {
		i(head, key, value);
	}

	public static void logError(Object head, Object key, Object value) {
		e(head, key, value);
	}

	/**
	 * With DEBUG true, the array must be non-null because its length is read first; an empty array
	 * returns silently. The short-circuit order means a null array is never touched while DEBUG is
	 * false.
	 */
	public static void decodeTransLayerHeader(byte[] packet, boolean isFromDev){
		if(!DEBUG || packet.length == 0){
			return;
		}
        // Incoming packets take this branch and log at error level.
        if(isFromDev == true){
			if(packet.length >= 6 && packet[5] == 1){
				//跳过上传实时数据命令
				return;
			}
			if(packet[0] == (byte)0xFF)e(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "传输层包解析：传输层包头0xFF");
			if(packet.length >= 2){
				// An ACK is recognised only when the whole flag byte equals 0x20, not merely when
				// bit 0x20 is set.
				if(packet[1] == (byte)0x20){
					e(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "ACK数据包(1.Flag值为0x20就是ACK包 2. 任何数据包在传输层都会应答)");
					if(packet[0] == (byte)0xFF)e(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "传输层包解析：传输层ACK包包头0xFF");
					// The mask is applied to the int-promoted byte, so 0x80 tests positive even
					// though the byte itself is negative.
					if( (packet[1] & 0x80) > 0)e(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "传输层包解析：多包");
					else e(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "传输层包解析：单包");
					if( ( (byte)(packet[1] & 0x40) ) > 0)e(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "传输层包解析：结束包");
					else e(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "传输层包解析：继续包，如果是单包，此标志无意义");
					if( ( (byte)(packet[1] & 0x20) ) > 0)e(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "传输层包解析：带传输层应答(意思是这个包传输数据的同时，回复ACK，此功能以后扩展用，暂时没用上)");
					else e(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "传输层包解析：不带传输层应答(意思是这个包传输数据的同时，回复ACK，此功能以后扩展用，暂时没用上)");
					// The sequence number is the low nibble of the flag: a flag of 0xC3 decodes as
					// multi-packet, end packet, no ACK, sequence 3.
					e(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "传输层包解析：传输层包序号:"+ (byte) (packet[1] & 0xF) );
					if(packet.length >= 3){
						// The length is printed as a signed byte, so a raw 0xC8 appears as -56.
						e(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "传输层包解析：包长度:"+ packet[2] );
					}
					if(packet.length >= 5){
						e(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "传输层包解析：回复应用层包序号"+ ByteConvertUtil.byteArrayToInt(packet[3], packet[4]) );
					}
					// Incoming ACKs stop here, so they never reach the hex dump at the end of this
					// branch.
					return;
				}
			}
			if(packet.length < 2 || packet[1] != (byte)0x20){
				if(packet.length >= 2){
					if( (packet[1] & 0x80) > 0)e(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "传输层包解析：多包");
					else e(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "传输层包解析：单包");
					if( ( (byte)(packet[1] & 0x40) ) > 0)e(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "传输层包解析：结束包");
					else e(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "传输层包解析：继续包，如果是单包，此标志无意义");
					if( ( (byte)(packet[1] & 0x20) ) > 0)e(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "传输层包解析：带传输层应答(意思是这个包传输数据的同时，回复ACK，此功能以后扩展用，暂时没用上)");
					else e(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "传输层包解析：不带传输层应答(意思是这个包传输数据的同时，回复ACK，此功能以后扩展用，暂时没用上)");
					e(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "传输层包解析：传输层包序号:"+ (byte) (packet[1] & 0xF) );
					if(packet.length >= 3){
						e(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "传输层包解析：包长度:"+ packet[2] );
					}
					// Bytes 3 to 5 are read as the application-layer sequence and command ID only
					// when the transport sequence nibble is 0 and the packet is not an ACK; the
					// length test runs first, so these indexes are in bounds.
					if(packet.length >= 6 && ( (byte) (packet[1] & 0xF) == 0) && !(packet[1] == (byte)0x20)){
						e(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "应用层包解析：包序号:"+ ByteConvertUtil.byteArrayToInt(packet[3],packet[4]) );
						e(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "应用层包解析：CmdID id:"+ packet[5] );
					}
				}
				// Byte 5 is mapped to a command label for values 1 to 4; any other value adds no
				// label.
				if(packet.length >= 6){
					if(packet[5] == 1){e(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "应用层包解析：上传实时数据命令"); return;}
					else if(packet[5] == 2){e(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "应用层包解析：控制命令");}
					else if(packet[5] == 3){e(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "应用层包解析：上传APP获取的数据");}
					else if(packet[5] == 4){e(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "应用层包解析：上传历史数据命令");}
				}
				if(packet.length >= 7){
					// The shift works on the signed byte, so a version byte of 0x90 prints as -7.
					e(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "应用层包解析：version:" + (byte) (packet[6] >> 4) );
					// Bit 0x08 of byte 6 chooses between the customer-specific label and the
					// common label.
					if((byte) (packet[6] & 0x08) > 0){e(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "应用层包解析：客户定制");}
					else {e(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "应用层包解析：公用");}
				}
			}
			// Every incoming non-ACK packet that was not skipped earlier ends with a warn-level
			// hex dump, prefixed with SdkConstants.BLE_PROTOCOL_DEV2APP.
			w(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, SdkConstants.BLE_PROTOCOL_DEV2APP + ByteConvertUtil.encodeHexStr(packet) );
		}
		else{
			// Outgoing packets mirror the incoming path at debug level, but real-time commands are
			// not skipped and no hex dump is written.
			if(packet[0] == (byte)0xFF)d(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "传输层包解析：传输层包头0xFF");
			if(packet.length >= 2){
				if(packet[1] == (byte)0x20){
					d(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "ACK数据包((1.Flag值为0x20就是ACK包 2. 任何数据包在传输层都会应答)");
					if(packet[0] == (byte)0xFF)d(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "传输层包解析：传输层ACK包包头0xFF");
					if( (packet[1] & 0x80) > 0)d(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "传输层包解析：多包");
					else d(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "传输层包解析：单包");
					if( ( (byte)(packet[1] & 0x40) ) > 0)d(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "传输层包解析：结束包");
					else d(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "传输层包解析：继续包，如果是单包，此标志无意义");
					if( ( (byte)(packet[1] & 0x20) ) > 0)d(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "传输层包解析：带传输层应答(意思是这个包传输数据的同时，回复ACK，此功能以后扩展用，暂时没用上)");
					else d(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "传输层包解析：不带传输层应答(意思是这个包传输数据的同时，回复ACK，此功能以后扩展用，暂时没用上)");
					d(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "传输层包解析：传输层包序号:"+ (byte) (packet[1] & 0xF) );
					if(packet.length >= 3){
						d(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "传输层包解析：包长度:"+ packet[2] );
					}
					if(packet.length >= 5){
						d(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "传输层包解析：回复应用层包序号"+ ByteConvertUtil.byteArrayToInt(packet[3], packet[4]) );
					}
					// Outgoing ACKs return here after the transport fields are logged.
					return;
				}
			}
			if(packet.length < 2 || packet[1] != (byte)0x20){
				if(packet.length >= 2){
					if( (packet[1] & 0x80) > 0)d(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "传输层包解析：多包");
					else d(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "传输层包解析：单包");
					if( ( (byte)(packet[1] & 0x40) ) > 0)d(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "传输层包解析：结束包");
					else d(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "传输层包解析：继续包，如果是单包，此标志无意义");
					if( ( (byte)(packet[1] & 0x20) ) > 0)d(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "传输层包解析：带传输层应答(意思是这个包传输数据的同时，回复ACK，此功能以后扩展用，暂时没用上)");
					else d(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "传输层包解析：不带传输层应答(意思是这个包传输数据的同时，回复ACK，此功能以后扩展用，暂时没用上)");
					d(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "传输层包解析：传输层包序号:"+ (byte) (packet[1] & 0xF) );
				}
				// This length check sits outside the two-byte block, yet the bound of three still
				// keeps index 2 in range.
				if(packet.length >= 3){
					d(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "传输层包解析：包长度:"+ packet[2] );
				}
				// The length test comes before packet[1] is read, so even a short array cannot go
				// out of bounds here.
				if(packet.length >= 6 && ( (byte) (packet[1] & 0xF) == 0) && !(packet[1] == (byte)0x20)){
					d(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "应用层包解析：包序号:"+ ByteConvertUtil.byteArrayToInt(packet[3],packet[4]) );
					d(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "应用层包解析：CmdID id:"+ packet[5] );
				}
			}
			// Unlike the incoming path, command 1 is only labelled here, and decoding goes on to
			// the version byte.
			if(packet.length >= 6){
				if(packet[5] == 1){d(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "应用层包解析：上传实时数据命令");}
				else if(packet[5] == 2){d(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "应用层包解析：控制命令");}
				else if(packet[5] == 3){d(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "应用层包解析：上传APP获取的数据");}
				else if(packet[5] == 4){d(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "应用层包解析：上传历史数据命令");}
			}
			if(packet.length >= 7){
				d(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "应用层包解析：version:" + (byte) (packet[6] >> 4) );
				if((byte) (packet[6] & 0x08) > 0){d(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "应用层包解析：客户定制");}
				else {d(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "应用层包解析：公用");}
			}
		}
	}
	
	/**
	 * There is no length check here, so with DEBUG on the array must hold at least five bytes; a
	 * shorter one throws ArrayIndexOutOfBoundsException. All fields are written at warn level.
	 */
	public static void decodeTransLayerAckPkt(byte[] ack){
		if (!DEBUG){
			return;
		}
		if(ack[0] == (byte)0xFF)w(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "传输层包解析：传输层ACK包包头0xFF");
		if( (ack[1] & 0x80) > 0)w(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "传输层包解析：多包");
		else w(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "传输层包解析：单包");
		if( ( (byte)(ack[1] & 0x40) ) > 0)w(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "传输层包解析：结束包");
		else w(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "传输层包解析：继续包");
		if( ( (byte)(ack[1] & 0x20) ) > 0)w(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "传输层包解析：带传输层应答");
		else w(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "传输层包解析：不带传输层应答");
		w(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "传输层包解析：传输层包序号:"+ (byte) (ack[1] & 0xF) );
		w(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "传输层包解析：包长度:"+ ack[2] );
		// Bytes 3 and 4 are combined by ByteConvertUtil.byteArrayToInt into the sequence number
		// being acknowledged.
		w(TAG, SdkConstants.BLE_TRANS_LAYER_RAW_DATA, "传输层包解析：回复序号" + ByteConvertUtil.byteArrayToInt(ack[3],ack[4]) );
	}
}
