/*
 * Stores sync events in a local database through an ORM DAO owned by one shared instance. `init`
 * must run before `getInstance` returns anything but null. Callers add events singly or in
 * batches, query them by attempt count, type and status, reset failed ones for retry, and delete
 * them once handled. Apart from `flushTable`, each method that touches the database catches its
 * own exceptions and logs them, returning an empty list, zero, false or -1 instead of throwing.
 */
package com.quatevio.patients.app.ormlight;

import android.content.Context;
import android.text.TextUtils;

import com.quatevio.patients.app.objects.SyncEvent;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.google.gson.Gson;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SyncEventDatabaseManager {

	/**
	 * Created once in the private constructor and used for every DAO call.
	 */
	private SyncEventDatabaseHelper helper;
	/**
	 * Stays null until `init` is called.
	 */
	private static SyncEventDatabaseManager instance;

	private  SyncEventDatabaseManager(Context context){
		helper=new SyncEventDatabaseHelper(context);
	}

	/**
	 * Only the first call creates the manager; later calls ignore the context they pass.
	 */
	public static void init(Context context){
		if(instance==null){
			instance=new SyncEventDatabaseManager(context);
		}
	}

	public static SyncEventDatabaseManager getInstance() {
		return instance;
	}

	private SyncEventDatabaseHelper getHelper(){
		return helper;
	}

    /**
     * `createOrUpdate` inserts a new row or overwrites the row with the same id.
     * `updateIncrementNumberAndSendStatusNotSent` relies on this to save its changes.
     */
    public void addSyncEvent(final SyncEvent syncEvent){

	    try {
	    	getHelper().getThingDao().createOrUpdate(syncEvent);
		    new StringBuilder().append("Type : ").append(syncEvent.getType()).append(" Data :").append(syncEvent.getData());
	    }catch (SQLException e){
		    e.printStackTrace();
		    Lg.d(e);
	    }
    }

	public void addBulkSyncEvent(final List<SyncEvent> syncEvents) {
		try {
			// The loop runs as one DAO batch. Each event has its own try, so one bad row is logged
			// and the remaining events are still written.
			getHelper().getThingDao().callBatchTasks(new Callable<Void>() {
				public Void call() throws Exception {
					for (SyncEvent event : syncEvents) {
						try {
							// Skips events whose data is null, empty or the empty JSON object
							// "{}".
							if(!TextUtils.isEmpty(event.getData()) && !event.getData().equalsIgnoreCase("{}")){
								getHelper().getThingDao().createOrUpdate(event);
							}
						} catch (Exception e) {
							e.printStackTrace();
							Lg.d(e);
						}
					}
					return null;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			Lg.d(e);
		}
	}

	public void flushTable(){
		// Unlike the other methods, this passes any failure from the helper straight to the
		// caller.
		getHelper().dropSyncEventTable();
	}

	public void updateIncrementNumberAndSendStatusNotSent(int id) {
		try {
			// If no row has this id, the method does nothing.
			SyncEvent syncEvent = getHelper().getThingDao().queryBuilder().where().idEq(id).queryForFirst();
			if(syncEvent != null) {
				// The event is marked "notSent" and re-saved through `addSyncEvent`, so it
				// overwrites its own row.
				syncEvent.incrementAttemptNumber();
				syncEvent.setStatus("notSent");
				addSyncEvent(syncEvent);
			}
		} catch (Exception e) {
			Lg.d(e);
			e.printStackTrace();
		}
	}

	public List<SyncEvent> getAllValidEvents(){
		List<SyncEvent> events = new ArrayList<>();

		try {
			// Returns at most 10 rows by default, or 30 when the remote "EVENTS_VIA_MQTT" flag is
			// on.
			long limit = 10L;
			if(ApplicationValues.remoteConfig.getBoolean("EVENTS_VIA_MQTT"))
				limit =30L;
			// BETWEEN is inclusive, so rows with 0 to 5 attempts qualify. Rows must also have type
			// "event" and a status other than "fail".
			events = getHelper().getThingDao().queryBuilder()
					.limit(limit).where()
					.between("attemptNumber", 0, 5).and()
					.eq("type", "event").and()
					.ne("status", "fail")
					.query();
		} catch (Exception e) {
			e.printStackTrace();
			Lg.d(e);
		}

		return events;
	}

	public List<SyncEvent> getAllServiceEvents(){
		List<SyncEvent> events = new ArrayList<>();

		try {
			// This is the complement of `getAllValidEvents` by type: it has no row limit and takes
			// every type except "event".
			events = getHelper().getThingDao().queryBuilder()
					.where()
					.between("attemptNumber", 0, 5).and()
					.ne("type", "event").and()
					.ne("status", "fail")
					.query();
		} catch (Exception e) {
			e.printStackTrace();
			Lg.d(e);
		}

		return events;
	}

    public long getValidEventsCount(){
	    long count = 0;

	    try {
		    // Counts all rows with at most 3 attempts, with no filter on type or status.
		    count = getHelper().getThingDao().queryBuilder()
				    .where()
				    .le("attemptNumber", 3).
						    countOf();
	    } catch (SQLException e) {
		    e.printStackTrace();
		    Lg.d(e);
	    }

		return count;
    }

    public int getCountOfPendingSyncEvents(){
		long count = 0;
		try {
			// Counts rows marked "sendingViaMqtt" with 0 to 5 attempts. The long count is narrowed
			// to int.
			count = getHelper().getThingDao().queryBuilder().where()
					.eq("status", "sendingViaMqtt").
							and().
							between("attemptNumber", 0, 5).
							countOf();
		} catch (Exception e) {
			Lg.d(e);
			return 0;
		}
		return (int) count;
	}

    public boolean areSyncEventsPending() {
		boolean doesExist = false;

		long count = 0;
		try {
			// Status is not checked here, so rows marked "fail" with 5 or fewer attempts still
			// make this return true.
			count = getHelper().getThingDao().queryBuilder()
					.where().between("attemptNumber", 0, 5).
							and().
							eq("type", "event").
							countOf();
			if(count > 0) {
				doesExist = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Lg.d(e);
		}
		return doesExist;
	}

    public void deleteSyncEvent(SyncEvent syncEvent){
    	try {
    		Gson gson = new Gson();
		    new StringBuilder().append("Deleting -->").append(gson.toJson(syncEvent));
    		getHelper().getThingDao().delete(syncEvent);
		} catch (Exception e) {
			e.printStackTrace();
			Lg.d(e);
		}
    }


	public void deleteSyncEventById(int id) {
		try {
			// An id with no matching row deletes nothing.
			getHelper().getThingDao().deleteById(id);
		} catch (Exception e) {
			Lg.d(e);
			e.printStackTrace();
		}
	}

	public long getNumberOfEvents(){
		try {
			// Both branches apply the same filter. The old-count flag loads the matching rows and
			// takes the list size, while the default asks the database for a count.
			if(ApplicationValues.remoteConfig.getBoolean("EVENTS_COUNT_OLD")){
				return  getHelper().getThingDao().queryBuilder()
						.where()
						.between("attemptNumber", 0, 5).
								and().
								ne("status", "fail").
								query().
								size();

			}else{
				return getHelper().getThingDao().queryBuilder()
						.where()
						.between("attemptNumber", 0, 5).
								and().
								ne("status", "fail").
								countOf();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Lg.d(e);
		}
		// Reached only if the first attempt threw. It retries by loading the rows, and returns -1
		// if that fails as well.
		try {
			return  getHelper().getThingDao().queryBuilder()
					.where()
					.between("attemptNumber", 0, 5).
							and().
							ne("status", "fail").
							query().
							size();
		}catch (Exception e)
		{
			Lg.d(e);

		}
		return -1;
	}
}
