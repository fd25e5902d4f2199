package com.calvitia.app_template.presentation.properties

/**
 * Argument key; whoever stores and whoever reads the property id must use this exact string.
 */
const val ARG_PROPERTY_ID = "propertyId"
