/*
 * Builds one compact pricing card for a single SelectPlanData. createView inflates the item
 * layout, sizes it to the given pixel width and fills it through populateView. populateView sets
 * the amount, title and recommended badge, gold or grey colours, a struck-through original price
 * and the validity suffix. A tap on the price container flips the card's selected and checked
 * state and passes the item's position to the listener.
 */
package com.quatevio.patients.app.doctorPriceCard.view

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.appcompat.widget.AppCompatRadioButton
import android.graphics.Paint
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.quatevio.patients.R
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView
import com.quatevio.patients.app.base.custombaseviews.FontUtils
import com.quatevio.patients.app.doctorPriceCard.model.SelectPlanData

/**
 * Keeps only the context and the click listener, so one instance can build several item views,
 * each bound to its own position.
 */
class GoldPricingItemViewSmall(context: Context, onPriceInfoOptionClickListener: OnPriceInfoOptionClickListener) {
    private var context: Context
    private var listener: OnPriceInfoOptionClickListener

    init {
        this.context = context
        this.listener = onPriceInfoOptionClickListener
    }

    fun createView(pricingObject:SelectPlanData, width:Int, position:Int): View {

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The view is inflated without a parent, so layout params are set by hand below; they are
        // LinearLayout params, so the item belongs inside a LinearLayout.
        val view : View = inflater.inflate(R.layout.view_gold_pricing_item_small,null)

        val params = LinearLayout.LayoutParams(width,
            LinearLayout.LayoutParams.WRAP_CONTENT)

        view.layoutParams = params

        // The lambda captures this view and position, so each inflated item reports its own index
        // when tapped.
        view.findViewById<View>(R.id.price_container).setOnClickListener {
            onPriceItemClick(view,this,position, it)
        }

        populateView(view, pricingObject!!)
        return view
    }

    private fun populateView(view: View, data: SelectPlanData) {
        view.findViewById<CustomSexyTextView>(R.id.actualAmount).setText(data.amountData.displayAmount.toString())
        if (data.defaultSelected)
            view.findViewById<View>(R.id.recommendedView).visibility = View.VISIBLE
        else
            view.findViewById<View>(R.id.recommendedView).visibility = View.GONE
        view.findViewById<CustomSexyTextView>(R.id.title).text = data.title

        if(data.defaultSelected) {
            view.findViewById<ConstraintLayout>(R.id.itemSelected).background = ContextCompat.getDrawable(context, R.drawable.price_item_selector_gold)
            // For the default option, the selected and checked states are flipped from their
            // inflated values rather than set outright; a later tap flips them again in
            // onPriceItemClick.
            view.findViewById<ConstraintLayout>(R.id.itemSelected).isSelected = !view.findViewById<ConstraintLayout>(R.id.itemSelected).isSelected
            view.findViewById<AppCompatRadioButton>(R.id.selectOption).isChecked= !view.findViewById<AppCompatRadioButton>(R.id.selectOption).isChecked
            view.findViewById<CustomSexyTextView>(R.id.actualAmount).setTextColor(ContextCompat.getColor(context, R.color.card_price_color_gold))
            view.findViewById<CustomSexyTextView>(R.id.rsSymbol).setTextColor(ContextCompat.getColor(context, R.color.card_price_color_gold))
        }
        else {
            view.findViewById<ConstraintLayout>(R.id.itemSelected).background = ContextCompat.getDrawable(context, R.drawable.price_item_selector_basic)
            view.findViewById<CustomSexyTextView>(R.id.actualAmount).setTextColor(ContextCompat.getColor(context, R.color.card_price_color_grey))
            view.findViewById<CustomSexyTextView>(R.id.rsSymbol).setTextColor(ContextCompat.getColor(context, R.color.card_price_color_grey))
        }
        // The match ignores case, so titles like "Gold Plan" or "GOLD" get the gold gradient
        // header and every other title gets the light purple one.
        if(data.title.contains("gold",true))

            view.findViewById<LinearLayout>(R.id.titleContainer).background = ContextCompat.getDrawable(context,R.drawable.bg_gold_gradient_top_corner)
        else
            view.findViewById<LinearLayout>(R.id.titleContainer).background = ContextCompat.getDrawable(context,R.drawable.bg_light_purple_top_rounded)
        // Only a positive fakeAmount shows the original price; zero or a negative value leaves
        // fakeAmt as the layout declares it.
        if(data.amountData.fakeAmount > 0) {
            val rupees = context.getResources().getString(R.string.rupees)
            val ruppesSymbol = SpannableString(rupees)
            // The rupee symbol is sized sp_8 and the number sp_10, then joined with a space; for
            // example, fakeAmount 999 shows as the symbol, a space and 999, struck through.
            ruppesSymbol.setSpan(
                AbsoluteSizeSpan(
                    context.getResources()
                        .getDimensionPixelSize(R.dimen.sp_8)
                ), 0, rupees.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            val fakeAmount = data.amountData.fakeAmount.toString()
            val actualAmount = SpannableString(fakeAmount)
            actualAmount.setSpan(
                AbsoluteSizeSpan(
                    context.getResources()
                        .getDimensionPixelSize(R.dimen.sp_10)
                ), 0, fakeAmount.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            val fakeAmt = view.findViewById<CustomSexyTextView>(R.id.fakeAmt)
            fakeAmt.visibility = View.VISIBLE
            fakeAmt.text = TextUtils.concat(ruppesSymbol, " ", actualAmount)
            // OR-ing adds the strike-through without clearing paint flags that are already set.
            fakeAmt.paintFlags = fakeAmt.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        // A null validitySection leaves the suffix untouched; a null suffix inside it gives the
        // default font and null text.
        data.validitySection?.let { it ->
            applyFontStyle(it.suffix?.style, view.findViewById<CustomSexyTextView>(R.id.suffix))
            view.findViewById<CustomSexyTextView>(R.id.suffix).setText(it.suffix?.text)

        }
    }

    /**
     * "bold" maps to FONT_STYLE_ONE and "italic" to FONT_STYLE_TWO. The match is case-sensitive,
     * and any other value, null included, gets the default style.
     */
    private fun applyFontStyle(style: String?, view: CustomSexyTextView) {
       when(style) {
           "bold" -> view.setCustomTypeFace(FontUtils.FONT_STYLE_ONE, context)
           "italic" -> view.setCustomTypeFace(FontUtils.FONT_STYLE_TWO, context)
           else -> view.setCustomTypeFace(FontUtils.DEFAULT_FONT_STYLE,context)
       }


    }

    companion object {
        /**
         * Flips the state of the tapped item only, then reports its position; no other item is
         * changed here.
         */
        private fun onPriceItemClick(view: View, pricingViewSmall: GoldPricingItemViewSmall, position:Int, it: View?) {
            view.findViewById<ConstraintLayout>(R.id.itemSelected).isSelected = !view.findViewById<ConstraintLayout>(R.id.itemSelected).isSelected
            view.findViewById<AppCompatRadioButton>(R.id.selectOption).isChecked = !view.findViewById<AppCompatRadioButton>(R.id.selectOption).isChecked
            pricingViewSmall.listener.onPriceInfoOptionClick(position)
        }
    }
}
