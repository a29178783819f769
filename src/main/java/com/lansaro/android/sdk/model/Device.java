/*
 * A mutable holder for a device's manufacturer, model and an identifier string, with plain getters
 * and setters and a toString that prints all three values.
 */
package com.lansaro.android.sdk.model;

public final class Device {

    private String mManufacturer;

    private String mModel;

    private String mIMEINumber;

    /**
     * Leaves every field null, so fields are filled later through the setters.
     */
    public Device() {

    }

    public Device(String manufacturer, String model, String IMENumber) {
        mManufacturer = manufacturer;
        mModel = model;
        mIMEINumber = IMENumber;
    }

    public final String getManufacturer() {
        return mManufacturer;
    }

    public final void setManufacturer(String manufacturer) {
        this.mManufacturer = manufacturer;
    }

    public final String getModel() {
        return mModel;
    }

    public final void setModel(String model) {
        this.mModel = model;
    }

    public final String getIMEINumber() {
        return mIMEINumber;
    }

    public final void setIMEINumber(String IMEINumber) {
        this.mIMEINumber = IMEINumber;
    }

    /**
     * Null fields print as the text null inside the quotes, for example mModel='null'.
     */
    @Override
    public final String toString() {
        return "Device{" +
                "mManufacturer='" + mManufacturer + '\'' +
                ", mModel='" + mModel + '\'' +
                ", mIMEINumber='" + mIMEINumber + '\'' +
                '}';
    }
}
