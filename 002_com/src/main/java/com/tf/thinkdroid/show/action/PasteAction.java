/*
 * Pastes clipboard content into the show editor as shapes, text or a whole slide. doIt reads the
 * first item of the primary clip. If its uri belongs to this app's provider and has the copy type,
 * the provider cursor's "mime_type" column picks the branch, and the payload is deserialized from
 * the uri's stream as CopyAction.SerializedData and read back through its static getData.
 * Otherwise plain clipboard text goes to pasteText when a text root view exists, or to
 * pasteTextBox when it does not. Pasted shapes move diagonally in steps of 360 through
 * existSameBounds and createMovedBounds until no existing shape has exactly the same bounds.
 */
package com.tf.thinkdroid.show.action;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import com.tf.drawing.IClientTextbox;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.util.DrawingUtil;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;
import com.tf.show.doc.text.BadLocationException;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.Position;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.show.doc.text.TextDocumentUtilities;
import com.tf.show.util.ShowTextUtils;
import com.tf.show.util.ShowUtil;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.provider.CopyProvider;
import com.tf.thinkdroid.common.text.TFInputConnection;
import com.tf.thinkdroid.drawing.edit.InsertionUtils;
import com.tf.thinkdroid.show.Show;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.text.EditorRootView;
import com.tf.thinkdroid.show.text.Range;
import com.tf.thinkdroid.show.text.action.PasteTextAction;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;
import com.tf.thinkdroid.show.undo.edit.InsertSlideEdit;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;

/**
 * Paste action for the show editor, built on the text paste action so that the inherited
 * plain-text paste can be used as a fallback.
 */
