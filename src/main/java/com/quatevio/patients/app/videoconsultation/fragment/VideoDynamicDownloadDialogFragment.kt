/*
 * Shows a dialog with a transparent background that holds the package download progress layout,
 * and no other layout. The host context must implement VideoConsultationDialogListener, which is
 * checked in onAttach. onCreate reads the dialog type from the arguments, and onCreateView uses it
 * to decide between inflating the layout and throwing.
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
import com.quatevio.patients.app.videoconsultation.callbacks.VideoConsultationDialogListener

class VideoDynamicDownloadDialogFragment: DialogFragment(){
    private var listener: VideoConsultationDialogListener? = null
    private val viewCache: MutableMap<Int, View> = mutableMapOf()
    /**
     * Holds a VideoPermissionDialogTypes ordinal and keeps TYPE_NONE's ordinal only when the
     * fragment has no arguments.
     */
    private var dialogType : Int = VideoPermissionDialogTypes.TYPE_NONE.ordinal

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time when the host context does not implement the listener.
        listener = try {
            context as VideoConsultationDialogListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$activity must implement PermissionCallBack")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getInt returns 0 when the key is missing, so a bundle without it yields ordinal
        // 0.
        arguments?.let { bundle ->
            dialogType = bundle.getInt("PREF_VIDEO_PERMISSION_DIALOG_TYPE")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Only the downloading-package type has a layout here, and any other ordinal, including
        // TYPE_NONE, throws.
        if(dialogType == VideoPermissionDialogTypes.TYPE_DOWNLOADING_PACKAGE.ordinal) {
            // DialogFragment builds the dialog in onCreateDialog before onCreateView, so its
            // window already exists and can be made transparent.
            makeBackgroundTransparent()
            return inflater.inflate(R.layout.layout_dynamic_package_downloading_progress, null)
        }else{
            throw IllegalArgumentException("Could not find the view to inflate")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back press only dismisses the dialog and makes no listener callback.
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

    open override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    open override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    fun clearViewCache() {
        viewCache.clear()    }

    companion object{
        private val TAG = VideoDynamicDownloadDialogFragment :: class.java.simpleName
    }
}
