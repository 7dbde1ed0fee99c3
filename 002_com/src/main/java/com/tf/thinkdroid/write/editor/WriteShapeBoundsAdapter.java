/*
 * Maps Write document shapes to screen rectangles for the shape tracker and writes tracker edits
 * back to the model. findShapeAt turns a screen point into a model range, finds the leaf run
 * holding a shape, caches it in mShapeRun and selects it. getShapeBounds then uses that cached run
 * to compute pixel bounds, through the line view for inline shapes or by adding offsets up the
 * view tree for floating ones. onBoundsChanged and onRotationChanged convert tracker changes to
 * twips, bracket the model change in a drawing undo edit and notify listeners. mShapeRun is state
 * shared by all of these.
 */
package com.tf.thinkdroid.write.editor;

import android.graphics.RectF;

import com.tf.drawing.IClientBounds;
import com.tf.drawing.IShape;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.undo.DrawingUndoManager;
import com.tf.thinkdroid.drawing.edit.ShapeBoundsAdapter;
import com.tf.thinkdroid.write.viewer.AbstractView;
import com.tf.thinkdroid.write.viewer.DocumentView;
import com.tf.thinkdroid.write.viewer.FloatingObjectView;
import com.tf.thinkdroid.write.viewer.LineView;
import com.tf.thinkdroid.write.viewer.PageView;
import com.tf.thinkdroid.write.viewer.TableCellView;
import com.tf.thinkdroid.write.viewer.ViewUtils;
import com.tf.thinkdroid.write.viewer.formatting.FormattingUtils;
import com.tf.thinkdroid.write.viewer.formatting.IFloatingContainerView;
import com.tf.write.drawing.DrawingUtilities;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.Position;
import com.tf.write.model.Range;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.util.ModelUtils;
import com.tf.write.util.Converter;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.EventObject;
import java.util.List;
import java.util.Vector;

/**
 * This class calculates position which is relative to Screen.
 *
 */
public final class WriteShapeBoundsAdapter extends ShapeBoundsAdapter{
	/**
	 * Listeners are called in registration order by fireShapeChange after each bounds or rotation
	 * edit.
	 */
	List<ShapeTrackerChangeListener> mListeners = new Vector<ShapeTrackerChangeListener>();
	private AndroidEditorRootView mRootView;
	/**
	 * Run of the tracked shape, set by findShapeAt or recovered from the current selection in
	 * getShapeBounds, cleared for a null shape or failed bounds, and passed in every change event.
	 */
	public Story.LeafElement mShapeRun;
	/**
	 * Both edit callbacks call this, so the document must have an undo manager when the adapter is
	 * constructed.
	 */
	private DrawingUndoManager mUndoManager;

	/**
	 * Listener notified when the tracked shape changes.
	 */
	public interface ShapeTrackerChangeListener{
		public void shapeTrackerChanged(ShapeTrackerChangeEvent ev);
	}

	/**
	 * Shape bounds or rotation are changed.
	 *
	 */
	public class ShapeTrackerChangeEvent extends EventObject {
			private IShape shape;
			private Story.LeafElement shapeRun;
			/**
			 * Values sent by this class: 0 for a resize or move, 2 for an inline shape whose size
			 * stayed, 1 for a rotation.
			 */
			private int type;

			public final int getType() {
				return type;
			}

			public ShapeTrackerChangeEvent(Object source, IShape shape, Story.LeafElement shape_run, int ev_type) {
				super(source);
				this.shape = shape;
				this.shapeRun = shape_run;
				this.type = ev_type;
			}

			public final Story.LeafElement getShapeRun() {
				return shapeRun;
			}
    }

	public WriteShapeBoundsAdapter(AndroidEditorRootView rootView){
		mRootView=rootView;
		if(mRootView.getDocument() != null
				&&  mRootView.getDocument().getUndoManager() != null) {
			mUndoManager=mRootView.getDocument().getUndoManager().getDrawingUndoManager();
		}
	}

	private void fireShapeChange(ShapeTrackerChangeEvent ev_info) {
		for (ShapeTrackerChangeListener listener : mListeners) {
			listener.shapeTrackerChanged(ev_info);
		}
	}

