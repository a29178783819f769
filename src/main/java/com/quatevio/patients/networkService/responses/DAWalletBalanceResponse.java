/*
 * Deprecated response type with no fields or methods of its own.
 */
package com.quatevio.patients.networkService.responses;

@Deprecated
public class DAWalletBalanceResponse {

}
