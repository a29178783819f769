package com.quatevio.patients.networkService.clients;

import org.apache.http.NameValuePair;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NetworkClientUtils {

    /** The form fields of a request, in their order; a repeated name keeps its last value. */
    public static Map<String, String> toJson(List<NameValuePair> params) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (params != null) {
            for (NameValuePair pair : params) {
                fields.put(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
            }
        }
        return fields;
    }
}
