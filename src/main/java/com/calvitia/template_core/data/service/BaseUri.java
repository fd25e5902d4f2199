/*
 * Holds the base address for positioning data API requests as a constant.
 */
package com.calvitia.template_core.data.service;

public class BaseUri {
    public static final String POSITIONING_DATA_API = "https://positioning.sdk.example/v4.7/api/";
}
