package com.tf.show.doc;

import com.tf.drawing.ColorMap;
import com.tf.drawing.ColorScheme;
import com.tf.drawing.ColorSchemeKey;
import com.tf.drawing.DrawingIDMap;
import com.tf.drawing.Format;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IClientBounds;
import com.tf.drawing.IClientTextbox;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IDrawingGroupContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.SolverContainer;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.IDrawingMLThemeCore;
import com.tf.show.doc.anim.DocElement;
import com.tf.show.doc.drawingmodel.ShowAutoShape;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.util.PartialLoader;
import com.tf.show.util.SlideFactory;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TreeMap;

/**
 * One slide of a presentation, and the base of layouts and masters: a drawing container holding
 * the shapes, with its notes, transition, timing, background, theme and color map. A slide that
 * is not parsed yet (loaded on demand) is "empty" until {@link #load()}.
 * <p>
 * For a slide the master id is the id of its layout; for a layout it is the id of its master.
 */
public class Slide implements IDrawingContainer {

    /** The document the slide belongs to. */
    private ShowDoc document;

    /** The slide's own theme, or null to use the one of its layout and master. */
    protected URI themeKey;

    /** The slide's own color map override, or null. */
    protected ColorMap colorMap;

    /** The slide's own background shape. */
    protected IShape background;

    /** The slide's own header and footer settings, or null. */
    protected ShowHeaderFooter _headersFooters;

    /** The shapes. */
    private final ShapeRange list = new ShapeRange();

    private final SolverContainer solverContainer = new SolverContainer();

    /** The layout kind (for layouts). */
    public SlideLayoutType layoutType;

    private int slideId;
    private int masterId;
    /**
     * Ids handed out by increaseLastShapeID start after this value.
     */
    private int lastShapeID = 1024;
    private String name;

    private boolean useMasterObject = true;
    private boolean useMasterScheme = true;
    private boolean useMasterBackground = true;
    private boolean visible = true;

    /** Whether the slide has comments, and where they are kept. */
    public boolean commented;
    public URI commentsURI;

    /** The speaker notes, or null until asked for. */
    public Notes notes;
    private SlideLinkInfo linkInfo;
    private SlideTransition transition;
    private SlideTiming timing;

    /** Whether the slide is not parsed yet. */
    public boolean empty;

    /** The index of the slide in the file it was read from, or -1. */
    public int sourceIndex = -1;

    /** Whether the slide was changed since it was read. */
    public boolean modified;

    public Slide() {
    }

    public Slide(ShowDoc document) {
        this.document = document;
    }

    // ---------------------------------------------------------------------------------------------
    // document and identity

    public ShowDoc getDocument() {
        return document;
    }

    public void setDocument(ShowDoc document) {
        this.document = document;
    }

    public IDrawingGroupContainer getDrawingGroupContainer() {
        return document;
    }

    public int getSlideId() {
        return slideId;
    }

    public void setSlideId(int slideId) {
        this.slideId = slideId;
    }

    public int getMasterId() {
        return masterId;
    }

