package com.tf.thinkdroid.show.widget;

import android.graphics.RectF;

import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IClientBounds;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.util.DrawingUtil;
import com.tf.show.doc.Slide;
import com.tf.show.doc.drawingmodel.ShowMediaShape;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.TableGridColumn;
import com.tf.show.doc.table.TableRow;
import com.tf.show.doc.table.type.STCoordinate;
import com.tf.thinkdroid.common.widget.track.MultiShapeBoundsTracker;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.ShowPreferences;
import com.tf.thinkdroid.show.ShowShapeUtils;
import com.tf.thinkdroid.show.ShowUtils;
import com.tf.thinkdroid.show.graphics.ShowTableBounds;
import com.tf.thinkdroid.show.table.ShowTableBoundsCache;
import com.tf.thinkdroid.show.table.TableBoundsChanger;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;
import com.tf.thinkdroid.show.undo.edit.ShowTableBoundsEdit;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

/**
 * 도형의 바운드들을 조절하는 Bounds Handler 를 관리하는 Adapter 이다.
 */
public final class ShowShapeBoundsAdapter implements MultiShapeBoundsTracker.MultiShapeBoundsAdapter {
    public SlideView view;
    public ShowUndoSupport undoSupport;

    /**
     * Bounds 가 변경된 도형의 정보를 전달하는 리스너.
     */
    public static interface OnBoundsChangeListener {
        public void onBoundsChange(IShapeList startBounds);
    }

    public OnBoundsChangeListener boundsChangeListener;

    /**
     * 주어진 SlideView, ShowUndoSupport으로 ShowShapeBoundsAdapter를
     * 만든다.
     * 
     * @param view SlideView
     * @param undoSupport ShowUndoSupport
     */
    public ShowShapeBoundsAdapter(SlideView view, ShowUndoSupport undoSupport) {
        this.view = view;
        this.undoSupport = undoSupport;
    }

    /**
     * 현재 슬라이드의 도형들 중 주어진 좌표를 포함하는 도형을 반환한다.<br>
     * 현재 슬라이드에 여러 개의 도형이 있으면 그 중에서 제일 처음에 발견된
     * 도형을 반환하고, 발견할 수 없으면 null을 반환한다.
     * 
     * @param x 도형을 찾을 x 좌표
     * @param y 도형을 찾을 y 좌표
     * 
     * @return 주어진 좌표에서 발견된 도형
     */
    @Override
    public Object findShapeAt(float x, float y) {
        Slide slide  = view.getSlide();
        if (slide != null) {
            IShapeList shapeList = slide.getShapeList();
            int shapeCount = shapeList.size();

            if (shapeCount > 0) {
                boolean showAnnotation = ShowPreferences.getShowInkAnnotations(view.getContext());
                RectF shapeBounds = new RectF();
                IShape shape;
                // Walks from the last shape to the first so the shape drawn on top wins when
                // several overlap; the first hit in this order is returned.
                for (int i = shapeCount - 1; i >= 0; i--) {
                    shape = shapeList.get(i);
                    
                    // Ink annotations are skipped while the preference hides them, so a hidden
                    // stroke can never be picked.
                    if (!showAnnotation && shape.isInkType()) {
                        continue;
                    }
                    
                    if (shape instanceof ShowTableShape) {
                    	// Tables take their view bounds from the table bounds cache rather than
                    	// the shape model, then are widened to at least 10 by 10 so a thin table
                    	// stays hittable.
                    	ShowTableBounds tableBounds = ShowTableBoundsCache.getViewBounds(shape.getShapeID());
                    	ShowShapeUtils.getBoundsForTable(view.getContext(), (ShowTableShape) shape, tableBounds, shapeBounds, view.getScale());
                    	ShowShapeUtils.getBoundsWithMinSize(shapeBounds, 10, 10);
                    } else {
                    	ShowShapeUtils.getBounds(view.getContext(), shape, shapeBounds, view.getScale(), 10, 10);
                    }

                    // For a rotated shape the touch point is turned back by the shape's angle
                    // around the frame centre, then tested against the unrotated frame. A point at
                    // 0 degrees rotation takes the plain contains test below.
                    if (shape.getRotation() != 0) {
                        Rectangle2D frame = new Rectangle2D.Float(shapeBounds.left, shapeBounds.top,
                                shapeBounds.right - shapeBounds.left,
                                shapeBounds.bottom - shapeBounds.top);
                        Point2D.Double position = new Point2D.Double(x, y);
                        Point2D.Double rotatedPosition = new Point2D.Double();
                        AffineTransform transfrom = AffineTransform.getRotateInstance(
                                Math.toRadians(-shape.getRotation()),
                                frame.getCenterX(), frame.getCenterY());
                        transfrom.transform(position, rotatedPosition);
                        // getBounds rounds the float frame out to whole pixels, so the test area
                        // may be up to one pixel larger on each side.
                        Rectangle2D bounds = frame.getBounds();

                        if (bounds.contains(rotatedPosition.getX(), rotatedPosition.getY())) {
                            return shape;
                        }
                    }
                    else if (shapeBounds.contains(x, y)) {
                        return shape;
                    }
                }
            }
        }

        return null;
    }

