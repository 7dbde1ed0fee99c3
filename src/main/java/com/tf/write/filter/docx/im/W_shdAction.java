package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.filter.docx.types.ST_HexColor;
import com.tf.write.model.struct.Shade;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The shading (w:shd) of the paragraph, run, table, table exception or cell properties being read.
 * The pattern is kept as the model's shading style: 0 for clear (and nil), N for pctN, and 100
 * plus the index in IShadeValue.VAL_NAMES for the solid and striped patterns. Colors are made
 * opaque; "auto" stays automatic.
 */
final class W_shdAction extends TagAction {

    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    /** The WordprocessingML pattern names in the order of IShadeValue.VAL_NAMES. */
    private static final String[] PATTERN_NAMES = {
        "solid", "horzStripe", "vertStripe", "reverseDiagStripe", "diagStripe",
        "horzCross", "diagCross", "thinHorzStripe", "thinVertStripe",
        "thinReverseDiagStripe", "thinDiagStripe", "thinHorzCross",
        "thinDiagCross",
    };

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_shdAction(WordprocessingMLHandler wordprocessingMLHandler) {
        super(new String[] { "pPr", "rPr", "tblPr", "tblPrEx", "tcPr" });
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        WordprocessingMLHandler h = wordprocessingMLHandler;
        // A new Shade is made for each element, so attributes missing here keep Shade's defaults
        // instead of an earlier shading's values.
        Shade shade = new Shade();
        String value = attrs.getValue(W, "val");
        if (value != null) {
            shade.setStyle(toStyle(value));
        }
        value = attrs.getValue(W, "color");
        if (value != null) {
            shade.setColor(WordprocessingMLHandler.createOpaqueColorValue(ST_HexColor.toWriteValue(value)));
        }
        value = attrs.getValue(W, "fill");
        if (value != null) {
            shade.setFill(WordprocessingMLHandler.createOpaqueColorValue(ST_HexColor.toWriteValue(value)));
        }

        // The shade goes to the innermost properties of the parent's kind, so that stack must not
        // be empty. Any other parent drops it.
        String parent = getNearestParent(h.tagContext);
        if ("pPr".equals(parent)) {
            h.paraPrStack.peek().setShade(shade);
        } else if ("rPr".equals(parent)) {
            h.runPrStack.peek().setShade(shade);
        } else if ("tblPr".equals(parent)) {
            h.tblPrStack.peek().setShade(shade);
        } else if ("tblPrEx".equals(parent)) {
            h.tblPrExStack.peek().setShade(shade);
        } else if ("tcPr".equals(parent)) {
            h.tcPrStack.peek().setShade(shade);
        }
    }

    private static int toStyle(String val) throws SAXException {
        // nil and clear both mean no pattern and map to 0.
        if ("clear".equals(val) || "nil".equals(val)) {
            return 0;
        }
        if (val.startsWith("pct")) {
            try {
                // The number after "pct" is used as is, with no range check: "pct25" becomes 25
                // and "pct5" becomes 5.
                return Integer.parseInt(val.substring(3));
            } catch (NumberFormatException e) {
                throw new SAXException("invalid ST_Shd value : " + val);
            }
        }
        // The order must match IShadeValue.VAL_NAMES: "solid" becomes 100 and "thinDiagCross"
        // becomes 112.
        for (int i = 0; i < PATTERN_NAMES.length; i++) {
            if (PATTERN_NAMES[i].equals(val)) {
                return 100 + i;
            }
        }
        // Any other name, like "pct" followed by a non-number, stops parsing with a SAXException.
        throw new SAXException("invalid ST_Shd value : " + val);
    }
}
