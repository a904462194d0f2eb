package com.lanrotix.mensaccess

/**
 * Keeps process-wide mutable network and location values in one singleton, where any code can
 * reassign any field.
 */
object Constants {
    var IP: String = ""

    var LATITUDE: Double = 0.0

    var LONGITUDE: Double = 0.0

    var CITY: String = ""

    var REGION: String = ""

    var COUNTRY: String = ""

    var ISP: String = ""

    var CONTINENT: String = ""

    var TIMEZONE: String = ""

    var ZIP: String = ""

    var CURRENCY: String = ""
}
