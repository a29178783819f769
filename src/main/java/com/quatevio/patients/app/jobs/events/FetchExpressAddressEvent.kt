/*
 * Event carrying a success flag and whether the database was updated.
 */
package com.quatevio.patients.app.jobs.events

data class FetchExpressAddressEvent(var success: Boolean, var isDatabaseUpdated:Boolean)
