package com.quatevio.patients.common;

/**
 * The older name of RestAPIUtilsV2, which holds the calls.
 */
public class RestAPIUtils extends RestAPIUtilsV2 {
}
