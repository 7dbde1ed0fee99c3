/*
 * Lets the user pick an image and places it on the active slide. action records whether the pick
 * should replace the selected shape, and performOnOK checks the image size and starts
 * DownloadAsyncTask. In the background the task either copies the image into a binary, which
 * onPostExecute passes to the size dialog, or replaces a placeholder with a picture scaled and
 * centred in its bounds within one undo edit. The isplaceholderPicture field carries the choice
 * from action to the task, and a static lock runs the background work one task at a time.
 */
package com.tf.thinkdroid.show.action;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.tf.common.imageutil.TFPicture;
import com.tf.common.imageutil.util.TFImageFormatManager;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.IBlipStore;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.RectangularBounds;
import com.tf.show.doc.Slide;
import com.tf.show.util.PlaceholderUtil;
import com.tf.show.util.ShowUtil;
import com.tf.show.util.UnitConverter;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.ActionUtils;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.tf.thinkdroid.common.widget.SimpleProgressDialog;
import com.tf.thinkdroid.drawing.edit.InsertionUtils;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;

import java.awt.Rectangle;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/** An action to insert a picture from the gallery. */
public final class InsertPictureFromGalleryAction extends InsertShapeAction {

	/** A lock object which is used in a multi-thread applying.*/
	private static final Object lockObject = new Object();
	
	/** Whether the picture replaces the currently selected placeholder. */
	private boolean isplaceholderPicture = false;
	
	public InsertPictureFromGalleryAction(ShowEditorActivity viewer, int desc_num) {
		super(viewer, R.id.show_action_insert_picture_from_gallery);
	}
	
	@Override
	public final void action(Extras extras) {
		// When the extras hold no result intent the selected flag is recorded, a missing value
		// counting as false; calls carrying a result intent leave the flag unchanged.
		if (getExtraIntent(extras) == null){
			Boolean selected = (Boolean) getExtraSelected(extras);
			isplaceholderPicture = (selected == null) ? false : selected.booleanValue();
		}
		super.action(extras);
	}
	
	@Override
	protected final Intent getInvokingIntent() {
		return IntentUtils.createForPickImage();
	}

	@Override
	protected final IShape insertShape(Intent data) {
		return insertShape(data, null);
	}
    
