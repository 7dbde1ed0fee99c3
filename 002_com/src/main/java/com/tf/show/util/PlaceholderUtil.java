package com.tf.show.util;

import com.tf.common.util.TFSystemInfo;
import com.tf.drawing.AutoShape;
import com.tf.drawing.IClientData;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeRange;
import com.tf.show.doc.Master;
import com.tf.show.doc.Slide;
import com.tf.show.doc.drawingmodel.PlaceholderProperty;
import com.tf.show.doc.drawingmodel.ShowAutoShape;
import com.tf.show.doc.drawingmodel.ShowClientData;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;
import com.tf.show.doc.text.DefaultStyledDocument;

import java.util.Comparator;

/**
 * Helpers for reading and matching the placeholder properties of shapes.
 * @see com.tf.show.doc.drawingmodel.PlaceholderProperty
 */
public final class PlaceholderUtil {

	/**
	 * Shared comparator that orders shapes by placeholder index; it holds no state, so one
	 * instance serves all callers.
	 */
	static PhIndexComparator compare = new PhIndexComparator();

	/**
	 * Get the PlaceholderProperty of the given shape.
	 * @param shape
	 * @return the property. 
	 */
	public static PlaceholderProperty getPlaceholderProperty(IShape shape) {
		ShowClientData clientData = null;

		if (shape != null) {
			IClientData temp = null;
			if (shape instanceof ShowAutoShape) {
				// ShowAutoShape is read through its own property, never through getClientData, so
				// only data stored on this shape counts.
				temp = (IClientData) shape.getOwnObjectProperty(IShape.CLIENT_DATA);
			} else {
				// On Android a plain AutoShape is read the same way as a ShowAutoShape; elsewhere
				// it goes through getClientData.
				if (TFSystemInfo.isAndroidSystem() && shape instanceof AutoShape) {
					temp = (IClientData) shape.getOwnObjectProperty(IShape.CLIENT_DATA);
				} else {
					temp = shape.getClientData();
				}
			}
			// Client data of any other class carries no placeholder property and is treated as
			// none, giving null below.
			if (temp != null && temp instanceof ShowClientData)
				clientData = (ShowClientData) temp;
		}

		return clientData != null ? clientData.getPlaceholderProperty() : null;
	}

	/**
	 * @param shape
	 * @return placeholder type, 0 if the shape has no placeholder property
	 */
	public static int getPlaceholderType(IShape shape) {
		PlaceholderProperty prop = getPlaceholderProperty(shape);

		// 0 doubles as "no placeholder"; isPlaceholderByType relies on type 0 never being a real
		// placeholder.
		return prop != null ? prop.getType() : 0;
	}

	/**
	 * @param shape
	 * @param type placeholder type
	 */
	public static void setPlaceholderType(IShape shape, int type) {
		PlaceholderProperty prop = getPlaceholderProperty(shape);

		if (prop != null) {
			prop.setType(type);
		}
	}

	/**
	 * @param shape
	 * @return placeholder size, -1 if the shape has no placeholder property
	 */
	public static int getPlaceholderSize(IShape shape) {
		PlaceholderProperty prop = getPlaceholderProperty(shape);
		return prop != null ? prop.getSize() : -1;
	}

	/**
	 * @param shape
	 * @return placeholder index, -2 if the shape has no placeholder property
	 */
	public static int getPlaceholderIndex(IShape shape) {
		PlaceholderProperty prop = getPlaceholderProperty(shape);
		// -2 is the "no property" marker that isPlaceholderByIndex tests, so a real index of -2
		// would read as no placeholder.
		return prop != null ? prop.getIndex() : -2;
	}

	/**
	 * @param shape
	 * @param idx placeholder index
	 */
	public static void setPlaceholderIndex(IShape shape, int idx) {
		PlaceholderProperty prop = getPlaceholderProperty(shape);
		if (prop != null) {
			prop.setIndex(idx);
		}
	}

	/**
	 * @param shape
	 * @return placeholder orientation, -1 if the shape has no placeholder property
	 */
	public static int getPlaceholderOrient(IShape shape) {
		PlaceholderProperty prop = getPlaceholderProperty(shape);
		return prop != null ? prop.getOrient() : -1;
	}

