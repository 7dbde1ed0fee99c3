/*
 * Shared helpers for actions that insert a shape or a picture into Write text. insertShape adds a
 * one-character shape run at the end of the current selection inside one group event. It then
 * selects that run and points the tracker and gesture context at the new shape. showSizeDialog
 * asks for a picture size, builds a picture shape in the drawing container at the insertion point,
 * and passes it to insertShape. A picture larger than 800 pixels on a side is scaled down to fit.
 */
package com.tf.thinkdroid.write.editor.action;

import android.graphics.Bitmap;
import android.view.View;

import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.RectangularBounds;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.spopup.ISPopupManager;
import com.tf.thinkdroid.common.util.ImageUtils;
import com.tf.thinkdroid.common.widget.SizeDialogFactory;
import com.tf.thinkdroid.drawing.edit.InsertionUtils;
import com.tf.thinkdroid.write.editor.AndroidEditorRootView;
import com.tf.thinkdroid.write.editor.EditorGestureHandler;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.tf.thinkdroid.write.viewer.GestureHandler;
import com.tf.thinkdroid.write.viewer.formatting.FormattingUtils;
import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.drawing.DrawingUtilities;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.Position;
import com.tf.write.model.Range;
import com.tf.write.model.Story;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.util.Converter;
import com.seltatec.io.RoBinary;

public abstract class AbstractInsertShape extends WriteEditModeAction {

	public AbstractInsertShape(WriteEditorActivity activity, int actionID) {
		super(activity, actionID);
	}
	
	// the size limit is fixed at 800 pixels; the second argument is ignored
	protected static Bitmap resizeBitmapImage(Bitmap prevBitmap, int LIMIT) {
		// Keeps the aspect ratio and scales the longer side to 800. Example: 1600×1200 gives
		// 800×600, and 600×1000 gives 480×800. A square 1000×1000 takes the height branch and
		// gives 800×800. A bitmap within 800 on both sides is returned unchanged as the same
		// object.
		int origWidth = prevBitmap.getWidth();
		int origHeight = prevBitmap.getHeight();
		
		int newWidth = 800;
		int newHeight = 800;
		boolean isResize = false;
		
		if ((origWidth > origHeight) && (origWidth > 800)) {
			newWidth = 800;
			newHeight = (int)((float)800 / (float)origWidth * (float)origHeight);
			isResize = true;
		} else if(origHeight > 800) {
			newWidth = (int)((float)800 / (float)origHeight * (float)origWidth);
			newHeight = 800;
			isResize = true;
		}
		
		if(isResize) {
			prevBitmap = Bitmap.createScaledBitmap(prevBitmap, newWidth, newHeight, true);
		}
		
		return prevBitmap;
	}

	protected final void handleSPopupClose() {
		// Hides the popup content only when it is currently shown.
		ISPopupManager sPopupManager = getActivity().getSPopupManager();
		if (sPopupManager.isShowSPopupContent()) {
			sPopupManager.hideSPopupContent(false);
		}
	}
	
