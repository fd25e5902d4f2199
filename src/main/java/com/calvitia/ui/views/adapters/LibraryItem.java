/*
 * Holds only public string fields, with no constructor or checks; any field that is never assigned
 * stays null.
 */
package com.calvitia.ui.views.adapters;

/**
 * One open-source library row of the attribution screen.
 */
public class LibraryItem {
    public String title;
    public String author;
    public String desc;
    public String url;
    public String license;
}
