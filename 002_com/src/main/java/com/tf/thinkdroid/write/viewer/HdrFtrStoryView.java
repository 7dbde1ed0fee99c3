/*
 * Lays out, paints and hit-tests one header or footer story of a section, together with the
 * floating shapes anchored in it. Floating shapes go into one of two lazily created lists: one
 * painted before the text and one painted after it. Each load or reload of child views recomputes
 * the content height, which never drops below the space the section margins leave for the header
 * or footer, and then re-sorts both lists. Painting records the current page in a static field,
 * dims the content unless the caret is in a header or footer, and outlines the area with a dashed
 * border while editing.
 */
package com.tf.thinkdroid.write.viewer;

import android.graphics.Paint;

import com.tf.thinkdroid.write.viewer.formatting.FloatingObjectWrappingArea;
import com.tf.thinkdroid.write.viewer.formatting.FormattingUtils;
import com.tf.thinkdroid.write.viewer.formatting.IFloatingContainerView;
import com.tf.thinkdroid.write.viewer.formatting.ReformatRange;
import com.tf.write.model.Range;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.util.Converter;

import java.awt.Rectangle;
import java.awt.geom.Area;
import java.util.ArrayList;

/**
 * This simply belongs to PageView. It paints or locates each header and footer story.
 *
 */
public final class HdrFtrStoryView extends StoryView implements IFloatingContainerView {

	/**
	 * Only VIEW_MODE_ALPHA is read here; paint() restores full opacity with a literal 255.
	 */
	private final int EDIT_MODE_ALPHA = 255;
	private final int VIEW_MODE_ALPHA = 100;
	
	private Story.Element mSectElement;
	/**
	 * Static and shared by every instance; paint() sets it for each call, and the four-argument
	 * paint overload leaves it null.
	 */
	static PageView mCurrentPaintingPageView; // TODO : refactoring.
	
	/**
	 * The laid-out height of the story, floored by getMinHeight(); getHeight() returns it instead
	 * of the superclass height.
	 */
	private float mContentHeight;
	float mMargin;
	
	/**
	 * Both lists stay null until the first shape of their kind arrives, and reloadChildren() sets
	 * them back to null once they are emptied.
	 */
	private ArrayList<FloatingObjectView> mFloatingObjectViewList = null; // in front of the text
	private ArrayList<FloatingObjectView> mFloatingObjectBehindViewList = null; // behind the text
	private FloatingObjectWrappingArea mFloatingObjectWrappingArea;

	public float mMaxHeight;
	
	public HdrFtrStoryView(AbstractView parent, Story story, Story.Element sectionElement) {
		super(parent, story);
		mSectElement = sectionElement;
	}

	/**
	 * Returns false only when this exact view is already present. Otherwise it returns true,
	 * whether the view was appended or replaced an entry with the same start offset.
	 */
	private static boolean addFloatingObjectView(ArrayList<FloatingObjectView> objects, FloatingObjectView floatingObjectView) {
		if (objects.contains(floatingObjectView)) 
			return false;
		
		// a view at the same start offset is replaced by the new one
		for (int i = 0; i < objects.size(); ++i) {
			// Matching on the anchor start offset means a view that is re-created for the same
			// position replaces the old one in place, so it keeps its list index and paint order.
			if (objects.get(i).getElement().getStartOffset() == floatingObjectView.getElement().getStartOffset()) {
				objects.set(i, floatingObjectView);
				return true;
			}
		}
		
		objects.add(floatingObjectView);
		return true;
	}

	/**
	 * Header space is the top page margin minus the header distance, and footer space is the
	 * bottom margin minus the footer distance; for example, 1440 − 720 gives 720.
	 */
	private int getMinHeight() {
		SectionProperties sectProps = getDocument().getPropertiesPool().getSectionProperties(mSectElement.getAttributes());

		int height;
		if (XML.Tag.w_hdr == mStory.rootElement.getTag()) {
			height = sectProps.getPgMarginTop() - sectProps.getPgMarginHeader();

		} else {
			height = sectProps.getPgMarginBottom() - sectProps.getPgMarginFooter();
		}

		return height;
	}

	/**
	 * Children are painted at the page origin shifted by this view's own position, and null
	 * entries are skipped.
	 */
	private void paintFloatingObjectView(CanvasContext context, Rectangle clip, ArrayList<FloatingObjectView> list, 
		float x, float y) {
		x += getX();
		y += getY();
		
		AbstractView child = null;
		for (int j = 0, size = list.size(); j < size; ++j) {
			if ((child = list.get(j)) != null) {
				child.paint(context, clip, x, y);
			}
		}
	}

