package com.tf.drawing.vml;

import com.tf.drawing.AdjustHandle;
import com.tf.drawing.Argument;
import com.tf.drawing.AutoShape;
import com.tf.drawing.CoordinateSpace;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IClientBounds;
import com.tf.drawing.IShape;
import com.tf.drawing.Range;
import com.tf.drawing.RectConvertible;
import com.tf.drawing.TextFormat;
import com.tf.drawing.util.TransformUtil;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * 
 * 도형이 표현된 최종 좌표를 이용해서 textbox가 위치해야 할 영역을 리턴해주는 클래스.
 */
public class TextBoxRect implements Serializable {

	/**
	 * Covers the whole shape, from (0, 0) to (width, height).
	 */
	private static final TextBoxBounds SHAPE_BOUNDS = new TextBoxBounds(new Argument(0), new Argument(
			0), new Argument.Width(), new Argument.Height());

	public static final TextBoxRect SHAPE_BOUNDS_TEXTBOXRECT = new TextBoxRect(new TextBoxBounds[] { SHAPE_BOUNDS });

	private TextBoxBounds[] textBoxBounds;

	public TextBoxRect(String str) {
		this(parseTextBoxRect(str));
	}

	public TextBoxRect() {
	}

	private TextBoxRect(TextBoxBounds[] tbs) {
		this.textBoxBounds = tbs;
	}

	/**
	 * @return the bounds
	 */
	public final TextBoxBounds[] getBounds() {
		return textBoxBounds;
	}

	/**
	 * @param bounds
	 *            the bounds to set
	 */
	public final void setBounds(TextBoxBounds[] bounds) {
		this.textBoxBounds = bounds;
	}

	/**
	 * 지정된 shape의 텍스트박스 영역을 리턴해주는 메서드.
	 */
	public final Rectangle getTextBoxBounds(IShape shape, Rectangle shapeBound) {
		return getTextBoxBounds(shape, shapeBound, false);
	}

	/**
	 * @param disableFlip
	 *            if true, only a horizontal mirror is applied when exactly one of the flips is set
	 * @return the rectangle of the text box 
	 */
	public final Rectangle getTextBoxBounds(IShape shape, Rectangle shapeBound, boolean disableFlip) {
		// An odd font rotation turns the bounds 90 degrees about their centre, which swaps width
		// and height. A negative odd value gives -1.0 here and does not match.
		if (shape.getTextFormat().getFontRotation() % 2.0 == 1.0) {
			shapeBound = AffineTransform.getRotateInstance(Math.PI / 2.0, shapeBound.getCenterX(),
					shapeBound.getCenterY()).createTransformedShape(shapeBound).getBounds();
		}

		// 좌표계 기준 textBoxBounds를 도형 영역으로 매핑한다.
		Rectangle unrotateShapeBound = shape.getCoordinateSpace().mapSpace(
				getTextBoundsInCoordSpace(shape, shapeBound), shapeBound);

		AffineTransform at;
		if (disableFlip) {
			// Exactly one flip gives a horizontal mirror about the centre. Both flips or none
			// leave the box unchanged.
			if (shape.isFlipH() ^ shape.isFlipV()) {
				at = AffineTransform.getTranslateInstance(shapeBound.getCenterX(), shapeBound.getCenterY());
				at.scale(-1.0, 1.0);
				at.translate(-shapeBound.getCenterX(), -shapeBound.getCenterY());
			} else {
				at = new AffineTransform();
			}
		} else {
			at = TransformUtil.getFlipTransform(shape, shapeBound.getCenterX(), shapeBound.getCenterY());
		}

		return at.createTransformedShape(unrotateShapeBound).getBounds();
	}

