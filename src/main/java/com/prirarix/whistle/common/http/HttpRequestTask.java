/*
 * Holds one request: the code that identifies the call, the url, headers, body, method, expected
 * response type and callback, plus the parsed response in data. Ordering by code lets tasks sit in
 * a PriorityBlockingQueue.
 */
package com.prirarix.whistle.common.http;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public final class HttpRequestTask implements Comparable {
    public String body;
    public HttpRequest.HttpMethod method;
    public boolean showProgress;
    public int code;
    public HashMap<String, String> headers;
    /**
     * Response result, read by callbacks that cast it to DataObject.
     */
    public Object data;
    LoadingResponseCallback callback;
    String url;
    Type responseType;

    public HttpRequestTask() {
    }

    /**
     * Headers are copied, so later changes to the caller's map do not reach the task; a null map
     * throws NullPointerException.
     */
    public HttpRequestTask(int code, String url, Map<String, String> headers, LoadingResponseCallback callback, Type type, HttpRequest.HttpMethod httpMethod, boolean showProgress) {
        this.code = code;
        this.url = url;
        this.headers = new HashMap<String, String>(headers);
        this.callback = callback;
        this.responseType = type;
        this.method = httpMethod;
        this.showProgress = false;
        this.showProgress = showProgress;
    }

    /**
     * Same fields as the constructor above, but progress is always shown.
     */
    public HttpRequestTask(int code, String url, Map<String, String> headers, LoadingResponseCallback callback, Type type, HttpRequest.HttpMethod httpMethod) {
        this.code = code;
        this.url = url;
        this.headers = new HashMap<String, String>(headers);
        this.callback = callback;
        this.responseType = type;
        this.method = httpMethod;
        this.showProgress = true;
    }

    /**
     * Body-only form: headers, method and responseType stay null and showProgress stays false.
     */
    public HttpRequestTask(int code, String url, String body, LoadingResponseCallback callback) {
        this.code = code;
        this.url = url;
        this.body = body;
        this.callback = callback;
        this.responseType = null;
    }

    /**
     * Orders by code, ascending. Example: 400043 against 400113 gives -1, so 400043 leaves a
     * priority queue first; equal codes give 0. A non-HttpRequestTask argument throws
     * ClassCastException.
     */
    @Override
    public int compareTo(Object o) {
        HttpRequestTask httpRequestTask = (HttpRequestTask) o;
        if (httpRequestTask.code == this.code) {
            return 0;
        }
        return httpRequestTask.code > this.code ? -1 : 1;
    }
}
