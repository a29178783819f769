/*
 * Shows a horizontal gold price card for one stored message and tracks which plan is chosen. The
 * constructor reads the message on the disk IO executor, then on the main thread parses the
 * message's params for consultationFees and the pricingOptionsV2 JSON. It renders one item column
 * per option and one benefit row per planDetailOrder entry, then posts a
 * GoldPriceCardSelectionEvent for the default option. Later choices, from an item tap or a
 * PostSelectedPostionEvent on the event bus, restyle every column and benefit cell and post a new
 * selection event. createView must run before the load finishes, because rendering reads mView.
 */
package com.quatevio.patients.app.doctorPriceCard.view

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.quatevio.patients.R
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView
import com.quatevio.patients.app.base.custombaseviews.FontUtils
import com.quatevio.patients.app.doctorPriceCard.events.GoldPriceCardSelectionEvent
import com.quatevio.patients.app.doctorPriceCard.events.PostSelectedPostionEvent
import com.quatevio.patients.app.doctorPriceCard.model.BenefitsData
import com.quatevio.patients.app.doctorPriceCard.model.CardPricingOption
import com.quatevio.patients.app.doctorPriceCard.model.SelectPlanData
import com.quatevio.patients.app.jobs.App
import com.quatevio.patients.app.objects.Message
import com.quatevio.patients.app.ormlight.MessageDatabaseManager
import com.quatevio.patients.common.AppExecutors
import com.quatevio.patients.common.ApplicationValues
import com.quatevio.patients.common.EventReporterUtilities
import com.quatevio.patients.common.Lg
import com.quatevio.patients.common.UiUtils
import com.quatevio.patients.common.Utilities
import com.quatevio.patients.common.EventBusAttachListener
import com.google.gson.Gson
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * contentId is the server id used to find the message in the database, and source is passed with
 * every analytics event.
 */
class GoldPricingOptionView(context: Context, contentId : String, source : String, title : String) : OnPriceInfoOptionClickListener{

    private var title: String = ""
    private var contentId: String = ""
    private var source: String = ""
    /**
     * The raw pricingOptionsV2 JSON, kept so each selection event can carry it.
     */
    private var pricingOptionsJson: String = ""
    private var consultationFees: Int = 0
    private var context: Context
    /**
     * Set in createView and read by renderCards, updateSelection and getWidthofRootLayout.
     */
    lateinit var mView: View
    lateinit var mMessage: Message
    private var planDetailOrder: ArrayList<BenefitsData> = ArrayList()
    /**
     * Assigned only when the pricing JSON parses, which is why the bus handler checks
     * isInitialized first.
     */
    lateinit var pricingOptionsList: ArrayList<SelectPlanData>
    private var consultationId: String = ""
    private var topic: String = ""


    init{
        this.context = context
        this.contentId = contentId
        this.source = source
        this.title = title
        // Loading starts at construction. onSuccess arrives through the main-thread executor, so
        // the view work in initPricing happens on the main thread; onFailure does nothing.
        loadMessageAsync(object : DbCallBack {
            override fun onSuccess() {
                initPricing()
            }

            override fun onFailure() {

            }
        })
    }

    private fun initPricing() {
        try {
            // contentMeta must be JSON with a "params" object. A missing key or a non-numeric
            // consultationFees jumps to the catch blocks, which skip parsing and the shown event,
            // but bus registration below still runs.
            val contentObject = JSONObject(mMessage.contentMeta)
            val paramsObject = contentObject.getJSONObject("params")
            consultationFees = Integer.valueOf(paramsObject.getString("consultationFees"))
            // optString yields an empty string when the key is absent, and parsePricingOptions
            // then renders nothing.
            pricingOptionsJson = paramsObject.optString("pricingOptionsV2")
            parsePricingOptions()
            EventReporterUtilities.reportEvent(
                "newHorizontalPCShown",
                ApplicationValues.currentPatient.id,
                source,
                "price_card"
            )

        } catch (e: JSONException) {
            e.printStackTrace()
            Lg.logException(e)
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            Lg.logException(e)
        }

        try {
            // Registering twice makes the event bus throw, and that exception is caught and logged
            // here.
            App.getEventBus().register(this)
        } catch (e: Exception) {
            e.printStackTrace()
            Lg.logException(e)
        }

    }

