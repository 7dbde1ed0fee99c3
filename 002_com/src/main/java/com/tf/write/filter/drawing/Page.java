/*
 * Holds one page's shapes and hands out shape IDs. The last ID starts at a given value (1024 by
 * default). On first use it is raised to the largest ID among the listed shapes, and each new ID
 * is one above the last. create builds AutoShapes bound to this page without adding them to the
 * list. rotateBoundsOfPage replaces each top-level shape's bounds with rotated ones, recursing
 * into groups, whose children are stored as ratios of the rotated parent rectangle.
 */
package com.tf.write.filter.drawing;

import com.tf.drawing.AutoShape;
import com.tf.drawing.ChildBounds;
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
import com.tf.drawing.util.DrawingUtil;
import com.tf.drawing.util.TransformUtil;
import com.tf.write.drawing.ColorSchemeAtom;
import com.tf.write.model.DrawingClientTextBox;

import java.awt.Color;
import java.awt.Rectangle;

@Deprecated
final public class Page implements IDrawingContainer {
	DrawingDoc _doc;

	/**
	 * Last handed-out shape ID. Read it through getLastShapeID so the one-time scan has run.
	 */
	public long _nLastSpid;

	protected SolverContainer _solver;

	protected ShapeRange _objList = new ShapeRange();
	
	protected ColorSchemeAtom _colorScheme;
	
    /**
     * Set after the first scan. Later calls rely only on _nLastSpid.
     */
    private boolean _updatedLastShapeId = false;

	public Page(DrawingDoc doc) {
		_doc = doc;
		_nLastSpid = 1024;
	}

	public Page(DrawingDoc doc, int nLastSpid) {
		_doc = doc;
		_nLastSpid = nLastSpid;
	}

	public IDrawingGroupContainer getDrawingGroupContainer() {
		return _doc;
	}

	public IShapeList getShapeList() {
		return _objList;
	}

	/**
	 * Created lazily on first request and reused afterwards.
	 */
	public SolverContainer getSolverContainer() {
		if (_solver == null)
			_solver = new SolverContainer();

		return _solver;
	}

	public long increaseLastShapeID() {
		updateLastSpid();
		// Example: a page built with 1024 whose list holds shapes 1030 and 1027 scans to 1030 and
		// returns 1031.
		return ++_nLastSpid;
	}

	public int getLastShapeID() {
		updateLastSpid();
		// The long ID is narrowed to int.
		return (int) _nLastSpid;
	}

	public void addShape(IShape a) {
		// The ID is taken before the shape joins the list, so the new shape never affects the
		// scan.
		a.setShapeID(increaseLastShapeID());
		_objList.add(a);
	}
	
    private void updateLastSpid() {
        if (_updatedLastShapeId) {
            return;
        }
        // Shape IDs are compared and kept as int during the scan.
        int nlastSPID = (int) _nLastSpid;
        int objNo = _objList.size();
        for(int i = 0; i < objNo; i++) {
            IShape shape = _objList.get(i);
            if(shape.getShapeID() > nlastSPID) {
                nlastSPID = (int) shape.getShapeID();
            }
        }
        _nLastSpid = nlastSPID;
        _updatedLastShapeId = true;
    }

	public Color getSchemeColor(int schemeType) {
		// The default scheme is built lazily on first use with colors for indices 0 to 7.
		if(_colorScheme == null) {
			_colorScheme = new ColorSchemeAtom();
			_colorScheme.setColor(0, 0xffffff & 0xFFFFFFL);
			_colorScheme.setColor(1, 0x000000 & 0xFFFFFFL);
			_colorScheme.setColor(2, 0x808080 & 0xFFFFFFL);
			_colorScheme.setColor(3, 0x000000 & 0xFFFFFFL);
			_colorScheme.setColor(4, 0x99CC00 & 0xFFFFFFL);
			_colorScheme.setColor(5, 0xCC3333 & 0xFFFFFFL);
			_colorScheme.setColor(6, 0xFFCCCC & 0xFFFFFFL);
			_colorScheme.setColor(7, 0xB2B2B2 & 0xFFFFFFL);
		}
		// An index beyond the scheme's color array returns null.
		if(_colorScheme._color.length -1 < schemeType) {
			return null;
		}
		return _colorScheme._color[schemeType];
	}

