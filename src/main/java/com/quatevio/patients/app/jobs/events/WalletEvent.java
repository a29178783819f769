/*
 * Carries either a wallet balance or a list of wallet transactions, tagged with which one it
 * holds.
 */
package com.quatevio.patients.app.jobs.events;

import com.quatevio.patients.app.objects.WalletTransaction;

import java.util.ArrayList;

public class WalletEvent {

    public enum Events {
        GOT_WALLET_BALANCE,
        GOT_WALLET_TRANSACTIONS
    }

    private Double balance;
    private Events event;
    private ArrayList<WalletTransaction> transactions;

    /**
     * Each constructor fills one payload and sets the matching event kind; the other payload stays
     * null, so readers should check getEvent first.
     */
    public WalletEvent(Double balance) {
        this.balance = balance;
        this.event = Events.GOT_WALLET_BALANCE;
    }

    public WalletEvent(ArrayList<WalletTransaction> transactions) {
        this.transactions = transactions;
        this.event = Events.GOT_WALLET_TRANSACTIONS;
    }

    public Double getBalance() {
        return balance;
    }

    public Events getEvent() {
        return event;
    }

    public ArrayList<WalletTransaction> getTransactions() {
        return transactions;
    }
}
