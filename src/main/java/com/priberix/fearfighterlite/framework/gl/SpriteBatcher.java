package com.priberix.fearfighterlite.framework.gl;

import javax.microedition.khronos.opengles.GL10;

/**
 * Collects textured quads from one texture and draws them together. beginBatch binds the texture,
 * drawSprite only queues a quad, and endBatch draws the queue with the glColor current at that
 * moment. A batch that grows past maxSprites is drawn in several parts.
 */
public class SpriteBatcher {

    private final float[] verticesBuffer;
    private final Vertices vertices;
    private final int maxSprites;
    private int bufferIndex;
    private int numSprites;

    public SpriteBatcher(GLGraphics glGraphics, int maxSprites) {
        this.maxSprites = maxSprites;
        this.verticesBuffer = new float[maxSprites * 4 * 4];
        this.vertices = new Vertices(glGraphics, maxSprites * 4, maxSprites * 6);

        // Two triangles per quad: corners 0, 1, 2 and 2, 3, 0.
        short[] indices = new short[maxSprites * 6];
        short j = 0;
        for (int i = 0; i < indices.length; i += 6, j += 4) {
            indices[i] = j;
            indices[i + 1] = (short) (j + 1);
            indices[i + 2] = (short) (j + 2);
            indices[i + 3] = (short) (j + 2);
            indices[i + 4] = (short) (j + 3);
            indices[i + 5] = j;
        }
        vertices.setIndices(indices, 0, indices.length);
    }

    public void beginBatch(Texture texture) {
        texture.bind();
        numSprites = 0;
        bufferIndex = 0;
    }

    public void endBatch() {
        flush();
    }

    /**
     * Queues a quad centred on (x, y). A negative width or height mirrors the region; zero draws
     * nothing visible.
     */
    public void drawSprite(float x, float y, float width, float height, TextureRegion region) {
        if (numSprites == maxSprites) {
            flush();
        }
        float halfWidth = width / 2;
        float halfHeight = height / 2;
        float x1 = x - halfWidth;
        float y1 = y - halfHeight;
        float x2 = x + halfWidth;
        float y2 = y + halfHeight;

        putVertex(x1, y1, region.u1, region.v2);
        putVertex(x2, y1, region.u2, region.v2);
        putVertex(x2, y2, region.u2, region.v1);
        putVertex(x1, y2, region.u1, region.v1);
        numSprites++;
    }

    /**
     * Queues a quad centred on (x, y) and turned by angle degrees counter-clockwise about its
     * centre.
     */
    public void drawSprite(float x, float y, float width, float height, float angle, TextureRegion region) {
        if (numSprites == maxSprites) {
            flush();
        }
        float halfWidth = width / 2;
        float halfHeight = height / 2;

        double rad = Math.toRadians(angle);
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);

        // Corners relative to the centre, rotated.
        float x1 = -halfWidth * cos - (-halfHeight) * sin;
        float y1 = -halfWidth * sin + (-halfHeight) * cos;
        float x2 = halfWidth * cos - (-halfHeight) * sin;
        float y2 = halfWidth * sin + (-halfHeight) * cos;
        float x3 = halfWidth * cos - halfHeight * sin;
        float y3 = halfWidth * sin + halfHeight * cos;
        float x4 = -halfWidth * cos - halfHeight * sin;
        float y4 = -halfWidth * sin + halfHeight * cos;

        putVertex(x + x1, y + y1, region.u1, region.v2);
        putVertex(x + x2, y + y2, region.u2, region.v2);
        putVertex(x + x3, y + y3, region.u2, region.v1);
        putVertex(x + x4, y + y4, region.u1, region.v1);
        numSprites++;
    }

    private void putVertex(float x, float y, float u, float v) {
        verticesBuffer[bufferIndex++] = x;
        verticesBuffer[bufferIndex++] = y;
        verticesBuffer[bufferIndex++] = u;
        verticesBuffer[bufferIndex++] = v;
    }

    /**
     * Draws the queued quads with the texture still bound and empties the queue.
     */
    private void flush() {
        if (numSprites > 0) {
            vertices.setVertices(verticesBuffer, 0, bufferIndex);
            vertices.bind();
            vertices.draw(GL10.GL_TRIANGLES, 0, numSprites * 6);
            vertices.unbind();
        }
        numSprites = 0;
        bufferIndex = 0;
    }
}
