package cn.zenbedex.android.shell.loader;

import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Map;

public class NativeLibLoader {
    private static final String[] libNames;
    private static Map loadedPaths;

    public static String loadNativeLibs(android.content.Context context)
    {
        try
        {
            if (context == null)
                return StringDecoder.decode("",
                        "", "");

            android.content.pm.ApplicationInfo applicationInfo = context.getApplicationInfo();
            String libraryDir = applicationInfo.nativeLibraryDir;

            if (TextUtils.isEmpty(libraryDir))
                return StringDecoder.decode("",
                        "", "");

            java.util.List missingLibs = new java.util.ArrayList();

            for (String libName : libNames)
            {
                try
                {
                    System.load(
                            loadedPaths.isEmpty() ? libraryDir + StringDecoder.decode("",
                                    "", "") + libName : (String)loadedPaths.get(libName));
                }
                catch (Throwable e) {
                    missingLibs.add(libName);
                }
            }
            if (missingLibs.isEmpty()) {
                return StringDecoder.decode("",
                        "", "");
            }

            return extractAndLoad(context, (String[])missingLibs.toArray(new String[missingLibs.size()]));
        } catch (Throwable e) {
            return StringDecoder.decode("",
                    "", "") + e.getMessage();
        }
    }

    public static String extractAndLoad(android.content.Context context, String[] missingLibs)
    {
        android.content.pm.ApplicationInfo applicationInfo = context.getApplicationInfo();

        String abi = "";
        if (Build.VERSION.SDK_INT >= 21)
            abi = Build.SUPPORTED_ABIS.length == 0 ? null : Build.SUPPORTED_ABIS[0];
        else {
            abi = Build.CPU_ABI;
        }
        if (TextUtils.isEmpty(abi)) {
            return StringDecoder.decode("",
                    "", "");
        }
        StringBuilder report = new StringBuilder();
        java.util.zip.ZipFile zipFile = null;
        try {
            zipFile = new java.util.zip.ZipFile(applicationInfo.publicSourceDir);

            Enumeration entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                java.util.zip.ZipEntry entry = (java.util.zip.ZipEntry)entries.nextElement();

                String entryName = entry.getName();
                if (entryName.startsWith(StringDecoder.decode("",
                        "", ""))) {
                    String relativePath = entryName.replaceAll(StringDecoder.decode("",
                            "", ""), StringDecoder.decode("",
                                    "", ""));
                    String fileName = entryName.substring(entryName.lastIndexOf('/') + 1);

                    boolean found = false;
                    for (String lib : missingLibs) {
                        if ((lib != null) && (lib.equals(fileName))) {
                            found = true;
                            break;
                        }
                    }
                    if ((!found) ||
                            (!entryName.startsWith(StringDecoder.decode("",
                                    "", "") + abi)))
                        continue;
                    File outputFile = new File(applicationInfo.dataDir + File.separator + StringDecoder.decode("",
                            "", "") + File.separator + relativePath);

                    if (!outputFile.getParentFile().exists()) {
                        outputFile.getParentFile().mkdirs();
                    }
                    InputStream inputStream = zipFile.getInputStream(entry);

                    java.io.FileOutputStream outputStream = new java.io.FileOutputStream(outputFile);
                    byte[] buffer = new byte[8192];
                    int bytesRead;
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                    }
                    inputStream.close();
                    outputStream.close();

                    if (outputFile.exists())
                        try {
                            System.load(outputFile.getAbsolutePath());
                            loadedPaths.put(fileName, outputFile.getAbsolutePath());
                            localStringBuilderAppend(report, fileName, StringDecoder.decode("",
                                    "", ""));
                        }
                        catch (Throwable e)
                        {
                            report.append(
                                    String.format(
                                            StringDecoder.decode("",
                                                    "", ""), new Object[] { fileName,
                                                    StringDecoder.decode("",
                                                            "", "") + e.getMessage() }));
                        }
                    else
                        report.append(
                                String.format(
                                        StringDecoder.decode("",
                                                "", ""), new Object[] { fileName,
                                                StringDecoder.decode("",
                                                        "", "") }));
                }
            }
        }
        catch (Exception e) {
            report.append(
                    String.format(
                            StringDecoder.decode("",
                                    "", ""), new Object[] {
                                    StringDecoder.decode("",
                                            "", ""), e.toString() }));
        }
        if (zipFile != null)
            try {
                zipFile.close();
            } catch (Exception ignored) {
            }
        return report.toString();
    }

    private static void localStringBuilderAppend(StringBuilder report, String fileName, String status) {
        report.append(
                String.format(
                        StringDecoder.decode("",
                                "", ""), new Object[] { fileName, status }));
    }

    static
    {
        String[] nativelibs = { StringDecoder.decode(
                "", "",
                ""), StringDecoder.decode("",
                "", "") };

        libNames = nativelibs;

        loadedPaths = new java.util.HashMap();
    }
}
