package com.tf.show.filter.binary.im;

import com.seltatec.io.DocumentSession;
import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MContainer;
import com.tf.show.doc.Layout;
import com.tf.show.doc.Master;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.filter.ShowFilterException;
import com.tf.show.filter.binary.record.SlidePersistAtom;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads a binary presentation (ppt) into a show document: the document settings, the masters
 * with their layouts, and the slides, through the document, shape and text record converters.
 */
public class PPTParser extends ShowParser {

    /** The record type of a master's container. */
    protected static final int MAIN_MASTER = 1016;

    /** The record type of a slide's container. */
    protected static final int SLIDE = 1006;

    /** The persist directory of the file: where each master, slide and picture is. */
    protected final PersistDirectory _pptDoc;

    /** The session the file is read in. */
    public final DocumentSession documentSession;

    /** The number of pictures, or -1 when they are not counted up front. */
    protected int blipCount;

    /** Whether the picture count is ignored (pictures are read with the slides). */
    protected boolean ignoreBlipCount;

    /** How far the reading has come, for progress events. */
    protected int progressValue;

    /** Masters and layouts not parsed yet, with the persist atoms to parse them from. */
    protected final HashMap<Master, SlidePersistAtom> notLoadedMasterMap = new HashMap<Master, SlidePersistAtom>();
    protected final HashMap<Layout, MAtom> notLoadedLayoutMap = new HashMap<Layout, MAtom>();

    /** The layouts by the id of the slide they were made for. */
    protected final HashMap<Integer, Layout> layoutSlideIdMap = new HashMap<Integer, Layout>();

    private final DocumentRecordConverter documentConverter;
    private final ShapeRecordConverter drawingConverter;
    private final TextRecordConverter textConverter;

    public PPTParser(PersistDirectory pptDoc, ShowDoc showDoc, DocumentSession session) {
        super(showDoc);
        this._pptDoc = pptDoc;
        this.documentSession = session;
        this.documentConverter = createDocumentConverter();
        this.drawingConverter = new ShapeRecordConverter(this);
        this.textConverter = new TextRecordConverter(showDoc, pptDoc);
    }

    /** Creates the converter of the document records; the partial parser gives its own. */
    protected DocumentRecordConverter createDocumentConverter() {
        return new DocumentRecordConverter(this);
    }

    public final PersistDirectory getPersistDirectory() {
        return _pptDoc;
    }

    public final DocumentRecordConverter getDocumentConverter() {
        return documentConverter;
    }

    public final ShapeRecordConverter getDrawingConverter() {
        return drawingConverter;
    }

    public final TextRecordConverter getTextConverter() {
        return textConverter;
    }

    /**
     * Reads the document settings (page, fonts, default styles, custom shows, external objects)
     * and tells the listeners the document is made.
     */
    public void makeDocument() {
        documentConverter.initDocument(_showDoc, _pptDoc);
        fireParserEvent(1);
    }

    /**
     * Reads the masters. The base reads every master now; it is extended by the partial parser,
     * which leaves masters to be read on demand.
     */
    public void makeMasterList() throws ShowFilterException {
        throw new UnsupportedOperationException("PPTParser.makeMasterList");
    }

    /** Reads the slides. */
    public void makeSlideList() throws ShowFilterException {
        throw new UnsupportedOperationException("PPTParser.makeSlideList");
    }

    /** Creates the master a master record is read into; the partial parser makes it empty. */
    protected Master createEmptyMaster() {
        return new Master(_showDoc);
    }

    /** Creates the layout a layout record is read into; the partial parser makes it empty. */
    protected Layout createEmptyLayout() {
        return new Layout(_showDoc);
    }

    /** Creates the slide a slide record is read into; the partial parser makes it empty. */
    protected Slide createEmptySlide(int slideId) {
        Slide slide = new Slide(_showDoc);
        slide.setSlideId(slideId);
        return slide;
    }

    /** Reads the master's styles and shapes from its container. */
    protected void fillMasterContent(Master master, MContainer container) {
        throw new UnsupportedOperationException("PPTParser.fillMasterContent");
    }

    /** Makes the default layout of a master that has no layout records. */
    protected Layout fillDefaultLayoutContent(Layout layout) {
        throw new UnsupportedOperationException("PPTParser.fillDefaultLayoutContent");
    }

    /** Reads a layout from a main master container. */
    protected void fillLayoutContent(Layout layout, MContainer container) {
        throw new UnsupportedOperationException("PPTParser.fillLayoutContent");
    }

    /** Reads a title layout from a title master container. */
    protected void fillTitleLayoutContent(Layout layout, MContainer container) {
        throw new UnsupportedOperationException("PPTParser.fillTitleLayoutContent");
    }

    /** Makes a layout from the layout data kept in the master's zip record. */
    protected Layout makeZipLayout(Master master, int[] data) {
        throw new UnsupportedOperationException("PPTParser.makeZipLayout");
    }

    /** Reads a slide's shapes and text from its container. */
    protected void parseSlide(ArrayList<?> slideTexts, MContainer container, Slide slide) {
        throw new UnsupportedOperationException("PPTParser.parseSlide");
    }

    /** Returns the container of the master or layout the persist atom points at. */
    protected final MContainer createMasterContainer(SlidePersistAtom persistAtom) throws IOException {
        return _pptDoc.createContainer(persistAtom, MAIN_MASTER);
    }

    /** Whether the master or layout has been parsed (is not waiting to be read on demand). */
    public boolean isLoadedSlideContainer(Slide slide) {
        return !slide.empty;
    }

    /** Returns the layout made for the slide with the id, or null. */
    public Layout getLayoutFrom(int slideId) {
        return layoutSlideIdMap.get(slideId);
    }

    /** Parses a master left empty. */
    public boolean parseEmptyMaster(Master master) {
        throw new UnsupportedOperationException("PPTParser.parseEmptyMaster");
    }

    /** Parses a layout left empty. */
    public boolean parseEmptyLayout(Layout layout) {
        throw new UnsupportedOperationException("PPTParser.parseEmptyLayout");
    }
}
