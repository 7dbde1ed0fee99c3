/*
 * Sets the vertical text anchor on the active shapes and realigns the inline text editor to match;
 * subclasses choose the anchor and call doIt(int). doIt flattens the active shapes into a list.
 * For a table it sets the anchor on each selected cell; for any other shape it sets the anchor on
 * that shape's text format. After each change it works out the text bounds and margins and passes
 * them to adjustVerticalInline. All changes sit between one beginEdit and the closing endEdit and
 * postEdit of the drawing undo manager.
 */
package com.tf.thinkdroid.show.action;

import com.tf.drawing.IClientBounds;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.RectConvertible;
import com.tf.drawing.TextFormat;
import com.tf.drawing.util.DrawingUtil;
import com.tf.show.doc.Slide;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.TableCell;
import com.tf.show.doc.table.TableCellProperties;
import com.tf.show.doc.table.TableRow;
import com.tf.show.doc.table.type.STCoordinate;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.ShowModeHandler;
import com.tf.thinkdroid.show.ShowUtils;
import com.tf.thinkdroid.show.table.ShowTableBoundsCache;
import com.tf.thinkdroid.show.text.EditTextInline;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;

import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * show mode의 텍스트 세로 정렬 액션을 처리하는 액션 클래스
 *
 */
public abstract class FormatTextVerticalAlignAction extends ShowAction {

	public FormatTextVerticalAlignAction(ShowEditorActivity activity, int actionID) {
		super(activity, actionID);
	}

	/**
	 * @param anchor
	 * @param activity
	 * @param bound
	 * @param textInset
	 */
	private static void adjustVerticalInline(int anchor, ShowEditorActivity activity,Rectangle bound, Insets textInset){
		// The document controller is told that the active slide changed before the inline editor
		// is realigned; with no inline editor or no root view, only that notification happens.
		Slide slide = activity.getActiveSlide();
		activity.getCore().getDocumentController().shapeChanged(slide);

		final ShowModeHandler textEditMode = activity.getModeHandler();
		final EditTextInline inlineControl = textEditMode.getEditTextInline();
		if(inlineControl!=null){
			if(inlineControl.mRootView!=null){
				inlineControl.adjustVerticalAlign(bound, textInset, anchor);
			}
		}
	}
	

