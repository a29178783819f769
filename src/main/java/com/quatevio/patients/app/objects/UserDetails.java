/*
 * Declares a class with no fields or methods, so its instances carry no data.
 */
package com.quatevio.patients.app.objects;

public class UserDetails {

}
