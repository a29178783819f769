/*
 * Lets the user choose a phone or a video consultation and then confirm the choice. Its arguments
 * carry only a dialog type, and only SELECT_YOUR_CONSULATATION_TYPE produces a view. onViewCreated
 * binds the clicks, and may preselect video through remote config. Tapping a card records the
 * matching PermissionType and restyles both cards so only that card looks chosen. Confirm passes
 * the recorded type to a listener, which is supplied only through
 * setVideoConsultationDialogListener and not taken from the host context.
 */
package com.quatevio.patients.app.videoconsultation.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.quatevio.patients.R
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView
import com.quatevio.patients.app.videoconsultation.callbacks.VideoConsultationDialogListener
import com.quatevio.patients.common.ApplicationValues

class VideoSelectConsultationDialogFragment : DialogFragment(), View.OnClickListener {

    private var dialogType = VideoPermissionDialogTypes.TYPE_NONE.ordinal
    /**
     * Starts as TYPE_NONE, so pressing confirm before choosing a card reports TYPE_NONE.
     */
    private var selectedPermissionType = PermissionType.TYPE_NONE

    /**
     * Set only by setVideoConsultationDialogListener and cleared in onDetach. Until it is set,
     * confirm clicks do nothing.
     */
    private var listener: VideoConsultationDialogListener? = null

    private fun bindClickListeners() {
        requireView().findViewById<CardView>(R.id.iv_phone_consultation).setOnClickListener(this)
        requireView().findViewById<CardView>(R.id.iv_video_consultation).setOnClickListener(this)
        requireView().findViewById<CustomSexyTextView>(R.id.tv_video_permissions_confirm)
                .setOnClickListener(this)
        // When the remote config flag is on, video is preselected. isPressed is forced to true
        // first because onClick acts only on a card that reports pressed. performClick then runs
        // the video branch, which works only because the card listeners were just attached.
        if (ApplicationValues.remoteConfig.getBoolean("VIDEO_AUTO_SELECT_FLAG")) {
            requireView().findViewById<CardView>(R.id.iv_video_consultation).isPressed=true
            requireView().findViewById<CardView>(R.id.iv_video_consultation).performClick()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_phone_consultation -> {
                // This guard means a click without the pressed state changes nothing. Each branch
                // sets both checks, both card colours and both icons, so exactly one option ever
                // looks selected.
                if (requireView().findViewById<CardView>(R.id.iv_phone_consultation).isPressed) {
                    selectedPermissionType = PermissionType.TYPE_AUDIO
                    requireView().findViewById<ImageView>(R.id.audio_check)
                            .setImageResource(R.drawable.ic_circle_checked_green)
                    requireView().findViewById<ImageView>(R.id.video_check)
                            .setImageResource(R.drawable.ic_circle_gray)
                    requireView().findViewById<CardView>(R.id.iv_phone_consultation)
                            .setCardBackgroundColor(resources.getColor(R.color.green_selected))
                    requireView().findViewById<CardView>(R.id.iv_video_consultation)
                            .setCardBackgroundColor(resources.getColor(R.color.white))
                    requireView().findViewById<AppCompatImageView>(R.id.audio_iv)
                            .setImageResource(R.drawable.ic_phone_consult_checked_new)
                    requireView().findViewById<AppCompatImageView>(R.id.video_iv)
                            .setImageResource(R.drawable.ic_video_consult_unchecked_new)
                    // Both branches give the confirm button the same drawable. If the fragment has
                    // no context, context?.let yields null and the background is cleared.
                    requireView().findViewById<CustomSexyTextView>(R.id.tv_video_permissions_confirm).background = context?.let { ContextCompat.getDrawable(it,R.drawable.background_video_consult_permission_button) }
                }
            }
            R.id.iv_video_consultation -> {
                if (requireView().findViewById<CardView>(R.id.iv_video_consultation).isPressed) {
                    selectedPermissionType = PermissionType.TYPE_VIDEO
                    requireView().findViewById<ImageView>(R.id.audio_check)
                            .setImageResource(R.drawable.ic_circle_gray)
                    requireView().findViewById<ImageView>(R.id.video_check)
                            .setImageResource(R.drawable.ic_circle_checked_green)
                    requireView().findViewById<CardView>(R.id.iv_phone_consultation)
                            .setCardBackgroundColor(resources.getColor(R.color.white))
                    requireView().findViewById<CardView>(R.id.iv_video_consultation)
                            .setCardBackgroundColor(resources.getColor(R.color.green_selected))
                    requireView().findViewById<AppCompatImageView>(R.id.audio_iv)
                            .setImageResource(R.drawable.ic_phone_consult_unselected_new)
                    requireView().findViewById<AppCompatImageView>(R.id.video_iv)
                            .setImageResource(R.drawable.ic_video_consult_checked_new)
                    requireView().findViewById<CustomSexyTextView>(R.id.tv_video_permissions_confirm).background = context?.let { ContextCompat.getDrawable(it,R.drawable.background_video_consult_permission_button) }

                }
            }
            R.id.tv_video_permissions_confirm -> {
                // Sends the current selection, which can still be TYPE_NONE. This does not dismiss
                // the dialog.
                listener?.onConfirmPermissionClicked(selectedPermissionType)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = this.arguments
        if (bundle != null) {
            // A missing key gives 0, the TYPE_NONE ordinal, which makes onCreateView throw.
            dialogType = bundle.getInt("PREF_VIDEO_PERMISSION_DIALOG_TYPE")
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var view: View? = null
        when (dialogType) {
            // Only the selection type inflates a view. Any other ordinal reaches the throw below.
            VideoPermissionDialogTypes.SELECT_YOUR_CONSULATATION_TYPE.ordinal -> {
                setTransparentBackground()
                view = inflater.inflate(R.layout.layout_video_permissions_select_consultation_type, null)
            }
        }
        return view ?: throw IllegalArgumentException("Could not find the view to inflate")
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()

    }
    companion object {
        private val tag = VideoSelectConsultationDialogFragment::class.java.simpleName
        fun newInstance(dialogType: Int): VideoSelectConsultationDialogFragment {
            val bundle = Bundle()
            bundle.putInt("PREF_VIDEO_PERMISSION_DIALOG_TYPE", dialogType)
            val videoSelectConsultationDialogFragment = VideoSelectConsultationDialogFragment()
            videoSelectConsultationDialogFragment.arguments = bundle
            return videoSelectConsultationDialogFragment
        }

        fun getTag(): String {
            return tag
        }

    }

    private fun setTransparentBackground() {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Whoever shows the dialog must call this, because onAttach is not overridden to obtain a
     * listener.
     */
    fun setVideoConsultationDialogListener(videoConsultationDialogListener: VideoConsultationDialogListener){
        this.listener = videoConsultationDialogListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): android.app.Dialog {
        return object : android.app.Dialog(activity!!, theme) {
            /**
             * A back press only dismisses the dialog. Unlike the permission dialog, no listener is
             * told about it.
             */
            override fun onBackPressed() {
                dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