	/**
	 * @param shape
	 * @return the on-screen bounds of the shape, or null
	 */
	private RectF getShapeBounds(IShape shape) {
		// Returns null for a null shape, for a run that can't be found, for an inline shape
		// without a line view, or when no floating container holds the run.
		RectF rect = null;
		if(shape == null) {
			mShapeRun = null;
		} else {
			// The cached run is reused only if its run type is 2 and its shape id equals this
			// shape's id; otherwise the leaf at the current selection replaces it, and if there is
			// none mShapeRun is left as it was.
			boolean isSameID = false;
			if(mShapeRun != null) {
				RunProperties props = mShapeRun.getPropertiesPool().getRunProperties(mShapeRun.getAttributes());
				if(props.getRunType() == 2 && props.getShape() == shape.getShapeID()) {
					isSameID = true;
				}
			}
			if(!isSameID) {
				AndroidDocument doc = mRootView.getDocument();
				Story.LeafElement t_shapeRun = FormattingUtils.getLeafElement(doc, doc.getSelection().current());
				if(t_shapeRun == null)
					{return rect;}
				mShapeRun = t_shapeRun;
			}
			
			// Model bounds in twips; every screen value below is twips times zoom, converted to
			// pixels.
			Rectangle bounds = DrawingUtilities.getBounds(shape); // the boundary of autoshape
			float ZoomFactor = mRootView.getZoomFactor();
			int offset = mShapeRun.getStartOffset();
			
			
			// Inline: left is the caret x at the run plus half the gap between the net dimension
			// and the shape width; top is the line's absolute y plus header/footer offset plus
			// ascent minus the mean of net and shape height. Example at zoom 1: ascent 200, net
			// height 300, height 100 gives 200 - 200 = 0, so the top sits at the line's y.
			if(FormattingUtils.isInlineShape(shape)) {
				Rectangle rt = mRootView.modelToView(mShapeRun.getStory().id, offset, Position.Bias.Forward);
				LineView lv = mRootView.getLineView(mShapeRun.getStory().id, offset, Position.Bias.Forward);
				if(rt != null && lv!= null) {
					Dimension goal_size = DrawingUtilities.getAutoShapeNetDimension(shape);
					XML xml = mShapeRun.getStory().getContentRootElement().getTag();
					float x = Converter.twip2pixel(lv.getAbsoluteY() * lv.mRootView.getZoomFactor()) + Converter.twip2pixel(FormattingUtils.getHdrFtrY(lv, xml));
					float lv_x = x;
					float old_x = (float)rt.getX();
					x = old_x + Converter.twip2pixel(((goal_size.width - bounds.width)/2) * ZoomFactor);
					float x1 = x;
					x = lv_x + Converter.twip2pixel((lv.getAscent() - (goal_size.height + bounds.height) /2) * ZoomFactor);
					float x2 = x1 + Converter.twip2pixel(bounds.width * ZoomFactor);
					float y1 = x + Converter.twip2pixel(bounds.height * ZoomFactor);
					rect = new RectF(x1, x, x2, y1);
				}
			} else {
				DocumentView docView = mRootView.getDocumentView();
				IFloatingContainerView view = null;
				AbstractView storyView = docView.getStoryView(mShapeRun.getStory().id);
				// Header and footer stories have their own container view; a run in a table cell
				// uses the cell view at its offset instead.
				if((storyView!=null) && (storyView instanceof IFloatingContainerView)) {
					// case in Header & Footer ...etc.
					if(mShapeRun.getParentElementByTag(XML.Tag.w_tc) != null){ // case in table cell
						view = (IFloatingContainerView) ViewUtils.getView(offset, storyView, TableCellView.class);
					} else {
						view = (IFloatingContainerView) storyView;
					}
				} else {
					// case in body story
					if(mShapeRun.getParentElementByTag(XML.Tag.w_tc) != null){
						// case in table
						AbstractView tableView = docView.getViewAt(offset);
						// The cell is first searched in the top-level view at the offset, then in
						// the following views for as long as each still contains the offset.
						view = (IFloatingContainerView) ViewUtils.getView(offset, tableView, TableCellView.class);
						// look for the cell in the following views
						if(view == null) {
							int index = tableView.getViewIndex() + 1;
							AbstractView tableCellView = docView.getView(index);
							while(tableCellView != null && view == null) {
								if(!tableCellView.containsPosition(offset, Position.Bias.Forward)) {
									break;
								}
								view = (IFloatingContainerView) ViewUtils.getView(offset, tableCellView, TableCellView.class);
								tableCellView = docView.getView(index++);
							}
						}
					} else {
						// case in body story
						view = getView(docView);
					}
				}
				if(view != null) {
					float zoomFactor = mRootView.getZoomFactor();
					FloatingObjectView fObjView = view.getFloatingObjectView(mShapeRun);
					AbstractView cView = fObjView.getParent();
					// The object's offset in its parent plus every ancestor's offset up to and
					// including the document view, each scaled by zoom. Example at zoom 2: object
					// x 100, cell x 500, document x 0 gives 1200 before pixel conversion.
					float fb_x = (fObjView.getX() * zoomFactor);
					float fb_y = (fObjView.getY() * zoomFactor);

					// This code is for getting relative position of floating object
					while(! docView.equals(cView)) {
						fb_x += cView.getX() * zoomFactor;
						fb_y += cView.getY() * zoomFactor;
						cView = cView.getParent();
					}
					fb_x += (docView.getX() * zoomFactor);
					fb_y += (docView.getY() * zoomFactor);

					XML xml = mShapeRun.getStory().getContentRootElement().getTag();
					// header and footer
					if(storyView != null && storyView.getParent() instanceof PageView) {
						PageView pages = (PageView) storyView.getParent();
						fb_x += pages.mLeftMargin * zoomFactor;
					}

					fb_y += FormattingUtils.getHdrFtrY(fObjView, xml);
					float x = Converter.twip2pixel(fb_x);
					float y = Converter.twip2pixel(fb_y);
					float x1 = x + Converter.twip2pixel((bounds.width * zoomFactor));
					float y1 = y + Converter.twip2pixel((bounds.height * zoomFactor));
					rect = new RectF(x, y, x1, y1);
				}
			}
		}

		return rect;
	}

