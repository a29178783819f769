/*
 * Declares an empty public controller class with no members.
 */
package com.quatevio.patients.app.chat.paylater.controller;

public class PayLaterController {
}