	protected final void doIt(int anchor) {

		final ShowEditorActivity activity = (ShowEditorActivity) getActivity();
		final IShapeList list = DrawingUtil.treeToLinearList(activity.getActiveShapes(), true);
		
		ShowUndoSupport showSupport = activity.getUndoSupport();
		showSupport.drawingUndoManager.beginEdit();
		for (int i = 0; i < list.size(); i++) {
			IShape shape = list.get(i);
			ShowModeHandler textEditMode = ((ShowEditorActivity)getActivity()).getModeHandler();
			// In text edit mode with more than one shape listed, only the shape being edited is
			// changed, and i is set to the size so the loop ends after it.
			if (textEditMode.isTextEditMode() && list.size() > 1) {
				 shape = textEditMode.getEditChildShape();
				 i = list.size();
			}
			if (shape instanceof ShowTableShape) {
				ShowTableShape showTableShape = (ShowTableShape)shape;
				// Rows are indexed by j and cells by k, and the same j and k locate the selected
				// cell's bounds in ShowTableBoundsCache for this table's shape id.
				for(int j=0;j<showTableShape.getTableRowList().size();j++){
					TableRow tableRow = showTableShape.getTableRowList().get(j);
					for(int k=0;k<tableRow.getTableCellList().size();k++){
						TableCell tableCell = tableRow.getTableCellList().get(k);
						
						if (tableCell.isSelected()) {
							boolean useInline = false;
							if (showTableShape != null) {
								final TableCellProperties cellprops = tableCell.getTableCellProperties();
								// The anchor is set on the cell's properties and written back to
								// the cell before its bounds are measured.
								cellprops.setAnchor(anchor);
								tableCell.setTableCellProperties(cellprops);
								useInline = true;
							}
							final Rectangle2D tableCellContentFrame = ShowTableBoundsCache.getViewBounds(showTableShape.getShapeID())
									.getSelectedCellBounds(showTableShape,  j, k);
							// The cached bounds are in pixels; each value is converted to twips
							// and then truncated to int when the Rectangle is built.
							float x = ShowUtils.pixelToTwip((float) tableCellContentFrame.getX());
							float y = ShowUtils.pixelToTwip((float) tableCellContentFrame.getY());
							float w = ShowUtils.pixelToTwip((float) tableCellContentFrame.getWidth());
							float h = ShowUtils.pixelToTwip((float) tableCellContentFrame.getHeight());
							final Rectangle tableCellContentBound = new Rectangle((int) x, (int) y, (int) w, (int) h);
							final TableCellProperties tableCellProperties = tableCell.getTableCellProperties();
							final STCoordinate leftMarginCoordinate = tableCellProperties.getLeftMargin();
							final STCoordinate rigthMarginCoordinate = tableCellProperties.getRightMargin();
							final STCoordinate topMarginCoordinate = tableCellProperties.getTopMargin();
							final STCoordinate bottomMarginCoordinate = tableCellProperties.getBottomMargin();
							final Long leftMarginLong;
							final Long rightMarginLong;
							final Long topMarginLong;
							final Long bottomMarginLong;
							// table cell margin 의 지정 여부에 따라서 table cell margin 이나 text margin을 사용한다.
							if (leftMarginCoordinate == null || rigthMarginCoordinate == null || topMarginCoordinate == null || bottomMarginCoordinate == null) {
								final TextFormat defaultTextformat = shape.getTextFormat();
								leftMarginLong = (long) defaultTextformat.getMarginLeft();
								topMarginLong = (long) defaultTextformat.getMarginTop();
								rightMarginLong = (long) defaultTextformat.getMarginRight();
								bottomMarginLong = (long) defaultTextformat.getMarginBottom();
							} else {
								leftMarginLong = leftMarginCoordinate.getValue();
								rightMarginLong = rigthMarginCoordinate.getValue();
								topMarginLong = topMarginCoordinate.getValue();
								bottomMarginLong = bottomMarginCoordinate.getValue();
							}
							// Insets takes top, left, bottom, right, which differs from the left,
							// right, top, bottom order in which the margins were read.
							final Insets textboxMargin = new Insets(topMarginLong.intValue(), leftMarginLong.intValue(), bottomMarginLong.intValue(), rightMarginLong.intValue());
							if (useInline) {
								adjustVerticalInline(anchor, activity, tableCellContentBound, textboxMargin);
							}
						}
					}
				}
			} else {
				TextFormat textFormat = null;
				boolean useInline = false;
				if (shape != null) {
					// Text format이 지정되어져 있으면 이것을 이용하고 그렇지 않으면 새로 생성한다.
					if (shape.isDefined(IShape.TEXT_FORMAT)) {
						textFormat = shape.getTextFormat();
					} else {
						textFormat = new TextFormat();
					}
					textFormat.setAnchorType(anchor);
					shape.setTextFormat(textFormat);
					useInline = true;
				}
				final Rectangle r = new Rectangle();
				IClientBounds clientBound = shape.getBounds();
				final Rectangle shapeBounds; 
				// Bounds that can become a rectangle are converted for this shape; otherwise an
				// empty rectangle serves as the base for the textbox bounds.
				if(clientBound instanceof RectConvertible){
					shapeBounds = ((RectConvertible)clientBound).toRectangle(shape);
				}else{
					shapeBounds = r;
				}
				final Rectangle textboxBounds = shape.getTextboxRect().getTextBoxBounds(shape, new Rectangle ((int) shapeBounds.getX(), (int) shapeBounds.getY(), (int)shapeBounds.getWidth(), (int) shapeBounds.getHeight()));
				final TextFormat tx = shape.getTextFormat();
				// Margins are read back from the text format just set on the shape, in the top,
				// left, bottom, right order that Insets takes.
				final Insets textboxMargin = new Insets(tx.getMarginTop(), tx.getMarginLeft(), tx.getMarginBottom(), tx.getMarginRight());
				// text format를 설정하고 inline에 적용한다.
				if (useInline) {
					adjustVerticalInline(anchor, activity, textboxBounds, textboxMargin);
				}
			}
		}
		// These two calls close the edit opened before the loop, once for all shapes.
		showSupport.drawingUndoManager.endEdit();
		showSupport.drawingUndoManager.postEdit();
	}


}
