// Stand-in for the video resolution class of the pedroSG94 rtplibrary fork (not served by any
// registry; its real name is not known): a width and a height.
package com.pedro.encoder.input.video;

public class Resolution {
    private final int width;
    private final int height;

    public Resolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
