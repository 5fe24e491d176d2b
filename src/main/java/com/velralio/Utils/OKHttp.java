/*
 * Runs HTTP GET and form POST requests through one shared OkHttpClient, either blocking or queued.
 * A synchronous call builds a Request from the URL, executes it, then passes the Response through
 * getSuccessfulBody, which closes a non-2xx response and yields null. The public loaders turn any
 * remaining body into a String, bytes or an InputStream. Asynchronous variants only enqueue the
 * call and hand every outcome, unfiltered, to the caller's Callback. Map-based POSTs first flatten
 * the map into a form body, while OkHttpPost goes through OkHttpUtils with a base URL read from a
 * freshly constructed MyApplication.
 */
package com.velralio.Utils;

import com.velralio.Views.MyApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件描述： OkHttpUtil 帮助类
 */

public class OKHttp {
    /**
     * Shared by every request here, so all calls reuse its connection pool and dispatcher threads.
     */
    private static final OkHttpClient okHttpClient=new OkHttpClient();

    // */——从URL中获取GET请求——*/
    private static Request getGETRequestFromUrl(String urlString) {
        return new Request.Builder().
                url(urlString).
                build();
    }

    // */——从URL获取Response对象——*/
    private static Response getResponseFromUrl(String urlString) throws IOException {
        Request request = getGETRequestFromUrl(urlString);
        // execute() blocks the calling thread until the response headers arrive, so the
        // synchronous loaders must not run on Android's main thread.
        return okHttpClient.newCall(request).execute();
    }

    // */——从URL获取ResponseBody对象——*/
    private static ResponseBody getResponseBodyFromUrl(String urlString) throws IOException {
        // Network failures still surface as IOException.
        return getSuccessfulBody(getResponseFromUrl(urlString));
    }

    /**
     * The body of a 2xx response. Any other status gives null instead of an exception, and its
     * response is closed.
     */
    private static ResponseBody getSuccessfulBody(Response response) {
        if (!response.isSuccessful()) {
            response.close();
            return null;
        }
        return response.body();
    }

    // /*————————————————————————————————————————————————————————*/
    // /*——GET方式请求——*/
    // /*————————————————————————————————————————————————————————*/

    /**
     * 以字符串的形式返回数据
     */
    public static String loadGET_StringHttp(String urlString) throws IOException {
        ResponseBody responseBody = getResponseBodyFromUrl(urlString);
        // string() reads the whole body into memory and closes the response; null means the status
        // was not 2xx.
        return responseBody != null ? responseBody.string() : null;
    }

    /**
     * 以字节数组的形式返回数据
     */
    public static byte[] loadGET_ByteHttp(String urlString) throws IOException {
        ResponseBody responseBody = getResponseBodyFromUrl(urlString);
        return responseBody != null ? responseBody.bytes() : null;
    }

    /**
     * 以字节流的形式返回输入流
     */
    public static InputStream loadGET_StreamHttp(String urlString) throws IOException {
        ResponseBody responseBody = getResponseBodyFromUrl(urlString);
        // The returned stream holds the connection open until the caller closes it.
        return responseBody != null ? responseBody.byteStream() : null;
    }

    /**
     * 异步GET请求，预留出一个Callback来让程序返回请求后的数据
     */
    public static void loadGET_AsyncHttp(String urlString, Callback callback) {
        Request request = getGETRequestFromUrl(urlString);
        // Returns at once; the Callback runs on an OkHttp worker thread and gets non-2xx responses
        // in onResponse, not as failures.
        okHttpClient.newCall(request).enqueue(callback);
    }

    // /*————————————————————————————————————————————————————————*/
    // /*——POST方式请求——*/
    // /*————————————————————————————————————————————————————————*/

    /**
     * 从URL和RequestBody中获取POST请求
     */
    private static Request getPOSTRequest(String urlString, RequestBody requestBody) {
        Request.Builder builder = new Request.Builder();
        builder.url(urlString).post(requestBody);
        return builder.build();
    }

    /**
     * 从Map中提取requestBody
     */
    private static RequestBody getPOSTRequestBody(Map<String, String> map) {
        FormBody.Builder body = new FormBody.Builder();
        // A null or empty map still yields an empty form body, so the request is posted with no
        // fields; {a=1, b=2} encodes to a=1&b=2 in the map's iteration order.
        if (map != null && !map.isEmpty()) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                body.add(entry.getKey(), entry.getValue());
            }
        }
        return body.build();
    }

    /**
     * 以String形式返回POST请求的结果
     */
    public static String loadPOST_String(String urlString, RequestBody requestBody) throws IOException {
        Request request = getPOSTRequest(urlString, requestBody);
        Response response = okHttpClient.newCall(request).execute();
        // Non-2xx responses are closed and return null, the same as the GET loaders.
        ResponseBody responseBody = getSuccessfulBody(response);
        return responseBody != null ? responseBody.string() : null;
    }

    /**
     * 以String形式返回POST请求的结果
     */
    public static String loadPost_StringHttp(String urlString, Map<String, String> map) throws IOException {
        RequestBody requestBody = getPOSTRequestBody(map);
        return loadPOST_String(urlString, requestBody);
    }

    /**
     * 异步POST请求，结果通过Callback返回
     */
    private static void loadPOST_AsyncHttp(String urlString, RequestBody requestBody, Callback callback) {
        Request request = getPOSTRequest(urlString, requestBody);
        okHttpClient.newCall(request).enqueue(callback);
    }

    /**
     * 异步POST请求
     */
    public static void loadPost_AsyncStringHttp(String urlString, Map<String, String> map, Callback callback) throws IOException {
        RequestBody requestBody = getPOSTRequestBody(map);
        // Returns as soon as the call is queued; the status and any network error reach only the
        // Callback.
        loadPOST_AsyncHttp(urlString, requestBody, callback);
    }

    //请求数据
    public static void OkHttpPost(String url, String key, String json, StringCallback callback){
        // getUrl() is joined to url by plain concatenation, so any separating slash must be in one
        // of them; json travels as the value of a single form field named key.
        MyApplication application = new MyApplication();
        OkHttpUtils
                .post()
                .url(application.getUrl() + url)
                .addParams(key,json)
                .build()
                .execute(callback);
    }

}