    /**
     * ctaText looks like "Pay Rs. 499". The event bundles the chosen option, the raw JSON,
     * consultation id, server message id, topic, doctor id and position.
     */
    private fun postSelectionEvent(ctaText: String, data: SelectPlanData, position: Int) {
        var goldPriceCardSelectionEvent: GoldPriceCardSelectionEvent = GoldPriceCardSelectionEvent(
            data, pricingOptionsJson, consultationId,
            mMessage.serverMessageId, topic, mMessage.doctorId , ctaText, position)
        App.getEventBus().post(goldPriceCardSelectionEvent)
    }

    private fun parsePricingOptions() {


        val gson = Gson()
        try {
            if (!TextUtils.isEmpty(pricingOptionsJson)) {
                // Malformed JSON, or any exception thrown while rendering, is caught below and
                // leaves pricingOptionsList unassigned. The PricingOptionsforGold event is
                // reported whether or not parsing succeeded.
                val pricingOption: CardPricingOption =
                    gson.fromJson(pricingOptionsJson, CardPricingOption::class.java)
                pricingOptionsList = pricingOption.selectPlanData
                planDetailOrder = pricingOption.planDetailOrder
                renderCards()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Lg.logException(e)
        }
        EventReporterUtilities.reportEvent(
            "PricingOptionsforGold",
            ApplicationValues.currentPatient.id,
            source,
            "PriceInfoOptions"
        )
    }

    private fun renderCards() {
        // Clearing the item container first keeps a re-render from stacking duplicate columns.
        mView.findViewById<LinearLayout>(R.id.container).removeAllViews()
        mView.findViewById<LinearLayout>(R.id.mainLayout).visibility = View.VISIBLE
        mView.findViewById<LinearLayout>(R.id.mainLayout).startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in))
        var rootCurrentWidth = getWidthofRootLayout(this)
        // For example, on a 1080 px screen at density 3, 35 dp is 105 px, which leaves 975 px;
        // with three options, each column is 325 px, and integer division drops any remainder.
        rootCurrentWidth -= UiUtils.dpToPx(35)