public final class PasteAction
    extends PasteTextAction
{

    /**
     * Constructor.
     */
    public PasteAction(ShowEditorActivity activity, int i) {

        super(activity, R.id.show_action_paste);
    }

    /**
     * Returns a copy of the bounds shifted by the given offset, kept inside the page.
     */
    private static RectangularBounds createMovedBounds(RectangularBounds bounds, int mod, Dimension docPageSize) {

        // Works on a clone so the caller's bounds stay unchanged. Example: page width 7200, x
        // 6000, width 1000, mod 360 gives x 6360 and a right edge of 7360, which is past 7200, so
        // x is pulled back to 6200.
        RectangularBounds movedBounds = (RectangularBounds) bounds.clone();
        movedBounds.setX(movedBounds.getX() + mod);
        movedBounds.setY(movedBounds.getY() + mod);
        if ((movedBounds.getX() + movedBounds.getWidth()) > docPageSize.width) {
        	// Math.max keeps x at 0 when the shape is wider than the page, so the shape is never
        	// pushed off the left edge.
        	movedBounds.setX(Math.max(docPageSize.width - movedBounds.getWidth(), 0));
        }
        if ((movedBounds.getY() + movedBounds.getHeight()) > docPageSize.height) {
        	movedBounds.setY(Math.max(docPageSize.height - movedBounds.getHeight(), 0));
        }

        return movedBounds;
    }

    /**
     * Tells whether a shape in the list already has the bounds shifted by the given offset.
     * Returns false when the shifted bounds had to be pulled back on both axes.
     */
    private static boolean existSameBounds(RectangularBounds bounds,
            IShapeList shapeList, int mod, Dimension docPageSize) {

        // The shift and clamping are the same as in createMovedBounds, so the bounds tested here
        // are exactly the ones a caller would then apply.
        boolean sameBounds = false;
        RectangularBounds movedBounds = (RectangularBounds) bounds.clone();
        movedBounds.setX(movedBounds.getX() + mod);
        movedBounds.setY(movedBounds.getY() + mod);
        boolean xAdjusted = false;
        if ((movedBounds.getX() + movedBounds.getWidth()) > docPageSize.width) {
        	xAdjusted = true;
        	movedBounds.setX(Math.max(docPageSize.width - movedBounds.getWidth(), 0));
        }
        boolean yAdjusted = false;
        if ((movedBounds.getY() + movedBounds.getHeight()) > docPageSize.height) {
        	yAdjusted = true;
        	movedBounds.setY(Math.max(docPageSize.height - movedBounds.getHeight(), 0));
        }
        // Once both axes are clamped, a larger offset gives the same position, so answering true
        // here could make the callers' increasing-offset loops run forever; returning false ends
        // them.
        if (xAdjusted && yAdjusted) {
        	return sameBounds;
        }
        for (int i = 0; i < shapeList.size(); i++) {
            RectangularBounds anotherBounds = (RectangularBounds)shapeList.get(i).getBounds();
            // Only exact equality counts, so a shape that overlaps but is offset by even one unit
            // is not treated as a match.
            if (movedBounds.equals(anotherBounds)) {
                sameBounds = true;
                break;
            }
        }

        return sameBounds;
    }

    /**
     * Tells whether the given uri is served by a content provider of this application.
     */
    private boolean isLocalCopyUri(final Uri uri)
    {
    	// Only content uris that have an authority can be resolved to a provider, so any other
    	// scheme is rejected at once.
    	if(!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) || uri.getAuthority() == null)
    	{
    		return false;
    	}
    	// Resolves the authority to its provider and compares the provider's package with this
    	// app's, so copy uris served by other apps are not accepted.
    	final ProviderInfo info = getActivity().getPackageManager().resolveContentProvider(uri.getAuthority(), 0);
    	return info != null && getActivity().getPackageName().equals(info.packageName);
    }

    /**
     * Reads the serialized copy behind the uri and returns a clone of the styled document it
     * holds, or null if reading fails or the data is not a DefaultStyledDocument.
     */
    private DefaultStyledDocument getClonedDocument(final Uri copiedItemUri)
    {
    	ObjectInputStream ois = null;
    	InputStream in = null;
		try
		{
	    	in = getActivity().getContentResolver().openInputStream(copiedItemUri);
	    	ois = new ObjectInputStream(in);
	    	final CopyAction.SerializedData readObject = (CopyAction.SerializedData) ois.readObject();
	    	if(readObject != null)
	    	{
	    		// The document is taken from the static SerializedData.getData(), not from the
	    		// object just read, which only has to be non-null.
	    		if(CopyAction.SerializedData.getData() instanceof DefaultStyledDocument)
	    		{
	    			final DefaultStyledDocument doc = (DefaultStyledDocument) CopyAction.SerializedData.getData();
	    			// The clone, not the document that getData returned, is what gets pasted.
	    			final DefaultStyledDocument clonedDoc = doc.cloneDocument();
	    			return clonedDoc;
	    		}
	       	}
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    	}
    	finally
    	{
    		// Both streams are closed in the finally block whether reading succeeded or failed; a
    		// failure to close is only printed.
    		try
			{
    			if(in != null)
    			{
    				in.close();
    			}
    			if(ois != null)
    			{
    				ois.close();
    			}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
    	}
    	// Reached on every failure path, so callers must treat null as "nothing to paste".
    	return null;
    }
    
    /**
     * With a copy uri, inserts the cloned styled document at the caret, replacing any selection,
     * inside one undo update. Without one, it falls back to the inherited plain-text paste of the
     * clipboard text.
     */
    private void pasteText(final ClipboardManager clipboard, final Uri copiedItemUri)
    {
    	if(copiedItemUri != null)
    	{
        	final DefaultStyledDocument doc = this.getClonedDocument(copiedItemUri);
        	if(doc == null)
        	{
        		return;
        	}
    		final ShowEditorActivity activity = getActivity();
    		final ShowUndoSupport undoSupport = activity.getUndoSupport();
            undoSupport.beginUpdate();
            final Range selRange = this.getRootView().getSelection().current();
            // The start offset is taken before the selection is deleted, so the insertion goes
            // where the selection began.
            int startOffset = selRange.getStartOffset();

            if(selRange!=null && selRange.isSelection()) {
                removeText(selRange.getStartOffset(), selRange.getEndOffset());
            }

            //remove predicted spans for composing word
            TFInputConnection.removeComposingSpans(this.getRootView().getText());
            DefaultStyledDocument shapeDocument = getRootView().getDocument();
            CharSequence text = null;
            try
            {
            	// The plain text is used only for its length, to place the caret after the paste.
            	text = doc.getText(0, doc.getLength());
            }
            catch (BadLocationException e)
            {
            	e.printStackTrace();
            }
            ShowTextUtils.pasteText(shapeDocument, doc, startOffset);

            undoSupport.endUpdate();
            // Example: a paste of 12 characters at offset 5 leaves a collapsed caret at 17, biased
            // forward.
            final Range newRange = new Range(startOffset+text.length(), Position.Bias.Forward, startOffset+text.length(), Position.Bias.Forward);
            this.getRootView().getSelection().addRange(newRange, true);
    	}
    	else
    	{
    		this.pasteText(clipboard.getText());
    	}
    }

    /**
     * Inserts a new text box holding the copied text into the active slide.
     */
    private void pasteTextBox(final ClipboardManager clipboard, final Uri copiedItemUri) {

        ShowEditorActivity tfShowAppEditor = getActivity();
        if (tfShowAppEditor == null) return;

        // Positions are computed against the paper size of the active slide's document.
        Slide activeSlide = tfShowAppEditor.getCore().getActiveSlide();        
        Dimension docPageSize = activeSlide.getDocument().getPageSet().getPaperSize();
        final ShowUndoSupport undoSupport = getActivity().getUndoSupport();
        // Opens a drawing edit that is closed and posted at the end of the method.
        undoSupport.drawingUndoManager.beginEdit();
        IShape shape =  InsertionUtils.insertTextBox(activeSlide, true, true);
        if (shape != null) {
    		shape.setContainer(activeSlide);
    		DrawingUtil.giveNewID(activeSlide, shape);

            ShowClientTextbox clientTextbox = (ShowClientTextbox)shape.getClientTextbox();
            if(copiedItemUri != null)
            {
            	final DefaultStyledDocument clonedDoc = this.getClonedDocument(copiedItemUri);
            	if(clonedDoc == null)
            	{
            		return;
            	}
            	clientTextbox.setDefaultStyledDocument(clonedDoc);
            }
            else
            {
                // Plain clipboard text is inserted at offset 0 of the new box's document with an
                // empty attribute set.
                DefaultStyledDocument shapeDocument = TextDocumentUtilities.getTextDoc(shape);
                CharSequence text = clipboard.getText();
            	SimpleAttributeSet attrs = new SimpleAttributeSet();
            	try
            	{
            		shapeDocument.insertString(0, text.subSequence(0, text.length()).toString(), attrs);
            	}
            	catch (BadLocationException e)
            	{
        			e.printStackTrace();
        		}
            	clientTextbox.setDefaultStyledDocument(shapeDocument);
            }
            // Each retry moves the box 360 units right and down.
            int graphicsOffset = 360;
            int mod = graphicsOffset;

            // The content size and the target area are both half the page wide and a tenth high,
            // so both scales are 1, the else branch runs with no padding, and the box is centred.
            // Example: a 7200 by 5400 page gives x 1800, y 2430, width 3600, height 540.
            float contentWidth = docPageSize.width * 0.5f;
            float contentHeight = docPageSize.height * 0.1f;
            float absLeft = docPageSize.width * 0.25f;
            float absTop = docPageSize.height * 0.45f;
            float absWidth = docPageSize.width * 0.5f;
            float absHeight = docPageSize.height * 0.1f;

            float scaleX = absWidth / contentWidth;
            float scaleY = absHeight / contentHeight;

            float scale;
            float paddingLeft = 0;
            float paddingTop = 0;

            if (scaleX < scaleY) {
            	scale = scaleX;
            	paddingTop = (absHeight - contentHeight * scale) * 0.5f;
            } else {
            	scale = scaleY;
            	paddingLeft = (absWidth - contentWidth * scale) * 0.5f;
            }

            float[] result = {scale, paddingLeft, paddingTop};
            Rectangle rect = new Rectangle();
            rect.x = Math.round(absLeft + result[1]);
            rect.y = Math.round(absTop + result[2]);
            rect.width = Math.round(contentWidth * result[0]);
            rect.height = Math.round(contentHeight * result[0]);
            RectangularBounds bounds = new RectangularBounds();
            bounds.setBounds(rect);
            // shift the new box until no existing shape has the same bounds
            int sameBoundsNum = 0;
            // The loop always ends, because existSameBounds returns false once the shift is
            // clamped on both axes.
            while (existSameBounds(bounds, activeSlide.getShapeList(), sameBoundsNum * mod, docPageSize)) {
                sameBoundsNum++;
            }

            RectangularBounds movedBounds = createMovedBounds(bounds, sameBoundsNum * mod, docPageSize);
            shape.setBounds(movedBounds);
            DefaultStyledDocument doc = clientTextbox.getDoc();
            // Registers the editor's text undo listener on the new box's document and links the
            // document to its shape.
            doc.addUndoableEditListener(tfShowAppEditor.getUndoSupport().textUndoListener);
            doc.setShapeObject(shape);
        }
        
        // The document controller is told about the slide change even when no text box could be
        // created.
        getActivity().getCore().getDocumentController().shapeChanged(activeSlide);

        if (undoSupport != null) {
        	undoSupport.drawingUndoManager.endEdit();
        	undoSupport.drawingUndoManager.postEdit();
        }
    }

    @Override
    protected final void doIt(final TFAction.Extras extras)
    {
    	final ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(
                Context.CLIPBOARD_SERVICE);
    	final EditorRootView textArea = this.getRootView();

        //check clipboard data and paste copied item.
        if(clipboard.hasPrimaryClip())
        {
        	final ContentResolver cr = getActivity().getContentResolver();
        	ClipData clipData = clipboard.getPrimaryClip();
        	// Only the first clip item is examined.
        	ClipData.Item item = clipData.getItemAt(0);
        	Uri copiedItemUri = item.getUri();
        	if(copiedItemUri != null)
        	{
        		// Both the provider's owner and the uri's type must match before the cursor is
        		// read; other uris fall back to plain text if there is any.
        		if(isLocalCopyUri(copiedItemUri)
        				&& "vnd.seltatec.cursor.item/vnd.tf.thinkdroid.copy".equals(cr.getType(copiedItemUri)))
        		{
        			Cursor cursor = cr.query(copiedItemUri, 
                            CopyProvider.READ_COPY_PROJECTION, null, null, null);

        			try
        			{
						// If the cursor returned is valid, paste the copied item
						// according to its mime type: shapes, text or a slide.
						if ((cursor != null) && cursor.moveToFirst())
						{
							String mimeType = cursor.getString(cursor
									.getColumnIndex("mime_type"));
							// Shapes, text and slides are all read as SerializedData from the same
							// uri; the cursor only supplies the type.
							if("shape".equals(mimeType))
							{
					    		ObjectInputStream ois = null;
								InputStream in = null;
								CopyAction.SerializedData clipboardData = null;
						    	try
						    	{
						        	in = getActivity().getContentResolver().openInputStream(copiedItemUri);
						        	ois = new ObjectInputStream(in);
						        	clipboardData = (CopyAction.SerializedData) ois.readObject();
						    	}
						    	catch (Exception e)
						    	{
						    		e.printStackTrace();
						    	}
						    	finally
						    	{
						    		try
									{
						    			if(ois != null)
						    			{
						    				ois.close();
						    			}
						    			if(in != null)
						    			{
						    				in.close();
						    			}
									}
									catch (IOException e)
									{
										e.printStackTrace();
									}
						    	}
					        	// Only an IShapeList payload is pasted as shapes; any other
					        	// payload is ignored.
					        	if(clipboardData != null && CopyAction.SerializedData.getData() instanceof IShapeList)
					        	{
					        		final ArrayList<Long> shapeIds = new ArrayList<Long>();
					        		final IShapeList shapeList = ((IShapeList) CopyAction.SerializedData.getData());
					                ShowDoc showDoc = this.getActivity().getCore().getDocumentController().getAsyncShowDoc().doc;
					        		final Dimension paperSize = showDoc.getPageSet().getPaperSize();
					        		final Slide slide = getActivity().getActiveSlide();
							        
						            // The whole group of pasted shapes is wrapped in one drawing
						            // edit, closed after the loop.
						            getActivity().getUndoSupport().drawingUndoManager.beginEdit();
					        		for (int i=0;i < shapeList.size();i++) {
					                    IShape shape = shapeList.get(i);
					                    IShape insertingShape = ShowUtil.generateCopiedShape(shape, slide, getActivity().getUndoSupport().drawingUndoManager, false);

					                    if(insertingShape!=null) {

					                		// Each copy gets the slide as its container and a new
					                		// id on that slide before it is placed.
					                		insertingShape.setContainer(slide);
					                		DrawingUtil.giveNewID(slide, insertingShape);

					                        boolean existSameBounds = false;
					                        int sameBoundsNum = 0;
					                        int mod = 360;
					                        boolean alreadyAdjusted = false;
					                        // The shape list is fetched again on each pass, and
					                        // each shape is added to the slide once placed, so
					                        // later shapes in the same paste are also moved clear
					                        // of earlier ones.
					                        do {
						    			        IShapeList tempShapeList = slide.getShapeList();
						    			        existSameBounds = existSameBounds((RectangularBounds)insertingShape.getBounds(), tempShapeList,
						    			        		sameBoundsNum * mod, paperSize);
						                        if (existSameBounds) {
						                        	sameBoundsNum++;
						                        } else {
						                        	alreadyAdjusted = true;
						                        	insertingShape.setBounds(createMovedBounds((RectangularBounds)insertingShape.getBounds(),
						                            		sameBoundsNum * mod, paperSize));
						                        }
					    			        } while (!alreadyAdjusted);
					                        IClientTextbox doc = insertingShape.getClientTextbox();
					                        // Shapes without a text box get no text undo listener.
					                        if (doc != null) {
					                        	((ShowClientTextbox) doc).getDoc().addUndoableEditListener(getActivity().getUndoSupport().textUndoListener);
					                        }
					                	    slide.addObject(insertingShape);
					                	    // The ids of the inserted shapes are collected so they
					                	    // can be made the active shapes once all are pasted.
					                	    shapeIds.add(Long.valueOf(insertingShape.getShapeID()));
					                    }
					                }
						            if(shapeIds.size() > 0) {
						            	getActivity().getCore().setActiveShapeIds(shapeIds);
						            }
						            getActivity().getUndoSupport().drawingUndoManager.endEdit();
						            getActivity().getUndoSupport().drawingUndoManager.postEdit();
					        						        		
					                Slide activeSlide = getActivity().getActiveSlide();
					                getActivity().getCore().getDocumentController().shapeChanged(activeSlide);
					        	}
							}
							else if("text".equals(mimeType))
							{
								// A non-null text root view means text is being edited, so the
								// text goes into it; otherwise a new text box is created.
								if(textArea != null)
								{
									this.pasteText(clipboard, copiedItemUri);
								}
								else
								{
									this.pasteTextBox(clipboard, copiedItemUri);
								}
				        	}
							else if("slide".equals(mimeType))
							{
					    		ObjectInputStream ois = null;
								InputStream in = null;
								CopyAction.SerializedData clipboardData = null;
						    	try
						    	{
						        	in = getActivity().getContentResolver().openInputStream(copiedItemUri);
						        	ois = new ObjectInputStream(in);
						        	clipboardData = (CopyAction.SerializedData) ois.readObject();
						    	}
						    	catch (Exception e)
						    	{
						    		e.printStackTrace();
						    	}
						    	finally
						    	{
						    		try
									{
						    			if(ois != null)
						    			{
						    				ois.close();
						    			}
						    			if(in != null)
						    			{
						    				in.close();
						    			}
									}
									catch (IOException e)
									{
										e.printStackTrace();
									}
						    	}
					        	if(clipboardData != null && CopyAction.SerializedData.getData() instanceof Slide)
					        	{
					        		final ShowEditorActivity activity = this.getActivity();
					        		final Show core = activity.getCore();
					        		final ShowDoc doc = core.getDocumentController().getAsyncShowDoc().doc;

					    			// The slide is inserted right after the active one.
					    			int targetIndex = core.activeSlideIndex + 1;

					        		Slide slide = (Slide) CopyAction.SerializedData.getData();
					                // A slide not yet loaded is loaded before it is cloned, so the
					                // clone gets its content.
					                if(slide.empty) {
					                	slide.load();
					                }
					                
					                activity.getUndoSupport().beginUpdate();
					                Slide copiedSlide = slide.getClone();
					                // The slide id is reset to 0 before updateIDs runs on the
					                // clone. The source index is kept, and the slide is flagged as
					                // modified.
					                copiedSlide.setSlideId(0);
					                copiedSlide.updateIDs();
					                copiedSlide.sourceIndex = slide.sourceIndex;
					                copiedSlide.modified = true;
					                
					                activity.getUndoSupport().addTextUndoableListener(copiedSlide);
					                doc.insertSlide(copiedSlide, targetIndex);

					                // The insertion edit is posted inside the same undo update as
					                // the slide insertion.
					                InsertSlideEdit edit = new InsertSlideEdit(activity, copiedSlide, targetIndex);
					                activity.getUndoSupport().postEdit(edit);
					                activity.getUndoSupport().endUpdate();
					            	if (targetIndex >= 0) {
					                    Slide insertedSlide = core.getDocumentController().getAsyncShowDoc().getSlide(targetIndex);
					                    activity.getCore().getDocumentController().fireDocumentChangeEvent(this, 1,
					                    		targetIndex, insertedSlide);
					                	// The view moves to the new slide only if it is not
					                	// already active.
					                	if (targetIndex != core.activeSlideIndex) {
					                		core.gotoSlide(targetIndex);
					                	}
					                }
							    }
        	        	    }
        			    }
        			}
        			catch(Exception e)
        			{
                        // Any failure while reading the cursor or pasting is printed and
                        // swallowed; the cursor is still closed in the finally block.
                        e.printStackTrace();
        			}
        			finally
        			{
        			    if (cursor != null)
        			    {
        			        cursor.close();
        			    }
        			}
        		}
        		else if(clipboard.hasText())
        		{
					// Fallback when the clip has a uri that is not a local copy item: plain text,
					// if present, goes to the text being edited or into a new text box.
					if(textArea != null)
					{
						this.pasteText(clipboard, null);
					}
					else
					{
						this.pasteTextBox(clipboard, null);
					}
        		}
        	}
        	else if(clipboard.hasText())
    		{
				// Same fallback when the first clip item has no uri.
				if(textArea != null)
				{
					this.pasteText(clipboard, null);
				}
				else
				{
					this.pasteTextBox(clipboard, null);
				}
    		}
        }
        else if(clipboard.hasText())
        {
			// Same fallback when there is no primary clip but hasText still reports text.
			if(textArea != null)
			{
				this.pasteText(clipboard, null);
			}
			else
			{
				this.pasteTextBox(clipboard, null);
			}
        }
    }
}
