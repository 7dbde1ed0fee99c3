package com.tf.thinkdroid.show;
import com.tf.thinkdroid.calcchart.ISelectedShapeContainer;
import com.tf.thinkdroid.common.action.AttachAction;
import com.tf.thinkdroid.common.widget.OnPrepareOptionsMenuListener;
import com.tf.thinkdroid.show.action.AboutAction;
import com.tf.thinkdroid.show.action.CopyAction;
import com.tf.thinkdroid.show.action.CopySlideAction;
import com.tf.thinkdroid.show.action.CutAction;
import com.tf.thinkdroid.show.action.CutSlideAction;
import com.tf.thinkdroid.show.action.DeleteShapeAction;
import com.tf.thinkdroid.show.action.DeleteSlideAction;
import com.tf.thinkdroid.show.action.DeselectShapeAction;
import com.tf.thinkdroid.show.action.DuplicateShapeAction;
import com.tf.thinkdroid.show.action.DuplicateSlideAction;
import com.tf.thinkdroid.show.action.EditChartDataAction;
import com.tf.thinkdroid.show.action.EditTextAction;
import com.tf.thinkdroid.show.action.ExitDirectDrawAction;
import com.tf.thinkdroid.show.action.FormatShapeAlignBottomAction;
import com.tf.thinkdroid.show.action.FormatShapeAlignCenterAction;
import com.tf.thinkdroid.show.action.FormatShapeAlignLeftAction;
import com.tf.thinkdroid.show.action.FormatShapeAlignMiddleAction;
import com.tf.thinkdroid.show.action.FormatShapeAlignRightAction;
import com.tf.thinkdroid.show.action.FormatShapeAlignTopAction;
import com.tf.thinkdroid.show.action.FormatShapeChartStyleAction;
import com.tf.thinkdroid.show.action.FormatShapeChartTypeAction;
import com.tf.thinkdroid.show.action.FormatShapeDistributeHorizontallyAction;
import com.tf.thinkdroid.show.action.FormatShapeDistributeVerticallyAction;
import com.tf.thinkdroid.show.action.FormatShapeFillColorAction;
import com.tf.thinkdroid.show.action.FormatShapeFlipHorizontalAction;
import com.tf.thinkdroid.show.action.FormatShapeFlipVerticalAction;
import com.tf.thinkdroid.show.action.FormatShapeGroupAction;
import com.tf.thinkdroid.show.action.FormatShapeHoneycombLineDashAction;
import com.tf.thinkdroid.show.action.FormatShapeHoneycombLineEndAction;
import com.tf.thinkdroid.show.action.FormatShapeHoneycombLineWidthAction;
import com.tf.thinkdroid.show.action.FormatShapeImageStyleAction;
import com.tf.thinkdroid.show.action.FormatShapeLineColorAction;
import com.tf.thinkdroid.show.action.FormatShapeLineDashAction;
import com.tf.thinkdroid.show.action.FormatShapeLineEndAction;
import com.tf.thinkdroid.show.action.FormatShapeLineWidthAction;
import com.tf.thinkdroid.show.action.FormatShapeLineWidthThickerAction;
import com.tf.thinkdroid.show.action.FormatShapeLineWidthThinnerAction;
import com.tf.thinkdroid.show.action.FormatShapeRotateLeftAction;
import com.tf.thinkdroid.show.action.FormatShapeRotateRightAction;
import com.tf.thinkdroid.show.action.FormatShapeStyleAction;
import com.tf.thinkdroid.show.action.FormatShapeTableBandedColAction;
import com.tf.thinkdroid.show.action.FormatShapeTableBandedRowAction;
import com.tf.thinkdroid.show.action.FormatShapeTableDeleteColumnAction;
import com.tf.thinkdroid.show.action.FormatShapeTableDeleteRowAction;
import com.tf.thinkdroid.show.action.FormatShapeTableFirstColAction;
import com.tf.thinkdroid.show.action.FormatShapeTableFirstRowAction;
import com.tf.thinkdroid.show.action.FormatShapeTableInsertColumnLeftAction;
import com.tf.thinkdroid.show.action.FormatShapeTableInsertColumnRightAction;
import com.tf.thinkdroid.show.action.FormatShapeTableInsertRowBelowAction;
import com.tf.thinkdroid.show.action.FormatShapeTableInsertRowUpAction;
import com.tf.thinkdroid.show.action.FormatShapeTableLastColAction;
import com.tf.thinkdroid.show.action.FormatShapeTableLastRowAction;
import com.tf.thinkdroid.show.action.FormatShapeTableStyleAction;
import com.tf.thinkdroid.show.action.FormatShapeUngroupAction;
import com.tf.thinkdroid.show.action.FormatSlideBackgroundAction;
import com.tf.thinkdroid.show.action.FormatSlideLayoutAction;
import com.tf.thinkdroid.show.action.FormatSlideTransitionAction;
import com.tf.thinkdroid.show.action.FormatTextAlignAction;
import com.tf.thinkdroid.show.action.FormatTextAlignCenterAction;
import com.tf.thinkdroid.show.action.FormatTextAlignJustifyAction;
import com.tf.thinkdroid.show.action.FormatTextAlignLeftAction;
import com.tf.thinkdroid.show.action.FormatTextAlignRightAction;
import com.tf.thinkdroid.show.action.FormatTextFontBiggerAction;
import com.tf.thinkdroid.show.action.FormatTextFontBoldAction;
import com.tf.thinkdroid.show.action.FormatTextFontBulletAction;
import com.tf.thinkdroid.show.action.FormatTextFontColorAction;
import com.tf.thinkdroid.show.action.FormatTextFontItalicAction;
import com.tf.thinkdroid.show.action.FormatTextFontNameAction;
import com.tf.thinkdroid.show.action.FormatTextFontSizeAction;
import com.tf.thinkdroid.show.action.FormatTextFontSmallerAction;
import com.tf.thinkdroid.show.action.FormatTextFontSubAction;
import com.tf.thinkdroid.show.action.FormatTextFontSuperAction;
import com.tf.thinkdroid.show.action.FormatTextNumberedBulletAction;
import com.tf.thinkdroid.show.action.FormatTextVerticalAlignBottomAction;
import com.tf.thinkdroid.show.action.FormatTextVerticalAlignCenterAction;
import com.tf.thinkdroid.show.action.FormatTextVerticalAlignTopAction;
import com.tf.thinkdroid.show.action.FullScreenAction;
import com.tf.thinkdroid.show.action.HyperlinkAction;
import com.tf.thinkdroid.show.action.InsertAutoShapeAction;
import com.tf.thinkdroid.show.action.InsertChartAction;
import com.tf.thinkdroid.show.action.InsertPictureFromCameraAction;
import com.tf.thinkdroid.show.action.InsertPictureFromGalleryAction;
import com.tf.thinkdroid.show.action.InsertShapeFromScribblePadAction;
import com.tf.thinkdroid.show.action.InsertShapeWithDirectDrawingAction;
import com.tf.thinkdroid.show.action.InsertSlideAction;
import com.tf.thinkdroid.show.action.InsertTableAction;
import com.tf.thinkdroid.show.action.InsertTextBoxAction;
import com.tf.thinkdroid.show.action.InsertVideoFromCameraAction;
import com.tf.thinkdroid.show.action.InsertVideoFromGalleryAction;
import com.tf.thinkdroid.show.action.PageScrollingAction;
import com.tf.thinkdroid.show.action.PasteAction;
import com.tf.thinkdroid.show.action.PreferencesAction;
import com.tf.thinkdroid.show.action.PrintAction;
import com.tf.thinkdroid.show.action.PropertiesAction;
import com.tf.thinkdroid.show.action.RedoAction;
import com.tf.thinkdroid.show.action.RemoveHyperlinkAction;
import com.tf.thinkdroid.show.action.SaveAction;
import com.tf.thinkdroid.show.action.SaveAsAction;
import com.tf.thinkdroid.show.action.SaveAsPdfAction;
import com.tf.thinkdroid.show.action.SendAction;
import com.tf.thinkdroid.show.action.ShapeBringBackward;
import com.tf.thinkdroid.show.action.ShapeBringForward;
import com.tf.thinkdroid.show.action.ShapeBringToBack;
import com.tf.thinkdroid.show.action.ShapeBringToFront;
import com.tf.thinkdroid.show.action.ShareAction;
import com.tf.thinkdroid.show.action.ShareSlideAction;
import com.tf.thinkdroid.show.action.ShowAction;
import com.tf.thinkdroid.show.action.ShowActionWrapper;
import com.tf.thinkdroid.show.action.SlideShowExitAction;
import com.tf.thinkdroid.show.action.SlideShowMenuAction;
import com.tf.thinkdroid.show.action.SlideShowNextAction;
import com.tf.thinkdroid.show.action.SlideShowNoteAction;
import com.tf.thinkdroid.show.action.SlideShowPenAction;
import com.tf.thinkdroid.show.action.SlideShowPreviousAction;
import com.tf.thinkdroid.show.action.SwitchChartRowColumnAction;
import com.tf.thinkdroid.show.action.SwitchEditModeAction;
import com.tf.thinkdroid.show.action.SwitchFlowModeAction;
import com.tf.thinkdroid.show.action.TableMergeCellsAction;
import com.tf.thinkdroid.show.action.TableSelectionAction;
import com.tf.thinkdroid.show.action.TableSplitCellAction;
import com.tf.thinkdroid.show.action.UndoAction;
import com.tf.thinkdroid.show.action.ViewNoteAction;
import com.tf.thinkdroid.show.action.ZoomInAction;
import com.tf.thinkdroid.show.action.ZoomOutAction;
import com.tf.thinkdroid.show.event.DocumentChangeListener;
import com.tf.thinkdroid.show.text.action.CopyTextAction;
import com.tf.thinkdroid.show.text.action.CutTextAction;
import com.tf.thinkdroid.show.text.action.DecreaseIndentAction;
import com.tf.thinkdroid.show.text.action.DeleteBackwardAction;
import com.tf.thinkdroid.show.text.action.IncreaseIndentAction;
import com.tf.thinkdroid.show.text.action.MoveCaretAction;
import com.tf.thinkdroid.show.text.action.PasteTextAction;
import com.tf.thinkdroid.show.text.action.SelectAllAction;
import com.tf.thinkdroid.show.text.action.SelectWordAction;
import com.tf.thinkdroid.show.text.action.ShareTextAction;
import com.tf.thinkdroid.show.text.action.ShowSoftInputAction;

