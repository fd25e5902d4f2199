/*
 * Plain mutable holder of one library's title, author, description, link and licence text.
 */
package com.calvitia.map.views.about.attribution;

/**
 * One library shown on the attribution screen.
 */
public class LibraryItem {
    public String title;
    public String author;
    public String desc;
    public String url;
    public String license;
}
