/*
 * Sets the column layout of the section under the current selection to one of five presets: one,
 * two or three equal columns, or two unequal columns weighted left or right. doIt reads the
 * section's pooled properties, copies them, builds a Cols from the paper's content width and
 * applies it over the selected range. isEnabled limits the action to selections in the main story.
 * onPrepareActionState reads the section's current Cols back, classifies it into one of the five
 * presets and marks the matching action instance as selected.
 */
package com.tf.thinkdroid.write.editor.action;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Range;
import com.tf.write.model.Story;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.struct.Col;
import com.tf.write.model.struct.Cols;
import com.tf.write.model.struct.Paper;
import com.tf.write.model.util.ModelUtils;

public final class ColumnFormat extends WriteEditModeAction {

    /**
     * Copy of mActionID taken at construction. onPrepareActionState compares against this copy,
     * while doIt reads mActionID directly.
     */
    private int actionID;

    public ColumnFormat(WriteEditorActivity a, int actionID) {
        super(a, actionID);
        this.actionID = mActionID;
    }

    @Override
    protected final void doIt(TFAction.Extras extras) {
        WriteEditorActivity activity = getActivity();
        AndroidDocument document = activity.getDocument();
        PropertiesPool pool = document.getPropertiesPool();
        Range selection = document.getSelection().current();
        int startOffset = selection.getStartOffset();
        Story story = document.getStory(selection.getStory());
        SectionProperties sp = null;

        // With no pooled entry, a new SectionProperties is used. Otherwise it is cloned so the
        // pooled instance stays unchanged and the new values are applied through
        // setSectionAttributes.
        SectionProperties pp = pool.getSectionProperties(story.getSectionElement(startOffset).getAttributes());
        if (pp == null) {
            sp = new SectionProperties();
        } else {
            sp = (SectionProperties) pp.clone();
        }

        Paper paper = ModelUtils.getPaper(sp);
        // Usable width between the left and right margins. The unequal layouts subtract one 720
        // gap from this value before splitting it.
        int contentWidth = paper.getWidth() - paper.getMarginLeft() - paper.getMarginRight();

        int[] widths = null;
        int count = 1;
        boolean equalWidth = false;
        // Any other action id leaves count at 1, equalWidth false and widths null.
        if (mActionID == R.id.write_action_column_single) {
            equalWidth = true;
            count = 1;
        } else if (mActionID == R.id.write_action_column_twin) {
            equalWidth = true;
            count = 2;
        } else if (mActionID == R.id.write_action_column_triple) {
            equalWidth = true;
            count = 3;
        } else if (mActionID == R.id.write_action_column_bias_left) {
            // Bias left gives the narrow column first. For example, a contentWidth of 9360 minus
            // 720 is 8640, which splits into 2880 and 5760.
            contentWidth -= 720;
            widths = new int[2];
            widths[0] = contentWidth / 3;
            widths[1] = contentWidth - widths[0];
            count = 2;
        } else if (mActionID == R.id.write_action_column_bias_right) {
            contentWidth -= 720;
            widths = new int[2];
            // Mirror of bias left, with the wide column first: 8640 gives 5760 then 2880. In both
            // layouts the integer-division remainder goes to the wide column, so the two widths
            // always sum to the reduced contentWidth.
            widths[0] = contentWidth - contentWidth / 3;
            widths[1] = contentWidth / 3;
            count = 2;
        }

        Cols cols = null;
        if (equalWidth) {
            cols = new Cols();
            cols.setEqualWidth(true);
            // Equal columns carry only a count and a single spacing of 720; no per-column widths
            // are added.
            cols.setSpace(720);
            cols.setNum(count);
        } else {
            cols = new Cols();
            cols.setEqualWidth(false);
            cols.setNum(count);
            for (int i = 0; i < widths.length; i++) {
                // Each unequal column is added with its own width and a spacing of 720.
                cols.addCol(new Col(widths[i], 720));
            }
        }

        sp.setCols(cols);
        // Applies the properties over the whole selection from start to end offset, not only at
        // the start offset used to read them.
        document.setSectionAttributes(new Range(story.id, startOffset, true, selection.getEndOffset(), true), sp, true);
        activity.getRootView().updateActionbar();
    }

    @Override
    public final boolean isEnabled() {
        boolean enabled = super.isEnabled();
        if (enabled) {
            AndroidDocument document = getActivity().getDocument();
            Range selection = document.getSelection().current();
            // Columns are offered only when the selection lies in the main story. With no
            // selection, or in any other story, the action is disabled.
            if (selection != null && document.getMainStory() == selection.getStory()) {
                enabled = true;
            } else {
                enabled = false;
            }
        }
        return enabled;
    }

    @Override
    public final void onPrepareActionState() {
        // isEnabled guarantees a non-null selection in the main story before it is read below.
        if (this.isEnabled()) {
            AndroidDocument document = getActivity().getDocument();
            PropertiesPool ps = document.getPropertiesPool();
            
            Range selection = document.getSelection().current();
            int startOffset = selection.getStartOffset();
            Story story = document.getStory(selection.getStory());
            
            SectionProperties sp = null;
            Story.Element se = story.getSectionElement(startOffset);
            // With no section element, no pooled properties or no Cols, the selected state is left
            // untouched.
            if (se != null) sp = ps.getSectionProperties(se.getAttributes());
             
            if (sp != null) {
                Cols cols = sp.getCols();
                if (cols != null) {
                    // 1: single, 2: twin, 3: triple, 4: bias left, 5: bias right
                    int state = -1; // unknown
                    
                    int num = cols.getNumInt();
                    Boolean equalWidth = null;
                    if (cols.hasEqualWidth()) equalWidth = cols.getEqualWidthBoolean();
                    int widths[] = cols.getColumnWidths();
                    
                    switch (num) {
                    case 1:
                        state = 1;
                        break;
                    case 2:
                        // A missing equal-width flag counts as equal, so two columns without the
                        // flag show as twin.
                        if (equalWidth != null ? equalWidth.booleanValue() : true) {
                            state = 2;
                        } else {
                            Paper paper = ModelUtils.getPaper(sp);
                            int contentWidth = paper.getWidth() - paper.getMarginLeft() - paper.getMarginRight();
                            contentWidth -= 720;
                            // Rebuilds the bias-left first width from the current paper. With 8640
                            // after the gap, hi is 2880; a first column of exactly 2880 means bias
                            // left. Every other unequal two-column layout, including custom
                            // widths, is reported as bias right.
                            int hi = contentWidth / 3;
                            
                            if (widths[0] == hi) {
                                state = 4;
                            } else {
                                state = 5;
                            }
                        }
                        break;
                    case 3:
                        state = 3;
                        break;
                    }
                    
                    // Each column action instance selects itself only when the detected state
                    // matches its own id. State -1, for counts other than 1, 2 or 3, deselects
                    // every instance.
                    if (actionID == R.id.write_action_column_single && state == 1) {
                        setSelected(true);
                    } else if (actionID == R.id.write_action_column_twin && state == 2) {
                        setSelected(true);
                    } else if (actionID == R.id.write_action_column_triple && state == 3) {
                        setSelected(true);
                    } else if (actionID == R.id.write_action_column_bias_left && state == 4) {
                        setSelected(true);
                    } else if (actionID == R.id.write_action_column_bias_right && state == 5) {
                        setSelected(true);
                    } else
                        setSelected(false);
                }
            }
        }
    }
}
