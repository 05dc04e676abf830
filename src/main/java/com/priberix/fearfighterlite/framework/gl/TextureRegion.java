package com.priberix.fearfighterlite.framework.gl;

/**
 * A rectangle of a texture, given in pixels with y measured from the top of the image and stored
 * as texture coordinates: (u1, v1) is the top-left corner and (u2, v2) the bottom-right one.
 */
public class TextureRegion {

    public float u1, v1;
    public float u2, v2;

    public TextureRegion(Texture texture, float x, float y, float width, float height) {
        this.u1 = x / texture.width;
        this.v1 = y / texture.height;
        this.u2 = this.u1 + width / texture.width;
        this.v2 = this.v1 + height / texture.height;
    }
}
