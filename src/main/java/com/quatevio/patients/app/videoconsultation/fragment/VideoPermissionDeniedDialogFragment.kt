/*
 * Shows the dialog telling the user that video permissions were denied and offering to open
 * settings. The host context must implement VideoConsultationDialogListener, and the argument type
 * must be TYPE_GRANT_PERMISSION_GO_TO_SETTINGS or onCreateView throws. After inflation,
 * onViewCreated fills the description from GlobalExperimentController and wires both buttons to
 * onClick, which forwards each tap to the listener. Views are found through a cache that is
 * emptied when the view is destroyed.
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
import androidx.fragment.app.DialogFragment
import com.quatevio.patients.R
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView
import com.quatevio.patients.app.videoconsultation.callbacks.VideoConsultationDialogListener
import com.quatevio.patients.common.podcontroller.GlobalExperimentController

class VideoPermissionDeniedDialogFragment: DialogFragment(), View.OnClickListener{
    private var listener: VideoConsultationDialogListener? = null
    private val viewCache: MutableMap<Int, View> = mutableMapOf()
    private var dialogType : Int = VideoPermissionDialogTypes.TYPE_NONE.ordinal

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = try {
            context as VideoConsultationDialogListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$activity must implement PermissionCallBack")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            dialogType = bundle.getInt("PREF_VIDEO_PERMISSION_DIALOG_TYPE")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Only the go-to-settings type has a layout here, and any other ordinal throws
        // IllegalArgumentException.
        if(dialogType == VideoPermissionDialogTypes.TYPE_GRANT_PERMISSION_GO_TO_SETTINGS.ordinal) {
            makeBackgroundTransparent()
            return inflater.inflate(R.layout.layout_video_consultation_permission_denied_goto_settings_type, null)
        }else{
            throw IllegalArgumentException("Could not find the view to inflate")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(activity!!, theme) {
            @Deprecated("Deprecated in Java")
            override fun onBackPressed() {
                dismiss()
            }
        }
    }

    private fun makeBackgroundTransparent() {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Clearing the cache keeps views from a destroyed hierarchy from being returned once the view
     * is recreated.
     */
    open override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    open override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (getCachedView(R.id.tv_video_permissions_description) as CustomSexyTextView).text = GlobalExperimentController.getVideoPermissionText().replace("\"", "")
        setClickListeners()
    }

    private fun setClickListeners() {
        (getCachedView(R.id.tv_video_permissions_button_go_to_settings) as CustomSexyTextView).setOnClickListener(this)
        (getCachedView(R.id.tv_video_permissions_button_got_to_settings_deny) as CustomSexyTextView).setOnClickListener(this)
    }

    /**
     * Taps on other views are ignored, and after onDetach the null listener turns taps into
     * no-ops.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_video_permissions_button_go_to_settings -> {
                listener?.onGoToSettingsClicked()
            }

            R.id.tv_video_permissions_button_got_to_settings_deny -> {
                // Passes the go-to-settings type so the host can tell which dialog the deny came
                // from.
                listener?.onDenyClicked(VideoPermissionDialogTypes.TYPE_GRANT_PERMISSION_GO_TO_SETTINGS)
            }
        }
    }

    /**
     * Returns the cached view for an id or looks it up in the fragment's view and caches it. A
     * null result, when there is no view yet or the id is absent, is not cached, so the next call
     * searches again.
     */
    fun getCachedView(key : Int): View? {
        var outView = viewCache[key]
        if (outView == null) {
            outView = view?.findViewById(key)
            if (outView != null) {
                viewCache[key] = outView
            }
        }
        return outView
    }

    fun clearViewCache() {
        viewCache.clear()    }

    companion object{
        private val TAG = VideoPermissionDeniedDialogFragment :: class.java.simpleName
    }
}
