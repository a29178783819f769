package com.quatevio.patients.common;

import com.quatevio.patients.app.objects.BaseClass;

import java.util.HashMap;
import java.util.Map;

/**
 * @description: to show whether the request is failed or not
 */
public class FailedHttpRequests {

	/**
	 * App-wide static map. HashMap is unsynchronized, so access from several threads needs outside
	 * locking.
	 */
	public static Map<String, BaseClass> pendingRequests = new HashMap<>();

}
