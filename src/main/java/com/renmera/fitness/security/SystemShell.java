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
    public String getProperty(String paramString) {
        String str = null;
        try {
            Class<?> localClass = Class.forName("android.os.SystemProperties");
            Method localMethod = localClass.getMethod("get", new Class[]{String.class});
            Object[] arrayOfObject = new Object[1];
            arrayOfObject[0] = paramString;
            Object localObject = localMethod.invoke(null, arrayOfObject);
            if (localObject != null) {
                str = (String) localObject;
            }
        } catch (Throwable localThrowable) {
        }
        return str;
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

            bufferedOutputStream.write(command.getBytes());
            bufferedOutputStream.write('\n');
            bufferedOutputStream.flush();
            bufferedOutputStream.close();

            process.waitFor();
            return getStrFromBufferInputSteam(bufferedInputStream);
        } catch (Exception localException) {
        } finally {
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException localIOException1) {

                    localIOException1.printStackTrace();
                }
            }
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException localIOException1) {

                    localIOException1.printStackTrace();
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

        byte[] arrayOfByte = new byte[512];
        StringBuilder localStringBuilder = new StringBuilder();
        while (true) {
            try {
                int i = bufferedInputStream.read(arrayOfByte);
                if (i > 0) {
                    localStringBuilder.append(new String(arrayOfByte, 0, i));
                }
                if (i < 512) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        return localStringBuilder.toString();
    }

}