	/**
	 * Called after every load and reload so the two lists stay ordered for painting.
	 */
	private void rearrangeFloatingObjectViews() {

		if (mFloatingObjectViewList != null) {
			FormattingUtils.rearrangeFloatingObjectViews(mFloatingObjectViewList, getDocument());
		}
		if (mFloatingObjectBehindViewList != null) {
			FormattingUtils.rearrangeFloatingObjectViews(mFloatingObjectBehindViewList, getDocument());
		}
	}

	@Override
	public final boolean addFloatingObjectView(FloatingObjectView floatingObjectView) {
		
		boolean result = false;
		// Shapes whose type code is 3 go to the behind-text list; every other type goes to the
		// in-front list.
		if (FormattingUtils.getShapeType(floatingObjectView.mShape) == 3) {
			if (mFloatingObjectBehindViewList == null) {
				mFloatingObjectBehindViewList = new ArrayList<FloatingObjectView>();
			}
			result = addFloatingObjectView(mFloatingObjectBehindViewList, floatingObjectView);
		} else {
			if (mFloatingObjectViewList == null) {
				mFloatingObjectViewList = new ArrayList<FloatingObjectView>();
			}
			
			result = addFloatingObjectView(mFloatingObjectViewList, floatingObjectView);
		}

		return result;
	}

	@Override
	public final FloatingObjectView getFloatingObjectView(Story.Element element) {
		FloatingObjectView foView = null;
		if (mFloatingObjectViewList != null) {
			for (FloatingObjectView child : mFloatingObjectViewList) {
				if (child.getElement() == element) {
					foView = child;
					break;
				}
			}
		}
		if ((foView == null) && (mFloatingObjectBehindViewList != null)) {
			for (FloatingObjectView child : mFloatingObjectBehindViewList) {
				if (child.getElement() == element) {
					foView = child;
					break;
				}
			}
		}
		
		return foView; 
	}

	@Override
	public final ArrayList<FloatingObjectView> getFloatingObjectViews(int pStart, int pEnd, int storyId) {

		ArrayList<FloatingObjectView> list = null;
		if (mFloatingObjectViewList != null) {
			for (FloatingObjectView sv : mFloatingObjectViewList) {
				Story.Element element = sv.getElement();

				// The range includes pStart but excludes pEnd: with pStart 10 and pEnd 20, an
				// element spanning 10..19 is returned, but one ending at 20 is not. The story id
				// must also match.
				boolean isInBounds = (element.getStory().id == storyId) && (pStart <= element.getStartOffset() && element.getEndOffset() < pEnd);
				if (!isInBounds) {
					continue;
				}

				if (list == null) {
					list = new ArrayList<FloatingObjectView>();
				}
				list.add(sv);
			}
		}

		if (mFloatingObjectBehindViewList != null) {
			for (FloatingObjectView sv : mFloatingObjectBehindViewList) {
				Story.Element element = sv.getElement();

				boolean isInBounds = (element.getStory().id == storyId) && (pStart <= element.getStartOffset() && element.getEndOffset() < pEnd);
				if (!isInBounds) {
					continue;
				}

				if (list == null) {
					list = new ArrayList<FloatingObjectView>();
				}
				list.add(sv);
			}
		}

		// Null, not an empty list, when nothing matches.
		return list;
	}

	@Override
	public final FloatingObjectWrappingArea getFloatingObjectWrappingArea(boolean pForce) {
		FloatingObjectWrappingArea area = null;

		if (mFloatingObjectViewList != null) {
			// Rebuilds from the shapes when forced or when nothing is cached; otherwise it returns
			// the cached area, which only updateFloatingObjectWrappingArea() assigns.
			if (pForce || (mFloatingObjectWrappingArea == null)) {
				for (int j = 0; j < mFloatingObjectViewList.size(); ++j) {
					Area floatingShapeArea = mFloatingObjectViewList.get(j).getFloatingShapeArea();
					if (floatingShapeArea != null) {
						int shappeType = FormattingUtils.getShapeType(mFloatingObjectViewList.get(j).mShape);
						// Type 6 adds only its bounding rectangle, types 3 and 4 add nothing, and
						// every other type adds its exact shape area.
						if (shappeType == 6) {
							if (area == null) {
								area = new FloatingObjectWrappingArea();
							}
							area.addTopAndBottomRect(floatingShapeArea.getBounds());
						} else if (shappeType == 3 || shappeType == 4) {
							continue;
						} else {
							if (area == null) {
								area = new FloatingObjectWrappingArea();
							}
							area.addArea(floatingShapeArea);
						}
					}
				}
			} else {
				area = mFloatingObjectWrappingArea;
			}
		}

		return area;
	}

