package com.tf.show.doc.anim;

public class CTTLTextTargetElement extends DocElement {

    public CTTLTextTargetElement(String name) {
        super(name);
    }

    private CTIndexRange paragraphTextRange;
    private CTIndexRange characterRange;

    public void setParagraphTextRange(CTIndexRange cTIndexRange) {
        this.paragraphTextRange = cTIndexRange;
    }

    public void setCharacterRange(CTIndexRange cTIndexRange) {
        this.characterRange = cTIndexRange;
    }

    public CTIndexRange getParagraphTextRange() {
        return paragraphTextRange;
    }

    public CTIndexRange getCharacterRange() {
        return characterRange;
    }
}
