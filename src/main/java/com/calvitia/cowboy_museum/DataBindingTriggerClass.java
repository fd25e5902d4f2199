package com.calvitia.cowboy_museum;

/**
 * Used for DataBinding initialization trigger
 */
public class DataBindingTriggerClass {
}
