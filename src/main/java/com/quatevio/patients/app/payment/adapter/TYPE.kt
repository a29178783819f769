/*
 * Defines the distinct integer view types that the payment adapter returns from getItemViewType
 * and switches on when it creates holders.
 */
package com.quatevio.patients.app.payment.adapter

import androidx.annotation.IntDef

class TYPE {
    @IntDef(
        COUPON,
        WALLET,
        UPI,
        DEBITCREDITCARDS,
        NETBANKING,
        OTHERS,
        STRIKETHROUGH,
        CERTIFICATES,
        TIMER,
        DOCSAPPCASH,
        SAVEDCARDS
    )
    @Retention(
        AnnotationRetention.SOURCE)
    /**
     * Source-only retention lets lint check Ints annotated with TYPES against these values without
     * keeping the annotation at runtime.
     */
    annotation class TYPES

    companion object {
        const val COUPON = 0
        const val WALLET = 1
        const val UPI = 2
        const val DEBITCREDITCARDS = 3
        const val NETBANKING = 4
        const val OTHERS = 5
        const val CERTIFICATES = 6
        const val STRIKETHROUGH = 7
        const val TIMER = 8
        const val SAVEDCARDS = 9
        const val DOCSAPPCASH = 10
    }
}
