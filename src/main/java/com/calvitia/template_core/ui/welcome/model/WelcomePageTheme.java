/*
 * Holds six integer values for a welcome page's look, set once through the constructor and
 * readable or replaceable one at a time through the getters and setters; nothing checks or
 * interprets the values.
 */
package com.calvitia.template_core.ui.welcome.model;

public class WelcomePageTheme {

    private int arrowNext;
    private int button;
    private int buttonTextColor;
    private int color;
    private int logo;
    private int privacy;

    /**
     * The parameter order (color, button, arrowNext, logo, privacy, buttonTextColor) differs from
     * the field order, and since all six are int, a call with two arguments swapped still compiles
     * and stores them in the wrong fields.
     */
    public WelcomePageTheme(
            int color,
            int button,
            int arrowNext,
            int logo,
            int privacy,
            int buttonTextColor) {
        this.color = color;
        this.button = button;
        this.buttonTextColor = buttonTextColor;
        this.arrowNext = arrowNext;
        this.logo = logo;
        this.privacy = privacy;
    }

    public int getArrowNext() {
        return arrowNext;
    }

    public int getButton() {
        return button;
    }

    public int getButtonTextColor() {
        return buttonTextColor;
    }

    public int getColor() {
        return color;
    }

    public int getLogo() {
        return logo;
    }

    public int getPrivacy() {
        return privacy;
    }

    public void setArrowNext(int arrowNext) {
        this.arrowNext = arrowNext;
    }

    public void setButton(int button) {
        this.button = button;
    }

    public void setButtonTextColor(int color) {
        this.buttonTextColor = color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }

    public void setPrivacy(int privacy) {
        this.privacy = privacy;
    }
}
