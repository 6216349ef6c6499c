/*
 * Holds a do-nothing hook for requests that come back without a model.
 */
package com.common.util;

/**
 * Called when a request answers with no model; the screen itself shows its empty view, so there is
 * nothing more to do here.
 */
public class EmptyResponseHandler {

	public static void handle() {
	}
}