	/**
	 * Returns -1 when the shape has no client textbox or the textbox has no document.
	 */
	private static int getTextType(IShape shape) {
		int textType = -1;

		DefaultStyledDocument doc = null;
		ShowClientTextbox clientTextBox = PlaceholderUtil.getClientTextbox(shape);
		if (clientTextBox != null) {
			doc = clientTextBox.getDoc();
		}
		if (doc != null) {
			textType = doc.getTextType();
		}
		return textType;
	}

	/**
	 * @param shape
	 * @return int
	 */
	public static int getPlaceholderRole(IShape shape) {
		return getPlaceholderRole(getPlaceholderType(shape));
	}

	/**
	 * Maps a placeholder type to its role: 0 title, 1 body, 2 header/footer,
	 * -1 none.
	 * 
	 * @param phType int Placeholder Type
	 * @return int
	 */
	public static int getPlaceholderRole(int phType) {
		// Types outside every case, including 0 and 15, map to -1 (no role).
		int role = -1;

		switch (phType) {
		case 1:
		case 7:
			role = 0;
			break;

		case 2:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
		case 16:
			role = 1;
			break;

		case 3:
		case 4:
		case 5:
		case 6:
			role = 2;
			break;

		default:
			break;
		}

		return role;
	}

	/**
	 * Check if the given shape is a placeholder shape.
	 * @param shape shape to be checked.
	 * @return true if the shape is a placeholder. false if the shape is wasn't
	 *         placeholder.
	 */
	public static boolean isPlaceholder(IShape shape) {
		// -2147483647 is the "any value, but must be present" sentinel; -2147483648 means "do not
		// check". These two sentinels are used the same way by type, index and text type.
		return isPlaceholderByIndex(shape, -2147483647);
	}

	/**
	 * Check if the given shape is a placeholder shape
	 * by type and index and text type.
	 * 
	 * @param shape shape to be checked
	 * @param type placeholder type
	 * @param idx placeholder index
	 * @param txtType text type
	 * @return true if the shape is a placeholder. false if the shape isn't a
	 *         placeholder.
	 */
	public static boolean isPlaceholder(IShape shape, int type, int idx, int txtType) {

		// Every check is evaluated, then combined with non-short-circuit &; with booleans the
		// result equals &&.
		boolean isType = isPlaceholderByType(shape, type);
		boolean isIndex = isPlaceholderByIndex(shape, idx);
		boolean isTextType = true;

		switch (txtType) {
		case -2147483648:
			// do not check it.
			break;
		case -2147483647:
			// any text type, but the shape must have one.
			isTextType = getTextType(shape) != -1;
			break;
		default:
			isTextType = getTextType(shape) == txtType;
			break;
		}

		// Example: type -2147483648, idx 3, txtType -2147483648 matches any shape whose
		// placeholder index is 3.
		return isType & isIndex & isTextType;
	}

	/**
	 * Check if the given shape is a placeholder shape by type.
	 * @param shape shape to be checked.
	 * @return true if the shape is a placeholder. false if the shape wasn't a
	 *         placeholder.
	 */
	public static boolean isPlaceholderByType(IShape shape) {
		return isPlaceholderByType(shape, -2147483647);
	}

	/**
	 * Check if the given shape is a placeholder shape by type.
	 * @param shape shape to be checked.
	 * @param type type of placeholder.
	 * @return true if the shape is a placeholder. false if the shape wasn't a
	 *         placeholder.
	 */
	private static boolean isPlaceholderByType(IShape shape, int type) {
		boolean result = true;

		switch (type) {
		case -2147483648:
			// do not check it.
			break;
		case -2147483647:
			// is not a place holder?
			result = getPlaceholderType(shape) != 0;
			break;
		default:
			result = getPlaceholderType(shape) == type;
			break;
		}
		return result;
	}

	/**
	 * Check if the given shape is a placeholder shape by index.
	 * @param shape shape to be checked.
	 * @return true if the shape is a placeholder. false if the shape wasn't a
	 *         placeholder.
	 */
	public static boolean isPlaceholderByIndex(IShape shape) {
		return isPlaceholderByIndex(shape, -2147483647);
	}

