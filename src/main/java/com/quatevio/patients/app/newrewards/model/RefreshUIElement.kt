/*
 * Wraps a single mutable boolean flag, set at construction.
 */
package com.quatevio.patients.app.newrewards.model

class RefreshUIElement(var isRefreshUIElement: Boolean)
