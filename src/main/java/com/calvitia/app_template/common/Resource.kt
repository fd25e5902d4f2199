/*
 * Tags data as Success, Loading or Error; only Error requires a message, and Loading defaults to
 * no data.
 */
package com.calvitia.app_template.common

sealed class Resource<T>(val data: T? = null, val message: String? = null) {
    class Success<T>(data: T?) : Resource<T>(data)
    class Loading<T>(data: T? = null) : Resource<T>(data)
    class Error<T>(message: String, data: T? = null) : Resource<T>(data, message)
}
