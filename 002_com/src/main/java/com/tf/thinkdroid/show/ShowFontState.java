/*
 * Summarizes the character and paragraph formatting over a text range of a show document, so a
 * caller can tell whether each property is the same across the whole range. The constructor walks
 * character runs from offset toward endOffset and folds each run's bold, italic, script, size,
 * colour, font index and name into the fields. It then walks the paragraphs covering the range for
 * bullet, numbering, alignment and level. Integer fields use -2 for "not seen yet" and -1 for
 * "differs within the range", the merge the static getValue helpers apply, and the public getters
 * turn that state into display values.
 */
package com.tf.thinkdroid.show;

import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.show.doc.drawingmodel.ShowAutoShape;
import com.tf.show.doc.text.AttributeSet;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.Element;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.TextDocumentUtilities;
import com.tf.show.util.ShowTextUtils;

/** Query about the state of the selected font */
public final class ShowFontState {
    /**
     * Each int property starts at -2 (nothing read yet), takes the first run's value, and turns to
     * -1 once a later run disagrees; booleans are stored as 1 or 0.
     */
    private int bold;
    private int italic;
    private int subScript;
    private int superScript;
    private int size;
    /**
     * Colour uses Long.MIN_VALUE for "not seen" and Long.MAX_VALUE for "mixed", values an RGB int
     * widened to long can never take.
     */
    private long color;
    int index;
    String name;
    /**
     * Smallest rounded font size met in the range, which is never turned into -1 by mixing; runs
     * of 12 and 10.6 points leave it at 11.
     */
    public int minSize;
    private int bullet;
    public int bulletKind;
    private int bulletNumber;
    int bulletNumberKind;
    int align;
    int level;

