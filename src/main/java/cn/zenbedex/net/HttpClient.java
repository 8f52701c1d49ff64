package cn.zenbedex.net;

import cn.zenbedex.util.IoUtil;
import cn.zenbedex.util.StringDecoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Http 客户端
 *
 */
public class HttpClient {
    private static final int HTTP_OK = 200;

    public static String send(String url, byte[] data) {
        try {
            return send(new URL(url), data);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return StringDecoder.decode("");
    }


    private static String send(URL url, byte[] data) {
        StringBuilder result = new StringBuilder();
        OutputStream output = null;
        InputStream input = null;
        InputStreamReader inputReader = null;
        BufferedReader reader = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(5 * 1000);
            connection.setReadTimeout(5 * 1000);
            connection.setDoOutput(true);
            connection.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
            connection.setRequestMethod(StringDecoder.decode(""));
            output = connection.getOutputStream();
            output.write(data);
            output.flush();
            if (connection.getResponseCode() == HTTP_OK) {
                input = connection.getInputStream();
                inputReader = new InputStreamReader(input, StringDecoder.decode(""));
                reader = new BufferedReader(inputReader);
                String line;
                while ((line = reader.readLine()) != null) {
                    result.append(line);
                }
            }
            connection.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
            result.setLength(0);
        } finally {
            IoUtil.close(output);
            IoUtil.close(input);
            IoUtil.close(reader);
            IoUtil.close(inputReader);
        }
        return result.toString();
    }
}
