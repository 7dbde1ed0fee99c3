package com.tf.thinkdroid.show;
import android.content.res.Resources;
import android.os.Build;

import com.tf.chart.doc.util.CalcChartUtils;
import com.tf.cvcalc.doc.CVCalcChartDoc;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.doc.IHostObj;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.thinkdroid.calcchart.ISelectedShapeContainer;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.widget.OnPrepareOptionsMenuListener;
import com.tf.thinkdroid.show.action.ShowTextViewerUtils;
import com.tf.thinkdroid.show.event.DocumentChangeListener;
import com.tf.thinkdroid.show.spopup.view.ColorChooserPopup;
import com.tf.thinkdroid.show.spopup.view.TableEditorPopup;
import com.tf.thinkdroid.show.table.ShowTableUtils;

/**
 * This activity class is for Show Editor.
 *
 */
public class ShowEditorActivity extends ShowActivity implements ISelectedShapeContainer, OnPrepareOptionsMenuListener, DocumentChangeListener {
	protected TableEditorPopup tableEditorPopup;

	/** {@inheritDoc} */
	@Override
	public final void createContextMenu(int contextType, boolean showEditHyperlink, boolean showDeleteHyperlink) {
		// API level 11 is where the platform ActionBar first appears. Cut, copy and paste are only
		// put in the shape menus from that level on.
		final boolean supportActionBar = Build.VERSION.SDK_INT >= 11;

		Resources res = getResources();
		// The handler is fetched again on every call and kept in the field for the rest of the
		// menu building.
		mContextMenuHandler = getContextMenuHandler();

		// The clipboard is read once per call, and every Paste item except the one for type 9
		// depends on this value.
		boolean showPaste = hasClipboardContents();

		// Each context type builds its own item list in display order; an unlisted type adds
		// nothing.
		switch (contextType) {
		case 1: {
			IShape selectedShapes = getActiveShapes().size()>0 ? getActiveShapes().get(0) : null;
			DefaultStyledDocument choosedDoc = ShowTextViewerUtils.getDocument(selectedShapes);
			// A missing document or one of length zero or less gets the Add Text label; any text
			// at all switches it to Edit Text.
			int labelId = choosedDoc == null || (choosedDoc != null && choosedDoc.getLength() <= 0) ? R.string.show_label_add_text : R.string.show_label_edit_text;

			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_edit_text, res.getString(labelId));

			if(supportActionBar) {
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_cut, res.getString(R.string.cut));
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_copy, res.getString(R.string.copy));
				if(showPaste) {
					mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_paste, res.getString(R.string.paste));
				}
			}

			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_duplicate_shape, res.getString(R.string.show_label_duplicate));
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_delete_shape, res.getString(R.string.delete));
			if(showEditHyperlink) {
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_edit_text_hyperlink, res.getString(R.string.hyperlink));
			}
			if(showDeleteHyperlink) {
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_edit_text_delete_hyperlink, res.getString(R.string.delete_hyperlink));
			}
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_share, res.getString(R.string.share));
			break;
			}
		case 2:
			if(supportActionBar) {
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_cut, res.getString(R.string.cut));
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_copy, res.getString(R.string.copy));
				if(showPaste) {
					mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_paste, res.getString(R.string.paste));
				}
			}

			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_duplicate_shape, res.getString(R.string.show_label_duplicate));
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_delete_shape, res.getString(R.string.delete));
			if(showEditHyperlink) {
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_edit_text_hyperlink, res.getString(R.string.hyperlink));
			}
			if(showDeleteHyperlink) {
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_edit_text_delete_hyperlink, res.getString(R.string.delete_hyperlink));
			}
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_share, res.getString(R.string.share));
			break;
		case 3:
			// One TableEditorPopup is created lazily and then shared by the menus for types 3, 4
			// and 15. It is kept in a field so that repeated menus do not build a new popup each
			// time.
			if (tableEditorPopup == null) {
				tableEditorPopup = new TableEditorPopup(this);
			}
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_delete_shape, res.getString(R.string.show_label_edit_table), tableEditorPopup);
			// Unlike the other shape menus, Duplicate is only added here when the action bar is
			// present.
			if(supportActionBar) {
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_cut, res.getString(R.string.cut));
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_copy, res.getString(R.string.copy));
				if(showPaste) {
					mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_paste, res.getString(R.string.paste));
				}
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_duplicate_shape, res.getString(R.string.show_label_duplicate));
			}
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_delete_shape, res.getString(R.string.delete));
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_share, res.getString(R.string.share));
			break;
		case 4: {
			if (tableEditorPopup == null) {
				tableEditorPopup = new TableEditorPopup(this);
			}
			IShape activeShape = null;
			if(getActiveShapes().size()>0) {
				activeShape = getActiveShapes().get(0);
			}
			DefaultStyledDocument choosedDoc = ShowTextViewerUtils.getDocument(activeShape);
			int labelId = choosedDoc == null || (choosedDoc != null && choosedDoc.getLength() <= 0) ? R.string.show_label_add_text : R.string.show_label_edit_text;

			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_edit_text, res.getString(labelId));
			// This entry has id -1 and carries the shared table popup instead of an action id.
			mContextMenuHandler.addContextMenuItem(contextType, -1, res.getString(R.string.show_label_edit_table), tableEditorPopup);
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_table_select_row, res.getString(R.string.show_label_table_select_row));
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_table_select_column, res.getString(R.string.show_label_table_select_column));
			// The cast accepts a null activeShape but throws ClassCastException for any other
			// non-table shape, so type 4 expects a ShowTableShape first in the selection. Select
			// All Cells is left out once every cell is already selected.
			if (!ShowTableUtils.isAllCellSelected((ShowTableShape)activeShape)) {
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_table_select_all_cells, res.getString(R.string.show_label_table_select_all_cells));
			}
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_table_select_table, res.getString(R.string.show_label_table_select_table));
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_table_split_cells, res.getString(R.string.show_label_table_split_cells));
			break;
			}
		case 5: {
			// Slides use their own cut and copy ids but share the generic paste id with shapes.
			if(supportActionBar) {
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_cut_slide, res.getString(R.string.cut));
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_copy_slide, res.getString(R.string.copy));
				if(showPaste) {
					mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_paste, res.getString(R.string.paste));
				}
			}
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_duplicate_slide, res.getString(R.string.show_label_duplicate));
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_delete_slide, res.getString(R.string.delete));

			// A new colour popup is built on every call, and useAutomatic has to be set before it
			// is handed to the menu.
			ColorChooserPopup formatSlidePopup = new ColorChooserPopup(this, R.id.show_action_format_slide_background);
			formatSlidePopup.useAutomatic = true;
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_format_slide_background, res.getString(R.string.show_label_background), formatSlidePopup);
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_slide_transition, res.getString(R.string.show_label_slide_transition));
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_share_slide, res.getString(R.string.share));
			break;
			}
		case 6:
			if(supportActionBar) {
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_cut, res.getString(R.string.cut));
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_copy, res.getString(R.string.copy));
				if(showPaste)  {
					mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_paste, res.getString(R.string.paste));
				}
			} else {
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_edit_text_cut, res.getString(R.string.cut));
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_edit_text_copy, res.getString(R.string.copy));
				if(showPaste) {
					mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_edit_text_paste, res.getString(R.string.paste));
				}
			}
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_edit_text_delete_backward, res.getString(R.string.delete));
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_edit_text_select_all, res.getString(R.string.select_all));
			IShapeList activeShapes = getActiveShapes();
			// The hyperlink item is hidden when the only active shape is a GroupShape, even if the
			// caller asked for it. Delete Hyperlink below has no such check.
			if((activeShapes.size() == 1 && activeShapes.get(0) instanceof GroupShape)==false && showEditHyperlink) {
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_edit_text_hyperlink, res.getString(R.string.hyperlink));
			}
			if(showDeleteHyperlink) {
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_edit_text_delete_hyperlink, res.getString(R.string.delete_hyperlink));
			}
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_edit_text_share, res.getString(R.string.share));
			break;
		// Same as type 6 except that Select All is not offered.
		case 7: {
			if(supportActionBar) {
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_cut, res.getString(R.string.cut));
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_copy, res.getString(R.string.copy));
				if(showPaste)  {
					mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_paste, res.getString(R.string.paste));
				}
			} else {
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_edit_text_cut, res.getString(R.string.cut));
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_edit_text_copy, res.getString(R.string.copy));
				if(showPaste) {
					mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_edit_text_paste, res.getString(R.string.paste));
				}
			}

			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_edit_text_delete_backward, res.getString(R.string.delete));
			// activeShapes is declared in case 6, and a declaration inside a switch is in scope
			// for every later case, so cases 7, 8 and 10 reuse it. A value is never carried
			// between cases, because only one case runs per call, so each case must assign it
			// before reading it.
			activeShapes = getActiveShapes();
			if((activeShapes.size() == 1 && activeShapes.get(0) instanceof GroupShape)==false && showEditHyperlink) {
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_edit_text_hyperlink, res.getString(R.string.hyperlink));
			}
			if(showDeleteHyperlink) {
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_edit_text_delete_hyperlink, res.getString(R.string.delete_hyperlink));
			}
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_edit_text_share, res.getString(R.string.share));
			break;
			}
		// Paste is offered on every API level here. Only its action id depends on whether the
		// action bar is present.
		case 8: {
			if(showPaste) {
				if(supportActionBar) {
					mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_paste, res.getString(R.string.paste));
				} else {
					mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_edit_text_paste, res.getString(R.string.paste));
				}
			}

			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_edit_text_select_word, res.getString(R.string.select));
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_edit_text_select_all, res.getString(R.string.select_all));

			activeShapes = getActiveShapes();
			// Select Cell is only meaningful when the text being edited lives in a table, which is
			// tested on the first active shape.
			if(activeShapes.size()>0 && activeShapes.get(0) instanceof ShowTableShape) {
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_table_select_cell, res.getString(R.string.show_label_table_select_cell));
			}
			break;
			}
		// Paste here is gated on an active slide rather than on clipboard contents, so it can be
		// shown when there is nothing to paste.
		case 9:
			if(getActiveSlide()!=null) {
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_paste, res.getString(R.string.paste));
			}
			break;
		case 10: {
			activeShapes = getActiveShapes();
			CVHostControlShape chartShape = null;
			if(activeShapes.size()>0 && activeShapes.get(0) instanceof CVHostControlShape) {
				chartShape = (CVHostControlShape)activeShapes.get(0);
			}
			// chartShape is dereferenced without a null check, so type 10 may only be requested
			// when the first active shape is a CVHostControlShape. Any other selection ends in a
			// NullPointerException here.
			IHostObj chartDocument = chartShape.getHostObj();

			// Chart-specific items appear only when the host object is a chart document. Cut,
			// copy, duplicate, delete and share are added for any host object.
			if(chartShape.getHostObj()!=null && chartDocument instanceof ChartDoc) {
				CVRegion range = CalcChartUtils.makeOneRegionHadOneRange((CVCalcChartDoc)chartDocument);
				// Edit Data is offered when the chart's data collapses to a single region, or when
				// the chart has no data range at all. Switch Row/Column needs that single region,
				// so it follows only the first condition.
				if(range!=null || ((CVCalcChartDoc)chartDocument).getDataRange()==null) {
					mContextMenuHandler.addContextMenuItem(contextType, R.id.act_chart_edit_data, res.getString(R.string.chart_edit_data));
				}

				 if (range != null) {
					 mContextMenuHandler.addContextMenuItem(contextType, R.id.act_chart_switch_row_column, res.getString(R.string.chart_switch_row_column));
				 }
			}

			if(supportActionBar) {
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_cut, res.getString(R.string.cut));
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_copy, res.getString(R.string.copy));
				if(showPaste) {
					mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_paste, res.getString(R.string.paste));
				}
			}

			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_duplicate_shape, res.getString(R.string.show_label_duplicate));
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_delete_shape, res.getString(R.string.delete));
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_share, res.getString(R.string.share));
			break;
			}
		case 11:
			if(supportActionBar) {
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_cut, res.getString(R.string.cut));
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_copy, res.getString(R.string.copy));
				if(showPaste) {
					mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_paste, res.getString(R.string.paste));
				}
			}
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_duplicate_shape, res.getString(R.string.show_label_duplicate));
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_delete_shape, res.getString(R.string.delete));
			break;
		case 12:
			if(supportActionBar) {
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_cut, res.getString(R.string.cut));
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_copy, res.getString(R.string.copy));
				if(showPaste) {
					mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_paste, res.getString(R.string.paste));
				}
			}

			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_duplicate_shape, res.getString(R.string.show_label_duplicate));
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_delete_shape, res.getString(R.string.delete));
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_group_shape, res.getString(R.string.group));
			break;
		case 13:
			if(supportActionBar) {
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_cut, res.getString(R.string.cut));
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_copy, res.getString(R.string.copy));
				if(showPaste) {
					mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_paste, res.getString(R.string.paste));
				}
			}

			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_duplicate_shape, res.getString(R.string.show_label_duplicate));
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_delete_shape, res.getString(R.string.delete));
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_ungroup_shape, res.getString(R.string.ungroup));
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_share, res.getString(R.string.share));
			break;
		// The direct-draw menu has only delete, delete-all and exit, with no clipboard items at
		// any API level.
		case 14:
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_delete_shape,                  res.getString(R.string.show_label_delete_drawnshape));
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_edit_directdraw_delete_all, res.getString(R.string.show_label_delete_drawnshape_all));
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_edit_directdraw_exit,       res.getString(R.string.show_label_exit_drawnshape));
			break;
		case 15: {
			if (tableEditorPopup == null) {
				tableEditorPopup = new TableEditorPopup(this);
			}
			IShape activeShape = null;
			if(getActiveShapes().size()>0) {
				activeShape = getActiveShapes().get(0);
			}
			DefaultStyledDocument choosedDoc = ShowTextViewerUtils.getDocument(activeShape);
			boolean removeAddText = choosedDoc == null || (choosedDoc != null && choosedDoc.getLength() <= 0) ? true : false;

			mContextMenuHandler.addContextMenuItem(contextType, -1, res.getString(R.string.show_label_edit_table), tableEditorPopup);
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_table_select_row, res.getString(R.string.show_label_table_select_row));
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_table_select_column, res.getString(R.string.show_label_table_select_column));
			// Same rule as type 4: the first active shape must be a ShowTableShape or null for
			// this cast to pass.
			if (!ShowTableUtils.isAllCellSelected((ShowTableShape)activeShape)) {
				mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_table_select_all_cells, res.getString(R.string.show_label_table_select_all_cells));
			}
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_table_select_table, res.getString(R.string.show_label_table_select_table));
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_table_merge_cells, res.getString(R.string.show_label_table_merge_cells));
			mContextMenuHandler.addContextMenuItem(contextType, R.id.show_action_table_split_cells, res.getString(R.string.show_label_table_split_cells));
			break;
	    	}
		}
	}
}
