/*
 * Shows payment options in a RecyclerView, with one row layout and holder for each entry.
 * getItemViewType turns each entry's type string into a TYPE constant. onCreateViewHolder then
 * inflates the matching layout and holder, and onBindViewHolder gives the holder its entry and the
 * shared click listener. Saved cards set through updateSavedCards decide which layout the card
 * entry uses, and they go to the saved-card holder when it is created.
 */
package com.quatevio.patients.app.payment.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quatevio.patients.R
import com.quatevio.patients.app.payment.models.PaymentDataModel
import com.quatevio.patients.app.payment.models.PaymentTypeData
import com.quatevio.patients.app.payment.views.AddCardViewHolder
import com.quatevio.patients.app.payment.views.ApplyCouponViewHolder
import com.quatevio.patients.app.payment.views.CertificatesViewHolder
import com.quatevio.patients.app.payment.views.QuateVioCashViewHolder
import com.quatevio.patients.app.payment.views.EmptyViewHolder
import com.quatevio.patients.app.payment.views.NetBankingViewHolder
import com.quatevio.patients.app.payment.views.PaymentBaseViewHolder
import com.quatevio.patients.app.payment.views.SavedCardViewHolder
import com.quatevio.patients.app.payment.views.TimerViewHolder
import com.quatevio.patients.app.payment.views.WalletViewHolder
import com.payu.india.Model.StoredCard

/**
 * The adapter keeps the caller's list itself and only reads it, looking entries up by position on
 * every type query and bind.
 */
class PaymentRecyclerAdapter(private val dataList: ArrayList<PaymentDataModel>) :
    RecyclerView.Adapter<PaymentBaseViewHolder<PaymentDataModel>>() {
    /**
     * Must be set through setItemClickListener before the first bind, because onBindViewHolder
     * reads it and an unset lateinit property throws when read.
     */
    lateinit var mItemClickListner: OnItemClickListener
    /**
     * Stays empty until updateSavedCards gets a non-empty list. While it is empty, a
     * debitCreditCards entry uses the add-card row instead of the saved-card row.
     */
    private var storedCards = ArrayList<StoredCard>()
    private var paymentTypes = ArrayList<PaymentTypeData>()
    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): PaymentBaseViewHolder<PaymentDataModel> {
        return when (viewType) {
            TYPE.COUPON -> {
                val view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.view_apply_coupon_code, viewGroup, false)
                ApplyCouponViewHolder(view)
            }
            // WALLET, UPI and OTHERS share the wallet layout and holder, so those rows differ only
            // in the data bound to them.
            TYPE.WALLET -> {
                val view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.view_wallet_holder, viewGroup, false)
                WalletViewHolder(view)
            }
            TYPE.UPI -> {
                val view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.view_wallet_holder, viewGroup, false)
                WalletViewHolder(view)
            }
            TYPE.DEBITCREDITCARDS -> {
                val view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.view_add_card_holder, viewGroup, false)
                AddCardViewHolder(view)
            }
            TYPE.NETBANKING -> {
                val view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.view_netbanking_card, viewGroup, false)
                NetBankingViewHolder(view)
            }
            TYPE.OTHERS -> {
                val view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.view_wallet_holder, viewGroup, false)
                WalletViewHolder(view)
            }
            TYPE.DOCSAPPCASH -> {
                val view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.view_quatevio_cash, viewGroup, false)
                QuateVioCashViewHolder(view)
            }
            TYPE.TIMER -> {
                val view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.view_timer, viewGroup, false)
                TimerViewHolder(view)
            }
            TYPE.CERTIFICATES -> {
                val view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.view_certificates_payment, viewGroup, false)
                CertificatesViewHolder(view)
            }
            TYPE.SAVEDCARDS -> {
                val view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.view_saved_card, viewGroup, false)
                val viewHolder:SavedCardViewHolder = SavedCardViewHolder(view)
                // The card lists are handed over only here, at creation, not in onBindViewHolder,
                // so the holder works with the lists that were current when it was built.
                viewHolder.inflateCardItemData(storedCards,paymentTypes)
                viewHolder
            }
            else -> {
                val view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.view_empty, viewGroup, false)
                EmptyViewHolder(view)
            }
        }
    }

    /**
     * Replaces the saved cards and their payment data; ignored when no cards are given.
     * */
    fun updateSavedCards(c: ArrayList<StoredCard>?, savedCardPayment: ArrayList<PaymentTypeData>) {
        // A null or empty card list keeps the previous cards and payment data and triggers no
        // refresh.
        if (c!= null)
            if(c.size > 0) {
                // Both lists are stored as given, not copied. notifyDataSetChanged makes
                // RecyclerView query getItemViewType again, so the card entry moves from the
                // add-card row to the saved-card row.
                storedCards = c
                paymentTypes = savedCardPayment
                notifyDataSetChanged()
            }
    }

    override fun onBindViewHolder(
        baseViewHolder: PaymentBaseViewHolder<PaymentDataModel>,
        position: Int
    ) {
        // A non-recyclable holder is not put back in the shared pool for reuse at other positions,
        // so state set up inside it, such as saved-card data, stays with its row.
        baseViewHolder.setIsRecyclable(false)
        baseViewHolder.bind(dataList[position],mItemClickListner)
    }

    override fun getItemCount(): Int {
        // A list size is never negative, so this returns 0 for an empty list and the size
        // otherwise.
        return if (dataList.size <= 0) {
            0
        } else {
            dataList.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Types match case-insensitively in this order. For example "UPI" and "upi" both give
        // TYPE.UPI, and "debitCreditCards" gives SAVEDCARDS once any stored card exists.
        return if (dataList[position].type.equals("apply_coupon", ignoreCase = true)) {
            TYPE.COUPON
        } else if (dataList[position].type.equals("wallet", ignoreCase = true)) {
            TYPE.WALLET
        } else if (dataList[position].type.equals("upi", ignoreCase = true)) {
            TYPE.UPI
        } else if (dataList[position].type.equals("debitCreditCards", ignoreCase = true)) {
            if (storedCards.size <=0)
                TYPE.DEBITCREDITCARDS
            else
                TYPE.SAVEDCARDS
        } else if (dataList[position].type.equals("netbanking", ignoreCase = true)) {
            TYPE.NETBANKING
        } else if (dataList[position].type.equals("others", ignoreCase = true)) {
            TYPE.OTHERS
        } else if (dataList[position].type.equals("docsappcash", ignoreCase = true)) {
            TYPE.DOCSAPPCASH
        }
        else if (dataList[position].type.equals("timer", ignoreCase = true)) {
            TYPE.TIMER
        } else if (dataList[position].type.equals("certificate", ignoreCase = true)) {
            TYPE.CERTIFICATES
        } else {
            // unknown types are shown with the empty view
            TYPE.STRIKETHROUGH
        }
    }

    /**
     * Sets the listener that every holder receives on bind, so call it before the list is shown.
     */
    fun setItemClickListener(itemClickListener: OnItemClickListener){
        mItemClickListner = itemClickListener
    }
}