	protected final void insertShape(IShape selectedShape) {
		if (selectedShape == null) {
			return;
		}
		
		final WriteEditorActivity activity = getActivity();
		final AndroidEditorRootView editorRootView = activity.getRootView();
		AndroidDocument document = activity.getDocument();
		
		Range current = document.getSelection().current();
		
		document.startGroupEvent(current);
		
		RunProperties inputRunProperties = document.getInputRunProperties();
		// Works on a clone, so the document's input properties can be put back unchanged after the
		// shape character is inserted.
		RunProperties rp = inputRunProperties.clone();
		rp.setShape(selectedShape.getShapeID());
		// shape run
		rp.setRunType(2);
		document.setInputRunProperties(rp);
		
		document.setPlainText(false);
		// Inserts at the end offset without removing selected text. The special string is the text
		// that carries the shape run.
		editorRootView.getEditableText().replace(current.getEndOffset(), current.getEndOffset(), IDelimiterSymbols.SPECIAL_STRING);
		// Restoring the input properties here keeps later typing from becoming another shape run.
		document.setInputRunProperties(inputRunProperties);
		
		document.endGroupEvent();
		// 1: inline shape, 2: floating shape
		document.setSelectionType(FormattingUtils.isInlineShape(selectedShape) ? AndroidDocument.SELECTION_INLINE_SHAPE : AndroidDocument.SELECTION_FLOATING_SHAPE);
		// Selects exactly the one inserted character, from end to end + 1, so the new shape is the
		// active selection.
		document.select(new Range(current.getStory(), current.getEndOffset(), Position.Bias.Forward, current.getEndOffset() + 1, Position.Bias.Backward));
		
		// The tracker's cached shape run is invalidated before the new target is set, so the
		// tracker picks up the newly inserted run.
		editorRootView.getTrackerView().getTracker().invalidateShapeRun();
		editorRootView.getTrackerView().setTargetShape(selectedShape);
		
		EditorGestureHandler gestureHandler = editorRootView.getGestureHandler();
		if (gestureHandler != null && gestureHandler instanceof EditorGestureHandler) {
			GestureHandler.GestureContext gestureContext = gestureHandler.getGestureContext();
			// Updating the gesture context keeps later touches working on the new shape with no
			// context menu open.
			gestureContext.mSelectedShape = selectedShape;
			gestureContext.mIsContextMenuShowing = false;
		}
	}

	@Override
	public void onClick(View view) {
		TFAction.Extras extras = new TFAction.Extras();
		setExtraClosePopup(extras, true);
		action(extras);
	}
	
	final protected void showSizeDialog(final RoBinary binary) {
		//Picture case
		final int MAX_IMAGE_SIZE = 800;

		int[] sizes = new int[2];
		// ImageUtils fills the sizes array, and that array is what the dialog receives as its
		// initial size below.
		int[] bitmapSizes = ImageUtils.getBitmapSize(binary, sizes);
		if ((bitmapSizes[0] > MAX_IMAGE_SIZE) || (bitmapSizes[1] > MAX_IMAGE_SIZE)) {
			// Scales the longer side to 800 and rounds the other. Example: 1600×1200 gives
			// 800×600.
			if (bitmapSizes[0] > bitmapSizes[1]) {
				int tempHeight = bitmapSizes[0];
				bitmapSizes[0] = MAX_IMAGE_SIZE;
				bitmapSizes[1] = Math.round(bitmapSizes[1] * (float) MAX_IMAGE_SIZE / tempHeight);
			} else {
				int tempWidth = bitmapSizes[1];
				bitmapSizes[1] = MAX_IMAGE_SIZE;
				bitmapSizes[0] = Math.round(bitmapSizes[0] * (float) MAX_IMAGE_SIZE / tempWidth);
			}
		}
									
		final int limit = MAX_IMAGE_SIZE;
		final int width = limit;
		final int height = limit;
		
		SizeDialogFactory.create(getActivity(), sizes[0], sizes[1], width, height,
			new SizeDialogFactory.OnPositiveListener() {
				public final void onPositive(final int width, final int height) {
					AndroidDocument document = getActivity().getDocument();
					// Uses the last selection range, and the picture is placed at its end offset.
					Range current = document.getSelection().getLastRange();
					int offset = current.getEndOffset();
					Story story = document.getStory(current.getStory());
					Story.LeafElement e = story.getLeafElement(offset);
					IDrawingContainer drawingContainer = DrawingUtilities.getDrawingContainer(e);
					IShape selectedShape = null;
					if(binary != null){
						RectangularBounds bounds = new RectangularBounds();
						// Bounds start at 0,0 and take the dialog's width and height, each passed
						// through Converter.convert and then rounded.
						bounds.setX( Math.round(Converter.convert(5, 0, 0)));
						bounds.setY( Math.round(Converter.convert(5, 0, 0)));
						bounds.setWidth( Math.round(Converter.convert(5, width, 0)));
						bounds.setHeight( Math.round(Converter.convert(5, height, 0)));
						selectedShape = InsertionUtils.insertPicture(drawingContainer, binary, bounds);
					}
					// When binary is null, selectedShape stays null and insertShape returns
					// without changing anything.
					insertShape(selectedShape);
				}
			}).show();
	}
	
}
