/*
 * Supplies a subscribe-time callback that receives the Disposable and does nothing with it.
 */
package com.quatevio.patients.maps.viewModel

import io.reactivex.disposables.Disposable

private object LiveTrackingStarted : (Disposable) -> Unit {

    override fun invoke(disposable: Disposable) {
    }
}
