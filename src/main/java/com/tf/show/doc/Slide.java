package com.tf.show.doc;

import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.SolverContainer;
import com.tf.show.doc.drawingmodel.ShowAutoShape;
import java.awt.Dimension;
import java.net.URI;

public class Slide {

    private ShowDoc document;
    private Object themeKey;
    private boolean master;
    private boolean layout;
    private Object colorMap;
    private Object ownColorMap;
    private IShapeList shapeList;
    public Object layoutType;
    private int slideId;
    private SolverContainer solverContainer;
    private boolean useMasterObject;
    private boolean visible;
    private boolean useMasterScheme;
    public Object commented;
    public Object commentsURI;
    private Notes notes;
    private ShowDoc drawingGroupContainer;
    private IShape background;
    private ShowHeaderFooter slideHeadersFooters;
    private boolean empty;
    public int sourceIndex;
    private int masterId;
    private boolean useMasterBackground;
    private Object name;
    public int modified;
    private Object colorScheme;
    private ShapeRange list;
    private SlideLinkInfo linkInfo;
    private SlideTransition transition;
    private SlideTiming timing;
    private Object slideHeaderFooter;
    private IShape ownBackground;
    private int countOfAll;
    private Object notesTextForExport;
    private int slideNumber;
    private Object ownThemeKey;
    private String notesText;
    private Dimension size;
    private Slide clone;
    private Object lastShapeID;

    public Slide(ShowDoc arg0) {
        throw new UnsupportedOperationException("Slide");
    }

    public ShowDoc getDocument() {
        return document;
    }

    public Object getThemeKey() {
        return themeKey;
    }

    public boolean isMaster() {
        return master;
    }

    public boolean isLayout() {
        return layout;
    }

    public Object getColorMap() {
        return colorMap;
    }

    public Object getOwnColorMap() {
        return ownColorMap;
    }

    public IShapeList getShapeList() {
        return shapeList;
    }

    public void setSlideId(int index) {
        this.slideId = index;
    }

    public void addObject(IShape iShape) {
        throw new UnsupportedOperationException("addObject");
    }

    public void removeObject(IShape iShape) {
        throw new UnsupportedOperationException("removeObject");
    }

    public SolverContainer getSolverContainer() {
        return solverContainer;
    }

    public void setUseMasterObject(boolean flag) {
        this.useMasterObject = flag;
    }

    public void setVisible(boolean flag) {
        this.visible = flag;
    }

    public void setThemeKey(URI uRI) {
        this.themeKey = (Object) uRI;
    }

    public void setUseMasterScheme(boolean flag) {
        this.useMasterScheme = flag;
    }

    public void updateIDs() {
        throw new UnsupportedOperationException("updateIDs");
    }

    public ShowAutoShape create(int index, boolean flag, boolean flag2) {
        throw new UnsupportedOperationException("create");
    }

    public void increaseLastShapeID() {
        throw new UnsupportedOperationException("increaseLastShapeID");
    }

    public Notes getNotes() {
        return notes;
    }

    public ShowDoc getDrawingGroupContainer() {
        return drawingGroupContainer;
    }

    public IShape getBackground() {
        return background;
    }

    public void setSlideHeadersFooters(ShowHeaderFooter showHeaderFooter) {
        this.slideHeadersFooters = showHeaderFooter;
    }

    public void setEmpty(boolean flag) {
        this.empty = flag;
    }

    public int getSlideId() {
        return slideId;
    }

    public int getMasterId() {
        return masterId;
    }

    public void setMasterId(Integer integer) {
        this.masterId = integer;
    }

    public void setUseMasterBackground(boolean flag) {
        this.useMasterBackground = flag;
    }

    public Object getName() {
        return name;
    }

    public boolean useMasterBackground() {
        throw new UnsupportedOperationException("useMasterBackground");
    }

    public void load() {
        throw new UnsupportedOperationException("load");
    }

    public void unload() {
        throw new UnsupportedOperationException("unload");
    }

    public Object getColorScheme() {
        return colorScheme;
    }

    public ShapeRange getList() {
        return list;
    }

    public void setLinkInfo(SlideLinkInfo slideLinkInfo) {
        this.linkInfo = slideLinkInfo;
    }

    public void setTransition(SlideTransition slideTransition) {
        this.transition = slideTransition;
    }

    public void setTiming(SlideTiming slideTiming) {
        this.timing = slideTiming;
    }

    public boolean useMasterObject() {
        throw new UnsupportedOperationException("useMasterObject");
    }

    public Object getSlideHeaderFooter() {
        return slideHeaderFooter;
    }

    public IShape getOwnBackground() {
        return ownBackground;
    }

    public int getCountOfAll() {
        return countOfAll;
    }

    public Object getNotesTextForExport() {
        return notesTextForExport;
    }

    public SlideTiming getTiming() {
        return timing;
    }

    public Object findShape(long value) {
        throw new UnsupportedOperationException("findShape");
    }

    public int getSlideNumber() {
        return slideNumber;
    }

    public SlideLinkInfo getLinkInfo() {
        return linkInfo;
    }

    public SlideTransition getTransition() {
        return transition;
    }

    public boolean isVisible() {
        return visible;
    }

    public Object getOwnThemeKey() {
        return ownThemeKey;
    }

    public String getNotesText() {
        return notesText;
    }

    public Dimension getSize() {
        return size;
    }

    public void setBackground(IShape iShape) {
        this.background = iShape;
    }

    public Slide getClone() {
        return clone;
    }

    public Object getLastShapeID() {
        return lastShapeID;
    }
}
