/*
 * Pairs a row-kind number with the value one list row shows; the activity builds these and the
 * adapter switches on the number.
 */
package com.quatevio.patients.app.screens.ThyroAnalysis;

public class SectionedItemsObject {

    public SectionedItemsObject(int viewType, Object content){
        this.viewType = viewType;
        this.content = content;
    }

    int viewType;


    Object content;
    public Object getContent() {
        return content;
    }
    public int getViewType() {
        return viewType;
    }
}
