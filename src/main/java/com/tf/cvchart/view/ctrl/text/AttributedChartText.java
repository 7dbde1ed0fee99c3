package com.tf.cvchart.view.ctrl.text;

import com.tf.spreadsheet.doc.text.Strun;

/**
 * A chart text with how it is drawn: font, colour, alignment, rotation, wrapping, runs of other
 * fonts and the number format it is shown in.
 * <p>
 * Alignments: horizontal 1 left, 2 centre, 3 right; vertical 1 top, 2 centre, 3 bottom.
 */
public final class AttributedChartText {

    public String m_text;

    /** Index of the font. */
    public short m_fontIndex;

    /** Palette index of the text colour. */
    public short m_colorIndex;

    /**
     * Centre (2) by default, like the vertical alignment.
     */
    public int m_hAlign = 2;

    public int m_vAlign = 2;

    /** Rotation in degrees. */
    public int m_rotation;

    public boolean m_isWrap;

    /** Runs of other fonts inside the text; null when the whole text has one font. */
    public Strun[] m_textRuns;

    /** Index of the number format the text is shown in; 0 shows it as it is. */
    public int m_formatStrIndex;

    public float m_zoomRatio = 1.0f;

    /**
     * Every other attribute keeps its default: font and colour index 0, centred both ways, no
     * rotation, no wrapping, no runs and format 0.
     */
    public AttributedChartText(String text) {
        this.m_text = text;
    }
}
