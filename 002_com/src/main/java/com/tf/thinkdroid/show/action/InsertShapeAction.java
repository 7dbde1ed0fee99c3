/*
 * Provides the shared insert flow for slide shape actions. A subclass creates the shape in
 * insertShape, and performOnOK wraps that call in one drawing undo edit. performOnOK then fits the
 * shape into a preset area of the slide with createBounds (tables keep their own bounds), moves it
 * off any shape with identical bounds using setShapeLocation, selects it, and enters text editing
 * if it carries a text document. Pictures take a separate route: showSizeDialog caps the bitmap
 * size and asks for a size, and insertPicutureShape inserts, centres, places and selects the
 * picture under its own undo edit. Positions and sizes use the same units as the document's paper
 * size.
 */
package com.tf.thinkdroid.show.action;

import android.content.Intent;
import android.graphics.RectF;
import android.view.View;

import com.tf.drawing.IClientBounds;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.RectangularBounds;
import com.tf.show.doc.Slide;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.TextDocumentUtilities;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.util.ImageUtils;
import com.tf.thinkdroid.common.widget.SizeDialogFactory;
import com.tf.thinkdroid.drawing.edit.InsertionUtils;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.ShowUtils;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;
import com.seltatec.io.RoBinary;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.ArrayList;

public abstract class InsertShapeAction extends ShowAction {

    public InsertShapeAction(ShowEditorActivity actionHandler, int id) {
        super(actionHandler, id);
    }

