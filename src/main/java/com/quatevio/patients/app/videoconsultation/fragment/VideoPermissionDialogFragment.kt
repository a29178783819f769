/*
 * Shows a dialog that either asks the user to grant the permissions a consultation needs or lists
 * which of them were denied. newInstance puts the dialog type, each permission status and the
 * permission type into the arguments and stores a back-press listener. onCreate reads those
 * arguments back. onCreateView inflates one shared layout, and onViewCreated fills its icon and
 * description before wiring the Allow and Deny buttons. Button clicks report currentDialogType to
 * the host's VideoConsultationDialogListener. A back press dismisses the dialog and then notifies
 * the listener held in the companion object, which every instance shares.
 */
package com.quatevio.patients.app.videoconsultation.fragment

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import com.quatevio.patients.R
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView
import com.quatevio.patients.app.videoconsultation.callbacks.DialogBackPressedListener
import com.quatevio.patients.app.videoconsultation.callbacks.VideoConsultationDialogListener
import com.quatevio.patients.common.Lg
import com.quatevio.patients.common.podcontroller.GlobalExperimentController

class VideoPermissionDialogFragment : DialogFragment(), View.OnClickListener {
    /**
     * These are the status values the permission extras are compared against. A status of 2 adds
     * that permission's name to the denied message, and 0 counts as granted. Bundle.getInt returns
     * 0 for a missing key, so a status that was never passed is treated as granted.
     */
    private val deniedStatus = 2
    private var grantedStatus = 0
    private var permissionType: Int? = null
    private var microphonePermissionStatus: Int? = null
    private var cameraPermissionStatus: Int? = null
    private var storagePermissionStatus: Int? = null
    /**
     * Holds a VideoPermissionDialogTypes ordinal from the arguments. Its default and a missing key
     * both give TYPE_NONE (ordinal 0), and onCreateView throws for that value.
     */
    private var dialogType = VideoPermissionDialogTypes.TYPE_NONE.ordinal
    private var permissionMessage: String? = null
    private var listener: VideoConsultationDialogListener? = null
    /**
     * Enum form of dialogType, set in onViewCreated and sent with every Allow or Deny click. It
     * stays TYPE_NONE until onViewCreated runs.
     */
    private var currentDialogType: VideoPermissionDialogTypes = VideoPermissionDialogTypes.TYPE_NONE