    public void setMasterId(int masterId) {
        this.masterId = masterId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isMaster() {
        return false;
    }

    public boolean isLayout() {
        return false;
    }

    /**
     * Returns the 1-based number of the slide in the document, or 0 when it is not one of the
     * document's slides.
     */
    public Integer getSlideNumber() {
        if (document == null) {
            return Integer.valueOf(0);
        }
        // indexOf gives -1 for a slide not in the list, so the result is then 0.
        return Integer.valueOf(document.getSlideList().indexOf(this) + 1);
    }

    /**
     * Returns the size of the slides of the document, in twips.
     */
    public Dimension getSize() {
        // This needs the slide to be in a document.
        return document.getPageSet().getPaperSize();
    }

    // ---------------------------------------------------------------------------------------------
    // flags

    public boolean useMasterObject() {
        return useMasterObject;
    }

    public void setUseMasterObject(boolean useMasterObject) {
        this.useMasterObject = useMasterObject;
    }

    public boolean useMasterScheme() {
        return useMasterScheme;
    }

    public void setUseMasterScheme(boolean useMasterScheme) {
        this.useMasterScheme = useMasterScheme;
    }

    public boolean useMasterBackground() {
        return useMasterBackground;
    }

    public void setUseMasterBackground(boolean useMasterBackground) {
        this.useMasterBackground = useMasterBackground;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    // ---------------------------------------------------------------------------------------------
    // parts

    /** Returns the speaker notes, made empty on first use (readers fill them in through this). */
    public Notes getNotes() {
        // Notes are made on first use, so this never returns null. getNotesText does not create
        // them.
        if (notes == null) {
            notes = new Notes();
        }
        return notes;
    }

    public void setNotes(Notes notes) {
        this.notes = notes;
    }

    public String getNotesText() {
        // This gives empty text when there are no notes, where the export variant gives null.
        return notes != null ? notes.getText() : "";
    }

    /** Returns the notes text to write out, or null when the slide has no real notes. */
    public String getNotesTextForExport() {
        return notes != null ? notes.getTextForExport() : null;
    }

    /**
     * Returns how the slide follows its master; a slide read from a format that records no link
     * info (pptx) gets it from its own master id and use-master flags.
     */
    public SlideLinkInfo getLinkInfo() {
        if (linkInfo == null) {
            // A new object is built on each call from the current fields, with layout id 0.
            return new SlideLinkInfo(masterId, 0, useMasterScheme, useMasterBackground, useMasterObject);
        }
        return linkInfo;
    }

    /**
     * Sets how the slide follows its master, as the binary format records it; the slide takes
     * the master id and the use of the master's scheme, background and objects from it.
     */
    public void setLinkInfo(SlideLinkInfo linkInfo) {
        // A null link info clears the stored one but leaves the master id and flags as they are.
        this.linkInfo = linkInfo;
        if (linkInfo != null) {
            this.masterId = linkInfo.getMasterId();
            this.useMasterObject = linkInfo.useMasterObject();
            this.useMasterScheme = linkInfo.useMasterScheme();
            this.useMasterBackground = linkInfo.useMasterBackground();
        }
    }

    public SlideTransition getTransition() {
        return transition;
    }

    public void setTransition(SlideTransition transition) {
        this.transition = transition;
    }

    public SlideTiming getTiming() {
        return timing;
    }

    public void setTiming(SlideTiming timing) {
        this.timing = timing;
    }

    /** Returns the slide's own header and footer settings, or null. */
    public ShowHeaderFooter getSelfSlideHeaderFooter() {
        return _headersFooters;
    }

    public void setSlideHeadersFooters(ShowHeaderFooter headersFooters) {
        this._headersFooters = headersFooters;
    }

    /**
     * Returns the slide's own header and footer settings, else those of its master.
     */
    public ShowHeaderFooter getSlideHeaderFooter() {
        if (_headersFooters != null) {
            return _headersFooters;
        }
        // The parent != this check keeps a slide that is its own parent from recursing forever. At
        // the top of the chain, the document's settings apply.
        Slide parent = document != null ? document.getParent(this) : null;
        if (parent != null && parent != this) {
            return parent.getSlideHeaderFooter();
        }
        return document != null ? document.getSlideHeaderFooter() : null;
    }

    // ---------------------------------------------------------------------------------------------
    // theme, colors and background

    public URI getOwnThemeKey() {
        return themeKey;
    }

    /** Returns the slide's theme, else the one of its layout or master. */
    public URI getThemeKey() {
        if (themeKey != null) {
            return themeKey;
        }
        // This gives null at the top of the chain when no slide in it has a theme.
        Slide parent = document != null ? document.getParent(this) : null;
        return parent != null && parent != this ? parent.getThemeKey() : null;
    }

    public void setThemeKey(URI themeKey) {
        this.themeKey = themeKey;
    }

    public ColorMap getOwnColorMap() {
        return colorMap;
    }

    /** Returns the slide's color map override, else the one of its layout or master. */
    public ColorMap getColorMap() {
        if (colorMap != null) {
            return colorMap;
        }
        Slide parent = document != null ? document.getParent(this) : null;
        return parent != null && parent != this ? parent.getColorMap() : null;
    }

    public void setColorMap(ColorMap colorMap) {
        this.colorMap = colorMap;
    }

    /** Returns the color scheme of the slide's theme, or null. */
    public ColorScheme getColorScheme() {
        if (document == null) {
            return null;
        }
        IDrawingMLThemeCore theme = document.getTheme(getThemeKey());
        return theme != null ? theme.getColorScheme() : null;
    }

    /** Returns the color of the scheme slot, taken through the slide's color map (tx1 to dk1 ...). */
    public Color getSchemeColor(int index) {
        ColorScheme scheme = getColorScheme();
        ColorMap map = getColorMap();
        ColorSchemeKey key = ColorSchemeKey.getKey(index);
        // Without a scheme there is no color. Without a color map, or when the index has no scheme
        // key, the index is used as the slot directly.
        return scheme == null ? null : map != null && key != null ? scheme.getRGBColor(map.getColorIndex(key)) : scheme.getRGBColor(index);
    }

    public IShape getOwnBackground() {
        return background;
    }

    /** Returns the slide's own background, or the master's when it follows the master. */
    public IShape getBackground() {
        // While following the master, the master's background is used even when it is null. When
        // not following, the slide's own background is used; if it has none, the master's is taken
        // when the master has one.
        if (background == null || useMasterBackground) {
            Slide parent = document != null ? document.getParent(this) : null;
            if (parent != null && parent != this) {
                IShape parentBackground = parent.getBackground();
                if (parentBackground != null || useMasterBackground) {
                    return parentBackground;
                }
            }
        }
        return background;
    }

    public void setBackground(IShape background) {
        this.background = background;
        if (background != null) {
            // The background is told its container, as an added shape is.
            background.setContainer(this);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // shapes

    public IShapeList getShapeList() {
        return list;
    }

    public ShapeRange getList() {
        return list;
    }

    public SolverContainer getSolverContainer() {
        return solverContainer;
    }

    public void addObject(IShape shape) {
        shape.setContainer(this);
        list.add(shape);
    }

    public void removeObject(IShape shape) {
        list.remove(shape);
    }

    /** Returns the number of shapes, counting those inside groups. */
    public int getCountOfAll() {
        return countShapes(list);
    }

    /**
     * A group counts as one shape plus every shape inside it. A group of two, next to one other
     * shape, gives 4.
     */
    private static int countShapes(IShapeList shapes) {
        int count = 0;
        for (int i = 0; i < shapes.size(); i++) {
            IShape shape = shapes.get(i);
            count++;
            if (shape instanceof GroupShape) {
                count += countShapes(((GroupShape) shape).getShapeList());
            }
        }
        return count;
    }

    public IShape findShape(long shapeID) {
        return findShape(list, shapeID);
    }

    /**
     * The search is depth-first, and the first shape with the id wins. A group is checked before
     * the shapes it holds.
     */
    private static IShape findShape(IShapeList shapes, long shapeID) {
        for (int i = 0; i < shapes.size(); i++) {
            IShape shape = shapes.get(i);
            if (shape.getShapeID() == shapeID) {
                return shape;
            }
            if (shape instanceof GroupShape) {
                IShape found = findShape(((GroupShape) shape).getShapeList(), shapeID);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public int getLastShapeID() {
        return lastShapeID;
    }

    public long increaseLastShapeID() {
        // Pre-increment returns the new id, so the first id handed out from the start value 1024
        // is 1025.
        return ++lastShapeID;
    }

    /**
     * Gives the slide its drawing clusters in the document's drawing id map. The shapes keep
     * their ids where the cluster of the id is free or the slide's already (ids read from a file
     * are unique in the document); a shape without an id, or whose id is taken, gets a new one in
     * the slide's clusters. The last shape id is then the highest id among the shapes and the
     * background.
     */
    public void updateIDs() {
        // Without a document or id map, only the last shape id is brought up to date.
        DrawingIDMap idMap = document != null ? document.getDrawingIDMap() : null;
        if (idMap != null) {
            ArrayList<IShape> shapes = new ArrayList<IShape>();
            collectShapes(list, shapes);
            // The binary format keeps a background shape for every slide, unused while the slide
            // follows its master's; a slide read without one (pptx) gets an empty one here.
            if (background == null) {
                setBackground(new com.tf.show.doc.drawingmodel.ShowAutoShape());
            }
            if (background != null) {
                shapes.add(background);
            }

            // A TreeMap, so the clusters come out in ascending order below.
            TreeMap<Integer, Integer> counts = new TreeMap<Integer, Integer>();
            HashSet<Long> kept = new HashSet<Long>();
            ArrayList<IShape> renumbered = new ArrayList<IShape>();
            for (IShape shape : shapes) {
                long id = shape.getShapeID();
                // A cluster spans MAX_SHAPE_IN_DRAWING ids. Id k * MAX_SHAPE_IN_DRAWING + n lies
                // in cluster k, and keeping it needs the cluster's count to be at least n + 1.
                int cluster = (int) (id / DrawingIDMap.MAX_SHAPE_IN_DRAWING);
                // Ids of 0 or less, ids in cluster 0, and the second of two shapes with the same
                // id are renumbered. So is a shape whose cluster belongs to another container.
                if (id > 0 && cluster >= 1 && !kept.contains(id)) {
                    IDrawingContainer owner = idMap.get(cluster);
                    if (owner == null || owner == this) {
                        kept.add(id);
                        int count = (int) (id % DrawingIDMap.MAX_SHAPE_IN_DRAWING) + 1;
                        Integer old = counts.get(cluster);
                        // A cluster's count is the highest n + 1 seen among the kept ids in it.
                        counts.put(cluster, old == null ? count : Math.max(old, count));
                        continue;
                    }
                }
                renumbered.add(shape);
            }
            // clusters are taken in ascending order, as the map gives no number past the next free one
            for (Integer cluster : counts.keySet()) {
                // The map's count for the cluster is never lowered here, only raised to cover the
                // kept ids.
                int count = Math.max(counts.get(cluster), idMap.getShapeIDCount(cluster));
                idMap.setShapeIDCount(cluster, count);
                idMap.put(cluster, this);
            }
            // The map is keyed by the old id as text, since the spid attribute is compared through
            // toString().
            HashMap<String, Long> moved = new HashMap<String, Long>();
            for (IShape shape : renumbered) {
                long old = shape.getShapeID();
                // This runs only after the kept clusters are put in the map, so those clusters are
                // known as the slide's when new ids are handed out.
                shape.setShapeID(idMap.increaseLastShapeID(this));
                // An id of 0 or less names nothing to follow, and the background is not recorded
                // as a target, so neither goes into the map.
                if (old > 0 && shape != background) {
                    moved.put(String.valueOf(old), shape.getShapeID());
                }
            }
            // the animations name their shapes by id (spid): they follow the shapes
            if (timing != null && timing.getElement() != null && !moved.isEmpty()) {
                moveShapeTargets(timing.getElement(), moved);
            }
        }

        // This also runs without an id map. Starting from lastShapeID, it never lowers the
        // counter. Ids past the int range are cut by the cast.
        int max = maxShapeID(list, lastShapeID);
        if (background != null && background.getShapeID() > max) {
            max = (int) background.getShapeID();
        }
        lastShapeID = max;
    }

    private static void moveShapeTargets(DocElement element, HashMap<String, Long> moved) {
        Object spid = element.getAttributeValue("spid");
        if (spid != null && moved.containsKey(spid.toString())) {
            element.setAttributeValue("spid", moved.get(spid.toString()));
        }
        for (DocElement child : element.getChildNodes()) {
            moveShapeTargets(child, moved);
        }
    }

    private static void collectShapes(IShapeList shapes, ArrayList<IShape> result) {
        for (int i = 0; i < shapes.size(); i++) {
            IShape shape = shapes.get(i);
            result.add(shape);
            if (shape instanceof GroupShape) {
                collectShapes(((GroupShape) shape).getShapeList(), result);
            }
        }
    }

    private static int maxShapeID(IShapeList shapes, int max) {
        for (int i = 0; i < shapes.size(); i++) {
            IShape shape = shapes.get(i);
            if (shape.getShapeID() > max) {
                max = (int) shape.getShapeID();
            }
            if (shape instanceof GroupShape) {
                max = maxShapeID(((GroupShape) shape).getShapeList(), max);
            }
        }
        return max;
    }

    /**
     * Creates a shape of the type in this slide; with setId it gets the next id, with
     * setDefaults the document's default shape properties.
     */
    public IShape create(int shapeType, boolean setId, boolean setDefaults) {
        ShowAutoShape shape = new ShowAutoShape();
        if (setId) {
            // The id comes from the slide's own counter, not from the document's id map.
            shape.setShapeID(increaseLastShapeID());
        }
        if (setDefaults && document != null && document.getDefaultProperties() != null) {
            shape.putAllFrom((Format) document.getDefaultProperties().copy());
        }
        shape.setShapeType(shapeType);
        shape.setContainer(this);
        return shape;
    }

    public IClientBounds createClientBounds(Rectangle bounds) {
        return new RectangularBounds(bounds);
    }

    public IClientTextbox createClientTextbox(IShape parentShape) {
        DefaultStyledDocument doc = new DefaultStyledDocument();
        doc.setShapeObject(parentShape);
        return new ShowClientTextbox(doc);
    }

    // ---------------------------------------------------------------------------------------------
    // loading on demand

    /**
     * Parses the slide now when it was left empty by a reader that loads on demand.
     */
    public synchronized void load() {
        // Nothing is done for a slide already parsed or one not in a document.
        if (!empty || document == null) {
            return;
        }
        // the reader that left the slide empty reads it now (1 master, 2 layout, 3 slide); once read it is
        // no longer empty, so it is not read again (which would add its shapes twice), also not by another
        // thread (drawing and snapshot threads load the same slide)
        int type = isMaster() ? 1 : (isLayout() ? 2 : 3);
        // If the reader does not read it, the slide stays empty and the next call tries again.
        if (PartialLoader.load(type, slideId)) {
            empty = false;
        }
    }

    /**
     * Drops the parsed shapes of a slide that can be read again on demand and is not changed.
     */
    public synchronized void unload() {
        // A modified slide keeps its shapes, as reading it again would lose the changes. Without a
        // reader, there is nothing to read it back from.
        if (empty || modified || document == null || PartialLoader.reader == null) {
            return;
        }
        // Shapes are removed from the end and without events, as this is not an edit. The
        // background, notes and other parts stay.
        while (list.size() > 0) {
            list.removeWithoutEvent(list.size() - 1);
        }
        empty = true;
    }

    /**
     * Frees what the slide's shapes hold (their style maps, shapes inside groups too) and drops the
     * link to the document.
     */
    public void dispose() {
        // Only the shapes in the list are disposed, including those inside groups. The background
        // is not disposed.
        disposeShapes(list);
        document = null;
    }

    private static void disposeShapes(IShapeList shapes) {
        for (int i = 0; i < shapes.size(); i++) {
            IShape shape = shapes.get(i);
            if (shape instanceof ShowAutoShape) {
                ((ShowAutoShape) shape).dispose();
            }
            if (shape instanceof GroupShape) {
                disposeShapes(((GroupShape) shape).getShapeList());
            }
        }
    }

    /**
     * Returns a copy of this slide in the same document, with the properties and shapes copied.
     */
    public Slide getClone() {
        // The clone is always a plain Slide, also when this is called on a master or layout.
        Slide clone = new Slide();
        clone.setDocument(document);
        SlideFactory.copySlideProperties(this, clone);
        return clone;
    }
}
