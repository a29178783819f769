/*
 * Declares an empty singleton object in the common maps package.
 */
package com.quatevio.patients.maps.common

object Constants
