/*
 * Receives the reply to a PagesWebRequest post. Each success and failure callback checks the
 * owner's handler field when it fires. If a handler is set, the callback is passed on with the
 * same arguments. Otherwise a success is checked for a nonzero "ret" and failures are only logged.
 * onFinish is logged and never passed on.
 */
package com.dordevel.yizhe.util.http.api;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class TokenResponseHandler extends JsonHttpResponseHandler
{
    TokenResponseHandler(PagesWebRequest bg)
    {
        this.owner = bg;
    }

    /**
     * Read at callback time, not construction time, so the forwarding decision follows whatever
     * handler the PagesWebRequest holds when the reply arrives.
     */
    final PagesWebRequest owner;

    private void reportTokenError()
    {
        Log.e(PagesWebRequest.tag, "getToken() failed.");
    }

    @Override
    public void onFinish()
    {
        Log.i(PagesWebRequest.tag, "onFinish");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response)
    {
        // The whole response body is logged at info level before any forwarding, whether or not a
        // caller handler exists.
        Log.i(PagesWebRequest.tag, "onSuccess:" + response.toString());
        if (this.owner.handler != null)
        {
            this.owner.handler.onSuccess(statusCode, headers, response);
        }
        else
        {
            // A reply without a "ret" key counts as 0 and is treated as success, so nothing is
            // logged for it.
            int ret = response.optInt("ret", 0);
            if (ret != 0)
            {
                Log.e(PagesWebRequest.tag, "openid or access_token or refresh_token is null");
                reportTokenError();
            }
        }
    }

    /**
     * Failure whose body parsed as a JSON array; without a caller handler it only logs.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse)
    {
        if (this.owner.handler != null)
        {
            this.owner.handler.onFailure(statusCode, headers, throwable, errorResponse);
        }
        else
        {
            reportTokenError();
        }
    }

    /**
     * Failure whose body parsed as a JSON object; with no caller handler only the error log is
     * written.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
    {
        if (this.owner.handler != null)
        {
            this.owner.handler.onFailure(statusCode, headers, throwable, errorResponse);
        }
        else
        {
            reportTokenError();
        }
    }

    /**
     * Failure whose body could not be parsed as JSON and arrives as raw text. It follows the same
     * forward-or-log rule as the other failure overloads.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error)
    {
        if (this.owner.handler != null)
        {
            this.owner.handler.onFailure(statusCode, headers, responseString, error);
        }
        else
        {
            reportTokenError();
        }
    }
}
