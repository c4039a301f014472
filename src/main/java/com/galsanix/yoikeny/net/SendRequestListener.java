/*
 * Sends HTTP requests and hands the response body to a RequestCallBack as a String.
 * sendGetRequest, sendPostRequest and sendPostJsonRequest go through the Volley queue held by
 * TApplication. When a callback is given, these three dismiss the app's progress dialog on either
 * outcome. postJsonStr instead uses a new OkHttp client and never touches the dialog. Each method
 * returns right after enqueueing, and the result arrives later through requestSuccess or
 * requestFailed.
 */
package com.galsanix.yoikeny.net;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.galsanix.yoikeny.main.TApplication;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class SendRequestListener {
    /**
     * Content type for postJsonStr; its utf-8 charset is also what OkHttp uses to encode the
     * string body.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * requestFailed receives no error details, so a callback cannot tell a timeout from a server
     * error.
     */
    public interface RequestCallBack{
        void requestSuccess(String result);
        void requestFailed();
    }

    /**
     * Synchronized on the class, so two GET submissions cannot interleave; the other senders are
     * not synchronized. The two-argument StringRequest constructor issues a GET.
     */
    public static synchronized void sendGetRequest(String url, final RequestCallBack callback) {
        RequestQueue mQueue = TApplication.getRequestQueue();
        StringRequest getRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Logging and the dialog dismissal happen only when a callback is present.
                if(callback!=null){
                    TApplication.dissmissProgressDialog();
                    System.out.println(url+"-------"+"Get"+" -接口返回数据"+response);
                    callback.requestSuccess(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Here requestFailed runs before the dialog is dismissed, which is the reverse
                // order of the other two Volley methods.
                if(callback!=null){
                    callback.requestFailed();
                    TApplication.dissmissProgressDialog();
                }
            }
        });
        // Timeout of 200000 ms (200 s) with one retry. DefaultRetryPolicy grows the timeout by
        // timeout × multiplier per retry, so the retry waits up to 400 s.
        getRequest.setRetryPolicy(new DefaultRetryPolicy(
                200000,
                1,
                1.0f));
        mQueue.add(getRequest);
    }

    public static void postJsonStr(final String url, String jsonStr, final RequestCallBack callback){
        RequestBody body = RequestBody.create(JSON, jsonStr);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient();
        Call call = client.newCall(request);
        // enqueue runs the call on OkHttp's dispatcher threads, so both callbacks below run off
        // the main thread, and any UI work in them must be posted to it.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if(callback!=null){
                    System.out.println(url+"-------"+"Post");
                    // No progress dialog is dismissed on this path or on success.
                    callback.requestFailed();
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {

                if(callback!=null){
                    // Prints the Response object rather than its body, because the body can be
                    // read only once and is consumed on the next line.
                    System.out.println(url+"-------"+"Post"+" -接口返回数据"+response);
                    // onResponse fires for any HTTP status, so a 4xx or 5xx body also reaches
                    // requestSuccess; string() reads the whole body into memory and closes it.
                    callback.requestSuccess(response.body().string());
                }
            }
        });

    }

    public static void sendPostRequest(final String url, final Map<String, String> map,
                                       final RequestCallBack callback) {
        // The whole parameter map, with every value, is printed before sending.
        System.out.println(url + "-------" + "Post" + " -请求参数" + map);
        RequestQueue mQueue = TApplication.getRequestQueue();
        StringRequest postRequest = new StringRequest(com.android.volley.Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (callback != null) {
                            TApplication.dissmissProgressDialog();
                            System.out.println(url + "-------" + "Post" + " -接口返回数据" + response);
                            callback.requestSuccess(response);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    TApplication.dissmissProgressDialog();
                    callback.requestFailed();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley form-encodes this map as the request body; the caller's map itself is
                // returned, not a copy.
                return map;
            }
        };
        // 500000 ms timeout with one retry; with multiplier 1.0 the retry's timeout doubles to
        // 1000000 ms.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                1,
                1.0f));
        mQueue.add(postRequest);
    }

    public static void sendPostJsonRequest(final String url, final Map<String, String> map,
                                           final RequestCallBack callback) {
        RequestQueue mQueue = TApplication.getRequestQueue();
        // The map becomes a JSON object whose values are all strings, so {pageNo: "1"} is sent as
        // {"pageNo":"1"}.
        JSONObject jsonBody = new JSONObject(map);
        JsonObjectRequest getRequest = new JsonObjectRequest(
                com.android.volley.Request.Method.POST, url, jsonBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Like the error branch, this needs callback to be non-null and dismisses the
                // progress dialog.
                if (callback != null) {
                    TApplication.dissmissProgressDialog();
                    // The parsed object is turned back into text, so the callback gets
                    // JSONObject's rendering rather than the raw server text; a reply that is not
                    // a JSON object goes to the error listener instead.
                    callback.requestSuccess(response.toString());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (callback != null) {
                    TApplication.dissmissProgressDialog();
                    callback.requestFailed();
                }
            }
        }){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept","application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        mQueue.add(getRequest);
    }
}
