/*
 * Binds one card in the horizontal video strip: a preview image, a description with a fixed
 * typeface, and a tap target that passes the card's model to the shared ItemClickListener.
 * SubjectMatterExpertiseVideoAdapter supplies the listener and creates this holder only for the
 * horizontal video type.
 */
package com.quatevio.patients.app.subjectmatterexpertise.view.viewholder

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.LayoutRes
import com.quatevio.patients.R
import com.quatevio.patients.app.base.ItemClickListener
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView
import com.quatevio.patients.app.base.custombaseviews.FontUtils
import com.quatevio.patients.app.subjectmatterexpertise.base.BaseViewHolder
import com.quatevio.patients.app.subjectmatterexpertise.base.loadImage
import com.quatevio.patients.app.subjectmatterexpertise.model.BaseDataModel
import com.quatevio.patients.app.subjectmatterexpertise.model.SubjectMatterExpertiseVideoUIModel

class SubjectMatterExpertiseScrollableVideoViewHolder(parent: ViewGroup,
                                                      @LayoutRes layoutId: Int,
                                                      private val onItemClickListener: ItemClickListener<BaseDataModel>) :
        BaseViewHolder<SubjectMatterExpertiseVideoUIModel>(parent, layoutId) {

    override fun bind(dataModel: SubjectMatterExpertiseVideoUIModel, position: Int) {
        val smeVideoView = itemView
        // The preview is loaded only when a URL is present; otherwise the image view keeps
        // whatever it last showed.
        dataModel.previewImageUrl?.let {
            smeVideoView.findViewById<ImageView>(R.id.iv_sme_video)
            .loadImage(it)
        }
        smeVideoView.findViewById<CustomSexyTextView>(R.id.tv_sme_video_description).text = dataModel.description
        // The typeface is applied on every bind, using FontUtils.DEFAULT_FONT_STYLE and the item
        // view's context.
        smeVideoView.findViewById<CustomSexyTextView>(R.id.tv_sme_video_description)
        .setCustomTypeFace(FontUtils.DEFAULT_FONT_STYLE, smeVideoView.context)
        // A new listener replaces the previous one on each bind, so a tap always reports the model
        // bound most recently.
        smeVideoView.findViewById<FrameLayout>(R.id.frameLayoutSmeVideo).setOnClickListener {
            // adapterPosition is read when the tap happens, so it reflects the card's current
            // place in the adapter rather than the position passed to bind.
            onItemClickListener.onItemClick(dataModel, adapterPosition)
        }
    }
}
