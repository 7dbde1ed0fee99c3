package com.tf.show.filter.xml.ex;

import com.tf.base.TFLog;
import com.tf.common.openxml.exceptions.DuplicatedPartException;
import com.tf.common.openxml.exceptions.DuplicatedRelationshipIdException;
import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.io.xml.XMLStreamWriterFactory;
import com.tf.show.doc.Notes;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.filter.xml.ex.relation.PartRelationships;
import com.tf.show.filter.xml.ex.relation.URISet;
import com.tf.show.filter.xml.im.PptxConstants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;

public final class SlideNotesPartWriter extends SlidePartWriter {

    int index = 1;

    public SlideNotesPartWriter(final ShowPackageWriter packageWriter,
    								final PptPartWriter presentationWriter, final ShowDoc doc) {
        super(packageWriter, presentationWriter, doc);
    }

    @Override
    public final void writeSlidePart() throws IOException,
    										DuplicatedPartException, 
											DuplicatedRelationshipIdException {
    }

    /**
     * Writes the notes part of the specified slide.
     *
     * @param slide  the slide to write
     * @param slideRels relationships of the slide part.
     * @param slideUri the URI of the specified slide.
     * @exception IOException
     * @exception DuplicatedPartException
     */
    public final void writeSlideNotes(Slide slide, PartRelationships slideRels, URI slideUri) throws IOException, 
    											DuplicatedPartException {
        URI slideNoteRelUri = URISet.getPartRelationshipsURI("ppt/notesSlides", "notesSlide" + index);
        if (this.currentSlideRels != null) {
            this.currentSlideRels = null;
        }
        this.currentSlideRels = new PartRelationships(slideNoteRelUri);
        URI slideNoteUri = URISet.getPartURI("ppt/notesSlides", "notesSlide" + index);

        // 1. slide - Each notes slide shall be associated with the slide from which it was created.
        // A notes slide part shall have exactly one slide relationship to its associated slide.
        currentSlideRels.addInternalRelationship(PptxConstants.TYPE_SLIDE, slideUri);

        byte[] data = createSlideNotesPart(slide.getNotes());
        this.packageWriter.writePart(slideNoteUri, data, PptxConstants.CONTENT_NOTESSLIDE);
        slideRels.addInternalRelationship(PptxConstants.TYPE_NOTESSLIDE, slideNoteUri);

        writeRelationship();
        index++;
    }

    private static byte[] createSlideNotesPart(Notes notes) {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            final SimpleXmlSerializer writer = XMLStreamWriterFactory.createXMLStreamWriter(baos);
            writer.writeStartDocument();
            writer.writeNamespace("a", "http://schemas.openxmlformats.org/drawingml/2006/main");
            writer.writeNamespace("r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            writer.writeNamespace("p", "http://schemas.openxmlformats.org/presentationml/2006/main");
            writer.writeStartElement("p:notes");
            writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "cSld");
            writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "spTree");
            writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "nvGrpSpPr");

            writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "cNvPr");
            writer.writeAttribute("id", "1");
            writer.writeAttribute("name", "");
            writer.writeEndElement();

            writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "cNvGrpSpPr");
            writer.writeEndElement();

            writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "nvPr");
            writer.writeEndElement();

            writer.writeEndElement();

            writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "grpSpPr");

            writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "xfrm");

            writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "off");
            writer.writeAttribute("x", "0");
            writer.writeAttribute("y", "0");
            writer.writeEndElement();

            writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "ext");
            writer.writeAttribute("cx", "0");
            writer.writeAttribute("cy", "0");
            writer.writeEndElement();

            writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "chOff");
            writer.writeAttribute("x", "0");
            writer.writeAttribute("y", "0");
            writer.writeEndElement();

            writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "chExt");
            writer.writeAttribute("cx", "0");
            writer.writeAttribute("cy", "0");
            writer.writeEndElement();
            
            writer.writeEndElement();
            writer.writeEndElement();

            // Image
            writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "sp");
            writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "nvSpPr");
            writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "cNvPr");
            writer.writeAttribute("id", "2");
            writer.writeAttribute("name", "Slide Image");
            writer.writeEndElement();
            writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "cNvSpPr");

            writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "spLocks");
            writer.writeAttribute("noGrp", "1");
            writer.writeAttribute("noRot", "1");
            writer.writeAttribute("noChangeAspect", "1");
            writer.writeEndElement();
            writer.writeEndElement();

            writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "nvPr");
            writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "ph");
            writer.writeAttribute("type", "sldImg");
            writer.writeEndElement();
            writer.writeEndElement();
            writer.writeEndElement();

            writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "spPr");
            writer.writeEndElement();
            writer.writeEndElement();

            // Note
            writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "sp");
            writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "nvSpPr");
            writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "cNvPr");
            writer.writeAttribute("id", "3");
            writer.writeAttribute("name", "Note");
            writer.writeEndElement();
            writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "cNvSpPr");

            writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "spLocks");
            writer.writeAttribute("noGrp", "1");
            writer.writeEndElement();
            writer.writeEndElement();

            writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "nvPr");
            writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "ph");
            writer.writeAttribute("type", "body");
            writer.writeAttribute("idx", "1");
            writer.writeEndElement();
            writer.writeEndElement();
            writer.writeEndElement();

            writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "spPr");
            writer.writeEndElement();

            writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "txBody");
            writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "bodyPr");
            writer.writeEndElement();

            writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "p");
            writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "r");
            writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "rPr");
            writer.writeAttribute("lang", "en-US");
            writer.writeEndElement();


            writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "t");
            final String noteText = notes.getText();
            if (noteText != null && noteText.length() > 0) {
                writer.writeCharacters(noteText.replaceAll(String.valueOf('\u000B'), "\n")); // vertical tabs become line breaks
            }
            writer.writeEndElement();

            writer.writeEndElement();
            writer.writeEndElement();
            writer.writeEndElement();

            writer.writeEndElement();

            // Slide number
            writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "sp");
            writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "nvSpPr");
            writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "cNvPr");
            writer.writeAttribute("id", "4");
            writer.writeAttribute("name", "Slide Number");
            writer.writeEndElement();

            writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "cNvSpPr");

            writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "spLocks");
            writer.writeAttribute("noGrp", "1");
            writer.writeEndElement();
            writer.writeEndElement();

            writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "nvPr");
            writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "ph");
            writer.writeAttribute("type", "sldNum");
            writer.writeAttribute("sz", "quarter");
            writer.writeAttribute("idx", "10");
            writer.writeEndElement();
            writer.writeEndElement();
            writer.writeEndElement();

            writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "spPr");
            writer.writeEndElement();

            writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "txBody");
            writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "bodyPr");
            writer.writeEndElement();

            writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "p");
            writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "fld");
            writer.writeAttribute("id", "{3458DAA5-1DF4-4529-8F7C-A005A1B28302}");
            writer.writeAttribute("type", "slidenum");
            writer.writeEndElement();
            writer.writeEndElement();
            writer.writeEndElement();
            writer.writeEndElement();
            
            writer.writeEndElement();
            writer.writeEndElement();
            writer.writeEndElement();
            writer.writeEndDocument();
        } catch (final Exception e) {
            TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
        }
        return baos.toByteArray();
    }

}
