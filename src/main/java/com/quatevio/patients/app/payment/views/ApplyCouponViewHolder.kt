/*
 * Binds the coupon row from the model's itemlist: when the first entry's discount contains
 * "success" it shows the applied coupon taken from the second entry; otherwise it shows the first
 * entry's mode as a red error and puts the second entry's discount back into the input. Taps on
 * the input, the apply button and the cancel icon are reported to the OnItemClickListener with the
 * row position, and only the apply tap carries data, a PaymentTypeData holding the typed code. A
 * TextWatcher kept in couponWatcher recolours the apply button when the text length changes.
 */
package com.quatevio.patients.app.payment.views

import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.quatevio.patients.R
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView
import com.quatevio.patients.app.payment.adapter.OnItemClickListener
import com.quatevio.patients.app.payment.models.PaymentDataModel
import com.quatevio.patients.app.payment.models.PaymentTypeData
import com.quatevio.patients.common.SingleClickListener

class ApplyCouponViewHolder(itemView: View) : PaymentBaseViewHolder<PaymentDataModel>(itemView) {

    /**
     * Watcher attached by the last bind, kept so the next bind of this recycled holder can remove
     * it; otherwise each bind would stack another watcher on the same EditText.
     */
    private var couponWatcher: TextWatcher? = null

