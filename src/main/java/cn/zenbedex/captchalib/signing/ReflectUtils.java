/*
 * Writes values into declared fields by reflection and provides two string decoders that produce
 * the log text. overrideFieldValue reads a field, logs it, writes the new value, then reads and
 * logs it again, so the log shows the value before and after the write. injectAnnotatedFields
 * loads a class by name and scans its declared fields for a FieldCode annotation that carries the
 * requested code. The decoders share no state and can be called in any order.
 */
package cn.zenbedex.captchalib.signing;

import android.util.Base64;
import android.util.Log;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;

public class ReflectUtils {

    /**
     * The Class object is passed where reflection expects an instance, which reflection ignores
     * for static fields. A missing field or denied access is printed and the method returns.
     */
    public static void overrideFieldValue(Class clz, String fieldName, Object value) {
        try {
            Field f = clz.getDeclaredField(fieldName);
            f.setAccessible(true);
            Object staticValue = f.get(clz);
            Log.i(base64XorDecode(""), fieldName + unscramble("", 91) + String.valueOf(staticValue));
            f.set(clz, value);
            staticValue = f.get(clz);
            Log.i(unscramble("", 78), fieldName + base64XorDecode("") + String.valueOf(staticValue));
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static void injectAnnotatedFields(String target, int code, String value) {
        try {
            Class clz = Class.forName(target);
            for (Field f : clz.getDeclaredFields()) {
                // Fields without the annotation are skipped. If several fields carry the same
                // code, each one matches.
                if (f.isAnnotationPresent(FieldCode.class)) {
                    FieldCode _f = f.getAnnotation(FieldCode.class);
                    if (_f.code() == code) {
                        f.setAccessible(true);
                        try {
                            f.set(target, value);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    // Decodes a hex string and undoes a chained XOR keyed by x.
    public static String unscramble(String str, int x) {
        try {
            // An odd final hex digit is dropped by the integer division. An empty input gives len
            // 0, so buffer[0] below throws, and the catch turns that into null.
            int len = str.length() / 2;
            char[] chArray = str.toCharArray();
            byte[] buffer = new byte[len];
            for (int i = 0; i < len; i++) {
                int pos = i * 2;
                // Each pair of characters becomes one byte: the first character's position in the
                // lookup string fills the high four bits and the second's fills the low four.
                buffer[i] = (byte) ((("".indexOf(chArray[pos])) << 4) | ("".indexOf(chArray[pos + 1])));
            }
            byte keyByte = (byte) (x ^ 0x25);
            byte last = buffer[0] ^= 0x47;
            // Each later byte is XORed with the key byte and with the previous byte as it was
            // before decoding, which is why tmp keeps the undecoded value. For example, x = 91
            // gives a key byte of 0x5B ^ 0x25 = 0x7E.
            for (int i = 1; i < len; i++) {
                byte tmp = buffer[i];
                buffer[i] = (byte) ((last) ^ buffer[i] ^ keyByte);
                last = tmp;
            }
            return new String(buffer, "");
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the input and XORs it with a repeating key.
    public static String base64XorDecode(String str) {
        try {
            byte[] xorBytes = Base64.decode(str, Base64.DEFAULT);
            byte[] keyBytes = "".getBytes();
            int xLen = xorBytes.length;
            int yLen = keyBytes.length;
            for (int i = 0; i < xLen; i++) {
                xorBytes[i] ^= keyBytes[i % yLen];
            }
            return new String(xorBytes, "");
        } catch (Exception e) {
            // Any failure, such as malformed Base64 or an unknown charset, yields null silently,
            // unlike unscramble, which prints the stack trace.
            return null;
        }
    }

    /**
     * Runtime retention lets isAnnotationPresent see the annotation. It is also allowed on
     * methods, but only fields are scanned here.
     */
    @Target({ElementType.FIELD, ElementType.METHOD})
    @Retention(RetentionPolicy.RUNTIME)
    public @interface FieldCode {
        int code();
    }
}
