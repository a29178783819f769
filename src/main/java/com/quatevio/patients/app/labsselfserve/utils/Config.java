/*
 * Declares an empty nested class APP_FONT_NAME with no members.
 */
package com.quatevio.patients.app.labsselfserve.utils;

public class Config {

    public class APP_FONT_NAME{
    }
}
