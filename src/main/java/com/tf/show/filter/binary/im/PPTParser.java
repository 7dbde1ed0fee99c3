package com.tf.show.filter.binary.im;

import com.seltatec.io.DocumentSession;
import com.tf.base.TFLog;
import com.tf.drawing.ColorScheme;
import com.tf.drawing.ColorSchemeKey;
import com.tf.drawing.DrawingIDMap;
import com.tf.drawing.ExtraColorScheme;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IClientData;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MRecord;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingMLTheme;
import com.tf.drawing.util.ColorSchemeUtil;
import com.tf.show.doc.Layout;
import com.tf.show.doc.Master;
import com.tf.show.doc.Notes;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.SlideLayoutType;
import com.tf.show.doc.binaryrecord.ExObjRefAtom;
import com.tf.show.doc.drawingmodel.ShowClientData;
import com.tf.show.doc.external.ExternalEmbeddedWavAudioObject;
import com.tf.show.doc.external.ExternalMCIMovieObject;
import com.tf.show.doc.external.ExternalMIDIAudioObject;
import com.tf.show.doc.external.ExternalOLEObject;
import com.tf.show.doc.external.ExternalObject;
import com.tf.show.doc.table.style.factory.TableStyleIDList;
import com.tf.show.doc.table.style.factory.TableStyleList;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.MasterStyleTextType;
import com.tf.show.doc.text.TextDocumentUtilities;
import com.tf.show.filter.DefaultDocumentCreator;
import com.tf.show.filter.ShowFilterException;
import com.tf.show.filter.binary.record.ColorSchemeAtom;
import com.tf.show.filter.binary.record.Document;
import com.tf.show.filter.binary.record.MainMaster;
import com.tf.show.filter.binary.record.SlideAtom;
import com.tf.show.filter.binary.record.SlideListWithText;
import com.tf.show.filter.binary.record.SlidePersistAtom;
import com.tf.show.filter.binary.record.TextBytesAtom;
import com.tf.show.filter.binary.record.TextCharsAtom;
import com.tf.show.filter.binary.record.TextHeaderAtom;
import com.tf.show.util.PlaceholderUtil;
import com.tf.show.util.URIUtilities;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Reads a binary presentation (ppt) into a show document: the document settings, the masters
 * with their layouts, and the slides, through the document, shape and text record converters.
 * <p>
 * A main master becomes a master and the layout its own placeholders make; a title master
 * becomes the title layout of its main master; layouts kept as zipped layout parts in the main
 * master (files saved by later versions) become layouts of the type each part names.
 */
public class PPTParser extends ShowParser {

    /** The record type of a master's container. */
    protected static final int MAIN_MASTER = 1016;

    /** The record type of a slide's container. */
    protected static final int SLIDE = 1006;

    /** The record type of a layout kept as a zipped layout part in a main master. */
    private static final int ROUND_TRIP_CONTENT_MASTER_INFO = 1054;

    /** The record type of a notes page's container. */
    private static final int NOTES = 1008;

    /** The text type of notes text. */
    private static final int NOTES_TEXT = 2;

    /** The record type of a color scheme atom. */
    private static final int COLOR_SCHEME_ATOM = 2032;

    /** The record type of a slide atom. */
    private static final int SLIDE_ATOM = 1007;

    /** The type attribute of a zipped layout part. */
    private static final Pattern LAYOUT_TYPE = Pattern.compile("<p:sldLayout\\b[^>]*\\btype=\"(\\w+)\"");

    /** The name of a zipped layout part. */
    private static final Pattern LAYOUT_NAME = Pattern.compile("<p:cSld\\b[^>]*\\bname=\"([^\"]*)\"");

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
    /**
     * A layout's entry is the persist atom of the master or title master it is read from, or its
     * zipped layout atom; parseEmptyLayout tells them apart by type.
     */
    protected final HashMap<Layout, MAtom> notLoadedLayoutMap = new HashMap<Layout, MAtom>();

    /** The layouts by the id of the slide they were made for. */
    protected final HashMap<Integer, Layout> layoutSlideIdMap = new HashMap<Integer, Layout>();

    private final DocumentRecordConverter documentConverter;
    private final ShowDFConverter drawingConverter;
    private final TextRecordConverter textConverter;

    /** The places among its layouts that the zipped layouts of a master take. */
    private final HashMap<Master, TreeSet<Integer>> zipLayoutPlaces = new HashMap<Master, TreeSet<Integer>>();

