/*
 * Response type that adds nothing to WalletTransaction and inherits all of its members unchanged.
 */
package com.quatevio.patients.networkService.responses;

import com.quatevio.patients.app.objects.WalletTransaction;

public class DAWalletTransactionResponse extends WalletTransaction {
}