	/**
	 * Recursively searches for the floating container holding the current shape run.
	 * @param parView
	 * @return the container, or null
	 */
	private IFloatingContainerView getView(AbstractView parView) {
		// A container child is returned only if it holds a floating object view for mShapeRun and
		// is not searched further; other non-null children are searched recursively.
		for(int i=0;i< parView.getViewCount();++i) {
			AbstractView v = parView.getView(i);
			// if the view is top container
			if((v instanceof IFloatingContainerView)) {
				IFloatingContainerView fv = (IFloatingContainerView) v;
				if(fv.getFloatingObjectView(mShapeRun) != null) {
					return fv;
				}
			} else if(v != null){
				IFloatingContainerView fv = getView(v);
				if(fv != null && fv.getFloatingObjectView(mShapeRun) != null) {
					return fv;
				}
			}
		}
		return null;
	}

	@Override
	public final Object findShapeAt(float x, float y) {
		Object shape_obj = null;
		// Read before selecting so a page change caused by the selection can be detected below.
		int pageIndex = mRootView.getDocumentView().getCurPageIndex();
		Range range = mRootView.viewToModel(Math.round(x), Math.round(y), false);

		if (range != null == false || range.isFlexible()) {
			// no shape at a missing or flexible range
			return shape_obj;
		}

		AndroidDocument document = mRootView.getDocument();
 		Story.LeafElement shapeRun = FormattingUtils.getLeafElement(document, range);

 		if(shapeRun == null){return shape_obj;}

 		IShape shape = ModelUtils.getShape(shapeRun);
 		if (shape == null) {
			return shape_obj;
		}

 		// Set before getShapeBounds so that call reuses this run instead of the selection, and
 		// reset when no bounds are found.
 		mShapeRun = shapeRun;
 		RectF rfShape = getShapeBounds(shape);
 		if(rfShape == null) {
 			mShapeRun = null;
 			return shape_obj;
 		}

		// 1: inline shape, 2: floating shape
		document.setSelectionType((FormattingUtils.isInlineShape(shape)) ? AndroidDocument.SELECTION_INLINE_SHAPE : AndroidDocument.SELECTION_FLOATING_SHAPE);
		// Selects the single anchor character of the shape run, from its start offset to start
		// plus one.
		document.select(new Range(shapeRun.getStory().id, shapeRun.getStartOffset(), Position.Bias.Forward, shapeRun.getStartOffset()+1, Position.Bias.Forward));
		XML xml = shapeRun.getStory().getContentRootElement().getTag();
		// Selecting a header or footer shape changed the current page, so the tracker is
		// recomputed for the new page.
		if((xml == XML.Tag.w_hdr || xml == XML.Tag.w_ftr) && pageIndex != mRootView.getDocumentView().getCurPageIndex()) {
			mRootView.getTrackerView().invalidateTracker();
		}

		shape_obj = shape;
		return shape_obj;
	}

