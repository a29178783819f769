/*
 * Gson-mapped pair of wallet amounts, each nullable so a field missing from the JSON stays null.
 */
package com.quatevio.patients.app.payment.models

import com.google.gson.annotations.SerializedName

data class Wallet(@SerializedName("walletPayable") val walletPayable: Double?, @SerializedName("netPayableAmount") val netPayableAmount: Double?)
