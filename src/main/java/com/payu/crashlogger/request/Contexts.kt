/*
 * Groups app, device and OS details into one value object.
 */
package com.payu.crashlogger.request

data class Contexts(
    val app: AppInfo,
    val device: DeviceInfo,
    val os: OsInfo

)
