package com.tf.show.doc;

import com.tf.common.api.IDocument;
import com.tf.common.framework.context.UnSupportedDataSet;
import com.tf.common.imageutil.TFPicture;
import com.tf.drawing.AutoShape;
import com.tf.drawing.DrawingIDMap;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IDrawingGroupContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.SplitMenuColors;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MHeader;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.IDrawingMLThemeCore;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.ThemeFontFace;
import com.tf.drawing.util.IntegerIdentityMap;
import com.tf.show.common.image.DefaultImageDataManager;
import com.tf.show.common.image.IImageHandler;
import com.tf.show.doc.binaryrecord.BinaryTagData;
import com.tf.show.doc.binaryrecord.FontCollection;
import com.tf.show.doc.external.ExternalObject;
import com.tf.show.doc.table.style.factory.TableStyleList;
import com.tf.show.doc.text.MasterStyleContext;
import com.tf.show.doc.text.MasterStyleTextType;
import com.tf.show.doc.text.MutableAttributeSet;
import com.tf.show.doc.text.Style;
import com.tf.show.util.IPartialReader;

import java.awt.Dimension;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A presentation: masters, layouts and slides, the themes they use, fonts, pictures, external
 * objects (hyperlinks, sounds, movies, OLE objects), custom shows, the default text styles and the
 * page setup. It is the drawing group container of all its slides.
 */
public class ShowDoc implements IDocument, IDrawingGroupContainer, IMasterTextStyle {

    /**
     * Each kind has its own list. Ids are looked up across all three, so an id must be unique over
     * masters, layouts and slides together.
     */
    private final ArrayList<Master> masterList = new ArrayList<Master>();
    private final ArrayList<Layout> layoutList = new ArrayList<Layout>();
    private final ArrayList<Slide> slideList = new ArrayList<Slide>();

    /** Themes by key. */
    private final LinkedHashMap<URI, IDrawingMLThemeCore> themeList = new LinkedHashMap<URI, IDrawingMLThemeCore>();
    private URI themeKey;

    private PageSetup pageSet = PageSetup.getDefaultPageSetup();
    private ShowDocumentProperties documentProperties = new ShowDocumentProperties();
    private FontCollection fontList;
    private ShowHeaderFooter slideHeaderFooter;
    private UnSupportedDataSet importInfo;

    private IImageHandler blipStore = new DefaultImageDataManager();
    private IImageHandler imageBulletContainer = new DefaultImageDataManager();
    private MContainer imageBulletCollection;
    private BinaryTagData exBulletData;

    private final IntegerIdentityMap<ExternalObject> externalObjectMap = new IntegerIdentityMap<ExternalObject>();
    private IntegerIdentityMap soundCollection = new IntegerIdentityMap();

    private final LinkedHashMap<Integer, CustomShow> customShows = new LinkedHashMap<Integer, CustomShow>();

    private TableStyleList tableStyleList = TableStyleList.newInstance();
    private SlideShowSettings slideShowSettings = new SlideShowSettings();
    private final DrawingIDMap drawingIDMap = new ShowDrawingIDMap();
    private IShape defaultProperties = new AutoShape();
    private SplitMenuColors splitMenuColors;

    /** The document's default text styles (the presentation's default text style). */
    private final MasterStyleContext masterTextStyle = new MasterStyleContext();
    private MutableAttributeSet defaultCharacterStyle;
    private MutableAttributeSet defaultParagraphStyle;
    private MutableAttributeSet defaultSpecInfoStyle;

    /** Binary parts kept as they were read, to be written back. */
    private MContainer slideViewInfo;
    private MContainer noteHeaderFooter;
    private MContainer noteMaster;
    private MContainer handout;
    private MContainer handoutView;

    private boolean omitTitlePlace;
    private boolean notes = true;

    /** When the document was last taken as edited, for the edit time property. */
    private long editStartTime = System.currentTimeMillis();
    private int editingTime;

    /** The reader that parses empty slides on demand, if any. */
    private IPartialReader partialReader;

    private final ChangeManager changeMgr = new ChangeManager();

    public ShowDoc() {
    }

    // ---------------------------------------------------------------------------------------------
    // masters, layouts, slides

    public ArrayList<Master> getMasterList() {
        // The live lists are returned. Adding through them skips setDocument and the id and master
        // linking done by addSlide.
        return masterList;
    }

