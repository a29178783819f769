/*
 * Builds one selectable price card for each plan from a SelectPlanData. createItemView inflates
 * the card at a given width and makes the price area toggle its checked look and report a position
 * to the OnPriceInfoOptionClickListener; bindPlanData then fills in text, colours and backgrounds.
 * Data fields decide what shows: defaultSelected marks the recommended card, a positive fake
 * amount adds a struck-through price, and the nullable validity and subtitle sections switch their
 * rows between visible, invisible and gone. applyFontStyle maps StyledData style strings to the
 * custom font styles.
 */
package com.quatevio.patients.app.doctorPriceCard.view

import android.content.Context
import android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.quatevio.patients.R
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView
import com.quatevio.patients.app.base.custombaseviews.FontUtils
import com.quatevio.patients.app.doctorPriceCard.model.SelectPlanData

class GoldPricingItemView(private var context: Context, private var optionClickListener: OnPriceInfoOptionClickListener) {

    /**
     * Inflated with no parent, so layout params are set here with the caller's width. selectedPos
     * is passed unchanged to the listener each time the price area is tapped.
     */
    fun createItemView(pricingObject: SelectPlanData, width: Int, selectedPos: Int): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.view_gold_pricing_item, null)
        val viewParam: ViewGroup.LayoutParams = LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        view.setLayoutParams(viewParam)

        val moneyContainer: LinearLayout = view.findViewById(R.id.price_container)
        // The tap flips both the container's selected state and the radio button locally before
        // notifying the listener, so a second tap on the same card unchecks it. No other card is
        // touched here.
        moneyContainer.setOnClickListener(View.OnClickListener { v ->
            val itemSelected: ConstraintLayout = view.findViewById(R.id.itemSelected)
            itemSelected.setSelected(!itemSelected.isSelected())
            val selectOption: AppCompatRadioButton = view.findViewById(R.id.selectOption)
            selectOption.setChecked(!selectOption.isChecked())
            optionClickListener.onPriceInfoOptionClick(selectedPos)
        })
        bindPlanData(view, pricingObject)
        return view
    }

    private fun bindPlanData(view: View, pricingObject: SelectPlanData) {
        val payOnlyText: CustomSexyTextView = view.findViewById(R.id.payOnly)
        payOnlyText.text = pricingObject.amountData.placeHolderString

        val amountText: CustomSexyTextView = view.findViewById(R.id.actualAmount)
        // displayAmount is shown through its plain toString with no currency formatting; the rupee
        // sign is the separate rsSymbol view.
        amountText.text = pricingObject.amountData.displayAmount.toString()

        //Recommended container
        if (pricingObject.defaultSelected)
            // The recommended badge follows defaultSelected only, independent of later taps.
            view.findViewById<ImageView>(R.id.recommendedView).setVisibility(View.VISIBLE)
        else
            view.findViewById<ImageView>(R.id.recommendedView).setVisibility(View.GONE)

        //Title
        val title: CustomSexyTextView = view.findViewById(R.id.title)
        title.text = pricingObject.title

        //Card state
        if (pricingObject.defaultSelected) {
            //Set Card as selected
            val itemSelected: ConstraintLayout = view.findViewById(R.id.itemSelected)
            itemSelected.background = ContextCompat.getDrawable(context, R.drawable.price_item_selector_gold)
            // This toggles instead of setting true, so the card ends up selected only if the
            // inflated layout starts unselected. The radio button below follows the same rule.
            itemSelected.setSelected(!itemSelected.isSelected())
            val selectOption: AppCompatRadioButton = view.findViewById(R.id.selectOption)
            selectOption.setChecked(!selectOption.isChecked())

            amountText.setTextColor(ContextCompat.getColor(context, R.color.card_price_color_gold))
            val actualAmountSign: CustomSexyTextView = view.findViewById(R.id.rsSymbol)
            actualAmountSign.setTextColor(ContextCompat.getColor(context, R.color.card_price_color_gold))
        } else {
            //Set Card as un-selected
            val itemSelected: ConstraintLayout = view.findViewById(R.id.itemSelected)
            // The unselected branch leaves the selected state and radio button as inflated, and
            // only swaps the background and the grey price colours.
            itemSelected.background = ContextCompat.getDrawable(context, R.drawable.price_item_selector_basic)

            amountText.setTextColor(ContextCompat.getColor(context, R.color.card_price_color_grey))
            val actualAmountSign: CustomSexyTextView = view.findViewById(R.id.rsSymbol)
            actualAmountSign.setTextColor(ContextCompat.getColor(context, R.color.card_price_color_grey))
        }

        //Change Card background as per the title name
        if (pricingObject.title?.contains("gold", true) == true) {
            // The match ignores case, so a title such as "GOLD Plan" gets the gold gradient
            // header. A null title makes contains? yield null, which fails the == true check and
            // falls through to purple.
            val titleContainer: LinearLayout = view.findViewById(R.id.titleContainer)
            titleContainer.background = ContextCompat.getDrawable(context, R.drawable.bg_gold_gradient_top_corner)
        } else {
            val titleContainer: LinearLayout = view.findViewById(R.id.titleContainer)
            titleContainer.background = ContextCompat.getDrawable(context, R.drawable.bg_light_purple_top_rounded)
        }

        //Fake amount
        if (pricingObject.amountData.fakeAmount > 0) {
            // Only a strictly positive fake amount shows the struck-through old price. For zero or
            // less, this method leaves fakeAmt's visibility as the layout defines it.
            val fakeAmt: CustomSexyTextView = view.findViewById(R.id.fakeAmt)
            fakeAmt.visibility = View.VISIBLE

            val rupee: String = context.resources.getString(R.string.rupees)
            val amt: String = pricingObject.amountData.fakeAmount.toString()
            val spannableRupee = SpannableString(rupee)
            spannableRupee.setSpan(AbsoluteSizeSpan(context.resources.getDimensionPixelSize(R.dimen.sp_8)), 0, rupee.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            val spannableAmount = SpannableString(amt)
            spannableAmount.setSpan(AbsoluteSizeSpan(context.resources.getDimensionPixelSize(R.dimen.sp_10)), 0, amt.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            // For a fake amount of 999, the text becomes the rupee string at sp_8 size, a space,
            // then 999 at sp_10 size, so the symbol renders smaller than the digits.
            val fullString: CharSequence = TextUtils.concat(spannableRupee, " ", spannableAmount)

            fakeAmt.text = fullString
            // OR-ing keeps the view's existing paint flags and adds the strike-through line.
            fakeAmt.paintFlags = fakeAmt.paintFlags or STRIKE_THRU_TEXT_FLAG
        }

        //Validity
        val validitySection = pricingObject.validitySection
        if (validitySection != null) {
            view.findViewById<LinearLayout>(R.id.validityView).visibility = View.VISIBLE
            // Each part gets its font before its text. A null prefix or suffix sets null text and
            // falls back to the default font.
            applyFontStyle(validitySection.prefix?.style, view.findViewById(R.id.preFix))
            view.findViewById<TextView>(R.id.preFix).text = validitySection.prefix?.text
            applyFontStyle(validitySection.suffix?.style, view.findViewById(R.id.suffix))
            view.findViewById<TextView>(R.id.suffix).text = validitySection.suffix?.text
        } else {
            // INVISIBLE keeps the row's space in the card, unlike GONE.
            view.findViewById<LinearLayout>(R.id.validityView).visibility = View.INVISIBLE
        }

        //Sub title
        val subTitleSection = pricingObject.subTitleSection
        if (subTitleSection != null) {
            val suffixSubTitle = subTitleSection.suffix
            // A suffix with fixedHighLight true switches to the green discount row showing only
            // the suffix. A null suffix or a false flag uses the offer row with both prefix and
            // suffix.
            if (suffixSubTitle?.fixedHighLight == true) {
                view.findViewById<LinearLayout>(R.id.suppriseDiscountView).visibility = View.VISIBLE
                view.findViewById<LinearLayout>(R.id.offerView).visibility = View.GONE

                applyFontStyle(suffixSubTitle.style, view.findViewById(R.id.suppriseDiscounValue))
                view.findViewById<CustomSexyTextView>(R.id.suppriseDiscounValue).setTextColor(ContextCompat.getColor(context, R.color.mc_green))
                view.findViewById<CustomSexyTextView>(R.id.suppriseDiscounValue).text = suffixSubTitle.text
            } else {
                view.findViewById<LinearLayout>(R.id.offerView).visibility = View.VISIBLE
                view.findViewById<LinearLayout>(R.id.suppriseDiscountView).visibility = View.GONE

                applyFontStyle(subTitleSection.prefix?.style, view.findViewById(R.id.offerCode))
                view.findViewById<CustomSexyTextView>(R.id.offerCode).text = subTitleSection.prefix?.text
                applyFontStyle(subTitleSection.suffix?.style, view.findViewById(R.id.offerValue))
                view.findViewById<CustomSexyTextView>(R.id.offerValue).text = subTitleSection.suffix?.text
            }
        } else {
            // Without a subtitle, the offer row still reserves its space while the discount row
            // collapses.
            view.findViewById<LinearLayout>(R.id.offerView).visibility = View.INVISIBLE
            view.findViewById<LinearLayout>(R.id.suppriseDiscountView).visibility = View.GONE
        }
    }

    /**
     * Matches are exact and case-sensitive: "bold" maps to FONT_STYLE_ONE and "italic" to
     * FONT_STYLE_TWO. Anything else, including null or "Bold", gets the default style.
     */
    private fun applyFontStyle(style: String?, customSexyTextView: CustomSexyTextView) {
        if (style == "bold") {
            customSexyTextView.setCustomTypeFace(FontUtils.FONT_STYLE_ONE, context)
        } else if (style == "italic") {
            customSexyTextView.setCustomTypeFace(FontUtils.FONT_STYLE_TWO, context)
        } else {
            customSexyTextView.setCustomTypeFace(FontUtils.DEFAULT_FONT_STYLE, context)
        }
    }
}
