/*
 * Narrows an animation target to a range of text. The range is kept as a paragraph range under pRg
 * or a character range under charRg, and both are CTIndexRange children.
 */
package com.tf.show.doc.anim;

public class CTTLTextTargetElement extends DocElement {

    /** The child element pRg. */
    @Information("com.tf.show.doc.anim.CTIndexRange")
    private static final String PARAGRAPH_TEXT_RANGE = "pRg";

    /** The child element charRg. */
    @Information("com.tf.show.doc.anim.CTIndexRange")
    private static final String CHARACTER_RANGE = "charRg";

    public CTTLTextTargetElement(String name) {
        super(name);
    }


    /**
     * Setting one range leaves the other child in place. To switch from a character range to a
     * paragraph range, also pass null to setCharacterRange.
     */
    public void setParagraphTextRange(CTIndexRange cTIndexRange) {
        setChildNode(PARAGRAPH_TEXT_RANGE, cTIndexRange);
    }

    public void setCharacterRange(CTIndexRange cTIndexRange) {
        setChildNode(CHARACTER_RANGE, cTIndexRange);
    }

    public CTIndexRange getParagraphTextRange() {
        return (CTIndexRange) getChildNode(PARAGRAPH_TEXT_RANGE);
    }

    public CTIndexRange getCharacterRange() {
        return (CTIndexRange) getChildNode(CHARACTER_RANGE);
    }
}
