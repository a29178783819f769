/*
 * Generic holder that pairs an int type tag with a payload of any type, and both can be replaced
 * after construction; nothing checks that the tag matches the payload.
 */
package com.quatevio.patients.app.homescreennewmvvm.model;

public class HomeScreenDataModel<T> {

    private int type;
    private T model;

    public HomeScreenDataModel(int type, T model) {
        this.type = type;
        this.model = model;
    }

    public T getModel() {
        return model;
    }

    public int getType() {
        return type;
    }

    public void setModel(T model) {
        this.model = model;
    }

    public void setType(int type) {
        this.type = type;
    }
}
