/*
 * Builds a benefits detail row: a header title followed by a strip of tappable option labels, one
 * for each entry in the BenefitsData element list. The option at selectedPos is drawn gold and the
 * rest purple with grey text. A tap reports the option's index to the
 * OnPriceInfoOptionClickListener without restyling anything, so the highlight changes only when
 * the row is built again with a new position.
 */
package com.quatevio.patients.app.doctorPriceCard.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.quatevio.patients.R
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView
import com.quatevio.patients.app.base.custombaseviews.FontUtils
import com.quatevio.patients.app.doctorPriceCard.model.BenefitsData
import com.quatevio.patients.common.UiUtils

class GoldItemsDetailsView(private val context: Context, private val optionClickListener: OnPriceInfoOptionClickListener) {

    /**
     * Inflated without a parent, so match-parent width and 15dp top and bottom margins are set as
     * explicit LinearLayout params. Width is not used for the row itself; it becomes each option's
     * fixed width.
     */
    fun createItemView(item: BenefitsData, width: Int, selectedPos: Int): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.view_gold_pricing_item_detail, null)
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.setMargins(0, UiUtils.dpToPx(15), 0, UiUtils.dpToPx(15))
        view.layoutParams = params
        val titleText: CustomSexyTextView = view.findViewById(R.id.titleText)
        titleText.text = item.header
        addTitleOptions(view, width, item, selectedPos)
        return view
    }

    private fun addTitleOptions(view: View, width: Int, data: BenefitsData, selectedPos: Int) {
        val priceInfoOptions = data.elementList
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val optionContainer: LinearLayout = view.findViewById(R.id.titleOptions)
        // Clears any options already in the container so that rebinding the same view does not
        // append duplicates.
        optionContainer.removeAllViews()
        for (i in priceInfoOptions.indices) {
            val optionView = inflater.inflate(R.layout.view_item_title_details, null)
            var itemParams = LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Margins are raw pixels, giving a 1px gap on each side of every option.
            itemParams.setMargins(1, 0, 1, 0)
            itemParams.width = width
            optionView.layoutParams = itemParams
            val itemTitle: CustomSexyTextView = optionView.findViewById(R.id.itemTitle)
            itemTitle.text = priceInfoOptions[i]
            // Captures this iteration's i, so each option reports its own index; for example, the
            // third label reports 2.
            optionView.setOnClickListener { optionClickListener.onPriceInfoOptionClick(i) }

            // One option is highlighted when selectedPos is within the list's indices. A value
            // outside them, such as -1, leaves every option in the unselected style.
            if (selectedPos == i) {
                itemTitle.setTextColor(ContextCompat.getColor(context, R.color.gold_item_color))
                itemTitle.setBackgroundColor(ContextCompat.getColor(context, R.color.price_card_bg_gold))
                itemTitle.setCustomTypeFace(FontUtils.FONT_STYLE_ONE, context)
            } else {
                itemTitle.setTextColor(ContextCompat.getColor(context, R.color.text_grey_light))
                itemTitle.setBackgroundColor(ContextCompat.getColor(context, R.color.price_card_bg_purple))
                itemTitle.setCustomTypeFace(FontUtils.DEFAULT_FONT_STYLE, context)
            }
            optionContainer.addView(optionView)
        }
    }
}
