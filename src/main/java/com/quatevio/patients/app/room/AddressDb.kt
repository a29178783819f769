/*
 * Room database holding only the Address table, reached through a lazily built, process-wide
 * singleton. buildDatabase reads the volatile field without a lock, then builds the database
 * inside the lock only if the field is still null, using the application context so no Activity is
 * kept alive.
 */
package com.quatevio.patients.app.room

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import kotlin.jvm.JvmStatic

@Database(entities = [Address::class], version = 1)
abstract class AddressDb : RoomDatabase() {
    abstract fun getAddressDao(): AddressDao?

    companion object {
        private val databaseName: String = "address.db"
        @Volatile
        private var instance: AddressDb? = null

        @JvmStatic
        fun buildDatabase(context: Context): AddressDb {
            if (instance == null) {
                synchronized(AddressDb::class) {
                    instance = instance ?: Room.databaseBuilder(
                        context.applicationContext,
                        AddressDb::class.java,
                        databaseName
                    )
                        .build()
                }
            }
            return instance!!
        }
    }
}
