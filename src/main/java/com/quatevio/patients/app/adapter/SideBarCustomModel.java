/*
 * Holds one side-bar drawer entry: its title, numeric id, which DrawerItem it represents, and a
 * price string that reads as "0.0" when unset.
 */
package com.quatevio.patients.app.adapter;

import android.text.TextUtils;

public class SideBarCustomModel {
    private String title;
    private int itemId;
    private DrawerItem drawerItem;
    private String price;

    public SideBarCustomModel() {
    }

    public enum DrawerItem {WALLET, REFER, CHANGE_LANGUAGE, MY_ORDERS, ORDER_MEDICINE, BOOK_LAB, CHAT_WITH_SUPPORT, WHAT_WE_TREAT,FAQS, RATE_APP, CONTACT_US, UPDATE,DEVELOPER_SETTINGS, LOGOUT, MY_FOLDER, My_COUPONS, GIFT_CADRDS}

    /**
     * Normalizes an empty or null price, or the text "null", to "0.0" and stores it back. Later
     * reads return the stored value without checking again.
     */
    public String getPrice() {
        if (TextUtils.isEmpty(price) || price.equalsIgnoreCase("null"))
            price = "0.0";

        return price;
    }

    public DrawerItem getDrawerItem() {
        return drawerItem;
    }

    public String getTitle() {
        return title;
    }

    public int getItemId() {
        return itemId;
    }

    public void setDrawerItem(DrawerItem drawerItem) {
        this.drawerItem = drawerItem;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }
}