	/**
	 * Check if the given shape is a placeholder shape by index.
	 * @param shape shape to be checked.
	 * @param idx index of placeholder.
	 * @return true if the shape is a placeholder. false if the shape wasn't a
	 *         placeholder.
	 */
	private static boolean isPlaceholderByIndex(IShape shape, int idx) {
		boolean result = true;

		switch (idx) {
		case -2147483648:
			// do not check it.
			break;
		case -2147483647:
			// is not a place holder?
			result = getPlaceholderIndex(shape) != -2;
			break;
		default:
			result = getPlaceholderIndex(shape) == idx;
			break;
		}
		return result;
	}

	/**
	 * Check if the given shape is a title placeholder.
	 * 
	 * @param shape shape to be checked
	 * @return true if the shape is a title placeholder. false if the shape isn't
	 *         a title placeholder
	 */
	public static boolean isTitlePlaceholder(IShape shape) {
		return isTitlePlaceholderType(getPlaceholderType(shape));
	}

	public static boolean isTitlePlaceholderType(int type) {
		return getPlaceholderRole(type) == 0;
	}

	/**
	 * Check if the given shape is a body placeholder.
	 * 
	 * @param shape shape to be checked
	 * @return true if the shape is a body placeholder. false if the shape isn't
	 *         a body placeholder
	 */
	public static boolean isBodyPlaceholder(IShape shape) {
		return isBodyPlaceholderType(getPlaceholderType(shape));
	}

	public static boolean isBodyPlaceholderType(int type) {
		return getPlaceholderRole(type) == 1;
	}

	/**
	 * Check if the given shape is a header/footer
	 * placeholder.
	 * 
	 * @param shape shape to be checked
	 * @return true if the shape is a header/footer placeholder. false if the
	 *         shape isn't a header/footer placeholder
	 */
	public static boolean isHeaderFooterPlaceholder(IShape shape) {
		return isHeaderFooterPlaceholderType(getPlaceholderType(shape));
	}

	public static boolean isHeaderFooterPlaceholderType(int type) {
		return getPlaceholderRole(type) == 2;
	}

	/**
	 * Check if the given shape is a placeholder of
	 * master slide.
	 * 
	 * @param shape shape to be checked
	 * @return true if the placeholder is a placeholder of master slide. false if
	 *         the placeholder isn't a placeholder of master slide
	 */
	public static boolean isMasterPlaceholder(IShape shape) {
		Slide slide = ShowUtil.getSlide(shape);

		// ShowUtil.getSlide is called before the placeholder test, and its result is dereferenced
		// without a null check.
		return isPlaceholder(shape) && slide.isMaster();
	}

	/**
	 * Check if the given shape is a placeholder of layout
	 * slide.
	 * 
	 * @param shape shape to be checked
	 * @return true if the placeholder is a placeholder of layout slide. false if
	 *         the placeholder isn't a placeholder of layout slide
	 */
	public static boolean isLayoutPlaceholder(IShape shape) {
		Slide slide = ShowUtil.getSlide(shape);

		return isPlaceholder(shape) && slide.isLayout();
	}

	/**
	 * Check if the given shape is a placeholder of normal
	 * slide.
	 * 
	 * @param shape shape to be checked
	 * @return true if the placeholder is a placeholder of normal slide. false if
	 *         the placeholder isn't a placeholder of normal slide
	 */
	public static boolean isSlidePlaceholder(IShape shape) {
		Slide slide = ShowUtil.getSlide(shape);

		// A "normal slide" here is any slide that is neither master nor layout.
		return isPlaceholder(shape) && !slide.isMaster() && !slide.isLayout();
	}

	/**
	 * Check if the given shape is a text placeholder.
	 * 
	 * @param shape shape to be checked
	 * @return true if the shape is a text placeholder. false if the shape isn't a
	 *         text placeholder
	 */
	public static boolean isTextPlaceholder(IShape shape) {
		return isTextPlaceholderType(getPlaceholderType(shape));
	}

	public static boolean isTextPlaceholderType(int type) {
		boolean isTextPlaceholder = false;

		// Text placeholders are types 1 to 9; types 9 and 8 also fall in other groups, so the
		// groups overlap.
		switch (type) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
			isTextPlaceholder = true;
			break;
		}