	/**
	 * 그룹에 포함된 도형의 텍스트박스 영역에 도형과 상위 그룹들의 회전을 적용해 리턴한다.
	 */
	public final Rectangle getTextGroupBoxBounds(IShape shape, Rectangle shapeBound) {
		if (shape.getTextFormat().getFontRotation() % 2.0 == 1.0) {
			shapeBound = AffineTransform.getRotateInstance(Math.PI / 2.0, shapeBound.getCenterX(),
					shapeBound.getCenterY()).createTransformedShape(shapeBound).getBounds();
		}

		// 좌표계 기준 textBoxBounds를 도형 영역으로 매핑한다.
		Rectangle unrotateShapeBound = shape.getCoordinateSpace().mapSpace(
				getTextBoundsInCoordSpace(shape, shapeBound), shapeBound);

		Rectangle gpoBound = new Rectangle();
		IClientBounds clientGPOBounds = shape.getBounds();
		// If the bounds are not RectConvertible, gpoBound stays the empty rectangle at the origin.
		if (clientGPOBounds instanceof RectConvertible) {
			gpoBound = ((RectConvertible) clientGPOBounds).toRectangle(shape);
		}
		// The shape's own rotation turns about shapeBound's centre. Each enclosing group's
		// rotation is pre-concatenated about that group's centre, so outer groups apply after
		// inner ones.
		AffineTransform rotateedTransform = AffineTransform.getRotateInstance(Math.toRadians(shape.getRotation()),
				shapeBound.getCenterX(), shapeBound.getCenterY());
		while (shape.getContainer() instanceof GroupShape) {
			// Group에 포함된 도형의 경우
			shape = (IShape) shape.getContainer();
			IClientBounds clientBounds = shape.getBounds();
			if (clientBounds instanceof RectConvertible) {
				Rectangle gpoBounds = ((RectConvertible) clientBounds).toRectangle(shape);
				// A group whose bounds are not RectConvertible reuses the previous centre.
				gpoBound = gpoBounds;
			}

			rotateedTransform.preConcatenate(AffineTransform.getRotateInstance(Math.toRadians(shape.getRotation()), gpoBound
					.getCenterX(), gpoBound.getCenterY()));
		}

		// 누적된 그룹 회전을 적용한 영역을 리턴한다.
		return rotateedTransform.createTransformedShape(unrotateShapeBound).getBounds();
	}

	private Rectangle getTextBoundsInCoordSpace(IShape shape, Rectangle shapeBound) {
		Rectangle bounds;
		// Shapes other than AutoShape use their whole coordinate space. Width and height are
		// right-left and bottom-top.
		if (!(shape instanceof AutoShape)) {
			CoordinateSpace cs = shape.getCoordinateSpace();

			// coordination space를 기준으로 하자.
			int x0 = (int) Math.round(cs.getLeft());
			int y0 = (int) Math.round(cs.getTop());
			int x1 = (int) Math.round(cs.getRight() - cs.getLeft());
			int y1 = (int) Math.round(cs.getBottom() - cs.getTop());
			bounds = new Rectangle(x0, y0, x1, y1);

		} else {

			bounds = null;

			// Only 1, 2, 3 or 6 bounds are handled. Any other count ends in the
			// IllegalStateException below.
			int boundsCnt = textBoxBounds.length;
			if (boundsCnt == 1) {
				// 따로 체크할 필요 없이 하나밖에 없다면 그대로 사용한다.
				bounds = textBoxBounds[0].toRectangle(shape, shapeBound);
			} else if (boundsCnt == 2) {
				// 135, 45로 구분하여 선택해 주는것이 아닌, 수평, 수직으로 선택해야 한다.
				if (isHorizontalText(shape.getTextFormat())) {
					bounds = textBoxBounds[0].toRectangle(shape, shapeBound);
				} else {
					bounds = textBoxBounds[1].toRectangle(shape, shapeBound);
				}
			} else if (boundsCnt == 3) {
				bounds = getTextBoxBoundsWhen3BoundsFound(textBoxBounds, (AutoShape) shape, shapeBound);
			} else if (boundsCnt == 6) {
				// 수평이면 6개중 앞의 3개, 수직이면 6개중 뒤의 3개를 adjust 값에 따라 사용한다.
				if (isHorizontalText(shape.getTextFormat())) {
					// 수평인 경우
					bounds = getTextBoxBoundsWhen3BoundsFound(textBoxBounds, (AutoShape) shape, shapeBound);
				} else {
					// 수직일 경우 : 후반부 3개로 처리한다.
					TextBoxBounds[] subBounds = new TextBoxBounds[3];
					// Vertical text uses entries 3 to 5.
					System.arraycopy(textBoxBounds, 3, subBounds, 0, 3);
					bounds = getTextBoxBoundsWhen3BoundsFound(subBounds, (AutoShape) shape, shapeBound);
				}
			}

			if (bounds == null) {
				throw new IllegalStateException("Can't find matching textboxrect.");
			}
		}
		return bounds;
	}

