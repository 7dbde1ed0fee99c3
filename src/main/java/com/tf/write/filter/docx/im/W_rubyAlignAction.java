package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.constant.IEQConstants;
import com.tf.write.filter.docx.types.CT_String;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The alignment of the ruby text (w:rubyAlign): the index of its name in IEQConstants.ALIGN_STRING is kept
 * for w:rt and written as the " \* jcN" switch of the instruction; an unknown value keeps the
 * previous alignment.
 */
final class W_rubyAlignAction extends TagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_rubyAlignAction(WordprocessingMLHandler wordprocessingMLHandler) {
        super(new String[] { "rubyPr" });
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        WordprocessingMLHandler h = wordprocessingMLHandler;
        String val = CT_String.getVal(attrs);
        // WordprocessingML spells the names in camel case ("distributeLetter"), the list with
        // dashes ("distribute-letter").
        if (val != null) {
            StringBuilder name = new StringBuilder();
            for (int i = 0; i < val.length(); i++) {
                char c = val.charAt(i);
                // Each capital becomes a dash followed by its lower case. For example,
                // "distributeLetter" becomes "distribute-letter", and "center" stays unchanged.
                if (Character.isUpperCase(c)) {
                    name.append('-').append(Character.toLowerCase(c));
                } else {
                    name.append(c);
                }
            }
            val = name.toString();
        }
        // If there is no match, or no w:val, h.rubyAlign keeps its current value, which
        // W_rubyPrAction sets to 0.
        for (int i = 0, len = IEQConstants.ALIGN_STRING.length; i < len; i++) {
            if (IEQConstants.ALIGN_STRING[i].equals(val)) {
                h.rubyAlign = i;
                break;
            }
        }
        // The switch is appended even when the value was unknown, so the instruction always gets
        // one, e.g. " \* jc0".
        h.rubyPrContent.append(" \\* jc" + h.rubyAlign);
    }
}
