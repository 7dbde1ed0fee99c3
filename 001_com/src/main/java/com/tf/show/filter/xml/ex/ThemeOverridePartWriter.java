/*
 * Writes a slide's theme as a numbered `themeOverride` part and links the slide to it. The theme's
 * color, font and format schemes are written in that order, each only if present, and the bytes
 * are stored under ppt/theme. `themeNo`, inherited from `ThemePartWriter`, forms the part name and
 * is advanced only after a successful write, so successive calls give distinct names.
 */
package com.tf.show.filter.xml.ex;

import com.tf.common.openxml.exceptions.DuplicatedPartException;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.IDrawingMLThemeCore;
import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.io.xml.XMLStreamWriterFactory;
import com.tf.show.doc.Slide;
import com.tf.show.filter.xml.ex.relation.PartRelationships;
import com.tf.show.filter.xml.ex.relation.URISet;
import com.tf.show.filter.xml.im.PptxConstants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;

/**
 * A theme writer for write the theme override into a file or stream.
 * 
 */
public final class ThemeOverridePartWriter extends ThemePartWriter {
    
    /**
     * Constructor
     * @param packageWriter the package writer
     */
    public ThemeOverridePartWriter(ShowPackageWriter packageWriter) {
        super(packageWriter);
    }
    
    /**
     * Write the theme override part.
     * 
     * @param slide the slide
     * @param slideRelationships the relationships of this slide
     * @throws IllegalArgumentException
     * @throws IllegalStateException
     * @throws IOException
     * @throws DuplicatedPartException
     */
    @Override
    public final void writeTheme(Slide slide,
    			PartRelationships slideRelationships) throws IllegalArgumentException, IllegalStateException, IOException, DuplicatedPartException {
        // The theme is found through the slide's document by its theme key. If no theme is found,
        // the `getColorScheme` call below throws.
        IDrawingMLThemeCore drawingMLThemeCore = slide.getDocument().getTheme(slide.getThemeKey());
        
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        SimpleXmlSerializer out = XMLStreamWriterFactory.createXMLStreamWriter(byteArrayOutputStream);
        out.writeStartDocument();
        out.writeNamespace("a", "http://schemas.openxmlformats.org/drawingml/2006/main");
        
        out.writeStartElement("a:themeOverride");
        
        if (drawingMLThemeCore.getColorScheme() != null) {
            // The color scheme is written under a fixed name, not the theme's own.
            PptXWriterUtil.writeClrScheme(out, drawingMLThemeCore.getColorScheme(), "TFOffice");
        }

        if (drawingMLThemeCore.getFontScheme() != null) {
            PptXWriterUtil.writeFontScheme(out, drawingMLThemeCore);
        }

        if (drawingMLThemeCore.getFmtScheme() != null) {
            PptXWriterUtil.writeFmtScheme(out, drawingMLThemeCore);
        }
        out.writeEndElement();
        out.writeEndDocument();
        
        byte[] content = byteArrayOutputStream.toByteArray();
        // The part name is built from "themeOverride" plus the current number, so a `themeNo` of 1
        // gives a name built from "themeOverride1".
        URI partName = URISet.getPartURI("ppt/theme", 
                "themeOverride" + themeNo); 
        // The part is stored before the relationship is added. If `writePart` throws, for example
        // a `DuplicatedPartException`, no relationship is added and `themeNo` is not advanced.
        packageWriter.writePart(partName, content, PptxConstants.CONTENT_THEMEOVERRIDE);
        
        slideRelationships.addInternalRelationship(
                PptxConstants.TYPE_THEMEOVERRIDE,
                partName);
        
        themeNo++;
    }
}
