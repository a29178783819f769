/*
 * Renders the saved-card section. bind records the model and listener and wires the add-card link.
 * inflateCardItemData then builds one row per stored card from two lists matched by index: the
 * cards and their PaymentTypeData entries. Tapping a row, its radio or its CVV field marks the
 * entry selected, reports it and reveals the CVV field after a delay, and typing a 3- or
 * 4-character CVV stores it in the entry and reports again. bind must run before
 * inflateCardItemData, because the reports and the write-back to the model read what bind stores.
 */
package com.quatevio.patients.app.payment.views

import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import com.quatevio.patients.R
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView
import com.quatevio.patients.app.payment.adapter.OnItemClickListener
import com.quatevio.patients.app.payment.models.PaymentDataModel
import com.quatevio.patients.app.payment.models.PaymentTypeData
import com.quatevio.patients.app.screens.MyPayUutils
import com.payu.india.Model.StoredCard

class SavedCardViewHolder(itemView: View) : PaymentBaseViewHolder<PaymentDataModel>(itemView) {
    /**
     * Set by bind and read at the end of inflateCardItemData; while it is null, the write-back of
     * the item list is skipped.
     */
    private var paymentData: PaymentDataModel? = null
    /**
     * Readable from outside but assigned only in bind. The companion click handlers and the CVV
     * watcher report through it, so they report nothing while it is null.
     */
    var listener: OnItemClickListener? = null
        private set

