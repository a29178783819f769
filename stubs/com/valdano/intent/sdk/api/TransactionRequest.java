// Stand-in for the missing API classes of the bundled PhonePe-like intent SDK (com.valdano; outside
// code whose payment app can't be had): a debit request (base64 body, checksum, api url).
package com.valdano.intent.sdk.api;

public class TransactionRequest {
    final String data;
    final String checksum;
    final String url;

    TransactionRequest(String data, String checksum, String url) {
        this.data = data;
        this.checksum = checksum;
        this.url = url;
    }
}
