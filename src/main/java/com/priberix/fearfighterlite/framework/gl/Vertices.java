/*
 * Copies caller-built vertex and index arrays into native-order direct buffers, sized once at
 * construction, and hands them to GL10 as client-side arrays. A draw is three calls in order: bind
 * points GL at each vertex's position and texture halves, draw issues glDrawElements over part of
 * the index buffer, and unbind turns those client states off.
 */
package com.priberix.fearfighterlite.framework.gl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Textured 2D vertices (x, y, u, v) and triangle indices in direct buffers, drawn with GL10 vertex
 * arrays. There is no per-vertex colour, so the current glColor applies.
 */
public class Vertices {

    private static final int FLOATS_PER_VERTEX = 4;
    /**
     * 4 floats of 4 bytes each, so 16 bytes; GL steps this far from one vertex to the next.
     */
    private static final int VERTEX_STRIDE = FLOATS_PER_VERTEX * 4;

    private final GLGraphics glGraphics;
    private final FloatBuffer vertices;
    private final ShortBuffer indices;

    public Vertices(GLGraphics glGraphics, int maxVertices, int maxIndices) {
        this.glGraphics = glGraphics;
        vertices = ByteBuffer.allocateDirect(maxVertices * VERTEX_STRIDE)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        // 2 bytes per short index.
        indices = ByteBuffer.allocateDirect(maxIndices * 2)
                .order(ByteOrder.nativeOrder()).asShortBuffer();
    }

    public void setVertices(float[] source, int offset, int length) {
        vertices.clear();
        // put throws BufferOverflowException when length exceeds the capacity given to the
        // constructor.
        vertices.put(source, offset, length);
        // flip sets the limit to the end of the new data and the position back to 0, so GL reads
        // only what was just written.
        vertices.flip();
    }

    public void setIndices(short[] source, int offset, int length) {
        indices.clear();
        indices.put(source, offset, length);
        indices.flip();
    }

    public void bind() {
        GL10 gl = glGraphics.getGL();
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        vertices.position(0);
        gl.glVertexPointer(2, GL10.GL_FLOAT, VERTEX_STRIDE, vertices);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        // Moving the position to 2 starts the texture pointer at u of the first vertex; with the
        // same 16-byte stride each read skips that vertex's x, y pair.
        vertices.position(2);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, VERTEX_STRIDE, vertices);
    }

    /**
     * Draws numIndices indices starting at offset as the given primitive type.
     */
    public void draw(int primitiveType, int offset, int numIndices) {
        GL10 gl = glGraphics.getGL();
        // The position of a ShortBuffer counts shorts, so offset is an index count, not bytes.
        indices.position(offset);
        gl.glDrawElements(primitiveType, numIndices, GL10.GL_UNSIGNED_SHORT, indices);
    }

    public void unbind() {
        GL10 gl = glGraphics.getGL();
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }
}