    /**
     * Show the image file into the current Show document. <br>
     * The resulted shape will be the selected one.
     */
    private IShape insertShape(Intent data, IShape selected) {
		ShowEditorActivity activity = (ShowEditorActivity)getActivity();
    	
		Uri uri = data.getData();

		Log.d("SeltaTec Show", "URI of the picture: "+uri);
		
		if (uri != null) {
			InputStream inputStream = null;
			
			try {
				ContentResolver cr = activity.getContentResolver();
				inputStream = cr.openInputStream(uri);
				Slide currentSlide = activity.getCore().getActiveSlide();
				
				// In placeholder mode the first active shape is replaced, overriding any passed-in
				// shape; otherwise a passed-in placeholder is replaced; with neither,
				// InsertionUtils adds a plain picture and its shape is returned.
				if(isplaceholderPicture) {
					IShapeList shapeList = activity.getCore().getActiveShapes();
					selected = shapeList.size() > 0 ? shapeList.get(0) : null;
					insertPicture(currentSlide, inputStream, activity.getDocumentSession(), selected);
				} else if (selected != null) {
					insertPicture(currentSlide, inputStream, activity.getDocumentSession(), selected);
				} else {
					selected = InsertionUtils.insertPicture(currentSlide, inputStream, activity.getDocumentSession());
				}
			} catch (Exception e) {
				// Any failure while opening or inserting yields null, which the background task
				// reads as nothing inserted, so the document is not marked modified.
				selected = null;
				e.printStackTrace();
				try {
					if (inputStream != null) inputStream.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		} else {
			selected = null;
			Log.d("SeltaTec Show", "Failed to insert picture. Returned URI of the picture is null.");
		}

		return selected;
    }	

    @Override
    protected final boolean performOnOK(final Extras extras) {
		Uri uri = getExtraIntent(extras).getData();
		
		if (uri != null) {
			if(ActionUtils.isValidSizeForInsertion(getActivity(), uri))
			{
				DownloadAsyncTask downloadAsyncTask = new DownloadAsyncTask();
				downloadAsyncTask.execute(extras);
			}
			else
			{
				ActionUtils.showMessageDialog(getActivity(), R.string.msg_cannot_insert_over_size);
			}
		}

		return false;
    }
	
	/** Inserts a new picture shape into the current slide. */
	private RoBinary insertPictureShape(Extras extras){
		RoBinary data = null;
		
		ShowEditorActivity activity = (ShowEditorActivity)getActivity();
		Uri uri = getExtraIntent(extras).getData();

		if (uri != null) {
			InputStream inputStream = null;
			
			try {
				ContentResolver cr = activity.getContentResolver();
				inputStream = cr.openInputStream(uri);
				data = RoBinary.copyFrom(inputStream, activity.getDocumentSession(), null);
			} catch (Exception e) {
				data = null;
				e.printStackTrace();
			} finally {
				try {
					if (inputStream != null) inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			Log.d("SeltaTec Show", "Failed to insert picture. Returned URI of the picture is null.");
		}

		return data;
	}
	
	/** Inserts a picture onto a slide. */
	private void insertPicture(IDrawingContainer slide, InputStream inputStream, DocumentSession session, IShape selected) {
		IShapeList shapeList = selected.getContainer().getShapeList();
		RoBinary data = RoBinary.copyFrom(inputStream, session, null);
		int format = TFImageFormatManager.getImageFormatType(data);
		IShape shape = slide.create(75, true, false);
		IBlipStore blipStore = slide.getDrawingGroupContainer().getBlipStore();
		TFPicture tfPicture = new TFPicture(data, format);
		tfPicture.newImage = true; // It's a new image.
		Rectangle bounds = ShowUtil.getBounds(selected);
		// The shape refers to the image only through this blip store index, set below through
		// BlipFormat.
		int blipIndex = blipStore.addImage(tfPicture);

		// set size
		int pictureWidth = (int) UnitConverter.convert(((double) tfPicture.getWidth() * 3 / 4),
				4, 2);
		int pictureHeight = (int) UnitConverter.convert(((double) tfPicture.getHeight() * 3 / 4),
				4, 2);
		int selectedWidth = (int) bounds.getWidth();
		int selectedHeight = (int) bounds.getHeight();
		double pictureRatio = (double) pictureWidth / pictureHeight;

		// Landscape pictures wider than the placeholder are clamped to its width, then to its
		// height if still too tall; e.g. a converted size of 800x400 in a 600x500 placeholder
		// becomes 600x300.
		if (pictureRatio > 1 && pictureWidth > selectedWidth) {
			pictureWidth = selectedWidth;
			pictureHeight = (int) Math.round((double) pictureWidth / pictureRatio);
			if (pictureHeight > selectedHeight) {
				pictureHeight = selectedHeight;
				pictureWidth = (int) Math.round((double) pictureHeight * pictureRatio);
			}
		} else if (pictureRatio < 1 && pictureHeight > selectedHeight) {
			pictureHeight = selectedHeight;
			pictureWidth = (int) Math.round((double) pictureHeight * pictureRatio);
			if (pictureWidth > selectedWidth) {
				pictureWidth = selectedWidth;
				pictureHeight = (int) Math.round((double) pictureWidth / pictureRatio);
			}
		} else {
			// Otherwise, including square pictures and pictures that already fit, the picture is
			// fitted to the placeholder keeping its aspect ratio. Without a usable ratio the result
			// is a square whose side is the placeholder's shorter side.
			if (selectedHeight > selectedWidth) {
				pictureWidth = selectedWidth;
				pictureHeight = pictureWidth;
			} else {
				pictureHeight = selectedHeight;
				pictureWidth = pictureHeight;
			}
			if (pictureRatio > 0 && !Double.isInfinite(pictureRatio)) {
				// Example: a 200x100 picture in a 600x500 placeholder reaches this branch because
				// it fits; the placeholder ratio 1.2 is not above 2, so the width is filled,
				// giving 600x300.
				if ((double) selectedWidth / selectedHeight > pictureRatio) {
					pictureHeight = selectedHeight;
					pictureWidth = (int) Math.round((double) pictureHeight * pictureRatio);
				} else {
					pictureWidth = selectedWidth;
					pictureHeight = (int) Math.round((double) pictureWidth / pictureRatio);
				}
			}
		}

		// set left top x, y
		int pictureLeft = bounds.x + Math.max((selectedWidth - pictureWidth) / 2, 0); // center
		int pictureTop = bounds.y + Math.max((selectedHeight - pictureHeight) / 2, 0); // center
		shape.setBounds(new RectangularBounds(new Rectangle(pictureLeft, pictureTop, pictureWidth, pictureHeight)));
		shape.setSelected(true);
		BlipFormat blipFormat = new BlipFormat();
		blipFormat.setImageIndex(blipIndex);
		shape.setBlipFormat(blipFormat);
		slide.getShapeList().add(shape);

		// The last entry of the placeholder's container list is taken as the shape just added to
		// the slide, so both lists must be the same; it inherits the placeholder's resolve parent
		// and becomes the only active shape.
		IShape lastShape = shapeList.get(shapeList.size() - 1);
		lastShape.setResolveParent(selected.getResolveParent());
		shapeList.remove(selected);
		ArrayList<Long> al = new ArrayList<Long>();
		al.add(Long.valueOf(lastShape.getShapeID()));
		getActivity().getCore().setActiveShapeIds(al);
	}
	
	/**
	 * Inserts the picture in the background while a progress dialog is shown.
	 */
	final class DownloadAsyncTask extends AsyncTask<Object, Object, RoBinary> {
		/**
		 * The progress dialog is built when the task is created, on the thread that calls
		 * performOnOK, and shown in onPreExecute before the background work.
		 */
		SimpleProgressDialog dlg = new SimpleProgressDialog(getActivity());

		@Override
		protected final void onPreExecute() {
			dlg.show();
		}

		@Override
		@SuppressWarnings("synthetic-access")
		protected final RoBinary doInBackground(Object... params) {
			synchronized (lockObject) {
				Extras extras = (Extras)params[0];
				
				ShowEditorActivity activity = (ShowEditorActivity)getActivity();
				IShape placeholder = null;
				
				// Outside placeholder mode the task looks for an object placeholder on the active
				// slide; with none it only copies the image and returns the binary so
				// onPostExecute opens the size dialog.
				if(!isplaceholderPicture){
					Slide slide = activity.getCore().getActiveSlide();
					placeholder = PlaceholderUtil.findObjectPlaceholderToInsert(slide, 16);
					
					if(placeholder == null) return insertPictureShape(extras);
				}
				
				Intent data = getExtraIntent(extras);
				
				ShowUndoSupport undoSupport = activity.getUndoSupport();
				// Replacement runs inside one undo edit so it can be undone as a unit; this path
				// returns null, so no size dialog follows.
				undoSupport.drawingUndoManager.beginEdit();
				IShape selected = insertShape(data, placeholder);
				
				if (undoSupport != null) {
					undoSupport.drawingUndoManager.endEdit();
					undoSupport.drawingUndoManager.postEdit();
				}
				
				if (selected != null) {
					// markModified is posted through the activity rather than called on this
					// background thread, and only when a shape was inserted.
					activity.post(new Runnable() {
						@Override
						public void run() {
							markModified();
						}
					});
				}
				
				return null;
			}
		}

		@Override
		protected final void onPostExecute(RoBinary binary) {
			// A non-null binary comes only from the plain-copy path.
			dlg.cancel();
			
			if(binary != null){
				showSizeDialog(binary);
			}
		}
	}
}