    public ArrayList<Layout> getLayoutList() {
        return layoutList;
    }

    public ArrayList<Slide> getSlideList() {
        return slideList;
    }

    public int getMasterCount() {
        return masterList.size();
    }

    public int getLayoutCount() {
        return layoutList.size();
    }

    public int getSlideCount() {
        return slideList.size();
    }

    /** Returns the number of slides, loaded or not. */
    public int getTotalSlideCount() {
        // Slides not parsed yet stay in the list flagged empty, so the size counts them.
        return slideList.size();
    }

    /** Returns the number of slides that are parsed. */
    public int getLoadedSlideCount() {
        int count = 0;
        for (Slide slide : slideList) {
            if (!slide.empty) {
                count++;
            }
        }
        return count;
    }

    /**
     * Adds a master, layout or slide to its list.
     */
    public void addSlide(Slide slide) {
        slide.setDocument(this);
        // Master and Layout are tested first. Any other Slide goes to the slide list.
        if (slide instanceof Master) {
            masterList.add((Master) slide);
        } else if (slide instanceof Layout) {
            layoutList.add((Layout) slide);
            // Runs after the add, so findNeighbourMaster can find the layout's index. The id scan
            // then also sees the new layout, whose id is still 0.
            linkNewLayout((Layout) slide);
        } else {
            slideList.add(slide);
        }
    }

    /** Inserts a master, layout or slide at the index of its list. */
    public void insertSlide(Slide slide, int index) {
        slide.setDocument(this);
        if (slide instanceof Master) {
            masterList.add(index, (Master) slide);
        } else if (slide instanceof Layout) {
            layoutList.add(index, (Layout) slide);
            linkNewLayout((Layout) slide);
        } else {
            slideList.add(index, slide);
        }
    }

    /**
     * A layout made without ids (a default layout, slide id 0) gets a free id; one whose master
     * id names no master belongs to the master of the layouts it was put among.
     */
    private void linkNewLayout(Layout layout) {
        // The new id is one past the highest id in all three lists. For example, masters up to 3,
        // layouts up to 12 and slides up to 260 give 261.
        if (layout.getSlideId() == 0) {
            int max = 0;
            for (Master master : masterList) {
                max = Math.max(max, master.getSlideId());
            }
            for (Layout other : layoutList) {
                max = Math.max(max, other.getSlideId());
            }
            for (Slide other : slideList) {
                max = Math.max(max, other.getSlideId());
            }
            layout.setSlideId(max + 1);
        }
        // Only a master id that names no master is replaced. A master id that names a master is
        // kept even if that master is not a neighbour's.
        if (findMaster(layout.getMasterId()) == null) {
            Master master = findNeighbourMaster(layout);
            if (master != null) {
                layout.setMasterId(master.getSlideId());
            }
        }
    }

    /**
     * The master of the layout before the layout in the layout list, else of the one after it,
     * else the first master.
     */
    private Master findNeighbourMaster(Layout layout) {
        // A layout not in the list gives -1, which skips both neighbours and falls to the first
        // master.
        int index = layoutList.indexOf(layout);
        if (index > 0) {
            Master master = findMaster(layoutList.get(index - 1).getMasterId());
            if (master != null) {
                return master;
            }
        }
        // Reached when there is no previous layout or its master id names no master.
        if (index >= 0 && index + 1 < layoutList.size()) {
            Master master = findMaster(layoutList.get(index + 1).getMasterId());
            if (master != null) {
                return master;
            }
        }
        return getDefaultMaster();
    }

    /** Returns the index of the master, layout or slide in its list, or -1. */
    public int getSlide(Slide slide) {
        if (slide instanceof Master) {
            return masterList.indexOf(slide);
        } else if (slide instanceof Layout) {
            return layoutList.indexOf(slide);
        }
        return slideList.indexOf(slide);
    }

    /** Moves a slide to the index of the slide list. */
    public void moveSlide(Slide slide, int index) {
        // A slide that is not in the list is left out. Nothing is added.
        if (slideList.remove(slide)) {
            // After the removal the list is one shorter, and an index past the end appends. For
            // example, with 5 slides, index 7 puts the slide at 4. A negative index throws.
            slideList.add(Math.min(index, slideList.size()), slide);
        }
    }

