// Stand-in for the Paytm payment SDK (com.paytm.pgsdk is not served): the merchant's checksum urls.
package com.paytm.pgsdk;

public class PaytmMerchant {
    final String checksumGenerationUrl;
    final String checksumVerificationUrl;

    public PaytmMerchant(String checksumGenerationUrl, String checksumVerificationUrl) {
        this.checksumGenerationUrl = checksumGenerationUrl;
        this.checksumVerificationUrl = checksumVerificationUrl;
    }
}
