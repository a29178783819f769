// Stand-in for the missing classes of the bundled PayU crash logger (com.payu.crashlogger; outside
// code): one exception of a crash report; nothing fills it in here.
package com.payu.crashlogger.request;

public class ExceptionValue {
}
