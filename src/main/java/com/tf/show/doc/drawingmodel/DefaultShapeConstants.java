package com.tf.show.doc.drawingmodel;

import com.tf.show.doc.PageSetup;

import java.awt.Dimension;
import java.awt.geom.Rectangle2D;

/**
 * The placeholders of the default layouts: for each, its placeholder type, size and index, the
 * text type its text gets, and its bounds on the default 10 x 7.5 inch (14400 x 10800 twip)
 * slide.
 * <p>
 * Placeholder types: 1 title, 2 body, 3 date, 4 slide number, 5 footer, 7 centered title,
 * 8 subtitle, 9 object, 10 chart, 11 table, 16 picture. Sizes: 0 full, 1 half, 2 quarter. Text
 * types: 0 title, 1 body, 4 other, 5 centered body, 6 centered title, 7 half body, 8 quarter body.
 */
public enum DefaultShapeConstants {
    /**
     * The columns are type, size, index, orient and text type, then x, y, width and height in
     * twips. TITLE leaves 720 on each side: 720 + 12960 + 720 = 14400.
     */
    TITLE(1, 0, 0, 0, 0, 720, 432, 12960, 1800),
    CENTER_TITLE(7, 0, 0, 0, 6, 1080, 3355, 12240, 2315),
    CENTER_SUBTITLE(8, 0, 1, 0, 5, 2160, 6120, 10080, 2760),
    BODY(2, 0, 1, 0, 1, 720, 2520, 12960, 7128),
    OBJECT(9, 0, 1, 0, 1, 720, 2520, 12960, 7128),
    CHART(10, 0, 1, 0, 1, 720, 2520, 12960, 7128),
    TABLE(11, 0, 1, 0, 1, 720, 2520, 12960, 7128),
    SECTION_TITLE(1, 0, 0, 0, 0, 1138, 6940, 12240, 2145),
    SECTION_BODY(2, 0, 1, 0, 1, 1138, 4577, 12240, 2363),
    LEFT_HALF_OBJECT(9, 1, 1, 0, 7, 720, 2520, 6360, 7128),
    RIGHT_HALF_OBJECT(9, 1, 2, 0, 7, 7320, 2520, 6360, 7128),
    TOP_HALF_OBJECT(9, 1, 1, 0, 7, 720, 2520, 12960, 3498),
    BOTTOM_HALF_OBJECT(9, 1, 2, 0, 7, 720, 6150, 12960, 3498),
    QUARTER_OBJECT_1(9, 2, 1, 0, 8, 720, 2520, 6360, 3498),
    QUARTER_OBJECT_2(9, 2, 2, 0, 8, 7320, 2520, 6360, 3498),
    QUARTER_OBJECT_3(9, 2, 3, 0, 8, 720, 6150, 6360, 3498),
    QUARTER_OBJECT_4(9, 2, 4, 0, 8, 7320, 6150, 6360, 3498),
    QUARTER_BODY_1(2, 2, 1, 0, 8, 720, 2418, 6362, 1007),
    QUARTER_BODY_2(9, 2, 2, 0, 8, 720, 3425, 6362, 6222),
    QUARTER_BODY_3(2, 2, 3, 0, 8, 7315, 2418, 6365, 1007),
    QUARTER_BODY_4(9, 2, 4, 0, 8, 7315, 3425, 6365, 6222),
    CAPTION_TITLE(1, 0, 0, 0, 0, 720, 430, 4738, 1830),
    CAPTION_BODY(9, 0, 1, 0, 1, 5630, 430, 8050, 9218),
    CAPTION_HALF_BODY(2, 1, 2, 0, 7, 720, 2260, 4738, 7388),
    PICTURE_TITLE(1, 0, 0, 0, 0, 2822, 7560, 8640, 892),
    PICTURE(16, 0, 1, 0, 4, 2822, 965, 8640, 6480),
    PICTURE_BODY(2, 1, 2, 0, 7, 2822, 8452, 8640, 1268),
    /**
     * orient is 1 only for the VERTICAL_ entries.
     */
    VERTICAL_TITLE(1, 0, 0, 1, 0, 10440, 432, 3240, 9215),
    VERTICAL_BODY(2, 0, 1, 1, 1, 720, 432, 9480, 9215),
    VERTICAL_BODY_2(2, 0, 1, 1, 1, 720, 2520, 12960, 7128),
    VERTICAL_BODY_3(2, 1, 1, 1, 7, 720, 2520, 6360, 7128),
    VERTICAL_RIGHT_HALF_BODY(2, 1, 2, 1, 7, 7320, 2520, 6360, 7128),
    /**
     * The three footer placeholders use the fixed indexes 10, 11 and 12.
     */
    DATEANDTIME(3, 2, 10, 0, 4, 720, 10010, 3360, 575),
    FOOTER(5, 2, 11, 0, 4, 4920, 10010, 4560, 575),
    SLIDENUMBER(4, 2, 12, 0, 4, 10320, 10010, 3360, 575);

    /** The size of the slide the default bounds are given for, in twips. */
    private static final double DEFAULT_WIDTH = 14400;
    private static final double DEFAULT_HEIGHT = 10800;

    private final int type;
    private final int size;
    private final int index;
    private final int orient;
    private final int textType;
    private final Rectangle2D.Double bounds;

    DefaultShapeConstants(int type, int size, int index, int orient, int textType, int x, int y, int w, int h) {
        this.type = type;
        this.size = size;
        this.index = index;
        this.orient = orient;
        this.textType = textType;
        this.bounds = new Rectangle2D.Double(x, y, w, h);
    }

    /** Returns a new placeholder property for the placeholder. */
    public PlaceholderProperty getPlaceholderProp() {
        return new PlaceholderProperty(type, size, index, orient);
    }

    /** Returns the text type of the placeholder's text. */
    public int getTextType() {
        return textType;
    }

    /** Returns the bounds on the default slide, in twips. */
    public Rectangle2D getDefaultPageSetupBounds() {
        // A copy is returned, so callers can't change the bounds every use of this constant
        // shares.
        return (Rectangle2D) bounds.clone();
    }

    /** Returns the bounds scaled to the slide size of the page setup, in twips. */
    public Rectangle2D getBounds(PageSetup pageSetup) {
        // pageSetup must not be null.
        Dimension size = pageSetup.getPaperSize();
        // The division is in double, so nothing is truncated. A 21600-wide slide gives sx 1.5, so
        // TITLE's x becomes 1080 and its width 19440.
        double sx = size.width / DEFAULT_WIDTH;
        double sy = size.height / DEFAULT_HEIGHT;
        return new Rectangle2D.Double(bounds.x * sx, bounds.y * sy, bounds.width * sx, bounds.height * sy);
    }
}
