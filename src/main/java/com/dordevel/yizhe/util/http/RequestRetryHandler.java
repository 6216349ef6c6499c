/*
 * Decides, for each I/O failure of the HTTP client, whether the same request runs again, and
 * blocks the calling thread for the pause before a retry.
 */
package com.dordevel.yizhe.util.http;

import android.os.SystemClock;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

/**
 * Retries a failed request up to maxRetries times, waiting retrySleepMs before each retry. A
 * timeout, an unknown host or a TLS failure is not retried.
 */
public class RequestRetryHandler implements HttpRequestRetryHandler {

	private final int maxRetries;
	private final int retrySleepMs;

	public RequestRetryHandler(int maxRetries, int retrySleepMs) {
		this.maxRetries = maxRetries;
		this.retrySleepMs = retrySleepMs;
	}

	@Override
	public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
		// executionCount counts the runs so far: with maxRetries 3 the fourth failed run has count
		// 4 and stops, so a request runs at most four times.
		if (executionCount > maxRetries || exception instanceof InterruptedIOException
				|| exception instanceof UnknownHostException || exception instanceof SSLException) {
			return false;
		}
		SystemClock.sleep(retrySleepMs);
		return true;
	}
}
