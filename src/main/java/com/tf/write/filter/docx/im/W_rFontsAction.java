package com.tf.write.filter.docx.im;

import com.tf.write.model.struct.RFonts;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The fonts of the run properties being read (w:rFonts): ascii, hAnsi, eastAsia and cs names and
 * the hint are pooled as one RFonts entry whose index the run properties keep.
 */
final class W_rFontsAction extends RPrTagAction {

    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_rFontsAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        WordprocessingMLHandler h = wordprocessingMLHandler;
        // When no run properties are being read, the element is ignored.
        if (h.runPrStack.isEmpty()) {
            return;
        }
        // The hint is stored, but on its own it does not count as naming a font (see the check
        // below).
        RFonts fonts = new RFonts();
        fonts.ascii = attrs.getValue(W, "ascii");
        fonts.hansi = attrs.getValue(W, "hAnsi");
        fonts.fareast = attrs.getValue(W, "eastAsia");
        fonts.cs = attrs.getValue(W, "cs");
        fonts.hint = attrs.getValue(W, "hint");
        // An element that names no font at all (only theme references) leaves the run fonts as
        // they are.
        if (fonts.ascii == null && fonts.hansi == null && fonts.fareast == null && fonts.cs == null) {
            return;
        }
        // The run properties keep the pool index returned for these fonts, not the RFonts object.
        h.runPrStack.peek().setFonts(h.propsPool.addRunFonts(fonts));
    }
}