	/**
	 * 첫번째 adjust handle의 값에 따라 textbox영역이 변형된다. 이는 해당 adjustHandle의 range에서
	 * 부드럽게 변화된다. IF adj(0) <= startPos THEN bounds(0) ELSE IF startPos < adj(0) < midPos
	 * THEN merge(bounds(0), bounds(1)) ELSE IF adj(0) == midPos THEN bounds(1)
	 * ELSE IF midPos < adj(0) < endPos THEN merge(bounds(1), bounds(2)) ELSE IF endPos <= adj(0)
	 * THEN bounds(2)
	 */
	private static final Rectangle getTextBoxBoundsWhen3BoundsFound(TextBoxBounds[] bs, AutoShape shape,
			Rectangle shapeBound) {
		AdjustHandle[] ahs = shape.getAdjustHandles();
		// Exactly one adjust handle is required here.
		if (ahs == null || ahs.length != 1) {
			// 여러개도 지원될여지가 있지만, 우선은 지금까지 1개만 있다
			throw new IllegalStateException(
					"textboxrect\uc758 \uac1c\uc218\uac00 3\uac1c\uc778 \ub3c4\ud615\uc758 adjust handle\uc740  \ubc18\ub4dc\uc2dc \ud55c\uac1c\uc5ec\uc57c \ud569\ub2c8\ub2e4. <adjust handles :" + ahs + ">");
		}
		AdjustHandle ah = shape.getAdjustHandles()[0];
		Range range = ah.getXRange();
		boolean isHorizontal = true;
		// The X range is preferred. When it is absent, the Y range is used and evaluated on the
		// vertical axis.
		if (range == null) {
			range = ah.getYRange();
			isHorizontal = false;
		}

		double startPos = range.getStart().getRealValue(shape, isHorizontal, shapeBound);
		double endPos = range.getEnd().getRealValue(shape, isHorizontal, shapeBound);
		double midPos = (startPos + endPos) / 2;

		int curVal = shape.getAdjustValue(0);
		Rectangle retVal;
		if (curVal <= startPos) {
			retVal = bs[0].toRectangle(shape, shapeBound);
		} else if (curVal > startPos && curVal < midPos) {
			// For example, start 0, mid 10 and an adjust value of 5 give a weight of 0.5.
			double weight = (curVal - startPos) / (midPos - startPos);

			retVal = getMidRectangle(bs[0], bs[1], shape, weight, shapeBound);
		} else if (curVal == midPos) {
			retVal = bs[1].toRectangle(shape, shapeBound);
		} else if (curVal > midPos && curVal < endPos) {
			// Weight runs from 0 at midPos to 1 at endPos.
			double weight = (curVal - midPos) / (endPos - midPos);

			retVal = getMidRectangle(bs[1], bs[2], shape, weight, shapeBound);
		} else if (curVal >= endPos) {
			retVal = bs[2].toRectangle(shape, shapeBound);
		} else {
			// Reached only when every comparison fails, for example when a position is NaN.
			retVal = null; // 여기에 해당되면 AdjustValue의 값에 이상이 생겼다는 것이다.
		}
		return retVal;
	}