    /**
     * Inflates saved card data and sets up event listeners for selection and CVV input.
     */
    fun inflateCardItemData(itemList: ArrayList<StoredCard>, listOfItems: ArrayList<PaymentTypeData>) {
        val inflater = LayoutInflater.from(itemView.context)
        // The container is emptied first so repeated calls replace the rows rather than append to
        // them.
        itemView.findViewById<LinearLayout>(R.id.llItemContainer).removeAllViews()

        // Index i addresses both lists, so listOfItems needs at least as many entries as itemList
        // or listOfItems[i] throws; entries past the end of itemList get no row.
        for (i in itemList.indices) {
            val view = inflater.inflate(
                R.layout.view_saved_card_items,
                itemView.findViewById(R.id.llItemContainer),
                false
            )
            itemView.findViewById<LinearLayout>(R.id.llItemContainer).addView(view)

            view.findViewById<RadioButton>(R.id.checkbutton).isChecked = listOfItems[i].isSelected
            // A row that is already selected shows its CVV field at once; other rows keep the
            // layout's initial visibility until a tap reveals it.
            if (listOfItems[i].isSelected) {
                view.findViewById<LinearLayout>(R.id.cvvContainer).visibility = View.VISIBLE
            }

            view.findViewById<LinearLayout>(R.id.savedCardContainer).setOnClickListener {
                // The holder is passed in explicitly because the companion handlers have no holder
                // instance of their own.
                onSavedCardClick(view, listOfItems, i, itemList, this, it)
            }

            view.findViewById<RadioButton>(R.id.checkbutton).setOnClickListener {
                onCvvRadioClick(view, listOfItems, i, itemList, this, it)
            }

            view.findViewById<CustomSexyEditText>(R.id.cardCvvEditText).setOnClickListener {
                onCvvEditClick(view, listOfItems, i, itemList, this, it)
            }

            // The drawable is chosen from a() of the card; the value of f() is shown as the row's
            // text and later copied into the entry's mode.
            val drawable = MyPayUutils.getCardDrawable(itemList[i].a(), itemView.context)
            view.findViewById<CustomSexyTextView>(R.id.tvCardNumber).text = itemList[i].f()
            view.findViewById<ImageView>(R.id.cradIssuerId).setImageDrawable(drawable)
            // The CVV field starts out holding whatever extraData the entry already has.
            view.findViewById<CustomSexyEditText>(R.id.cardCvvEditText)
                .append(listOfItems[i].extraData)

            view.findViewById<CustomSexyEditText>(R.id.cardCvvEditText)
                .addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun afterTextChanged(s: Editable?) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        s?.let {
                            // Fires on every change that leaves 3 or 4 characters, so editing such a
                            // value reports again. For 5 or more characters, nothing is
                            // stored or reported.
                            if (it.length == 3 || it.length == 4) {
                                listOfItems[i].extraData =
                                    view.findViewById<CustomSexyEditText>(R.id.cardCvvEditText).text.toString()
                                // Reports the same entry again, with the radio as the view, each
                                // time a valid-length CVV is stored.
                                listener?.onItemClick(
                                    this@SavedCardViewHolder.adapterPosition,
                                    view.findViewById<RadioButton>(R.id.checkbutton), listOfItems[i]
                                )
                            }
                        }
                    }
                })
        }
        // Points the bound model's itemlist at the entries used here, so later reads through the
        // model see the selection and CVV changes.
        paymentData?.itemlist = listOfItems
    }

    override fun bind(model: PaymentDataModel?, clickListener: OnItemClickListener) {
        model?.let {
            paymentData = it
            listener = clickListener
            itemView.findViewById<CustomSexyTextView>(R.id.title).setText(R.string.debit_credit_card)
            itemView.findViewById<CustomSexyTextView>(R.id.tv_addCard).setOnClickListener {
                onAddCardClick(clickListener, this@SavedCardViewHolder, it)
            }
        }
    }

    companion object {
        /**
         * Reports the add-card tap with a null item, which separates it from card selections on
         * the same listener.
         */
        private fun onAddCardClick(clickListener: OnItemClickListener, holder: SavedCardViewHolder, view: View) {
            clickListener.onItemClick(
                holder.adapterPosition,
                holder.itemView.findViewById<CustomSexyTextView>(R.id.tv_addCard),
                null
            )
        }

        /**
         * Marks entry i selected, copies the card's f() value into mode and the literal "card"
         * into extraData, reports the entry, then shows the CVV field 500 ms later; other rows and
         * entries are not touched.
         */
        private fun onSavedCardClick(
            view: View, listOfItems: ArrayList<PaymentTypeData>, i: Int,
            itemList: ArrayList<StoredCard>, holder: SavedCardViewHolder, it: View
        ) {
            view.findViewById<RadioButton>(R.id.checkbutton).isChecked = true
            listOfItems[i].isSelected = true
            listOfItems[i].mode = itemList[i].f()
            listOfItems[i].extraData = "card"
            holder?.listener?.onItemClick(
                holder.adapterPosition, view.findViewById<RadioButton>(R.id.checkbutton),
                listOfItems[i]
            )
            // Handler() binds to the looper of the calling thread, here the main thread that
            // delivers clicks, so the delayed reveal runs on the UI thread.
            Handler().postDelayed({ showCvvAfterSelect(view) }, 500)
        }

        private fun onCvvRadioClick(
            view: View, listOfItems: ArrayList<PaymentTypeData>, i: Int,
            itemList: ArrayList<StoredCard>, holder: SavedCardViewHolder, it: View
        ) {
            // Unlike the other two handlers, the radio path shows the CVV field immediately as
            // well as again after the delay.
            view.findViewById<LinearLayout>(R.id.cvvContainer).visibility = View.VISIBLE
            view.findViewById<RadioButton>(R.id.checkbutton).isChecked = true
            listOfItems[i].isSelected = true
            listOfItems[i].mode = itemList[i].f()
            listOfItems[i].extraData = "card"
            holder?.listener?.onItemClick(
                holder.adapterPosition, view.findViewById<RadioButton>(R.id.checkbutton),
                listOfItems[i]
            )
            Handler().postDelayed({ showCvvAfterRadio(view) }, 500)
        }

        /**
         * Runs the same steps as a row tap, so tapping the CVV field of an unselected card selects
         * that card.
         */
        private fun onCvvEditClick(
            view: View, listOfItems: ArrayList<PaymentTypeData>, i: Int,
            itemList: ArrayList<StoredCard>, holder: SavedCardViewHolder, it: View
        ) {
            view.findViewById<RadioButton>(R.id.checkbutton).isChecked = true
            listOfItems[i].isSelected = true
            listOfItems[i].mode = itemList[i].f()
            listOfItems[i].extraData = "card"
            holder?.listener?.onItemClick(
                holder.adapterPosition, view.findViewById<RadioButton>(R.id.checkbutton),
                listOfItems[i]
            )
            Handler().postDelayed({ showCvvAfterEdit(view) }, 500)
        }

        /**
         * The three show helpers differ only in name; each sets cvvContainer to VISIBLE on the row
         * view it is given.
         */
        private fun showCvvAfterSelect(view: View) {
            view.findViewById<LinearLayout>(R.id.cvvContainer).visibility = View.VISIBLE
        }

        private fun showCvvAfterRadio(view: View) {
            view.findViewById<LinearLayout>(R.id.cvvContainer).visibility = View.VISIBLE
        }

        private fun showCvvAfterEdit(view: View) {
            view.findViewById<LinearLayout>(R.id.cvvContainer).visibility = View.VISIBLE
        }
    }
}
