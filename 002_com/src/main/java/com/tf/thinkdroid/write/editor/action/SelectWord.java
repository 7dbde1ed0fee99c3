/*
 * Selects the word around the current selection, then posts work that shows the context menu at
 * that word on screen. The menu's position is the root view's screen location plus the word's
 * model-to-view rectangle. The rectangle's y is replaced by the line's absolute y in pixels, with
 * header and footer stories offset by their page.
 */
package com.tf.thinkdroid.write.editor.action;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.write.editor.AndroidEditorRootView;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.tf.thinkdroid.write.viewer.AbstractView;
import com.tf.thinkdroid.write.viewer.LineView;
import com.tf.thinkdroid.write.viewer.PageView;
import com.tf.thinkdroid.write.widget.WriteContextMenuHandler;
import com.tf.write.model.Range;
import com.tf.write.model.XML;
import com.tf.write.util.Converter;

import java.awt.Rectangle;

/**
 * Selects the word under the caret.
 */
public final class SelectWord extends WriteEditModeAction {
    public SelectWord(WriteEditorActivity writeEditorActivity, int id) {
        super(writeEditorActivity, R.id.write_action_select_word);
    }

    @Override
    protected final void doIt(TFAction.Extras extras) {
        final WriteEditorActivity activity = getActivity();
        final Range range = activity.getDocument().getWordRange(getActivity().getDocument().getSelection().current());
        // A null word range leaves the selection unchanged and shows no menu.
        if (range != null) {
            activity.getDocument().getSelection().addRange(range, true);
            activity.getHandler().post(new Runnable() {
                @Override
                public final void run() {
                    WriteContextMenuHandler menuHandler = activity.getContextMenuHandler();
                    AndroidEditorRootView rootView = activity.getRootView();
                    int absoluteX[] = new int[2];
                    // Filled with the root view's screen x and y, which are added to the rectangle
                    // below to give screen coordinates.
                    rootView.getLocationOnScreen(absoluteX);
                    Rectangle rectangle = rootView.modelToView(range.getStory(), range.getMark(), range.getMarkBias());
                    XML.Tag tag = rootView.getDocument().getStory(range.getStory()).getContentRootElement().getTag();
                    // No rectangle for the mark means no menu.
                    if (rectangle != null) {
                        LineView view = rootView.getLineView(range.getStory(), range.getMark(), range.getMarkBias());
                        if (view != null) {
                            // Absolute y is in twips and is zoomed before conversion; for example,
                            // y 1440 at zoom 2 converts 2880 twips.
                            float posY = Converter.twip2pixel(view.getAbsoluteY() * view.mRootView.getZoomFactor());
                            // A header line with y 1440, page header y 720 and zoom 1 converts
                            // 1440 and 720 twips and sums the pixels.
                            if (tag == XML.Tag.w_hdr || tag == XML.Tag.w_ftr) {
                                float pos = 0.0F;
                                // header and footer lines are offset by the owning page's header/footer position
                                AbstractView parent = view.getParent();
                                // Climbs to the nearest PageView; if there is none, no offset is
                                // added.
                                while (parent != null && !(parent instanceof PageView)) {
                                    parent = parent.getParent();
                                }

                                if (parent != null) {
                                    pos += tag == XML.Tag.w_hdr ? ((PageView) parent).getHeaderY() * view.mRootView.getZoomFactor() : ((PageView) parent).getFooterY() * view.mRootView.getZoomFactor();
                                }
                                posY += Converter.twip2pixel(pos);
                            }
                            // Only y is replaced; x stays as given by modelToView.
                            rectangle.setLocation((int) rectangle.getX(), (int) posY);
                        }
                        int i = absoluteX[0] + (int) rectangle.getX();
                        int j = absoluteX[1] + (int) rectangle.getY();
                        if (menuHandler != null) {
                            // The first argument is 2 when the clipboard has contents, else 1.
                            menuHandler.showContextMenu(activity.hasClipboardContents(true)?2:1, rootView, 2, i, j);
                        }
                    }
                }
            });
        }
    }
}
