/*
 * Records readings from device sensors while a captcha view is shown and turns them into one
 * signed string. configure must run first: it sets the sampling interval and number formats, then
 * registers this listener. Each sensor event adds a string to that sensor type's log: milliseconds
 * since registration plus the formatted values, throttled per type and capped in length.
 * collectData copies the host's event strings into a snapshot and finds a row range starting about
 * five seconds before the newest sample. It joins row i of every log into one payload, trims it to
 * a length limit and encodes it with Signer. release unregisters the listener and drops the host.
 */
package cn.zenbedex.captchalib.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.text.TextUtils;
import android.util.Base64;

import cn.zenbedex.captchalib.net.EndpointConfig;
import cn.zenbedex.captchalib.signing.Signer;
import cn.zenbedex.captchalib.view.CaptchaWebView;

import java.util.ArrayList;
import java.util.List;

public class SensorCollector implements SensorEventListener {
    /**
     * Each log holds at most 63 entries, oldest first. Entries arrive in time order, so their
     * leading offsets ascend, which the binary search in findIndexByTime needs.
     */
    private final List<String> accelerometerLog = new ArrayList<>();
    private final List<String> gravityLog = new ArrayList<>();
    private final List<String> gyroscopeLog = new ArrayList<>();
    private final List<String> lightLog = new ArrayList<>();
    private final List<String> linearAccelLog = new ArrayList<>();
    private final List<String> magneticLog = new ArrayList<>();
    private final List<String> orientationLog = new ArrayList<>();
    private final List<String> rotationLog = new ArrayList<>();
    private final List<String> stepLog = new ArrayList<>();
    private final List<String> pressureLog = new ArrayList<>();
    /**
     * Refilled from the host's events on each collectData call; entry i is appended to payload row
     * i.
     */
    private final List<String> sensorSnapshot = new ArrayList<>();

    private CaptchaWebView host;
    private Context appContext;
    private SensorManager sensorManager;

    /**
     * Time origin for every entry's offset. It is reset each time registerSensors runs.
     */
    private long startTime = 0;
    /**
     * Minimum gap in milliseconds between two kept samples of the same sensor type. configure can
     * only lower it.
     */
    private int minIntervalMs = 80;
    private String singleValueFormat;
    private String valueFormat;

    /**
     * Starting at zero lets the first event of each type pass the throttle.
     */
    private long accelLastTime = 0;
    private long gravityLastTime = 0;
    private long gyroLastTime = 0;
    private long lightLastTime = 0;
    private long magneticLastTime = 0;
    private long orientationLastTime = 0;
    private long rotationLastTime = 0;
    private long stepLastTime = 0;
    private long linearLastTime = 0;
    private long pressureLastTime = 0;


    public SensorCollector(CaptchaWebView host) {
        this.host = host;
        this.appContext = host.getContext().getApplicationContext();
    }

    public void configure(int minInterval, int precision) {
        // Only values from 1 to 79 are taken. Anything else keeps the current interval, 80 unless
        // lowered earlier.
        if (minInterval > 0 && minInterval < 80) {
            this.minIntervalMs = minInterval;
        }
        // A precision from 1 to 9 builds a one-value format and a three-value format from it.
        // Otherwise only the one-value format is replaced with a fixed one, and valueFormat keeps
        // its earlier value.
        if (precision > 0 && precision < 10) {
            String spec = singleValueFormat = decodeBase64Xor("") +
                    precision +
                    decodeHexXor("", 73);
            valueFormat = spec + decodeBase64Xor("") + spec + decodeBase64Xor("") + spec + decodeHexXor("", 34);
        } else {
            singleValueFormat = decodeBase64Xor("");
        }
        sensorManager = (SensorManager) this.appContext.getSystemService("");
        // If the service lookup returns null, nothing is registered and no samples are recorded.
        if (sensorManager != null) {
            registerSensors();
        }
    }

