/*
 * Holds a URL and a list of key/value parameters read from JSON, and renders those parameters as a
 * query string. On return from fromJson, params is a list, possibly empty, and array elements that
 * come back null are skipped.
 */
package com.valdano.intent.sdk.payload;

import java.util.ArrayList;
import java.util.List;

import com.valdano.intent.sdk.core.SdkBundle;
import com.valdano.intent.sdk.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UrlInfo {
    private List<KeyValueParam> params;
    public String url;

    public static UrlInfo fromJson(JSONObject json, SdkBundle sdkBundle) throws JSONException {
        UrlInfo urlInfo = new UrlInfo();
        List<KeyValueParam> params = new ArrayList<>();
        urlInfo.url = JsonUtils.getString(json, "url");
        JSONArray jsonArray = JsonUtils.getJsonArray(json, "params");
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) DataModel.getArrayItem(jsonArray, i);
                if (jsonObject != null) {
                    params.add(DataModel.fromJson(jsonObject.toString(), sdkBundle, KeyValueParam.class));
                }
            }
        }
        urlInfo.params = params;
        return urlInfo;
    }

    public final String toQueryString() {
        // With no params the result is an empty string, not a lone "?".
        if (this.params == null || this.params.size() == 0) {
            return "";
        }
        // Each pair is appended with a trailing "&", and the last one is cut off afterwards. For
        // params a=1 and b=2, the builder holds "?a=1&b=2&" and the result is "?a=1&b=2".
        StringBuilder sb = new StringBuilder("?");
        for (int i = 0; i < this.params.size(); i++) {
            sb.append((String) this.params.get(i).getValue("key") + "=" + (String) this.params.get(i).getValue("value") + "&");
        }
        sb.setLength(sb.length() - 1);
        return sb.toString();
    }
}
