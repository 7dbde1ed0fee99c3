package com.tf.show.util;

import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.show.doc.Layout;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.MasterStyleTextType;
import com.tf.show.doc.text.TextDocumentUtilities;

/**
 * Makes slides: new slides from a layout, and copies of a slide's properties.
 */
public final class SlideFactory {

    /** The lowest slide id, as slide ids start in presentation files. */
    private static final int FIRST_SLIDE_ID = 256;

    private SlideFactory() {
    }

    /**
     * Copies the properties and the shapes of one slide to another: id, master id, name, flags,
     * theme, color map, background, header and footer, transition, timing, notes and a copy of
     * every shape.
     */
    public static void copySlideProperties(Slide source, Slide target) {
        target.setSlideId(source.getSlideId());
        // the link info first: it sets the master id and flags, which the slide may have changed
        target.setLinkInfo(source.getLinkInfo());
        target.setMasterId(source.getMasterId());
        target.setName(source.getName());
        target.layoutType = source.layoutType;
        target.setUseMasterObject(source.useMasterObject());
        target.setUseMasterScheme(source.useMasterScheme());
        target.setUseMasterBackground(source.useMasterBackground());
        target.setVisible(source.isVisible());
        target.setThemeKey(source.getOwnThemeKey());
        target.setColorMap(source.getOwnColorMap());
        target.setSlideHeadersFooters(source.getSelfSlideHeaderFooter());
        target.setTransition(source.getTransition());
        target.setTiming(source.getTiming());
        target.setNotes(source.getNotes());
        target.empty = source.empty;
        target.sourceIndex = source.sourceIndex;
        // A source without a background of its own leaves the target's background as it was.
        if (source.getOwnBackground() != null) {
            target.setBackground(source.getOwnBackground().copy());
        }
        IShapeList shapes = source.getShapeList();
        // Shapes are added through copy(), not the source's own objects, after any shapes the
        // target already has.
        for (int i = 0; i < shapes.size(); i++) {
            target.addObject(shapes.get(i).copy());
        }
        // Runs only after all shapes are in, so it covers every added shape.
        target.updateIDs();
    }

    /**
     * Creates a slide that uses the layout, with a new slide id and an empty copy of each of the
     * layout's title and body placeholders (header and footer placeholders are not copied).
     */
    public static Slide createSlide(ShowDoc showDoc, Layout layout) {
        Slide slide = new Slide(showDoc);
        // Slide ids start at 256 and follow the highest id in use. With slides 256 and 300 the new
        // id is 301; an empty list gives 256.
        int id = FIRST_SLIDE_ID;
        for (Slide s : showDoc.getSlideList()) {
            id = Math.max(id, s.getSlideId() + 1);
        }
        slide.setSlideId(id);
        // Without a layout the slide gets an id but no master id and no shapes.
        if (layout == null) {
            return slide;
        }
        slide.setMasterId(layout.getSlideId());
        IShapeList shapes = layout.getShapeList();
        for (int i = 0; i < shapes.size(); i++) {
            IShape shape = shapes.get(i);
            // Only title and body placeholders are copied. Shapes that are not placeholders, and
            // header or footer placeholders, are skipped.
            if (!PlaceholderUtil.isPlaceholder(shape) || PlaceholderUtil.isHeaderFooterPlaceholderType(PlaceholderUtil.getPlaceholderType(shape))) {
                continue;
            }
            IShape copy = shape.copy();
            // The copy needs an id from the new slide's counter; the layout's id could clash with
            // other shapes on the slide.
            copy.setShapeID(slide.increaseLastShapeID());
            slide.addObject(copy);
            DefaultStyledDocument doc = TextDocumentUtilities.getTextDoc(copy);
            if (doc != null) {
                // The layout's prompt text is removed first, so the slide placeholder starts
                // empty.
                TextDocumentUtilities.removeDocumentText2(doc, 0, doc.getLength());
                DefaultStyledDocument layoutDoc = TextDocumentUtilities.getTextDoc(shape);
                if (layoutDoc != null) {
                    // The empty text takes its style from the layout's text of the same
                    // placeholder type.
                    doc.setResolverStyle(MasterStyleTextType.getMasterTextStyleType(PlaceholderUtil.getPlaceholderType(shape)),
                            layoutDoc, showDoc, false);
                }
            }
        }
        return slide;
    }
}
