package com.calvitia.ui_components.common

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.os.Build
import androidx.annotation.RequiresApi
import com.calvitia.positioning.core.utils.calcs.MapCalc
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class CommonUtil {
    companion object {
        // This function fetches the country code based on the user's current location by:
        // Converting the provided coordinates (latMercator, lonMercator) to LatLng.
        // Using Geocoder to perform reverse geocoding to find the country code at the given coordinates.
        // Calling the provided callback with the country code fetched from the location,
        // defaulting to the country code of the user's current locale if none is found.
        // Handling both modern (API 33+) and older Android versions in the reverse geocoding process.
        fun getUserCountryCode(latMercator:Double,lonMercator:Double,context: Context,callback:(String)->Unit) {
            // Incoming coordinates are Mercator, so they are converted to latitude and longitude
            // before Geocoder sees them.
            val latLng=MapCalc.toLatLng(latMercator,lonMercator)
            val geocoder = Geocoder(context, Locale.getDefault())

            // On API 33+ the callback runs later from the listener, possibly after this function
            // returns; below that it runs on the caller's thread before returning.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Only one result is requested, so the country comes from the first address or
                // falls back to the locale.
                geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1, object: Geocoder.GeocodeListener {
                    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
                    override fun onGeocode(addresses: MutableList<Address>) {
                        val countryCode=addresses.firstOrNull()?.countryCode
                        callback( countryCode ?: countryCodeByLocale )
                    }

                    override fun onError(errorMessage: String?) {
                        val message = "Geocoding error: $errorMessage"
                        // Geocoding errors still produce a callback with the locale country, so
                        // the caller always receives a value.
                        callback(countryCodeByLocale)
                    }

                })
            }
            else {
                // The pre-33 lookup blocks the calling thread and can throw, for example on
                // network failure; any exception falls back to the locale country.
                try {
                    val addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1)
                    val countryCode=addresses?.firstOrNull()?.countryCode
                    callback(countryCode?:countryCodeByLocale)
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback( countryCodeByLocale )
                }
            }
        }

        // This property retrieves the country code of the user's current locale by fetching the country
        // from the default locale of the device.
        val countryCodeByLocale: String
            get() = Locale.getDefault().country

        // This function checks if the provided date (as a Calendar instance) matches today's date.

        //It does this by formatting the date into a string using SimpleDateFormat with the format
        // "EEE, dd MMM yyyy" for both the provided calendar date and the current date.
        // If the formatted dates match, it returns true, indicating today's date; otherwise, it returns false.
        fun isTodayDate(calendar: Calendar): Boolean {
            // Both dates go through one formatter in the default time zone, so the calendar's own
            // time zone is ignored and only day, month and year are compared.
            val formatter = SimpleDateFormat("EEE, dd MMM yyyy", Locale.getDefault())
            val givenDate = formatter.format(calendar.time)
            val todayDate = formatter.format(Calendar.getInstance().time)
            return givenDate == todayDate
        }

        // This function formats the provided Calendar instance into a string in the format "dd-MM-yyyy"
        // and then converts it into a more readable date string in the format "EEE, d MMM yyyy"
        // (e.g., "Sun, 15 Dec 2024").
        fun getFormattedDate(calendar: Calendar): String? {
            val dateFormat = SimpleDateFormat("dd-MM-yyyy")
            // Formatting and parsing back drops the time of day, for example 15 Dec 2024 14:30
            // becomes midnight 15 Dec 2024, shown as "Sun, 15 Dec 2024".
            val date = dateFormat.parse(dateFormat.format(calendar.time))
            dateFormat.applyPattern("EEE, d MMM yyyy")
            return date?.let { dateFormat.format(it) }
        }

        // This property retrieves today's date in the format "EEE, d MMM yyyy" (e.g., "Sun, 15 Dec 2024").
        //
        //It uses the Calendar.getInstance() to get today's date and then applies the same date formatting as in getFormattedDate.
        @get:Throws(ParseException::class)
        val todaysDate: String?
            get() {
                // This gives the same result as getFormattedDate(Calendar.getInstance()).
                val calendar = Calendar.getInstance()
                val dateFormat = SimpleDateFormat("dd-MM-yyyy")
                val date = dateFormat.parse(dateFormat.format(calendar.time))
                dateFormat.applyPattern("EEE, d MMM yyyy")
                return date?.let { dateFormat.format(it) }
            }
    }
}
