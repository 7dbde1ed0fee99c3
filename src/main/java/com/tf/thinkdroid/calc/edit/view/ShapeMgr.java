package com.tf.thinkdroid.calc.edit.view;

import com.tf.cvcalc.doc.CVRCBounds;
import com.tf.cvcalc.doc.CVShapeBounds;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.drawing.IClientBounds;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves and copies the shapes of a cell range when cells are pasted.
 * <p>
 * A manager made on a sheet's shape list adds shapes to and removes them from that list. A
 * manager got from {@link #getContainedShapeMgr} holds the shapes anchored inside a range,
 * together with that range, and is what is moved ({@link #updatePosition}), added to a sheet and
 * kept for undo. Shapes are matched by shape ID when removed, so a copy taken before a move
 * removes the original shapes.
 */
public class ShapeMgr {

    private final CalcEditorActivity activity;
    private final CVSheet sheet;
    /** The sheet's list, or null for a manager of extracted shapes. */
    private final IShapeList shapeList;
    private final List<IShape> shapes = new ArrayList<IShape>();
    /** The range the extracted shapes were taken from; it follows them when they move. */
    private CVRange range;
    /** Whether the extracted shapes are copies (new shapes once added) or the sheet's own. */
    private boolean copy = true;

    public ShapeMgr(CalcEditorActivity activity, CVSheet sheet, IShapeList shapeList) {
        this.activity = activity;
        this.sheet = sheet;
        this.shapeList = shapeList;
    }

    /**
     * The range is cloned, so later changes to the caller's range do not move the one held here.
     */
    private ShapeMgr(CalcEditorActivity activity, CVSheet sheet, CVRange range) {
        this(activity, sheet, (IShapeList) null);
        this.range = range == null ? null : range.clone();
    }

    /**
     * @param range the cells
     * @param copyShapes true to hold copies of the shapes, false to hold the shapes themselves
     * @return a manager of the shapes whose anchors lie wholly inside the range
     */
    public ShapeMgr getContainedShapeMgr(CVRange range, boolean copyShapes) {
        ShapeMgr contained = new ShapeMgr(activity, sheet, range);
        contained.copy = copyShapes;
        for (IShape shape : getShapes()) {
            CVRCBounds rc = getRcBounds(shape);
            // Both anchor corners must lie in the range, so a shape reaching outside it is left
            // out; shapes without cell anchored bounds are skipped.
            if (rc != null && range.contains(rc.row1, rc.col1) && range.contains(rc.row2, rc.col2)) {
                // With copyShapes false the sheet's own objects are held, so moving them moves the
                // shapes on the sheet.
                contained.shapes.add(copyShapes ? shape.copy() : shape);
            }
        }
        return contained;
    }

    /**
     * @return a manager holding copies of this manager's shapes, with the same range
     */
    public ShapeMgr copy() {
        // Keeps the copy flag; the constructor clones the range.
        ShapeMgr other = new ShapeMgr(activity, sheet, range);
        other.copy = copy;
        for (IShape shape : shapes) {
            other.shapes.add(shape.copy());
        }
        return other;
    }

    public void setCopy(boolean copy) {
        this.copy = copy;
    }

    public boolean isCopy() {
        return copy;
    }

    /**
     * Moves the held shapes so that their range starts at the row and column, keeping each
     * shape's place and size relative to the range.
     *
     * @param keepSize true to keep only the anchor's start cell moving, with the end cell fixed
     *            where it is (the shape is stretched); false moves both ends
     */
    public void updatePosition(int row, int col, boolean keepSize) {
        // A manager on a sheet's list has no range and nothing to move.
        if (range == null) {
            return;
        }
        // A range starting at row 5, column 2 moved to row 8, column 2 gives dRow 3 and dCol 0; an
        // anchor at rows 6 to 7 goes to rows 9 to 10.
        int dRow = row - range.getRow1();
        int dCol = col - range.getCol1();
        for (IShape shape : shapes) {
            CVRCBounds rc = getRcBounds(shape);
            if (rc == null) {
                continue;
            }
            // Offsets within the cells are kept; only row and column indices shift.
            CVRCBounds moved = new CVRCBounds(rc.row1 + dRow, rc.rowOffset1, rc.col1 + dCol, rc.colOffset1,
                    keepSize ? rc.row2 : rc.row2 + dRow, rc.rowOffset2, keepSize ? rc.col2 : rc.col2 + dCol,
                    rc.colOffset2);
            shape.setBounds(new CVShapeBounds(moved));
        }
        // The range follows the shapes, even with keepSize, so a later call counts from the new
        // place.
        range = new CVRange(range.getRow1() + dRow, range.getCol1() + dCol, range.getRow2() + dRow,
                range.getCol2() + dCol);
    }

    /**
     * Adds the other manager's shapes to this sheet. Copies get new shape IDs from their drawing so
     * they do not clash with the shapes they were copied from.
     */
    public void add(ShapeMgr other) {
        if (shapeList == null || other == null) {
            return;
        }
        for (IShape shape : other.shapes) {
            // A shape already in the list is neither added again nor renumbered, so adding the
            // same manager twice makes no duplicates.
            if (shapeList.indexOf(shape) >= 0) {
                continue;
            }
            // Only copies get a new ID, set on the held object itself; a later remove with the
            // same manager therefore matches the new IDs.
            if (other.copy) {
                IDrawingContainer container = shape.getContainer();
                if (container != null) {
                    shape.setShapeID(container.increaseLastShapeID());
                }
            }
            shapeList.add(shape);
        }
    }

    /**
     * Removes from this sheet the shapes with the shape IDs of the other manager's shapes.
     */
    public void remove(ShapeMgr other) {
        if (shapeList == null || other == null) {
            return;
        }
        for (IShape shape : other.shapes) {
            long id = shape.getShapeID();
            // Scans from the end and stops at the first match, so each held shape removes at most
            // one list entry.
            for (int i = shapeList.size() - 1; i >= 0; i--) {
                if (shapeList.get(i).getShapeID() == id) {
                    shapeList.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * For a sheet manager a fresh list is returned, so the sheet's list can change while it is
     * iterated; an extracted manager returns its own list.
     */
    public List<IShape> getShapes() {
        if (shapeList == null) {
            return shapes;
        }
        List<IShape> list = new ArrayList<IShape>(shapeList.size());
        for (int i = 0; i < shapeList.size(); i++) {
            list.add(shapeList.get(i));
        }
        return list;
    }

    public int size() {
        return shapeList == null ? shapes.size() : shapeList.size();
    }

    public CVSheet getSheet() {
        return sheet;
    }

    public CVRange getRange() {
        return range;
    }

    private static CVRCBounds getRcBounds(IShape shape) {
        // Bounds that are not CVShapeBounds give null, and callers here then skip the shape.
        IClientBounds bounds = shape.getBounds();
        return bounds instanceof CVShapeBounds ? ((CVShapeBounds) bounds).getRcBounds() : null;
    }
}