        if(pricingOptionsList != null) {
            val individualWidth = rootCurrentWidth/pricingOptionsList.size
            var defaultSelected: Int  = 0
            // The last option flagged defaultSelected wins, and index 0 is used if none is
            // flagged. An empty list makes the division above throw, which parsePricingOptions
            // catches.
            for (i in 0 until pricingOptionsList.size) {
                val pricingViewSmall = GoldPricingItemView(context, this)
                mView.findViewById<LinearLayout>(R.id.container).addView(pricingViewSmall.createItemView(pricingOptionsList[i], individualWidth, i))
                if(pricingOptionsList[i].defaultSelected)
                    defaultSelected = i
            }

            val bottomText = "Pay Rs. "+pricingOptionsList[defaultSelected].amountData.displayAmount
            // The default choice is announced right away, so subscribers get the initial
            // call-to-action before any tap.
            postSelectionEvent(bottomText, pricingOptionsList[defaultSelected], defaultSelected)
            if(planDetailOrder != null) {
                for (i in 0 until planDetailOrder.size) {
                    val pricingSubItemViewSmall = GoldItemsDetailsView(context, this)
                    // Each benefit row gets the same column width and default index as the items.
                    // updateSelection later reads cell i of every row's titleOptions, so each row
                    // needs one cell per option.
                    mView.findViewById<LinearLayout>(R.id.subItemContainer).addView(pricingSubItemViewSmall.createItemView(planDetailOrder[i], individualWidth, defaultSelected))
                }
            }
        }
    }

    fun createView() : View {

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.view_gold_pricing, null)

        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // These margins are raw pixels, 15 on each side, not dp.
        params.setMargins(15,0,15,0)
        view.findViewById<LinearLayout>(R.id.mainLayout).layoutParams = params

        mView = view
        // Once registered, this leaves the bus when its view leaves the window, as when the screen
        // closes or the card is bound again, and rejoins it when the view is shown again.
        view.addOnAttachStateChangeListener(EventBusAttachListener(this))
        return view
    }

    companion object {

        // Returns the screen width right away; the measured width is only known after the next layout pass
        private fun getWidthofRootLayout(pricingOptionView: GoldPricingOptionView): Int {
            var rootCurrentWidth: Int = Utilities.getScreenWidth()
            val vto: ViewTreeObserver = pricingOptionView.mView.findViewById<LinearLayout>(R.id.mainLayout).getViewTreeObserver()
            vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    pricingOptionView.mView.findViewById<LinearLayout>(R.id.mainLayout).getViewTreeObserver().removeOnGlobalLayoutListener(this)
                    rootCurrentWidth =pricingOptionView.mView.findViewById<LinearLayout>(R.id.mainLayout).getMeasuredWidth()

                }
            })
            return rootCurrentWidth
        }


        private fun loadMessageFromDb(pricingOptionsView: GoldPricingOptionView, callBack: DbCallBack) {

            try {
                // Runs on the disk IO thread. The fields are written here, and only the callback
                // is moved to the main thread.
                pricingOptionsView.mMessage = MessageDatabaseManager.getInstance().getMessageForServerId(pricingOptionsView.contentId)
                if(pricingOptionsView.mMessage != null) {
                    pricingOptionsView.consultationId = pricingOptionsView.mMessage.consultationId
                    pricingOptionsView.topic = pricingOptionsView.mMessage.topic
                }

                // Success is posted whenever the lookup does not throw; any exception in the
                // lookup posts failure instead.
                AppExecutors.getInstance().mainThread().execute { notifySuccess(callBack) }
            } catch (e: Exception) {
                // log exception
                AppExecutors.getInstance().mainThread().execute { notifyFailure(callBack) }
                Lg.logException(e)
            }
        }

        private fun notifySuccess(callBack: DbCallBack) {
            callBack.onSuccess()
        }

        private fun notifyFailure(callBack: DbCallBack) {
            callBack.onFailure()
        }
    }

    private fun loadMessageAsync(callBack: DbCallBack) {
        AppExecutors.getInstance().diskIO().execute { loadMessageFromDb(this, callBack) }

    }

    /**
     * Relies on container child i matching pricingOptionsList[i], in the order renderCards added
     * them. The chosen column is checked and selected and every other column is cleared; columns
     * with priority 1 also switch between purple and grey for the amount, symbol, offer value,
     * title and header.
     */
    private fun updateSelection(position : Int) {
        val purplecolor: Int = ContextCompat.getColor(context, R.color.card_price_color_purple)
        val goldItemColor:Int = ContextCompat.getColor(context, R.color.gold_item_color)
        val bgPurpleColorSelected:Int = ContextCompat.getColor(context, R.color.card_price_color_purple_selected)
        val bgGoldColorSelected:Int = ContextCompat.getColor(context, R.color.price_card_bg_gold)
        var data = pricingOptionsList[position]
        for (i in 0 until pricingOptionsList.size) {
            if (i == position) {
                mView.findViewById<LinearLayout>(R.id.container).getChildAt(i).findViewById<AppCompatRadioButton>(R.id.selectOption).isChecked = true
                mView.findViewById<LinearLayout>(R.id.container).getChildAt(i).findViewById<ConstraintLayout>(R.id.itemSelected).isSelected = true
                if(pricingOptionsList[i].priority == 1) {
                    mView.findViewById<LinearLayout>(R.id.container).getChildAt(i).findViewById<CustomSexyTextView>(R.id.actualAmount).setTextColor(ContextCompat.getColor(context, R.color.color_purple))
                    mView.findViewById<LinearLayout>(R.id.container).getChildAt(i).findViewById<CustomSexyTextView>(R.id.rsSymbol).setTextColor(ContextCompat.getColor(context, R.color.color_purple))
                    mView.findViewById<LinearLayout>(R.id.container).getChildAt(i).findViewById<CustomSexyTextView>(R.id.offerValue).setTextColor(ContextCompat.getColor(context,R.color.tc_purple_new_payment))
                    mView.findViewById<LinearLayout>(R.id.container).getChildAt(i).findViewById<CustomSexyTextView>(R.id.title).setTextColor(ContextCompat.getColor(context,R.color.white))
                    mView.findViewById<LinearLayout>(R.id.container).getChildAt(i).findViewById<LinearLayout>(R.id.titleContainer).background= ContextCompat.getDrawable(context,R.drawable.rounded_corner_blue_bg)
                }
            }
            else {
                mView.findViewById<LinearLayout>(R.id.container).getChildAt(i).findViewById<AppCompatRadioButton>(R.id.selectOption).isChecked = false
                mView.findViewById<LinearLayout>(R.id.container).getChildAt(i).findViewById<ConstraintLayout>(R.id.itemSelected).isSelected = false
                if(pricingOptionsList[i].priority == 1) {
                    mView.findViewById<LinearLayout>(R.id.container).getChildAt(i).findViewById<CustomSexyTextView>(R.id.actualAmount).setTextColor(ContextCompat.getColor(context, R.color.card_price_color_grey))
                    mView.findViewById<LinearLayout>(R.id.container).getChildAt(i).findViewById<CustomSexyTextView>(R.id.rsSymbol).setTextColor(ContextCompat.getColor(context, R.color.card_price_color_grey))
                    mView.findViewById<LinearLayout>(R.id.container).getChildAt(i).findViewById<LinearLayout>(R.id.titleContainer).background= ContextCompat.getDrawable(context,R.drawable.bg_light_purple_top_rounded)
                    mView.findViewById<LinearLayout>(R.id.container).getChildAt(i).findViewById<CustomSexyTextView>(R.id.offerValue).setTextColor(ContextCompat.getColor(context,R.color.tc_dark_grey))
                    mView.findViewById<LinearLayout>(R.id.container).getChildAt(i).findViewById<CustomSexyTextView>(R.id.title).setTextColor(ContextCompat.getColor(context,R.color.card_price_color_grey))
                }

            }
            for (j in 0 until planDetailOrder.size) {
                // The cast assumes every child of titleOptions is a CustomSexyTextView.
                var subItemViewContainer = mView.findViewById<LinearLayout>(R.id.subItemContainer).getChildAt(j).findViewById<LinearLayout>(R.id.titleOptions).getChildAt(i) as CustomSexyTextView
                if (i == position) {

                    // The chosen cell in each benefit row is gold when the chosen option's
                    // priority is 0 and purple otherwise, and it is bold. The other cells get a
                    // purple background, the default font and light grey text.
                    if(data.priority == 0) {
                        subItemViewContainer.setTextColor(goldItemColor)
                        subItemViewContainer.setBackgroundColor(bgGoldColorSelected)
                    }
                    else {
                        subItemViewContainer.setBackgroundColor(bgPurpleColorSelected)
                        subItemViewContainer.setTextColor(ContextCompat.getColor(context, R.color.color_purple))
                    }
                    subItemViewContainer.setCustomTypeFace(FontUtils.FONT_STYLE_ONE,context)
                } else {
                    mView.findViewById<LinearLayout>(R.id.subItemContainer).getChildAt(j).findViewById<LinearLayout>(R.id.titleOptions).getChildAt(i).setBackgroundColor(purplecolor)
                    subItemViewContainer.setCustomTypeFace(FontUtils.DEFAULT_FONT_STYLE,context)
                    subItemViewContainer.setTextColor(ContextCompat.getColor(context,R.color.text_grey_light))
                }

            }
        }
        val bottomText = "Pay Rs. "+data.amountData.displayAmount
        // For example, a displayAmount of 499 posts "Pay Rs. 499" with this option and its
        // position.
        postSelectionEvent(bottomText, data, position)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPostSelectedPostionEvent(postSelectedPostionEvent: PostSelectedPostionEvent) {
        // Bus events can arrive before the pricing JSON has been parsed; until then they are
        // ignored.
        if (!::pricingOptionsList.isInitialized) return
        updateSelection(postSelectedPostionEvent.position)
    }

    /**
     * An item tap takes the same path as a bus event, so both restyle the card and post a new
     * selection event.
     */
    override fun onPriceInfoOptionClick(position: Int) {
        updateSelection(position)
    }
}
