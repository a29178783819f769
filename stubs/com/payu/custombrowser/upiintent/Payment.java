// Stand-in for the missing enum of the bundled PayU custom browser's UPI-intent helper
// (com.payu.custombrowser; outside code): the UPI apps that a payment can hand over to, by bank
// code, with the app's package and the lowest Android version it runs on.
package com.payu.custombrowser.upiintent;

public enum Payment {
    TEZ("TEZ", "com.google.android.apps.nbu.paisa.user", 21);

    private final String paymentName;
    private final String packageName;
    private final int minSdk;

    Payment(String paymentName, String packageName, int minSdk) {
        this.paymentName = paymentName;
        this.packageName = packageName;
        this.minSdk = minSdk;
    }

    public String getPaymentName() {
        return paymentName;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getMinSdk() {
        return minSdk;
    }
}