    /** Removes a master, layout or slide. */
    public void removeSlide(Slide slide) {
        if (slide instanceof Master) {
            masterList.remove(slide);
        } else if (slide instanceof Layout) {
            layoutList.remove(slide);
        } else {
            slideList.remove(slide);
        }
    }

    /** Returns the slide at the index, or null where there is none (no slide is active yet at -1). */
    public Slide getSlide(int index) {
        // An out-of-range index gives null, not an exception.
        return index >= 0 && index < slideList.size() ? slideList.get(index) : null;
    }

    /** Returns the slide with the id, or null. */
    public Slide findSlide(int slideId) {
        for (Slide slide : slideList) {
            if (slide.getSlideId() == slideId) {
                return slide;
            }
        }
        return null;
    }

    public Slide findSlideById(int slideId) {
        return findSlide(slideId);
    }

    /** Returns the master with the id, or null. */
    public Master findMaster(int masterId) {
        for (Master master : masterList) {
            if (master.getSlideId() == masterId) {
                return master;
            }
        }
        return null;
    }

    /** Returns the layout with the id, or null. */
    public Layout findLayout(int layoutId) {
        for (Layout layout : layoutList) {
            if (layout.getSlideId() == layoutId) {
                return layout;
            }
        }
        return null;
    }

    /** Returns the layout the slide uses, or null. */
    public Layout getLayout(Slide slide) {
        if (slide == null) {
            return null;
        }
        if (slide instanceof Layout) {
            return (Layout) slide;
        }
        // A slide's master id holds the id of its layout, not of a master.
        return findLayout(slide.getMasterId());
    }

    /** Returns the master of the layout, or null. */
    public Master getMaster(Slide layout) {
        if (layout == null) {
            return null;
        }
        if (layout instanceof Master) {
            return (Master) layout;
        }
        if (!(layout instanceof Layout)) {
            // A plain slide is resolved to its layout first, then to that layout's master.
            layout = getLayout(layout);
            if (layout == null) {
                return null;
            }
        }
        Master master = findMaster(layout.getMasterId());
        if (master == null) {
            // a layout not linked to a master yet (one being made) follows its neighbours
            master = findNeighbourMaster((Layout) layout);
        }
        return master;
    }

    /**
     * Returns what a slide follows: the layout of a slide, the master of a layout; a master has
     * none.
     */
    public Slide getParent(Slide slide) {
        if (slide == null || slide instanceof Master) {
            return null;
        }
        if (slide instanceof Layout) {
            // A layout's master id names a master. A slide's names a layout.
            return findMaster(slide.getMasterId());
        }
        return findLayout(slide.getMasterId());
    }

    /** Returns the ids of the layouts of the master, in list order. */
    public ArrayList<Integer> getLayoutIdList(Slide master) {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        for (Layout layout : layoutList) {
            // The master must not be null.
            if (layout.getMasterId() == master.getSlideId()) {
                ids.add(layout.getSlideId());
            }
        }
        return ids;
    }

    /** Returns the first master, or null. */
    public Master getDefaultMaster() {
        return masterList.isEmpty() ? null : masterList.get(0);
    }

    /** Returns the first layout of the first master, or null. */
    public Layout getDefaultLayout() {
        Master master = getDefaultMaster();
        return master != null ? getDefaultLayout(master) : null;
    }

    /**
     * Returns the layout new slides of the master get: its title-and-object layout, else its
     * first layout.
     */
    public Layout getDefaultLayout(Master master) {
        Layout first = null;
        for (Integer id : getLayoutIdList(master)) {
            Layout layout = findLayout(id);
            if (layout == null) {
                continue;
            }
            if (first == null) {
                first = layout;
            }
            // The first title-and-object layout wins. Without one, the first layout in list order
            // is used.
            if (layout.layoutType == SlideLayoutType.TITLE_AND_OBJECT) {
                return layout;
            }
        }
        return first;
    }

    /** Returns the master's title layout, or null. */
    public Layout getTitleLayout(Master master) {
        for (Integer id : getLayoutIdList(master)) {
            Layout layout = findLayout(id);
            if (layout != null && layout.layoutType == SlideLayoutType.TITLE) {
                return layout;
            }
        }
        return null;
    }