	@Override
	public final float getHeight() {
		return mContentHeight;
	}

	@Override
	public final Story.Element getSectionElement() {
		return mSectElement;
	}

	@Override
	public final int loadChildren(int start, float width, float height,
			boolean isPageChanged) {
		int result = super.loadChildren(start, width, height, isPageChanged);
		// A result of 4 makes loading resume from the end offset of the last child view already
		// created, and this repeats through recursion until another result comes back.
		if (result == 4) {
			start = getView(getViewCount() - 1).getEndOffset();
			result = loadChildren(start, width, height, isPageChanged);
		}

		// The content height is taken from the section margins when the laid-out text is shorter.
		mContentHeight = Math.max(getMinHeight(), super.getHeight());
		rearrangeFloatingObjectViews();
		
		return result;
	}
	
	@Override
	public final void paint(CanvasContext context, Rectangle clip, 
		float pageX, float pageY) {
		paint(context, clip, pageX, pageY, null);
	}

	public final void paint(CanvasContext context, Rectangle clip, 
			float pageX, float pageY, PageView pageView) {
		mCurrentPaintingPageView = pageView; // TODO : refactoring.
		
		boolean isCaretOnHeaderFooter = getDocument().isCaretOnHeaderFooter();
		// The view is dimmed to alpha 100 only on screen and only when the caret is outside
		// headers and footers; in print mode it stays at full opacity.
		if (!isCaretOnHeaderFooter && !context.isPrintMode) {
			context.alpha = VIEW_MODE_ALPHA;
		}
		
		// behind the text
		if (mFloatingObjectBehindViewList != null) {
			paintFloatingObjectView(context, clip, mFloatingObjectBehindViewList, pageX, pageY);
		}
		
		super.paint(context, clip, pageX, pageY);
		
		// in front of the text
		if (mFloatingObjectViewList != null) {
			paintFloatingObjectView(context, clip, mFloatingObjectViewList, pageX, pageY);
		}
		
		if (isCaretOnHeaderFooter) {
			if (!context.isPrintMode) {
				int MAIN_BORDER_COLOR_IN_EDIT_MODE_OF_HEADER_FOOTER = 0xFF000000;
				Paint paint = context.getStrokePaint(MAIN_BORDER_COLOR_IN_EDIT_MODE_OF_HEADER_FOOTER, 1, 1, 
						Paint.Join.BEVEL, Paint.Cap.SQUARE, new float[] {3, 3}, 0);  
	
				// The border grows by one pixel on the left and top and by two pixels in width, so
				// the dashed line sits just outside the content.
				float x = Converter.twip2pixel(getX() + pageX) - 1;
				float y = Converter.twip2pixel(getY() + pageY) - 1;
				float width = Converter.twip2pixel(getWidth()) + 2;
				float height = Converter.twip2pixel(mContentHeight);
					
				context.canvas.drawRect(x, y, x + width, y + height, paint);
			}
		}
		
		// Resets the shared context alpha so that later painting is not dimmed.
		context.alpha = 255;
	}
	
