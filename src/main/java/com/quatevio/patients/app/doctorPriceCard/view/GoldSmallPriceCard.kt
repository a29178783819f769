/*
 * Declares an empty class with no members or behavior of its own.
 */
package com.quatevio.patients.app.doctorPriceCard.view

class GoldSmallPriceCard
