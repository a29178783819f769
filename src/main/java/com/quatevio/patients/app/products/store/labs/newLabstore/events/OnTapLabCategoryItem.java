/*
 * Declares an empty class with no fields or methods, so instances carry no data.
 */
package com.quatevio.patients.app.products.store.labs.newLabstore.events;

public class OnTapLabCategoryItem {
}