    /**
     * 주어진 도형의 바운드를 반환한다.
     * 
     * @param shapeObject 바운드를 반환할 도형
     * 
     * @return 주어진 도형의 바운드
     */
    @Override
    public RectF getShapeBounds(Object shapeObject) {
        IShape shape = (IShape) shapeObject;

        RectF f = new RectF();
        ShowShapeUtils.getBounds(shape, f, view.getScale());
        return f;
    }

    /**
     * 주어진 도형의 회전된 각도를 반환한다.
     * 
     * @param shapeObject 각도를 구할 도형
     * 
     * @return 회전된 각도
     */
    @Override
    public float getShapeRotation(Object shapeObject) {
        IShape shape = (IShape) shapeObject;
        float rotation = (float) shape.getRotation();

        // A horizontal flip mirrors the direction of rotation, so the sign is reversed. A vertical
        // flip also adds a half turn: 30 degrees with flipV gives -(30 + 180) = -210.
        if (shape.isFlipH()) {
            rotation = -rotation;
        }
        return shape.isFlipV() ? -(rotation + 180) : rotation;
    }
    
    /**
     * 주어진 도형이 정상적으로 회전이 가능한지 반환한다.
     * cvtContorolShape는 회전이 불가능하도록 만들어졌으나 그룹핑때문에 안될때가 있어서 따로 처리함. 
     * 
     * @param shapeObject 회전 가능 여부를 알고자 하는 도형
     * 
     * @return 회전이 가능할 경우 true, 불가능할 경우 false
     */
    @Override
    public boolean isRotatationChangeable(Object shapeObject){
    	IShape ishape = (IShape) shapeObject;
    	
    	// A group cannot rotate if any shape inside it, at any depth, is a host control shape or a
    	// media shape, even when the group itself reports that it may rotate.
    	if(ishape instanceof GroupShape){
    		IShapeList list = new ShapeRange();
    		list.add(ishape);
    		list = DrawingUtil.treeToLinearList(list, true);
    		for(int i=0; i<list.size(); i++){
    			IShape tempShape = list.get(i);
    			if(tempShape instanceof CVHostControlShape){
    				return false;
    			}else if(tempShape instanceof ShowMediaShape){
    				// 그룹화된 미디어 도형의 회전을 막는다.
    				return false;
    			}
    		}
    	}
    	
        return ishape.isRotateOK();
    }
    
    /**
     * 단일 도형의 각도 변경은 처리하지 않는다.
     * 
     * @param shapeObject 회전될 도형
     * @param originRotation 회전 전 각도
     * @param afterRotation 회전 후 각도
     */
    @Override
    public void onRotationChanged(Object shapeObject, float originRotation, float afterRotation) {
    }