    /** How many slides have a color scheme of their own. */
    private int themeOverrideCount;

    /** The id the next layout made here gets; layouts have no persist id of their own. */
    private int nextLayoutId = 1;

    /**
     * createDocumentConverter is called here, before a subclass's own fields are set, so an
     * override must not rely on them.
     */
    public PPTParser(PersistDirectory pptDoc, ShowDoc showDoc, DocumentSession session) {
        super(showDoc);
        this._pptDoc = pptDoc;
        this.documentSession = session;
        // Counted from the document in makeDocument unless ignoreBlipCount is set.
        this.blipCount = 0;
        this.documentConverter = createDocumentConverter();
        ShowDFConverter converter = new ShowDFConverter(new ShapeRecordConverter(this));
        this.drawingConverter = converter;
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

    public final ShowDFConverter getDrawingConverter() {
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
        Document document = _pptDoc.getDocument();
        if (!ignoreBlipCount && document != null) {
            blipCount = document.getBlipCount();
        }
        documentConverter.initDocument(_showDoc, _pptDoc);
        // a binary file names no default table style: it is the one PowerPoint gives new tables
        TableStyleList tableStyles = _showDoc.getTableStyleList();
        if (tableStyles != null && tableStyles.getDefaultTableStyle() == null) {
            tableStyles.setDefaultTableStyle(TableStyleIDList.Medium_9);
        }
        // Fired only after the settings and the default table style are set.
        fireParserEvent(1);
    }

    /**
     * Reads the masters. Each main master gives a master, with the layout of its own
     * placeholders or the layouts kept zipped in it; each title master gives the title layout of
     * its main master. Masters and layouts made empty (by the partial parser) are kept in the
     * not-loaded maps, with what to read them from.
     */
    public void makeMasterList() throws ShowFilterException {
        Document document = _pptDoc.getDocument();
        if (document == null || document.getMasterList() == null) {
            throw new ShowFilterException(1006);
        }
        SlideListWithText masterList = document.getMasterList();
        // Layouts get ids above every persist id of masters, slides and notes, so no layout id
        // equals one of theirs.
        nextLayoutId = findFreeSlideId(document);

        ArrayList<SlidePersistAtom> titleMasters = new ArrayList<SlidePersistAtom>();
        ArrayList<MContainer> titleContainers = new ArrayList<MContainer>();
        int themeIndex = 0;

        // The list ends at the first offset without a persist atom.
        for (int offset = 0; ; offset++) {
            SlidePersistAtom spa = masterList.getPersistAtom(offset);
            if (spa == null) {
                break;
            }
            MContainer container = createMasterContainer(spa);
            // A persist atom whose record cannot be found gives no master.
            if (container == null) {
                continue;
            }
            if (!(container instanceof MainMaster)) {
                // Title masters are read after every main master, so their master exists.
                titleMasters.add(spa);
                titleContainers.add(container);
                continue;
            }
            MainMaster mainMaster = (MainMaster) container;

            Master master = createEmptyMaster();
            master.setSlideId(spa.slideId);
            master.setColorMap(ColorSchemeUtil.makeDefaultBinaryColorMap());
            // Counts main masters only: the third main master gets ppt/theme/theme3.xml, and the
            // first one's theme becomes the document's.
            themeIndex++;
            URI themeKey = URIUtilities.getURI("ppt/theme/theme" + themeIndex + ".xml");
            _showDoc.addTheme(themeKey, createTheme(mainMaster.getMasterScheme(), mainMaster.getColorSchemeList()));
            if (_showDoc.getThemeKey() == null) {
                _showDoc.setThemeKey(themeKey);
            }
            master.setThemeKey(themeKey);
            _showDoc.addSlide(master);

            // A master comes back empty only from the partial parser; it is read later from the
            // kept persist atom.
            if (master.empty) {
                notLoadedMasterMap.put(master, spa);
            } else {
                fillMasterContent(master, mainMaster);
            }

            // the layouts of the master
            ArrayList<MAtom> zipLayouts = new ArrayList<MAtom>();
            MRecord[] children = mainMaster.getChildren();
            for (int i = 0; i < mainMaster.getChildCount(); i++) {
                if (children[i].getRecordType() == ROUND_TRIP_CONTENT_MASTER_INFO
                        && children[i] instanceof MAtom) {
                    zipLayouts.add((MAtom) children[i]);
                }
            }

            // the instance of a zipped layout is its place (from 1) among the master's layouts,
            // which slides refer to; the places left out are those of the title masters
            Collections.sort(zipLayouts, new Comparator<MAtom>() {
                public int compare(MAtom a, MAtom b) {
                    return a.getHeader().getInstance() - b.getHeader().getInstance();
                }
            });
            // Duplicate instances count as one place.
            TreeSet<Integer> places = new TreeSet<Integer>();
            for (MAtom zipLayout : zipLayouts) {
                places.add(zipLayout.getHeader().getInstance());
            }
            zipLayoutPlaces.put(master, places);

            // Without zipped layouts the master gets one title-and-content layout made from its
            // own placeholders.
            if (zipLayouts.isEmpty()) {
                Layout layout = createEmptyLayout();
                layout.setSlideId(nextLayoutId++);
                layout.setMasterId(master.getSlideId());
                layout.layoutType = SlideLayoutType.TITLE_AND_OBJECT;
                _showDoc.addSlide(layout);
                if (layout.empty) {
                    // Keyed with the master's persist atom, so the layout is later read from the
                    // master's container.
                    notLoadedLayoutMap.put(layout, spa);
                } else {
                    fillLayoutContent(layout, mainMaster);
                }
            } else {
                for (MAtom zipLayout : zipLayouts) {
                    Layout layout = createEmptyLayout();
                    // The id is taken before the layout may be replaced, so the replacement gets
                    // the same id.
                    int layoutId = nextLayoutId++;
                    layout.setSlideId(layoutId);
                    layout.setMasterId(master.getSlideId());
                    // Read now so an empty layout still has its type; null when the data holds no
                    // layout part.
                    layout.layoutType = readZipLayoutType(zipLayout.getData());
                    _showDoc.addSlide(layout);
                    if (layout.empty) {
                        notLoadedLayoutMap.put(layout, zipLayout);
                    } else {
                        // a master not read yet is read before its layouts are made
                        if (!isLoadedSlideContainer(master)) {
                            // makeZipLayout builds from the master, so the master must be read
                            // first.
                            parseEmptyMaster(master);
                        }
                        Layout made = makeZipLayout(master, zipLayout.getData());
                        if (made != null) {
                            made.setSlideId(layoutId);
                            made.setMasterId(master.getSlideId());
                            // The index is taken while the empty layout is still listed; removing
                            // it afterwards leaves the new one in its place.
                            _showDoc.insertSlide(made, _showDoc.getSlide(layout));
                            _showDoc.removeSlide(layout);
                        } else {
                            // With no layout part the master gets no layout for this place.
                            _showDoc.removeSlide(layout);
                        }
                    }
                }
            }
        }

        for (int i = 0; i < titleMasters.size(); i++) {
            SlidePersistAtom spa = titleMasters.get(i);
            MContainer container = titleContainers.get(i);
            // A title master names its main master by the slide atom's masterId; without one, or
            // with an unknown one, the default master is used.
            SlideAtom slideAtom = (SlideAtom) container.searchRecord(SLIDE_ATOM);
            Master master = slideAtom != null ? _showDoc.findMaster(slideAtom.masterId) : null;
            if (master == null) {
                master = _showDoc.getDefaultMaster();
            }
            // With no master at all the title master is skipped.
            if (master == null) {
                continue;
            }

            Layout layout = createEmptyLayout();
            // The title layout keeps the title master's persist id, which layoutSlideIdMap maps
            // back to it.
            layout.setSlideId(spa.slideId);
            layout.setMasterId(master.getSlideId());
            layout.layoutType = SlideLayoutType.TITLE;
            // the title layout takes the first place among the layouts of its master that no
            // zipped layout has (the first place when there are none)
            ArrayList<Integer> layoutIds = _showDoc.getLayoutIdList(master);
            TreeSet<Integer> places = zipLayoutPlaces.get(master);
            // First free place, from 1: with zipped places {1, 2, 4} it is 3, giving position 2,
            // before the third listed layout.
            int place = 1;
            while (places != null && places.contains(place)) {
                place++;
            }
            // A place past the last layout puts the title layout after it; for a master with no
            // layouts it goes at getLayoutCount().
            int position = Math.min(place - 1, layoutIds.size());
            int index;
            if (position < layoutIds.size()) {
                index = _showDoc.getSlide(_showDoc.findLayout(layoutIds.get(position)));
            } else if (!layoutIds.isEmpty()) {
                index = _showDoc.getSlide(_showDoc.findLayout(layoutIds.get(layoutIds.size() - 1))) + 1;
            } else {
                index = _showDoc.getLayoutCount();
            }
            _showDoc.insertSlide(layout, index);
            if (places != null) {
                // Marked taken, so a second title master of the same master gets the next free
                // place.
                places.add(place);
            }
            layoutSlideIdMap.put(spa.slideId, layout);

            if (layout.empty) {
                notLoadedLayoutMap.put(layout, spa);
            } else {
                fillTitleLayoutContent(layout, container);
                // Both ids are set again after reading, as the container may have set others.
                layout.setSlideId(spa.slideId);
                layout.setMasterId(master.getSlideId());
            }
        }

        // A master list that gives no main master is refused with the same error as a missing
        // list.
        if (_showDoc.getMasterCount() == 0) {
            throw new ShowFilterException(1006);
        }
    }

    /** The number of slides the file has, known before they are read. */
    @Override
    protected int getSlideCount() {
        return _pptDoc.getDocument().getSlideCount();
    }

    /** Reads the slides, each with its texts, shapes, transition and animation. */
    public void makeSlideList() throws ShowFilterException {
        progressValue = 0;
        try {
            Document document = _pptDoc.getDocument();
            SlideListWithText slideList = document.getSlideList();
            int slideCount = document.getSlideCount();
            // Stops at the slide count or at the first missing persist atom, whichever comes
            // first.
            for (int offset = 0; offset < slideCount; offset++) {
                SlidePersistAtom spa = slideList.getPersistAtom(offset);
                if (spa == null) {
                    break;
                }
                Slide slide = createEmptySlide(spa.slideId);
                slide.sourceIndex = offset;

                // A slide whose record cannot be found is still added as created, so the slide
                // count and order follow the file.
                MContainer container = _pptDoc.createContainer(spa, SLIDE);
                if (container != null) {
                    parseSlide(slideList.getSlide(offset), container, slide);
                    TextDocumentUtilities.replaceFieldText(slide);
                    slide.setEmpty(false);
                }
                _showDoc.addSlide(slide);
                // Runs after the slide is added to the document.
                updateDrawingIDs(slide);
                fireParserEvent(3, slide, offset);
                // Counts the slides read so far.
                progressValue = offset + 1;
            }
        } catch (OutOfMemoryError e) {
            // Out of memory: the slides read so far stay, event 8 is fired and no exception is
            // thrown.
            TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
            fireParserEvent(8);
        } catch (IOException e) {
            TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
            // An I/O failure stops reading and is reported as error 1006.
            throw new ShowFilterException(1006, e);
        } finally {
            // Fired whether reading finished, ran out of memory or failed.
            fireParserEvent(4);
        }
    }

    /**
     * Gives the slide's master and layout their drawing clusters when they have none yet, then
     * the slide, so that a parent's shapes keep their ids before its slides take theirs.
     */
    protected final void updateDrawingIDs(Slide slide) {
        DrawingIDMap drawingIDMap = _showDoc.getDrawingIDMap();
        Layout layout = _showDoc.getLayout(slide);
        Master master = layout != null ? _showDoc.getMaster(layout) : null;
        // Only when it has no cluster yet, so a master shared by many slides keeps the ids it got
        // first.
        if (master != null && !drawingIDMap.haveCluster(master)) {
            master.updateIDs();
        }
        if (layout != null && !drawingIDMap.haveCluster(layout)) {
            layout.updateIDs();
        }
        // The slide last, after the master and layout whose shapes it shows.
        slide.updateIDs();
    }

    /**
     * Drops the embedded and media objects of the external object list that no shape of a
     * master, layout or slide refers to; hyperlinks are kept, as texts and actions refer to them.
     */
    public void checkExObjList() {
        // Only shapes of masters, layouts and slides count as references.
        HashSet<Integer> used = new HashSet<Integer>();
        for (Master master : _showDoc.getMasterList()) {
            collectExObjReferences(master.getShapeList(), used);
        }
        for (Layout layout : _showDoc.getLayoutList()) {
            collectExObjReferences(layout.getShapeList(), used);
        }
        for (Slide slide : _showDoc.getSlideList()) {
            collectExObjReferences(slide.getShapeList(), used);
        }

        List<Integer> ids = _showDoc.getExternalObjectMap().sortedIDList();
        for (Integer id : ids) {
            ExternalObject object = _showDoc.getExternalObject(id);
            // Only these kinds are dropped; any other external object stays even when no shape
            // refers to it.
            boolean referable = object instanceof ExternalOLEObject
                    || object instanceof ExternalMCIMovieObject
                    || object instanceof ExternalMIDIAudioObject
                    || object instanceof ExternalEmbeddedWavAudioObject;
            if (referable && !used.contains(id)) {
                _showDoc.getExternalObjectMap().remove(id);
            }
        }
    }

    private static void collectExObjReferences(IShapeList shapes, HashSet<Integer> used) {
        for (int i = 0; i < shapes.size(); i++) {
            IShape shape = shapes.get(i);
            if (shape instanceof GroupShape) {
                // A group's own client data is checked too, besides that of its members.
                collectExObjReferences(((GroupShape) shape).getShapeList(), used);
            }
            IClientData data = shape.getClientData();
            if (data instanceof ShowClientData) {
                ExObjRefAtom ref = ((ShowClientData) data).getOleReference();
                if (ref != null) {
                    // The reference's index is taken as the external object's id in the document's
                    // map.
                    used.add(ref.index);
                }
            }
        }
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

    /** Reads the master's text styles, then its shapes, background and header and footer. */
    protected void fillMasterContent(Master master, MContainer container) {
        // Only main master containers come here; any other container type fails the cast.
        MainMaster mainMaster = (MainMaster) container;
        Document document = _pptDoc.getDocument();
        documentConverter.initMasterStyle(_showDoc, master, mainMaster, document.getImageBulletCollection());
        // a master's texts are in its shapes' text boxes, not in the master list
        documentConverter.createSlideText(-1, new ArrayList(), _showDoc, _pptDoc);
        documentConverter.initSlide(_showDoc, master, _pptDoc, mainMaster);
        TextDocumentUtilities.replaceFieldText(master);
    }

    /**
     * Makes the default layout of the layout's type (title and content when it has none) for
     * the layout's master; the caller gives it the layout's ids and puts it in the layout's place.
     */
    protected Layout fillDefaultLayoutContent(Layout layout) {
        Master master = _showDoc.getMaster(layout);
        // A layout with no type (its zipped data held no layout part) is made as title and
        // content.
        SlideLayoutType type = layout.layoutType != null ? layout.layoutType : SlideLayoutType.TITLE_AND_OBJECT;
        Layout made = DefaultDocumentCreator.createLayout(type, master);
        // The caller sets the slide id; only the master id is copied here.
        made.setMasterId(layout.getMasterId());
        return made;
    }

    /**
     * Reads a layout from a main master container: the master's placeholders, which its slides
     * take their places and text styles from. The master's other shapes are drawn by the master.
     */
    protected void fillLayoutContent(Layout layout, MContainer container) {
        // Kept, since initSlide takes the master container's id.
        int slideId = layout.getSlideId();
        documentConverter.createSlideText(-1, new ArrayList(), _showDoc, _pptDoc);
        documentConverter.initSlide(_showDoc, layout, _pptDoc, container);
        // the container is the master's, so its id is the master's
        layout.setSlideId(slideId);
        // Set after initSlide, so nothing read from the master container decides the type.
        layout.layoutType = SlideLayoutType.TITLE_AND_OBJECT;
        // the layout shows the master's background and other shapes, as the master's slides do
        layout.setBackground(null);
        layout.setUseMasterBackground(true);
        layout.setUseMasterObject(true);
        layout.setUseMasterScheme(true);

        IShapeList shapes = layout.getShapeList();
        // Backwards, so removing a shape does not move those still to be checked.
        for (int i = shapes.size() - 1; i >= 0; i--) {
            if (!PlaceholderUtil.isPlaceholder(shapes.get(i))) {
                // No listeners are told of these removals.
                shapes.removeWithoutEvent(i);
            }
        }
        TextDocumentUtilities.replaceFieldText(layout);
    }

    /** Reads a title layout from a title master container, with all its shapes. */
    protected void fillTitleLayoutContent(Layout layout, MContainer container) {
        int slideId = layout.getSlideId();
        documentConverter.createSlideText(-1, new ArrayList(), _showDoc, _pptDoc);
        // Unlike the main master's layout, every shape of the title master is kept.
        documentConverter.initSlide(_showDoc, layout, _pptDoc, container);
        layout.setSlideId(slideId);
        layout.layoutType = SlideLayoutType.TITLE;
        TextDocumentUtilities.replaceFieldText(layout);
    }

    /**
     * Makes a layout from the layout data kept in the master's zip record: the layout of the
     * type the zipped layout part names, named as the part names it. Returns null when the data
     * holds no layout part.
     */
    protected Layout makeZipLayout(Master master, int[] data) {
        String xml = readZipLayoutPart(data);
        if (xml == null) {
            return null;
        }
        SlideLayoutType type = layoutTypeOf(xml);
        Layout layout = DefaultDocumentCreator.createLayout(type, master);
        layout.setMasterId(master.getSlideId());
        Matcher name = LAYOUT_NAME.matcher(xml);
        // An empty or missing name leaves the name the default layout has.
        if (name.find() && name.group(1).length() > 0) {
            layout.setName(name.group(1));
        }
        return layout;
    }

    /**
     * Reads a slide's texts, then its shapes, transition, animation and header and footer, then
     * its notes. Each paragraph of a shape's text resolves to its master's text style of the
     * text's kind and the paragraph's level.
     */
    protected void parseSlide(ArrayList<?> slideTexts, MContainer container, Slide slide) {
        // Null texts read as none.
        ArrayList texts = slideTexts != null ? slideTexts : new ArrayList();
        documentConverter.createSlideText(slide.getSlideId(), texts, _showDoc, _pptDoc);
        documentConverter.initSlide(_showDoc, slide, _pptDoc, container);
        Master master = _showDoc.getMaster(_showDoc.getLayout(slide));
        IShapeList shapes = slide.getShapeList();
        for (int i = 0; i < shapes.size(); i++) {
            DefaultStyledDocument text = TextDocumentUtilities.getTextDoc(shapes.get(i));
            // Texts of a slide with no master found are left without a resolver style.
            if (text != null && master != null) {
                text.setResolverStyle(MasterStyleTextType.getMasterTextStyleByTextType(text.getTextType()), master, _showDoc, false);
            }
        }
        readOwnColorScheme(container, slide);
        readNotes(container, slide);
    }

    /**
     * A slide that does not follow its master's color scheme has its own: the slide gets a theme
     * of its own, its master's with the slide's colors.
     */
    private void readOwnColorScheme(MContainer container, Slide slide) {
        // A slide that follows its master's scheme keeps the master's theme.
        if (slide.useMasterScheme()) {
            return;
        }
        MRecord record = container.searchRecord(COLOR_SCHEME_ATOM);
        if (!(record instanceof ColorSchemeAtom)) {
            return;
        }
        // Read before this method gives the slide a key of its own.
        URI masterThemeKey = slide.getThemeKey();
        DrawingMLTheme masterTheme = masterThemeKey != null
                ? (DrawingMLTheme) _showDoc.getTheme(masterThemeKey) : null;
        DrawingMLTheme theme = createTheme((ColorSchemeAtom) record,
                null);
        if (masterTheme != null) {
            // The slide offers the same extra schemes as the theme it followed; without that theme
            // it keeps the default theme's.
            theme.setExtraColorSchemeList(masterTheme.getExtraColorSchemeList());
        }
        // Numbered from 1 for each parser: the first such slide gets themeOverride1.xml.
        URI key = URIUtilities.getURI("ppt/theme/themeOverride" + (++themeOverrideCount) + ".xml");
        _showDoc.addTheme(key, theme);
        slide.setThemeKey(key);
    }

    /**
     * Reads the text of the slide's notes: the notes page the slide atom names, found in the
     * notes list, holds it in the text box of its body placeholder (text type 2).
     */
    private void readNotes(MContainer container, Slide slide) {
        SlideAtom slideAtom = (SlideAtom) container.searchRecord(SLIDE_ATOM);
        SlideListWithText noteList = _pptDoc.getDocument().getNoteList();
        // A notes id of 0 means the slide has no notes page.
        if (slideAtom == null || slideAtom.notesId == 0 || noteList == null) {
            return;
        }
        // The notes list ends at the first missing persist atom.
        for (int i = 0; ; i++) {
            SlidePersistAtom spa = noteList.getPersistAtom(i);
            if (spa == null) {
                return;
            }
            if (spa.slideId != slideAtom.notesId) {
                continue;
            }
            // Only the first notes page with the id is read; the search stops there whether or not
            // text is found.
            try {
                MContainer notesContainer = _pptDoc.createContainer(spa, NOTES);
                String text = notesContainer != null ? findNotesText(notesContainer) : null;
                if (text != null) {
                    Notes notes = new Notes();
                    notes._slideId = spa.slideId;
                    notes.setText(text);
                    // Notes just read start as unchanged.
                    notes.modified = false;
                    slide.setNotes(notes);
                }
            } catch (IOException e) {
                // A notes page that cannot be read leaves the slide without notes; the slide
                // itself is kept.
                TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
            }
            return;
        }
    }

    /** Returns the text of the first text box of notes text in the container, or null. */
    private static String findNotesText(MContainer container) {
        MRecord[] children = container.getChildren();
        if (children == null) {
            return null;
        }
        boolean notesText = false;
        for (int i = 0; i < container.getChildCount(); i++) {
            MRecord child = children[i];
            if (child instanceof TextHeaderAtom) {
                // Each header decides for the text atoms after it, up to the next header.
                notesText = ((TextHeaderAtom) child).TxType == NOTES_TEXT;
            } else if (notesText && child instanceof TextCharsAtom) {
                return trimEnd(new String(((TextCharsAtom) child).textChars));
            } else if (notesText && child instanceof TextBytesAtom) {
                return trimEnd(new String(((TextBytesAtom) child).textBytes));
            } else if (child instanceof MContainer) {
                // Nested containers are searched depth first, each with its own header state; the
                // first text found wins.
                String text = findNotesText((MContainer) child);
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /** The text without the paragraph end that closes the last paragraph. */
    private static String trimEnd(String text) {
        int end = text.length();
        // Every trailing CR or LF goes: "a\r\n" gives "a", and "\r" gives an empty string.
        while (end > 0 && (text.charAt(end - 1) == '\n' || text.charAt(end - 1) == '\r')) {
            end--;
        }
        return text.substring(0, end);
    }

    /** Returns the container of the master or layout the persist atom points at. */
    protected final MContainer createMasterContainer(SlidePersistAtom persistAtom) throws ShowFilterException {
        try {
            // main masters and title masters share the master list, so any container type is taken
            return _pptDoc.createContainer(persistAtom, 0);
        } catch (IOException e) {
            // Read failures become error 1006.
            throw new ShowFilterException(1006, e);
        }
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
        SlidePersistAtom spa = notLoadedMasterMap.get(master);
        if (spa == null) {
            // A master not kept here (never empty, or already read) is left alone and false
            // returned.
            return false;
        }
        try {
            MContainer container = createMasterContainer(spa);
            fillMasterContent(master, container);
            master.setEmpty(false);
            // The entry is dropped only after a successful read, so a failed read can be tried
            // again.
            notLoadedMasterMap.remove(master);
            return true;
        } catch (ShowFilterException e) {
            TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
            return false;
        }
    }

    /** Parses a layout left empty, from the record kept for it, or as a default layout. */
    public boolean parseEmptyLayout(Layout layout) {
        Master master = _showDoc.getMaster(layout);
        // The master is read first, as every path below reads or builds from it.
        if (master != null && !isLoadedSlideContainer(master)) {
            parseEmptyMaster(master);
        }
        int slideId = layout.getSlideId();
        int masterId = layout.getMasterId();
        // Removed up front, so the layout is read at most once from its record; a later call, or a
        // layout never kept, gets a default layout of its type.
        MAtom loadInfo = notLoadedLayoutMap.remove(layout);

        Layout made = null;
        if (loadInfo instanceof SlidePersistAtom) {
            try {
                MContainer container = createMasterContainer((SlidePersistAtom) loadInfo);
                // A main master gives the layout of its placeholders, any other container the
                // title layout with all its shapes.
                if (container instanceof MainMaster) {
                    fillLayoutContent(layout, container);
                } else {
                    fillTitleLayoutContent(layout, container);
                }
                layout.setSlideId(slideId);
                layout.setMasterId(masterId);
                layout.setEmpty(false);
                return true;
            } catch (ShowFilterException e) {
                TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
                return false;
            }
        } else if (loadInfo != null) {
            // With no master nothing is made and the empty layout stays, though true is returned.
            made = master != null ? makeZipLayout(master, loadInfo.getData()) : null;
        } else {
            made = fillDefaultLayoutContent(layout);
        }

        if (made != null) {
            made.setSlideId(slideId);
            made.setMasterId(masterId);
            made.setEmpty(false);
            // Same order as in makeMasterList: insert at the old layout's index, then remove the
            // old layout.
            _showDoc.insertSlide(made, _showDoc.getSlide(layout));
            _showDoc.removeSlide(layout);
        }
        return true;
    }

    // ---------------------------------------------------------------------------------------------

    /** Returns an id above every persist id of the masters and slides. */
    private static int findFreeSlideId(Document document) {
        int max = 0;
        SlideListWithText[] lists = { document.getMasterList(), document.getSlideList(), document.getNoteList() };
        for (SlideListWithText list : lists) {
            if (list == null) {
                continue;
            }
            for (int i = 0; ; i++) {
                SlidePersistAtom spa = list.getPersistAtom(i);
                if (spa == null) {
                    break;
                }
                // Persist ids 5, 9 and 7 give 10; with no ids the result is 1.
                max = Math.max(max, spa.slideId);
            }
        }
        return max + 1;
    }

    /**
     * Makes the theme of a main master: the default theme with the master's eight colors. The
     * binary color map puts the background on dk2, the text on lt1, the shadow on dk1 and the
     * title text on lt2.
     */
    private static DrawingMLTheme createTheme(ColorSchemeAtom scheme, List<ColorSchemeAtom> otherSchemes) {
        DrawingMLTheme theme = (DrawingMLTheme) DefaultDocumentCreator.createDefaultTheme();
        if (scheme != null) {
            theme.setColorScheme(toColorScheme(scheme));
        }
        // the master's other schemes are the ones offered besides its own
        if (otherSchemes != null && !otherSchemes.isEmpty()) {
            ArrayList<ExtraColorScheme> extras = new ArrayList<ExtraColorScheme>();
            for (ColorSchemeAtom other : otherSchemes) {
                extras.add(new ExtraColorScheme(toColorScheme(other), ColorSchemeUtil.makeDefaultBinaryColorMap()));
            }
            theme.setExtraColorSchemeList(extras);
        }
        return theme;
    }

    /** The eight colors of a binary scheme on the keys the binary color map gives them. */
    private static ColorScheme toColorScheme(ColorSchemeAtom scheme) {
        ColorScheme colors = ColorSchemeUtil.makeDefaultColorScheme();
        // Scheme color i goes to keys[i]: 0 to dk2, 1 to lt1, 2 to dk1, 3 to lt2, then the two
        // accents and the two hyperlink colors; a null color keeps the default.
        ColorSchemeKey[] keys = { ColorSchemeKey.dk2, ColorSchemeKey.lt1, ColorSchemeKey.dk1,
                ColorSchemeKey.lt2, ColorSchemeKey.accent1, ColorSchemeKey.accent2,
                ColorSchemeKey.hlink, ColorSchemeKey.folHlink };
        for (int i = 0; i < keys.length; i++) {
            Color color = scheme.getColor(i);
            if (color != null) {
                colors.set(keys[i], color);
            }
        }
        return colors;
    }

    /** Returns the type of the layout a zipped layout part holds, or null when it holds none. */
    private static SlideLayoutType readZipLayoutType(int[] data) {
        String xml = readZipLayoutPart(data);
        return xml != null ? layoutTypeOf(xml) : null;
    }

    /** The layout type the part names; a part without a type is a custom layout. */
    private static SlideLayoutType layoutTypeOf(String xml) {
        Matcher type = LAYOUT_TYPE.matcher(xml);
        // Only the first sldLayout tag is read, and its type must be word characters.
        if (type.find()) {
            try {
                return SlideLayoutType.fromValue(type.group(1));
            } catch (IllegalArgumentException e) {
                // An unknown type name is logged and read as a custom layout.
                TFLog.debug(TFLog.Category.SHOW, "Unknown layout type: " + type.group(1));
            }
        }
        return SlideLayoutType.DEFAULT;
    }

    /** Returns the text of the first layout part of the zipped data, or null. */
    private static String readZipLayoutPart(int[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        byte[] bytes = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // Each int holds one byte; the cast keeps its low 8 bits, so 255 becomes -1.
            bytes[i] = (byte) data[i];
        }
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes));
        try {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                String name = entry.getName();
                // The first entry whose name has slideLayout and ends in .xml is taken; other
                // entries are skipped.
                if (name.contains("slideLayout") && name.endsWith(".xml")) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int n;
                    // read returns -1 at the end of the entry.
                    while ((n = zip.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                    // The part is decoded as UTF-8.
                    return new String(out.toByteArray(), "UTF-8");
                }
            }
        } catch (IOException e) {
            // A damaged archive gives null, as does one with no layout part.
            TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
        } finally {
            try {
                // Closed on every path, including the early return.
                zip.close();
            } catch (IOException e) {
                TFLog.debug(TFLog.Category.SHOW, e.getMessage(), e);
            }
        }
        return null;
    }
}
