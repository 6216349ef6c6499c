/*
 * Fetches a web page descriptor by posting a type and an optional patient id to the pages web
 * endpoint, with the session cookie from UserInfoApi as a header. The reply goes to a
 * TokenResponseHandler that reads this object's handler field when each callback fires, so a
 * callback set through the three-argument overload receives the result.
 */
package com.dordevel.yizhe.util.http.api;

import com.dordevel.yizhe.util.http.ApiClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class PagesWebRequest
{
    static String tag = PagesWebRequest.class.getSimpleName();

    private static String pagesUrl = "/pages/web";

    JsonHttpResponseHandler handler = null;

    private String getCookie()
    {
        return UserInfoApi.getCookie();
    }

    public void fetchPage(String flg, String patientId)
    {
        RequestParams params = new RequestParams();
        params.put("type", flg);
        // A null patientId leaves "id" out of the form, so only "type" is posted.
        if (patientId != null)
            params.put("id", patientId);
        Header[] headers = { new BasicHeader("Cookie", getCookie()) };
        ApiClient.post(pagesUrl, headers, params, new TokenResponseHandler(this));
    }

    /**
     * Sets the callback before delegating, so it is in place before the post starts. It stays on
     * the object for any later fetchPage call.
     */
    public void fetchPage(String flg, String patientId, JsonHttpResponseHandler res)
    {
        this.handler = res;
        fetchPage(flg, patientId);
    }
}
