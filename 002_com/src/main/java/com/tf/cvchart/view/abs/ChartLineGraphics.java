/*
 * Maps a chart line width code, style code and ARGB color onto stroke and texture settings, and
 * leaves the drawing itself to a subclass for graphics type G and image type I. Both public draw
 * calls set the color, then the texture, then the stroke, and only then call the abstract draw.
 * The nested LinePatternGraphics keeps one small image that styles 6 to 8 repaint as a dotted
 * texture.
 */
package com.tf.cvchart.view.abs;

import java.awt.Shape;

public abstract class ChartLineGraphics<G, I> {
    public G g;
    private static final float[] LINE_VECTOR_SMALL_DOT = new float[] { 1f, 1f };

    /**
     * Rows are picked by width + 1, so row 0 serves width -1, row 1 width 0, row 2 width 1 and row
     * 3 width 2; each row alternates on and off lengths.
     */
    private static final float[][] LINE_VECTOR_DOT = new float[][] { { 3, 3 }, { 3, 3 }, { 4, 8 }, { 6, 15 } };

    private static final float[][] LINE_VECTOR_DASH = new float[][] { { 18, 8 }, { 18, 8 }, { 18, 10 }, { 20, 12 } };

    private static final float[][] LINE_VECTOR_DASH_DOT = new float[][] { { 9, 3, 3, 3 }, { 9, 3, 3, 3 }, { 14, 5, 5, 5 }, { 22, 13, 6, 13 } };

    private static final float[][] LINE_VECTOR_DASH_DOT_DOT = new float[][] { { 9, 3, 3, 3, 3, 3 }, { 9, 3, 3, 3, 3, 3 }, { 14, 5, 5, 5, 5, 5 }, { 22, 13, 6, 13, 6, 13 } };

    private LinePatternGraphics<G, I> linePatternGraphics;

    protected abstract LinePatternGraphics<G, I> createLinePatternGraphics();

    /**
     * createLinePatternGraphics runs inside this constructor, before the subclass's field
     * initializers, so the override must not depend on subclass state.
     */
    public ChartLineGraphics() {
        linePatternGraphics = createLinePatternGraphics();
    }

    public final void setGraphics(G g) {
        this.g = g;
    }

    public final void drawLine(double x1, double y1, double x2, double y2, short width, short style, int color) {
        // style 5: no line
        if (style == 5 || (x1 == x2 && y1 == y2)) {
            return;
        }

        float stroke = getStrokeWidth(width);
        float[] vector = getDashPattern(style, width);
        // setupTexture always ends in setTexture, so a texture left by an earlier style 6 to 8
        // call is replaced or set to null before this draw.
        setColor(color);
        setupTexture(style, color);
        setStroke(stroke, vector);
        drawLine(x1, y1, x2, y2);
    }

    public final void drawStroke(Shape s, short width, short style, int color) {
        // style 5: no line
        if (style == 5) {
            return;
        }

        float stroke = getStrokeWidth(width);
        float[] vector = getDashPattern(style, width);
        setColor(color);
        setupTexture(style, color);
        setStroke(stroke, vector);
        drawStroke(s);
    }

    public abstract void setAntiAlias(boolean b);

    protected abstract void drawStroke(Shape s);

    protected abstract void drawLine(double x1, double y1, double x2, double y2);

    /**
     * Returns null for a solid line, which is every style not listed here, and for style 1 to 4
     * when width + 1 is not below the table length. Style 20 keeps a 1-on, 1-off pattern whatever the
     * width.
     */
    private static float[] getDashPattern(short style, short width) {
        float[] vector = null;

        switch (style) {
        case 1:
            if (width + 1 < LINE_VECTOR_DASH.length) {
                // For example, style 1 with width 1 reads row 2, giving on and off lengths of 18
                // and 10.
                vector = LINE_VECTOR_DASH[width + 1];
            }
            break;
        case 2:
            if (width + 1 < LINE_VECTOR_DOT.length) {
                vector = LINE_VECTOR_DOT[width + 1];
            }
            break;
        case 3:
            if (width + 1 < LINE_VECTOR_DASH_DOT.length) {
                vector = LINE_VECTOR_DASH_DOT[width + 1];
            }
            break;
        case 4:
            if (width + 1 < LINE_VECTOR_DASH_DOT_DOT.length) {
                vector = LINE_VECTOR_DASH_DOT_DOT[width + 1];
            }
            break;
        case 20:
            vector = LINE_VECTOR_SMALL_DOT;
            break;
        default:
            break;
        }

        return vector;
    }

