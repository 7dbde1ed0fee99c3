/*
 * Combines the selected shapes of the active slide into a new GroupShape and strips their
 * animation entries, all as one undoable edit. commit first checks that at least two unlocked
 * shapes are selected and snapshots the slide timing. It then collects effect nodes through
 * findAnimationNode, and for each selected shape it pulls the shape from the list, drops its
 * matching effect node (found with findTargetNode and climbed with getIndexParentElement) and
 * build-list entry, and clears its ID references. The static group method sizes the group to the
 * union of the child bounds and turns each child's bounds into ratios of it. The four instance
 * fields are scratch state that these helpers share during a single commit.
 */
package com.tf.thinkdroid.show.action;

import android.content.Context;

import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.drawing.ChildBounds;
import com.tf.drawing.FillFormat;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.util.DrawingUtil;
import com.tf.show.doc.Slide;
import com.tf.show.doc.SlideTiming;
import com.tf.show.doc.anim.CTBuildList;
import com.tf.show.doc.anim.CTTLBuildParagraph;
import com.tf.show.doc.anim.CTTLGraphicalObjectBuild;
import com.tf.show.doc.anim.CTTLShapeTargetElement;
import com.tf.show.doc.anim.CTTimeNodeList;
import com.tf.show.doc.anim.DocElement;
import com.tf.show.doc.anim.STTLTimeNodeType;
import com.tf.show.doc.drawingmodel.ShowMediaShape;
import com.tf.show.util.ShowUtil;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.Show;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;
import com.tf.thinkdroid.show.undo.edit.ShowGroupUndoableEdit;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.List;

/**
 * @see com.tf.thinkdroid.common.app.TFAction
 */
public final class FormatShapeGroupAction extends FormatShapeAction<Object, Object> {
    /**
     * Result slot of findTargetNode, which only ever sets it, so callers reset it to null before
     * each search.
     */
    private DocElement targetElement = null;
    /**
     * Parallel to elementList: entry j is the parent of effect node j, and commit removes entries
     * from both lists together.
     */
    private ArrayList<DocElement> parentElementList = new ArrayList<DocElement>();
    private ArrayList<DocElement> elementList = new ArrayList<DocElement>();
    /**
     * Step counter for getIndexParentElement; because it is an instance field, it must be zeroed
     * right before each call.
     */
    private int count = 0;

    public FormatShapeGroupAction(ShowEditorActivity showEditorActivity, int actionID) {
        // The actionID argument is not used; the group-shape resource ID is always registered.
        super(showEditorActivity, R.id.show_action_group_shape);
    }

    /**
     * Depth-first walk that collects effect nodes. A node whose nodeType is an after, click or
     * with effect is added together with its parent and is not descended into. Any other node that
     * has children, including one with no nodeType, is searched through its children, and nodes
     * without children are ignored even if they carry an effect type.
     */
    @SuppressWarnings("unchecked")
    private void findAnimationNode(DocElement node) {
        if(node != null && node.hasChildNodes()) {
            String nodeType = null;
            Object attributeValue = node.getAttributeValue("nodeType");
            if(attributeValue != null) {
                nodeType = ((STTLTimeNodeType)attributeValue).name();
            }
            if(nodeType == null || !(STTLTimeNodeType.AFTER_EFFECT.name().equals(nodeType) ||
                    STTLTimeNodeType.CLICK_EFFECT.name().equals(nodeType) || STTLTimeNodeType.WITH_EFFECT.name().equals(nodeType))) {
                for(DocElement e : node.getChildNodes()) {
                    findAnimationNode(e);
                }
            } else {
                elementList.add(node);
                parentElementList.add(node.getParentNode());
            }
        }
    }

