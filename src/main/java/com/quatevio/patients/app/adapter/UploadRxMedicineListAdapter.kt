/*
 * Lists medicine names given as plain strings, one row each. Each bind only sets the name text,
 * and every row inflates the same layout.
 */
package com.quatevio.patients.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quatevio.patients.R
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView

import java.util.ArrayList

class UploadRxMedicineListAdapter(
    private var items: ArrayList<String>,
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates MyViewHolder.
        val viewHolder = holder as MyViewHolder
        viewHolder.nameView.text = items[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_upload_rx_medicine_search, parent, false)
        // attachToRoot is false because RecyclerView attaches each row itself.
        return MyViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        val nameView: CustomSexyTextView

        init {
            // The text view is found once, when the holder is created, and reused on later binds.
            nameView = itemView.findViewById(R.id.tv_medicine_name)
        }
    }
}
