/*
 * Parses push payloads from JSON into a serializable message. fromJson reads title, content and
 * type from the top level, and url with its own type from a nested customContent object.
 * fromCustomContent reads only that nested object. Both return null for empty input or malformed
 * JSON.
 */
package com.dordevel.yizhe.push;

import android.util.Log;

import com.dordevel.yizhe.util.StringUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessage implements Serializable {
    private static final long serialVersionUID = -8816592806835215573L;

    public String title;

    public String content;
    public int type;

    public String url;
    /**
     * Set from the type key next to url in the custom content, and only when a url key is present
     * there; otherwise it stays 0.
     */
    public int contentType;

    public static PushMessage fromJson(String str) {
        PushMessage message = null;
        Log.d("Test523", " str=" + str);
        if (!StringUtils.isEmpty(str)) {
            message = new PushMessage();
            try {
                JSONObject json = new JSONObject(str);
                JSONObject customContent = null;
                if (json.has("customContent")) {
                    // optJSONObject yields null when customContent exists but is not an object, so
                    // the url step below is skipped.
                    customContent = json.optJSONObject("customContent");
                }

                if (json.has("title")) {
                    message.title = json.optString("title");
                }

                if (customContent != null) {
                    if (customContent.has("url")) {
                        message.url = customContent.optString("url");
                        message.contentType = customContent.optInt("type");
                    }
                }

                if (json.has("content")) {
                    message.content = json.optString("content");
                }
                if (json.has("type")) {
                    message.type = json.optInt("type");
                }
            } catch (JSONException e) {
                // A JSON error throws away any fields already filled, so callers get null rather
                // than a partly parsed message.
                message = null;
            }
        }
        return message;
    }

    public static PushMessage fromCustomContent(String customContent) {
        PushMessage message = null;
        if (!StringUtils.isEmpty(customContent)) {
            message = new PushMessage();
            try {
                JSONObject json = new JSONObject(customContent);
                if (json.has("url")) {
                    message.url = json.optString("url");
                    message.contentType = json.optInt("type");
                }
            } catch (JSONException e) {
                message = null;
            }
        }
        return message;
    }

    /**
     * Equality rests only on the hash of type, title and content. url and contentType are ignored,
     * and messages whose strings hash alike count as equal.
     */
    @Override
    public boolean equals(Object o) {
        boolean isequal = false;
        if (o != null) {
            PushMessage m = (PushMessage) o;
            isequal = (this.hashCode() == m.hashCode());
        }
        return isequal;
    }

    @Override
    public int hashCode() {
        // Concatenation turns null fields into the text null. For example, type 1, title "A" and
        // content null hash the string "1Anull".
        return (type + title + content).hashCode();
    }
}
