/*
 * Holds a Gson type token for a list of strings, for generic parsing.
 */
package com.quatevio.patients.app.sharedPref;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListTypeToken extends TypeToken<List<String>>{}
