/*
 * Inserts a video from a MediaStore content Uri as a media shape on the active slide. insertVideo
 * registers the Uri path as an external movie object and sets auto-start from the extras' video
 * option. It uses the video's MediaStore thumbnail as the shape picture, or a scheme-color fill
 * when none is available, and places the shape into an object placeholder if one is found or at
 * thumbnail size otherwise. setShapeProperties then refits shapes that took no placeholder and
 * makes the video the active selection; perform wraps both steps in one drawing undo edit. The
 * isSelectedPlaceHolder field carries the placeholder result from insertVideo to
 * setShapeProperties, so the two must run in that order on the same instance.
 */
package com.tf.thinkdroid.show.action;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.MediaStore;

import com.tf.common.imageutil.TFPicture;
import com.tf.common.imageutil.util.TFImageFormatManager;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.ColorSchemeKey;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IClientBounds;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;
import com.tf.drawing.RectangularBounds;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.drawingmodel.ShowClientData;
import com.tf.show.doc.drawingmodel.ShowMediaShape;
import com.tf.show.doc.external.ExternalMCIMovieObject;
import com.tf.show.doc.media.MediaType;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.TextDocumentUtilities;
import com.tf.show.util.PlaceholderUtil;
import com.tf.show.util.ShowUtil;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.util.ImageUtils;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;
import com.seltatec.io.RoBinary;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public final class VideoAction extends ShowAction {

	/**
	 * Values of the "thinkdroid.show.action.extra.video_option" extra; a missing extra counts as
	 * tapped.
	 */
	public final int VIDEO_OPTION_TAPPED = 0;
	public final int VIDEO_OPTION_AUTOMATICALLY = 1;
	
	public VideoAction(ShowActivity activity, Uri uri, int id) {
		super(activity, R.id.show_action_video);
		this.videoUri = uri;
	}

	private Uri videoUri = null;

	/**
	 * 도형 삽입 시 도형 크기 지정<br/>
	 * <br/>
	 * 	<ul>
	 * 		<li>shape.bounds가 RectangularBounds면 용지 크기에 맞춰 비율을 유지한 bounds를 지정한다.</li>
	 * 		<li>그 외에는 x=3600, y=2700 // width=7200, height=5400</li>
	 * 	</ul>
	 * @param bounds
	 * @return IClientBounds
	 */
	private IClientBounds createBounds(IClientBounds bounds) {
		RectangularBounds newBounds = new RectangularBounds();
		Rectangle thisBounds = new Rectangle();
		// Only rectangular bounds are refitted; any other bounds type falls back to the fixed box
		// below.
		if (bounds instanceof RectangularBounds) {
			Rectangle shapeBounds = ((RectangularBounds) bounds).getBounds();

			float scale, transX, transY;

			final float sx = (float) shapeBounds.getWidth();
			final float sy = (float) shapeBounds.getHeight();

			final Dimension paperSize = getActivity().getCore().getDocumentController().getAsyncShowDoc().doc.getPageSet().getPaperSize();

			final float percentageX = 1 / 4f;
			final float percentageY = 1 / 4f;
			final float widthScale = 1 / 2f;
			final float heightScale = 1 / 2f;

			// The RectF only carries fractions: right and bottom hold the width and height
			// fractions, not edge positions.
			RectF initTransform = new RectF();
			initTransform.left = percentageX;
			initTransform.top = percentageY;
			initTransform.right = widthScale;
			initTransform.bottom = heightScale;

			// The target box is the middle half of the page: it starts a quarter in from the left
			// and top and spans half the width and height.
			float x = (float) (paperSize.getWidth() * initTransform.left);
			float y = (float) (paperSize.getHeight() * initTransform.top);
			float w = (float) (paperSize.getWidth() * initTransform.right);
			float h = (float) (paperSize.getHeight() * initTransform.bottom);

			float scaleX = w / sx;
			float scaleY = h / sy;
			// Fits the shape into the box with its aspect ratio kept, using the smaller scale and
			// centering on the other axis. Example: paper 9600×7200 gives box (2400, 1800, 4800,
			// 3600); a 100×70 shape gives scaleX 48 and scaleY about 51.4, so scale 48, transY
			// (3600 − 3360) / 2 = 120, and result (2400, 1920, 4800, 3360).
			if (scaleX < scaleY) {
				scale = scaleX;
				transX = 0;
				transY = (h - sy * scale) * 0.5f;
			} else {
				scale = scaleY;
				transX = (w - sx * scale) * 0.5f;
				transY = 0;
			}

			Rectangle newLoc = new Rectangle(Math.round(x + transX), Math.round(y + transY), Math.round(shapeBounds.width
					* scale), Math.round(shapeBounds.height * scale));

			thisBounds.x = newLoc.x;
			thisBounds.y = newLoc.y;
			thisBounds.width = newLoc.width;
			thisBounds.height = newLoc.height;
		} else {
			// Fixed box used for non-rectangular bounds.
			thisBounds.x = 3600;
			thisBounds.y = 2700;
			thisBounds.width = 7200;
			thisBounds.height = 5400;
		}
		newBounds.setBounds(thisBounds);
		return newBounds;
	}

	/**
	 * Video 삽입
	 * 
	 * @param extras
	 * @return 삽입된 Video 도형
	 */
	private IShape insertVideo(final TFAction.Extras extras) {
    	final ShowEditorActivity activity = (ShowEditorActivity) getActivity();

		ShowDoc doc = activity.getCore().getDocumentController().getAsyncShowDoc().doc;

		final IDrawingContainer slide = activity.getCore().getActiveSlide();
        ShowMediaShape video=new ShowMediaShape();
        video.initShape(MediaType.Video);
        video.setRotateOK(false);
        // The returned index links the shape to the movie object holding the video path.
        int exIndex = doc.addExternalObject(new ExternalMCIMovieObject(videoUri.getPath()));
        video.setExObjIndex(exIndex);
        
		// createdVideoShape passes null extras, so its videos never auto-start.
		Integer clickAction = extras == null ? null : (Integer) extras.get("thinkdroid.show.action.extra.video_option");
		// The null test runs first, so the Integer is unboxed for the comparison only when
		// present.
		if (clickAction == null || clickAction == VIDEO_OPTION_TAPPED) {
			video.setAutoStart(false);	    
		} else {
			video.setAutoStart(true);
		}
		((ShowClientData)video.getClientData()).setHyperlinkClickID(-2);
        
		final IDrawingContainer container = getActivity().getCore().getActiveSlide();
		ShowEditorActivity showEditoractivity=(ShowEditorActivity)getActivity();
		// the last path segment of the media uri is the video id
		String imageId = videoUri.getPath().substring(videoUri.getPath().lastIndexOf('/')+1);
		// Throws NumberFormatException unless the last path segment is numeric, so the Uri must
		// end in a MediaStore video id.
		int id = Integer.parseInt(imageId);

		ContentResolver resolver = showEditoractivity.getContentResolver();
		BitmapFactory.Options bitmapOption = new BitmapFactory.Options();
		bitmapOption.inSampleSize = 1;
		// May return null, e.g. when no thumbnail can be made; that case takes the fill branch
		// below.
		Bitmap bm = MediaStore.Video.Thumbnails.getThumbnail(resolver, id, MediaStore.Video.Thumbnails.MINI_KIND, bitmapOption);
		RoBinary b=null;
		if(bm!=null){
			ByteArrayOutputStream os=new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.PNG, 0, os);
			byte[] array = os.toByteArray();
			b = RoBinary.createRoBinary(showEditoractivity.getDocumentSession(), array);
		}
		
		// Fallback size used when there is no thumbnail.
		int[] size={100,70};
		if(b!=null){
			size = ImageUtils.getBitmapSize(b, null);
			// Insert the image
			int fileType = TFImageFormatManager.getImageFormatType(b);
			// An unrecognized format (-1) is stored as type 1.
			if (fileType == -1)
				fileType = 1;
			TFPicture picture = new TFPicture(b, fileType);
			picture.newImage = true;
			// The picture goes into the blip store of the slide's drawing group, and the shape
			// refers to it by the returned index.
			int idx = container.getDrawingGroupContainer().getBlipStore().addImage(picture);

			BlipFormat blipFormat = new BlipFormat();
			blipFormat.setImageIndex(idx);
			video.setBlipFormat(blipFormat);
		} else{
			// Without a thumbnail, the shape is filled with the theme's bg1 scheme color instead.
			final MSOColor gray = new MSOColor(0);
			gray.setType(8);
			gray.setValue(ColorSchemeKey.bg1.getIndex());
			FillFormat fillFormat = new FillFormat();
			fillFormat.setFilled(true);
			fillFormat.setColor(gray);
			video.setFillFormat(fillFormat);

		}

        IShape placeHolder=PlaceholderUtil.findObjectPlaceholderToInsert(getActivity().getCore().getActiveSlide(), 14);
		RectangularBounds newbound=null;
		// With a matching placeholder, the video takes its bounds and resolve parent and the
		// placeholder is removed from the slide.
		if(placeHolder!=null){
			Rectangle bounds = ShowUtil.getBounds(placeHolder);
			newbound = new RectangularBounds(bounds);
			video.setResolveParent(placeHolder.getResolveParent());
			slide.getShapeList().remove(placeHolder);
			isSelectedPlaceHolder=true;
		}else {
			// Placed at the origin with the thumbnail or fallback size; setShapeProperties refits
			// these bounds afterwards.
			newbound = new RectangularBounds(new Rectangle(0, 0, size[0], size[1]));
			isSelectedPlaceHolder=false;
		}
		video.setBounds(newbound);
		slide.getShapeList().add(video);
		video.setContainer(slide);
		// The slide's shape-id counter is incremented first, so the video gets the new last id.
		slide.increaseLastShapeID();
		video.setShapeID(slide.getLastShapeID());
		
		// Clears whatever was selected before so only the video stays selected.
		slide.getShapeList().rangeSelected().setSelected(false);
		video.setSelected(true);

		return video;
	}
	
	private void setShapeProperties(ShowEditorActivity activity, IShape video) {
		// Shapes that took a placeholder keep the placeholder's bounds and skip the refit.
		if (!isSelectedPlaceHolder) {
			final long id = video.getShapeID();			// set shape bounds
			final IDrawingContainer container = video.getContainer();
			final Dimension paperSize = activity.getCore().getDocumentController().getAsyncShowDoc().doc.getPageSet().getPaperSize();
			final IClientBounds bounds;
			if (video instanceof ShowTableShape) {
				bounds = video.getBounds();
			} else {
				video.getShapeType();
				bounds = createBounds(video.getBounds());
			}
			
			// if a video doesn't fit to, then descale the video with ratio
			// keeping original ratio.
			video.setBounds(InsertShapeAction.setShapeLocation(id, container, paperSize, bounds));
		}

		// set selection
		final ArrayList<Long> selection = new ArrayList<Long>();
		// The active selection becomes exactly the new video's id.
		selection.add(video.getShapeID());
		activity.getCore().setActiveShapeIds(selection);

		final DefaultStyledDocument textDoc = TextDocumentUtilities.getTextDoc(video);

		if (textDoc != null) {
			// If the shape has a text document, text edit mode is entered after a 500 ms delay on
			// the activity handler.
			activity.getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					((ShowEditorActivity) getActivity()).getModeHandler().setTextEditMode(true, textDoc, null, null);
				}
			}, 500);
		}
	}

	/**
	 * Same insert and setup as perform, but without extras, so auto-start is off, and with no undo
	 * edit around it.
	 */
	public final IShape createdVideoShape() {
		IShape videoShape = insertVideo(null);
		if (videoShape != null) {
			setShapeProperties((ShowEditorActivity) getActivity(), videoShape);
		}
		return videoShape;
	}

	private boolean isSelectedPlaceHolder=false;
	@Override
	protected final boolean perform(TFAction.Extras extras) {
		ShowEditorActivity activity = (ShowEditorActivity)getActivity();
		ShowUndoSupport undoSupport = activity.getUndoSupport();
		// Everything insertVideo and setShapeProperties change falls inside this edit, which ends
		// in one undoable step.
		undoSupport.drawingUndoManager.beginEdit();
		boolean insert = false;
		IShape video =  insertVideo(extras);
		if (video != null) {			
			setShapeProperties(activity, video);
			insert = true;
		}
		
		// end up editing
		if (undoSupport != null) {
			undoSupport.drawingUndoManager.endEdit();
			undoSupport.drawingUndoManager.postEdit();
		}

		// True only when a shape was created and set up.
		return insert;
	}
}
