/*
 * Immutable: the three ints are set once in the constructor and returned unchanged by the getters,
 * and nothing checks that they are valid ids.
 */
package com.calvitia.template_core.ui.welcome.model;

/**
 * One welcome page: image, headline and message resource ids.
 */
public class WelcomePagerModel {
    private final int image;
    private final int headline;
    private final int message;

    public WelcomePagerModel(int image, int headline, int message) {
        this.image = image;
        this.headline = headline;
        this.message = message;
    }

    public int getImage() {
        return image;
    }

    public int getHeadline() {
        return headline;
    }

    public int getMessage() {
        return message;
    }
}
