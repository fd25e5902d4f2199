/*
 * Result of a live location call with success flag, id, error and url; read-only to callers and
 * filled in by JSON deserialization.
 */
package com.calvitia.locshare.data.models.location

class LiveLocationResponse {
    var success : Boolean = false
        private set
    var id : String? = null
        private set
    var error : String? = null
        private set
    var url : String? = null
        private set

    override fun toString(): String {
        return "LiveLocationResponse(success=${success}, id=${id}, error=${error}, url=${url})"
    }
}
