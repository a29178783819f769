/*
 * Fetches the patient's saved addresses from the server in the background and stores them in the
 * local Room database. enqueue schedules a single run that needs a network connection. doWork
 * calls the API synchronously, turns each entry that has a location into an Address, bulk-inserts
 * the list and posts a FetchExpressAddressEvent. I/O failures, non-200 codes and a null message
 * list make WorkManager retry later.
 */
package com.quatevio.patients.app.workers

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.quatevio.patients.app.jobs.App
import com.quatevio.patients.app.jobs.events.FetchExpressAddressEvent
import com.quatevio.patients.app.room.Address
import com.quatevio.patients.app.room.AddressDao
import com.quatevio.patients.app.room.AddressDb
import com.quatevio.patients.app.screens.medicines.model.AddressMessage
import com.quatevio.patients.common.ApplicationValues
import com.quatevio.patients.common.Lg
import com.quatevio.patients.networkService.clients.DARetrofitClient
import java.io.IOException
import kotlin.jvm.JvmStatic

class FetchAddressWorker(context: Context, params: WorkerParameters) :
    Worker(context, params) {
    companion object {
        @JvmStatic
        fun enqueue() {
            val constraints =
                Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

            // the companion's class name serves as both tag and unique work name
            val workRequest =
                OneTimeWorkRequest.Builder(FetchAddressWorker::class.java).setConstraints(constraints)
                    .addTag(javaClass.name).build()
            // With KEEP, a request made while a fetch is already queued or running is dropped
            // instead of starting a second one.
            WorkManager.getInstance(ApplicationValues.appContext).enqueueUniqueWork(
                javaClass.name, ExistingWorkPolicy.KEEP, workRequest
            )
        }
    }

    override fun doWork(): Result {
        val body = try {
            DARetrofitClient.getService().fetchAllAddress(
                ApplicationValues.patient.patId
            ).execute()
        } catch (e: IOException) {
            Lg.d(e)
            return Result.retry()
        }
        if (body.code() == 200) {
            val resp: AddressMessage? = body.body()
            // A null body or message is retried, while an empty list counts as success and leaves
            // the database and event bus untouched.
            if (resp?.message == null) return Result.retry() else if (resp.message.isNotEmpty()) {
                val addresses: MutableList<Address> = ArrayList()
                for (addr in resp.message) {
                    try {
                        // Entries without a location are skipped. Any exception while building one
                        // entry, such as a null coordinate list failing the Number cast, drops
                        // only that entry.
                        if (addr?.location == null) continue
                        // The coordinates are passed in reverse list order, element 1 before
                        // element 0.
                        addresses.add(
                            Address(
                                addr.id.toLong(),
                                addr.pincode,
                                addr.addressLine,
                                addr.city,
                                addr.state,
                                addr.landmark,
                                addr.tag,
                                (addr.location.coordinates?.get(1)
                                        as Number).toDouble(),
                                (addr.location.coordinates?.get(0)
                                        as Number).toDouble()
                            )
                        )
                    } catch (e: Exception) {
                        Lg.d(e)
                    }
                }
                val dao: AddressDao? =
                    AddressDb.buildDatabase(ApplicationValues.appContext)?.getAddressDao()
                // If the database or DAO is null nothing is stored, yet the event is still posted.
                dao?.insertAll(addresses)
                App.getEventBus().post(FetchExpressAddressEvent(true, true))
            } else {
                return Result.success()
            }
            return Result.success()
        }
        return Result.retry()
    }

}