    public ShowFontState(DefaultStyledDocument document, int offset, int endOffset) {

        // Font properties
        this.bold = -2;
        this.italic = -2;
        this.subScript = -2;
        this.superScript = -2;
        this.size = -2;
        this.color = java.lang.Long.MIN_VALUE;
        this.index = -2;
        this.name = "";
        this.minSize = -2;

        // Paragraph properties
        this.bullet = -2;
        this.bulletKind = -2;
        this.bulletNumber = -2;
        this.bulletNumberKind = -2;
        this.align = -2;
        this.level = -2;

        Element characterElement;
        AttributeSet attribSet;
        FillFormat fill;

        int lastIndex = document.getLength();
        IShape shape = document.getShapeObject();

        // i advances by whole character elements rather than single characters, so each run is
        // merged once.
        for (int i = offset; i <= endOffset; ) {
            // A collapsed selection (offset == endOffset) still reads the run at the caret; for a
            // real range the loop stops once i lands exactly on endOffset, so a run starting at
            // endOffset is not included.
            if (offset == endOffset || i != endOffset) {
                // Without a shape the font fields keep their initial sentinels, since the colour
                // and font-name lookups below need it.
                if (shape == null) {
                    break;
                }

                characterElement = document.getCharacterElement(i);
                attribSet = characterElement.getAttributes();

                this.bold = ShowFontState.getValue(ShowStyleConstants.isBold(attribSet), this.bold);
                this.italic = ShowFontState.getValue(ShowStyleConstants.isItalic(attribSet), this.italic);
                this.subScript = ShowFontState.getValue(ShowStyleConstants.isSubscript(attribSet), this.subScript);
                this.superScript = ShowFontState.getValue(ShowStyleConstants.isSuperscript(attribSet), this.superScript);

                float fontSize = ShowStyleConstants.getFontSize(attribSet);
                int fontSizeValue = this.size;
                int fontSizeValue2 = Math.round(fontSize);

                // Same merge as getValue but on the rounded size: runs of 12 then 14 give 12 then
                // -1, and -1 stays because it never equals a real size.
                if ((fontSizeValue != -2) && (fontSizeValue != fontSizeValue2)) {
                    fontSizeValue2 = -1;
                }

                this.size = fontSizeValue2;

                fontSize = ShowStyleConstants.getFontSize(attribSet);

                fontSizeValue = this.minSize;
                fontSizeValue2 = Math.round(fontSize);

                if (fontSizeValue != -2) {
                    fontSizeValue2 = Math.min(fontSizeValue2, fontSizeValue);
                }

                this.minSize = fontSizeValue2;

                fill = ShowStyleConstants.getFillFormat(attribSet);

                // Runs without a fill format leave the colour untouched, so they neither set it
                // nor mark it as mixed.
                if (fill != null) {
                    long colorValue = fill.getColor().toRGBColor(shape).getRGB();

                    // A first colour is taken as is; a different later one turns it into
                    // MAX_VALUE, which then never matches again.
                    if (this.color != java.lang.Long.MIN_VALUE &&
                            this.color != colorValue) {
                        colorValue = java.lang.Long.MAX_VALUE;
                    }

                    this.color = colorValue;
                }

                this.index = ShowFontState.getValue(ShowStyleConstants.getFontIndex(attribSet), this.index);

                // Only the first non-empty name is kept; later runs in other fonts do not mark the
                // name as mixed.
                if (this.name == null ||
                        this.name.length() == 0) {
                    this.name = ShowTextUtils.getFontName(attribSet, document.getShowFontList(), (ShowAutoShape) shape);
                }

                i = characterElement.getEndOffset();

                // Stops at the end of the document even when endOffset lies beyond it.
                if (i >= lastIndex) {
                    break;
                }
            } else {
                break;
            }
        }

        // endOffset is inclusive here, so the paragraph containing endOffset is merged too; offset
        // jumps to each paragraph's end, visiting each paragraph once.
        for (; offset <= endOffset;) {
            Element element = document.getParagraphElement(offset);
            AttributeSet attrs = element.getAttributes();

            this.bullet = ShowFontState.getValue(
                    ShowStyleConstants.isBulletOn(attrs),
                    this.bullet);

            this.bulletKind = ShowFontState.getValue(
                    TextDocumentUtilities.getKindOfBullet(attrs),
                    this.bulletKind);

            this.bulletNumber = ShowFontState.getValue(
                    ShowStyleConstants.isBulletNumberOn(attrs),
                    this.bulletNumber);

            this.bulletNumberKind = ShowFontState.getValue(
                    ShowStyleConstants.getBulletNumberKind(attrs),
                    this.bulletNumberKind);

            this.align = ShowFontState.getValue(
                    ShowStyleConstants.getAlignment(attrs),
                    this.align);

            this.level = ShowFontState.getValue(
                    ShowStyleConstants.getLevel(attrs),
                    this.level);

            offset = element.getEndOffset();

            if (offset >= lastIndex) {
                break;
            }
        }

        // A mixed colour is reported as 0; an unset one stays Long.MIN_VALUE, whose low 32 bits
        // are also 0 in getFontColor.
        this.color = this.color == java.lang.Long.MAX_VALUE ? 0 : this.color;
    }

    /**
     * Returns value when nothing was merged yet (base -2) or when it matches base, otherwise -1; a
     * base of -1 therefore stays -1.
     */
    private static int getValue(int value, int base) {
        return base != -2 && base != value ? -1 : value;
    }

    /**
     * Boolean form: maps true/false to 1/0 and merges as above, so bold, bold, plain yields 1, 1,
     * then -1.
     */
    private static int getValue(boolean newValue, int base) {
        int value = newValue ? 1 : 0;
        return base != -2 && base != value ? -1 : value;
    }

    public final Integer getFontColor() {
        return java.lang.Long.valueOf(this.color).intValue();
    }

    /**
     * A mixed size shows as "-", any other value as its decimal text.
     */
    public final String getFontSize() {
        return this.size == -1 ? "-" : String.valueOf(this.size);
    }

    /**
     * True only when every merged run was bold; mixed (-1), plain (0) and unset (-2) all give
     * false.
     */
    public final boolean isBold() {
        return this.bold != -1 && this.bold == 1;
    }

    public final boolean isBullet() {
        return this.bullet != -1 && this.bullet == 1;
    }

    public final boolean isItalic() {
        return this.italic != -1 && this.italic == 1;
    }

    public final boolean isSubscript() {
        return this.subScript != -1 && this.subScript == 1;
    }

    public final boolean isSuperscript() {
        return this.superScript != -1 && this.superScript == 1;
    }
}
