/*
 * Sends cloud search, detail search and reverse-geocoding requests over HTTP and passes the parsed
 * results to a CloudListener. Each public entry point records the request kind in b and whether to
 * add the token in d. Then e builds the url (token, phone info, md5 signature) and d starts an
 * async GET whose response is handled by a new b bound to this object. Parsed responses go through
 * f and failures through the private a(int); both choose the listener method by b and call it
 * while holding lock a. b is read when the response arrives, so the callback kind always follows
 * the most recent request.
 */
package com.baidu.platform.comjni.map.cloud;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.cloud.CloudListener;
import com.baidu.mapapi.cloud.CloudRgcResult;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.DetailSearchResult;
import com.baidu.mapapi.http.AsyncHttpClient;
import com.baidu.mapapi.http.HttpClient;
import com.baidu.mapsdkplatform.comjni.util.AppMD5;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

public class a implements ICloudCenter {
	
	// current request type: 10001 search, 10002 detail search, 10003 reverse geocoding
	private int b;
	// listener receiving the results
	private CloudListener c;
	String h;
	// guards access to the listener
	protected final Lock a = new ReentrantLock();
	// append the auth token to the request url
	private boolean d = true;
	// append the md5 signature to the request url
	private boolean e = true;
	
	/**
	 * One async client shared by every request this object sends.
	 */
	private AsyncHttpClient f = new AsyncHttpClient();
	/**
	 * Handler bound to the main looper, so work posted to it runs on the UI thread.
	 */
	Handler g = new Handler(Looper.getMainLooper());
	
	/**
	 * Reports a failure with an empty result of the kind selected by b, passing status through
	 * unchanged; for example e sends -4 here when there is no auth token.
	 */
	private void a(final int status) {
		
		switch (b) {
		case 10001:
			final CloudSearchResult resultCloudSearch = new CloudSearchResult();
			a.lock();
			try {
				c.onGetSearchResult(resultCloudSearch,status);
			} finally {
				a.unlock();
			}
			break;
		case 10002:
			final DetailSearchResult resultDetailSearch = new DetailSearchResult();
			a.lock();
			try {
				if (c != null)
					c.onGetDetailSearchResult(resultDetailSearch,status);
			} finally {
				a.unlock();
			}
			break;
		case 10003:
			final CloudRgcResult resultRgc = new CloudRgcResult();
			a.lock();
			try {
				c.onGetCloudRgcResult(resultRgc,status);
			} finally {
				a.unlock();
			}
			break;
		}
	}

	/**
	 * Static bridge that lets code outside this class report a failure status through the private
	 * a(int).
	 */
	static void access$6600(a client, int status) {
		client.a(status);
	}

	/**
	 * True only when the calling thread is the main (UI) thread.
	 */
	final boolean a() {
		return Looper.myLooper() == Looper.getMainLooper();
	}
	
	
	/**
	 * A null url means e already failed, so nothing is sent and false is returned; otherwise the
	 * GET starts and true means only that it was queued.
	 */
	private boolean d(String url) {
		if (null == url)
			return false;
		f.get(url, new b(this));
		return true;
	}
	
	/**
	 * Returns null without reporting for a null or empty url, and null after reporting -4 when no
	 * auth token is available.
	 */
	private String e(String url) {
		if (url == null || url.equals(""))
			return null;
		String authToken = HttpClient.getAuthToken();
		if (authToken == null) {
			a(-4);
			return null;
		}
		String ext = "";
		if (d) {
			ext += "&token=" + AppMD5.encodeUrlParamsValue(authToken);
		}
		url += ext;
		url += HttpClient.getPhoneInfo();
		// The signature covers the encoded query of the url built so far, token and phone info
		// included, so it must be computed after them and appended last.
		if (e) {
			ext = url;
			String encodedQuery = Uri.parse(ext).buildUpon().build().getEncodedQuery();
			String md5Sign = AppMD5.getSignMD5String(encodedQuery);
			url += "&sign=" + md5Sign;
		}
		return url;
	}
	

	/**
	 * 解析返回结果为Json对象
	 */
	final void f(String result) {
		// Unparseable JSON is printed and dropped with no listener call; a field-level parse error
		// still delivers the partly filled result with whatever status it holds.
		JSONObject resultJson = null;
		try {
			resultJson = new JSONObject(result);
		} catch (JSONException e1) {
			e1.printStackTrace();
			return;
		}
		
		switch (b) {
		case 10001:
			final CloudSearchResult resultCloudSearch = new CloudSearchResult();
			
			try {
				resultCloudSearch.parseFromJSON(resultJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			a.lock();
			try {
				c.onGetSearchResult(resultCloudSearch, resultCloudSearch.status);
			} finally {
				a.unlock();
			}
			break;
		case 10002:
			final DetailSearchResult resultDetailSearch = new DetailSearchResult();
			
			try {
				resultDetailSearch.parseFromJSON(resultJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			a.lock();
			try {
				if (c != null)
					c.onGetDetailSearchResult(resultDetailSearch, resultDetailSearch.status);
			} finally {
				a.unlock();
			}
			break;
		case 10003:
			final CloudRgcResult resultRgc = new CloudRgcResult();
			
			try {
				resultRgc.parseFromJSON(resultJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			a.lock();
			try {
				c.onGetCloudRgcResult(resultRgc, resultRgc.status);
			} finally {
				a.unlock();
			}
			break;
		}
	}

	@Override
	public void a(CloudListener listener) {
		// Taking the lock makes the swap wait for any listener call that is running.
		a.lock();
		this.c = listener;
		a.unlock();
	}
	
	

	@Override
	public boolean a(String strSearch) {
		// Search and detail search send no token; only reverse geocoding (c) turns d on.
		b = 10001;
		d = false;
		return d(e(strSearch));
	}

	@Override
	public boolean b(String strDetailSearch) {
		b = 10002;
		d = false;
		return d(e(strDetailSearch));
	}

	@Override
	public boolean c(String url) {
		b = 10003;
		d = true;
		return d(e(url));
	}

}
