/*
 * Declares an empty utility class with no members.
 */
package com.quatevio.patients.app.labsselfserve.utils;

public class TestUtils {

}