    private fun bindClickListeners() {
        requireView().findViewById<CustomSexyTextView>(R.id.tv_video_permissions_button_allow).setOnClickListener(this)
        requireView().findViewById<CustomSexyTextView>(R.id.tv_video_permissions_button_deny).setOnClickListener(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement VideoConsultationDialogListener. Any other context fails
        // the cast, and the exception is rethrown with the host's name, so attaching fails at once
        // instead of clicks being dropped later.
        try {
            listener = context as VideoConsultationDialogListener?
        } catch (e: ClassCastException) {
            throw ClassCastException(activity.toString() + " must implement PermissionCallBack")
        }
    }

    override fun onClick(v: View?) {
        // Only the two buttons are handled. The listener is null after onDetach, so a click that
        // arrives late does nothing.
        when (v?.id) {
            R.id.tv_video_permissions_button_deny -> listener?.onDenyClicked(currentDialogType)
            R.id.tv_video_permissions_button_allow -> listener?.onAllowClicked(currentDialogType)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These keys must match the ones written in newInstance.
        val bundle = this.arguments
        if (bundle != null) {
            dialogType = bundle.getInt("PREF_VIDEO_PERMISSION_DIALOG_TYPE")
            microphonePermissionStatus = bundle.getInt("EXTRA_MICROPHONE_PERMISSION_STATUS")
            cameraPermissionStatus = bundle.getInt("EXTRA_CAMERA_PERMISSION_STATUS")
            permissionType = bundle.getInt("EXTRA_PERMISSION_TYPE")
            storagePermissionStatus = bundle.getInt("EXTRA_STORAGE_PERMISSION_STATUS")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?): View? {
        var view: View? = null
        when (dialogType) {
            // Both grant types share one layout. Any other ordinal leaves view null, and the throw
            // below fires. Inflating with a null root ignores any layout params the parent would
            // supply.
            VideoPermissionDialogTypes.TYPE_GRANT_PERMISSIONS.ordinal, VideoPermissionDialogTypes.TYPE_GRANT_PERSMISSION_DENIED.ordinal -> {
                setTransparentBackground()
                view = inflater.inflate(R.layout.layout_video_permission_needed_type, null)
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
        when (dialogType) {
            VideoPermissionDialogTypes.TYPE_GRANT_PERMISSIONS.ordinal -> {
                currentDialogType = VideoPermissionDialogTypes.TYPE_GRANT_PERMISSIONS
                // The permission type picks the icon and the remote description, with double
                // quotes removed. Any ordinal other than audio or video keeps the layout's
                // defaults.
                when (permissionType) {
                    PermissionType.TYPE_AUDIO.ordinal -> {
                        requireView().findViewById<AppCompatImageView>(R.id.iv_video_consultation_icon).setImageResource(R.drawable
                                .ic_voip_consultation_permission_icon)
                        requireView().findViewById<CustomSexyTextView>(R.id.tv_video_permissions_description).text = GlobalExperimentController.getVoipPermissionDescription().replace("\"", "")
                    }
                    PermissionType.TYPE_VIDEO.ordinal -> {
                        requireView().findViewById<AppCompatImageView>(R.id.iv_video_consultation_icon).setImageResource(R.drawable
                                .ic_video_consultation_permission_icon)
                        requireView().findViewById<CustomSexyTextView>(R.id.tv_video_permissions_description).text = GlobalExperimentController.getVideoPermissionText().replace("\"", "")
                    }
                }
            }
            VideoPermissionDialogTypes.TYPE_GRANT_PERSMISSION_DENIED.ordinal -> {
                currentDialogType = VideoPermissionDialogTypes.TYPE_GRANT_PERSMISSION_DENIED
                // Denied names are appended in a fixed order: camera, storage, microphone. Each
                // name after the first is preceded by " and ". Example: camera = 2, storage = 0,
                // microphone = 2 gives base + " " + camera + " and " + microphone.
                permissionMessage = GlobalExperimentController.getVideoPermissionDeniedText().replace("\"", "")
                var cameraDenied = false
                var storageDenied = false
                if (cameraPermissionStatus == deniedStatus) {
                    permissionMessage += " " + getString(R.string.text_camera_permission)
                    cameraDenied = true;
                }
                if (storagePermissionStatus == deniedStatus) {
                    storageDenied = true;
                    if (cameraDenied) {
                        permissionMessage += " and " + getString(R.string.text_storage_permission)
                    } else {
                        permissionMessage += " " + getString(R.string.text_storage_permission)
                    }
                }
                if (microphonePermissionStatus == deniedStatus) {
                    if (storageDenied || cameraDenied) {
                        permissionMessage += " and " + getString(R.string.text_microphone_permission)
                    } else {
                        permissionMessage += " " + getString(R.string.text_microphone_permission)
                    }
                }
                when (permissionType) {
                    PermissionType.TYPE_AUDIO.ordinal -> {
                        try {
                            // Every "video" in the assembled message, including the base text,
                            // becomes "audio". A failure is logged, and the message is kept as it
                            // was.
                            permissionMessage = permissionMessage!!.replace("video", "audio")
                        } catch (e: Exception) {
                            Lg.logException(e)
                        }
                        // The extra text is added only when both statuses equal 0. A status that
                        // is neither 0 nor 2 is not named above and does not count as granted
                        // here.
                        if (microphonePermissionStatus == grantedStatus && storagePermissionStatus == grantedStatus) {
                            permissionMessage += " " + getString(R.string.text_microphone_storage_permission)
                        }
                    }
                    PermissionType.TYPE_VIDEO.ordinal -> {
                        // For video, all three statuses must equal 0 before the combined text is
                        // added.
                        if (microphonePermissionStatus == grantedStatus && storagePermissionStatus == grantedStatus && cameraPermissionStatus == grantedStatus) {
                            permissionMessage += " " + getString(R.string.text_camera_microphone_and_storage_permission)
                        }
                    }
                }
                // The message is parsed as HTML so markup in the remote or resource strings
                // renders. This branch always assigns permissionMessage above, so the non-null
                // assertion holds.
                requireView().findViewById<CustomSexyTextView>(R.id.tv_video_permissions_description).text = HtmlCompat.fromHtml(permissionMessage!!, HtmlCompat.FROM_HTML_MODE_LEGACY)
            }
        }
        // Runs after the texts are set, for whichever grant type produced the view.
        bindClickListeners()
    }

    private fun setTransparentBackground() {
        // Null-checks both the dialog and its window, so this does nothing when either is absent.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity!! throws if the fragment is not attached. A back press dismisses first and then
        // calls the shared companion listener with 1. With no listener set, it only dismisses.
        return object : Dialog(activity!!, theme) {
            override fun onBackPressed() {
                dismiss()
                dialogBackPressedListener?.onDialogBackPressed(1)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private val tag = VideoPermissionDialogFragment::class.java.simpleName
        /**
         * Kept in the companion, so one listener serves every instance and each newInstance call
         * replaces it. Nothing clears it when a dialog closes.
         */
        private var dialogBackPressedListener: DialogBackPressedListener? = null

        fun newInstance(dialogType: Int, microphonePermissionStatus: Int, cameraPermissionStatus: Int,
                storagePermissionStatus: Int, permissionType: Int, dialogBackPressedListener: DialogBackPressedListener): VideoPermissionDialogFragment {
            val bundle = Bundle().apply {
                putInt("PREF_VIDEO_PERMISSION_DIALOG_TYPE", dialogType)
                putInt("EXTRA_MICROPHONE_PERMISSION_STATUS", microphonePermissionStatus)
                putInt("EXTRA_CAMERA_PERMISSION_STATUS", cameraPermissionStatus)
                putInt("EXTRA_PERMISSION_TYPE", permissionType)
                putInt("EXTRA_STORAGE_PERMISSION_STATUS", storagePermissionStatus)
            }
            // The listener goes into the companion after the arguments are set. The fragment
            // instance never holds its own reference to it.
            return VideoPermissionDialogFragment().apply { arguments = bundle }.also { setDialogBackPressedListener(dialogBackPressedListener) }
        }

        fun setDialogBackPressedListener(dialogBackPressedListener: DialogBackPressedListener?) {
            this.dialogBackPressedListener = dialogBackPressedListener
        }


        fun getDialogBackPressedListener(): DialogBackPressedListener? {
            return dialogBackPressedListener
        }

        fun getTag(): String {
            return tag
        }

    }
}
