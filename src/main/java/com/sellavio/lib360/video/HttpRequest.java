/*
 * Performs a GET on a URL and passes the body, decoded as GBK, to an HttpCallback, or passes the
 * string "error" when anything in the request throws. doGet runs the fetch on a new thread, so the
 * callback runs there rather than on the caller's thread.
 */
package com.sellavio.lib360.video;

import android.util.Log;

import com.sellavio.lib360.push.HttpCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 网络请求
 * 在 manifest android.permission.INTERNET
 * 使用:
 * HttpRequest request = new HttpRequest(new HttpCallback() {
 * public void CallBack(String str) {
 * Log.i("aaaa4", str);
 * }
 * });
 * <p>
 * request.setURL("192.168.1.1");
 * request.doGet();
 * request.getURL()
 */
public class HttpRequest {

    private static final String LOG_TAG = "HttpRequest";
    /**
     * Receives the page text or "error", on whichever thread runs getUrlDate.
     */
    private HttpCallback m_Callback;
    private String m_Url;


    public HttpRequest(HttpCallback callback) {
        m_Callback = callback;
    }

    /***
     * @param callback 回调
     * @param url      请求url
     */
    public HttpRequest(HttpCallback callback, String url) {
        m_Callback = callback;
        m_Url = url;
    }

    /***
     * 设置URL
     *
     * @param url
     */
    public void setURL(String url) {
        m_Url = url;
    }

    /**
     * 获取URL
     */
    public String getURL() {
        return m_Url;
    }

    /***
     * 发出请求(可通过回调获取请求的网页内容)
     */
    public void doGet() {
        // Returns at once; the result arrives only through the callback.
        new Thread() {
            @Override
            public void run() {
                HttpRequest.this.getUrlDate();
            }
        }.start();
    }

    /***
     * 发送请求
     */
    public void getUrlDate() {
        URL myURL;


        long syse = 0;
        InputStream is = null;
        try {
            if (m_Url.indexOf("http://") == -1 && m_Url.indexOf("https://") == -1) {
                m_Url = "http://" + m_Url;
            }
            myURL = new URL(m_Url);
            URLConnection ucon = myURL.openConnection();
            syse = System.currentTimeMillis();
            // Only the connect timeout is set here, at 8 seconds.
            ucon.setConnectTimeout(8000);
            is = ucon.getInputStream();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int i = -1;
            while ((i = is.read()) != -1) {
                baos.write(i);
            }
            // Java charset names are case-insensitive, so "GBk" resolves to GBK.
            String urldate = new String(baos.toByteArray(), "GBk");
            m_Callback.CallBack(urldate);
            is.close();
            baos.close();
        } catch (Exception e) {
            // syse is still 0 if the failure happened before the connection opened, so the logged
            // figure is then the current clock value rather than an elapsed time.
            Log.i("HttpRequest","timeout ...   " +(System.currentTimeMillis() - syse));
            m_Callback.CallBack("error");
            e.printStackTrace();
        } finally {
            // Closes the stream again on every path, ignoring any exception, so a close after the
            // one inside the try does no harm.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
