/*
 * Parceler-annotated base model for one section of the lab store listing. It holds the section's
 * Type, a disabled flag that defaults to false, a key and a dbUrl. The fields are package-private
 * so LabStoreOrderingData$$Parcelable in the same package can read and write them directly.
 * Subclasses add the section's payload list.
 */
package com.quatevio.patients.app.products.store.labs.newLabstore.models;

import org.parceler.Parcel;

@Parcel
public class LabStoreOrderingData {
    Type type;
    boolean isItemDisabled=false;
    String key;
    String dbUrl;

    public String getDbUrl() {
        return dbUrl;
    }

    public String getKey() {
        return key;
    }

    public Type getType() {
        return type;
    }

    public boolean isItemDisabled() {
        return isItemDisabled;
    }

    public void setDbUrl(String dbUrl) {
        this.dbUrl = dbUrl;
    }

    public void setItemDisabled(boolean itemDisabled) {
        isItemDisabled = itemDisabled;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * The constants are parcelled by name, so a constant's name, not its position, must stay
     * stable.
     */
    public enum Type {
        CAROUSAL,
        TRACKER,
        STORE_GRID,
        STORE_LIST1,
        STORE_LIST2,
        HOW_IT_WORKS,
        PARTNERS,
        HELP,
        STORE_LIST3

    }

    public void setType(Type type) {
        this.type = type;
    }
}