		return isTextPlaceholder;
	}

	/**
	 * Check if the given shape is a placeholder for chart.
	 * 
	 * @param shape shape to be checked
	 * @return true if the shape is a placeholder for chart. false if the shape
	 *         isn't a placeholder for chart
	 */
	public static boolean isChartPlaceholderType(IShape shape) {
		int phType = getPlaceholderType(shape);
		// Types 9 and 10 both count as chart placeholders; 9 is also the generic fallback in
		// findObjectPlaceholderToInsert.
		return phType == 9 || phType == 10;
	}

	/**
	 * Check if the given shape is a placeholder for
	 * object.
	 * 
	 * @param shape shape to be checked
	 * @return true if the shape is a placeholder for object. false if the shape
	 *         isn't a placeholder for object.
	 */
	public static boolean isObjectPlaceholder(IShape shape) {
		return isObjectPlaceholderType(getPlaceholderType(shape));
	}

	public static boolean isObjectPlaceholderType(int type) {
		boolean isObjectPlaceholder = false;

		switch (type) {
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
		case 16:
			isObjectPlaceholder = true;
			break;
		}

		return isObjectPlaceholder;
	}

	/**
	 * Checks whether the given shape is a placeholder without content.
	 * 
	 * @param shape shape to be checked
	 * @return isEmpty
	 */
	public static boolean isEmptyPlaceholder(IShape shape) {
		boolean isEmpty = false;

		if (isPlaceholder(shape)) {
			Slide slide = ShowUtil.getSlide(shape);
			isEmpty = isEmptyPlaceholder(shape, slide);
		}

		return isEmpty;
	}

	/**
	 * Checks whether the given shape is a placeholder without content.
	 * Placeholders on master and layout slides always count as empty.
	 * 
	 * @param shape shape to be checked
	 * @param slide slide
	 * @return isEmpty
	 */
	public static boolean isEmptyPlaceholder(IShape shape, Slide slide) {
		// Without a placeholder property the result is always false, whatever the slide.
		boolean isEmpty = false;

		if (isPlaceholder(shape)) {
			// A null slide skips this rule, so the shape is judged by its text alone.
			if (slide != null && (slide.isMaster() || slide.isLayout())) {
				isEmpty = true;
			} else if (shape instanceof ShowAutoShape) {
				boolean noText = true;
				ShowClientTextbox tb = getClientTextbox(shape);
				if (tb != null) {
					DefaultStyledDocument doc = tb.getDoc();
					if (doc != null) {
						// Emptiness is judged only by text length; a ShowAutoShape with no textbox
						// or no document counts as empty.
						int len = doc.getLength();
						noText = len <= 0;
					}
				}
				isEmpty = noText;
			} else if (TFSystemInfo.isAndroidSystem()) {
				if (shape instanceof ShowAutoShape) {
				} else {
				}
			}
		}

		return isEmpty;
	}

	/**
	 * Checks whether the given shape is a picture placeholder.
	 * 
	 * @param shape shape to be checked
	 * @return true if the shape is a picture placeholder
	 */
	public static boolean isPicturePlaceholder(IShape shape) {
		return getPlaceholderType(shape) == 16;
	}

	/**
	 * @param shape shape to be checked
	 * @return isEmpty
	 */
	public static boolean isEmptyObjectPlaceholder(IShape shape) {
		return PlaceholderUtil.isEmptyPlaceholder(shape) && PlaceholderUtil.isObjectPlaceholder(shape);
	}

	private static final class PhIndexComparator implements Comparator {
		@Override
		public final int compare(Object ob1, Object ob2) {
			IShape sh1 = (IShape) ob1;
			IShape sh2 = (IShape) ob2;
			// Plain int subtraction: no overflow as long as indexes stay small; -2 for a shape
			// without a property sorts before index 0.
			return (PlaceholderUtil.getPlaceholderIndex(sh1) - PlaceholderUtil.getPlaceholderIndex(sh2));
		}
	}

	public static boolean isMasterTitleBodyPlaceholder(IShape shape) {
		// The type is read twice; both reads come from the same property and agree.
		return ((isMasterPlaceholder(shape) || isLayoutPlaceholder(shape)) && (isTitlePlaceholderType(getPlaceholderType(shape)) || isBodyPlaceholderType(getPlaceholderType(shape))));
	}

	public static int getMatchedTextType(PlaceholderProperty prop) {
		int type = 0;
		int size = 0;

		if (prop != null) {
			type = prop.getType();
			size = prop.getSize();
		}
		return getMatchedTextType(type, size);
	}

	public static int getMatchedTextType(int type, int size) {
		// -1 is returned for types outside the cases, and for body-like types whose size is not 0,
		// 1 or 2.
		int textType = -1;
		switch (type) {
		// Type 0 (no placeholder) and header/footer types share text type 4; a null property also
		// lands here.
		case 0:
		case 3:
		case 4:
		case 5:
		case 6:
		case 15:
			textType = 4;
			break;
		case 1:
			textType = 0;
			break;
		case 2:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
			// body-like types: the text type depends on the size
			switch (size) {
			case 0:
				textType = 1;
				break;
			case 1:
				textType = 7;
				break;
			case 2:
				textType = 8;
				break;
			}
			break;
		case 7:
			textType = 6;
			break;
		case 8:
			textType = 5;
			break;
		default:
			break;
		}
		return textType;
	}

	/**
	 * @param shape
	 * @return text box
	 */
	public static ShowClientTextbox getClientTextbox(IShape shape) {
		ShowClientTextbox ret = null;
		if (shape instanceof ShowAutoShape) {
			Object temp = shape.getOwnObjectProperty(IShape.CLIENT_TEXTBOX);
			if (temp != null)
				ret = (ShowClientTextbox) temp;
		}
		return ret;
	}

	/**
	 * Get the placeholder shape that has the specific type. This method will
	 * return the first found one even if there are plural shapes to have the same
	 * type.
	 * @param master
	 * @param phType type of the placeholder.
	 * @return the placeholder shape that has the specific type on the slide.
	 */
	public static IShape findPlaceholderShape(Master master, int phType) {
		IShapeList shapeList = findPlaceholderShapes(master, phType);
		// A Master is passed to the Slide overload, so it is searched by the same rules.
		return shapeList.size() > 0 ? shapeList.get(0) : null;
	}

	/**
	 * Get the placeholder shape that has the specific type. This method will
	 * return the first found one even if there are plural shapes to have the same
	 * type.
	 * @param slide
	 * @param phType type of the placeholder.
	 * @return the placeholder shape that has the specific type on the slide.
	 */
	public static IShape findFirstPlaceholderShape(Slide slide, int phType) {
		IShapeList shapeList = findPlaceholderShapes(slide, phType);
		return shapeList.size() > 0 ? shapeList.get(0) : null;
	}

	/**
	 * Get the placeholder shapes that have the specific type.
	 * @param slide
	 * @param phType type of the placeholder.
	 * @return the placeholder shapes that have the specific type on the slide.
	 */
	public static IShapeList findPlaceholderShapes(Slide slide, int phType) {
		IShapeList shapeList = new ShapeRange();

		IShapeList layoutShapeList = slide.getShapeList();
		int count = layoutShapeList.size();

		// find the placeholder shape which has the type.
		for (int i = 0; i < count; i++) {
			IShape shape = layoutShapeList.get(i);
			if (PlaceholderUtil.isPlaceholder(shape)) {
				// Header/footer types must match exactly, because all of them share role 2 and
				// would otherwise match each other.
				if (isHeaderFooterPlaceholderType(phType)) { // only for header and footer
					if (PlaceholderUtil.getPlaceholderType(shape) == phType) {
						shapeList.add(shape);
					}
				} else {
					// all other types are matched by role
					if (PlaceholderUtil.getPlaceholderRole(shape) == PlaceholderUtil.getPlaceholderRole(phType)) {
						shapeList.add(shape);
					}
				}
			} else {
				// For shape placed on Slide
				if (shape.getResolveParent() != null) {
					IShape parentShape = (IShape) shape.getResolveParent();
					// A parent with no placeholder has role -1 and so matches a phType whose role
					// is -1 too.
					if (PlaceholderUtil.getPlaceholderRole(parentShape) == PlaceholderUtil.getPlaceholderRole(phType)) {
						shapeList.add(parentShape);
					}
				}
			}
		}

		return shapeList;
	}

	/**
	 * Get the placeholder shape that matches the role and index of the given
	 * shape. It always returns the first found shape.
	 * @param slide
	 * @param shape shape whose placeholder type and index are matched.
	 * @return the matching placeholder shape on the slide.
	 */
	public static IShape findPlaceholderShape(Slide slide, IShape shape) {
		int phType = PlaceholderUtil.getPlaceholderType(shape);
		int phIndex = PlaceholderUtil.getPlaceholderIndex(shape);

		IShapeList shapeList = slide.getShapeList();
		int count = shapeList.size();

		// find the placeholder shape
		for (int i = 0; i < count; i++) {
			IShape curShape = shapeList.get(i);
			if (PlaceholderUtil.isPlaceholder(curShape)) {
				int curPhType = PlaceholderUtil.getPlaceholderType(curShape);
				int curPhIndex = PlaceholderUtil.getPlaceholderIndex(curShape);

				// Matching is by role and index, not exact type, so a type-7 shape finds a type-1
				// title with the same index.
				if (PlaceholderUtil.getPlaceholderRole(curPhType) == PlaceholderUtil.getPlaceholderRole(phType)) {
					if (curPhIndex == phIndex) {
						return curShape;
					}
				}
			} else {
				// For shape placed on Slide
				if (curShape.getResolveParent() != null) {
					IShape parentShape = (IShape) curShape.getResolveParent();
					int curPhType = PlaceholderUtil.getPlaceholderType(parentShape);
					if (PlaceholderUtil.getPlaceholderRole(curPhType) == PlaceholderUtil.getPlaceholderRole(phType)) {
						return curShape;
					}
				}
			}
		}
		return null;
	}

	public static IShape findChartPlaceholderToInsert(Slide slide, int phType) {

		IShape shape = null;

		// Master and layout slides never receive inserted content, so null is returned for them.
		if (slide.isMaster() || slide.isLayout()) {
			return null;
		} else {
			// This search runs first, but any empty type-10 or type-9 placeholder in the loop
			// below wins over its result.
			shape = PlaceholderUtil.findObjectPlaceholderToInsert(slide.getShapeList(), 10);

			IShapeList shapeList = slide.getShapeList();
			int count = shapeList.size();

			// find the empty placeholder shape which can contain chart
			for (int i = 0; i < count; i++) {
				IShape curShape = shapeList.get(i);
				if (PlaceholderUtil.isEmptyPlaceholder(curShape)) {
					int curPhType = PlaceholderUtil.getPlaceholderType(curShape);
					// The loop returns the first empty type-9 or type-10 placeholder, whichever
					// comes first in list order.
					if (curPhType == 10 || curPhType == 9) {
						return curShape;
					}
				}
			}
		}

		return shape;
	}

	public static IShape findObjectPlaceholderToInsert(Slide slide, int phType) {

		IShape shape = null;

		if (slide.isMaster() || slide.isLayout()) {
			return null;
		} else {
			// find inserted range (object placeholders)
			shape = PlaceholderUtil.findObjectPlaceholderToInsert(slide.getShapeList().rangeSelected(), phType);

			// find all (object placeholders)
			if (shape == null && phType != 12) {
				shape = PlaceholderUtil.findObjectPlaceholderToInsert(slide.getShapeList(), phType);
			}
		}

		return shape;
	}

	/**
	 * Get the first empty placeholder of the given type in the list, falling
	 * back to another empty placeholder that can take the content.
	 * @param shapeList
	 * @param phType type of the placeholder.
	 * @return the found placeholder shape, or null.
	 */
	private static IShape findObjectPlaceholderToInsert(IShapeList shapeList, int phType) {

		IShape shape = null;

		int count = shapeList.size();

		// find the empty placeholder shape which has the type
		for (int i = 0; i < count; i++) {
			IShape curShape = shapeList.get(i);

			if (PlaceholderUtil.isEmptyPlaceholder(curShape)) {
				int curPhType = PlaceholderUtil.getPlaceholderType(curShape);

				if (curPhType == phType) {
					shape = curShape;
					break;
				}
			}
		}

		if (shape == null) {
			// find the empty object placeholder shape
			for (int i = 0; i < count; i++) {
				IShape curShape = shapeList.get(i);
				if (PlaceholderUtil.isEmptyPlaceholder(curShape)) {

					// Picture (16) and type 11 content may go into any empty object placeholder;
					// every other type only into a type-9 one.
					if (phType == 16 || phType == 11) {
						if (isObjectPlaceholder(curShape)) return curShape;

					} else {
						int curPhType = PlaceholderUtil.getPlaceholderType(curShape);

						if (curPhType == 9) {
							return curShape;
						}
					}
				}
			}
		}

		return shape;
	}

}
