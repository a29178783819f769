/*
 * Empty class with no fields or methods; only its type carries meaning.
 */
package com.quatevio.patients.app.doctorPriceCard.events;

public class GoldPurchaseSuccessByKnowMore {
}
