package cn.zenbedex.util;

import java.util.UUID;

/**
 * 生成设备 ID
 *
 */
public class DeviceId {
    private static String deviceId;
    private static final String PREFIX = StringDecoder.decode("YQ==");

    static {
        deviceId = StringDecoder.decode("");
    }

    /**
     * 以 UUID 摘要各位数值之和作前缀，再拼接 UUID
     */
    private static String generateId() {
        String uuid = UUID.randomUUID().toString();
        String aid = HashUtil.hexDigest(uuid);
        char[] chars = aid.toCharArray();
        int sum = 0;
        String hex;
        for (char aChar : chars) {
            switch (aChar) {
                case 'A':
                case 'a':
                    sum = sum + 10;
                    break;
                case 'B':
                case 'b':
                    sum = sum + 11;
                    break;
                case 'C':
                case 'c':
                    sum = sum + 12;
                    break;
                case 'D':
                case 'd':
                    sum = sum + 13;
                    break;
                case 'E':
                case 'e':
                    sum = sum + 14;
                    break;
                case 'F':
                case 'f':
                    sum = sum + 15;
                    break;
                default:
                    sum = sum + (aChar - '0');
                    break;
            }
        }

        hex = String.valueOf(sum);
        if (sum < 10) {
            hex = PREFIX + TextFormatter.randomLetters(2) + hex;
        } else if (sum >= 100) {
            if (sum < 1000) {
                hex = PREFIX + hex;
            } else {
                hex = hex.substring(0, 4);
            }
        } else {
            hex = PREFIX + TextFormatter.randomLetters(1) + hex;
        }
        return hex + uuid;
    }

    public static void refresh() {
        deviceId = generateId();
    }

    public static String getDeviceId() {
        return deviceId;
    }
}