	@Override
	public final RectF getShapeBounds(Object target) {
		return getShapeBounds((IShape) target);
	}

	@Override
	public final void onBoundsChanged(Object shape, RectF srcRect, RectF dstRect) {
		IShape s = (IShape) shape;
		int InlineShapeFlag = 0;
		if(s == null){return;}

		IClientBounds bounds = s.getBounds();
		if(!(bounds instanceof RectangularBounds)){return;}
		Rectangle rect = ((RectangularBounds)bounds).getBounds();
		// Undoes zoom. With an empty destination the source origin becomes the offset at scale 1;
		// otherwise offset is destination minus source and scale is the size ratio. Example:
		// source 100x50, destination 150x50 at the same origin gives scales 1.5 and 1, zero
		// offset, and a 200-twip width becomes 300.
		float factor = 1.0f / mRootView.getZoomFactor();
		float srcX= srcRect.left * factor;
		float srcY= srcRect.top * factor;
		float scaleX;
		float scaleY;

		if (dstRect.isEmpty()) {
			scaleX = 1.0f;
			scaleY = 1.0f;
		} else {
			float dstX = (dstRect.left - srcRect.left) * factor;
			float dstY = (dstRect.top - srcRect.top) * factor;
			scaleX= dstRect.width() / srcRect.width();
			scaleY= dstRect.height() / srcRect.height();
			srcX = dstX;
			srcY = dstY;
		}

		int x = Math.round(rect.x + Converter.pixel2twip(srcX));
		int y = Math.round(rect.y + Converter.pixel2twip(srcY));
		int width  = Math.round(rect.width * scaleX);
		int height = Math.round(rect.height * scaleY);

		// Inline shapes keep x and y at 0; only their new size is applied.
		if(FormattingUtils.isInlineShape(s)) {
			x = 0;
			y = 0;
		}

		Rectangle r = new Rectangle(x,y, width, height);

		// An empty result changes nothing and sends no event; otherwise the new bounds and any
		// effect-extent rebuild sit between beginEdit and endEdit, then postEdit.
		if (!r.isEmpty()) {
			mUndoManager.beginEdit();
			s.setBounds(new RectangularBounds(r));
			// The effect extent is rebuilt only for a shape that already has a non-empty one.
			if (s.getExtraFormat () != null && s.getExtraFormat ().getEffectExtent() != null && !s.getExtraFormat ().getEffectExtent ().isEmpty()) {
				DrawingUtilities.createEfffectExtent(s);
			}
			mUndoManager.endEdit();
			mUndoManager.postEdit();
			// an inline shape that kept its size was only moved
			if (FormattingUtils.isInlineShape(s) && (rect.width == r.width && rect.height == r.height)) {
				InlineShapeFlag = 2;
			}
			// Event type is 0 unless the inline size check above set 2.
			fireShapeChange(new ShapeTrackerChangeEvent(WriteShapeBoundsAdapter.this, s, mShapeRun, InlineShapeFlag));
		}
	}

	@Override
	public final void onRotationChanged(IShape shape, float deltaAngle, float org_angle) {
		// The base-class rotation and an unconditional effect-extent rebuild share one undo
		// bracket, and listeners get event type 1.
		mUndoManager.beginEdit();
		super.onRotationChanged(shape, deltaAngle, org_angle);
		DrawingUtilities.createEfffectExtent(shape);
		mUndoManager.endEdit();
		mUndoManager.postEdit();
		fireShapeChange(new ShapeTrackerChangeEvent(WriteShapeBoundsAdapter.this, shape, mShapeRun, 1));
	}
}
