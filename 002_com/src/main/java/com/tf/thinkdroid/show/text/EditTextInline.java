/*
 * Places an inline text editor over a shape or a table cell in the show editor. startEditText
 * works out the insets, the shape bounds in twips and the anchor type, then hands them to
 * startDefaultShapeEditText. That method adds a full-size LinearLayout to the screen frame and
 * builds an EditorRootView sized to the text area. It positions the view with margins, puts the
 * caret at the touched point or at the end of the text, and after 500 ms focuses the view and
 * shows the soft keyboard. adjustVerticalAlign later recomputes those margins on the current root
 * view.
 */
package com.tf.thinkdroid.show.text;

import android.content.Context;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tf.drawing.GroupShape;
import com.tf.drawing.IClientBounds;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.RectConvertible;
import com.tf.drawing.TextFormat;
import com.tf.show.doc.table.CellInfo;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.TableCellProperties;
import com.tf.show.doc.table.type.STCoordinate;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.Position;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.TextSelectionUtil;
import com.tf.thinkdroid.common.widget.TFScrollView;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.ShowUtils;
import com.tf.thinkdroid.show.action.ShowTextViewerUtils;

import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * mRootView and ll are replaced on every edit start. mRootView sits inside ll with LinearLayout
 * params, which adjustVerticalAlign depends on.
 */
public final class EditTextInline {
	
	public ShowEditorActivity activity;
	public EditorRootView mRootView;
	public LinearLayout ll;

	public EditTextInline(ShowEditorActivity act){
		activity = act;
	}
	
	/**
	 * Uses the same margin formula as startDefaultShapeEditText and must stay in step with it.
	 * Insets are subtracted in twips before conversion, and the offset is the shape origin in
	 * pixels plus the anchor point, times zoom. For example, origin x of 100 px, anchor x of 5 and
	 * zoom 2 give offsetX 210. With padding 8 and handle width 10 (each scaled to 16 and 20), the
	 * left margin is round(210 - 36) = 174.
	 */
	public void adjustVerticalAlign(Rectangle shapeBounds, Insets textBoxInsets, int anchorType){
		float padding = textBoxInsets.left + textBoxInsets.right;
		float topBottomPadding = textBoxInsets.top + textBoxInsets.bottom;
		float zoom = activity.getViewHandler().getZoom();
		float width = ShowUtils.twipToPixel((float)shapeBounds.getWidth() - padding);
		float height = ShowUtils.twipToPixel((float)shapeBounds.getHeight() - topBottomPadding);
		float[] textAnchorPoint = ShowTextViewerUtils.getTextAnchorPoint(mRootView, textBoxInsets, anchorType, width, height);
		float offsetX = (ShowUtils.twipToPixel((float)shapeBounds.getX()) + textAnchorPoint[0]) * zoom;
		float offsetY = (ShowUtils.twipToPixel((float)shapeBounds.getY()) + textAnchorPoint[1]) * zoom;
		float f_offset = activity.getResources().getDimension(R.dimen.show_edit_text_inline_padding) * zoom;
		
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mRootView.getLayoutParams();
		params.setMargins(Math.round(offsetX - (f_offset + TextSelectionUtil.getCaretHandleWidth() * zoom)), Math.round(offsetY - f_offset), 0, 0);
		mRootView.setLayoutParams(params);
	}
	
	/**
	 * Returns the nearest TFScrollView ancestor of the root view, or null if there is no root view
	 * or no such ancestor.
	 */
	public TFScrollView getParentScrollView(){
		ViewParent p = null;
		if(mRootView != null){
			p = mRootView.getParent();
			return findContainer(p);
		}
		return null;
	}
	
	/**
	 * The check starts at v itself and walks up the parent chain. It returns null when the chain
	 * ends without a match, since casting null succeeds.
	 */
	private TFScrollView findContainer(ViewParent v){
		ViewParent p = v;
		while(p!=null && !(p instanceof TFScrollView)){
			p = p.getParent();
		}
		return (TFScrollView)p;
	}
	
