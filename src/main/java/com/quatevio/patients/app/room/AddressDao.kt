/*
 * Room access to Address rows. getAll returns the highest ids first and getById returns null when
 * no row matches. A plain insert aborts on a duplicate id, while insertAll replaces existing rows.
 */
package com.quatevio.patients.app.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface AddressDao {
    @Query("SELECT * FROM address ORDER BY id DESC")
    fun getAll(): List<Address>
    @Insert
    fun insert(address: Address)
    @Delete
    fun delete(address: Address)
    @Update
    fun update(address: Address)
    @Query("SELECT * FROM address WHERE id = :id")
    fun getById(id: Long): Address?
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(addresses: List<Address>)
}
