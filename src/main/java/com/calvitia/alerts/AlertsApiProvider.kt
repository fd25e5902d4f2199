package com.calvitia.alerts

/**
 * Supplies an [AlertsApi] to components that need one.
 */
interface AlertsApiProvider {
    /**
     * Provides an [AlertsApi] object.
     *
     * @return an [AlertsApi] object.
     */
    fun provideAlertsApi(): AlertsApi?
}