    /**
     * 단일 도형의 바운드 변경은 처리하지 않는다.
     * 
     * @param shapeObject 바운드를 변환할 도형
     * @param originRect 변환 전 바운드
     * @param afterRect 변환 후 바운드
     */
    @Override
    public void onBoundsChanged(Object shapeObject, RectF originRect, RectF afterRect) {
    }
    

    /**
     * 주어진 여러개의 도형들의 바운드를 주어진 바운드로 변환한다.
     * 
     * @param shapeList 변환할 도형들
     * @param originFrameList 변환할 도형들의 변환 전 바운드
     * @param afterFrameList 변환할 도형들의 변환 후 바운드
     */
    @Override
    public void onBoundsChanged(IShapeList shapeList, ArrayList<MultiShapeBoundsTracker.TrackerBoundsData> originFrameList,
            ArrayList<MultiShapeBoundsTracker.TrackerBoundsData> afterFrameList) {

        // Only the last table changed in the loop keeps its edit; it is posted once after the
        // loop.
        ShowTableBoundsEdit tableBoundsEdit = null;
        // All shape changes are grouped into one undo step between beginUpdate and endUpdate.
        if (undoSupport != null) {
            undoSupport.beginUpdate();
            undoSupport.drawingUndoManager.beginEdit();
        }
        
        // The three lists are read by the same index, so originFrameList and afterFrameList must
        // hold one entry for each shape, in the same order. Shapes without rectangular bounds are
        // left as they are.
        for (int i = 0; i < shapeList.size(); i++) {
            IClientBounds bounds = shapeList.get(i).getBounds();

            if (bounds instanceof RectangularBounds) {
                IShape shape = shapeList.get(i);

                RectF oldRect = originFrameList.get(i).bounds;
                RectF newRect = afterFrameList.get(i).bounds;

                Rectangle shapeBounds = ((RectangularBounds) bounds).getBounds();
                // scale converts view pixels to model units. For example, with a model width of
                // 1440 and a view width of 144, scale is 10, so a drag of 5 px moves the shape 50
                // units. A zero old width takes the ratio from the height instead; a zero old width
                // or height still gives an infinite or NaN size ratio below.
                float scale = oldRect.width() != 0 ? shapeBounds.width / oldRect.width()
                        : shapeBounds.height / oldRect.height();
                float dx = (newRect.left - oldRect.left) * scale;
                float dy = (newRect.top - oldRect.top) * scale;
                // rw and rh are size ratios, not offsets. Going from 100 px to 150 px wide gives
                // rw = 1.5, so a model width of 1440 becomes 2160.
                float rw = newRect.width() / oldRect.width();
                float rh = newRect.height() / oldRect.height();
                int x = Math.round(shapeBounds.x + dx);
                int y = Math.round(shapeBounds.y + dy);
                int w = Math.round(shapeBounds.width * rw);
                int h = Math.round(shapeBounds.height * rh);
                Rectangle rect = new Rectangle(x, y, w, h);

                if (shape instanceof ShowTableShape) {
                    ShowTableShape table = (ShowTableShape) shape;
                    IClientBounds oldBounds = table.getBounds();
                    // The row heights and column widths are recorded before and after the resize
                    // so the table edit can restore both states.
                    STCoordinate[] oldRowSize = new STCoordinate[table.getRowSize()];
                    int oldRowIdx = 0;
                    for (TableRow row : table.getTableRowList()) {
                    	oldRowSize[oldRowIdx++] = row.getRowHeight();
                    }
                    STCoordinate[] oldColSize = new STCoordinate[table.getColumnSize()];
                    int oldColIdx = 0;
                    for (TableGridColumn col : table.getTableGrid().getGridColumnList()) {
                    	oldColSize[oldColIdx++] = col.getWidth();
                    }
                    
                    // A table is resized by its own rules rather than scaled, so width and height
                    // come from the returned pixel bounds, converted to twips. Only x and y come
                    // from the scaled values.
                    RectangularBounds bnd = TableBoundsChanger.resizeTableWithTrackerBounds(
                    		view.getContext(), 
                    		view.getScale(), 
                    		table, 
                    		newRect);
                    
                    RectangularBounds newBnd = new RectangularBounds();
                    newBnd.setX(x);
                    newBnd.setY(y);
                    newBnd.setWidth(Math.round(ShowUtils.pixelToTwip(bnd.getWidth())));
                    newBnd.setHeight(Math.round(ShowUtils.pixelToTwip(bnd.getHeight())));
                    table.setBounds(newBnd);
                    STCoordinate[] newRowSize = new STCoordinate[table.getRowSize()];
                    int newRowIdx = 0;
                    for (TableRow row : table.getTableRowList()) {
                    	newRowSize[newRowIdx++] = row.getRowHeight();
                    }
                    STCoordinate[] newColSize = new STCoordinate[table.getColumnSize()];
                    int newColIdx = 0;
                    for (TableGridColumn col : table.getTableGrid().getGridColumnList()) {
                    	newColSize[newColIdx++] = col.getWidth();
                    }
                    
                    tableBoundsEdit = new ShowTableBoundsEdit((ShowEditorActivity)view.getContext(), table, oldBounds, oldRowSize, oldColSize, newBnd, newRowSize, newColSize);
                }
                else {
                    shape.setBounds(new RectangularBounds(rect));
                }
            }
        }

        if (undoSupport != null) {
            // A table edit is posted into the open edit before it closes. Otherwise the edit is
            // closed and then posted with no argument.
            if (tableBoundsEdit != null) {
                undoSupport.drawingUndoManager.postEdit(tableBoundsEdit);
                undoSupport.drawingUndoManager.endEdit();
            }
            else {
                undoSupport.drawingUndoManager.endEdit();
                undoSupport.drawingUndoManager.postEdit();
            }
            undoSupport.endUpdate();
        }

        // The listener gets the changed shapes after the undo step has been closed.
        if (boundsChangeListener != null) {
            boundsChangeListener.onBoundsChange(shapeList);
        }
    }

