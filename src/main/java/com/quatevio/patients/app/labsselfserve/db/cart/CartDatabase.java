/*
 * Provides one process-wide Room database named "labcart" and exposes its cart queries through the
 * abstract cartDao method.
 */
package com.quatevio.patients.app.labsselfserve.db.cart;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class CartDatabase extends RoomDatabase {
    private static final String TAG = RoomDatabase.class.getSimpleName();
    private static final Object LOCK = new Object();
    public abstract CartDao cartDao();

    /**
     * The field is volatile so that a thread reading a non-null value also sees the fully built
     * database.
     */
    private static volatile CartDatabase instance;

    public static CartDatabase getInstance(Context context) {

        // The unlocked check skips locking once the database is built. The second check inside the
        // lock stops two threads that both saw null from building two databases.
        if (instance == null) {

            synchronized (LOCK) {
                if (instance == null) {
                    // Using the application context keeps the database from holding an Activity,
                    // and allowMainThreadQueries lets the DAO's blocking calls run on the UI
                    // thread.
                    instance = Room
                            .databaseBuilder(context.getApplicationContext(), CartDatabase.class, "labcart")
                            .allowMainThreadQueries().build();
                }
            }

        }
        return instance;
    }
}
