/*
 * Creates a new slide, inserts it into the open show, reports the insertion and moves to the
 * slide. perform reads an optional target index and layout type from the extras and picks a layout
 * from them or from the active slide. It builds the slide with SlideFactory and inserts it inside
 * one undo update that posts an InsertSlideEdit. The change event and the slide jump follow only
 * when the index was valid.
 */
package com.tf.thinkdroid.show.action;

import android.util.Log;

import com.tf.show.doc.Layout;
import com.tf.show.doc.Master;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.SlideLayoutType;
import com.tf.show.filter.DefaultDocumentCreator;
import com.tf.show.util.PartialLoader;
import com.tf.show.util.ShowDocUtil;
import com.tf.show.util.SlideFactory;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.Show;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.doc.AsyncShowDoc;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;
import com.tf.thinkdroid.show.undo.edit.InsertSlideEdit;

public final class InsertSlideAction extends ShowAction {
    
    public InsertSlideAction(ShowEditorActivity actionHandler, int id) {
        super(actionHandler, R.id.show_action_insert_slide);
    }

    /**
     * Returns the "index" extra only when it is an Integer; anything else, or missing extras,
     * gives -1.
     */
    private static int extractIndexFromExtra(TFAction.Extras extras) {
        if (extras != null) {
            Object index = extras.get("index");
            if (index instanceof Integer) {
                return (Integer) index;
            }
        }
        return -1;
    }

    /**
     * Returns the "layout" extra only when it is a SlideLayoutType, otherwise null, which makes
     * perform reuse the active slide's layout.
     */
    private static SlideLayoutType extractSlideLayoutTypeFromExtra(TFAction.Extras extras) {
        if (extras != null) {
            Object layoutType = extras.get("layout");
            if (layoutType instanceof SlideLayoutType) {
                return (SlideLayoutType) layoutType;
            }
        }
        return null;
    }

    /**
     * Create and insert a slide.
     */
    @Override
    protected final boolean perform(final TFAction.Extras predefinedExtras) {
        // PartialLoader.loadLayout runs before any layout is read from the document below.
        PartialLoader.loadLayout();
        final int insertIndex = extractIndexFromExtra(predefinedExtras);
        final SlideLayoutType layoutType = extractSlideLayoutTypeFromExtra(predefinedExtras);
        ShowDoc showDoc = null;
        int totalSlideCount = 0;
        int activeSlideIndex = 0;
        Layout layout = null;
        int index = -1;
        
        ShowEditorActivity activity = (ShowEditorActivity) getActivity();
        Show show = activity.getCore();
        AsyncShowDoc asyncShowDoc = show.getDocumentController().getAsyncShowDoc();

        showDoc = asyncShowDoc.doc;
        totalSlideCount = asyncShowDoc.getTotalSlideCount();
        activeSlideIndex = show.activeSlideIndex;
        // An index outside 0 to the slide count falls back to the slot after the active slide.
        // Example: with 5 slides and active index 2, a request for 9 gives 3, while a request for
        // 5 is kept and appends at the end.
        if (insertIndex < 0 || insertIndex > totalSlideCount)
            index = activeSlideIndex + 1;
        else
            index = insertIndex;

        // The fallback can itself be out of range, so it is checked again. On failure index
        // becomes -1, nothing is inserted, and the event and navigation steps are skipped.
        if (index < 0 || index > totalSlideCount) {
            Log.d("SeltaTec Show", "Failed to insert slide: Invalid index: " + index);
            index = -1;
        } else {
            ShowUndoSupport undoSupport = activity.getUndoSupport();
            undoSupport.beginUpdate();
            
            // With a requested type, the master comes from the active slide, or from the default
            // master when there is none. An empty default master first gets a TITLE layout
            // inserted at position 0. The first matching layout of the master wins, otherwise the
            // master's default layout is used.
            if (layoutType != null) {
                Master master = null;
                Slide activeSlide = showDoc.getSlide(activeSlideIndex); 
                if (activeSlide != null)
                    master = ShowDocUtil.getMaster(showDoc, activeSlide);
                else {
                    master = showDoc.getDefaultMaster();
                    if (showDoc.getLayoutIdList(master).size() == 0) {
                        Layout defaultLayout = DefaultDocumentCreator.createLayout(SlideLayoutType.TITLE, master);
                        showDoc.insertSlide(defaultLayout, 0);
                    }
                }
                layout = null;
                for (Integer layoutId : showDoc.getLayoutIdList(master)) {
                    Layout tempLayout = showDoc.findLayout(layoutId);
                    if (layoutType.equals(tempLayout.layoutType)) {
                        layout = tempLayout;
                        break;
                    } 
                }
                if (layout == null)
                    layout = showDoc.getDefaultLayout(master);                
            } else {
                // Without a requested type, the new slide copies the active slide's layout, but a
                // title layout is swapped for the document's default layout. With no active slide,
                // the default master's title layout is used.
                Slide activeSlide = show.getActiveSlide();
                if (activeSlide == null)
                    layout = showDoc.getTitleLayout(showDoc.getDefaultMaster());
                else {
                    layout = showDoc.getLayout(activeSlide);
                    if (layout == showDoc.getTitleLayout(showDoc.getMaster(layout))) {
                        layout = showDoc.getDefaultLayout();
                    }
                }
            }

            Slide slide = SlideFactory.createSlide(showDoc, layout);
            // register listener to work undo.
            activity.getUndoSupport().addTextUndoableListener(slide);
            showDoc.insertSlide(slide, index);
            
            undoSupport.postEdit(new InsertSlideEdit(activity, slide, index));
            undoSupport.endUpdate();
        }

        // After a successful insert, focus is cleared and event 1 is fired with the slide read
        // back at that index. The view then jumps to the slide unless it is already active.
        // perform always returns false.
        if (index >= 0) {
            activity = (ShowEditorActivity) getActivity();
            activity.clearFocusView();
            show = activity.getCore();
            Slide slide = show.getDocumentController().getAsyncShowDoc().getSlide(index);
            // 1: slide inserted
            activity.getCore().getDocumentController().fireDocumentChangeEvent(this, 1, index, slide);
            int currentIndex = show.activeSlideIndex;
            if (index != currentIndex) {
                show.gotoSlide(index);
            }
        }
        return false;
    }
}
