/*
 * Shows prescription document tiles, and each item is one of three kinds: the "ADDITEM" entry, a
 * file whose extension is pdf, or any other path decoded as an image. The selected flag adds a
 * check image and a purple background. Taps go to the listener: the add tile calls
 * onAddDocumentClicked, and every other tile calls onDocumentClicked with its index. The whole
 * bind runs inside a try block, so an exception hands control to Lg.d and leaves the row bound
 * only up to the failing step.
 */
package com.quatevio.patients.app.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.quatevio.patients.FileUtils
import com.quatevio.patients.R
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView
import com.quatevio.patients.app.medicineSearchModule.model.UploadRxDocItem
import com.quatevio.patients.common.Lg

import java.io.File
import java.util.ArrayList

class UploadRxDocListAdapter(
    private var items: ArrayList<UploadRxDocItem>,
    private val context: Context,
    private val listener: DocumentItemInteractionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            val viewHolder = holder as UploadRxDocsHolder
            // Both branches reset the check visibility and the background because holders are
            // recycled, and setBackgroundResource(0) removes any earlier background.
            if (items[position].selected) {
                viewHolder.selectedImageView.visibility = View.VISIBLE
                viewHolder.wrapperLayout.setBackgroundResource(R.drawable.bg_purple_address_cart_sexy)
            } else {
                viewHolder.selectedImageView.visibility = View.GONE
                viewHolder.wrapperLayout.setBackgroundResource(0)
            }
            // The "ADDITEM" entry is the tile used to add a new document
            if (items[position].path.equals("ADDITEM", ignoreCase = true)) {
                viewHolder.docImageView.setOnClickListener {
                    listener.onAddDocumentClicked()
                }
                // Clearing the drawable stops a recycled holder from showing an earlier document's
                // picture under the add icon.
                viewHolder.docImageView.setImageDrawable(null)
                viewHolder.addImageView.visibility = View.VISIBLE
                viewHolder.addTextView.visibility = View.VISIBLE
            } else {
                // Document tiles hide the add icon and add label, which a recycled add-tile holder
                // would otherwise keep.
                viewHolder.addImageView.visibility = View.GONE
                viewHolder.addTextView.visibility = View.GONE
                val extn = FileUtils.getFileExtension(items[position].path)
                // The extension is compared ignoring case, so "PDF" and "pdf" both get the icon,
                // while an empty or other extension falls through to the image path.
                if (!TextUtils.isEmpty(extn) && extn.equals("pdf", ignoreCase = true)) {
                    viewHolder.docImageView.setImageDrawable(
                        ContextCompat.getDrawable(
                            context, R.drawable.ic_pdf
                        )
                    )
                } else {
                    // The path is opened as a local file, and when it does not exist the image
                    // view is left as it was.
                    val imgFile = File(items[position].path)
                    if (imgFile.exists()) {
                        // BitmapFactory.decodeFile returns null when the file cannot be decoded,
                        // which then clears the image view.
                        val myBitmap: Bitmap? =
                            BitmapFactory.decodeFile(imgFile.absolutePath)
                        viewHolder.docImageView.setImageBitmap(myBitmap)
                    }
                }
                // The click handler captures the index from bind time, and the listener receives
                // only that index, not the item.
                viewHolder.docImageView.setOnClickListener {
                    listener.onDocumentClicked(position)
                }
            }
        } catch (e: Exception) {
            // Every exception, including a failed cast, is passed to Lg.d and is not rethrown.
            Lg.d(e)
        }
    }

    /**
     * A single layout serves all three kinds of tile; the bind step alone tells them apart.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_upload_rx_doc, parent, false)
        return UploadRxDocsHolder(itemView)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The views are resolved once per holder and reused on every bind.
     */
    class UploadRxDocsHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        val docImageView: AppCompatImageView
        val selectedImageView: AppCompatImageView
        val wrapperLayout: ConstraintLayout
        val addImageView: AppCompatImageView
        val addTextView: CustomSexyTextView

        init {
            docImageView = itemView.findViewById(R.id.iv_doc)
            selectedImageView = itemView.findViewById(R.id.iv_selected)
            wrapperLayout = itemView.findViewById(R.id.cl_wrapper)
            addImageView = itemView.findViewById(R.id.iv_add)
            addTextView = itemView.findViewById(R.id.tv_add)
        }
    }

    /**
     * onAddDocumentClicked comes only from the "ADDITEM" tile, and onDocumentClicked comes from
     * every other tile.
     */
    interface DocumentItemInteractionListener {
        fun onAddDocumentClicked()
        fun onDocumentClicked(position: Int)
    }

}
