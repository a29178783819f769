/*
 * Three shared string constants, each holding its own name as its value.
 */
package com.quatevio.patients.wallet.model.listener;

public interface WalletTransaction {
    String SUMMARY="SUMMARY";
    String USE_CASH="USE_CASH";
    String EARN_CASH="EARN_CASH";
}
