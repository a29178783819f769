package com.quatevio.patients.wallet.model;

/**
 * One question of the wallet FAQ and its answer, read from the remote config.
 */
public class WalletFAQ {

    private String que;
    private String ans;

    public String getQue() {
        return que;
    }

    public void setQue(String que) {
        this.que = que;
    }

    public String getAns() {
        return ans;
    }

    public void setAns(String ans) {
        this.ans = ans;
    }
}
