/*
 * Uploads one file as a multipart/form-data POST with HttpURLConnection on a new thread. It writes
 * a single part (header, file bytes, closing boundary), then reads the status code. A 2xx response
 * goes to CallBackUtil.onSuccess, and anything else to onError, which posts the result to the main
 * thread.
 */
package com.galsanix.yoikeny.tools.urlhttp;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HttpURLConnection 上传文件（multipart/form-data），后台线程执行，主线程回调
 */
public class UrlHttpUtil {

    /**
     * Used for both the connect and read timeouts, in milliseconds (30 s).
     */
    private static final int TIMEOUT = 30000;

    /**
     * @param fileKey  表单字段名，如 "file"
     * @param fileType 文件的 Content-Type，如 "file/*"
     */
    public static void uploadFile(final String url, final File file, final String fileKey, final String fileType,
                                  final CallBackUtil.CallBackString callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A missing path or a directory is reported as code -1 without opening a
                // connection.
                if (file == null || !file.isFile()) {
                    callBack.onError(-1, "文件不存在");
                    return;
                }
                HttpURLConnection conn = null;
                // The boundary includes the current milliseconds, which makes it unlikely to
                // appear inside the file bytes.
                String boundary = "----UrlHttpUtil" + System.currentTimeMillis();
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(TIMEOUT);
                    conn.setReadTimeout(TIMEOUT);
                    conn.setDoOutput(true);
                    conn.setUseCaches(false);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    try (DataOutputStream out = new DataOutputStream(conn.getOutputStream());
                         InputStream in = new FileInputStream(file)) {
                        // Part header: an opening boundary line, the form field name and file
                        // name, and the given content type, then a blank line before the data.
                        out.write(("--" + boundary + "\r\n"
                                + "Content-Disposition: form-data; name=\"" + fileKey + "\"; filename=\"" + file.getName() + "\"\r\n"
                                + "Content-Type: " + fileType + "\r\n\r\n").getBytes("UTF-8"));
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                        }
                        // The closing boundary ends with "--", which marks the last part.
                        out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
                    }
                    // try-with-resources has already closed the output stream, which completes the
                    // request body before the response is read.
                    int code = conn.getResponseCode();
                    if (code >= 200 && code < 300) {
                        try (InputStream in = conn.getInputStream()) {
                            // onSuccess parses the body on this thread before the stream is
                            // closed; a parse IOException falls through to the catch and becomes
                            // onError(-1).
                            callBack.onSuccess(in);
                        }
                    } else {
                        callBack.onError(code, conn.getResponseMessage());
                    }
                } catch (Exception e) {
                    // Code -1 marks a local failure. A null exception message is sent as the text
                    // "null".
                    callBack.onError(-1, String.valueOf(e.getMessage()));
                } finally {
                    if (conn != null) {
                        // Runs on every path after the try, including errors.
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }
}
