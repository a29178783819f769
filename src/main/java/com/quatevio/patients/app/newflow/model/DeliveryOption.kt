/*
 * Mutable delivery choice; isSelected starts false and drives the adapter's highlight.
 */
package com.quatevio.patients.app.newflow.model

class DeliveryOption(var name: String, var tat: String, var price: String, var isSelected: Boolean = false)
