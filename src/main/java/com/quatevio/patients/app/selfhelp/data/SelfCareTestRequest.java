package com.quatevio.patients.app.selfhelp.data;

/**
 * Declares no fields or methods; it carries nothing.
 */
public class SelfCareTestRequest {

}