    /**
     * Masters are searched first, then layouts, then slides. The first id match is returned.
     */
    public IDrawingContainer getDrawingContainer(int dgID) {
        for (Master master : masterList) {
            if (master.getSlideId() == dgID) {
                return master;
            }
        }
        for (Layout layout : layoutList) {
            if (layout.getSlideId() == dgID) {
                return layout;
            }
        }
        return findSlide(dgID);
    }

    public IPartialReader getPartialReader() {
        return partialReader;
    }

    public void setPartialReader(IPartialReader partialReader) {
        this.partialReader = partialReader;
    }

    // ---------------------------------------------------------------------------------------------
    // themes

    public IDrawingMLThemeCore getTheme(URI key) {
        // A null key gives null without a lookup.
        return key != null ? themeList.get(key) : null;
    }

    public void addTheme(URI key, IDrawingMLThemeCore theme) {
        // An existing key is replaced in place, keeping its position in the order.
        themeList.put(key, theme);
    }

    /** Returns the themes, in the order they were added. */
    public Collection<IDrawingMLThemeCore> getThemeList() {
        return themeList.values();
    }

    public int getThemeCount() {
        return themeList.size();
    }

    public URI getThemeKey() {
        return themeKey;
    }

    public void setThemeKey(URI themeKey) {
        this.themeKey = themeKey;
    }

    /**
     * Returns the name of the theme font the reference stands for, from the theme of the slide.
     */
    public String getThemeFontName(Slide slide, ThemeFontFace fontFace, String script) {
        // With no slide, the document's own theme key is used.
        IDrawingMLThemeCore theme = getTheme(slide != null ? slide.getThemeKey() : themeKey);
        return theme != null ? theme.getFontTypeface(fontFace, script) : null;
    }

    // ---------------------------------------------------------------------------------------------
    // page, properties, settings

    public PageSetup getPageSet() {
        return pageSet;
    }

    public void setPageSet(PageSetup pageSet) {
        this.pageSet = pageSet;
    }

    /** Returns the slide size in twips scaled by the factor. */
    public Dimension getScaledSlideSize(float scale) {
        // Each side is rounded. For example, 5760 x 4320 at 0.5 gives 2880 x 2160.
        Dimension size = pageSet.getPaperSize();
        return new Dimension(Math.round(size.width * scale), Math.round(size.height * scale));
    }

    public ShowDocumentProperties getDocumentProperties() {
        return documentProperties;
    }

    public void setDocumentProperties(ShowDocumentProperties documentProperties) {
        this.documentProperties = documentProperties;
    }

    public SlideShowSettings getSlideShowSettings() {
        return slideShowSettings;
    }

    public void setSlideShowSettings(SlideShowSettings slideShowSettings) {
        this.slideShowSettings = slideShowSettings;
    }

    public ShowHeaderFooter getSlideHeaderFooter() {
        return slideHeaderFooter;
    }

    public void setSlideHeaderFooter(ShowHeaderFooter slideHeaderFooter) {
        this.slideHeaderFooter = slideHeaderFooter;
    }

    public UnSupportedDataSet getImportInfo() {
        // Made on first use, so this never returns null.
        if (importInfo == null) {
            importInfo = new UnSupportedDataSet();
        }
        return importInfo;
    }

    public boolean getOmitTitlePlace() {
        return omitTitlePlace;
    }

    public void setOmitTitlePlace(boolean omitTitlePlace) {
        this.omitTitlePlace = omitTitlePlace;
    }

    public boolean isNotes() {
        return notes;
    }

    public void setNotes(boolean notes) {
        this.notes = notes;
    }

    public TableStyleList getTableStyleList() {
        return tableStyleList;
    }

    public void setTableStyleList(TableStyleList tableStyleList) {
        this.tableStyleList = tableStyleList;
    }

    public ChangeManager getChangeMgr() {
        return changeMgr;
    }

    /** Returns the editing time in minutes, counting the time since it was last taken. */
    public int getEditingTime() {
        // Whole minutes only. For example, 150 seconds since the last mark add 2.
        return editingTime + (int) ((System.currentTimeMillis() - editStartTime) / 60000L);
    }

    /** Adds the time since the last call to the editing time and starts counting again. */
    public void setTimeAsCurrentTime() {
        long now = System.currentTimeMillis();
        // Leftover seconds are dropped at each call. For example, 90 seconds add 1 minute, and the
        // other 30 are not carried over.
        editingTime += (int) ((now - editStartTime) / 60000L);
        editStartTime = now;
    }