    override fun bind(model: PaymentDataModel?, clickListener: OnItemClickListener) {
        if(model != null) {
            val couponList = model.itemlist
            if (couponList != null && couponList.size > 0) {
                // discount!! throws if the first entry has none. A discount containing "success"
                // selects the applied layout; for example itemlist [discount "success", discount
                // "SAVE10"] shows "SAVE10" as the applied code.
                if (couponList[0].discount!!.contains("success")) {
                    itemView.findViewById<CustomSexyTextView>(R.id.errorView).visibility = View.VISIBLE;
                    itemView.findViewById<CustomSexyTextView>(R.id.errorView)
                        .setText(R.string.apply_coupon_code_successfully);
                    itemView.findViewById<CustomSexyTextView>(R.id.errorView).setTextColor(
                        ContextCompat.getColor(
                            itemView.findViewById<CustomSexyTextView>(R.id.errorView).getContext(),
                            R.color.tc_purple_new_payment
                        )
                    );
                    itemView.findViewById<ConstraintLayout>(R.id.couponApplied).visibility =
                        View.VISIBLE;
                    itemView.findViewById<ConstraintLayout>(R.id.applyCouponContainer).visibility =
                        View.GONE;
                    if (couponList.size > 1) {
                        val coupon = couponList[1].discount
                        itemView.findViewById<CustomSexyTextView>(R.id.cardNumberTextView)
                            .setText(coupon);
                    }

                } else {
                    // Failure layout: the first entry's mode is the message shown in red, and a
                    // second entry's discount is put back into the input, also in red, so the user
                    // can edit it.
                    itemView.findViewById<CustomSexyTextView>(R.id.errorView)
                        .setText(couponList[0].mode);
                    itemView.findViewById<CustomSexyTextView>(R.id.errorView).visibility =
                        View.VISIBLE;
                    itemView.findViewById<ConstraintLayout>(R.id.couponApplied).visibility =
                        View.GONE;
                    itemView.findViewById<ConstraintLayout>(R.id.applyCouponContainer).visibility =
                        View.VISIBLE;
                    itemView.findViewById<CustomSexyTextView>(R.id.errorView).setTextColor(
                        ContextCompat.getColor(
                            itemView.findViewById<CustomSexyTextView>(R.id.errorView).getContext(),
                            R.color.tc_fail_red_color
                        )
                    );
                    if (couponList.size > 1) {
                        val coupon = couponList[1].discount
                        itemView.findViewById<CustomSexyEditText>(R.id.applyCouponEditText)
                            .setText(coupon);
                        itemView.findViewById<CustomSexyEditText>(R.id.applyCouponEditText)
                            .setTextColor(
                                ContextCompat.getColor(
                                    itemView.findViewById<CustomSexyTextView>(R.id.errorView)
                                        .getContext(), R.color.tc_fail_red_color
                                )
                            );
                    }
                }
            } else {
                // With no itemlist entries only the input container is shown; errorView and
                // couponApplied keep whatever visibility a previous bind left.
                itemView.findViewById<ConstraintLayout>(R.id.applyCouponContainer).visibility =
                    View.VISIBLE
            }

            // Captured by the watcher below and reset to 0 on every bind, so lengths are tracked
            // only within this binding.
            var previousLength = 0

            couponWatcher?.let {
                itemView.findViewById<CustomSexyEditText>(R.id.applyCouponEditText)
                    .removeTextChangedListener(it)
            }
            couponWatcher = object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?, start: Int,
                        count: Int, after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?, start: Int,
                        before: Int, count: Int
                    ) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        // The condition holds whenever the length differs from the last one seen:
                        // "AB" to "ABC" turns the apply text mc_green, but replacing one selected
                        // character with another of equal length does not.
                        if (s != null && previousLength > s.length || s != null && previousLength < s.length) {
                            itemView.findViewById<CustomSexyTextView>(R.id.applyCoupon)
                                .setTextColor(
                                    ContextCompat.getColor(
                                        itemView.getContext(), R.color.mc_green
                                    )
                                )
                        }
                        if (s != null) {
                            previousLength = s.length
                        }
                    }
                }
            itemView.findViewById<CustomSexyEditText>(R.id.applyCouponEditText)
                .addTextChangedListener(couponWatcher)
            // Returning false lets the EditText still handle the touch itself, while the listener
            // is told of the touch with null data.
            itemView.findViewById<CustomSexyEditText>(R.id.applyCouponEditText)
                .setOnTouchListener { v: View?, event: MotionEvent? ->
                    itemView.findViewById<CustomSexyEditText>(R.id.applyCouponEditText).isFocusable =
                        true
                    itemView.findViewById<CustomSexyEditText>(R.id.applyCouponEditText)
                        .isFocusableInTouchMode = true
                    clickListener.onItemClick(
                        adapterPosition,
                        itemView.findViewById(R.id.applyCouponEditText),
                        null
                    )
                    false
                }
            itemView.findViewById<CustomSexyTextView>(R.id.applyCoupon)
                .setOnClickListener(object : SingleClickListener() {
                    // The apply text turns tc_dark_grey until the next length change; the
                    // PaymentTypeData carries the typed code as its second argument.
                    override fun onSingleClick(v: View) {
                        itemView.findViewById<CustomSexyTextView>(R.id.applyCoupon).setTextColor(
                            ContextCompat.getColor(
                                itemView.getContext(), R.color.tc_dark_grey
                            )
                        )
                        val mPaymentTypeData =
                            PaymentTypeData("",
                                itemView.findViewById<CustomSexyEditText>(
                                    R.id.applyCouponEditText
                                ).getText().toString(), false, 0, ""
                            )
                        // adapterPosition is -1 (RecyclerView.NO_POSITION) once the holder no
                        // longer maps to adapter data, so such clicks are dropped.
                        if (adapterPosition >= 0) clickListener.onItemClick(
                            adapterPosition, itemView.findViewById(R.id.applyCoupon),
                            mPaymentTypeData
                        )
                    }
                })
            // Cancelling restores the input layout at once and hides the error with INVISIBLE,
            // which keeps its space in the layout, then reports the tap with null data.
            itemView.findViewById<ImageView>(R.id.cancelCoupon).setOnClickListener { view: View? ->
                itemView.findViewById<ConstraintLayout>(R.id.couponApplied).visibility = View.GONE
                itemView.findViewById<ConstraintLayout>(R.id.applyCouponContainer).visibility =
                    View.VISIBLE
                itemView.findViewById<CustomSexyTextView>(R.id.errorView).visibility = View.INVISIBLE
                if (adapterPosition >= 0) clickListener.onItemClick(
                    adapterPosition,
                    itemView.findViewById(R.id.cancelCoupon),
                    null
                )
            }

        }

    }
}
