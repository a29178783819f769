/*
 * Payload carrying a single "success" flag, set through setSuccess.
 */
package com.valdano.intent.sdk.payload;

public class SuccessData extends BaseData {
    public final void setSuccess(boolean success) {
        putValue("success", success);
    }
}
