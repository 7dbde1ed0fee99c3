/*
 * Ends a slide show, first offering to keep any pen strokes drawn during it. perform checks the
 * note pad controller's per-page shape map; with no strokes it leaves full screen directly,
 * otherwise it shows a yes/no dialog. Yes writes each page's strokes into its slide inside one
 * undo update, turns the ink annotation preference on, clears the strokes and leaves full screen.
 * No only clears the strokes and leaves full screen. The dialog does not block this call, so
 * super.perform runs before the user answers.
 */
package com.tf.thinkdroid.show.action;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.RectF;

import com.tf.drawing.util.DrawingUtil;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.ShowPreferences;
import com.tf.thinkdroid.show.doc.AsyncShowDoc;
import com.tf.thinkdroid.show.notepad.NotePad;
import com.tf.thinkdroid.show.notepad.PenShape;
import com.tf.thinkdroid.show.notepad.SlideShowNotePadController;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;
import com.tf.thinkdroid.show.undo.edit.InsertInkShapeEdit;

import java.io.IOException;
import java.util.ArrayList;

/**
 * When the exit button of the slide show screen is clicked.
 * 
 */
public final class SlideShowExitAction extends ShowAction {
	/**
	 * constructor.
	 * @param activity edit activity
	 * @param actionId action Id
	 */
	public SlideShowExitAction(ShowActivity activity, int actionId) {
		super(activity, R.id.show_action_slideshow_exit);
	}

	@Override
	protected boolean perform(TFAction.Extras extras) {
		final ShowActivity act = getActivity();
		final SlideShowNotePadController npCtrl = act.getSlideShowController().getNotePadController();
		// Cancels the pending fade-out timeout before either exit path starts.
		act.removeTimeOutWithFadeOut();
	
		
		boolean existsInkShapes = false;		
		final int pageCount = npCtrl.activity.getCore().getDocumentController().getAsyncShowDoc()
				.getTotalSlideCount();
		// Stops at the first page holding at least one shape. Pages with no map entry or with an
		// empty list are skipped.
		for (int pageIndex = 0; pageIndex < pageCount; pageIndex++) {
			final ArrayList<PenShape> penShapes = npCtrl.penShapeMap.get(pageIndex);	
			if (penShapes != null && penShapes.size() > 0 ) {			
				existsInkShapes = true;
				break;
			}					
		}	
			
		if(existsInkShapes)	{
		
			final AlertDialog.Builder builder = new AlertDialog.Builder(act);
			
			builder.setTitle(act.getString(R.string.exit));
			builder.setMessage(act.getString(R.string.msg_slideshow_exit));
			builder.setPositiveButton(R.string.yes,	new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					final ShowActivity act = getActivity();
					final SlideShowNotePadController npCtrl = act.getSlideShowController()
							.getNotePadController();
					
					final AsyncShowDoc showDoc = act.getCore().getDocumentController().getAsyncShowDoc();
					// The cast requires the activity to be a ShowEditorActivity. beginUpdate and
					// endUpdate wrap the loop so the strokes of every slide form one undo update.
					final ShowUndoSupport undoSupport = ((ShowEditorActivity)act).getUndoSupport();
					undoSupport.beginUpdate();
					
					final int pageCount = showDoc.getTotalSlideCount();
					for (int pageIndex = 0; pageIndex < pageCount; pageIndex++) {
						ArrayList<PenShape> penShapes;
						if (npCtrl.getPenShapes(pageIndex) == null ||
								npCtrl.getPenShapes(pageIndex).size() == 0)
							continue;
						
						penShapes = npCtrl.getPenShapes(pageIndex);
						final Slide slide = showDoc.getSlide(pageIndex);
						// For each page, the drawing edit is opened on the slide before the shapes
						// are inserted, then closed and posted afterwards. An InsertInkShapeEdit
						// for the slide's number is then posted to the outer undo support.
						undoSupport.drawingUndoManager.beginEdit(slide);
						
						final NotePad notePad = npCtrl.notePad;
						final ShowActivity curAct = getActivity();
						final ShowDoc doc = curAct.getCore().getDocumentController().getAsyncShowDoc().doc;
						insertShapesOfNotePad(notePad, penShapes, slide);
						final int slideNumber = doc.getSlide(slide);
						
						final InsertInkShapeEdit insertInkShapeEdit = 
							new InsertInkShapeEdit((ShowEditorActivity)curAct, slideNumber);
						
						undoSupport.drawingUndoManager.endEdit();
						undoSupport.drawingUndoManager.postEdit();
						undoSupport.postEdit(insertInkShapeEdit);
					}
					undoSupport.endUpdate();
					// The inserted strokes are made visible by turning the ink annotation
					// preference on if it was off. markModified then flags the document as
					// changed.
					if (!ShowPreferences.getShowInkAnnotations(act))
						ShowPreferences.setShowInkAnnotations(act, true);
					npCtrl.removePenShapes();
					act.endFullScreenMode();
					markModified();
				}	
			});
			
			builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					final ShowActivity act = getActivity();
					final SlideShowNotePadController npCtrl = act.getSlideShowController()
							.getNotePadController();
					npCtrl.removePenShapes();
					act.endFullScreenMode();
				}
			});
			
			builder.show();	
		}	
		else 
		{
			act.endFullScreenMode();
		}

		return super.perform(extras);
	}	
		
	/**
	 * Serializes the page's shapes into one string, starting with a 1024-character buffer, and
	 * passes it to DrawingUtil.insertShapesOfNotePad for the slide.
	 */
	private void insertShapesOfNotePad(NotePad notePad, ArrayList<PenShape> penShapes, Slide slide) {
		String pShapeOnStrBuffer;
		try {
			final StringBuilder sb = new StringBuilder(1024);
			serializeData(notePad, penShapes, sb);
			pShapeOnStrBuffer = sb.toString();
		} catch (IOException e) {
			e.printStackTrace();
			pShapeOnStrBuffer = e.getMessage();
		}
		DrawingUtil.insertShapesOfNotePad(slide, pShapeOnStrBuffer);
	}	
	
	private static void serializeData(NotePad notePad, ArrayList<PenShape> penShapes, Appendable ap) throws IOException{
		int stackSize = 0;
		// A null or empty list writes nothing.
		if (penShapes != null) stackSize = penShapes.size();

		if (stackSize > 0) {
			for (int ii=0; ii<stackSize; ii++) {
				// Each shape is first passed through onBoundsChanged, from a rectangle of the
				// pad's size to one of the page's size, and then written followed by a newline, so
				// the output holds one shape per line.
				RectF origin = new RectF(0, 0, notePad.getPadWidth(), notePad.getPadHeight());
				RectF dest   = new RectF(0, 0, notePad.getPageWidth(), notePad.getPageHeight());
				penShapes.get(ii).onBoundsChanged(origin, dest);
				
				penShapes.get(ii).toSerializedString(ap); 
				ap.append("\n");
			}
		}
	}
}
