/*
 * Sends one form-style HTTP call through Apache HttpClient and turns the reply into text, then
 * into typed objects with Gson. post and get both go through executeRequest, which picks a plain
 * or HTTPS client from the task, flattens the map into name/value pairs, builds the request for
 * the chosen method, and returns the body, an error JSON string from HttpErrorMessages, or null.
 * fromJsonResponse then parses that string with the shared Gson instance and substitutes the
 * stored error messages when the text is empty or cannot be parsed, so a failed call still yields
 * an object of the requested type.
 */
package com.prirarix.whistle.common.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.prirarix.whistle.common.utils.LogUtils;

import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpRequest {
	private static final String TAG = HttpRequest.class.getSimpleName();

	public static enum HttpMethod {
		GET, POST, PUT, DELETE
	}

	/**
	 * Built once and shared; any Date field in a reply must use this exact pattern, otherwise
	 * parsing fails and fromJsonResponse falls back to the parse-error message.
	 */
	private static Gson gson = new GsonBuilder().setDateFormat(
			"yyyy-MM-dd HH:mm:ss").create();

	public static String post(Map<String, String> requestData, String url,
			HttpRequestTask task) {
		return executeRequest(requestData, url, HttpMethod.POST, task);
	}

	public static String get(Map<String, String> requestData, String url,
			HttpRequestTask task) {
		return executeRequest(requestData, url, HttpMethod.GET, task);
	}

	private static String executeRequest(Map<String, String> requestData,
			String url, HttpMethod method, HttpRequestTask task) {
		String resultStr = null;
		LogUtils.debug(TAG, "-----request url = " + url);		
		try {
			// This exception is caught by the generic handler below, so a null method ends in a
			// null return rather than a thrown error.
			if (method == null)
				throw new IllegalArgumentException(" http mehtod is null");

			HttpClient client;

			// Tasks with the flag set go over HTTPS
			if(task==null || !task.showProgress){
				client = HttpClientFactory.getClient();
			}else{
				client = HttpClientFactory.getHttpsClient();
				if(url.startsWith("http:"))
					url = url.replace("http:", "https:");
			}
			ArrayList<BasicNameValuePair> params = null;
			if (requestData != null) {
				params = new ArrayList<BasicNameValuePair>();
				for (Map.Entry<String, String> item : requestData.entrySet()) {
					// A null value is sent as the literal text null, so a map {a=null} yields
					// a=null on the wire instead of dropping the key.
					if (item.getValue() == null){
						params.add(new BasicNameValuePair(item.getKey(), "null"));						
					}else{
						params.add(new BasicNameValuePair(item.getKey(), item.getValue()));
					}
				}
			}
			HttpRequestBase request = null;			
			switch (method) {
			case GET:
				// GET and DELETE carry the pairs in the query string built by appendQuery, while
				// POST and PUT send them as a body.
				String fullUrl = appendQuery(url, params);
				LogUtils.debug(TAG, "---------------request   fullUrl : " + fullUrl);
				request = new HttpGet(fullUrl);
				break;
			case POST:
				request = new HttpPost(url);				
				
					if (params != null) {
						// The pairs become an application/x-www-form-urlencoded body in UTF-8 and
						// the URL itself stays bare.
						UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params,HTTP.UTF_8);
						((HttpPost) request).setEntity(entity);
					}
				break;
			case DELETE:
				request = new HttpDelete(appendQuery(url, params));
				break;
			case PUT:
				request = new HttpPut(url);
				
					if (params != null) {
						
						((HttpPut) request).setEntity(new UrlEncodedFormEntity(
								params, HTTP.UTF_8));
					}
				
				break;
			}

			LogUtils.debug(TAG, "-----request params = " + URLEncodedUtils.format(params, "utf-8"));
			HttpResponse response = client.execute(request);
			int code = response.getStatusLine().getStatusCode();
			LogUtils.debug(TAG,"-----result code = " + code);			
			
			// The body is read before the status check, so it is logged even for a non-200 reply,
			// which then returns null instead of the body.
			resultStr = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
			LogUtils.debug(TAG,"-------response string = " + resultStr);
			if (code != 200) {
				return null;
			}

		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			// Socket and connect timeouts, and IllegalStateException, all return the same timeout
			// JSON, which fromJsonResponse then parses like an ordinary reply.
			return HttpErrorMessages.timeoutMessage;
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			return HttpErrorMessages.timeoutMessage;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			return HttpErrorMessages.timeoutMessage;	
		} catch (Exception e) {
			// Any other failure falls through to return resultStr, which is still null unless the
			// body had already been read.
			e.printStackTrace();
		}
		return resultStr;
	}

	@SuppressWarnings("unchecked")
	public static <T extends Object> T fromJsonResponse(String resultStr,
			Type type) {
		T t = null;
		try {
			// Null or empty text, such as the null from a non-200 reply, is replaced by the
			// not-found JSON before parsing.
			if (TextUtils.isEmpty(resultStr))
				resultStr = HttpErrorMessages.notFoundMessage;
			// With no type the raw string is returned; because the cast is unchecked, the caller
			// must ask for a String here.
			if (type == null)
				return (T) resultStr;
			t = gson.fromJson(resultStr, type);
			return t;
		} catch (Exception e) {
			LogUtils.e(TAG, e.toString());
			// On a parse failure the error JSON is parsed into the same type, so the caller
			// receives an error object of the requested type instead of an exception.
			return gson.fromJson(HttpErrorMessages.parseErrorMessage, type);
		}
	}

	private static String appendQuery(String url,
			ArrayList<BasicNameValuePair> params) {
		// Null params leave the URL unchanged; otherwise the query is joined with & when a ? is
		// already present, e.g. a?m=1 with b=2 gives a?m=1&b=2, and with ? when it is not.
		if(params!=null){
			String query = URLEncodedUtils.format(params, "utf-8");
			if (url.contains("?")) {
				url += ("&" + query);
			} else {
				url += ("?" + query);
			}
			return url;
		}
		else 
			return url;
	}
}