    // ---------------------------------------------------------------------------------------------
    // fonts

    public FontCollection getFontList() {
        return fontList;
    }

    public void setFontList(FontCollection fontList) {
        this.fontList = fontList;
    }

    /** Returns the index of the font in the font list, or -1. */
    public int getFontIndex(String fontName) {
        return fontList != null ? fontList.getFontIndex(fontName) : -1;
    }

    /** Adds the font to the font list (when not there yet) and returns its index. */
    public int addFontName(String fontName) {
        if (fontList == null) {
            // Made on first add, so getFontIndex gives -1 until a font is added.
            fontList = new FontCollection(new MHeader(0x0F, 2005, 0));
        }
        return fontList.addFont(fontName);
    }

    // ---------------------------------------------------------------------------------------------
    // pictures and external objects

    public IImageHandler getBlipStore() {
        return blipStore;
    }

    public void setBlipStore(IImageHandler blipStore) {
        this.blipStore = blipStore;
    }

    public IImageHandler getImageBulletContainer() {
        return imageBulletContainer;
    }

    /** Returns the picture bullet with the index. */
    public TFPicture getImageBullet(int index) {
        return imageBulletContainer.getImage(index);
    }

    public MContainer getImageBulletCollection() {
        return imageBulletCollection;
    }

    public void setImageBulletCollection(MContainer imageBulletCollection) {
        this.imageBulletCollection = imageBulletCollection;
    }

    public BinaryTagData getExBulletData() {
        return exBulletData;
    }

    public void setExBulletData(BinaryTagData exBulletData) {
        this.exBulletData = exBulletData;
    }

    public IntegerIdentityMap<ExternalObject> getExternalObjectMap() {
        return externalObjectMap;
    }

    /** Adds the object under a new id and returns the id. */
    public Integer addExternalObject(ExternalObject object) {
        // The search starts at size + 1 and steps past used ids, so this never gives 0. For
        // example, with ids {1, 2, 5}, size 3 tries 4, which is free.
        int id = externalObjectMap.size() + 1;
        while (externalObjectMap.containsKey(id)) {
            id++;
        }
        externalObjectMap.put(id, object);
        return id;
    }

    /** Adds the object under the given id. */
    public void addExternalObject(Integer id, ExternalObject object) {
        // An object already under the id is replaced.
        externalObjectMap.put(id, object);
    }

    public ExternalObject getExternalObject(Integer id) {
        return id != null ? externalObjectMap.get(id) : null;
    }

    public IntegerIdentityMap getSoundCollection() {
        return soundCollection;
    }

    public void setSoundCollection(IntegerIdentityMap soundCollection) {
        this.soundCollection = soundCollection;
    }

    // ---------------------------------------------------------------------------------------------
    // custom shows

    /** Adds the custom show under the next free id (ids count from 0 in the order added). */
    public void addCustomShow(CustomShow customShow) {
        // Same search from size. For example, with ids {0, 1, 3}, it tries 3, which is used, and
        // takes 4.
        int id = customShows.size();
        while (customShows.containsKey(id)) {
            id++;
        }
        customShows.put(id, customShow);
    }

    /** Adds the custom show under the given id. */
    public void addCustomShow(Integer id, CustomShow customShow) {
        customShows.put(id, customShow);
    }

    public CustomShow getCustomShow(Integer id) {
        return customShows.get(id);
    }

    public List<Integer> getCustomShowIDList() {
        // A copy, in the order the shows were added.
        return new ArrayList<Integer>(customShows.keySet());
    }

    public int getCustomShowCount() {
        return customShows.size();
    }

    // ---------------------------------------------------------------------------------------------
    // default text styles

    /**
     * Returns the document's text style of the kind and level. The document holds only default
     * text styles, which stand for every kind it has no style of: a binary file gives them as the
     * styles of other text, a pptx file as the default text style.
     */
    public Style getMasterTextStyle(MasterStyleTextType type, int level) {
        // The lookup goes from the asked kind, to DEFAULT, to OTHER, always at the same level. It
        // gives null if none of them has the level.
        Style style = masterTextStyle.getStyle(type.getLevelName(level));
        if (style == null && type != MasterStyleTextType.DEFAULT) {
            style = masterTextStyle.getStyle(MasterStyleTextType.DEFAULT.getLevelName(level));
        }
        if (style == null && type != MasterStyleTextType.OTHER) {
            style = masterTextStyle.getStyle(MasterStyleTextType.OTHER.getLevelName(level));
        }
        return style;
    }