	private static final Rectangle getMidRectangle(TextBoxBounds base, TextBoxBounds other, AutoShape shape,
			double weight, Rectangle shapeBound) {
		int baseX1 = base.getX1(shape, shapeBound);
		int baseY1 = base.getY1(shape, shapeBound);
		int baseX2 = base.getX2(shape, shapeBound);
		int baseY2 = base.getY2(shape, shapeBound);

		// Linear interpolation per edge. For example, base 100, other 200 and weight 0.25 give
		// 125.
		int x1 = baseX1 + (int) Math.round((other.getX1(shape, shapeBound) - baseX1) * weight);
		int y1 = baseY1 + (int) Math.round((other.getY1(shape, shapeBound) - baseY1) * weight);
		int x2 = baseX2 + (int) Math.round((other.getX2(shape, shapeBound) - baseX2) * weight);
		int y2 = baseY2 + (int) Math.round((other.getY2(shape, shapeBound) - baseY2) * weight);
		return new Rectangle(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math
				.abs(y2 - y1));
	}

	private static final boolean isHorizontalText(TextFormat format) {
		boolean isHorizontal;
		switch (format.getFlowType()) {
		// Flow types 0 and 4 count as horizontal. Every other flow type counts as vertical.
		case 0:
		case 4:
			isHorizontal = true;
			break;
		default:
			isHorizontal = false;
			break;
		}
		return isHorizontal;
	}

	private static final TextBoxBounds[] parseTextBoxRect(String str) {
		ArrayList<Argument> args = new ArrayList<Argument>();
		// Both ';' and ',' separate values, and every four values form one bounds. For example
		// "0,0,10,10;5,5,20,20" gives two bounds. A trailing incomplete group is dropped.
		StringTokenizer stk = new StringTokenizer(str, ";,");
		while (stk.hasMoreTokens()) {
			args.add(Argument.create(stk.nextToken()));
		}

		final TextBoxBounds[] bounds = new TextBoxBounds[args.size() / 4];
		for (int i = 0; i < bounds.length; i++) {
			bounds[i] = new TextBoxBounds(args.get(i * 4), args.get(i * 4 + 1),
					args.get(i * 4 + 2), args.get(i * 4 + 3));
		}
		return bounds;
	}

	/**
	 * 
	 * Contains bounds of textbox
	 */
	public static class TextBoxBounds implements Serializable {
		private Argument x1;

		private Argument y1;

		private Argument x2;

		private Argument y2;

		public TextBoxBounds(Argument x1, Argument y1, Argument x2, Argument y2) {
			this.x1 = x1;
			this.y1 = y1;
			this.x2 = x2;
			this.y2 = y2;
		}

		public final Rectangle toRectangle(IShape shape, Rectangle shapeBound) {
			int x1 = getX1(shape, shapeBound);
			int y1 = getY1(shape, shapeBound);
			int x2 = getX2(shape, shapeBound);
			int y2 = getY2(shape, shapeBound);

			// 예를 들어 mso-textbox-rect="xcenter1,ycenter0,xcenter1,ycenterc0" 같은
			// case가 있어서 Max이 Min보다 더 작은 현상이 생긴다. swap 해주자
			return new Rectangle(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2
					- y1));
		}

		/**
		 * @return Returns the y2.
		 */
		public final int getY2(IShape shape, Rectangle shapeBound) {
			// The y values are evaluated with the vertical flag (false) and the x values with the
			// horizontal flag (true).
			return (int) Math.round(y2.getRealValue(shape, false, shapeBound));
		}

		/**
		 * @return Returns the x2.
		 */
		public final int getX2(IShape shape, Rectangle shapeBound) {
			return (int) Math.round(x2.getRealValue(shape, true, shapeBound));
		}

		/**
		 * @return Returns the y1.
		 */
		public final int getY1(IShape shape, Rectangle shapeBound) {
			return (int) Math.round(y1.getRealValue(shape, false, shapeBound));
		}

		/**
		 * @return Returns the x1.
		 */
		public final int getX1(IShape shape, Rectangle shapeBound) {
			return (int) Math.round(x1.getRealValue(shape, true, shapeBound));
		}

		/**
		 * @return the x1
		 */
		public final Argument getX1() {
			return x1;
		}

		/**
		 * @return the y1
		 */
		public final Argument getY1() {
			return y1;
		}

		/**
		 * @return the x2
		 */
		public final Argument getX2() {
			return x2;
		}

		/**
		 * @return the y2
		 */
		public final Argument getY2() {
			return y2;
		}
	}
}
