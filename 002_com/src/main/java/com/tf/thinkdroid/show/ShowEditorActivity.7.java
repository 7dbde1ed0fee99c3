package com.tf.thinkdroid.show;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import com.tf.thinkdroid.calcchart.ISelectedShapeContainer;
import com.tf.thinkdroid.calcchart.widget.ChartChooser;
import com.tf.thinkdroid.calcchart.widget.ChartTabCreater;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.spopup.ISPopupManager;
import com.tf.thinkdroid.common.widget.OnPrepareOptionsMenuListener;
import com.tf.thinkdroid.show.event.DocumentChangeListener;
import com.tf.thinkdroid.show.spopup.view.ShapeStyleTabCreator;
import com.tf.thinkdroid.show.spopup.view.TableStyleTabCreator;
import com.tf.thinkdroid.spopup.SPopupSpecificViewCreator;
import com.tf.thinkdroid.spopup.SPopupUIStateUtils;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Editor activity that fills the SPopup menus for text formatting, insertion, shapes, tables,
 * charts and multi-selection, and refreshes the toolbar through modeHandler after each build.
 */
public class ShowEditorActivity extends ShowActivity 
        implements ISelectedShapeContainer, OnPrepareOptionsMenuListener, DocumentChangeListener 
{
    /**
     * Must be assigned before initializeSPopupContentsView runs, because that method reads it
     * without a null check.
     */
    ShowModeHandler modeHandler;
    
    // SPopup
    @Override
    public final void initializeSPopupContentsView(int openMenuId) {
        // Builds the popup content for the menu named by openMenuId. Only the first matching
        // branch runs, an id that matches none adds nothing, and the toolbar state is refreshed at
        // the end in every case.
        ISPopupManager popup = ((ActionFrameWorkActivity) this).mSPopupManager;
        if (null == popup) {
            // Without a popup manager only the toolbar state is refreshed.
        } else if (openMenuId == R.id.show_action_format_text) {
            popup.createTabView(R.id.show_action_format_text, R.id.show_ui_default_tab, "", 
                    R.id.show_ui_text_content_view);

            popup.addDropListItem(R.id.show_ui_text_content_view, R.id.show_action_format_text_font_name, 
                    R.drawable.btn_font_style);
            // The local is the same list object as the field, so the sort reorders this.fontList
            // itself for every later reader. The list is raw, so each element must be comparable
            // with every other one, or Collections.sort throws ClassCastException. On a later call
            // the list is already sorted, and sorting it again leaves it unchanged.
            ArrayList fontList = this.fontList;
            Collections.sort(fontList);
            // toArray copies the entries present now. Fonts added to the field after this call do
            // not reach the drop list until the popup is built again. The font-name id is passed
            // both as the owner and as the list id, matching the drop-list item added above.
            popup.setDropList(R.id.show_action_format_text_font_name, R.id.show_action_format_text_font_name, fontList.toArray());

            // Each createNewLine ends the current row of the content view; items added between two
            // such calls share one row.
            popup.createNewLine(R.id.show_ui_text_content_view, false);
            
            // setSpinnerItemSizeList below names the first id; the other two are the smaller and
            // bigger actions.
            popup.addSpinnerItem(R.id.show_ui_text_content_view, new int[] {
                    R.id.show_action_format_text_font_size,
                    R.id.show_action_format_text_font_smaller,
                    R.id.show_action_format_text_font_bigger }, R.drawable.btn_font_size);
            // Thirty sizes from 8 to 320, given as strings in ascending order.
            popup.setSpinnerItemSizeList(R.id.show_action_format_text_font_size, new String[] {
                    "8", "9", "10", "11", "12", "14", "16", "18", "20", "24", "28", "32", "36", "40", "44", "48", "54", "60", "66", "72", "80", "88", "96",
                    "108", "120", "160", "200", "240", "280", "320" });
            popup.addColorItem(R.id.show_ui_text_content_view,
                    R.id.show_action_format_text_font_color, R.string.color,
                    R.drawable.btn_font_color, false, false, true);
            popup.createNewLine(R.id.show_ui_text_content_view, false);

            // The trailing count is 4 here, and four image items follow. The alignment, indent and
            // vertical-align lists below likewise pass 4, 2 and 3 for their 4, 2 and 3 items.
            popup.addImageListItem(R.id.show_ui_text_content_view,
                    R.id.show_ui_text_style_list_item, R.string.effect,
                    R.drawable.btn_font_droplist, 4);
            // Bold and italic are added without a group id, while superscript and subscript below
            // both join show_ui_text_style_list_group.
            popup.addImageItem(R.id.show_ui_text_style_list_item, 
                    R.id.show_action_format_text_font_bold,
                    R.drawable.btn_font_bold);
            popup.addImageItem(R.id.show_ui_text_style_list_item, 
                    R.id.show_action_format_text_font_italic,
                    R.drawable.btn_font_italic);
            popup.addImageItem(R.id.show_ui_text_style_list_item, 
                    R.id.show_action_format_text_font_super,
                    R.drawable.btn_font_superscript,
                    R.id.show_ui_text_style_list_group);
            popup.addImageItem(R.id.show_ui_text_style_list_item, 
                    R.id.show_action_format_text_font_sub,
                    R.drawable.btn_font_subscript,
                    R.id.show_ui_text_style_list_group);
            
            popup.createNewLine(R.id.show_ui_text_content_view, false);
            popup.addImageListItem(R.id.show_ui_text_content_view, 
                    R.id.show_ui_text_align_list_item, R.string.align,
                    R.drawable.btn_align, 4);
            popup.addImageItem(R.id.show_ui_text_align_list_item, 
                    R.id.show_action_format_text_align_left,
                    R.drawable.btn_align_left, 
                    R.id.show_ui_text_align_list_group);
            popup.addImageItem(R.id.show_ui_text_align_list_item, 
                    R.id.show_action_format_text_align_center,
                    R.drawable.btn_align_center,
                    R.id.show_ui_text_align_list_group);
            popup.addImageItem(R.id.show_ui_text_align_list_item, 
                    R.id.show_action_format_text_align_right,
                    R.drawable.btn_align_right, 
                    R.id.show_ui_text_align_list_group);
            popup.addImageItem(R.id.show_ui_text_align_list_item, 
                    R.id.show_action_format_text_align_justify,
                    R.drawable.btn_align_justify, 
                    R.id.show_ui_text_align_list_group);
            // No createNewLine comes before this call, so the indent list shares its row with the
            // alignment list. It reuses R.string.align as its label and passes -1 for the icon.
            popup.addImageListItem(R.id.show_ui_text_content_view, 
                    R.id.show_ui_text_indent_list_item, R.string.align,
                    -1, 2);
            popup.addImageItem(R.id.show_ui_text_indent_list_item, 
                    R.id.show_action_edit_text_paragraph_decrease_indent,
                    R.drawable.btn_decrease_indent,
                    R.id.show_ui_text_indent_list_group);
            popup.addImageItem(R.id.show_ui_text_indent_list_item, 
                    R.id.show_action_edit_text_paragraph_increase_indent,
                    R.drawable.btn_increase_indent,
                    R.id.show_ui_text_indent_list_group);

            popup.createNewLine(R.id.show_ui_text_content_view, false);
            popup.addImageListItem(R.id.show_ui_text_content_view, 
                    R.id.show_ui_text_vertical_align_list_item,
                    R.string.align, R.drawable.btn_vertical_align, 3);
            popup.addImageItem(R.id.show_ui_text_vertical_align_list_item, 
                    R.id.show_action_format_text_vertical_align_top,
                    R.drawable.btn_vertical_align_top,
                    R.id.show_ui_text_vertical_align_list_group);
            popup.addImageItem(R.id.show_ui_text_vertical_align_list_item, 
                    R.id.show_action_format_text_vertical_align_center,
                    R.drawable.btn_vertical_align_center,
                    R.id.show_ui_text_vertical_align_list_group);
            popup.addImageItem(R.id.show_ui_text_vertical_align_list_item, 
                    R.id.show_action_format_text_vertical_align_bottom,
                    R.drawable.btn_vertical_align_bottom,
                    R.id.show_ui_text_vertical_align_list_group);

            popup.createNewLine(R.id.show_ui_text_content_view, false);
            popup.addTextItem(R.id.show_ui_text_content_view,
                    R.id.show_action_format_text_font_bullet,
                    R.string.show_label_bullet,
                    R.drawable.btn_list_bullets);
            
            popup.createNewLine(R.id.show_ui_text_content_view, false);
            // The numbering id plays four roles: the depth item's own id, its target (the last
            // argument), the content view created below, and the sub-depth tab at the end of this
            // branch. Changing it in one place means changing all four.
            popup.addDepthItem(R.id.show_ui_text_content_view,
                    R.id.show_action_format_text_font_numbering,
                    R.string.show_label_numbering, R.drawable.btn_text_numberings,
                    R.id.show_action_format_text_font_numbering);
            popup.setDepthItemToggleEnabled(R.id.show_action_format_text_font_numbering,
                    true);
            popup.createContentView(R.id.show_action_format_text_font_numbering);
            popup.setGravity(R.id.show_action_format_text_font_numbering, Gravity.CENTER_HORIZONTAL);
            
            popup.addButtonItem(R.id.show_action_format_text_font_numbering, R.id.show_action_format_text_font_numbering_none,
                    this.getResources().getString(R.string.show_label_none));
            // Every numbering choice, None included, is marked auto-backable.
            popup.setItemAutoBackable(R.id.show_action_format_text_font_numbering_none, true);
            
            popup.createNewLine(R.id.show_action_format_text_font_numbering, false);
            // One item padding, converted to float, is placed between the None button and the
            // numbered options.
            popup.setSpace(R.id.show_action_format_text_font_numbering, SPopupUIStateUtils.getContentViewItemPadding(this) * 1f);                
            
            // Every numbering option gets its own single-item image list, and all of them reuse
            // the id show_ui_text_font_numbering_list_item. Each addImageItem below names that
            // shared id, so only the call order ties an option to its own list. Keep each list
            // call and its item together.
            popup.addImageListItem(R.id.show_action_format_text_font_numbering, 
                    R.id.show_ui_text_font_numbering_list_item, -1, 1);
            popup.addImageItem(R.id.show_ui_text_font_numbering_list_item, 
                    R.id.show_action_format_text_font_numbering_decimal_dot,
                    R.drawable.btn_text_numbering_decimal_dot,
                    R.id.show_ui_text_font_numbering_list_group);
            popup.setItemAutoBackable(R.id.show_action_format_text_font_numbering_decimal_dot, true);

            popup.addImageListItem(R.id.show_action_format_text_font_numbering, 
                    R.id.show_ui_text_font_numbering_list_item, -1, 1);
            popup.addImageItem(R.id.show_ui_text_font_numbering_list_item, 
                    R.id.show_action_format_text_font_numbering_decimal_brace,
                    R.drawable.btn_text_numbering_decimal_brace,
                    R.id.show_ui_text_font_numbering_list_group);
            popup.setItemAutoBackable(R.id.show_action_format_text_font_numbering_decimal_brace, true);

            popup.addImageListItem(R.id.show_action_format_text_font_numbering, 
                    R.id.show_ui_text_font_numbering_list_item, -1, 1);
            popup.addImageItem(R.id.show_ui_text_font_numbering_list_item, 
                    R.id.show_action_format_text_font_numbering_alpha_upper_dot,
                    R.drawable.btn_text_numbering_alpha_upper_dot,
                    R.id.show_ui_text_font_numbering_list_group);
            popup.setItemAutoBackable(R.id.show_action_format_text_font_numbering_alpha_upper_dot, true);

            popup.addImageListItem(R.id.show_action_format_text_font_numbering, 
                    R.id.show_ui_text_font_numbering_list_item, -1, 1);
            popup.addImageItem(R.id.show_ui_text_font_numbering_list_item, 
                    R.id.show_action_format_text_font_numbering_alpha_lower_dot,
                    R.drawable.btn_text_numbering_alpha_lower_dot,
                    R.id.show_ui_text_font_numbering_list_group);
            popup.setItemAutoBackable(R.id.show_action_format_text_font_numbering_alpha_lower_dot, true);

            popup.addImageListItem(R.id.show_action_format_text_font_numbering, 
                    R.id.show_ui_text_font_numbering_list_item, -1, 1);
            popup.addImageItem(R.id.show_ui_text_font_numbering_list_item, 
                    R.id.show_action_format_text_font_numbering_roman_upper_dot,
                    R.drawable.btn_text_numbering_roman_upper_dot,
                    R.id.show_ui_text_font_numbering_list_group);
            popup.setItemAutoBackable(R.id.show_action_format_text_font_numbering_roman_upper_dot, true);

            popup.createNewLine(R.id.show_action_format_text_font_numbering, false);
            popup.addImageListItem(R.id.show_action_format_text_font_numbering, 
                    R.id.show_ui_text_font_numbering_list_item, -1, 1);
            popup.addImageItem(R.id.show_ui_text_font_numbering_list_item, 
                    R.id.show_action_format_text_font_numbering_roman_lower_dot,
                    R.drawable.btn_text_numbering_roman_lower_dot,
                    R.id.show_ui_text_font_numbering_list_group);
            popup.setItemAutoBackable(R.id.show_action_format_text_font_numbering_roman_lower_dot, true);

            popup.addImageListItem(R.id.show_action_format_text_font_numbering, 
                    R.id.show_ui_text_font_numbering_list_item, -1, 1);
            popup.addImageItem(R.id.show_ui_text_font_numbering_list_item, 
                    R.id.show_action_format_text_font_numbering_decimal_enclosed,
                    R.drawable.btn_text_numbering_decimal_enclosed,
                    R.id.show_ui_text_font_numbering_list_group);
            popup.setItemAutoBackable(R.id.show_action_format_text_font_numbering_decimal_enclosed, true);

            // There is one icon per placeholder, and the loop reads iconId[i] for i up to 2, so
            // the array needs at least as many entries as the loop count. The icon is never seen,
            // because each placeholder is hidden.
            Integer[] iconId = new Integer[] {
                    R.drawable.btn_text_numbering_decimal_dot,
                    R.drawable.btn_text_numbering_decimal_dot,
                    R.drawable.btn_text_numbering_decimal_dot
            };
            // The second row holds two real options, roman lower and decimal enclosed. Three
            // placeholders bring it to five entries, the width of the first row: decimal dot,
            // decimal brace, alpha upper, alpha lower and roman upper. Adding or removing a
            // numbering option changes how many placeholders are needed.
            for (int i = 0; i < 3; i++) {
                // Invisible placeholder items that fill up the last row.
                popup.addImageListItem(R.id.show_action_format_text_font_numbering, i - 9999, -1, 1);
                popup.addImageItem(i - 9999,
                        -1,
                        "",
                        iconId[i]);
                // INVISIBLE hides the placeholder but keeps its layout space. GONE would drop that
                // space, and the last row would no longer line up with the first one.
                popup.setItemVisibility(i - 9999, View.INVISIBLE);
            }
            
            // This binds the numbering content to the depth item added above. It comes last, after
            // every option and placeholder has been added under the same id.
            popup.createSubDepthTabView(R.id.show_action_format_text_font_numbering, 0,
                    R.string.show_label_bullet, R.id.show_action_format_text_font_numbering);
            popup.createNewLine(R.id.show_ui_text_content_view, false);
        } else if (openMenuId == R.id.show_action_insert_shape) {
            // The content view is created before the tab that shows it.
            popup.createContentView(R.id.show_ui_insert_shape_content_view);
            popup.createTabView(R.id.show_action_insert_shape, R.id.show_ui_default_tab, "", 
                    R.id.show_ui_insert_shape_content_view);
            
            popup.addTextItem(R.id.show_ui_insert_shape_content_view, R.id.show_action_insert_textbox,
                R.string.show_label_insert_textbox, R.drawable.show_icon_tool_insert_text_box);
            popup.createNewLine(R.id.show_ui_insert_shape_content_view, false);

            // Here the sub-depth tab is registered before the depth item that points to it, the
            // reverse of the numbering item in the text branch. SPopupSpecificViewCreator builds
            // the table input view with the insert-table action id.
            popup.createSubDepthTabView(R.id.show_action_insert_table,
                0,
                R.string.insert_table,
                SPopupSpecificViewCreator.createTableInputView(this, R.id.show_action_insert_table));
            popup.addDepthItem(R.id.show_ui_insert_shape_content_view, R.id.show_action_insert_table,
                R.string.insert_table, R.drawable.btn_insert_table, R.id.show_action_insert_table);
            
            popup.createNewLine(R.id.show_ui_insert_shape_content_view, false);
            // The last argument is -1, where the table and chart depth items pass the id of the
            // view they open. No sub view is built for autoshape in this method.
            popup.addDepthItem(R.id.show_ui_insert_shape_content_view, R.id.show_action_insert_autoshape,
                R.string.insert_shape, R.drawable.btn_insert_autoshape, -1);
          
            popup.createNewLine(R.id.show_ui_insert_shape_content_view, false);
            // The chart chooser tab is registered under insert_chart_view_id, and the depth item
            // below passes that id as its target, so the two must stay in step.
            popup.createTabView(R.id.insert_chart_view_id,
                    R.id.act_insert_chart,
                    R.string.insert_chart,
                    ChartChooser.createView(this, R.id.act_insert_chart));
            
            popup.addDepthItem(R.id.show_ui_insert_shape_content_view, 
                    R.id.act_insert_chart, R.string.insert_chart, R.drawable.spopup_insert_chart, R.id.insert_chart_view_id);
            popup.setDepthItemType(R.id.act_insert_chart, 222222);
            // This is the only item in this method marked auto-closable.
            popup.setItemAutoClosable(R.id.act_insert_chart, true);

            popup.createNewLine(R.id.show_ui_insert_shape_content_view, false);
            popup.addTextItem(R.id.show_ui_insert_shape_content_view,
                    R.id.show_action_insert_shape_from_scribble_pad,
                    R.string.from_scribble_pad, R.drawable.btn_from_scribblepad);

            popup.createNewLine(R.id.show_ui_insert_shape_content_view, false);
            popup.addTextItem(R.id.show_ui_insert_shape_content_view,
                    R.id.show_action_insert_picture_from_gallery,
                    R.string.from_gallery_image, R.drawable.btn_from_gallery_image);
            
            popup.createNewLine(R.id.show_ui_insert_shape_content_view, false);
            popup.addTextItem(R.id.show_ui_insert_shape_content_view,
                    R.id.show_action_insert_video_from_gallery,
                    R.string.from_gallery_video, R.drawable.btn_from_gallery_video);
                       
            popup.createNewLine(R.id.show_ui_insert_shape_content_view, false);
            popup.addTextItem(R.id.show_ui_insert_shape_content_view,
                    R.id.show_action_insert_picture_from_camera,
                    R.string.from_camera_image, R.drawable.btn_from_camera_image);
            
            popup.createNewLine(R.id.show_ui_insert_shape_content_view, false);
            popup.addTextItem(R.id.show_ui_insert_shape_content_view,
                    R.id.show_action_insert_video_from_camera,
                    R.string.from_camera_video, R.drawable.btn_from_camera_video);
            
            popup.createNewLine(R.id.show_ui_insert_shape_content_view, false);
            
        } else if (openMenuId == R.id.show_action_format_shape) {
            popup.createContentView(R.id.show_ui_shape_property_tab_content_view);
            // One creator instance backs both virtual tabs added below, shape style and image
            // style.
            ShapeStyleTabCreator styleTabCreator = new ShapeStyleTabCreator(this);

            // The property tab is created on the format-shape id before the virtual tabs are added
            // to that same id.
            popup.createTabView(R.id.show_action_format_shape, R.id.show_ui_shape_property_tab, R.string.object_properties,
                    R.id.show_ui_shape_property_tab_content_view);
            popup.addVirtualTab(R.id.show_action_format_shape,
                    R.id.show_action_format_shape_style, R.string.shape_style,
                    styleTabCreator);
            popup.addVirtualTab(R.id.show_action_format_shape,
                    R.id.show_action_format_shape_image_style, R.string.image_style,
                    styleTabCreator);
            popup.addColorItem(R.id.show_ui_shape_property_tab_content_view,
                    R.id.show_action_format_shape_fill_color, R.string.fill_color,
                    R.drawable.btn_format_shape_fill_color, true, true, true);
            popup.createNewLine(R.id.show_ui_shape_property_tab_content_view, false);
            popup.addColorItem(R.id.show_ui_shape_property_tab_content_view,
                    R.id.show_action_format_shape_line_color, R.string.line_color,
                    R.drawable.btn_format_shape_line_color, true, true, true);
            
            // This spinner has the same layout as the font-size one: the first id receives the
            // size list, followed by the thinner and thicker actions.
            popup.addSpinnerItem(R.id.show_ui_shape_property_tab_content_view, 
                    new int[] {
                            R.id.show_action_format_shape_line_width,
                            R.id.show_action_format_shape_line_width_thinner,
                            R.id.show_action_format_shape_line_width_thicker },
                            R.drawable.btn_format_shape_line_width);
            // Unlike the fixed font sizes in the text branch, the line-width entries come from
            // getLineWidthList, called here with 32.
            popup.setSpinnerItemSizeList(R.id.show_action_format_shape_line_width, 
                    getLineWidthList(32));
            popup.createNewLine(R.id.show_ui_shape_property_tab_content_view, false);
            popup.addDropListItem(R.id.show_ui_shape_property_tab_content_view,
                    R.id.show_action_format_shape_line_dash, R.string.line_dash,
                    R.drawable.btn_format_shape_line_dash);
            // Dash entries carry no label, only an icon; eight styles follow under the line-dash
            // list.
            popup.addListItem(R.id.show_action_format_shape_line_dash,
                    R.id.show_action_format_shape_line_dash_solid, null,
                    R.drawable.item_line_dash_solid);
            popup.addListItem(R.id.show_action_format_shape_line_dash,
                    R.id.show_action_format_shape_line_dash_round_dot, null,
                    R.drawable.item_line_dash_round_dot);
            popup.addListItem(R.id.show_action_format_shape_line_dash,
                    R.id.show_action_format_shape_line_dash_square_dot, null,
                    R.drawable.item_line_dash_square_dot);
            popup.addListItem(R.id.show_action_format_shape_line_dash,
                    R.id.show_action_format_shape_line_dash_dash, null,
                    R.drawable.item_line_dash_dash);
            popup.addListItem(R.id.show_action_format_shape_line_dash,
                    R.id.show_action_format_shape_line_dash_dash_dot, null,
                    R.drawable.item_line_dash_dash_dot);
            popup.addListItem(R.id.show_action_format_shape_line_dash,
                    R.id.show_action_format_shape_line_dash_long_dash, null,
                    R.drawable.item_line_dash_long_dash);
            popup.addListItem(R.id.show_action_format_shape_line_dash,
                    R.id.show_action_format_shape_line_dash_long_dash_dot, null,
                    R.drawable.item_line_dash_long_dash_dot);
            popup.addListItem(R.id.show_action_format_shape_line_dash,
                    R.id.show_action_format_shape_line_dash_long_dash_dot_dot, null,
                    R.drawable.item_line_dash_long_dash_dot_dot);

            popup.createNewLine(R.id.show_ui_shape_property_tab_content_view, false);
            popup.addDropListItem(R.id.show_ui_shape_property_tab_content_view,
                    R.id.show_action_format_shape_line_end, R.string.line_end,
                    R.drawable.btn_format_shape_line_end);
            // Eleven line-end styles follow, numbered 01 to 11, each icon-only.
            popup.addListItem(R.id.show_action_format_shape_line_end,
                    R.id.show_action_format_shape_line_end_style_01, null,
                    R.drawable.item_line_end_01);
            popup.addListItem(R.id.show_action_format_shape_line_end,
                    R.id.show_action_format_shape_line_end_style_02, null,
                    R.drawable.item_line_end_02);
            popup.addListItem(R.id.show_action_format_shape_line_end,
                    R.id.show_action_format_shape_line_end_style_03, null,
                    R.drawable.item_line_end_03);
            popup.addListItem(R.id.show_action_format_shape_line_end,
                    R.id.show_action_format_shape_line_end_style_04, null,
                    R.drawable.item_line_end_04);
            popup.addListItem(R.id.show_action_format_shape_line_end,
                    R.id.show_action_format_shape_line_end_style_05, null,
                    R.drawable.item_line_end_05);
            popup.addListItem(R.id.show_action_format_shape_line_end,
                    R.id.show_action_format_shape_line_end_style_06, null,
                    R.drawable.item_line_end_06);
            popup.addListItem(R.id.show_action_format_shape_line_end,
                    R.id.show_action_format_shape_line_end_style_07, null,
                    R.drawable.item_line_end_07);
            popup.addListItem(R.id.show_action_format_shape_line_end,
                    R.id.show_action_format_shape_line_end_style_08, null,
                    R.drawable.item_line_end_08);
            popup.addListItem(R.id.show_action_format_shape_line_end,
                    R.id.show_action_format_shape_line_end_style_09, null,
                    R.drawable.item_line_end_09);
            popup.addListItem(R.id.show_action_format_shape_line_end,
                    R.id.show_action_format_shape_line_end_style_10, null,
                    R.drawable.item_line_end_10);
            popup.addListItem(R.id.show_action_format_shape_line_end,
                    R.id.show_action_format_shape_line_end_style_11, null,
                    R.drawable.item_line_end_11);

            popup.createNewLine(R.id.show_ui_shape_property_tab_content_view, false);
            // Four z-order actions, labelled with R.string.align like the other lists here.
            popup.addImageListItem(R.id.show_ui_shape_property_tab_content_view,
                    R.id.show_ui_shape_order_list_item, R.string.align,
                    R.drawable.show_icon_shape_order, 4);
            popup.addImageItem(R.id.show_ui_shape_order_list_item,
                    R.id.show_action_format_shape_order_bring_to_front,
                    R.drawable.show_icon_bring_to_front_normal, R.id.show_ui_shape_order_list_group);
            popup.addImageItem(R.id.show_ui_shape_order_list_item,
                    R.id.show_action_format_shape_order_bring_forward,
                    R.drawable.show_icon_bring_forward_normal, R.id.show_ui_shape_order_list_group);
            popup.addImageItem(R.id.show_ui_shape_order_list_item,
                    R.id.show_action_format_shape_order_bring_backward,
                    R.drawable.show_icon_bring_backward_normal, R.id.show_ui_shape_order_list_group);
            popup.addImageItem(R.id.show_ui_shape_order_list_item,
                    R.id.show_action_format_shape_order_bring_to_back,
                    R.drawable.show_icon_bring_to_back_normal, R.id.show_ui_shape_order_list_group);

            popup.createNewLine(R.id.show_ui_shape_property_tab_content_view, false);
            // The rotate list uses the overload without a label string. Its four items are rotate
            // left, rotate right and the two flips.
            popup.addImageListItem(R.id.show_ui_shape_property_tab_content_view, 
                    R.id.show_ui_shape_rotate_list_item, R.drawable.show_icon_rotate, 4);
            popup.addImageItem(R.id.show_ui_shape_rotate_list_item,
                    R.id.show_action_format_shape_rotate_left_90,
                    R.drawable.show_icon_rotate_left90,
                    R.id.show_ui_shape_rotate_list_group);
            popup.addImageItem(R.id.show_ui_shape_rotate_list_item,
                    R.id.show_action_format_shape_rotate_right_90,
                    R.drawable.show_icon_rotate_right90,
                    R.id.show_ui_shape_rotate_list_group);
            popup.addImageItem(R.id.show_ui_shape_rotate_list_item,
                    R.id.show_action_format_shape_flip_horizontal,
                    R.drawable.show_icon_rotate_horizontal,
                    R.id.show_ui_shape_rotate_list_group);
            popup.addImageItem(R.id.show_ui_shape_rotate_list_item,
                    R.id.show_action_format_shape_flip_vertical,
                    R.drawable.show_icon_rotate_vertical,
                    R.id.show_ui_shape_rotate_list_group);

            popup.createNewLine(R.id.show_ui_shape_property_tab_content_view, false);
            // Six alignment actions share one list; a separate two-item distribute list follows on
            // the next row.
            popup.addImageListItem(R.id.show_ui_shape_property_tab_content_view, 
                    R.id.show_ui_shape_align_list_item,
                    R.drawable.show_icon_multi_selection_align, 6);
            popup.addImageItem(R.id.show_ui_shape_align_list_item,
                    R.id.show_action_multi_selection_shape_align_top,
                    R.drawable.show_icon_multi_selection_align_top,
                    R.id.show_ui_shape_align_list_group);
            popup.addImageItem(R.id.show_ui_shape_align_list_item,
                    R.id.show_action_multi_selection_shape_align_middle,
                    R.drawable.show_icon_multi_selection_align_middle,
                    R.id.show_ui_shape_align_list_group);
            popup.addImageItem(R.id.show_ui_shape_align_list_item,
                    R.id.show_action_multi_selection_shape_align_bottom,
                    R.drawable.show_icon_multi_selection_align_bottom,
                    R.id.show_ui_shape_align_list_group);
            popup.addImageItem(R.id.show_ui_shape_align_list_item,
                    R.id.show_action_multi_selection_shape_align_left,
                    R.drawable.show_icon_multi_selection_align_left,
                    R.id.show_ui_shape_align_list_group);
            popup.addImageItem(R.id.show_ui_shape_align_list_item,
                    R.id.show_action_multi_selection_shape_align_center,
                    R.drawable.show_icon_multi_selection_align_center,
                    R.id.show_ui_shape_align_list_group);
            popup.addImageItem(R.id.show_ui_shape_align_list_item,
                    R.id.show_action_multi_selection_shape_align_right,
                    R.drawable.show_icon_multi_selection_align_right,
                    R.id.show_ui_shape_align_list_group);

            popup.createNewLine(R.id.show_ui_shape_property_tab_content_view, false);
            popup.addImageListItem(R.id.show_ui_shape_property_tab_content_view,
                    R.id.show_ui_shape_distribute_list_item,
                    R.drawable.show_icon_multi_selection_distribute, 2);
            popup.addImageItem(R.id.show_ui_shape_distribute_list_item,
                    R.id.show_action_multi_selection_shape_distribute_horizontally,
                    R.drawable.show_icon_multi_selection_distribute_horizontally,
                    R.id.show_ui_shape_distribute_list_group);
            popup.addImageItem(R.id.show_ui_shape_distribute_list_item,
                    R.id.show_action_multi_selection_shape_distribute_vertically,
                    R.drawable.show_icon_multi_selection_distribute_vertically,
                    R.id.show_ui_shape_distribute_list_group);        
            
            popup.createNewLine(R.id.show_ui_shape_property_tab_content_view, false);
        }          
        else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN && 
                openMenuId == R.id.show_action_format_shape_table){
            // This branch is reached only on devices below Jelly Bean (API 16). On API 16 and
            // newer the table id matches no branch: nothing is added to the popup and only the
            // toolbar refresh at the end runs.
            popup.createContentView(R.id.show_ui_table_property_tab_content_view);
            popup.createTabView(R.id.show_action_format_shape_table, 
                    R.id.show_ui_table_property_tab, 
                    R.string.table_properties,
                    R.id.show_ui_table_property_tab_content_view);
            
            TableStyleTabCreator tableStyleTabCreator = new TableStyleTabCreator(this);

            popup.addVirtualTab(R.id.show_action_format_shape_table,
                    R.id.show_action_format_shape_table_style,
                    R.string.table_style, 
                    tableStyleTabCreator);
            
            // The six table style options are added without a group id, like bold and italic in
            // the text branch.
            popup.addImageListItem(R.id.show_ui_table_property_tab_content_view,
                    R.id.show_ui_table_style_options_list_item, R.string.table_style_options,
                    R.drawable.show_icon_table_format_normal, 3);
            popup.addImageItem(R.id.show_ui_table_style_options_list_item,
                    R.id.show_action_format_shape_table_firstrow,
                    R.drawable.show_icon_table_firstrow_normal);
            popup.addImageItem(R.id.show_ui_table_style_options_list_item,
                    R.id.show_action_format_shape_table_lastrow,
                    R.drawable.show_icon_table_lastrow_normal);
            popup.addImageItem(R.id.show_ui_table_style_options_list_item,
                    R.id.show_action_format_shape_table_bandrow,
                    R.drawable.show_icon_table_bandrow_normal);
            popup.addImageItem(R.id.show_ui_table_style_options_list_item,
                    R.id.show_action_format_shape_table_firstcol,
                    R.drawable.show_icon_table_firstcol_normal);
            popup.addImageItem(R.id.show_ui_table_style_options_list_item,
                    R.id.show_action_format_shape_table_lastcol,
                    R.drawable.show_icon_table_lastcol_normal);
            popup.addImageItem(R.id.show_ui_table_style_options_list_item,
                    R.id.show_action_format_shape_table_bandcol,
                    R.drawable.show_icon_table_bandcol_normal);
            
            popup.createNewLine(R.id.show_ui_table_property_tab_content_view, false);
            // The table, chart and multi-selection branches reuse the list and group ids of the
            // shape branch but give each item its own action id (table_, chart_, multi_). Only one
            // branch runs per call, so the shared list ids never meet in a single build.
            popup.addImageListItem(R.id.show_ui_table_property_tab_content_view, 
                    R.id.show_ui_shape_order_list_item, R.string.align,
                    R.drawable.show_icon_shape_order, 4);
            popup.addImageItem(R.id.show_ui_shape_order_list_item,
                    R.id.show_action_format_table_order_bring_to_front,
                    R.drawable.show_icon_bring_to_front_normal,
                    R.id.show_ui_shape_order_list_group);
            popup.addImageItem(R.id.show_ui_shape_order_list_item,
                    R.id.show_action_format_table_order_bring_forward,
                    R.drawable.show_icon_bring_forward_normal,
                    R.id.show_ui_shape_order_list_group);
            popup.addImageItem(R.id.show_ui_shape_order_list_item,
                    R.id.show_action_format_table_order_bring_backward,
                    R.drawable.show_icon_bring_backward_normal,
                    R.id.show_ui_shape_order_list_group);
            popup.addImageItem(R.id.show_ui_shape_order_list_item,
                    R.id.show_action_format_table_order_bring_to_back,
                    R.drawable.show_icon_bring_to_back_normal,
                    R.id.show_ui_shape_order_list_group);
            
            popup.createNewLine(R.id.show_ui_table_property_tab_content_view, false);
            popup.addImageListItem(R.id.show_ui_table_property_tab_content_view,
                    R.id.show_ui_shape_align_list_item,
                    R.drawable.show_icon_multi_selection_align, 6);
            popup.addImageItem(R.id.show_ui_shape_align_list_item,
                    R.id.show_action_multi_selection_table_align_top,
                    R.drawable.show_icon_multi_selection_align_top, 
                    R.id.show_ui_shape_align_list_group);
            popup.addImageItem(R.id.show_ui_shape_align_list_item,
                    R.id.show_action_multi_selection_table_align_middle,
                    R.drawable.show_icon_multi_selection_align_middle,
                    R.id.show_ui_shape_align_list_group);
            popup.addImageItem(R.id.show_ui_shape_align_list_item,
                    R.id.show_action_multi_selection_table_align_bottom,
                    R.drawable.show_icon_multi_selection_align_bottom,
                    R.id.show_ui_shape_align_list_group);
            popup.addImageItem(R.id.show_ui_shape_align_list_item,
                    R.id.show_action_multi_selection_table_align_left,
                    R.drawable.show_icon_multi_selection_align_left,
                    R.id.show_ui_shape_align_list_group);
            popup.addImageItem(R.id.show_ui_shape_align_list_item,
                    R.id.show_action_multi_selection_table_align_center,
                    R.drawable.show_icon_multi_selection_align_center,
                    R.id.show_ui_shape_align_list_group);
            popup.addImageItem(R.id.show_ui_shape_align_list_item,
                    R.id.show_action_multi_selection_table_align_right,
                    R.drawable.show_icon_multi_selection_align_right,
                    R.id.show_ui_shape_align_list_group);

            popup.createNewLine(R.id.show_ui_table_property_tab_content_view, false);
            popup.addImageListItem(R.id.show_ui_table_property_tab_content_view,
                    R.id.show_ui_shape_distribute_list_item,
                    R.drawable.show_icon_multi_selection_distribute, 2);
            popup.addImageItem(R.id.show_ui_shape_distribute_list_item,
                    R.id.show_action_multi_selection_table_distribute_horizontally,
                    R.drawable.show_icon_multi_selection_distribute_horizontally,
                    R.id.show_ui_shape_distribute_list_group);
            popup.addImageItem(R.id.show_ui_shape_distribute_list_item,
                    R.id.show_action_multi_selection_table_distribute_vertically,
                    R.drawable.show_icon_multi_selection_distribute_vertically,
                    R.id.show_ui_shape_distribute_list_group);
            
            popup.createNewLine(R.id.show_ui_table_property_tab_content_view, false);    
        }
        else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN &&
                openMenuId == R.id.act_chart_property_menu)
        {
            // This branch has the same API gate as the table branch and runs below Jelly Bean
            // only. On newer devices the chart property id builds no popup content here.
            popup.createContentView(R.id.show_ui_chart_property_tab_content_view);
            // Each chart virtual tab below gets its own ChartTabCreater, built with that tab's id.
            // In the shape branch, by contrast, one creator serves two tabs.
            popup.createTabView(R.id.act_chart_property_menu,
                    R.id.show_ui_chart_property_tab,
                    R.string.chart_property,
                    R.id.show_ui_chart_property_tab_content_view);

            // Chart Type
            popup.addVirtualTab(R.id.act_chart_property_menu, R.id.act_chart_type, R.string.chart_type,
                    new ChartTabCreater(this, R.id.act_chart_type));

            // Chart Style
            popup.addVirtualTab(R.id.act_chart_property_menu, R.id.act_chart_style, R.string.chart_style,
                    new ChartTabCreater(this, R.id.act_chart_style));

            // Arrange
            popup.addImageListItem(R.id.show_ui_chart_property_tab_content_view, 
                    R.id.show_ui_shape_order_list_item, R.string.align,
                    R.drawable.show_icon_shape_order, 4);
            popup.addImageItem(R.id.show_ui_shape_order_list_item,
                    R.id.show_action_format_chart_order_bring_to_front,
                    R.drawable.show_icon_bring_to_front_normal,
                    R.id.show_ui_shape_order_list_group);
            popup.addImageItem(R.id.show_ui_shape_order_list_item,
                    R.id.show_action_format_chart_order_bring_forward,
                    R.drawable.show_icon_bring_forward_normal,
                    R.id.show_ui_shape_order_list_group);
            popup.addImageItem(R.id.show_ui_shape_order_list_item,
                    R.id.show_action_format_chart_order_bring_backward,
                    R.drawable.show_icon_bring_backward_normal,
                    R.id.show_ui_shape_order_list_group);
            popup.addImageItem(R.id.show_ui_shape_order_list_item,
                    R.id.show_action_format_chart_order_bring_to_back,
                    R.drawable.show_icon_bring_to_back_normal,
                    R.id.show_ui_shape_order_list_group);
            
            // Align
            popup.createNewLine(R.id.show_ui_chart_property_tab_content_view, false);
            popup.addImageListItem(R.id.show_ui_chart_property_tab_content_view,
                    R.id.show_ui_shape_align_list_item,
                    R.drawable.show_icon_multi_selection_align, 6);
            popup.addImageItem(R.id.show_ui_shape_align_list_item,
                    R.id.show_action_multi_selection_chart_align_top,
                    R.drawable.show_icon_multi_selection_align_top, 
                    R.id.show_ui_shape_align_list_group);
            popup.addImageItem(R.id.show_ui_shape_align_list_item,
                    R.id.show_action_multi_selection_chart_align_middle,
                    R.drawable.show_icon_multi_selection_align_middle,
                    R.id.show_ui_shape_align_list_group);
            popup.addImageItem(R.id.show_ui_shape_align_list_item,
                    R.id.show_action_multi_selection_chart_align_bottom,
                    R.drawable.show_icon_multi_selection_align_bottom,
                    R.id.show_ui_shape_align_list_group);
            popup.addImageItem(R.id.show_ui_shape_align_list_item,
                    R.id.show_action_multi_selection_chart_align_left,
                    R.drawable.show_icon_multi_selection_align_left,
                    R.id.show_ui_shape_align_list_group);
            popup.addImageItem(R.id.show_ui_shape_align_list_item,
                    R.id.show_action_multi_selection_chart_align_center,
                    R.drawable.show_icon_multi_selection_align_center,
                    R.id.show_ui_shape_align_list_group);
            popup.addImageItem(R.id.show_ui_shape_align_list_item,
                    R.id.show_action_multi_selection_chart_align_right,
                    R.drawable.show_icon_multi_selection_align_right,
                    R.id.show_ui_shape_align_list_group);

            // Distribute
            popup.createNewLine(R.id.show_ui_chart_property_tab_content_view, false);
            popup.addImageListItem(R.id.show_ui_chart_property_tab_content_view,
                    R.id.show_ui_shape_distribute_list_item, 
                    R.drawable.show_icon_multi_selection_distribute, 2);
            popup.addImageItem(R.id.show_ui_shape_distribute_list_item,
                    R.id.show_action_multi_selection_chart_distribute_horizontally, 
                    R.drawable.show_icon_multi_selection_distribute_horizontally,
                    R.id.show_ui_shape_distribute_list_group);
            popup.addImageItem(R.id.show_ui_shape_distribute_list_item,
                    R.id.show_action_multi_selection_chart_distribute_vertically,
                    R.drawable.show_icon_multi_selection_distribute_vertically,
                    R.id.show_ui_shape_distribute_list_group);
            
            popup.createNewLine(R.id.show_ui_chart_property_tab_content_view, false);
        }        
        else if (openMenuId == R.id.show_action_format_multi_selection) {
            // Multi-selection gets order, rotate, align and distribute rows, but no color or line
            // controls.
            popup.createContentView(R.id.show_ui_multi_selection_tab_content_view); 
            popup.createTabView(R.id.show_action_format_multi_selection, 
                    R.id.show_ui_multi_selection_tab, 
                    R.string.object_properties,
                    R.id.show_ui_multi_selection_tab_content_view);
            popup.addImageListItem(R.id.show_ui_multi_selection_tab_content_view, 
                    R.id.show_ui_shape_order_list_item, R.string.align,
                    R.drawable.show_icon_shape_order, 4);
            popup.addImageItem(R.id.show_ui_shape_order_list_item,
                    R.id.show_action_format_multi_order_bring_to_front,
                    R.drawable.show_icon_bring_to_front_normal,
                    R.id.show_ui_shape_order_list_group);
            popup.addImageItem(R.id.show_ui_shape_order_list_item,
                    R.id.show_action_format_multi_order_bring_forward,
                    R.drawable.show_icon_bring_forward_normal,
                    R.id.show_ui_shape_order_list_group);
            popup.addImageItem(R.id.show_ui_shape_order_list_item,
                    R.id.show_action_format_multi_order_bring_backward,
                    R.drawable.show_icon_bring_backward_normal,
                    R.id.show_ui_shape_order_list_group);
            popup.addImageItem(R.id.show_ui_shape_order_list_item,
                    R.id.show_action_format_multi_order_bring_to_back,
                    R.drawable.show_icon_bring_to_back_normal,
                    R.id.show_ui_shape_order_list_group);
            
            popup.createNewLine(R.id.show_ui_multi_selection_tab_content_view, false);
            popup.addImageListItem(R.id.show_ui_multi_selection_tab_content_view, 
                    R.id.show_ui_shape_rotate_list_item, R.drawable.show_icon_rotate, 4);
            popup.addImageItem(R.id.show_ui_shape_rotate_list_item,
                    R.id.show_action_format_multi_shape_rotate_left_90,
                    R.drawable.show_icon_rotate_left90,
                    R.id.show_ui_shape_rotate_list_group);
            popup.addImageItem(R.id.show_ui_shape_rotate_list_item,
                    R.id.show_action_format_multi_shape_rotate_right_90,
                    R.drawable.show_icon_rotate_right90,
                    R.id.show_ui_shape_rotate_list_group);
            popup.addImageItem(R.id.show_ui_shape_rotate_list_item,
                    R.id.show_action_format_multi_shape_flip_horizontal,
                    R.drawable.show_icon_rotate_horizontal,
                    R.id.show_ui_shape_rotate_list_group);
            popup.addImageItem(R.id.show_ui_shape_rotate_list_item,
                    R.id.show_action_format_multi_shape_flip_vertical,
                    R.drawable.show_icon_rotate_vertical,
                    R.id.show_ui_shape_rotate_list_group);
            
            popup.createNewLine(R.id.show_ui_multi_selection_tab_content_view, false);
            popup.addImageListItem(R.id.show_ui_multi_selection_tab_content_view, 
                    R.id.show_ui_shape_align_list_item,
                    R.drawable.show_icon_multi_selection_align, 6);
            popup.addImageItem(R.id.show_ui_shape_align_list_item,
                    R.id.show_action_multi_selection_multi_align_top,
                    R.drawable.show_icon_multi_selection_align_top, 
                    R.id.show_ui_shape_align_list_group);
            popup.addImageItem(R.id.show_ui_shape_align_list_item,
                    R.id.show_action_multi_selection_multi_align_middle,
                    R.drawable.show_icon_multi_selection_align_middle,
                    R.id.show_ui_shape_align_list_group);
            popup.addImageItem(R.id.show_ui_shape_align_list_item,
                    R.id.show_action_multi_selection_multi_align_bottom,
                    R.drawable.show_icon_multi_selection_align_bottom,
                    R.id.show_ui_shape_align_list_group);
            popup.addImageItem(R.id.show_ui_shape_align_list_item,
                    R.id.show_action_multi_selection_multi_align_left,
                    R.drawable.show_icon_multi_selection_align_left,
                    R.id.show_ui_shape_align_list_group);
            popup.addImageItem(R.id.show_ui_shape_align_list_item,
                    R.id.show_action_multi_selection_multi_align_center,
                    R.drawable.show_icon_multi_selection_align_center,
                    R.id.show_ui_shape_align_list_group);
            popup.addImageItem(R.id.show_ui_shape_align_list_item,
                    R.id.show_action_multi_selection_multi_align_right,
                    R.drawable.show_icon_multi_selection_align_right,
                    R.id.show_ui_shape_align_list_group);
            
            popup.createNewLine(R.id.show_ui_multi_selection_tab_content_view, false);
            popup.addImageListItem(R.id.show_ui_multi_selection_tab_content_view, 
                    R.id.show_ui_shape_distribute_list_item,
                    R.drawable.show_icon_multi_selection_distribute, 2);
            popup.addImageItem(R.id.show_ui_shape_distribute_list_item,
                    R.id.show_action_multi_selection_multi_distribute_horizontally,
                    R.drawable.show_icon_multi_selection_distribute_horizontally,
                    R.id.show_ui_shape_distribute_list_group);
            popup.addImageItem(R.id.show_ui_shape_distribute_list_item,
                    R.id.show_action_multi_selection_multi_distribute_vertically,
                    R.drawable.show_icon_multi_selection_distribute_vertically,
                    R.id.show_ui_shape_distribute_list_group);
            
            popup.createNewLine(R.id.show_ui_multi_selection_tab_content_view, false);
        }
        
        // This refresh runs after every branch, including when the popup manager is null and when
        // openMenuId matches no branch. So modeHandler must already be assigned whenever this
        // method can be called, or the call throws here after the popup content has been built.
        modeHandler.updateToolbarState(getActiveShapes());
    }
}