	/**
	 * selectedCellInfo is only used, and must be non-null, when the document's shape is a
	 * ShowTableShape.
	 */
	public void startEditText(DefaultStyledDocument doc, CellInfo selectedCellInfo, Point touchedPoint){
		
		if(mRootView!=null){
			mRootView.close();
		}

		IShape editingShape = doc.getShapeObject();
		if( editingShape instanceof ShowTableShape){
			TableCellProperties props = selectedCellInfo.getSelectedCell().getTableCellProperties();
			STCoordinate left = props.getLeftMargin();
			STCoordinate right = props.getRightMargin();
			STCoordinate top = props.getTopMargin();
			STCoordinate buttom = props.getBottomMargin();
			Long leftLong;
			Long rightLong;
			Long topLong;
			Long bottomLong;
			// If any one of the four cell margins is missing, all four come from the shape's text
			// format, so cell and shape margins are never mixed.
			if(left == null || right == null || top == null || buttom == null) {
				TextFormat fmt = editingShape.getTextFormat();
				leftLong = Long.valueOf(fmt.getMarginLeft());
				topLong = Long.valueOf(fmt.getMarginTop());
				rightLong = Long.valueOf(fmt.getMarginRight());
				bottomLong = Long.valueOf(fmt.getMarginBottom());
			} else {
				leftLong = left.getValue();
				topLong = top.getValue();
				rightLong = right.getValue();
				bottomLong = buttom.getValue();
			}
			
			// java.awt.Insets takes its arguments in the order top, left, bottom, right.
			Insets inset = new Insets(topLong.intValue(), leftLong.intValue(), bottomLong.intValue(), rightLong.intValue());
			Rectangle2D rect = selectedCellInfo.getCellBounds();
			// Cell bounds arrive in pixels and are converted to twips, so both branches pass twip
			// bounds. The int casts truncate any fraction.
			float newX = ShowUtils.pixelToTwip((float)rect.getX());
			float newY = ShowUtils.pixelToTwip((float)rect.getY());
			float newW = ShowUtils.pixelToTwip((float)rect.getWidth());
			float newH = ShowUtils.pixelToTwip((float)rect.getHeight());
			Rectangle shapeBounds = new Rectangle((int)newX, (int)newY, (int)newW, (int)newH);
			int cellAnchorType = selectedCellInfo.getSelectedCell().getTableCellProperties().getAnchor();
			startDefaultShapeEditText(doc, shapeBounds, inset, cellAnchorType, touchedPoint);
		} else {
			// insetType(padding) , This is the real textarea in UI.
			TextFormat fmt = editingShape.getTextFormat();
			Insets inset = new Insets(fmt.getMarginTop(), fmt.getMarginLeft(), fmt.getMarginBottom(), fmt.getMarginRight());
			Rectangle shapeBounds = new Rectangle();
			IClientBounds bounds = editingShape.getBounds();
			
			// If the bounds cannot be converted, an empty rectangle at the origin is the base for
			// the text box bounds.
			if(bounds instanceof RectConvertible){
				Rectangle shapeRect = ((RectConvertible)bounds).toRectangle(editingShape);
				shapeBounds = shapeRect;
			}
			IDrawingContainer container = editingShape.getContainer();
			// Shapes inside a group get group-specific text box bounds. Each call receives a fresh
			// copy of the rectangle.
			if(container instanceof GroupShape){
				shapeBounds = editingShape.getTextboxRect().getTextGroupBoxBounds(editingShape, new Rectangle(shapeBounds.x, shapeBounds.y, shapeBounds.width, shapeBounds.height));
			} else {
				shapeBounds = editingShape.getTextboxRect().getTextBoxBounds(editingShape, new Rectangle(shapeBounds.x, shapeBounds.y, shapeBounds.width, shapeBounds.height));
			}
			
			int anchorType = fmt.getAnchorType();
			startDefaultShapeEditText(doc, shapeBounds, inset, anchorType, touchedPoint);
		}
	}
	