	@Override
	public final int reloadChildren(int start, float constraint, float frameHeight,
			boolean isPageChanged, ReformatRange reformatRange,
			AbstractCompositeView nextPageBegin) {
		
    	// Floating views dropped from the lists below are also removed from this shared temporary
    	// list.
    	ArrayList<FloatingObjectView> tempChildren = mTempFOViews;
		
    	if (mFloatingObjectViewList != null) {
    		boolean isRemoved = false;
	    	// Walks backwards so that removing an entry does not shift the elements still to be
	    	// checked. A view is dropped when its anchor lies before the reload start or when its
	    	// element has become empty (start equals end).
	    	for (int i = mFloatingObjectViewList.size() - 1; i >= 0 ; i--) {
				FloatingObjectView foView = mFloatingObjectViewList.get(i);
				Story.Element foElement = foView.getElement();
	
				int foStartOffset = foElement.getStartOffset();
				int foEndOffset = foElement.getEndOffset();
				
				if (foStartOffset < start) {
					mFloatingObjectViewList.remove(foView);
					tempChildren.remove(foView);
					isRemoved = true;
					
				} else if (foStartOffset == foEndOffset) {
					mFloatingObjectViewList.remove(foView);
					tempChildren.remove(foView);
					isRemoved = true;
				}
	    	}
	    	
	    	if (isRemoved) {
	    		// Only removals from the in-front list refresh the cached wrapping area, because
	    		// only that list feeds it.
	    		updateFloatingObjectWrappingArea();
	    	    if (mFloatingObjectViewList.size() == 0) 
	    		mFloatingObjectViewList = null;
	    	}
    	}
    	
    	if (mFloatingObjectBehindViewList != null) {
    		boolean isRemoved = false;
	    	for (int i = mFloatingObjectBehindViewList.size() - 1; i >= 0 ; i--) {
				FloatingObjectView foView = mFloatingObjectBehindViewList.get(i);
				Story.Element foElement = foView.getElement();
	
				int foStartOffset = foElement.getStartOffset();
				int foEndOffset = foElement.getEndOffset();
				
				if (foStartOffset < start) {
					mFloatingObjectBehindViewList.remove(foView);
					tempChildren.remove(foView);
					isRemoved = true;
					
				} else if (foStartOffset == foEndOffset) {
					mFloatingObjectBehindViewList.remove(foView);
					tempChildren.remove(foView);
					isRemoved = true;
				}
	    	}
	    	
	    	if (isRemoved) {
	    	    if (mFloatingObjectBehindViewList.size() == 0) 
	    	    	mFloatingObjectBehindViewList = null;
	    	}
    	}
    	
    	int result = super.reloadChildren(start, constraint,  frameHeight, isPageChanged,  reformatRange,  nextPageBegin);

		// The height and the list order are recomputed after reloading, as in loadChildren().
		mContentHeight = Math.max(getMinHeight(), super.getHeight());
		
		rearrangeFloatingObjectViews();
		
		return result;
	}
	
	@Override
	public final void updateFloatingObjectWrappingArea() {
		mFloatingObjectWrappingArea = getFloatingObjectWrappingArea(true);		
	}

	@Override
	public final Range viewToModel(float x, float y, float mx, float my) {
		// Floating shapes are hit-tested only while the caret is in a header or footer; otherwise
		// only the text is searched.
		boolean isCaretOnHeaderFooter = getDocument().isCaretOnHeaderFooter();
		Range r_main = null, r_back = null;

		if (isCaretOnHeaderFooter) {
			if (mFloatingObjectViewList != null) {
				for (FloatingObjectView floatingObjectView : mFloatingObjectViewList) {
					if (floatingObjectView == null) {
						continue;
					}

					FloatingObjectView floatingObjectView1 = floatingObjectView;

					// The bounds of each shape are offset by this view's origin and the passed
					// origin, then tested half-open against (mx, my). When several shapes overlap
					// the point, the last one in list order sets the result.
					float fvX = getX() + (x + floatingObjectView1.getX());
					float fvY = getY() + (y + floatingObjectView1.getY());
					float fvWidth = floatingObjectView1.getWidth();
					float fvHeight = floatingObjectView1.getHeight();

					if (Axis.topToBottom.isVertical()) {
						boolean bCheckY = fvY <= my && fvY + fvHeight > my;
						boolean bCheckX = fvX <= mx && fvX + fvWidth > mx;

						if (bCheckX && bCheckY) {
							r_main = floatingObjectView1.viewToModel(getX() + x, getY() + y, mx, my);
						}
					}
				}
			}
		}

		// text
		if (r_main == null && my > 0) { // if my is over zero
			r_main = super.viewToModel(x, y, mx, my);
		}

		if (isCaretOnHeaderFooter) {
			if (mFloatingObjectBehindViewList != null) {
				// Behind-text shapes are checked only when nothing was found or the text hit is
				// flexible, and a behind-shape hit then replaces the text result.
				if (r_main == null || r_main.isFlexible()) {
					for (FloatingObjectView floatingObjectView : mFloatingObjectBehindViewList) {

						if (floatingObjectView == null) {
							continue;
						}

						FloatingObjectView floatingObjectView1 = floatingObjectView;

						float fvX = getX() + (x + floatingObjectView1.getX());
						float fvY = getY() + (y + floatingObjectView1.getY());
						float fvWidth = floatingObjectView1.getWidth();
						float fvHeight = floatingObjectView1.getHeight();
						if (Axis.topToBottom.isVertical()) {
							boolean bCheckY = fvY <= my && fvY + fvHeight > my;
							boolean bCheckX = fvX <= mx && fvX + fvWidth > mx;

							if (bCheckX && bCheckY) {
								r_back = floatingObjectView1.viewToModel(getX() + x, getY() + y, mx, my);
							}
						}
					}
				}
			}
		}

		return ((r_back == null) ? r_main : r_back);
	}
}