    /**
     * 주어진 여러개의 도형들의 각도를 주어진 각도로 변환한다.
     * 
     * @param shapeList 회전될 도형들
     * @param originRotList 변환할 도형들의 회전 전 각도
     * @param afterRotList 변환할 도형들의 회전 후 각도
     */
    @Override
    public void onRotationChanged(IShapeList shapeList, ArrayList<MultiShapeBoundsTracker.TrackerBoundsData> originRotList,
            ArrayList<MultiShapeBoundsTracker.TrackerBoundsData> afterRotList) {

        // Unlike the bounds handler, this dereferences undoSupport without a null check, so
        // undoSupport must be set before any rotation.
        undoSupport.drawingUndoManager.beginEdit();

        for (int i = 0; i < shapeList.size(); i++) {
            IShape shape = shapeList.get(i);
            float newAngle = afterRotList.get(i).rotation;

            float angle = newAngle;

            // This undoes the mapping in getShapeRotation: a vertical flip first gives -angle -
            // 180, and a horizontal flip then reverses the sign. For example, -210 with flipV
            // gives 210 - 180 = 30.
            if (shape.isFlipV()) {
                angle = -angle;
                angle -= 180;
            }
            if (shape.isFlipH()) {
                angle = -angle;
            }

            shapeList.get(i).setRotation(angle);
        }

        undoSupport.drawingUndoManager.endEdit();
        undoSupport.drawingUndoManager.postEdit();

        if (boundsChangeListener != null) {
            boundsChangeListener.onBoundsChange(shapeList);
        }
    }
}
