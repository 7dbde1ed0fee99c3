package com.tf.show.filter.xml.ex;

import com.tf.common.imageutil.TFPicture;
import com.tf.common.openxml.exceptions.DuplicatedPartException;
import com.tf.common.openxml.exceptions.DuplicatedRelationshipIdException;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.IDrawingMLBlipManager;
import com.tf.io.xml.XMLStreamWriterFactory;
import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.show.doc.Layout;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.SlideTiming;
import com.tf.show.doc.SlideTransition;
import com.tf.show.filter.xml.ex.relation.PartRelationships;
import com.tf.show.filter.xml.ex.relation.URISet;
import com.tf.show.filter.xml.im.PptxConstants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;

/**
 * Writes the slide parts of a presentation package (ppt/slides/slideN.xml with their
 * relationships, charts and notes), and is the base of the master, layout and notes part
 * writers: it holds the package, the presentation part writer, the document and the relationships
 * of the part being written, and resolves pictures to relationship ids for the shape writer.
 */
public class SlidePartWriter implements IDrawingMLBlipManager {

    protected final ShowPackageWriter packageWriter;

    protected final PptPartWriter pptPartWriter;

    protected final ShowDoc showDoc;

    /** The relationships of the part being written. */
    protected PartRelationships currentSlideRels;

    private ChartsPartWriter chartsPartWriter;

    private SlideNotesPartWriter slideNotesPartWriter;

    /** The writer of the theme overrides of slides with colors of their own (made when needed). */
    private ThemeOverridePartWriter themeOverridePartWriter;

    public SlidePartWriter(ShowPackageWriter packageWriter, PptPartWriter pptPartWriter, ShowDoc showDoc) {
        this.packageWriter = packageWriter;
        this.pptPartWriter = pptPartWriter;
        this.showDoc = showDoc;
    }

    /**
     * Writes every slide of the document.
     */
    public void writeSlidePart() throws IOException, DuplicatedPartException, DuplicatedRelationshipIdException {
        int total = showDoc.getSlideCount() + showDoc.getLayoutCount() + showDoc.getMasterCount();
        for (int i = 0; i < showDoc.getSlideCount(); i++) {
            writeSlide(showDoc.getSlide(i), i);
            // Masters and layouts count as done before the slides, so with 1 master, 2 layouts and
            // 3 slides the first slide reports 4 of 6.
            pptPartWriter.fireFilterEvent(showDoc.getMasterCount() + showDoc.getLayoutCount() + i + 1, total);
        }
    }

    /** Returns the writer of the chart parts (created when first asked for). */
    protected final ChartsPartWriter getChartsPartWriter() {
        if (chartsPartWriter == null) {
            chartsPartWriter = new ChartsPartWriter(packageWriter, showDoc);
        }
        return chartsPartWriter;
    }

    /** Returns the writer of the notes parts (created when first asked for). */
    protected final SlideNotesPartWriter getSlideNotesPartWriter() {
        if (slideNotesPartWriter == null) {
            slideNotesPartWriter = new SlideNotesPartWriter(packageWriter, pptPartWriter, showDoc);
        }
        return slideNotesPartWriter;
    }

    /**
     * Writes the slide with the index (0-based) as ppt/slides/slide(index + 1).xml.
     */
    protected final void writeSlide(Slide slide, int index) throws IOException, DuplicatedPartException,
            DuplicatedRelationshipIdException {
        // Here the notes part takes the slide's number.
        writeSlide(slide, index, false);
    }

    /**
     * Writes the slide with the index (0-based) as ppt/slides/slide(index + 1).xml: its relationships (layout, charts,
     * pictures, notes), the shape tree, the color map override, the transition and the timing, and
     * adds it to the presentation's relationships. With notesNumbered the notes part takes the
     * number the notes writer is at.
     */
    protected final void writeSlide(Slide slide, int index, boolean notesNumbered) throws IOException,
            DuplicatedPartException, DuplicatedRelationshipIdException {
        int slideNumber = index + 1;
        URI slideRelURI = URISet.getPartRelationshipsURI("ppt/slides", "slide" + slideNumber);
        URI slideURI = URISet.getPartURI("ppt/slides", "slide" + slideNumber);
        // Each slide gets a fresh relationship set. Pictures met while the shape tree is written
        // are added to it through getRelationIdFromImageIndex, so they belong to this slide's
        // part.
        currentSlideRels = new PartRelationships(slideRelURI);

        // The layout relationship comes first so it takes the first id of the slide part.
        generateSlideLayoutRels(slide);

        // a slide with a theme of its own (colors of its own) gets it as a theme override
        URI ownThemeKey = slide.getOwnThemeKey();
        Slide parent = showDoc.getParent(slide);
        // The override is written only when the slide's own theme key finds a theme and differs
        // from the parent's theme key; a slide with no parent counts as differing.
        if (ownThemeKey != null && showDoc.getTheme(ownThemeKey) != null
                && (parent == null || !ownThemeKey.equals(parent.getThemeKey()))) {
            if (themeOverridePartWriter == null) {
                themeOverridePartWriter = new ThemeOverridePartWriter(packageWriter);
            }
            themeOverridePartWriter.writeTheme(slide, currentSlideRels);
        }

        getChartsPartWriter().writeChartPart(slide.getShapeList());

        // The slide XML is kept in memory and goes into the package only after the notes part has
        // been written.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        SimpleXmlSerializer writer = XMLStreamWriterFactory.createXMLStreamWriter(baos);
        writer.writeStartDocument();
        writer.writeNamespace("a", "http://schemas.openxmlformats.org/drawingml/2006/main");
        writer.writeNamespace("r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        writer.writeNamespace("p", "http://schemas.openxmlformats.org/presentationml/2006/main");
        writer.writeNamespace("c", "http://schemas.openxmlformats.org/drawingml/2006/chart");

        writer.writeStartElement("p:sld");
        // These attributes are written only when they differ from the schema defaults, which show
        // the master shapes and show the slide.
        if (!slide.useMasterObject()) {
            writer.writeAttribute("showMasterSp", "0");
        }
        if (!slide.isVisible()) {
            writer.writeAttribute("show", "0");
        }

        PptXWriterUtil.writeCsld(writer, slide, this, currentSlideRels, false);
        // clrMapOvr goes after cSld and before the transition and timing, which is the child order
        // p:sld requires.
        if (slide.getOwnColorMap() != null) {
            writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "clrMapOvr");
            writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "overrideClrMapping");
            PptXWriterUtil.writeColorMap(writer, slide.getOwnColorMap());
            writer.writeEndElement();
            writer.writeEndElement();
        }