    /**
     * Depth-first search for the first CTTLShapeTargetElement at or below targetNode, stored in
     * targetElement; the break stops the scan of siblings once a deeper call has found one.
     */
    private void findTargetNode(DocElement targetNode) {
        if(targetNode != null) {
            if(targetNode instanceof CTTLShapeTargetElement) {
                targetElement = targetNode;
            } else {
                for(DocElement e : targetNode.getChildNodes()) {
                    findTargetNode(e);
                    if(targetElement != null) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Climbs parents from node until count reaches index. With count zeroed first and index 5, the
     * test passes for count 0 through 4, so e ends five levels above node and count is left at 6.
     */
    private DocElement getIndexParentElement(DocElement node, int index) {
        DocElement e = node;
        while(count++ < index) {
            e = e.getParentNode();
        }
        return e;
    }

    /**
     * Groups the specified shapes into the GroupShape.
     * @param targetGroup GroupShape
     * @param selected selected shapes
     * @param copyChildrenFormat set true to replace the fill of children that define a group fill with a group-type fill
     */
    public static final void group(GroupShape targetGroup, ShapeRange selected, boolean copyChildrenFormat) {
        Rectangle unionBounds = null;

        for (int i = 0; i < selected.size(); i++) {
            IShape shape = selected.get(i);
            Rectangle shapeBounds = ShowUtil.getBounds(shape);
            double shapeRotation = shape.getRotation();

            // For angles in [45, 135) or [225, 315) the box is turned a quarter turn about its
            // centre before it joins the union, which swaps width and height. For example a 100x40
            // box at (0,0), centre (50,20), becomes 40x100 at (30,-30).
            if ((90 - 45 <= shapeRotation && shapeRotation < 90 + 45)
                    || (270 - 45 <= shapeRotation && shapeRotation < 270 + 45)) {
                AffineTransform at = AffineTransform.getRotateInstance(Math.PI / 2, shapeBounds.getCenterX(), shapeBounds.getCenterY());
                GeneralPath path = new GeneralPath(shapeBounds);
                path.transform(at);
                shapeBounds.setFrame(path.getBounds2D());
            }

            // The first shape seeds the union, and later shapes only extend it.
            if (unionBounds == null) {
                unionBounds = new Rectangle(shapeBounds);
            } else {
                unionBounds.add(shapeBounds);
            }

            // A group containing host control or media shapes cannot be rotated.
            if (shape instanceof CVHostControlShape || shape instanceof ShowMediaShape) {
                targetGroup.setRotateOK(false);
            }
        }

        // Group bounds and children are set before the second pass, which expresses each child's
        // bounds relative to unionBounds.
        targetGroup.setBounds(new RectangularBounds(unionBounds));
        targetGroup.setChildren(selected);

        for (int i = 0; i < selected.size(); i++) {
            IShape shape = selected.get(i);
            Rectangle shapeBounds = ShowUtil.getBounds(shape);

            // The ratio bounds are built from a fresh getBounds call, so the quarter-turned
            // rectangle from the first pass is not reused here.
            ChildBounds childBounds = new ChildBounds(DrawingUtil.createRatioBounds(unionBounds, shapeBounds));
            shape.setBounds(childBounds);

            // Applies only when the caller asks for it and the child defines GROUP_FILL; commit
            // passes false, so grouping from the editor keeps the child fills.
            if (copyChildrenFormat && shape.isAdditionalPropertyDefined(GroupShape.GROUP_FILL)) {
                shape.remove(IShape.FILL_FORMAT);
                shape.remove(IShape.BLIP_FORMAT);
                FillFormat fillFormat = new FillFormat();
                fillFormat.setType(12);
                shape.setFillFormat(fillFormat);
            }
        }
    }

    @Override
    protected final List<IShape> getTargets() {
        ShowEditorActivity showEditorActivity = (ShowEditorActivity)getActivity();
        ArrayList<IShape> shapeList = new ArrayList<IShape>();
        IShapeList activeShapes = showEditorActivity.getActiveShapes();
        for(int i = 0 ; i < activeShapes.size() ; i++) {
            IShape shape = activeShapes.get(i);
            if(shape != null) {
                shapeList.add(shape);
            }
        }
        return shapeList;
    }

    @Override
    protected final Object selectionToData(Object selection) {
        return null;
    }

    @Override
    protected final void setPopupCloseExtra(TFAction.Extras extras) {
        extras.put("thinkdroid.action.closepopup", false);
    }

    @Override
    protected final void showContent(Context context, Object data) {
        onDecision(data);
    }

    @Override
    protected final boolean commit(List<IShape> targets, Object data, Extras extras) {
        ShowEditorActivity showEditorActivity =  (ShowEditorActivity)getActivity();
        Show show = showEditorActivity.getCore();
        Slide slide = showEditorActivity.getActiveSlide();
        IShapeList shapeList = slide.getShapeList();
        // Captures every shape on the slide at this point, not only the selected ones, for the
        // undo edit.
        ShapeRange oldSelectedIds = shapeList.range(0, shapeList.size());

        ShapeRange selected = shapeList.rangeSelected();
        // Fewer than two selected shapes, or any shape locked against grouping, ends the action
        // with false before anything is changed.
        if(selected.size() < 2) {
            return false;
        }
        for(int i = 0 ; i < selected.size() ; i++) {
            IShape shape = selected.get(i);
            if(shape.isLockAgainstGrouping()) {
                return false;
            }
        }
        SlideTiming oldTiming = null;
        SlideTiming slideTiming = slide.getTiming();
        if(slideTiming != null) {
            // The clone is the timing before the edit, handed to the undo edit; if cloning fails,
            // oldTiming stays null and grouping still goes ahead.
            try {
                oldTiming = slideTiming.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        CTBuildList buildList = null;
        CTTimeNodeList timeNodeList = null;
        elementList.clear();
        parentElementList.clear();

        if(slideTiming != null) {
            timeNodeList = slideTiming.getTimeNodeList();
            if (timeNodeList != null) {
                // 그룹에 대한 타이밍 정보를 얻는다.
                if (slideTiming.getElement() != null) {
                    // Effect nodes are sought only under the first child of the first time node.
                    if (timeNodeList.get(0) != null) {
                        elementList.clear();
                        parentElementList.clear();
                        findAnimationNode(timeNodeList.get(0).getChildNode(0));
                    }
                }
            }
            buildList = slideTiming.getBuildList();
        }
        int imageStart = 0;
        for(int i = 0 ; i < selected.size() ; i++) {
            IShape shape = selected.get(i);
            long shapeID = shape.getShapeID();
            // Each shape is removed at its current index, and imageStart keeps the last such
            // index, where the group is inserted later. With shapes A, B, C, D and B, D selected,
            // B goes from index 1 and D from index 2, leaving A, C, so the group lands at index 2,
            // after C.
            imageStart = shapeList.indexOf(shape);
            shapeList.remove(imageStart);
            for (int j = 0; j < elementList.size(); j++) {
                // Cleared so that findTargetNode reports only a target inside effect node j.
                targetElement = null;
                findTargetNode(elementList.get(j));
                if (targetElement != null) {
                    if (shapeID == (((CTTLShapeTargetElement)targetElement).getShapeID()).longValue()) {
                        // The node removed is the parent of the effect node, taken out of its own
                        // parent. Both lists drop entry j so they stay aligned, and the break
                        // means at most one effect per shape is removed.
                        DocElement el = parentElementList.get(j);
                        DocElement pe = el.getParentNode();
                        if(pe != null) {
                            elementList.remove(j);
                            parentElementList.remove(j);

                            pe.removeChildNode(el);
                            // If that left the grandparent empty, the ancestor five levels above
                            // it is detached from its own parent.
                            if(!pe.hasChildNodes()) {
                                count = 0;
                                DocElement findElement = getIndexParentElement(pe, 5);
                                findElement.getParentNode().removeChildNode(findElement);
                            }
                            break;
                        }
                    }
                }
            }
            if (buildList != null) {
                // 그룹에 대한 애니메이션을 삭제한다.
                for (int j = 0; j < buildList.size(); j++) {
                    if (buildList.getChildNode(j) instanceof CTTLBuildParagraph) {
                        if (shapeID == (((CTTLBuildParagraph) buildList.getChildNode(j)).getShapeID())
                                .longValue()) {
                            buildList.removeChildNode(j);
                            break;
                        }
                    } else if (buildList.getChildNode(j) instanceof CTTLGraphicalObjectBuild) {
                        if (shapeID == (((CTTLGraphicalObjectBuild) buildList.getChildNode(j)).getShapeID())
                                .longValue()) {
                            buildList.removeChildNode(j);
                            break;
                        }
                    }
                }
            }
            // 참조 카운트 제거
            slide.getSolverContainer().clearShapeIDRef(shapeID);
        }

        // Once no effect nodes remain, the slide timing is dropped entirely and the undo edit gets
        // null as the new timing.
        if(elementList.size() == 0) {
            slide.setTiming(null);
            slideTiming = null;
        }
        GroupShape targetGroup = new GroupShape();
        targetGroup.setContainer(slide);
        // The last shape ID is raised first so that the group receives a new ID.
        slide.increaseLastShapeID();
        targetGroup.setShapeID(slide.getLastShapeID());
        // The children were already taken out of the shape list, so only the group itself is added
        // back.
        group(targetGroup, selected, false);
        shapeList.add(imageStart, targetGroup);
        // The group becomes the only selected shape, both in the shape flags and in the editor's
        // active shape IDs.
        targetGroup.setSelected(true);
        selected.setSelected(false);
        // change selected id
        java.util.ArrayList<Long> newSelectedIds = new java.util.ArrayList<Long>();
        newSelectedIds.add(Long.valueOf(targetGroup.getShapeID()));
        show.setActiveShapeIds(newSelectedIds);
        ShowUndoSupport undoSupport = showEditorActivity.getUndoSupport();
        // One undo edit covers the whole grouping; it holds the slide, the group, the shapes
        // captured before the edit and both timings.
        ShowGroupUndoableEdit undoAction = new ShowGroupUndoableEdit(showEditorActivity, slide, targetGroup, oldSelectedIds, oldTiming, slideTiming);

        undoSupport.postEdit(undoAction);
        return true;
    }
}
