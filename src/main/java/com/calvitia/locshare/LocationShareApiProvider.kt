/*
 * Supplies the live location sharing API, or null when none is available.
 */
package com.calvitia.locshare

interface LocationShareApiProvider {
    fun provideLiveLocationShareAPI() : LocationShareApi?
}