	private void startDefaultShapeEditText(DefaultStyledDocument doc, Rectangle shapeBounds, Insets insets, int anchorType, final Point touchedPoint){
		
		// Requires the show_ui_screen view to be a FrameLayout. The new ll fills it, so margins on
		// the root view are measured from the screen layout's top-left corner.
		FrameLayout uiScreenLayout = (FrameLayout) activity.findViewById(R.id.show_ui_screen);
		ll = new LinearLayout(activity);
		ll.setBackgroundColor(3);
		LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		uiScreenLayout.addView(ll, parms);
		
		float padding = insets.left + insets.right;
		float topBottomPadding = insets.top + insets.bottom;
		float zoom = activity.getViewHandler().getZoom();
		// Width and height are the unzoomed text area in pixels, and zoom is passed to the root
		// view separately.
		float width = ShowUtils.twipToPixel((float)shapeBounds.width - padding);
		float height = ShowUtils.twipToPixel((float)shapeBounds.height - topBottomPadding);
		
		// make a RootView
		if(mRootView != null) {
			mRootView.close();
		}
		mRootView = new EditorRootView(activity, doc, width, height, zoom, this);
		mRootView.loadChildren();
		
		float[] textAnchorPoint = ShowTextViewerUtils.getTextAnchorPoint(mRootView, insets, anchorType, width, height);
		float offsetX = (ShowUtils.twipToPixel(shapeBounds.x) + textAnchorPoint[0]) * zoom;
		float offsetY = (ShowUtils.twipToPixel(shapeBounds.y) + textAnchorPoint[1]) * zoom;
		float f_offset = activity.getResources().getDimension(R.dimen.show_edit_text_inline_padding) * zoom;
		float hadleWidth = TextSelectionUtil.getCaretHandleWidth() * zoom;
		float top = offsetY - f_offset;
		// The left edge is pulled back by both the scaled padding and the scaled caret handle
		// width, but the top only by the padding.
		float left = offsetX - (f_offset + hadleWidth);
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(Math.round(left), Math.round(top), 0, 0);
		ll.addView(mRootView, lp);
		if(touchedPoint != null) {
			// The touch point is converted to root-view coordinates by subtracting the margins.
			// For example, a touch at (300, 200) with left 174 and top 90 becomes (126, 110).
			// viewToModel maps that point to the range selected here.
			Point mousePoint = new Point(Math.round(touchedPoint.x - left), Math.round(touchedPoint.y - top));
			Range range = mRootView.viewToModel(mousePoint.x, mousePoint.y);
			mRootView.getSelection().select(mRootView.getSelection().current(), range, false);
			mRootView.startCaret();
			mRootView.repaint();
		}
		else {
			// With no touch, a collapsed range at the document length places the caret after the
			// last character.
			int end = mRootView.getDocument().getLength();
			Range range = new Range(end, Position.Bias.Forward
									, end, Position.Bias.Forward);
			mRootView.getSelection().select(mRootView.getSelection().current(), range, false);
			mRootView.startCaret();
			mRootView.repaint();
		}
		// Runs 500 ms later on the activity's handler and does nothing if the root view is gone.
		// It focuses the view if needed, then restarts input so the input method binds to this
		// view before the keyboard is shown.
		activity.getHandler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if(mRootView == null){
					return;
				}
				InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				if(!mRootView.isFocused()){
					mRootView.requestFocus();
				}
				imm.restartInput(mRootView);
				imm.showSoftInput(mRootView, 0);
			}
		}, 500);
	}
	
	/**
	 * Delegates to the mode handler, which refreshes the toolbar state for the current edit.
	 */
	public void updateToolbar(){
		activity.getModeHandler().updateToolbarState();
	}
}
