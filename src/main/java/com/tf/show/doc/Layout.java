package com.tf.show.doc;

import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;

public class Layout {

    private ShowDoc document;
    private IShapeList shapeList;
    private int slideId;
    public int layoutType;
    public Object modified;
    private Object slideHeaderFooter;
    private int lastShapeID;
    private Object colorScheme;
    private Object colorMap;
    private String name;
    private int masterId;
    private boolean empty;
    private int countOfAll;
    private Object ownName;
    private IShape background;

    public Layout(ShowDoc arg0) {
        throw new UnsupportedOperationException("Layout");
    }

    public ShowDoc getDocument() {
        return document;
    }

    public boolean useMasterObject() {
        throw new UnsupportedOperationException("useMasterObject");
    }

    public IShapeList getShapeList() {
        return shapeList;
    }

    public void setSlideId(int index) {
        this.slideId = index;
    }

    public int getSlideId() {
        return slideId;
    }

    public void updateIDs() {
        throw new UnsupportedOperationException("updateIDs");
    }

    public void load() {
        throw new UnsupportedOperationException("load");
    }

    public Object getSlideHeaderFooter() {
        return slideHeaderFooter;
    }

    public int getLastShapeID() {
        return lastShapeID;
    }

    public Object getColorScheme() {
        return colorScheme;
    }

    public Object getColorMap() {
        return colorMap;
    }

    public String getName() {
        return name;
    }

    public int getMasterId() {
        return masterId;
    }

    public void setEmpty(boolean flag) {
        this.empty = flag;
    }

    public void setMasterId(int index) {
        this.masterId = index;
    }

    public int getCountOfAll() {
        return countOfAll;
    }

    public Object getOwnName() {
        return ownName;
    }

    public void setBackground(IShape iShape) {
        this.background = iShape;
    }

    public Object increaseLastShapeID() {
        throw new UnsupportedOperationException("increaseLastShapeID");
    }

    public void setName(String text) {
        this.name = text;
    }

    public void addObject(IShape iShape) {
        throw new UnsupportedOperationException("addObject");
    }
}
