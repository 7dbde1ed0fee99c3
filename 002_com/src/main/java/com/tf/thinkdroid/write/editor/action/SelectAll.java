/*
 * Selects the whole of the current story, or of the main story when nothing is selected, then
 * posts work that shows the context menu for the new selection.
 */
package com.tf.thinkdroid.write.editor.action;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.write.editor.AndroidEditorRootView;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.tf.thinkdroid.write.viewer.LineView;
import com.tf.thinkdroid.write.widget.WriteContextMenuHandler;
import com.tf.write.model.Position;
import com.tf.write.model.Range;

/**
 * Selects whole text in the document.
 */
public final class SelectAll extends WriteEditModeAction {
    public SelectAll(WriteEditorActivity writeEditorActivity, int id) {
        super(writeEditorActivity, R.id.write_action_select_all);
    }

    @Override
    protected final void doIt(TFAction.Extras extras) {
        final WriteEditorActivity activity = getActivity();
        final Range range = activity.getDocument().getSelection().current();
        // Using the selection's story keeps select-all within the story that holds the caret.
        int story = range == null ? activity.getDocument().getMainStory() : range.getStory();
        final LineView lineView = activity.getRootView().getDocumentView().getLineView(story, 0, Position.Bias.Forward);
        // The start comes from the first view of the line at offset 0, with forward bias; the end
        // is the story length.
        int startOffset = lineView.getView(0).getStartOffset();
        int endOffset = activity.getDocument().getStory(story).getLength();
        
        
        final Range allRange = new Range(story, startOffset, true, endOffset, false);
        // The select-all flag is set before the range is added.
        activity.setSelectAll(true);
        activity.getDocument().getSelection().addRange(allRange, true);

        // Posted so the menu appears after the selection change is handled. Flags depend on
        // whether the hyperlink menu applies and whether the clipboard has contents; for example,
        // clipboard contents without a hyperlink menu give 1298.
        activity.getHandler().post(new Runnable() {
            @Override
            public final void run() {
                WriteContextMenuHandler menuHandler = activity.getContextMenuHandler();
                AndroidEditorRootView rootView = activity.getRootView();
                if (menuHandler != null) {
                	boolean showHyperlinkMenu = HyperlinkAction.isShowHyperlinkMenu(activity);
	                int noClipboardFlags = showHyperlinkMenu ? 100 : 598;
	                int menuFlags = activity.hasClipboardContents(true)
	                		? (showHyperlinkMenu ? 296 : 1298)
	                		: noClipboardFlags;
                
                    menuHandler.showContextMenuOldPosition(menuFlags, rootView, 0, 0);
                }
            }
        });
    }
}