	/**
	 * Linear search that returns the first shape with the ID and skips null entries.
	 */
	public IShape findShape(long id) {
		for (int i = 0; i < _objList.size(); i++) {
			IShape obj = _objList.get(i);
			if (obj != null && obj.getShapeID() == id)
				return obj;
		}
		return null;
	}

	private IShape _background;

	public void setBackground(IShape background) {
		_background = background;
	}

	public IShape getBackground() {
		return _background;
	}

	public IClientTextbox createClientTextbox(IShape shape) {
		return new DrawingClientTextBox(shape);
	}

	public IClientBounds createClientBounds(Rectangle bounds) {
		// Returns null for every input.
		return null;
	}

	public IShape create(int shapeType, boolean assignID,
			boolean assignDefaultProps) {
		// The shape is tied to this page through setContainer but is not added to _objList.
		AutoShape shape = new AutoShape();

		if (assignID)
			shape.setShapeID(increaseLastShapeID());

		if (assignDefaultProps)
			shape.putAllFrom((Format) _doc.getDefaultProperties().copy());

		shape.setShapeType(shapeType);
		shape.setContainer(this);
		return shape;
	}

	/**
	 * 페이지 안에 있는 도형의 회전 각도를 적용시킨다. 도형의 바운드값에 대한 처리를 위해 사용함..
	 */
	public void rotateBoundsOfPage() {
		ShapeRange shapes = _objList;
		int size = shapes.size();
		for (int i = 0; i < size; i++) {
			IShape shape = shapes.get(i);
			// Top-level shapes must carry RectangularBounds, because of the cast.
			rotateBounds(shape, ((RectangularBounds) shape.getBounds())
					.toRectangle(), null);
			// Shapes that are not absolutely positioned get their origin reset to 0,0 after
			// rotation.
			if (!shape.getExtraFormat().isPositionAbsolute()) {
				RectangularBounds bounds = (RectangularBounds) shape.getBounds();
				bounds.setX(0);
				bounds.setY(0);
			}
		}
	}

	/**
	 * 회전이 적용된 도형의 바운드값을 재계산한다.
	 * 
	 * @param shape
	 *            회전이 적용된 도형 객체
	 * @param bounds
	 *            회전이 적용되기 전의 회전점이 중심인 도형 바운들 값
	 * @param parentBounds
	 *            부모 객체의 바운드 값
	 */
	private void rotateBounds(IShape shape, Rectangle bounds,
			Rectangle parentBounds) {
		double rotationValue = shape.getRotation();
		// Works on a copy so the passed rectangle stays unchanged. It is rotated only when
		// TransformUtil says the angle needs it.
		Rectangle rotatedBounds = new Rectangle(bounds);
		if (TransformUtil.needBoundsRotation(rotationValue))
			TransformUtil.rotateBounds(rotatedBounds);
		// 그룹일 때 처리
		if (shape instanceof GroupShape) {
			// Children are resolved against the already rotated parent rectangle before the
			// parent's own bounds are replaced.
			ShapeRange shapes = ((GroupShape) shape).getChildren();
			for (int i = 0; i < shapes.size(); i++) {
				IShape shape2 = shapes.get(i);
				ChildBounds bounds2 = (ChildBounds) shape2.getBounds();
				rotateBounds(shape2, bounds2.toRectangle(rotatedBounds),
						rotatedBounds);
			}
		}
		if (parentBounds == null) { // 그룹에 속하지 않음.
			shape.setBounds(new RectangularBounds(rotatedBounds));
		} else { // 그룹 안의 도형.
			// Child bounds become ratios of the rotated parent rectangle rather than absolute
			// values.
			shape.setBounds(new ChildBounds(DrawingUtil.createRatioBounds(parentBounds,
					rotatedBounds)));
		}
	}
}
