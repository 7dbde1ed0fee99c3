package com.tf.thinkdroid.show;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Parcelable;
import com.tf.thinkdroid.calcchart.ISelectedShapeContainer;
import com.tf.thinkdroid.calcchart.widget.ChartTabCreater;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.spopup.ISPopupManager;
import com.tf.thinkdroid.common.widget.IActionbarManager;
import com.tf.thinkdroid.common.widget.IItemStateContainer;
import com.tf.thinkdroid.common.widget.OnPrepareOptionsMenuListener;
import com.tf.thinkdroid.show.event.DocumentChangeListener;
import com.tf.thinkdroid.show.spopup.view.TableStyleTabCreator;

/**
 * The Show Editor activity.
 */
public class ShowEditorActivity extends ShowActivity implements ISelectedShapeContainer,
		OnPrepareOptionsMenuListener, DocumentChangeListener {
	
	
	/**
	 * Builds the editor's action bar, sPopup items and options menu. Preview mode only gets sPopup
	 * visibility set up. Outside preview, the buttons differ for tablet and phone, while the
	 * sPopup items and options menu are shared. When getActionbarManager() returns null, nothing
	 * is added and item states are never initialized.
	 */
	@Override
	protected final void lazyInitUI(){
		// Runs before any action bar work, so every item added below is registered against the
		// freshly initialized UI.
		initializeUI_NeedForReloading();
		
		IActionbarManager actionbarMgr = getActionbarManager();
		Resources res = getResources();
        IItemStateContainer widgetEnableStateDelegator = getWidgetStateDelegator();
        actionbarMgr.setOnPrepareOptionsMenuListener(this);
        
        boolean enableSlideFlowMode = getFlowModeManager().mEnableSlideFlow;
        // The sPopup manager is used in both the tablet and phone branches without a null check,
        // so it must already exist when this runs.
        ISPopupManager sPopupManager = ((ActionFrameWorkActivity) this).mSPopupManager;
        
        // Preview mode adds no buttons or menu items. It only sets sPopup visibility for whatever
        // already exists.
        if(isPreviewMode()) {
        	initSPopupActionbarVisiblity();
        }else if(actionbarMgr != null) {
            // Tablets put save, undo and redo in the sPopup manager. Phones add them as action bar
            // icon buttons instead, under UI set 8.
            if(isTablet) {
                if(enableSlideFlowMode){
                	sPopupManager.addActionbarIconItem(R.id.show_action_switch_flow_mode, 
                			res.getString(R.string.show_label_switch_view_mode), 
                			res.getDrawable(R.drawable.show_icon_flow_viewmode), false);
                }
                sPopupManager.addActionbarIconItem(R.id.show_action_save, 
                		res.getString(R.string.save), 
                		res.getDrawable(R.drawable.btn_save));
                sPopupManager.addActionbarIconItem(R.id.show_action_undo, 
                		res.getString(R.string.show_label_undo), 
                		res.getDrawable(R.drawable.btn_undo));
                sPopupManager.addActionbarIconItem(R.id.show_action_redo, 
                		res.getString(R.string.show_label_redo), 
                		res.getDrawable(R.drawable.btn_redo));

                // On tablets only the options menu ids are linked to the action bar manager. Save,
                // undo and redo live in the sPopup manager here, so they are not registered. All
                // of these links are skipped if the delegator is not a WidgetStateDelegator.
                if(widgetEnableStateDelegator instanceof WidgetStateDelegator) {
                    ((WidgetStateDelegator)widgetEnableStateDelegator).setActionStateContainer(R.id.show_menu_file, actionbarMgr);
                    ((WidgetStateDelegator)widgetEnableStateDelegator).setActionStateContainer(R.id.show_action_save_options_menu, actionbarMgr);
                    ((WidgetStateDelegator)widgetEnableStateDelegator).setActionStateContainer(R.id.show_action_save_as, actionbarMgr);
                    ((WidgetStateDelegator)widgetEnableStateDelegator).setActionStateContainer(R.id.show_action_save_as_pdf, actionbarMgr);
                    ((WidgetStateDelegator)widgetEnableStateDelegator).setActionStateContainer(R.id.show_action_send, actionbarMgr);
                    ((WidgetStateDelegator)widgetEnableStateDelegator).setActionStateContainer(R.id.show_action_properties, actionbarMgr);
                    ((WidgetStateDelegator)widgetEnableStateDelegator).setActionStateContainer(R.id.show_action_page_scrolling, actionbarMgr);
                    ((WidgetStateDelegator)widgetEnableStateDelegator).setActionStateContainer(R.id.show_action_preferences, actionbarMgr);
                }
            } else {
                // set ui set
                actionbarMgr.setUISet(8);
                
                // The flow mode toggle and the slideshow button are both gated by the same flag.
                // Toggle comes first and slideshow last in the phone action bar.
                if(enableSlideFlowMode){
					actionbarMgr.addIconButton(R.id.show_action_switch_flow_mode, 
							res.getString(R.string.show_label_switch_view_mode),
							res.getDrawable(R.drawable.show_icon_flow_viewmode), true);
                }

                // add actionbar buttons for phone UI
				actionbarMgr.addIconButton(R.id.show_action_save, 
						res.getString(R.string.save), 
						res.getDrawable(R.drawable.btn_save), true);

                actionbarMgr.addIconButton(R.id.show_action_undo, 
                		res.getString(R.string.show_label_undo), 
                		res.getDrawable(R.drawable.btn_undo), true);
                
				actionbarMgr.addIconButton(R.id.show_action_redo, 
						res.getString(R.string.show_label_redo), 
						res.getDrawable(R.drawable.btn_redo), true);
                
				actionbarMgr.addIconButton(R.id.show_action_edit_text_show_soft_input, 
						res.getString(R.string.keyboard),
						res.getDrawable(R.drawable.btn_keyboard), true);
                
                // add slideshow button
                if(enableSlideFlowMode){
					actionbarMgr.addIconButton(R.id.show_action_slideshow, 
							res.getString(R.string.show_label_slideshow), 
							res.getDrawable(R.drawable.show_icon_slideshow_normal), true);
                }
                
                if(widgetEnableStateDelegator instanceof WidgetStateDelegator) {
                    // The flow mode id is registered only when its button was actually added
                    // above. Keep this condition in step with the addIconButton call.
                    if(enableSlideFlowMode)
                    	((WidgetStateDelegator)widgetEnableStateDelegator).setActionStateContainer(R.id.show_action_switch_flow_mode, actionbarMgr);
                    ((WidgetStateDelegator)widgetEnableStateDelegator).setActionStateContainer(R.id.show_action_save, actionbarMgr);
                    ((WidgetStateDelegator)widgetEnableStateDelegator).setActionStateContainer(R.id.show_action_undo, actionbarMgr);
                    ((WidgetStateDelegator)widgetEnableStateDelegator).setActionStateContainer(R.id.show_action_redo, actionbarMgr);
                    ((WidgetStateDelegator)widgetEnableStateDelegator).setActionStateContainer(R.id.show_action_edit_text_show_soft_input, actionbarMgr);
                    ((WidgetStateDelegator)widgetEnableStateDelegator).setActionStateContainer(R.id.show_menu_file, actionbarMgr);
                    ((WidgetStateDelegator)widgetEnableStateDelegator).setActionStateContainer(R.id.show_action_save_options_menu, actionbarMgr);
                    ((WidgetStateDelegator)widgetEnableStateDelegator).setActionStateContainer(R.id.show_action_save_as, actionbarMgr);
                    ((WidgetStateDelegator)widgetEnableStateDelegator).setActionStateContainer(R.id.show_action_save_as_pdf, actionbarMgr);
                    ((WidgetStateDelegator)widgetEnableStateDelegator).setActionStateContainer(R.id.show_action_send, actionbarMgr);
                    ((WidgetStateDelegator)widgetEnableStateDelegator).setActionStateContainer(R.id.show_action_properties, actionbarMgr);
                    ((WidgetStateDelegator)widgetEnableStateDelegator).setActionStateContainer(R.id.show_action_page_scrolling, actionbarMgr);
                    ((WidgetStateDelegator)widgetEnableStateDelegator).setActionStateContainer(R.id.show_action_preferences, actionbarMgr);
                }
            }
            
            // add sPopup menu items
			sPopupManager.addActionbarIconItem(R.id.show_action_format_text,
					R.string.text, R.drawable.btn_font);
			// The sPopup entries from here to the slideshow item are added on both tablets and
			// phones.
			sPopupManager.addActionbarIconItem(R.id.show_action_insert_shape,
					R.string.object, R.drawable.btn_object);
			sPopupManager.addActionbarIconItem(R.id.show_action_format_shape,
					R.string.object_properties,
					R.drawable.btn_shape_property_normal);
			sPopupManager.addActionbarIconItem(R.id.show_action_format_shape_table, R.string.table_properties,
					R.drawable.show_icon_table_format_normal);
			sPopupManager.addActionbarIconItem(R.id.act_chart_property_menu, R.string.insert_chart,
					R.drawable.spopup_chart_property);
			
			sPopupManager.addActionbarIconItem(R.id.show_action_format_multi_selection, R.string.object_properties,
					R.drawable.show_icon_multi_selection_abnormal);

			sPopupManager.addActionbarIconItem(R.id.show_action_slideshow, 
					R.string.show_label_slideshow, 
					R.drawable.show_icon_slideshow_normal);

			// The table and chart property tabs are built only on API level 16 and above. On older
			// versions the table and chart sPopup icons are still added, but these tabs are never
			// created for them.
			if (Build.VERSION.SDK_INT >= 16) {
				sPopupManager.createContentView(R.id.show_ui_table_property_tab_content_view);
				sPopupManager.createTabView(R.id.show_action_format_shape_table, R.id.show_ui_table_property_tab, 
						R.string.table_properties, R.id.show_ui_table_property_tab_content_view);
				// The table style tab is a virtual tab attached to the table properties action.
				// Its content is produced by TableStyleTabCreator, not by the content view built
				// below.
				sPopupManager.addVirtualTab(R.id.show_action_format_shape_table, R.id.show_action_format_shape_table_style, 
						R.string.table_style, new TableStyleTabCreator(this));
				
				// Each list item is created on the content view first and then filled by
				// addImageItem calls that name it as parent. The list item must exist before its
				// children are added.
				sPopupManager.addImageListItem(R.id.show_ui_table_property_tab_content_view,
						R.id.show_ui_table_style_options_list_item, R.string.table_style_options,
						R.drawable.show_icon_table_format_normal, 3);
				sPopupManager.addImageItem(R.id.show_ui_table_style_options_list_item, 
						R.id.show_action_format_shape_table_firstrow, R.drawable.show_icon_table_firstrow_normal);
				sPopupManager.addImageItem(R.id.show_ui_table_style_options_list_item, 
						R.id.show_action_format_shape_table_lastrow, R.drawable.show_icon_table_lastrow_normal);
				sPopupManager.addImageItem(R.id.show_ui_table_style_options_list_item, 
						R.id.show_action_format_shape_table_bandrow, R.drawable.show_icon_table_bandrow_normal);
				sPopupManager.addImageItem(R.id.show_ui_table_style_options_list_item, 
						R.id.show_action_format_shape_table_firstcol, R.drawable.show_icon_table_firstcol_normal);
				sPopupManager.addImageItem(R.id.show_ui_table_style_options_list_item, 
						R.id.show_action_format_shape_table_lastcol, R.drawable.show_icon_table_lastcol_normal);
				sPopupManager.addImageItem(R.id.show_ui_table_style_options_list_item, 
						R.id.show_action_format_shape_table_bandcol, R.drawable.show_icon_table_bandcol_normal);
				// A new line ends each group of controls, so the next list item starts on its own
				// row.
				sPopupManager.createNewLine(R.id.show_ui_table_property_tab_content_view, false);
				
				sPopupManager.addImageListItem(R.id.show_ui_table_property_tab_content_view,
						R.id.show_ui_shape_order_list_item, R.string.align, R.drawable.show_icon_shape_order, 4);
				// The four order actions share one group id, so they are handled as a single set
				// of related choices.
				sPopupManager.addImageItem(R.id.show_ui_shape_order_list_item, 
						R.id.show_action_format_table_order_bring_to_front, R.drawable.show_icon_bring_to_front_normal,
						R.id.show_ui_shape_order_list_group);
				sPopupManager.addImageItem(R.id.show_ui_shape_order_list_item, 
						R.id.show_action_format_table_order_bring_forward, R.drawable.show_icon_bring_forward_normal,
						R.id.show_ui_shape_order_list_group);
				sPopupManager.addImageItem(R.id.show_ui_shape_order_list_item, 
						R.id.show_action_format_table_order_bring_backward, R.drawable.show_icon_bring_backward_normal,
						R.id.show_ui_shape_order_list_group);
				sPopupManager.addImageItem(R.id.show_ui_shape_order_list_item, 
						R.id.show_action_format_table_order_bring_to_back, R.drawable.show_icon_bring_to_back_normal,
						R.id.show_ui_shape_order_list_group);

				sPopupManager.createNewLine(R.id.show_ui_table_property_tab_content_view, false);
				
				sPopupManager.addImageListItem(R.id.show_ui_table_property_tab_content_view,
						R.id.show_ui_shape_align_list_item, R.drawable.show_icon_multi_selection_align, 6);
				sPopupManager.addImageItem(R.id.show_ui_shape_align_list_item, 
						R.id.show_action_multi_selection_table_align_top, R.drawable.show_icon_multi_selection_align_top, 
						R.id.show_ui_shape_align_list_group);
				sPopupManager.addImageItem(R.id.show_ui_shape_align_list_item, 
						R.id.show_action_multi_selection_table_align_middle, R.drawable.show_icon_multi_selection_align_middle, 
						R.id.show_ui_shape_align_list_group);
				sPopupManager.addImageItem(R.id.show_ui_shape_align_list_item, 
						R.id.show_action_multi_selection_table_align_bottom, R.drawable.show_icon_multi_selection_align_bottom, 
						R.id.show_ui_shape_align_list_group);
				sPopupManager.addImageItem(R.id.show_ui_shape_align_list_item, 
						R.id.show_action_multi_selection_table_align_left, R.drawable.show_icon_multi_selection_align_left, 
						R.id.show_ui_shape_align_list_group);
				sPopupManager.addImageItem(R.id.show_ui_shape_align_list_item, 
						R.id.show_action_multi_selection_table_align_center, R.drawable.show_icon_multi_selection_align_center, 
						R.id.show_ui_shape_align_list_group);
				sPopupManager.addImageItem(R.id.show_ui_shape_align_list_item, 
						R.id.show_action_multi_selection_table_align_right, R.drawable.show_icon_multi_selection_align_right, 
						R.id.show_ui_shape_align_list_group);

				sPopupManager.createNewLine(R.id.show_ui_table_property_tab_content_view, false);
				
				sPopupManager.addImageListItem(R.id.show_ui_table_property_tab_content_view,
						R.id.show_ui_shape_distribute_list_item, R.drawable.show_icon_multi_selection_distribute, 2);
				sPopupManager.addImageItem(R.id.show_ui_shape_distribute_list_item, 
						R.id.show_action_multi_selection_table_distribute_horizontally, R.drawable.show_icon_multi_selection_distribute_horizontally,
						R.id.show_ui_shape_distribute_list_group);
				sPopupManager.addImageItem(R.id.show_ui_shape_distribute_list_item, 
						R.id.show_action_multi_selection_table_distribute_vertically, R.drawable.show_icon_multi_selection_distribute_vertically,
						R.id.show_ui_shape_distribute_list_group);
				sPopupManager.createNewLine(R.id.show_ui_table_property_tab_content_view, false);
				
				
				// The chart tab repeats the table tab's layout, except there is no style options
				// list. Chart type and chart style are added as separate virtual tabs, each with
				// its own ChartTabCreater keyed by the tab id.
				sPopupManager.createContentView(R.id.show_ui_chart_property_tab_content_view);
				sPopupManager.createTabView(R.id.act_chart_property_menu, R.id.show_ui_chart_property_tab, 
						R.string.chart_property, R.id.show_ui_chart_property_tab_content_view);
				sPopupManager.addVirtualTab(R.id.act_chart_property_menu, R.id.act_chart_type, 
						R.string.chart_type, new ChartTabCreater(this, R.id.act_chart_type));
				sPopupManager.addVirtualTab(R.id.act_chart_property_menu, R.id.act_chart_style, 
						R.string.chart_style, new ChartTabCreater(this, R.id.act_chart_style));
				
				
				// The order, align and distribute list item ids are the same ones used under the
				// table content view, distinguished only by their parent content view. The action
				// ids are chart-specific, so handlers can tell a chart command from a table
				// command.
				sPopupManager.addImageListItem(R.id.show_ui_chart_property_tab_content_view,
						R.id.show_ui_shape_order_list_item, R.string.align, R.drawable.show_icon_shape_order, 4);
				sPopupManager.addImageItem(R.id.show_ui_shape_order_list_item, 
						R.id.show_action_format_chart_order_bring_to_front, R.drawable.show_icon_bring_to_front_normal,
						R.id.show_ui_shape_order_list_group);
				sPopupManager.addImageItem(R.id.show_ui_shape_order_list_item, 
						R.id.show_action_format_chart_order_bring_forward, R.drawable.show_icon_bring_forward_normal,
						R.id.show_ui_shape_order_list_group);
				sPopupManager.addImageItem(R.id.show_ui_shape_order_list_item, 
						R.id.show_action_format_chart_order_bring_backward, R.drawable.show_icon_bring_backward_normal,
						R.id.show_ui_shape_order_list_group);
				sPopupManager.addImageItem(R.id.show_ui_shape_order_list_item, 
						R.id.show_action_format_chart_order_bring_to_back, R.drawable.show_icon_bring_to_back_normal,
						R.id.show_ui_shape_order_list_group);

				sPopupManager.createNewLine(R.id.show_ui_chart_property_tab_content_view, false);
				
				sPopupManager.addImageListItem(R.id.show_ui_chart_property_tab_content_view,
						R.id.show_ui_shape_align_list_item, R.drawable.show_icon_multi_selection_align, 6);
				sPopupManager.addImageItem(R.id.show_ui_shape_align_list_item, 
						R.id.show_action_multi_selection_chart_align_top, R.drawable.show_icon_multi_selection_align_top, 
						R.id.show_ui_shape_align_list_group);
				sPopupManager.addImageItem(R.id.show_ui_shape_align_list_item, 
						R.id.show_action_multi_selection_chart_align_middle, R.drawable.show_icon_multi_selection_align_middle, 
						R.id.show_ui_shape_align_list_group);
				sPopupManager.addImageItem(R.id.show_ui_shape_align_list_item, 
						R.id.show_action_multi_selection_chart_align_bottom, R.drawable.show_icon_multi_selection_align_bottom, 
						R.id.show_ui_shape_align_list_group);
				sPopupManager.addImageItem(R.id.show_ui_shape_align_list_item, 
						R.id.show_action_multi_selection_chart_align_left, R.drawable.show_icon_multi_selection_align_left, 
						R.id.show_ui_shape_align_list_group);
				sPopupManager.addImageItem(R.id.show_ui_shape_align_list_item, 
						R.id.show_action_multi_selection_chart_align_center, R.drawable.show_icon_multi_selection_align_center, 
						R.id.show_ui_shape_align_list_group);
				sPopupManager.addImageItem(R.id.show_ui_shape_align_list_item, 
						R.id.show_action_multi_selection_chart_align_right, R.drawable.show_icon_multi_selection_align_right, 
						R.id.show_ui_shape_align_list_group);

				sPopupManager.createNewLine(R.id.show_ui_chart_property_tab_content_view, false);
				
				sPopupManager.addImageListItem(R.id.show_ui_chart_property_tab_content_view,
						R.id.show_ui_shape_distribute_list_item, R.drawable.show_icon_multi_selection_distribute, 2);
				sPopupManager.addImageItem(R.id.show_ui_shape_distribute_list_item, 
						R.id.show_action_multi_selection_chart_distribute_horizontally, R.drawable.show_icon_multi_selection_distribute_horizontally,
						R.id.show_ui_shape_distribute_list_group);
				sPopupManager.addImageItem(R.id.show_ui_shape_distribute_list_item, 
						R.id.show_action_multi_selection_chart_distribute_vertically, R.drawable.show_icon_multi_selection_distribute_vertically,
						R.id.show_ui_shape_distribute_list_group);
				sPopupManager.createNewLine(R.id.show_ui_chart_property_tab_content_view, false);
			}
            
            // add menu buttons
            actionbarMgr.addOptionsMenuItem(R.id.show_menu_file, res.getString(R.string.file), null);
            
            Intent intent = getIntent();
            // A "one_cloud_data" extra limits the File menu to a single Save entry. Save as, PDF
            // export, send and properties are all left out in that case.
            Parcelable oneCloudServer = intent.getParcelableExtra("one_cloud_data");
            if(oneCloudServer != null) {
            	actionbarMgr.addOptionsSubMenuItem(R.id.show_menu_file, R.id.show_action_save_options_menu, 
						res.getString(R.string.save), null, true);
            } else {
            	// For online files, the save options item is labelled as saving to the server. The
            	// save-as id is reused for saving to a local folder, so whatever handles
            	// show_action_save_as serves both labels.
            	if(intent.getBooleanExtra("isOnlineFile", false)){
            		actionbarMgr.addOptionsSubMenuItem(R.id.show_menu_file, R.id.show_action_save_options_menu, 
    						res.getString(R.string.save_to_seltatec_server), null, true);
                	actionbarMgr.addOptionsSubMenuItem(R.id.show_menu_file, R.id.show_action_save_as, 
    						res.getString(R.string.save_to_local_folder), null, true);
            	}else{
                	actionbarMgr.addOptionsSubMenuItem(R.id.show_menu_file, R.id.show_action_save_options_menu, 
    						res.getString(R.string.save), null, true);
                	actionbarMgr.addOptionsSubMenuItem(R.id.show_menu_file, R.id.show_action_save_as, 
							res.getString(R.string.save_as), null, true);
            	}

            }
            // Shares the same condition as the send and properties block below. Together they mean
            // only Save appears for cloud-backed documents.
            if(oneCloudServer == null) {
            	actionbarMgr.addOptionsSubMenuItem(R.id.show_menu_file, R.id.show_action_save_as_pdf, 
            			res.getString(R.string.save_as_pdf), null, true);
            }
            
            if(oneCloudServer == null) {
            	actionbarMgr.addOptionsSubMenuItem(R.id.show_menu_file, R.id.show_action_send, 
            			res.getString(R.string.send), null, true);
				
				actionbarMgr.addOptionsSubMenuItem(R.id.show_menu_file, R.id.show_action_properties, 
						res.getString(R.string.properties), null, true);
            }
            
            // The label offers the mode the user would switch to: when scrolling is vertical, the
            // item reads horizontal, and the reverse. The id stays the same in both cases.
            if(isVerticalPageScrolling) {
            	actionbarMgr.addOptionsMenuItem(R.id.show_action_page_scrolling, 
						res.getString(R.string.horizontal_page_scrolling),
						res.getDrawable(R.drawable.show_icon_menu_horizontal_page_scrolling)
						, true);
            } else {
            	actionbarMgr.addOptionsMenuItem(R.id.show_action_page_scrolling, 
						res.getString(R.string.vertical_page_scrolling),
						res.getDrawable(R.drawable.show_icon_menu_vertical_page_scrolling)
						, true);
            }
            // The print item is added only when printing is available. It is never linked to the
            // state delegator above.
            if(isPrintable) {
            	actionbarMgr.addOptionsMenuItem(R.id.show_action_print, res.getString(R.string.show_label_print), 
                		res.getDrawable(R.drawable.menu_print), true);
            }
			actionbarMgr.addOptionsMenuItem(R.id.show_action_preferences, res.getString(R.string.preferences),
					res.getDrawable(R.drawable.menu_preferences), true);
            // Must run after every item has been added, so initial enabled states cover the
            // complete set. sPopup visibility is applied last, once its items exist.
            initalizeItemStates();
			initSPopupActionbarVisiblity();
        }
    }
}