    /**
     * Set the valid location on a slide for the specified bounds
     * @param shapeId -1 if the shape is new one.
     * @param container
     * @param slideSize
     * @param bounds
     * @return
     */
    static protected final IClientBounds setShapeLocation(long shapeId, IDrawingContainer container, Dimension slideSize, IClientBounds bounds) {
        // clone() may throw a checked exception; it is rethrown unchanged
        try {
            // Only RectangularBounds are repositioned; any other bounds come back untouched. The
            // search moves a clone, and at the end the caller's bounds object is overwritten in
            // place, so the same object is both changed and returned.
            if (bounds instanceof RectangularBounds) {
                RectangularBounds shiftedBounds = (RectangularBounds) ((RectangularBounds) bounds).clone();
                // This step is added to both x and y each time the candidate lands exactly on
                // another shape's bounds.
                int offset = 360;

                RectangularBounds slideBounds = new RectangularBounds(new Rectangle(slideSize));
                IShapeList shapeList = container.getShapeList();
                
                for (int i=0; i<shapeList.size(); i++) {
                    IShape shape = shapeList.get(i);
                    // The shape being placed may already be in the container, so skipping its own
                    // id stops it colliding with itself.
                    if (shape.getShapeID() == shapeId) {
                        continue;
                    }
                    RectangularBounds rc = (RectangularBounds) shape.getBounds();
                    
                    // Only exact equality of bounds counts as a collision; shapes that merely
                    // overlap are left alone.
                    if (shiftedBounds.equals(rc)) {
                        // if the shape is occupying the area where we're trying to put a new shape,
                        // shift the new shape location for the shape to be fully visible
                        if (rc.getY() + offset + rc.getHeight() > slideBounds.getY() + slideBounds.getHeight()) {
                            // if the bottom line of the occupying shape is below the bottom line of the
                            // space, shift the shape up
                            int diff = (slideBounds.getY() + slideBounds.getHeight()) - rc.getY() - rc.getHeight();
                            // One more full step would pass the slide's bottom edge, so the
                            // candidate moves by diff, the gap between the occupying shape's
                            // bottom and the slide's bottom, and the search stops without
                            // rechecking. Example: slide height 10800, occupying shape y 10000 and
                            // height 600: 10000+360+600 exceeds 10800, so diff is 200 and x and y
                            // each grow by 200.
                            shiftedBounds.setX(shiftedBounds.getX() + diff);
                            shiftedBounds.setY(shiftedBounds.getY() + diff);
                            break;
                        }
                        
                        // Otherwise the candidate steps diagonally by the offset. Resetting i to
                        // -1 makes the loop rescan every shape, because the new position may now
                        // equal a shape already passed. The scan ends once no shape has identical
                        // bounds.
                        shiftedBounds.setX( shiftedBounds.getX() + offset);
                        shiftedBounds.setY( shiftedBounds.getY() + offset);
                        
                        // restart with new location
                        i = -1;
                    }
                }
                
                ((RectangularBounds) bounds).setBounds(shiftedBounds.getBounds());            
            }
            
            return bounds;
        } catch (Throwable thrown) {
            // sneakyThrow lets the throwable leave without a throws clause and never returns; the
            // throw keyword here only tells the compiler the method ends.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Fits the given size into a preset box on the slide, keeping its aspect ratio and centring it
     * along the axis with room to spare; the position of the given bounds is ignored. The RectF
     * fields hold fractions of the paper size: left and top give the box origin, right and bottom
     * its width and height. Non-rectangular input falls back to fixed bounds 3600, 2700, 7200 by
     * 5400.
     */
    protected final IClientBounds createBounds(int shapeType, IClientBounds bounds){
        RectangularBounds newBounds = new RectangularBounds();
        Rectangle scaledBounds = new Rectangle();
        
        // scale it down for small slide layout
        if(bounds instanceof RectangularBounds){
            Rectangle rc = ((RectangularBounds) bounds).getBounds();
            
            float w = rc.width;
            float h = rc.height;
            
            Dimension slideSize = getActivity().getCore().
                    getDocumentController().getAsyncShowDoc().doc.getPageSet().getPaperSize();
    
            // calculate the preferred bounds based on the shape's aspect ratio
            RectF bestFit = new RectF();
            // Shape type 202 gets a wide, short box, 50% by 10% of the paper, starting 25% across
            // and 45% down. Every other type gets the central box of half the width by half the
            // height.
            switch(shapeType){
                case 202: // text box shape type
                    bestFit.left = 0.25f;
                    bestFit.top = 0.45f;
                    bestFit.right = 0.5f;
                    bestFit.bottom = 0.1f;
                    break;
                default:
                    bestFit.left = 0.25f;
                    bestFit.top = 0.25f;
                    bestFit.right = 0.5f;
                    bestFit.bottom = 0.5f;
                    break;
            }
            
            float scaledLeft = slideSize.width * bestFit.left; 
            float scaledTop = slideSize.height * bestFit.top;
            float scaledWidth = slideSize.width * bestFit.right; 
            float scaledHeight = slideSize.height * bestFit.bottom;
            
            float widthRatio = scaledWidth / w;
            float heightRatio = scaledHeight / h;
            
            float dx, dy;
            // The smaller ratio is the one that lets both sides fit, and the leftover space on the
            // other axis is split evenly. Example: paper 14400 by 10800 and a 1000 by 500 shape
            // give a 7200 by 5400 box and ratios 7.2 and 10.8. The scale is 7.2, dx 0 and dy 900,
            // so the bounds are 3600, 3600, 7200 by 3600.
            if (widthRatio < heightRatio) {
                dx = 0;
                dy = (scaledHeight-(h * widthRatio)) * 0.5f;
            } else {
                dx = (scaledWidth-(w * heightRatio)) * 0.5f;
                dy = 0;
            }  
            
            // Packs the scale, dx and dy together; width and height are the original size times
            // that one scale.
            float[] fitSize = new float[]{(widthRatio < heightRatio) ? widthRatio : heightRatio, dx, dy};
            scaledBounds.x = Math.round(scaledLeft + fitSize[1]);
            scaledBounds.y = Math.round(scaledTop + fitSize[2]);
            scaledBounds.width = Math.round(rc.width * fitSize[0]);
            scaledBounds.height = Math.round(rc.height * fitSize[0]);
        } else {
            scaledBounds.x = 3600;
            scaledBounds.y = 2700;

            scaledBounds.width = 7200;
            scaledBounds.height = 5400;
        }

        newBounds.setBounds(scaledBounds);
        return newBounds;
    }
        
    
    /**
     * Runs the action with empty extras, then dismisses the editor popup that launched it.
     */
    @Override
    public void onClick(View view) {
        action(new TFAction.Extras());
        ((ShowEditorActivity) getActivity()).closePopup();
    }


    /**
     * Reports the active slide to the document controller's shapeChanged.
     */
    @Override
    protected final void markModified() {
        ShowActivity activity = getActivity();
        Slide slide = activity.getActiveSlide();
        activity.getCore().getDocumentController().shapeChanged(slide);
    }

    /**
     * Insert shape into slide.
     */
    @Override
    protected boolean performOnOK(TFAction.Extras predefinedExtras) {
        // Insertion, placement and selection are grouped in one drawing undo edit. handled stays
        // false, and the method returns false, when the subclass inserts nothing; the edit is
        // still closed below.
        boolean handled = false;
        Intent intent = getExtraIntent(predefinedExtras);
        
        ShowEditorActivity activity = (ShowEditorActivity) getActivity();
        ShowUndoSupport undoSupport = activity.getUndoSupport();
        undoSupport.drawingUndoManager.beginEdit();
        IShape shape = insertShape(intent);
        if (shape != null) {
            handled = true;
            long shapeId = shape.getShapeID();
            // Tables keep the bounds they were built with. Every other shape is first fitted into
            // the preset box by createBounds, then setShapeLocation steps it off identical bounds
            // before the result is applied.
            shape.setBounds(setShapeLocation(shapeId, shape.getContainer(), activity.getCore()
                    .getDocumentController().getAsyncShowDoc().doc.getPageSet()
                    .getPaperSize(), shape instanceof ShowTableShape ? shape.getBounds() : createBounds(shape.getShapeType(), shape.getBounds())));
            // Selects only the new shape.
            ArrayList<Long> idList = new ArrayList<Long>();
            idList.add(shape.getShapeID());
            activity.getCore().setActiveShapeIds(idList);
            
            // start editing when the new textbox was selected. 
            // If insertTextBox don't set default text content, there's no document.
            final DefaultStyledDocument textDoc = TextDocumentUtilities.getTextDoc(shape);
            
            // Text editing starts 500 ms later on the activity's handler rather than at once, and
            // the Runnable looks the activity up again when it runs.
            if(textDoc != null){
                activity.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Start text editing.
                        ((ShowEditorActivity)getActivity()).getModeHandler().setTextEditMode(true, textDoc, null, null);
                    }
                }, 500);
            }
        }
        // endEdit and postEdit run whether or not a shape was inserted, closing the beginEdit
        // above.
        if(undoSupport!=null){
            undoSupport.drawingUndoManager.endEdit();
            undoSupport.drawingUndoManager.postEdit();
        }
        return handled;
    }

    protected abstract IShape insertShape(Intent intent);

    /**
     * Inserts the picture at the slide origin, with the width and height in pixels converted by
     * ShowUtils.pixelToTwip. It is then centred on the paper, stepped off identical bounds and
     * selected, all inside one drawing undo edit. Unlike performOnOK, this method calls
     * markModified itself, and only when the insertion returned a shape.
     */
    protected final void insertPicutureShape(RoBinary rob, int width, int height){
        ShowEditorActivity activity = (ShowEditorActivity) getActivity();
        ShowUndoSupport undoSupport = activity.getUndoSupport();
        undoSupport.drawingUndoManager.beginEdit();

        IShape shape = InsertionUtils.insertPicture(activity.getCore().getActiveSlide(), rob,
                new RectangularBounds(new Rectangle(0, 0, Math.round(ShowUtils.pixelToTwip(width)), Math.round(ShowUtils.pixelToTwip(height)))));
        
        boolean handled=false;
        
        if (shape != null) {
            handled = true;
            long shapeId = shape.getShapeID();
            IDrawingContainer container = shape.getContainer();

            // get paper size from document
            Dimension paperSize = activity.getCore().getDocumentController().getAsyncShowDoc().doc.getPageSet().getPaperSize();
            
            // center shape with original size
            shape.setBounds(setShapeLocation(shapeId, container, paperSize, getBoundsForPicture(shape)));

            ArrayList<Long> shapeIds = new ArrayList<Long>();
            shapeIds.add(shape.getShapeID());
            activity.getCore().setActiveShapeIds(shapeIds);
        }
        
        if(undoSupport!=null){
            undoSupport.drawingUndoManager.endEdit();
            undoSupport.drawingUndoManager.postEdit();
            
        }
        
        if (handled) {
            markModified();
        }

    }

    /**
     * Centres the shape's current size on the paper. Example: paper 10000 by 7500 and a 4000 by
     * 3000 picture give x 3000 and y 2250 with the size unchanged. Bounds that are not rectangular
     * yield an empty rectangle at the origin.
     */
    private IClientBounds getBoundsForPicture(IShape shape) {
        IClientBounds bounds = shape.getBounds();
        RectangularBounds newBounds = new RectangularBounds();
        Rectangle scaledBounds = new Rectangle();
        
        if(bounds instanceof RectangularBounds){
            Rectangle rc = ((RectangularBounds) bounds).getBounds();
            Dimension paperSize = getActivity().getCore().getDocumentController().getAsyncShowDoc().doc
                    .getPageSet().getPaperSize();
    
            float dx = (float) ((paperSize.getWidth() - rc.getWidth()) * 0.5);
            float dy = (float) ((paperSize.getHeight() - rc.getHeight()) * 0.5);
            

            scaledBounds.x = Math.round(dx);
            scaledBounds.y = Math.round(dy);
            scaledBounds.width = Math.round((int) rc.getWidth());
            scaledBounds.height = Math.round((int) rc.getHeight());
        }
        
        newBounds.setBounds(scaledBounds);
        return newBounds;
    }
    
    /**
     * Caps the reported bitmap size so the longer side is at most 800, keeping the aspect ratio.
     * Example: 1600 by 1200 becomes 800 by 600, and 500 by 1000 becomes 400 by 800. The dialog's
     * positive button then inserts the picture at the chosen pixel size.
     */
    protected final void showSizeDialog(final RoBinary rob) {
        final int maxSize = 800;
        int[] size = new int[2];
        int[] actualSize = ImageUtils.getBitmapSize(rob, size);
        if (actualSize[0] > maxSize || actualSize[1] > maxSize) {
            if (actualSize[0] > actualSize[1]) {
                int width = actualSize[0];
                actualSize[0] = maxSize;
                actualSize[1] = Math.round(actualSize[1] * (float) maxSize / width);
            } else {
                int height = actualSize[1];
                actualSize[1] = maxSize;
                actualSize[0] = Math.round(actualSize[0] * (float) maxSize / height);
            }
        }

        SizeDialogFactory.OnPositiveListener ll = new SizeDialogFactory.OnPositiveListener() {

            @Override
            public void onPositive(int width, int height) {
                
                insertPicutureShape(rob,width,height);
                
            }
        };

        // The dialog is built from the values in size, with 800 as the limit for both width and
        // height.
        SizeDialogFactory.create(getActivity(), size[0], size[1], maxSize, maxSize, ll).show();
    }

    /**
     * The cast to T is unchecked and erased at runtime, so any Throwable, checked or not, is
     * thrown as is while callers declare nothing. The RuntimeException return type exists only so
     * callers can write throw sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
