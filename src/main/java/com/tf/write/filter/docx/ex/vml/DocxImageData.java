package com.tf.write.filter.docx.ex.vml;

import com.tf.drawing.vml.model.ImageData;
import com.tf.drawing.vml.model.ShapeElement;
import com.tf.drawing.vml.parser.XML;

/**
 * The picture (v:imagedata) of a shape as a .docx package writes it: the picture part is named by
 * its relationship id (r:id) and the picture's title (o:title), with the cropping and color
 * settings of the shape; no src is written.
 */
public final class DocxImageData implements ShapeElement {

    private final ImageData imageData;

    /** relationship id of the picture part, or null */
    public String rId;

    /** title of the picture, or null */
    public String title;

    public DocxImageData(ImageData imageData) {
        this.imageData = imageData;
    }

    public final String toVml() {
        // the picture is in the package; the src of the WordprocessingML 2003 form is not used
        imageData._src = null;
        String settings = imageData.toVml();
        StringBuilder sb = new StringBuilder();
        sb.append('<').append(XML.Tag.v_imagedata);
        if (rId != null) {
            // The id is written unescaped; title goes through escape.
            sb.append(" r:id=\"").append(rId).append('"');
        }
        if (title != null) {
            sb.append(" o:title=\"").append(escape(title)).append('"');
        }
        if (settings != null) {
            // the attributes ImageData writes between its tag name and the end of its start tag
            String open = "<" + XML.Tag.v_imagedata;
            // If the tag is not found, indexOf gives -1, so start is open.length() - 1 and the
            // check below fails.
            int start = settings.indexOf(open) + open.length();
            int end = settings.indexOf('>', start);
            // Copies the text from just after the tag name up to the first '>', for example '
            // cropleft="0.1"'.
            if (start >= open.length() && end > start) {
                sb.append(settings, start, end);
            }
        }
        sb.append("></").append(XML.Tag.v_imagedata).append('>');
        return sb.toString();
    }

    private static String escape(String s) {
        // "&" is replaced first so the entities added by the later replacements are not escaped a
        // second time.
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
