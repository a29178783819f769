/*
 * Marks the carousel's pager adapter as a card adapter; it declares no methods.
 */
package com.quatevio.patients.app.products.store.labs.labsHealthPackage.labtestitemcarousel;

public interface CardAdapter {
}
