package com.tf.thinkdroid.show;

import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeRange;
import com.tf.show.doc.Layout;
import com.tf.show.doc.Master;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.util.PlaceholderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the slide's drawing order: inherited master and layout shapes first, then the slide's own
 * shapes on top.
 */
public final class ShowSlideUtils {
    
    
// constructor.[[
	private ShowSlideUtils() {}
//]]

    
// methods.[[
    public final static List<IShape> getVisibleShapes(Slide slide, boolean forView) {
        
        ShapeRange masterTitleBodyShapes = new ShapeRange();
        // Inherited shapes are collected only when the slide uses master objects; otherwise only
        // its own shapes are returned.
        if(slide.useMasterObject()) {
            ShowDoc doc = slide.getDocument();
            if(slide.isLayout()) {
                Master master = doc.findMaster(slide.getMasterId());
                if(master != null) {
                    IShapeList shapeList = master.getShapeList();
                    int count = shapeList.size();
                    for (int i = 0; i < count; i++) {
                        IShape shape = shapeList.get(i);
                        if(isVisibleShape(shape)) {
                            masterTitleBodyShapes.add(shape);
                        }
                    }
                }
            } else {
                // The layout may be null; the master shapes are then still read, but
                // layout.useMasterObject would be called on it.
                Layout layout = doc.getLayout(slide);
                Master master = doc.getMaster(layout);
                if(master != null) {
                    // Master shapes pass through a layout only when that layout also uses master
                    // objects.
                    if(layout.useMasterObject()) {
                        IShapeList shapeList = master.getShapeList();
                        int count = shapeList.size();
                        for (int i = 0; i < count; i++) {
                            IShape shape = shapeList.get(i);
                            if(isVisibleShape(shape)) {
                                masterTitleBodyShapes.add(shape);
                            }
                        }
                    }
                }

                if (layout != null) {
                    IShapeList shapeList = layout.getShapeList();
                    int count = shapeList.size();
                    for (int i = 0; i < count; i++) {
                        IShape shape = shapeList.get(i);
                        if (isVisibleShape(shape)) {
                            masterTitleBodyShapes.add(shape);
                        }
                    }
                }
            }
        }
        
        
        IShapeList nonPlaceholderList = slide.getShapeList();
        // The capacity is sized to both sources, so the list never has to grow while it is filled.
        int length = masterTitleBodyShapes.size() + 0;
        length += nonPlaceholderList.size();
        List<IShape> shapes = new ArrayList<IShape>(length);
        
        for(int i=0, size = masterTitleBodyShapes.size(); i<size; i++) {
            shapes.add(masterTitleBodyShapes.get(i));
        }
        for(int i=0, size = nonPlaceholderList.size(); i<size; i++) {
            shapes.add(nonPlaceholderList.get(i));
        }
        
        return shapes;
    }
    
    private static boolean isVisibleShape(IShape shape) {
        boolean isVisibleShape = true;
        // Master title/body and header/footer placeholders are left out, since a slide or layout
        // supplies its own shapes for them.
        isVisibleShape = !PlaceholderUtil.isMasterTitleBodyPlaceholder(shape);
        if(isVisibleShape) {
            isVisibleShape = !PlaceholderUtil.isHeaderFooterPlaceholder(shape);
        }
        return isVisibleShape;
    }
//]]
}
