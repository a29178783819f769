/*
 * Single access point for stored addresses. init must run once with a Context before getInstance
 * returns anything but null, and each method then works through the helper's cached DAO. Archiving
 * sets a flag and writes the row back, and getAllAddress hides flagged rows. Failures are printed
 * or logged, then turned into a null or partial result instead of being thrown.
 */
package com.quatevio.patients.app.ormlight;

import android.content.Context;

import com.quatevio.patients.app.objects.Address;
import com.quatevio.patients.common.Lg;

import java.sql.SQLException;
import java.util.ArrayList;

public class AddressDatabaseManager {

	private AddressDatabaseHelper helper;
	private static AddressDatabaseManager instance;

	/**
	 * Later calls are ignored, so the helper keeps the first Context passed in.
	 */
	public static void init(Context ctx) {
		if (null == instance) {
			instance = new AddressDatabaseManager(ctx);
		}
	}

	public static AddressDatabaseManager getInstance() {
		return instance;
	}

	private AddressDatabaseManager(Context ctx) {
		helper = new AddressDatabaseHelper(ctx);
	}

	private AddressDatabaseHelper getHelper() {
		return helper;
	}

	public void flushTable() {
		getHelper().dropAddressTable();
	}

	public Address getAddressByServerKey(String serverKey) {
		Address thing = null;
		if (serverKey != null) {
			try {
				// A key with no match makes get(0) throw, which is caught and yields null; with
				// several matches, the first row returned wins.
				thing = getHelper().getThingDao().queryForEq("serverKey", serverKey).get(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return thing;
	}

    public Address getAddressByLocalId(int DbId) {
        Address thing = null;
        try {
            thing = getHelper().getThingDao().queryForEq("localId", DbId).get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return thing;
    }

	public Address addAddress(Address address) {
        try {
            getHelper().getThingDao().createOrUpdate(address);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return address;
    }

	/**
	 * Sets archive to "1" and saves the row, so getAllAddress no longer lists it even though it
	 * stays in the table.
	 */
	public void archiveAddress(Address address) {
		address.setArchive("1");
		addAddress(address);
	}

	/**
	 * Deletes every stored row, archived or not, by loading them all and passing the list to
	 * delete.
	 */
	public void archiveAllAddress() {
		try {
			ArrayList<Address> addressList = new ArrayList<>();
			addressList.addAll(getHelper().getThingDao().queryForAll());
			getHelper().getThingDao().delete(addressList);
		} catch (Exception e) {
			Lg.d(e);
		}
	}

	public ArrayList<Address> getAllAddress() {

		ArrayList<Address> newAddressList = null;
		try {
			newAddressList = new ArrayList<>();
			ArrayList<Address> addressList = new ArrayList<>();
			addressList.addAll(getHelper().getThingDao().queryForAll());
			if (!addressList.isEmpty()) {
				for (Address address : addressList) {
					if (!address.getArchive().equalsIgnoreCase("1")) {
						newAddressList.add(address);
					}
				}
			}
		} catch (Exception e) {
			Lg.d(e);
		}
		return newAddressList;
	}

}
