/*
 * FeedFragment looks for this provider on its parent fragment first, then on its context, when it
 * is attached.
 */
package com.calvitia.locmarketing

/**
 * Supplies a [LocationMarketingApi] to components that need one.
 */
interface LocationMarketingApiProvider {
    fun provideLocationMarketingApi(): LocationMarketingApi
}
