package com.c.a.a;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in name: loopj android-async-http 1.4.6's JsonHttpResponseHandler under the obfuscated
 * name the app's files use (com.c.a.a.s). The app's handlers override either the library's names
 * (onSuccess, onFailure, onStart, onFinish, onProgress) or the short ones (a, c, d), and call
 * either on other handlers: each pair hands on to the other, so whichever a subclass overrides
 * runs, once. A bit per pair stops the hand-over from coming back.
 */
public class s extends JsonHttpResponseHandler {

	private int busy;

	private boolean enter(int bit) {
		if ((busy & bit) != 0) {
			return false;
		}
		busy |= bit;
		return true;
	}

	private void leave(int bit) {
		busy &= ~bit;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		if (enter(1)) try { a(statusCode, headers, response); } finally { leave(1); }
	}

	public void a(int statusCode, Header[] headers, JSONObject response) {
		if (enter(1)) try { onSuccess(statusCode, headers, response); } finally { leave(1); }
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
		if (enter(2)) try { a(statusCode, headers, response); } finally { leave(2); }
	}

	public void a(int statusCode, Header[] headers, JSONArray response) {
		if (enter(2)) try { onSuccess(statusCode, headers, response); } finally { leave(2); }
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		if (enter(4)) try { a(statusCode, headers, responseString); } finally { leave(4); }
	}

	public void a(int statusCode, Header[] headers, String responseString) {
		if (enter(4)) try { onSuccess(statusCode, headers, responseString); } finally { leave(4); }
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		if (enter(8)) try { a(statusCode, headers, responseString, throwable); } finally { leave(8); }
	}

	public void a(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		if (enter(8)) try { onFailure(statusCode, headers, responseString, throwable); } finally { leave(8); }
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		if (enter(16)) try { a(statusCode, headers, throwable, errorResponse); } finally { leave(16); }
	}

	public void a(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		if (enter(16)) try { onFailure(statusCode, headers, throwable, errorResponse); } finally { leave(16); }
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
		if (enter(32)) try { a(statusCode, headers, throwable, errorResponse); } finally { leave(32); }
	}

	public void a(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
		if (enter(32)) try { onFailure(statusCode, headers, throwable, errorResponse); } finally { leave(32); }
	}

	@Override
	public void onProgress(int bytesWritten, int totalSize) {
		if (enter(64)) try { a(bytesWritten, totalSize); } finally { leave(64); }
	}

	public void a(int bytesWritten, int totalSize) {
		if (enter(64)) try { onProgress(bytesWritten, totalSize); } finally { leave(64); }
	}

	@Override
	public void onStart() {
		if (enter(128)) try { c(); } finally { leave(128); }
	}

	public void c() {
		if (enter(128)) try { onStart(); } finally { leave(128); }
	}

	@Override
	public void onFinish() {
		if (enter(256)) try { d(); } finally { leave(256); }
	}

	public void d() {
		if (enter(256)) try { onFinish(); } finally { leave(256); }
	}
}
