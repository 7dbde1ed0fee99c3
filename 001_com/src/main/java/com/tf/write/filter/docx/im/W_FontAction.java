/*
 * Collects one font-table entry per registered element. start creates a Font named from w:name and
 * exposes it as currentFont for child actions to fill in. end appends it to the pool's font list
 * and clears it.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.model.struct.Font;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_FontAction extends TagAction {

    /**
     * Non-null only between start and end, and W_FontChildAction ignores child tags while it is
     * null.
     */
    Font    currentFont = null;
    
    private final WordprocessingMLHandler wordprocessingMLHandler;
    
    W_FontAction(WordprocessingMLHandler documentDocxParser) {
        super(new String[]{"fonts"});
        this.wordprocessingMLHandler = documentDocxParser;
    }

    @Override
    public final void start(String name, Attributes atts) throws SAXException {

        currentFont = new Font();
        
        // w:name="Times New Roman"
        String fName = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "name");
        currentFont.name = fName;
    }

    @Override
    public final void end(String uri) throws SAXException {
        ArrayList<Font> fonts = wordprocessingMLHandler.propsPool.fonts.getFonts();
        if (fonts != null) {
            fonts.add(currentFont);
        }
        currentFont = null;

    }
    
}
