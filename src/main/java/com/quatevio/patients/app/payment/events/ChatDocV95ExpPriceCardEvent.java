/*
 * Mutable holder for the texts of a price card (title, subtitle, price, button and expiry text)
 * plus a visibility flag. Fields are set one at a time through setters and read back through
 * matching getters, with no validation or formatting, so price stays whatever string the caller
 * supplied.
 */
package com.quatevio.patients.app.payment.events;

public class ChatDocV95ExpPriceCardEvent {
    private String title;
    private String subtitle;
    private String price;
    private String buttonText;
    private String expiryText;
    /**
     * Starts false, so isVisible() reports false until setVisible(true) is called.
     */
    private boolean visible = false;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getPrice() {
        return price;
    }

    public String getExpiryText() {
        return expiryText;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setExpiryText(String expiryText) {
        this.expiryText = expiryText;
    }
}
