/*
 * Inserts a video or picture chosen from the gallery into the active slide. The path of the picked
 * URI decides the kind: videos go to VideoAction, while images are either inserted freely through
 * InsertionUtils or fitted into a placeholder that they replace. performOnOK first looks for an
 * object placeholder to fill; when there is none the base class handles the result, and otherwise
 * the replacement runs inside one undo edit. action records, on the call that carries no result
 * intent, whether the selected shape should be replaced, and insertShape consults that flag when
 * the result arrives.
 */
package com.tf.thinkdroid.show.action;

import android.content.Intent;
import android.net.Uri;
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
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.util.ActionUtils;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.tf.thinkdroid.drawing.edit.InsertionUtils;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;

import java.awt.Rectangle;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

final public class InsertVideoFromGalleryAction extends InsertShapeAction {
    /**
     * true : replace the selected shape
     * false: insert a new shape
     */
    private boolean isplaceholderPicture = false;
    
    public InsertVideoFromGalleryAction(final ShowEditorActivity activity, final int index) {
        super(activity, R.id.show_action_insert_video_from_gallery);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final Intent getInvokingIntent() {
        return IntentUtils.createForPickVideo();
    }

    /**
     * These are local labels for the kind of item a returned URI points to, chosen from its path
     * in insertShape.
     */
    final private int OTHER_TYPE = 0;
    final private int IMAGE_TYPE = 1;
    final private int VIDEO_TYPE = 2;

    /**
     * Replaces placeholder with a picture built from input, scaled to fit the placeholder's bounds
     * without distortion and centred in them, and makes the new shape the only active shape.
     */
    private void insertPicture(IDrawingContainer drawingContainer, InputStream input,  DocumentSession session, IShape placeholder) {      
        IShapeList insertionResultList = placeholder.getContainer().getShapeList();
        // The stream is copied into session-backed binary data, from which the format type is
        // detected and the TFPicture is built.
        RoBinary roBinary = RoBinary.copyFrom(input, session, null);
        int type = TFImageFormatManager.getImageFormatType(roBinary);

        IShape pictureShpe = drawingContainer.create(75, true, false);      
        IBlipStore blipStore = drawingContainer.getDrawingGroupContainer().getBlipStore();
        TFPicture tfPicture = new TFPicture(roBinary, type);
        Rectangle frame = ShowUtil.getBounds(placeholder);
       

        // The returned index links the shape's BlipFormat to this image.
        int index = blipStore.addImage(tfPicture);
        
        int pictureWidth = tfPicture.getWidth();
        int pictureHeight = tfPicture.getHeight();
        int placeWidth  = (int) frame.getWidth();
        int placeHeight = (int) frame.getHeight();

        // Pixel dimensions are taken at three quarters and converted to slide units, and the
        // fitting below compares this size with the frame.
        int width = (int) UnitConverter.convert(pictureWidth * 3 / 4d, 4, 2);
        int height  = (int) UnitConverter.convert(pictureHeight * 3 / 4d, 4, 2);
        
        /*
         *  image-width-height-ratio
         */
        final double widthHeightRatio= (double) width / height;
                
        /*
         * original image를 uniform-scaling(appropriate scaling) 한다.
         */
        int targetHeight, targetWidth;

        // Example: an 8000x4000 picture in a 4000x3000 frame has ratio 2 and is too wide, so it
        // becomes 4000 wide and 4000/2 = 2000 high, which already fits the height.
        if (widthHeightRatio > 1 && width > placeWidth) {
            /*
             * 가로이미지
             */
            targetWidth = placeWidth;
            targetHeight = (int) Math.round(targetWidth / widthHeightRatio);
            if (targetHeight > placeHeight) {
                targetHeight = placeHeight;
                targetWidth = (int) Math.round(targetHeight * widthHeightRatio);
            }
        } 
        else if (widthHeightRatio < 1 && height > placeHeight) {
            /*
             * 세로 이미지
             */
            targetHeight = placeHeight;
            // A tall picture taller than the frame starts from the frame height, and falls back to
            // the frame width if the derived width still overflows.
            targetWidth = (int) Math.round(targetHeight * widthHeightRatio);
            if (targetWidth > placeWidth) {
                targetWidth = placeWidth;
                targetHeight = (int) Math.round(targetWidth / widthHeightRatio);
            }
        } 
        else {
            // Every other case, including a square image or one that already fits, is scaled to
            // fit the frame while keeping the original ratio.
            final double scale = Math.min((double) placeWidth / width, (double) placeHeight / height);
            // Example: a 1000x500 picture in a 4000x3000 frame is not wider than the frame, so it
            // reaches this branch with scale = min(4, 6) = 4 and grows to 4000x2000.
            targetWidth = (int) Math.round(width * scale);
            targetHeight = (int) Math.round(height * scale);
        }
              

        width = targetWidth;
        height = targetHeight;
        
        /**
         *  image를 placeholder의 중심위치로 옮겨주어야 한다.
         */
        final int w = (int) frame.getWidth();
        final int h = (int) frame.getHeight();
        // For the 4000x2000 result in a 4000x3000 frame the offsets are 0 and 500, and Math.max
        // keeps the picture from starting left of or above the frame.
        int x = (int) frame.getX() + Math.max((w - width)/2 , 0);
        int y = (int) frame.getY() + Math.max((h - height)/2, 0);

        pictureShpe.setBounds(new RectangularBounds(new Rectangle(x, y, width, height)));
        pictureShpe.setSelected(true);
        BlipFormat blipFormat = new BlipFormat();
        blipFormat.setImageIndex(index);
        pictureShpe.setBlipFormat(blipFormat);      
        drawingContainer.getShapeList().add(pictureShpe);
        
        // The shape is read back as the last entry of the placeholder container's list, and it
        // takes the placeholder's resolve parent before the placeholder itself is removed.
        pictureShpe = insertionResultList.get(insertionResultList.size() -1);
        pictureShpe.setResolveParent(placeholder.getResolveParent());
        insertionResultList.remove(placeholder);
     
        // the inserted shape is the only selected shape.
        ArrayList<Long> insertedShapeIdList = new ArrayList<Long>();
        insertedShapeIdList.add(Long.valueOf(pictureShpe.getShapeID()));
        getActivity().getCore().setActiveShapeIds(insertedShapeIdList);
    }

    /**
     * Returns the new shape for a free insertion or a video, the replaced shape when a placeholder
     * was filled, and null when nothing was inserted or an error occurred; performOnOK only checks
     * the result for null.
     */
    private IShape insertShape(final Intent returenedIntent, IShape placeholder) {
        ShowEditorActivity activity = (ShowEditorActivity) getActivity();

        IShape insertedPictureShape = null;

        Uri uri = returenedIntent.getData();

        Log.d("SeltaTec Show", "URI of the picture: " + uri);

        if (uri != null) {
            String uriString = uri.getPath();
            int type = OTHER_TYPE;
            // A path containing "video" is treated as a video even if it also contains "images".
            if (uriString.indexOf("video") != -1) {
                type = VIDEO_TYPE;
            }
            else if (uriString.indexOf("images") != -1) {
                type = IMAGE_TYPE;
            }

            if (type == VIDEO_TYPE) {
                insertedPictureShape = new VideoAction(activity, uri, R.id.show_action_video)
                        .createdVideoShape();     
            }
            else if (type == IMAGE_TYPE) {

                // An oversized image is refused with a message dialog and yields null.
                if (ActionUtils.isValidSizeForInsertion(activity, uri) == true) {
                    InputStream is = null;
                    try {
                        is = activity.getContentResolver().openInputStream(uri);

                        Slide slide = activity.getCore().getActiveSlide();
                        
                        // The selected-shape mode takes precedence over the found placeholder and
                        // replaces the first active shape.
                        if (this.isplaceholderPicture) {
                            
                            IShapeList activeShapeList = activity.getCore().getActiveShapes();
                            IShape shape = null;
                            if (activeShapeList.size() > 0) {
                                shape = activeShapeList.get(0);
                            }
                            insertPicture(slide, is, activity.getDocumentSession(), shape);
                            return shape;
                        }
                        if (placeholder != null) {
                            insertPicture(slide, is, activity.getDocumentSession(), placeholder);
                            return placeholder;
                        }
                        
                        
                        insertedPictureShape = InsertionUtils.insertPicture(slide, is,
                                activity.getDocumentSession());

                    } catch (Exception e) {
                        // Any failure while reading or inserting is printed and the stream is
                        // closed, leaving the result null.
                        e.printStackTrace();
                        if(is != null) {
                            try {
                                is.close();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                } 
                else {
                    ActionUtils.showMessageDialog(activity, R.string.msg_cannot_insert_over_size);
                }
            }
            else {
                // A URI whose path names neither videos nor images ends here and yields null.
                Log.d("SeltaTec Show", "Failed to insert picture. Returned URI of the picture is null.");
            }
        }

        return insertedPictureShape;
    }
    
    @Override
    protected final boolean performOnOK(TFAction.Extras extras) {
        ShowEditorActivity activity = (ShowEditorActivity) getActivity();
        boolean performed = false;
        
        Slide slide = activity.getCore().getActiveSlide();
        // Looks for an object placeholder on the active slide; when there is none, the base class
        // handles the result unchanged.
        IShape placeholder = PlaceholderUtil.findObjectPlaceholderToInsert(slide, 14);
        
        if (placeholder == null) {
        	performed = super.performOnOK(extras);
        }
        else {
	        Intent returenedIntent = getExtraIntent(extras);
	
	        ShowUndoSupport undoSupport = activity.getUndoSupport();
	        // Opening one edit before insertShape, then ending and posting it afterwards, groups
	        // the picture insertion and the placeholder removal into a single undoable step.
	        undoSupport.drawingUndoManager.beginEdit();
	
	        
	        if (insertShape(returenedIntent, placeholder) != null) {
	        	performed = true;
	        }
	
	        if (undoSupport != null) {
	            undoSupport.drawingUndoManager.endEdit();
	            undoSupport.drawingUndoManager.postEdit();
	        }
        }
        
        return performed;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final IShape insertShape(final Intent intent) {
        // With no placeholder argument, an image either replaces the selected shape when the flag
        // is set or is inserted freely.
        return insertShape(intent, null);
    }
    
    @Override
    public final void action(TFAction.Extras extras) {
        // The flag is read only on a call without a result intent and stays set for the later
        // result call; a missing selected extra counts as false.
        if (getExtraIntent(extras) == null) {
            Boolean isObj = (Boolean) getExtraSelected(extras);
            this.isplaceholderPicture = isObj != null ? isObj : false; 
        } 
        super.action(extras);
    }
}
