/*
 * Shows medicine search results as cards with name, brand, description, type, availability and
 * price. Each bind checks the item's availability text to choose the row's behaviour. An
 * "Available" row gets green text, a visible cart label and a tap that calls the constructor's
 * listener with the item and its index. Any other value gets red text, a hidden cart label and a
 * tap that only shows a toast.
 */
package com.quatevio.patients.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.quatevio.patients.R
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView
import com.quatevio.patients.app.medicineSearchModule.model.MedicineSearchItem

import java.util.ArrayList

class MedicineSearchAdapter(
    private var items: ArrayList<MedicineSearchItem>,
    private val context: Context,
    private var addToCartListener: OnAddtoCartClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns MyViewHolder, as there is a
        // single view type.
        val viewHolder = holder as MyViewHolder
        viewHolder.nameView.text = items[position].name
        viewHolder.companyView.text = items[position].brand
        viewHolder.quantityView.text = items[position].descriptionString
        viewHolder.quantityTypeView.text = items[position].type
        // The match ignores case, so "AVAILABLE" and "available" both take the green branch, while
        // any other text, including an empty one, takes the else branch.
        if (items[position].availability.equals(
                "Available",
                ignoreCase = true
            )
        ) {
            // Both branches set colour, click listener and cart-label visibility because holders
            // are recycled, and a value left unset would carry over from the previous row.
            viewHolder.availabilityView.setTextColor(ContextCompat.getColor(context, R.color.mc_green))
            // The lambda captures the position from bind time and passes the item at that index
            // along with the index itself.
            viewHolder.wrapperView.setOnClickListener {
                addToCartListener.onAddToCart(
                    items[position],
                    position
                )
            }
            viewHolder.addToCartView.setTextColor(ContextCompat.getColor(context, R.color.mc_green))
            viewHolder.addToCartView.visibility = View.VISIBLE
        } else {
            viewHolder.availabilityView.setTextColor(ContextCompat.getColor(context, R.color.mc_red))
            // Unavailable rows still react to a tap, but only with a long toast, and the cart
            // listener is not called.
            viewHolder.wrapperView.setOnClickListener {
                Toast.makeText(
                    context, context.getString(R.string.item_not_available), Toast.LENGTH_LONG
                ).show()
            }
            viewHolder.addToCartView.visibility = View.GONE
        }
        viewHolder.availabilityView.text = items[position].availability
        // The price text is a fixed symbol prefix joined to actualPrice's string form, so an
        // actualPrice of 120 shows the symbol followed by "120".
        viewHolder.priceView.text = "\u20b9" + items[position].actualPrice
        // The label is set on every bind, whatever the availability, but unavailable rows hide it
        // with GONE.
        if (items[position].isAdded) {
            viewHolder.addToCartView.text = "Added"
        } else {
            viewHolder.addToCartView.text = "Add to Cart"
        }
    }

    /**
     * The viewType is ignored, so every row inflates the same layout, with attachToRoot false so
     * that RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_medicine_search, parent, false)
        return MyViewHolder(itemView)
    }

    /**
     * The count reads the list directly, so a change to its contents shows only after the adapter
     * is notified.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Views are looked up once, when the holder is created, so binds reuse the stored references.
     */
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        val nameView: CustomSexyTextView
        val companyView: CustomSexyTextView
        val quantityView: CustomSexyTextView
        val quantityTypeView: CustomSexyTextView
        val availabilityView: CustomSexyTextView
        val priceView: CustomSexyTextView
        val addToCartView: CustomSexyTextView
        val wrapperView: CardView

        init {
            nameView = itemView.findViewById(R.id.tv_name)
            companyView = itemView.findViewById(R.id.tv_company)
            quantityView = itemView.findViewById(R.id.tv_quantity)
            quantityTypeView = itemView.findViewById(R.id.tv_quantitytype)
            availabilityView = itemView.findViewById(R.id.tv_availability)
            priceView = itemView.findViewById(R.id.tv_price)
            addToCartView = itemView.findViewById(R.id.tv_add_to_cart)
            wrapperView = itemView.findViewById(R.id.cv_wrapper)
        }
    }

    /**
     * onAddToCart is reached only from rows whose availability matched "Available".
     */
    interface OnAddtoCartClickListener {
        fun onAddToCart(item: MedicineSearchItem, position: Int)
    }
}
