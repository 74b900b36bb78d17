/*
 * Mutable holder for one image's position (locationX, locationY), size (width, height) and source
 * URL, read and written only through plain getters and setters with no validation.
 */
package com.vallezo.android.boox.feedback.data;

public class FullImageInfo {
    /**
     * Until a setter runs, the int fields read as 0 and imageUrl as null.
     */
    private int locationX;
    private int locationY;
    private int width;
    private int height;
    private String imageUrl;

    public int getHeight() {
        return height;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getLocationX() {
        return locationX;
    }

    public int getLocationY() {
        return locationY;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLocationX(int locationX) {
        this.locationX = locationX;
    }

    public void setLocationY(int locationY) {
        this.locationY = locationY;
    }

    public void setWidth(int width) {
        this.width = width;
    }


}
