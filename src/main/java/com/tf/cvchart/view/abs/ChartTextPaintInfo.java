package com.tf.cvchart.view.abs;

import java.awt.Rectangle;

import com.tf.cvchart.view.ctrl.text.AttributedChartText;
import com.tf.spreadsheet.doc.format.CellFont;
import com.tf.spreadsheet.doc.format.CellFontMgr;
import com.tf.spreadsheet.doc.format.Palette;

/**
 * What drawing a chart text needs: the text, its font (in its colour), the zoom and the alignments
 * in the form the text painter takes them.
 */
public class ChartTextPaintInfo {

    /** Horizontal alignments of the text painter. */
    private static final int H_LEFT = 0;
    /**
     * Horizontal values sit in bits 24–25 and vertical ones in bits 18–20, so the two kinds never
     * share a bit.
     */
    private static final int H_CENTER = 0x01000000;
    private static final int H_RIGHT = 0x02000000;

    /** Vertical alignments of the text painter. */
    private static final int V_TOP = 0x00040000;
    private static final int V_MIDDLE = 0x00080000;
    private static final int V_BOTTOM = 0x00100000;

    public final CellFontMgr m_cellFontMgr;

    public final Palette m_palette;

    public AttributedChartText chartText;

    public CellFont cellFont;

    public float zoomRatio = 1.0f;

    public int hAlign = H_CENTER;

    public int vAlign = V_MIDDLE;

    /** Bounds of the text, as last given. */
    public Rectangle bounds;

    public ChartTextPaintInfo(CellFontMgr fontMgr, Palette palette) {
        this.m_cellFontMgr = fontMgr;
        this.m_palette = palette;
    }

    /**
     * Takes the text to draw in the bounds: its font, coloured with the text's colour unless the
     * colour is automatic, its zoom and its alignments.
     */
    public void generateTextPaintInfo(AttributedChartText text, Rectangle bounds, boolean autoColor) {
        this.chartText = text;
        this.bounds = bounds;
        // The zoom comes with each text rather than from the chart.
        this.zoomRatio = text.m_zoomRatio;

        CellFont font = (CellFont) m_cellFontMgr.get(text.m_fontIndex);
        // A null font stays null. The colour index is compared as a byte because the font stores
        // it as one.
        if (!autoColor && font != null && font.getFontColor() != (byte) text.m_colorIndex) {
            // The font belongs to the font manager, so it is cloned before recolouring, and the
            // manager's copy is left unchanged.
            font = (CellFont) font.clone();
            font.setFontColor((byte) text.m_colorIndex);
        }
        this.cellFont = font;

        // A record value of 1 is left and 3 is right. Any other value, including unknown ones,
        // falls back to centre.
        switch (text.m_hAlign) {
        case 1:
            hAlign = H_LEFT;
            break;
        case 3:
            hAlign = H_RIGHT;
            break;
        default:
            hAlign = H_CENTER;
            break;
        }
        // A record value of 1 is top and 3 is bottom. Any other value falls back to middle.
        switch (text.m_vAlign) {
        case 1:
            vAlign = V_TOP;
            break;
        case 3:
            vAlign = V_BOTTOM;
            break;
        default:
            vAlign = V_MIDDLE;
            break;
        }
    }
}