    /** Returns the document's default text style for the level. */
    public Style getMasterTextStyle(int level) {
        return getMasterTextStyle(MasterStyleTextType.DEFAULT, level);
    }

    public Style addMasterTextStyle(MasterStyleTextType type, int level, Style style) {
        return masterTextStyle.addStyle(type.getLevelName(level), style);
    }

    public MutableAttributeSet getDefaultCharacterStyle() {
        return defaultCharacterStyle;
    }

    public void setDefaultCharacterStyle(MutableAttributeSet style) {
        this.defaultCharacterStyle = style;
    }

    public MutableAttributeSet getDefaultParagraphStyle() {
        return defaultParagraphStyle;
    }

    public void setDefaultParagraphStyle(MutableAttributeSet style) {
        this.defaultParagraphStyle = style;
    }

    public MutableAttributeSet getDefaultSpecInfoStyle() {
        return defaultSpecInfoStyle;
    }

    public void setDefaultSpecInfoStyle(MutableAttributeSet style) {
        this.defaultSpecInfoStyle = style;
    }

    // ---------------------------------------------------------------------------------------------
    // drawing group container

    public IShape getDefaultProperties() {
        return defaultProperties;
    }

    public DrawingIDMap getDrawingIDMap() {
        return drawingIDMap;
    }

    public SplitMenuColors getSplitMenuColors() {
        return splitMenuColors;
    }

    public void setSplitMenuColors(SplitMenuColors splitMenuColors) {
        this.splitMenuColors = splitMenuColors;
    }

    // ---------------------------------------------------------------------------------------------
    // binary parts kept for writing back

    public MContainer getSlideViewInfo() {
        return slideViewInfo;
    }

    public void setSlideViewInfo(MContainer slideViewInfo) {
        this.slideViewInfo = slideViewInfo;
    }

    public MContainer getNoteHeaderFooter() {
        return noteHeaderFooter;
    }

    public void setNoteHeaderFooter(MContainer noteHeaderFooter) {
        this.noteHeaderFooter = noteHeaderFooter;
    }

    public MContainer getNoteMaster() {
        return noteMaster;
    }

    public void setNoteMaster(MContainer noteMaster) {
        this.noteMaster = noteMaster;
    }

    public MContainer getHandout() {
        return handout;
    }

    public void addHandout(MContainer handout) {
        this.handout = handout;
    }

    public MContainer getHandoutView() {
        return handoutView;
    }

    public void addHandoutView(MContainer handoutView) {
        this.handoutView = handoutView;
    }

    // ---------------------------------------------------------------------------------------------

    /**
     * Frees the pictures and drops every part.
     */
    public void dispose() {
        if (blipStore != null) {
            blipStore.dispose();
        }
        if (imageBulletContainer != null) {
            imageBulletContainer.dispose();
        }
        // The pictures are freed first. Slides then lose their document before the lists are
        // cleared. Masters and layouts are only removed from their lists.
        masterTextStyle.dispose();
        for (Iterator<Slide> it = slideList.iterator(); it.hasNext();) {
            Slide slide = it.next();
            slide.setDocument(null);
        }
        slideList.clear();
        layoutList.clear();
        masterList.clear();
        themeList.clear();
        customShows.clear();
    }

    /**
     * Which kinds of part were changed since the document was read, by kind number.
     */
    public static final class ChangeManager {

        private int changed;

        public boolean isChanged(int kind) {
            // One bit per kind, so kinds run from 0 to 31. Java masks the shift count, so kind 32
            // is the same bit as kind 0.
            return (changed & (1 << kind)) != 0;
        }

        public void setChanged(int kind, boolean value) {
            if (value) {
                changed |= 1 << kind;
            } else {
                changed &= ~(1 << kind);
            }
        }

        public void clear() {
            changed = 0;
        }
    }

    /**
     * Returns the kind of document, as the document title numbering counts them (3 for
     * presentations).
     */
    public int getType() {
        // Fixed for every ShowDoc.
        return 3;
    }
}
