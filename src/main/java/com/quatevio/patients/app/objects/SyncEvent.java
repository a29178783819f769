package com.quatevio.patients.app.objects;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A request waiting to be sent to the server (an analytics event, a delivered receipt, an address
 * fetch, ...), kept by SyncEventDatabaseManager until it is sent. type tells the sender which URL
 * the data goes to, and data is the JSON object whose keys become the form fields.
 */
@DatabaseTable(tableName = "table_syncevents")
public class SyncEvent {

    @DatabaseField(generatedId = true)
    Integer id;

    @DatabaseField
    String type;

    @DatabaseField
    String data;

    @DatabaseField(defaultValue = "notSent")
    String status;

    @DatabaseField(defaultValue = "0")
    int attemptNumber;

    @DatabaseField(defaultValue = "false")
    boolean criticalEvent;

    public SyncEvent() {
        //Do not remove empty constructor Required for OrmLight
    }

    /**
     * Null until the event is stored.
     */
    public Integer getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Replaces the data of an event that is already stored, leaving its status and attempts as
     * they are.
     */
    public void setDataOnly(String data) {
        this.data = data;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getAttemptNumber() {
        return attemptNumber;
    }

    public void setAttemptNumber(int attemptNumber) {
        this.attemptNumber = attemptNumber;
    }

    public void incrementAttemptNumber() {
        attemptNumber++;
    }

    public boolean isCriticalEvent() {
        return criticalEvent;
    }

    public void setCriticalEvent(boolean criticalEvent) {
        this.criticalEvent = criticalEvent;
    }
}