        SlideTransition transition = slide.getTransition();
        if (transition != null && transition.getElement() != null) {
            DocElementWriter.write(writer, transition.getElement(), slide, currentSlideRels);
        }
        SlideTiming timing = slide.getTiming();
        if (timing != null && timing.getElement() != null) {
            DocElementWriter.write(writer, timing.getElement(), slide, currentSlideRels);
        }

        writer.writeEndElement();
        writer.writeEndDocument();

        if (slide.getNotesTextForExport() != null) {
            SlideNotesPartWriter notesWriter = getSlideNotesPartWriter();
            PartRelationships slideRels = currentSlideRels;
            if (!notesNumbered) {
                // Without notesNumbered the notes part takes the slide's number, so slide3.xml
                // gets notes number 3; with it, the number the notes writer already holds is used.
                notesWriter.index = slideNumber;
            }
            notesWriter.writeSlideNotes(slide, slideRels, slideURI);
            // currentSlideRels is set back to the slide's relationships after the notes are
            // written, so writeRelationship below writes those of the slide.
            currentSlideRels = slideRels;
        }

        // The part goes first, then its relationships, then the presentation's relationship to it,
        // so slides are added to the presentation in the order they are written.
        packageWriter.writePart(slideURI, baos.toByteArray(), PptxConstants.CONTENT_SLIDE);
        writeRelationship();
        pptPartWriter.addPartRelationship(slideURI, PptxConstants.TYPE_SLIDE.toString());
    }

    /**
     * Adds the relationship from the slide to the layout part it uses.
     */
    protected void generateSlideLayoutRels(Slide slide) throws DuplicatedRelationshipIdException {
        Layout layout = showDoc.getLayout(slide);
        if (layout == null) {
            return;
        }
        // Layouts are numbered by their 1-based position in the layout list, so the third layout
        // is slideLayout3.xml.
        URI partURI = URISet.getPartURI("ppt/slideLayouts", "slideLayout" + (showDoc.getLayoutList().indexOf(layout) + 1));
        currentSlideRels.addInternalRelationship(PptxConstants.TYPE_SLIDELAYOUT, partURI);
    }

    /**
     * Writes the relationships part of the part just written.
     */
    protected final void writeRelationship() throws IOException {
        if (currentSlideRels != null) {
            packageWriter.writePartRelationship(currentSlideRels.createRelationships());
        }
    }

    // ---------------------------------------------------------------------------------------------
    // pictures

    /** Pictures are written by index, not read here: the index is the relation id's number. */
    public int getImageIndexFromRelationId(String relationId) {
        return -1;
    }

    /**
     * Adds a relationship from the part being written to the media part of the picture and returns
     * its id.
     */
    public String getRelationIdFromImageIndex(int imageIndex) {
        TFPicture picture = showDoc.getBlipStore().getImage(imageIndex);
        // Returns null when the picture is not in the blip store or when no part's relationships
        // have been set up yet.
        if (picture == null || currentSlideRels == null) {
            return null;
        }
        String name = PptXWriterUtil.getImageFileName(imageIndex, picture.type);
        URI uri = URISet.getMediaPartURI("ppt/media", name);
        return currentSlideRels.addInternalRelationship(PptxConstants.TYPE_IMAGE, uri);
    }

    /** Pattern fills are kept as patterns, not pictures. */
    public int getImageIndexFromPatternIndex(int patternIndex) {
        return -1;
    }

    /** Pictures are not pattern fills. */
    public int getPatternIndexFromImageIndex(int imageIndex) {
        return -1;
    }
}
