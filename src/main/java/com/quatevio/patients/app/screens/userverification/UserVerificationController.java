/*
 * Declares an empty public class in the user verification package, with no members.
 */
package com.quatevio.patients.app.screens.userverification;

public class UserVerificationController {
}
