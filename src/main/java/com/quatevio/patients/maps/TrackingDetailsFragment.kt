/*
 * Declares a fragment whose only override just defers to the superclass.
 */
package com.quatevio.patients.maps

import androidx.fragment.app.Fragment

class TrackingDetailsFragment : Fragment() {

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
