/*
 * Singleton helper for two system-level reads: a system property fetched through reflection on
 * android.os.SystemProperties, and the standard output of a command run in a sh process. Both
 * return null rather than throwing when anything fails.
 */
package com.renmera.fitness.security;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

public class SystemShell {

    private SystemShell() {
    }

    public static final SystemShell getSingleInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final SystemShell INSTANCE = new SystemShell();
    }

    /**
     * 获取属性值
     */
    public String getProperty(String key) {
        String value = null;
        try {
            // SystemProperties is not public API, so it is reached by reflection; any Throwable,
            // including a missing class or method, leaves value null.
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getter = systemPropertiesClass.getMethod("get", new Class[]{String.class});
            Object[] args = new Object[1];
            args[0] = key;
            Object result = getter.invoke(null, args);
            if (result != null) {
                value = (String) result;
            }
        } catch (Throwable ignored) {
        }
        return value;
    }

    /**
     * 执行shell命令
     */
    public String exec(String command) {
        Process process = null;
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;

        try {
            process = Runtime.getRuntime().exec("sh");
            bufferedOutputStream = new BufferedOutputStream(process.getOutputStream());
            bufferedInputStream = new BufferedInputStream(process.getInputStream());

            // The command is written to the shell's stdin followed by a newline, and closing stdin
            // gives the shell end of input so it exits and waitFor returns.
            bufferedOutputStream.write(command.getBytes());
            bufferedOutputStream.write('\n');
            bufferedOutputStream.flush();
            bufferedOutputStream.close();

            process.waitFor();
            // Only stdout is read; an exception anywhere returns null, and on every path the
            // finally block closes both streams and destroys the process.
            return getStrFromBufferInputSteam(bufferedInputStream);
        } catch (Exception ignored) {
        } finally {
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {

                    e.printStackTrace();
                }
            }
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e) {

                    e.printStackTrace();
                }
            }

            if (process != null) {
                process.destroy();
            }
        }
        return null;
    }

    private static String getStrFromBufferInputSteam(BufferedInputStream bufferedInputStream) {
        if (null == bufferedInputStream) {
            return "";
        }

        // Reads in 512-byte chunks, each decoded with the platform default charset, and stops at
        // the first read shorter than a full buffer: 1200 bytes of output arrive as 512, 512 and
        // 176, ending after the third read; end of stream (-1) or an exception also stops the
        // loop.
        byte[] buffer = new byte[512];
        StringBuilder output = new StringBuilder();
        while (true) {
            try {
                int count = bufferedInputStream.read(buffer);
                if (count > 0) {
                    output.append(new String(buffer, 0, count));
                }
                if (count < 512) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        return output.toString();
    }

}
