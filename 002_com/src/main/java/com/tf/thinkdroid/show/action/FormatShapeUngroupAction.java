/*
 * Ungroups a single selected group shape on the active slide and records the change for undo. The
 * static ungroup detaches each child from the group, converts its group-relative bounds to slide
 * bounds, moves it onto the slide and carries over a group fill. commit removes the group from the
 * slide's shape list and inserts the children in its place. It then selects them and makes their
 * ids the active shapes. getTargets collects the non-null active shapes.
 */
package com.tf.thinkdroid.show.action;

import android.content.Context;

import com.tf.drawing.ChildBounds;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.ShapeRange;
import com.tf.show.doc.Slide;
import com.tf.show.doc.drawingmodel.ShowMediaShape;
import com.tf.show.util.ShowUtil;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.show.Show;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.undo.edit.ShowUngroupUndoableEdit;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/**
 * 슬라이드에 선택된 shape에 대해서 문서 모델과 UI 모델에서 그룹해제를 수행하고 그에 대한 undo와 redo를
 * 전달하기 위한 액션이다.
 * 
 */
public final class FormatShapeUngroupAction extends FormatShapeAction<Object, Object> {

    /**
     * 그룹해제를 수행한다.
     * 
     * @param shape 그룹 shape
     * @param slide 슬라이드
     * @return 그룹해제된 shape들
     */
    public static final ShapeRange ungroup(GroupShape shape, Slide slide) {
        // The group's own bounds serve as the frame that each child's ChildBounds is resolved
        // against.
        final Rectangle newBounds = ShowUtil.getBounds(shape);
        
        // 그룹해제를 하면 List에서 빠져나가기 때문에 shallow copy를 수행한다.
        ShapeRange ungrouped = new ShapeRange(shape.getChildren());
        for (int i = 0; i < ungrouped.size(); i++) {
            IShape child = ungrouped.get(i);
            shape.removeChild(child);
            
            // Each child's bounds must be ChildBounds; toRectangle maps them into the group's
            // rectangle to give slide coordinates.
            Rectangle childBounds = ((ChildBounds)child.getBounds()).toRectangle(newBounds);
            child.setContainer(slide);
            child.setBounds(new RectangularBounds(childBounds));
            // GROUP_FILL is cleared for every child and set again below only for children whose
            // fill is of type 12.
            child.removeAdditionalProperty(IShape.GROUP_FILL);
            
            // fill이 group fill일 때는 color나 image가 있어야 한다.
            if (child.isDefined(IShape.FILL_FORMAT)
                    && child.getFillFormat().getType() == 12) {
                // For such a child, the group's fill format is copied in, along with its blip
                // format when the group defines one.
                child.setFillFormat(shape.getFillFormat());
                if (shape.isDefined(IShape.BLIP_FORMAT)) {
                    child.setBlipFormat(shape.getBlipFormat());
                }
                child.putAdditionalProperty(GroupShape.GROUP_FILL, true);
            }
        }

        return ungrouped;
    }

    /**
     * FormatShapeUngroupAction.
     * 
     * @param activity show editor activity
     */
    public FormatShapeUngroupAction(ShowEditorActivity activity, int pk) {
        super(activity, R.id.show_action_ungroup_shape);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean commit(List<IShape> targets, Object newData, Extras extra) {
        ShowEditorActivity activity = (ShowEditorActivity)getActivity();
        Show core = activity.getCore();
        Slide slide = activity.getActiveSlide();
        IShapeList shapeList = slide.getShapeList();
        ShapeRange selected = shapeList.rangeSelected();
        
        // Exactly one shape must be selected; with none or several, nothing is changed and false
        // is returned.
        if (selected.size() != 1) {
            return false;
        }
      
        // The single selection is cast to GroupShape, so it must be a group.
        GroupShape group = (GroupShape)selected.get(0);
        group.setSelected(false);
        
        ShapeRange ung = ungroup(group, slide);
        ArrayList<Long> shapeIDs = new ArrayList<Long>();
        // The index is taken before removal so the children fill the group's slot in order. For
        // example, a group at index 3 with children a and b leaves a at 3 and b at 4.
        int index = shapeList.indexOf(group);
        shapeList.remove(index);
        for (int i = 0; i < ung.size(); i++) {
            IShape shape = ung.get(i);
            shape.setSelected(true);
            // Media shapes coming out of the group get rotation turned off.
            if (shape instanceof ShowMediaShape) {
                shape.setRotateOK(false);
            }
            shapeList.add(index + i, shape);
            shapeIDs.add(shape.getShapeID());
        }
        
        // The active shape ids are replaced by the ids of the ungrouped children.
        core.setActiveShapeIds(shapeIDs);
        
        // undo
        activity.getUndoSupport().postEdit(new ShowUngroupUndoableEdit(activity, slide, group, ung));
                
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void showContent(Context context, Object data) {
        onDecision(data);
    }

    @Override
    protected List<IShape> getTargets() {
        ShowEditorActivity activity = (ShowEditorActivity)getActivity();
        
        List<IShape> shapes = new ArrayList<IShape>();
        IShapeList activeShapes = activity.getActiveShapes();
        
        for (int i = 0; i < activeShapes.size(); i++) {
            IShape shape = activeShapes.get(i);
            if (shape != null) {
                shapes.add(shape);
            }
        }
        
        return shapes;
    }
    
    @Override
    protected Object selectionToData(Object object) {
        return null;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected void setPopupCloseExtra(Extras extra) {
        extra.put("thinkdroid.action.closepopup", false);
    }
}
