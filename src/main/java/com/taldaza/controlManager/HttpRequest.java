/*
 * Fetches a URL's body as text and passes it to an HttpCallback. The callback receives either the
 * decoded body or the literal string "error". doGet runs the fetch on a new thread, while
 * getUrlDate runs it on the caller's thread. The URL has to be set, through the constructor or
 * setURL, before either call.
 */
package com.taldaza.controlManager;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class HttpRequest {
    private final static String LOG_TAG = "HttpRequest";

    private HttpCallback m_Callback;
    private String m_Url;

    // 回调
    public HttpRequest(HttpCallback callback) {
        m_Callback = callback;
    }
    public HttpRequest(HttpCallback callback, String url){
    	m_Callback = callback;
    	m_Url = url;
    }
    public void setURL(String url){
    	this.m_Url = url;
    }
    public String getURL(){
    	return this.m_Url;
    }
    /**
     * Returns immediately; the result only arrives through the callback, on the spawned thread.
     */
    public void doGet() {
        Thread thread = new Thread() {
            public void run() {
                getUrlDate();
            }
        };
        thread.start();
    }

    // 使用的是URLConnection
    public void getUrlDate() {
        URL myURL;
        long syse = 0L;
        InputStream is = null;
        try {

            if (m_Url.indexOf("http://") == -1 && m_Url.indexOf("https://") == -1) {// 没有http://协议
                m_Url = "http://" + m_Url; // add http
            }

            myURL = new URL(m_Url);
            URLConnection ucon = myURL.openConnection();

            // The start time is taken after the connection is opened and serves only the failure
            // log.
            syse = System.currentTimeMillis();
            // 设置http连接超时
            ucon.setConnectTimeout(8000);
            is = ucon.getInputStream();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            int i = -1;
            // Reads one byte per call until end of stream (-1) and buffers everything in memory.
            while ((i = is.read()) != -1) {
                baos.write(i);
            }
            // The body is decoded using the GBK charset.
            String urldate = new String(baos.toByteArray(), "GBk");
            m_Callback.CallBack(urldate);
            is.close();
            baos.close();

        }catch(Exception e){
            // Any exception, including one thrown inside the callback itself, logs the elapsed
            // milliseconds and then reports "error" to the callback.
            Log.i(LOG_TAG, "timeout ...   " + (System.currentTimeMillis() - syse));
            m_Callback.CallBack("error");
            e.printStackTrace();
        } finally {
            // Closes the stream on the failure path as well, and ignores any error from closing.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

}