    private void registerSensors() {
        // Resetting the origin here means offsets from an earlier registration are not comparable
        // with new ones.
        startTime = System.currentTimeMillis();
        int[] types = {};
        for (int i = 0; i < 10; i++) {
            int type = types[i];
            // Any Throwable from one type's lookup or registration is ignored, so the loop carries
            // on with the remaining types.
            try {
                Sensor sensor = sensorManager.getDefaultSensor(type);
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // One timestamp serves both the throttle check and the entry's offset.
        long now = System.currentTimeMillis();
        try {
            int type = event.sensor.getType();
            switch (type) {
                case Sensor.TYPE_STEP_COUNTER:
                    // Example with an 80 ms interval: after a sample at 1000, an event at 1050 is
                    // dropped and one at 1080 is kept.
                    if (now - stepLastTime >= minIntervalMs) {
                        // The step count is truncated to an int before it is logged.
                        int steps = (int) event.values[0];
                        String entry = (now - startTime) + decodeHexXor("", 55) + steps + decodeBase64Xor("");
                        // Removing the oldest entry when more than 62 are present keeps each log
                        // at 63 entries or fewer after the add.
                        if (stepLog.size() > 62) stepLog.remove(0);
                        stepLog.add(entry);
                        stepLastTime = now;
                    }
                    break;
                case Sensor.TYPE_ACCELEROMETER:
                    if (now - accelLastTime >= minIntervalMs) {
                        float x = event.values[0];
                        float y = event.values[1];
                        float z = event.values[2];
                        String entry = (now - startTime) + decodeBase64Xor("") +
                                String.format(valueFormat, x, y, z);
                        if (accelerometerLog.size() > 62) accelerometerLog.remove(0);
                        accelerometerLog.add(entry);
                        accelLastTime = now;
                    }
                    break;
                case Sensor.TYPE_GYROSCOPE:
                    if (now - gyroLastTime >= minIntervalMs) {
                        float x = event.values[0];
                        float y = event.values[1];
                        float z = event.values[2];
                        String entry = (now - startTime) + decodeBase64Xor("") +
                                String.format(valueFormat, x, y, z);
                        if (gyroscopeLog.size() > 62) gyroscopeLog.remove(0);
                        gyroscopeLog.add(entry);
                        gyroLastTime = now;
                    }
                    break;
                case Sensor.TYPE_LIGHT:
                    if (now - lightLastTime >= minIntervalMs) {
                        int lightVal = (int) event.values[0];
                        String entry = (now - startTime) + decodeBase64Xor("") +
                                lightVal + decodeBase64Xor("");
                        if (lightLog.size() > 62) lightLog.remove(0);
                        lightLog.add(entry);
                        lightLastTime = now;
                    }
                    break;
                case Sensor.TYPE_GRAVITY:
                    if (now - gravityLastTime >= minIntervalMs) {
                        float gx = event.values[0];
                        float gy = event.values[1];
                        float gz = event.values[2];
                        String entry = (now - startTime) + decodeHexXor("", 60) +
                                String.format(valueFormat, gx, gy, gz);
                        if (gravityLog.size() > 62) gravityLog.remove(0);
                        gravityLog.add(entry);
                        gravityLastTime = now;
                    }
                    break;
                case Sensor.TYPE_MAGNETIC_FIELD:
                    if (now - magneticLastTime >= minIntervalMs) {
                        float mx = event.values[0];
                        float my = event.values[1];
                        float mz = event.values[2];
                        String entry = (now - startTime) + decodeBase64Xor("") +
                                String.format(valueFormat, mx, my, mz);
                        if (magneticLog.size() > 62) magneticLog.remove(0);
                        magneticLog.add(entry);
                        magneticLastTime = now;
                    }
                    break;
                case Sensor.TYPE_ROTATION_VECTOR:
                    if (now - rotationLastTime >= minIntervalMs) {
                        float rx = event.values[0];
                        float ry = event.values[1];
                        float rz = event.values[2];
                        float rw = 0;
                        // Some devices report only three components; the fourth then counts as
                        // zero.
                        if (event.values.length > 3) rw = event.values[3];
                        // x is recorded on its own; the remaining components are summed as squares
                        float rNorm = (ry * ry + rz * rz + rw * rw);
                        String entry = (now - startTime) + decodeBase64Xor("") +
                                String.format(singleValueFormat, rx) + decodeBase64Xor("") +
                                String.format(singleValueFormat, rNorm) + decodeHexXor("", 12);
                        if (rotationLog.size() > 62) rotationLog.remove(0);
                        rotationLog.add(entry);
                        rotationLastTime = now;
                    }
                    break;
                case Sensor.TYPE_LINEAR_ACCELERATION:
                    if (now - linearLastTime >= minIntervalMs) {
                        float lx = event.values[0];
                        float ly = event.values[1];
                        float lz = event.values[2];
                        // Logs the squared magnitude without a square root. For example, 3, 4, 0
                        // gives 25.
                        String entry = (now - startTime) + decodeHexXor("", 69) +
                                String.format(singleValueFormat, lx * lx + ly * ly + lz * lz) + decodeHexXor("", 26);
                        if (linearAccelLog.size() > 62) linearAccelLog.remove(0);
                        linearAccelLog.add(entry);
                        linearLastTime = now;
                    }
                    break;
                case Sensor.TYPE_ORIENTATION:
                    if (now - orientationLastTime >= minIntervalMs) {
                        float ox = event.values[0];
                        float oy = event.values[1];
                        float oz = event.values[2];
                        String entry = (now - startTime) + decodeBase64Xor("") +
                                String.format(valueFormat, ox, oy, oz);
                        if (orientationLog.size() > 62) orientationLog.remove(0);
                        orientationLog.add(entry);
                        orientationLastTime = now;
                    }
                    break;
                case Sensor.TYPE_PRESSURE:
                    if (now - pressureLastTime >= minIntervalMs) {
                        float pressure = event.values[0];
                        String entry = (now - startTime) + decodeHexXor("", 66) +
                                String.format(singleValueFormat, pressure) + decodeHexXor("", 11);
                        if (pressureLog.size() > 62) pressureLog.remove(0);
                        pressureLog.add(entry);
                        pressureLastTime = now;
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Clears and unregisters before dropping the host and context. collectData needs the host, so
     * it must not be called after this.
     */
    public void release() {
        clearAll();
        unregisterSensors();
        host = null;
        appContext = null;
    }

    public void clearAll() {
        // Stops events but keeps sensorManager, so unregisterSensors can still unregister it
        // afterwards.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        accelerometerLog.clear();
        gravityLog.clear();
        gyroscopeLog.clear();
        lightLog.clear();
        linearAccelLog.clear();
        magneticLog.clear();
        orientationLog.clear();
        rotationLog.clear();
        stepLog.clear();
        pressureLog.clear();
        if (sensorSnapshot != null) {
            sensorSnapshot.clear();
        }
    }

    public void unregisterSensors() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            // Setting the manager to null makes repeated calls do nothing until configure fetches
            // the service again.
            sensorManager = null;
        }
    }

    public String collectData() {
        sensorSnapshot.clear();
        // Uses the host's current events, so the snapshot reflects the moment collectData is
        // called.
        List<String> eventList = host.getEvents();
        sensorSnapshot.addAll(eventList);
        return encodeSnapshot();
    }

    private String encodeSnapshot() {
        String raw = buildPayload();
        try {
            // If encoding fails, the exception is printed and an empty string is returned.
            return Signer.encode(raw);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private String buildPayload() {
        String header = buildHeader();
        // The header has the form start index, separator, end size, as produced by buildHeader.
        String[] indexes = header.split(decodeBase64Xor(""));
        int startIdx = 0;
        int endIdx = 0;
        try {
            startIdx = Integer.parseInt(indexes[0]);
            endIdx = Integer.parseInt(indexes[1]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        StringBuilder builder = new StringBuilder();
        // Example: start 10 and end 63 build rows 10 to 61. Any log shorter than a row index
        // contributes a decoded filler string for that row.
        for (int i = startIdx; i < endIdx - 1; i++) {
            if (i < accelerometerLog.size()) {
                builder.append(accelerometerLog.get(i));
            } else {
                builder.append(decodeBase64Xor(""));
            }
            if (i < gravityLog.size()) {
                builder.append(gravityLog.get(i));
            } else {
                builder.append(decodeBase64Xor(""));
            }
            if (i < gyroscopeLog.size()) {
                builder.append(gyroscopeLog.get(i));
            } else {
                builder.append(decodeHexXor("", 106));
            }
            if (i < lightLog.size()) {
                builder.append(lightLog.get(i));
            } else {
                builder.append(decodeBase64Xor(""));
            }
            if (i < linearAccelLog.size()) {
                builder.append(linearAccelLog.get(i));
            } else {
                builder.append(decodeHexXor("", 29));
            }
            if (i < magneticLog.size()) {
                builder.append(magneticLog.get(i));
            } else {
                builder.append(decodeBase64Xor(""));
            }
            if (i < orientationLog.size()) {
                builder.append(orientationLog.get(i));
            } else {
                builder.append(decodeHexXor("", 40));
            }
            if (i < rotationLog.size()) {
                builder.append(rotationLog.get(i));
            } else {
                builder.append(decodeBase64Xor(""));
            }
            if (i < stepLog.size()) {
                builder.append(stepLog.get(i));
            } else {
                builder.append(decodeHexXor("", 50));
            }
            if (i < pressureLog.size()) {
                builder.append(pressureLog.get(i));
            } else {
                builder.append(decodeHexXor("", 14));
            }
            if (i < sensorSnapshot.size()) {
                // A snapshot entry gets a decoded suffix appended; a missing one is replaced by
                // filler.
                builder.append(sensorSnapshot.get(i) + decodeHexXor("", 89));
            } else {
                builder.append(decodeBase64Xor(""));
            }
        }
        String result = builder.toString();
        if (!TextUtils.isEmpty(result)) {
            // Drops the final character of the joined rows before trimming to the length returned
            // by EndpointConfig.getConnectTimeout().
            result = result.substring(0, result.length() - 1);
            return trimPayload(result, EndpointConfig.getConnectTimeout());
        }
        return "";
    }

    /**
     * Builds the index range from the longest log: the entry five seconds
     * before its last sample, followed by the log's size.
     */
    private String buildHeader() {
        // Picks the largest log. Because the comparison is strict, ties go to the log checked
        // first. The orientation log is not compared.
        List<String> longestList = accelerometerLog;
        long endTime = accelLastTime;
        int maxSize = longestList.size();
        if (maxSize < gravityLog.size()) {
            longestList = gravityLog;
            endTime = gravityLastTime;
            maxSize = gravityLog.size();
        }
        if (maxSize < gyroscopeLog.size()) {
            longestList = gyroscopeLog;
            endTime = gyroLastTime;
            maxSize = gyroscopeLog.size();
        }
        if (maxSize < magneticLog.size()) {
            longestList = magneticLog;
            endTime = magneticLastTime;
            maxSize = magneticLog.size();
        }
        if (maxSize < lightLog.size()) {
            longestList = lightLog;
            endTime = lightLastTime;
            maxSize = lightLog.size();
        }
        if (maxSize < linearAccelLog.size()) {
            longestList = linearAccelLog;
            endTime = linearLastTime;
            maxSize = linearAccelLog.size();
        }
        if (maxSize < rotationLog.size()) {
            longestList = rotationLog;
            endTime = rotationLastTime;
            maxSize = rotationLog.size();
        }
        if (maxSize < stepLog.size()) {
            longestList = stepLog;
            endTime = stepLastTime;
            maxSize = stepLog.size();
        }
        if (maxSize < pressureLog.size()) {
            longestList = pressureLog;
            endTime = pressureLastTime;
            maxSize = pressureLog.size();
        }

        // Example: newest sample 12000 ms after the origin gives 7000, so the range starts at the
        // first entry near the 7000 ms offset.
        long startTimestamp = endTime - startTime - 5000;
        if (startTimestamp < 0) {
            // A negative value means less than five seconds of data, including the case where
            // every log is empty. The range then starts from a decoded prefix, and findIndexByTime
            // is never given an empty list.
            return decodeBase64Xor("") + maxSize;
        }
        int startIdx = findIndexByTime(longestList, startTimestamp);
        return startIdx + decodeHexXor("", 70) + maxSize;
    }

    /**
     * Drops leading records until the remaining payload is no longer than maxLength, or only its
     * last record is left.
     */
    private String trimPayload(String payload, int maxLength) {
        int lastBrace = payload.lastIndexOf(decodeBase64Xor(""));
        // Keeps everything up to and including the last marker. If no marker is found, the result
        // is empty.
        String truncated = payload.substring(0, lastBrace + 1);
        int currentLength = truncated.length();

        int searchStart = -1;
        String delimiter = decodeHexXor("", 125);
        // Example with a limit of 100 and 150 characters: delimiters at 40 and 90 leave 110, then
        // 60 characters. The loop stops, and the text from index 91 is returned.
        while (currentLength > maxLength) {
            // With no further delimiter no more records can be dropped.
            int next = truncated.indexOf(delimiter, searchStart + 1);
            if (next == -1) {
                break;
            }
            searchStart = next;
            currentLength = truncated.length() - searchStart;
        }
        // With searchStart still at -1, the whole truncated text is returned.
        return truncated.substring(searchStart + 1);
    }

    /**
     * Binary search over entries by the number before the first delimiter. The list must be
     * non-empty and ascending by that number.
     */
    private int findIndexByTime(List<String> list, long time) {
        int low = 0;
        int high = list.size();
        int mid = 0;

        while (low < high) {
            String delimiter = decodeHexXor("", 51);
            mid = (low + high) / 2;
            long midTime = Long.parseLong(list.get(mid).toString().split(delimiter)[0]);
            // An exact match on the offset returns that entry directly.
            if (midTime == time) {
                return mid;
            } else if (midTime < time) {
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }

        // Without an exact match, the search looks one entry before the last midpoint, clamped to
        // 0. It returns that entry if its time is after the target, and otherwise returns the
        // midpoint.
        int fallbackIdx = mid - 1;
        if (fallbackIdx < 0) {
            fallbackIdx = 0;
        }
        String delimiter = decodeBase64Xor("");
        long recordedTime = Long.parseLong(list.get(fallbackIdx).toString().split(delimiter)[0]);
        if (recordedTime > time) {
            return fallbackIdx;
        }
        return mid;
    }


    /**
     * Decodes a hex string whose bytes are chained with a rolling XOR.
     */
    public static String decodeHexXor(String encoded, int initialKey) {
        byte[] decoded = null;

        try {
            int length = encoded.length()/2;
            decoded = new byte[length];
            char[] chars = encoded.toCharArray();

            for (int i = 0; i < length; ++i) {
                // Each pair of hex characters forms one byte, with the first character as the high
                // nibble.
                decoded[i] = (byte) ("".indexOf(chars[2 * i + 1]) | ("".indexOf(chars[2 * i]) << 4));
            }

            byte key = (byte) (initialKey ^ 0x16);

            // The first byte is decoded with a fixed constant. Each later byte is XORed with the
            // key and the previous byte as it was before decoding.
            decoded[0] = (byte)(decoded[0] ^ 40);
            byte prev = (byte)(decoded[0]);

            for (int i = 1; i < length; i++) {
                byte cur = decoded[i];
                decoded[i] = (byte)(prev ^ decoded[i] ^ key);
                prev = cur;
            }

            String result = new String(decoded, "");
            return result;
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Decodes a Base64 string XORed with a repeating key.
     */
    public static String decodeBase64Xor(String encoded) {
        try {
            byte[] data = Base64.decode(encoded, Base64.DEFAULT);
            byte[] keyData = "".getBytes();
            int i = 0;

            for (int len = data.length, keyLen = keyData.length; i < len; i++) {
                // The key repeats over the data: byte i uses key byte i modulo the key length.
                data[i] ^= keyData[i % keyLen];
            }

            return new String(data, "");
        }
        catch (Exception e) {
            return null;
        }
    }



}
