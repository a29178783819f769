/*
 * Shows the view model's package list in a RecyclerView, one item_multiple_packages row per entry
 * in viewModel.items. The adapter creates each ViewHolder and gives it the cart database only when
 * the multiple-cart-item experiment is on. It then passes the shared view model and the row
 * position to bind. Binding sets the data-binding variables, picks a pickup-type icon from remote
 * config text and formats the vendor label. In the experiment, it also switches the button between
 * add-to-cart and go-to-cart.
 */
package com.quatevio.patients.app.labsselfserve.adapter

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.quatevio.patients.R
import com.quatevio.patients.app.experiments.DAExperimentController
import com.quatevio.patients.app.helpers.LocaleHelper
import com.quatevio.patients.app.labsselfserve.db.cart.CartDatabase
import com.quatevio.patients.app.labsselfserve.viewmodels.MultiplePackagesViewModel
import com.quatevio.patients.common.ApplicationValues
import com.quatevio.patients.databinding.ItemMultiplePackagesBinding

import org.json.JSONObject

class MultiplePackagesAdapter(private val viewModel: MultiplePackagesViewModel) :

    RecyclerView.Adapter<MultiplePackagesAdapter.ViewHolder>() {
    /**
     * Set only in the experiment branch of onCreateViewHolder, so these lateinit fields throw if
     * read before a holder is created there.
     */
    lateinit var context: Context
    lateinit var cartDatabase: CartDatabase


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The experiment is checked for each holder created, so holders made with the flag off
        // carry a null database and never query the cart.
        return if (DAExperimentController.iBelongToLabsMultipleCartItemExperiment()) {
            context = parent.context
            cartDatabase = CartDatabase.getInstance(context)
            ViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_multiple_packages,
                    parent,
                    false
                ), viewModel, cartDatabase
            )
        } else {
            ViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_multiple_packages,
                    parent,
                    false
                ), viewModel, null
            )
        }

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The holder reads its row from viewModel.items by position instead of receiving the item
        // itself.
        holder.bind(viewModel, position)
    }

    override fun getItemCount(): Int {
        return viewModel.items.size
    }

    /**
     * A null cartDatabase means bind skips the cart-state check.
     */
    class ViewHolder(
        private val binding: ItemMultiplePackagesBinding,
        private val viewModel: MultiplePackagesViewModel,
        private val cartDatabase: CartDatabase?
    ) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(viewModel: MultiplePackagesViewModel, position: Int) {
            // Assigns the strike-through flag alone, replacing any other paint flags, so the
            // original price shows crossed out.
            binding.tvOriginalPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            binding.position = position
            binding.viewModel = viewModel
            // Applies the layout's bound values now, before the direct view changes below.
            binding.executePendingBindings()
            bindPickupIcon(viewModel, binding, position)
            if (isMarketplaceApiEnabled()) {
                // The marketplace flow prefixes the vendor name, so vendor "X" shows as "By X";
                // otherwise the bare name is shown.
                binding.tvVendor.text = "By " + viewModel.items[position].vendor
            } else {
                binding.tvVendor.text = viewModel.items[position].vendor

            }
            if (DAExperimentController.iBelongToLabsMultipleCartItemExperiment()) {
                // Counts cart rows matching this package's detail id and vendor id (converted to
                // Int). Any match means the package is already in the cart, so the button offers
                // to open the cart instead. This query runs on every bind.
                if (cartDatabase != null && (cartDatabase?.cartDao()?.countByPackageAndVendor(
                        viewModel.items[position].detail.id,
                        viewModel.items[position].vendorId.toInt()
                    )!! > 0)
                ) {
                    binding.btnDetails.setText(R.string.go_to_cart)
                } else {
                    binding.btnDetails.setText(R.string.add_to_cart)
                }
            }
        }

        private fun isMarketplaceApiEnabled(): Boolean {
            return DAExperimentController.isLabsMarketplacAPIFlowEnabled()
        }

        /**
         * Picks the row's icon by comparing its pickup type with two localized labels from remote
         * config; a null, unmatched or failing case falls back to the generic pickup icon.
         */
        private fun bindPickupIcon(
            model: MultiplePackagesViewModel,
            binding: ItemMultiplePackagesBinding,
            position: Int
        ) {
            try {
                // The config value is a JSON object keyed by the language code from
                // LocaleHelper.getLanguage2, and each entry holds the TYPE1 and TYPE2 labels; a
                // missing language or key throws into the catch.
                val pickuptypeObject = JSONObject(
                    ApplicationValues.remoteConfig.getString(
                        "LABS_MULTIPLE_PACKAGES_PICKUP_TYPE_TEXT"
                    )
                )
                // The regex removes every character that is not a Unicode letter, mark or number,
                // so "Home Sample!" becomes "HomeSample"; the comparison stays case-sensitive.
                val pickup1 =
                    pickuptypeObject.getJSONObject(LocaleHelper.getLanguage2(ApplicationValues.appContext))
                        .getString("LABS_MULTIPLE_PACKAGES_PICKUP_TYPE1")
                        .replace(Regex("[^\\p{L}\\p{M}\\p{N}]"), "")
                val pickup2 = pickuptypeObject.getJSONObject(LocaleHelper.getLanguage2(ApplicationValues.appContext))
                    .getString("LABS_MULTIPLE_PACKAGES_PICKUP_TYPE2")
                    .replace(Regex("[^\\p{L}\\p{M}\\p{N}]"), "")
                // The item's pickup type gets the same normalization, so spacing and punctuation
                // differences don't block a match.
                val pickuptype = model.items[position].pickuptype?.replace(Regex("[^\\p{L}\\p{M}\\p{N}]"), "")
                    ?.replace("\n", "")
                if (pickuptype != null) {
                    // TYPE1 maps to the home-sample icon and TYPE2 to the lab-visit icon.
                    if (pickuptype == pickup1) {
                        binding.icon2.setImageDrawable(
                            ContextCompat.getDrawable(
                                ApplicationValues.appContext,
                                R.drawable.ic_home_sample
                            )
                        )
                    } else if (pickuptype == pickup2) {
                        binding.icon2.setImageDrawable(
                            ContextCompat.getDrawable(
                                ApplicationValues.appContext,
                                R.drawable.ic_labvisit
                            )
                        )
                    } else {
                        binding.icon2.setImageDrawable(
                            ContextCompat.getDrawable(
                                ApplicationValues.appContext,
                                R.drawable.ic_pickup
                            )
                        )
                    }
                } else {
                    binding.icon2.setImageDrawable(
                        ContextCompat.getDrawable(
                            ApplicationValues.appContext,
                            R.drawable.ic_pickup
                        )
                    )
                }
            } catch (e: Exception) {
                // Malformed or incomplete config JSON ends here with the default icon.
                binding.icon2.setImageDrawable(
                    ContextCompat.getDrawable(
                        ApplicationValues.appContext,
                        R.drawable.ic_pickup
                    )
                )
            }
        }
    }
}
