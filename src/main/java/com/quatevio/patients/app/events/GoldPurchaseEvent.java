package com.quatevio.patients.app.events;

//purchase event for Gold
public class GoldPurchaseEvent {
}