    /**
     * Styles 6, 7 and 8 repaint the one shared texture: it is first filled with -1, which as ARGB
     * is opaque white, then dots in the given color are set, with odd rows shifted against even
     * rows.
     */
    private void setupTexture(short style, int argb) {
        switch (style) {
        case 6:
            // This local g hides the field g for the rest of the switch; cases 7 and 8 reuse it.
            LinePatternGraphics<G, I> g = linePatternGraphics;
            g.clear(-1);
            g.setColor(argb);

            int w = g.getTextureWidth();
            int h = g.getTextureHeight();
            for (int y = 0; y < h; ++y) {
                // Dots fall every 4 pixels, and odd rows start at -2, so in the 8-pixel-wide
                // texture they show at 2 and 6 while even rows use 0 and 4.
                int i = ((y & 1) == 0) ? 0 : -2;
                for (; i < w; i += 4) {
                    g.drawPoint(i, y);
                }
            }
            setTexture(g.texture);
            break;
        case 7:
            g = linePatternGraphics;
            g.clear(-1);
            g.setColor(argb);

            w = g.getTextureWidth();
            h = g.getTextureHeight();
            for (int y = 0; y < h; ++y) {
                // Every other pixel is set, with odd rows shifted by one, giving a checkerboard:
                // row 0 uses 0, 2, 4, 6 and row 1 uses 1, 3, 5, 7.
                int i = ((y & 1) == 0) ? 0 : 1;
                for (; i < w; i += 2) {
                    g.drawPoint(i, y);
                }
            }
            setTexture(g.texture);
            break;
        case 8:
            g = linePatternGraphics;
            g.clear(-1);
            g.setColor(argb);

            w = g.getTextureWidth();
            h = g.getTextureHeight();
            for (int y = 0; y < h; ++y) {
                // Same 4-pixel spacing as style 6, with odd rows starting at 2, so rows alternate
                // between dots at 0 and 4 and dots at 2 and 6.
                int i = ((y & 1) == 0) ? 0 : 2;
                for (; i < w; i += 4) {
                    g.drawPoint(i, y);
                }
            }
            setTexture(g.texture);
            break;
        default:
            setTexture(null);
            break;
        }
    }

    protected abstract void setColor(int argb);

    protected abstract void setStroke(float f, float[] dash);

    protected abstract void setTexture(I texture);

    /**
     * Width -1 gives 0.5, widths 0 to 2 give 1 to 3, and any other code falls back to 1;
     * subclasses may override this mapping.
     */
    protected float getStrokeWidth(short width) {
        float stroke;

        switch (width) {
        case -1:
            stroke = 0.5f;
            break;
        case 0:
            stroke = 1f;
            break;
        case 1:
            stroke = 2f;
            break;
        case 2:
            stroke = 3f;
            break;
        default:
            stroke = 1f;
            break;
        }

        return stroke;
    }

    /**
     * Its constructor creates an 8 by 8 image and a graphics on it, and the outer class passes
     * that image to setTexture after drawing dots into it.
     */
    public static abstract class LinePatternGraphics<G, I> {
        public G textureGraphics;
        I texture;

        public LinePatternGraphics() {
            texture = createImage(8, 8);
            textureGraphics = getImageGraphics(texture);
        }

        protected abstract I createImage(int w, int h);

        protected abstract G getImageGraphics(I image);

        protected abstract int getImageWidth(I image);

        protected abstract int getImageHeight(I image);

        public abstract void clear(int argb);

        public abstract void drawPoint(int x, int y);

        public abstract void setColor(int argb);

        public final int getTextureWidth() {
            return getImageWidth(texture);
        }

        public final int getTextureHeight() {
            return getImageHeight(texture);
        }
    }

}
