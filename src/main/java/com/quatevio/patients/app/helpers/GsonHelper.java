/*
 * Builds a new Gson on each call that writes null fields as JSON null instead of omitting them.
 */
package com.quatevio.patients.app.helpers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonHelper{
    public static Gson getGson(){
        return new GsonBuilder()
                .serializeNulls()
                .create();
    }
}