/**
 * Editor screen for a presentation. It maps menu and toolbar ids to ShowAction instances and
 * receives selection, menu-preparation and document-change callbacks through the interfaces it
 * implements.
 */
public class ShowEditorActivity extends ShowActivity
		implements ISelectedShapeContainer, OnPrepareOptionsMenuListener,
        DocumentChangeListener {
	/**
	 * Returns the cached action for the given id, creating and caching it
	 * on first use.
	 */
	@Override
	public final ShowAction getAction(final int actionId) {
		// The cache is checked first. A branch below runs only for an id that has no stored action
		// yet, so the constructors run once per id, not once per call.
		ShowAction action = (ShowAction) super.getAction(actionId);
		// Only the save and save-options-menu branches use this. It holds the instance already
		// cached under the other save id, if there is one.
		ShowAction singleAction = null;
		if (action == null) {
			if (actionId == com.tf.thinkdroid.common.R.id.show_action_about) {
				action = new AboutAction(this, com.tf.thinkdroid.common.R.id.show_action_about);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_undo) {
				action = new UndoAction(this, com.tf.thinkdroid.common.R.id.show_action_undo);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_redo) {
				action = new RedoAction(this, com.tf.thinkdroid.common.R.id.show_action_redo);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_preferences) {
				action = new PreferencesAction(this,
						com.tf.thinkdroid.common.R.id.show_action_preferences);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_page_scrolling) {
				action = new PageScrollingAction(this,
						com.tf.thinkdroid.common.R.id.show_action_page_scrolling);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_save) {
				// the save action is shared with the options menu entry
				singleAction = (ShowAction) super
						.getAction(com.tf.thinkdroid.common.R.id.show_action_save_options_menu);

				// Both save ids resolve to one SaveAction instance: if the options-menu entry
				// already cached one, it is reused, and putAction below then also stores it under
				// this id. A new instance always carries show_action_save as its id, whichever of
				// the two ids was asked for.
				if (singleAction == null) {
					action = new SaveAction(this, com.tf.thinkdroid.common.R.id.show_action_save);
				} else {
					action = singleAction;
				}
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_save_options_menu) {
				singleAction = (ShowAction) super
						.getAction(com.tf.thinkdroid.common.R.id.show_action_save);

				// Mirror of the save branch. The new SaveAction is built with show_action_save,
				// not the options-menu id, so both menu entries share one instance and one id.
				// Whichever id is requested first creates it, and the second lookup finds it here.
				if (singleAction == null) {
					action = new SaveAction(this, com.tf.thinkdroid.common.R.id.show_action_save);
				} else {
					action = singleAction;
				}
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_save_as) {
				action = new SaveAsAction(this, com.tf.thinkdroid.common.R.id.show_action_save_as);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_save_as_pdf) {
				action = new SaveAsPdfAction(this, com.tf.thinkdroid.common.R.id.show_action_save_as_pdf);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_send) {
				action = new SendAction(this, com.tf.thinkdroid.common.R.id.show_action_send);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_properties) {
				action = new PropertiesAction(this, com.tf.thinkdroid.common.R.id.show_action_properties);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_view_note) {
				action = new ViewNoteAction(this, com.tf.thinkdroid.common.R.id.show_action_view_note);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_switch_flow_mode) {
				action = new SwitchFlowModeAction(this,
						com.tf.thinkdroid.common.R.id.show_action_switch_flow_mode);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_print) {
				action = new PrintAction(this, com.tf.thinkdroid.common.R.id.show_action_print);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_slideshow) {
				action = new FullScreenAction(this, com.tf.thinkdroid.common.R.id.show_action_slideshow);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_edit_text_show_soft_input) {
				action = new ShowSoftInputAction(this, com.tf.thinkdroid.common.R.id.show_action_edit_text_show_soft_input);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_zoom_in) {
				action = new ZoomInAction(this, com.tf.thinkdroid.common.R.id.show_action_zoom_in);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_zoom_out) {
				action = new ZoomOutAction(this, com.tf.thinkdroid.common.R.id.show_action_zoom_out);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_switch_edit_mode) {
				action = new SwitchEditModeAction(this,
						com.tf.thinkdroid.common.R.id.show_action_switch_edit_mode);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_style) {
				action = new FormatShapeStyleAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_style);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_edit_text) {
				action = new EditTextAction(this, com.tf.thinkdroid.common.R.id.show_action_edit_text);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_text_font_name) {
				action = new FormatTextFontNameAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_text_font_name);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_text_font_size) {
				action = new FormatTextFontSizeAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_text_font_size);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_text_font_bigger) {
				action = new FormatTextFontBiggerAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_text_font_bigger);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_text_font_smaller) {
				action = new FormatTextFontSmallerAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_text_font_smaller);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_text_font_color) {
				action = new FormatTextFontColorAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_text_font_color);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_text_font_bold) {
				action = new FormatTextFontBoldAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_text_font_bold);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_text_font_bullet) {
				action = new FormatTextFontBulletAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_text_font_bullet);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_text_font_italic) {
				action = new FormatTextFontItalicAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_text_font_italic);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_text_font_super) {
				action = new FormatTextFontSuperAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_text_font_super);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_text_font_sub) {
				action = new FormatTextFontSubAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_text_font_sub);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_text_align) {
				action = new FormatTextAlignAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_text_align);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_text_align_left) {
				action = new FormatTextAlignLeftAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_text_align_left);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_text_align_center) {
				action = new FormatTextAlignCenterAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_text_align_center);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_text_align_right) {
				action = new FormatTextAlignRightAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_text_align_right);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_text_align_justify) {
				action = new FormatTextAlignJustifyAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_text_align_justify);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_text_vertical_align_top) {
				action = new FormatTextVerticalAlignTopAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_text_vertical_align_top);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_text_vertical_align_center) {
				action = new FormatTextVerticalAlignCenterAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_text_vertical_align_center);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_text_vertical_align_bottom) {
				action = new FormatTextVerticalAlignBottomAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_text_vertical_align_bottom);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_insert_picture_from_gallery) {
				action = new InsertPictureFromGalleryAction(this,
						com.tf.thinkdroid.common.R.id.show_action_insert_picture_from_gallery);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_insert_picture_from_camera) {
				action = new InsertPictureFromCameraAction(this,
						com.tf.thinkdroid.common.R.id.show_action_insert_picture_from_camera);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_insert_video_from_gallery) {
				action = new InsertVideoFromGalleryAction(this,
						com.tf.thinkdroid.common.R.id.show_action_insert_video_from_gallery);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_insert_video_from_camera) {
				action = new InsertVideoFromCameraAction(this,
						com.tf.thinkdroid.common.R.id.show_action_insert_video_from_camera);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_insert_shape_from_scribble_pad) {
				action = new InsertShapeFromScribblePadAction(this,
						com.tf.thinkdroid.common.R.id.show_action_insert_shape_from_scribble_pad);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_insert_shape_with_direct_drawing) {
				action = new InsertShapeWithDirectDrawingAction(this,
						com.tf.thinkdroid.common.R.id.show_action_insert_shape_with_direct_drawing);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_duplicate_shape) {
				action = new DuplicateShapeAction(this,
						com.tf.thinkdroid.common.R.id.show_action_duplicate_shape);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_delete_shape) {
				action = new DeleteShapeAction(this,
						com.tf.thinkdroid.common.R.id.show_action_delete_shape);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_fill_color) {
				action = new FormatShapeFillColorAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_fill_color);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_line_color) {
				action = new FormatShapeLineColorAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_line_color);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_line_width) {
				action = new FormatShapeLineWidthAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_line_width);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_line_dash) {
				action = new FormatShapeLineDashAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_line_dash);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_line_end) {
				action = new FormatShapeLineEndAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_line_end);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_image_style) {
				action = new FormatShapeImageStyleAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_image_style);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_insert_slide) {
				action = new InsertSlideAction(this,
						com.tf.thinkdroid.common.R.id.show_action_insert_slide);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_duplicate_slide) {
				action = new DuplicateSlideAction(this,
						com.tf.thinkdroid.common.R.id.show_action_duplicate_slide);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_slide_transition) {
				action = new FormatSlideTransitionAction(this,
						com.tf.thinkdroid.common.R.id.show_action_slide_transition);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_delete_slide) {
				action = new DeleteSlideAction(this,
						com.tf.thinkdroid.common.R.id.show_action_delete_slide);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_slide_layout) {
				action = new FormatSlideLayoutAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_slide_layout);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_slide_background) {
				action = new FormatSlideBackgroundAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_slide_background);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_deselect_shape) {
				action = new DeselectShapeAction(this,
						com.tf.thinkdroid.common.R.id.show_action_deselect_shape);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_order_bring_to_front
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_format_table_order_bring_to_front
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_format_chart_order_bring_to_front
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_format_multi_order_bring_to_front) {
				// One class serves the shape, table, chart and multi-selection variants. The
				// requested actionId is passed through, so each of the four ids gets its own
				// instance carrying its own id, and each is cached under that id.
				action = new ShapeBringToFront(this, actionId);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_order_bring_forward
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_format_table_order_bring_forward
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_format_chart_order_bring_forward
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_format_multi_order_bring_forward) {
				// Same pattern as bring-to-front: four ids share one class, and each id gets a
				// separate instance built with the requested id.
				action = new ShapeBringForward(this, actionId);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_order_bring_backward
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_format_table_order_bring_backward
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_format_chart_order_bring_backward
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_format_multi_order_bring_backward) {
				// Same four-variant pattern: the instance is built with whichever id was requested
				// and is cached under it.
				action = new ShapeBringBackward(this, actionId);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_order_bring_to_back
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_format_table_order_bring_to_back
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_format_chart_order_bring_to_back
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_format_multi_order_bring_to_back) {
				// Same four-variant pattern as the other ordering branches.
				action = new ShapeBringToBack(this, actionId);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_rotate_left_90
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_format_multi_shape_rotate_left_90) {
				// The single-shape and multi-shape rotate ids share this class. Each id yields its
				// own instance built with the requested id.
				action = new FormatShapeRotateLeftAction(this, actionId);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_rotate_right_90
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_format_multi_shape_rotate_right_90) {
				// The single-shape and multi-shape ids share this class, with one instance per
				// requested id.
				action = new FormatShapeRotateRightAction(this, actionId);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_flip_horizontal
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_format_multi_shape_flip_horizontal) {
				// The single-shape and multi-shape flip ids share this class, and the requested id
				// is passed through.
				action = new FormatShapeFlipHorizontalAction(this, actionId);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_flip_vertical
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_format_multi_shape_flip_vertical) {
				// The single-shape and multi-shape ids share this class, with one instance per
				// requested id.
				action = new FormatShapeFlipVerticalAction(this, actionId);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_edit_directdraw_delete_all) {
				// DeleteShapeAction is reused for the direct-draw delete-all entry. It is built
				// with the direct-draw id, so it is a separate cached instance from the one under
				// show_action_delete_shape.
				action = new DeleteShapeAction(this,
						com.tf.thinkdroid.common.R.id.show_action_edit_directdraw_delete_all);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_edit_directdraw_exit) {
				action = new ExitDirectDrawAction(this,
						com.tf.thinkdroid.common.R.id.show_action_edit_directdraw_exit);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_edit_text_select_all) {
				action = new SelectAllAction(this, com.tf.thinkdroid.common.R.id.show_action_edit_text_select_all);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_edit_text_select_word) {
				action = new SelectWordAction(this, com.tf.thinkdroid.common.R.id.show_action_edit_text_select_word);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_edit_text_delete_backward) {
				action = new DeleteBackwardAction(this, com.tf.thinkdroid.common.R.id.show_action_edit_text_delete_backward);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_edit_text_move_caret) {
				action = new MoveCaretAction(this, com.tf.thinkdroid.common.R.id.show_action_edit_text_move_caret);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_text_font_numbering) {
				// One class covers the numbering menu and each numbering style. Every style id
				// below constructs its own instance with that id, so the id passed in tells the
				// instance which style it stands for.
				action = new FormatTextNumberedBulletAction(this, com.tf.thinkdroid.common.R.id.show_action_format_text_font_numbering);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_text_font_numbering_none) {
				// Separate instance for this style id; see the numbering branch above.
				action = new FormatTextNumberedBulletAction(this, com.tf.thinkdroid.common.R.id.show_action_format_text_font_numbering_none);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_text_font_numbering_decimal_dot) {
				// Separate instance for this style id; see the numbering branch above.
				action = new FormatTextNumberedBulletAction(this, com.tf.thinkdroid.common.R.id.show_action_format_text_font_numbering_decimal_dot);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_text_font_numbering_decimal_brace) {
				// Separate instance for this style id; see the numbering branch above.
				action = new FormatTextNumberedBulletAction(this, com.tf.thinkdroid.common.R.id.show_action_format_text_font_numbering_decimal_brace);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_text_font_numbering_alpha_upper_dot) {
				// Separate instance for this style id; see the numbering branch above.
				action = new FormatTextNumberedBulletAction(this, com.tf.thinkdroid.common.R.id.show_action_format_text_font_numbering_alpha_upper_dot);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_text_font_numbering_alpha_lower_dot) {
				// Separate instance for this style id; see the numbering branch above.
				action = new FormatTextNumberedBulletAction(this, com.tf.thinkdroid.common.R.id.show_action_format_text_font_numbering_alpha_lower_dot);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_text_font_numbering_roman_upper_dot) {
				// Separate instance for this style id; see the numbering branch above.
				action = new FormatTextNumberedBulletAction(this, com.tf.thinkdroid.common.R.id.show_action_format_text_font_numbering_roman_upper_dot);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_text_font_numbering_roman_lower_dot) {
				// Separate instance for this style id; see the numbering branch above.
				action = new FormatTextNumberedBulletAction(this, com.tf.thinkdroid.common.R.id.show_action_format_text_font_numbering_roman_lower_dot);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_text_font_numbering_decimal_enclosed) {
				// Separate instance for this style id; see the numbering branch above.
				action = new FormatTextNumberedBulletAction(this, com.tf.thinkdroid.common.R.id.show_action_format_text_font_numbering_decimal_enclosed);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_edit_text_paragraph_increase_indent) {
				action = new IncreaseIndentAction(this, com.tf.thinkdroid.common.R.id.show_action_edit_text_paragraph_increase_indent);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_edit_text_paragraph_decrease_indent) {
				action = new DecreaseIndentAction(this, com.tf.thinkdroid.common.R.id.show_action_edit_text_paragraph_decrease_indent);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_edit_text_copy) {
				action = new CopyTextAction(this, com.tf.thinkdroid.common.R.id.show_action_edit_text_copy);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_edit_text_cut) {
				action = new CutTextAction(this, com.tf.thinkdroid.common.R.id.show_action_edit_text_cut);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_edit_text_paste) {
				action = new PasteTextAction(this, com.tf.thinkdroid.common.R.id.show_action_edit_text_paste);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_edit_text_hyperlink) {
				action = new HyperlinkAction(this, com.tf.thinkdroid.common.R.id.show_action_edit_text_hyperlink);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_edit_text_delete_hyperlink) {
				action = new RemoveHyperlinkAction(this, com.tf.thinkdroid.common.R.id.show_action_edit_text_delete_hyperlink);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_slideshow_prev) {
				action = new SlideShowPreviousAction(this,
						com.tf.thinkdroid.common.R.id.show_action_slideshow_prev);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_slideshow_next) {
				action = new SlideShowNextAction(this,
						com.tf.thinkdroid.common.R.id.show_action_slideshow_next);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_slideshow_exit) {
				action = new SlideShowExitAction(this,
						com.tf.thinkdroid.common.R.id.show_action_slideshow_exit);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_slideshow_note) {
				action = new SlideShowNoteAction(this,
						com.tf.thinkdroid.common.R.id.show_action_slideshow_note);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_slideshow_menu) {
				action = new SlideShowMenuAction(this,
						com.tf.thinkdroid.common.R.id.show_action_slideshow_menu);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_slideshow_pen) {
				action = new SlideShowPenAction(this,
						com.tf.thinkdroid.common.R.id.show_action_slideshow_pen);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_insert_textbox) {
				action = new InsertTextBoxAction(this,
						com.tf.thinkdroid.common.R.id.show_action_insert_textbox);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_insert_autoshape) {
				action = new InsertAutoShapeAction(this,
						com.tf.thinkdroid.common.R.id.show_action_insert_shape);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_insert_table) {
				action = new InsertTableAction(this,
						com.tf.thinkdroid.common.R.id.show_action_insert_table);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_table_select_row) {
				// TableSelectionAction serves five selection ids: row, column, cell, all cells and
				// table. Each is built with its own id and cached separately, and the id is what
				// distinguishes the selection kind.
				action = new TableSelectionAction(this,
						com.tf.thinkdroid.common.R.id.show_action_table_select_row);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_table_select_column) {
				// Separate TableSelectionAction instance for the column id.
				action = new TableSelectionAction(this,
						com.tf.thinkdroid.common.R.id.show_action_table_select_column);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_table_select_cell) {
				// Separate TableSelectionAction instance for the cell id.
				action = new TableSelectionAction(this,
						com.tf.thinkdroid.common.R.id.show_action_table_select_cell);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_table_select_all_cells) {
				// Separate TableSelectionAction instance for the all-cells id.
				action = new TableSelectionAction(this,
						com.tf.thinkdroid.common.R.id.show_action_table_select_all_cells);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_table_select_table) {
				// Separate TableSelectionAction instance for the whole-table id.
				action = new TableSelectionAction(this,
						com.tf.thinkdroid.common.R.id.show_action_table_select_table);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_table_merge_cells) {
				action = new TableMergeCellsAction(this,
						com.tf.thinkdroid.common.R.id.show_action_table_merge_cells);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_table_split_cells) {
				action = new TableSplitCellAction(this,
						com.tf.thinkdroid.common.R.id.show_action_table_split_cells);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_table_style) {
				action = new FormatShapeTableStyleAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_table_style);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_table_firstrow) {
				action = new FormatShapeTableFirstRowAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_table_firstrow);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_table_firstcol) {
				action = new FormatShapeTableFirstColAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_table_firstcol);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_table_lastrow) {
				action = new FormatShapeTableLastRowAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_table_lastrow);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_table_lastcol) {
				action = new FormatShapeTableLastColAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_table_lastcol);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_table_bandrow) {
				action = new FormatShapeTableBandedRowAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_table_bandrow);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_table_bandcol) {
				action = new FormatShapeTableBandedColAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_table_bandcol);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_table_insert_row_below) {
				action = new FormatShapeTableInsertRowBelowAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_table_insert_row_below);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_table_insert_row_up) {
				action = new FormatShapeTableInsertRowUpAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_table_insert_row_up);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_table_insert_column_left) {
				action = new FormatShapeTableInsertColumnLeftAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_table_insert_column_left);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_table_insert_column_right) {
				action = new FormatShapeTableInsertColumnRightAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_table_insert_column_right);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_table_delete_row) {
				action = new FormatShapeTableDeleteRowAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_table_delete_row);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_table_delete_column) {
				action = new FormatShapeTableDeleteColumnAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_table_delete_column);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_line_width) {
				action = new FormatShapeHoneycombLineWidthAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_line_width_thicker);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_line_width_thicker) {
				action = new FormatShapeLineWidthThickerAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_line_width_thicker);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_line_width_thinner) {
				action = new FormatShapeLineWidthThinnerAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_line_width_thinner);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_line_dash) {
				action = new FormatShapeHoneycombLineDashAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_line_dash);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_line_dash_solid) {
				// Each dash style id gets its own FormatShapeHoneycombLineDashAction built with
				// that id. The id is what tells the instances apart.
				action = new FormatShapeHoneycombLineDashAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_line_dash_solid);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_line_dash_round_dot) {
				// Separate dash-style instance keyed by its own id.
				action = new FormatShapeHoneycombLineDashAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_line_dash_round_dot);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_line_dash_square_dot) {
				// Separate dash-style instance keyed by its own id.
				action = new FormatShapeHoneycombLineDashAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_line_dash_square_dot);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_line_dash_dash) {
				// Separate dash-style instance keyed by its own id.
				action = new FormatShapeHoneycombLineDashAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_line_dash_dash);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_line_dash_dash_dot) {
				// Separate dash-style instance keyed by its own id.
				action = new FormatShapeHoneycombLineDashAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_line_dash_dash_dot);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_line_dash_long_dash) {
				// Separate dash-style instance keyed by its own id.
				action = new FormatShapeHoneycombLineDashAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_line_dash_long_dash);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_line_dash_long_dash_dot) {
				// Separate dash-style instance keyed by its own id.
				action = new FormatShapeHoneycombLineDashAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_line_dash_long_dash_dot);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_line_dash_long_dash_dot_dot) {
				// Separate dash-style instance keyed by its own id.
				action = new FormatShapeHoneycombLineDashAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_line_dash_long_dash_dot_dot);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_line_end) {
				action = new FormatShapeHoneycombLineEndAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_line_end);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_line_end_style_01) {
				// Each numbered line-end style id gets its own FormatShapeHoneycombLineEndAction
				// built with that id, and each is cached under it.
				action = new FormatShapeHoneycombLineEndAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_line_end_style_01);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_line_end_style_02) {
				// Separate line-end instance keyed by its own id.
				action = new FormatShapeHoneycombLineEndAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_line_end_style_02);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_line_end_style_03) {
				// Separate line-end instance keyed by its own id.
				action = new FormatShapeHoneycombLineEndAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_line_end_style_03);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_line_end_style_04) {
				// Separate line-end instance keyed by its own id.
				action = new FormatShapeHoneycombLineEndAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_line_end_style_04);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_line_end_style_05) {
				// Separate line-end instance keyed by its own id.
				action = new FormatShapeHoneycombLineEndAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_line_end_style_05);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_line_end_style_06) {
				// Separate line-end instance keyed by its own id.
				action = new FormatShapeHoneycombLineEndAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_line_end_style_06);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_line_end_style_07) {
				// Separate line-end instance keyed by its own id.
				action = new FormatShapeHoneycombLineEndAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_line_end_style_07);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_line_end_style_08) {
				// Separate line-end instance keyed by its own id.
				action = new FormatShapeHoneycombLineEndAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_line_end_style_08);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_line_end_style_09) {
				// Separate line-end instance keyed by its own id.
				action = new FormatShapeHoneycombLineEndAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_line_end_style_09);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_line_end_style_10) {
				// Separate line-end instance keyed by its own id.
				action = new FormatShapeHoneycombLineEndAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_line_end_style_10);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_format_shape_line_end_style_11) {
				// Separate line-end instance keyed by its own id.
				action = new FormatShapeHoneycombLineEndAction(this,
						com.tf.thinkdroid.common.R.id.show_action_format_shape_line_end_style_11);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_copy) {
				action = new CopyAction(this, com.tf.thinkdroid.common.R.id.show_action_copy);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_cut) {
				action = new CutAction(this, com.tf.thinkdroid.common.R.id.show_action_cut);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_copy_slide) {
				action = new CopySlideAction(this, com.tf.thinkdroid.common.R.id.show_action_copy);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_cut_slide) {
				action = new CutSlideAction(this, com.tf.thinkdroid.common.R.id.show_action_cut);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_paste) {
				action = new PasteAction(this, com.tf.thinkdroid.common.R.id.show_action_paste);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_edit_text_share) {
				action = new ShareTextAction(this, com.tf.thinkdroid.common.R.id.show_action_edit_text_share);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_share) {
				action = new ShareAction(this, com.tf.thinkdroid.common.R.id.show_action_share);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_share_slide) {
				action = new ShareSlideAction(this, com.tf.thinkdroid.common.R.id.show_action_share_slide);
			} else if (actionId == com.tf.thinkdroid.common.R.id.act_insert_chart) {
				action = new InsertChartAction(this, com.tf.thinkdroid.common.R.id.act_insert_chart);
			} else if (actionId == com.tf.thinkdroid.common.R.id.act_chart_type) {
				action = new FormatShapeChartTypeAction(this,
						com.tf.thinkdroid.common.R.id.act_chart_type);
			} else if (actionId == com.tf.thinkdroid.common.R.id.act_chart_style) {
				action = new FormatShapeChartStyleAction(this,
						com.tf.thinkdroid.common.R.id.act_chart_style);
			} else if (actionId == com.tf.thinkdroid.common.R.id.act_chart_edit_data) {
				action = new EditChartDataAction(this, com.tf.thinkdroid.common.R.id.act_chart_edit_data);
			} else if (actionId == com.tf.thinkdroid.common.R.id.act_chart_switch_row_column) {
				action = new SwitchChartRowColumnAction(this,
						com.tf.thinkdroid.common.R.id.act_chart_switch_row_column);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_shape_align_top
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_table_align_top
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_chart_align_top
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_multi_align_top) {
				// Multi-selection alignment: four selection kinds share one class. The requested
				// id is passed through so the instance knows which menu variant triggered it, and
				// each id is cached separately.
				action = new FormatShapeAlignTopAction(this, actionId);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_shape_align_middle
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_table_align_middle
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_chart_align_middle
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_multi_align_middle) {
				// Same four-variant pattern as align-top.
				action = new FormatShapeAlignMiddleAction(this, actionId);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_shape_align_bottom
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_table_align_bottom
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_chart_align_bottom
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_multi_align_bottom) {
				// Same four-variant pattern as align-top.
				action = new FormatShapeAlignBottomAction(this, actionId);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_shape_align_left
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_table_align_left
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_chart_align_left
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_multi_align_left) {
				// Same four-variant pattern as align-top.
				action = new FormatShapeAlignLeftAction(this, actionId);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_shape_align_center
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_table_align_center
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_chart_align_center
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_multi_align_center) {
				// Same four-variant pattern as align-top.
				action = new FormatShapeAlignCenterAction(this, actionId);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_shape_align_right
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_table_align_right
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_chart_align_right
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_multi_align_right) {
				// Same four-variant pattern as align-top.
				action = new FormatShapeAlignRightAction(this, actionId);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_shape_distribute_horizontally
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_table_distribute_horizontally
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_chart_distribute_horizontally
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_multi_distribute_horizontally) {
				// Same four-variant pattern as the alignment branches. Each id gets its own
				// instance built with the requested id.
				action = new FormatShapeDistributeHorizontallyAction(this,
						actionId);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_shape_distribute_vertically
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_table_distribute_vertically
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_chart_distribute_vertically
					|| actionId == com.tf.thinkdroid.common.R.id.show_action_multi_selection_multi_distribute_vertically) {
				// Same four-variant pattern as the alignment branches.
				action = new FormatShapeDistributeVerticallyAction(this, actionId);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_group_shape) {
				action = new FormatShapeGroupAction(this, com.tf.thinkdroid.common.R.id.show_action_group_shape);
			} else if (actionId == com.tf.thinkdroid.common.R.id.show_action_ungroup_shape) {
				action = new FormatShapeUngroupAction(this, com.tf.thinkdroid.common.R.id.show_action_ungroup_shape);
			} else if (actionId == com.tf.thinkdroid.common.R.id.common_action_preview_attach) {
				// The attach action comes from the common package and is wrapped so that this
				// method can return it as a ShowAction. Both the wrapper and the wrapped action
				// carry the same preview-attach id.
				action = new ShowActionWrapper(this, com.tf.thinkdroid.common.R.id.common_action_preview_attach,
						new AttachAction(this, com.tf.thinkdroid.common.R.id.common_action_preview_attach));
			}

			// Ids that match no branch leave action null. Nothing is cached for them, so every
			// later call with such an id runs the whole chain again and returns null. Callers must
			// handle a null result.
			if (action != null) {
				// Stores the instance under the requested id, so the next call finds it through
				// super.getAction and skips the chain. Each id is constructed at most once. For
				// the save pair, the shared instance ends up stored under each id that was
				// requested.
				putAction(actionId, action);
			}
		}

		// Returns the cached instance, the one just created, or null for an id that no branch
		// handles.
		return action;
	}
}
