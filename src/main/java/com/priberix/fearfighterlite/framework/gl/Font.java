package com.priberix.fearfighterlite.framework.gl;

/**
 * Bitmap font cut from a texture. The glyphs are the 96 ASCII characters from ' ' to '~' in
 * order, glyphsPerRow to a row, starting at (offsetX, offsetY).
 */
public class Font {

    private static final int FIRST_CHAR = ' ';
    private static final int GLYPH_COUNT = 96;

    private final int glyphWidth;
    private final int glyphHeight;
    private final TextureRegion[] glyphs = new TextureRegion[GLYPH_COUNT];

    public Font(Texture texture, int offsetX, int offsetY, int glyphsPerRow, int glyphWidth, int glyphHeight) {
        this.glyphWidth = glyphWidth;
        this.glyphHeight = glyphHeight;
        for (int i = 0; i < GLYPH_COUNT; i++) {
            int x = offsetX + (i % glyphsPerRow) * glyphWidth;
            int y = offsetY + (i / glyphsPerRow) * glyphHeight;
            glyphs[i] = new TextureRegion(texture, x, y, glyphWidth, glyphHeight);
        }
    }

    /**
     * Queues the text on the batcher, which must have this font's texture in its batch. size is a
     * percentage of the glyph size: each glyph is drawn glyphWidth * size / 100 wide and advances
     * by that much. (x, y) is the centre of the first glyph. Characters without a glyph are
     * skipped.
     */
    public void drawText(SpriteBatcher batcher, String text, float x, float y, float size) {
        float width = glyphWidth * size / 100f;
        float height = glyphHeight * size / 100f;
        for (int i = 0; i < text.length(); i++) {
            int index = text.charAt(i) - FIRST_CHAR;
            if (index < 0 || index >= GLYPH_COUNT) {
                continue;
            }
            batcher.drawSprite(x, y, width, height, glyphs[index]);
            x += width;
        }
    }
}
