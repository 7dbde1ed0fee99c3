/*
 * Takes over the root theme element and hands it to an office style sheet tag handler built on a
 * theme-typed import context. It keeps the theme that this handler resolves. A bare parent handler
 * catches the end-of-element notice and copies the theme into the public field. Other starts go to
 * the superclass.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvcalc.filter.xlsx.CVDrawingMLBlipStore;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.IDrawingMLThemeCore;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTOfficeStyleSheetTagHandler;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportHandler;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reads the DrawingML elements of a theme part (xl/theme/theme1.xml). When the theme element
 * ends, its resolved theme (colors, fonts and format styles) is kept in {@link #theme}.
 */
public final class CalcDrawingMLThemeImportHandler extends DrawingMLImportHandler {

    /** The theme read, or null until the theme element has ended. */
    public IDrawingMLThemeCore theme;

    /**
     * Kept so the theme tag handler shares the context given to the superclass.
     */
    private final DrawingMLImportContext themeContext;

    public CalcDrawingMLThemeImportHandler(CVDrawingMLBlipStore blipStore) {
        this(new DrawingMLImportContext(DrawingMLImportContext.Type.THEME, blipStore));
    }

    private CalcDrawingMLThemeImportHandler(DrawingMLImportContext context) {
        super(context, null);
        this.themeContext = context;
    }

    @Override
    public void start(String nsuri, String lName, Attributes attrs) throws SAXException {
        // Taken over only when no handler is working, that is at the root.
        if (workingHandlers.size() == 0 && lName.compareTo("theme") == 0) {
            DrawingMLCTOfficeStyleSheetTagHandler handler = new DrawingMLCTOfficeStyleSheetTagHandler(themeContext);
            // The parent has no context of its own; it only receives the child's end notice.
            handler.setParent(new DrawingMLTagHandler<Object>(null) {
                @Override
                public void notifyElementEnd(String nm, DrawingMLTagHandler child) {
                    if (child instanceof DrawingMLCTOfficeStyleSheetTagHandler) {
                        theme = ((DrawingMLCTOfficeStyleSheetTagHandler) child).getTheme();
                    }
                }
            });
            // The return stops super.start from handling this same element again.
            handler.start(lName, attrs);
            workingHandlers.push(handler);
            return;
        }
        super.start(nsuri, lName, attrs);
    }
}
