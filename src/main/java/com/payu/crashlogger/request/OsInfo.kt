/*
 * Holds the OS build, kernel version, name and version, and toString labels it Os.
 */
package com.payu.crashlogger.request

data class OsInfo(
    val build: String,
    val kernel_version: String,
    val name: String,
    val version: String
) {
    override fun toString(): String =
        "Os(build=$build, kernel_version=$kernel_version, name=$name, version=$version)"
}
