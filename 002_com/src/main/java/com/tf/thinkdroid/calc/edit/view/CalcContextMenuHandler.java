/*
 * Builds the spreadsheet editor's pop-up context menus for cell selections, whole rows or columns,
 * sheet tabs, shapes and chart data ranges, and shows or dismisses them through one
 * CalcContextMenuContainer. Each create method reads the current selection, the protection state
 * from the activity's ProtectManager and the clipboard, and packs the wanted items into an int
 * bitmask. createContextMenu then turns that mask and a type code (0 row, 1 column, 2 cell, 3
 * sheet tab, 4 shape, 5 chart data) into items, so the same bit can yield a different action per
 * type. Callers build a menu with a create method, then display it with showContextMenu at a
 * screen position.
 */
package com.tf.thinkdroid.calc.edit.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;

import com.tf.base.Debug;
import com.tf.calc.doc.Book;
import com.tf.calc.doc.CalcChartDoc;
import com.tf.calc.doc.Sheet;
import com.tf.chart.doc.util.CalcChartUtils;
import com.tf.common.framework.context.DocumentContext;
import com.tf.cvcalc.doc.CVColInfoMgr;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.doc.CVRow;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.spreadsheet.doc.CVColInfo;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.spreadsheet.doc.formula.AFormulaInfoExtractor;
import com.tf.spreadsheet.doc.formula.LabelFormulaException;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.action.ApplyDataToChart;
import com.tf.thinkdroid.calc.edit.ccp.NaiveClipboard;
import com.tf.thinkdroid.calc.view.SheetViewGuide;
import com.tf.thinkdroid.common.R;

import java.util.ArrayList;

public final class CalcContextMenuHandler {
    /**
     * Every create call adds its items to this container, and showContextMenu and
     * dismissCurrentContextMenu act on it.
     */
    protected CalcContextMenuContainer mContextMenu;
    
    /**
     * The create methods cast this to both CalcEditorActivity and CalcViewerActivity, so it must
     * be an instance of both for those calls to succeed.
     */
    public Context context;
    
    public CalcContextMenuHandler(Context context, int mode) {
        this.context = context;
        mContextMenu = new CalcContextMenuContainer(context, 7);
    }
    
    private void addContextMenuItem(int groupId, int actionId, String title) {
        mContextMenu.addContextMenuItem(1, actionId, title);
    }
	
	/**
	 * Returns true when any data-range formula of the chart refers to another workbook, tested two
	 * ways per formula: the extractor's check on the raw formula bytes, then the externRef flag of
	 * a calculation with the book's formula calculator. A null or empty formula list gives false,
	 * and a formula whose calculation throws LabelFormulaException is passed over so the loop goes
	 * on to the next one.
	 */
	private static boolean isExternBookRef(CalcChartDoc chartDoc) {
		Book book = (Book) chartDoc.getSheet().getBook();
		ArrayList list = chartDoc.getDataRangeFormulas();

		if (list == null || list.size() <= 0) {
			return false;
		}

		// Data Range 수식에 외부 book 참조가 있는지 확인한다.
		for (int i = 0; i < list.size(); i++) {
			byte[] bytes = (byte[]) list.get(i);
			if (AFormulaInfoExtractor.isExternBookRef(book, bytes)) {
				return true;
			}

			try {
				if (book.getFormulaRefHandler().calculator.calc(
						null, bytes).externRef) {
					return true;
				}
			} catch (LabelFormulaException e) {
			}
		}

		return false;
	}
	
	/**
	 * Cell의 Context Menu를 Create한다.
	 * 
	 * @param isSelectedRow
	 *            Row인 경우는 true, Column인 경우는 false. 만약 isEntireSelected == true인 경우
	 *            isSelectedRow는 불필요하다.
	 */
	public final void createCellContextMenu(final boolean isSelectedRow, final int rangeCount,
			final boolean isEntireSelected, final boolean canComment, final boolean canManageComment){
		if(isEntireSelected){	//row or column header 선택시 context menu.
			CalcEditorActivity activity = (CalcEditorActivity)context;
			CVSheet sheet = activity.getBook().getActiveSheet();
			CVSelection selection = sheet.getSelection();
			CVRange curRef = selection.getCurRef();
			SheetViewGuide viewGuide = activity.getBookView().viewGuide;
			
			// Becomes true at the first hidden row or column found; rows with no CVRow object and
			// columns with no CVColInfo count as visible.
			boolean isHidden = false;
			boolean isRow = curRef.isEntireRow(sheet);
			if (isRow) {	//active cell이 row의 header이면.
				// Scans only the first range of the selection, from row1 up to but not including
				// row2; the column loop below bounds its columns the same way.
				for (int i = selection.getRef(0).getRow1(); i < selection.getRef(0).getRow2(); i++) {
					CVRow row = sheet.get(i);
					if (row != null) {
						if (row.isHidden()) {
							isHidden = row.isHidden();
							break;
						}
					}
				}
			} else {	// row header가 아니면.
			    // Column visibility comes from the view guide's column info, not from the sheet.
			    CVColInfoMgr colInfoMgr = viewGuide.getColInfoMgr(); 
				for (int i = selection.getRef(0).getCol1(); i < selection.getRef(0).getCol2(); i++) {
					CVColInfo colInfo = colInfoMgr.getColInfo(i);
					if (colInfo != null) {
						if (colInfo.isHidden()) {
							isHidden = colInfo.isHidden();
							break;
						}
					}
				}
			}
			createRowColumnContextMenu(isHidden, isRow, canComment, canManageComment);
		}else{	// cell 선택시 context menu.
			int flags;
			
			ProtectManager pm = ((CalcEditorActivity) context).getProtectManager();
			boolean isSheetProtected = pm.isProtected();
			// Decoded by createContextMenu, 0xC0283 is manage comment 0x80000, comment 0x40000,
			// clear 0x200, autofill 0x80, copy 0x2 and cut 0x1; 0xC029B adds delete 0x8 and insert
			// 0x10, and 0xC039B adds merge 0x100 on top of that.
			if (isSheetProtected) {
				// cut, copy, autofill, clear, comment, manage comment
				flags = 0xC0283;
			} else {
				if (isSelectedRow) {
					// cut, copy, delete, insert, autofill, clear, comment, manage comment
					flags = 0xC029B;
				} else {	//일반 cell 선택시. 위 항목 + merge
					flags = 0xC039B;
				}
			}
			// All three base values have the autofill bit 0x80 set, so this XOR removes autofill
			// when more than one range is selected; isEntireSelected is always false inside this
			// branch.
			if (isEntireSelected || (rangeCount > 1)) {
				flags = flags ^ 0x80;
			}
			
			// Both comment bits are set in every base value, so each XOR removes an item: with
			// canComment the comment item is dropped, and when neither canComment nor
			// canManageComment holds the manage-comment item is dropped.
			if (canComment) {
				flags = flags ^ 0x40000;
			} else if (!canManageComment) {
				flags = flags ^ 0x80000;
			}
			
			// Paste is offered only when NaiveClipboard has data, and createContextMenu still
			// strips it when the document disables the clipboard.
			if(NaiveClipboard.hasData()){
				flags |= 0x4;
			}
			
			// shared menu는 맨 아래에 추가된다.
			flags = flags | 0x100000;
			
			// Type 2 makes the delete, insert and share bits resolve to their cell actions.
			createContextMenu(flags, 2);
		}
	}
    
	/**
	 * Type 5 ignores the flags and yields only apply and cancel; the range is then handed to the
	 * apply-data-to-chart action so it is already set when that item is chosen.
	 */
	public final void createChartDataContextMenu(final CVRange dataRange){
		createContextMenu(0, 5);
		ApplyDataToChart adtc = (ApplyDataToChart) ((CalcEditorActivity) context)
				.getAction(R.id.calc_act_apply_data_to_chart);
		adtc.setDataRange(dataRange);
	}
	
	/**
	 * Context Menu item을 추가한다.
	 * type: 0 row, 1 column, 2 cell, 3 sheet tab, 4 shape, 5 차트에 데이터 적용
	 */
	public void createContextMenu(int flags, int type) {
		Resources res = context.getResources();

		mContextMenu.initContextMenuWithDismissCurrentContextMenu();

		// Clipboard 복사/붙여넣기가 enable이 아닌경우 Cut, Copy, Paste Flag를 set하지 않는다.
		if (!DocumentContext.getContext(((CalcViewerActivity) context).getBook()).isClipboardEnabled()) {
			// Removes cut, copy and paste for every type when the clipboard is disabled; each XOR
			// is guarded by its test because XOR on an unset bit would turn it on instead.
			if ((flags & 0x1) == 0x1) {
				flags = flags ^ 0x1;
			}
			if ((flags & 0x2) == 0x2) {
				flags = flags ^ 0x2;
			}
			if ((flags & 0x4) == 0x4) {
				flags = flags ^ 0x4;
			}
		}
		
		// The chart-data menu adds exactly these two items whatever flags hold.
		if (type == 5) { // 차트에 데이터 적용
			addContextMenuItem(1,
					R.id.calc_act_apply_data_to_chart,
					res.getString(R.string.calc_apply_data_to_chart));
			
			addContextMenuItem(1,
					R.id.calc_act_cancel_data_to_chart,
					res.getString(R.string.cancel));
		} else {
			// Items appear in the order of these checks, not in bit order, so chart and shape-text
			// items come before cut, copy and paste, and the share and group items come last.
			if ((flags & 0x400) == 0x400) {
				addContextMenuItem(1,
						R.id.act_chart_edit_data,
						res.getString(R.string.chart_edit_data));
			}

			// Bits 0x1000 and 0x800 map to the same edit-text action and differ only in label, add
			// versus edit.
			if ((flags & 0x1000) == 0x1000) {
				addContextMenuItem(1,
						R.id.calc_act_edit_shape_text,
						res.getString(R.string.calc_add_shape_text));
			}

			if ((flags & 0x800) == 0x800) {
				addContextMenuItem(1,
						R.id.calc_act_edit_shape_text,
						res.getString(R.string.calc_edit_shape_text));
			}

			if ((flags & 0x2000) == 0x2000) {
				addContextMenuItem(1,
						R.id.act_chart_switch_row_column,
						res.getString(R.string.chart_switch_row_column));
			}
			if ((flags & 0x1) == 0x1) {
				addContextMenuItem(1, R.id.calc_act_cut,
						res.getString(R.string.cut));
			}
			if ((flags & 0x2) == 0x2) {
				addContextMenuItem(1, R.id.calc_act_copy,
						res.getString(R.string.copy));
			}
			if ((flags & 0x4) == 0x4) {
				addContextMenuItem(1, R.id.calc_act_paste,
						res.getString(R.string.paste));
			}
			if ((flags & 0x200) == 0x200) {
				addContextMenuItem(1,
						R.id.calc_act_clear_content,
						res.getString(R.string.calc_clear));
			}
			// Bit 0x4000 means duplicate for a shape and copy for a sheet tab; other types get no
			// item for it.
			if ((flags & 0x4000) == 0x4000) {
				if (type == 4) {
	                addContextMenuItem(1,
							R.id.calc_act_duplicate_shape,
							res.getString(R.string.calc_duplicate_shape));
				}				
				else if(type == 3) {
				    addContextMenuItem(1,
	                        R.id.calc_act_tab_duplicate,
	                        res.getString(R.string.calc_copy));
				}
			}
			// Delete and insert pick their action by type, and any type without a matching case
			// adds nothing for the bit.
			if ((flags & 0x8) == 0x8) {
				if (type == 0) {
					addContextMenuItem(1,
							R.id.calc_act_delete_row,
							res.getString(R.string.calc_delete_row));
				} else if (type == 1) {
					addContextMenuItem(1,
							R.id.calc_act_delete_column,
							res.getString(R.string.calc_delete_col));
				} else if (type == 2) {
					addContextMenuItem(1,
							R.id.calc_act_delete_cells,
							res.getString(R.string.calc_delete_cell));
				} else if (type == 3) {
				    addContextMenuItem(1,
                            R.id.calc_act_tab_delete,
                            res.getString(R.string.calc_delete));
                } else if (type == 4) {
					addContextMenuItem(1,
							R.id.calc_act_delete_shape,
							res.getString(R.string.calc_delete));
				}
			}
			if ((flags & 0x10) == 0x10) {
				if (type == 0) {
					addContextMenuItem(1,
							R.id.calc_act_insert_row,
							res.getString(R.string.calc_insert_row));
				} else if (type == 1) {
					addContextMenuItem(1,
							R.id.calc_act_insert_column,
							res.getString(R.string.calc_insert_col));
				} else if (type == 2) {
					addContextMenuItem(1,
							R.id.calc_act_insert_cells,
							res.getString(R.string.calc_insert_cell));
				} else if (type == 3) {
                    addContextMenuItem(1,
                            R.id.calc_act_tab_insert,
                            res.getString(R.string.calc_insert));
                }
			}
			// The protection toggle is offered only for sheet tabs; both labels use one action id
			// and the label follows the current protection state.
			if ((flags & 0x8000) == 0x8000) {
			    if (type == 3) {
			        ProtectManager pm = ((CalcEditorActivity) context).getProtectManager();
			        boolean isSheetProtected = pm.isProtected();
			        
				    if (isSheetProtected) {
				        //ON
		                addContextMenuItem(1,
		                        R.id.calc_act_sheet_protection,
		                        res.getString(R.string.calc_protection_unprotect));
				    } else {
				        //OFF
		                addContextMenuItem(1,
		                        R.id.calc_act_sheet_protection,
		                        res.getString(R.string.calc_protection_protect));
				    }
                }
			}
			// Row height and column width, like autofit below, apply only to types 0 and 1.
			if ((flags & 0x10000) == 0x10000) {
				if (type == 0) {
					addContextMenuItem(1,
							R.id.calc_act_row_height,
							res.getString(R.string.calc_row_height));
				} else if (type == 1) {
					addContextMenuItem(1,
							R.id.calc_act_column_width,
							res.getString(R.string.calc_col_width));
				}
			}
			if ((flags & 0x20000) == 0x20000) {
				if (type == 0) {
					addContextMenuItem(1,
							R.id.calc_act_autofit_row,
							res.getString(R.string.calc_autofit_row));
				} else if (type == 1) {
					addContextMenuItem(1,
							R.id.calc_act_autofit_col,
							res.getString(R.string.calc_autofit_col));
				}
			}
			// Hide and unhide cover rows, columns and sheet tabs, but not cells or shapes.
			if ((flags & 0x20) == 0x20) {
				if (type == 0) {
					addContextMenuItem(1,
							R.id.calc_act_hide_row,
							res.getString(R.string.calc_hide_row));
				} else if (type == 1) {
					addContextMenuItem(1,
							R.id.calc_act_hide_column,
							res.getString(R.string.calc_hide_col));
				} else if (type == 3) {
                    addContextMenuItem(1,
                            R.id.calc_act_tab_hide,
                            res.getString(R.string.calc_hide));
                }
			}
			if ((flags & 0x40) == 0x40) {
				if (type == 0) {
					addContextMenuItem(1,
							R.id.calc_act_unhide_row,
							res.getString(R.string.calc_unhide_row));
				} else if (type == 1) {
					addContextMenuItem(1,
							R.id.calc_act_unhide_column,
							res.getString(R.string.calc_unhide_col));
				} else if (type == 3) {
                    addContextMenuItem(1,
                            R.id.calc_act_tab_unhide,
                            res.getString(R.string.calc_unhide));
                }
			}
			if ((flags & 0x80) == 0x80) {
				addContextMenuItem(1, R.id.calc_act_autofill,
						res.getString(R.string.calc_autofill));
			}
			if ((flags & 0x100) == 0x100) {
				addContextMenuItem(1, R.id.calc_act_merge,
						res.getString(R.string.calc_merge));
			}

			if ((flags & 0x40000) == 0x40000) {
				addContextMenuItem(1, R.id.calc_act_comment,
						res.getString(R.string.calc_comment));
			}

			if ((flags & 0x80000) == 0x80000) {
				addContextMenuItem(1,
						R.id.calc_act_manage_comment,
						res.getString(R.string.calc_manage_comment));
			}
			
			// The share action is chosen by what is selected: a shape, a cell, row or column, or a
			// sheet tab.
			if ((flags & 0x100000) == 0x100000) {
			    if (type == 4 || type == 5) {
					addContextMenuItem(1, R.id.calc_act_shared_shape,
							res.getString(R.string.share));
			    } else {
			        if(type == 2 || type == 0
			                || type == 1) {
                        addContextMenuItem(1, R.id.calc_act_shared_cell,
                                res.getString(R.string.share));    			        
			        } else if(type == 3) {
			            //Sheet Tab
                        addContextMenuItem(1, R.id.calc_act_shared_sheet,
                                res.getString(R.string.share));			                               
			        }
			    }
			}
			if ((flags & 0x200000) == 0x200000) {
				addContextMenuItem(1,
						R.id.calc_act_format_shape_Group,
						res.getString(R.string.format_shape_group));
			}
			if ((flags & 0x400000) == 0x400000) {
				addContextMenuItem(1,
						R.id.calc_act_format_shape_UnGroup,
						res.getString(R.string.format_shape_ungroup));
			}
		}
	}
	
    /**
     * Row와 Column의 Context Menu를 Create한다.
     * 
     * @param isHidden
     *            선택 영역에 숨겨진 row나 column이 있으면 true.
     * @param isSelectedRow
     *            Row인 경우는 true, Column인 경우는 false.
     */
    public final void createRowColumnContextMenu(final boolean isHidden, final boolean isSelectedRow,
    		final boolean canComment, final boolean canManageComment) {
        int flags;

        ProtectManager pm = ((CalcEditorActivity) context).getProtectManager();
        boolean isSheetProtected = pm.isProtected();
        
        boolean isColumnFmtAllowed = pm.isColumnFormatPermitted();
        boolean isRowFmtAllowed = pm.isRowFormatPermitted();
        boolean isInsertColAllowed = pm.isInsertColumnPermitted();
        boolean isInsertRowAllowed = pm.isInsertRowPermitted();
        boolean isDeleteColAllowed = pm.isDeleteColumnPermitted();
        boolean isDeleteRowAllowed = pm.isDeleteRowPermitted();
        
        // Under protection the mask starts as cut, copy and clear (0x203), and each permission
        // granted by the ProtectManager XORs in a bit missing from that base, which adds the item;
        // unhide needs both format permission and a hidden row or column.
        if (isSheetProtected) {
            // cut, copy, clear
            flags = 0x203;
            
            if(isSelectedRow){
                //Row
                if(isRowFmtAllowed){
                    // hide, format, autofit
                    flags = flags ^ 0x20
                            ^ 0x10000
                            ^ 0x20000;

                    if(isHidden){
                        flags = flags ^ 0x40;
                    }
                }
                
                if(isInsertRowAllowed){
                    flags = flags ^ 0x10;
                }
                
                if(isDeleteRowAllowed){
                    flags = flags ^ 0x8;
                }
                
            } else{
                //Column
                if(isColumnFmtAllowed){
                    // hide, format, autofit
                    flags = flags ^ 0x20
                            ^ 0x10000
                            ^ 0x20000;

                    if(isHidden){
                        flags = flags ^ 0x40;
                    }
                }
                
                if(isInsertColAllowed){
                    flags = flags ^ 0x10;
                }

                if(isDeleteColAllowed){
                    flags = flags ^ 0x8;
                }
            }
        }else{
            // cut, copy, delete, insert, hide, clear, merge, format, autofit, comment, manage comment
            if (isHidden) {
                // Unhide
                flags = 0xF027B | 0x100;
            } else {
                // hide
                flags = 0xF023B | 0x100;
            }
        }

        // XOR toggles, so the result depends on the branch above: the protected base 0x203 lacks
        // bit 0x40000 and gains the comment item, while the unprotected base has it and loses it;
        // the manage-comment bit flips the same way when both flags are false.
        if (canComment) { // comment가 있는 경우.
            flags = flags ^ 0x40000;
        } else {
            if (!canManageComment) { // comment가 없고 comment추가 불가능한 경우.
                flags = flags ^ 0x80000;
            }
        }

        // The share item is added for every row or column menu.
        flags = flags | 0x100000;

        Sheet sheet = (Sheet) ((CalcEditorActivity)context).getBook().getActiveSheet();
        
        CVSelection sel = sheet.getSelection();
        CVRange range = sel.getCurRef();
        // True only when the selection starts at row 0, column 0 and ends at the sheet's max row
        // and max column, as after selecting all.
        boolean isEntireSheet = ((range.getCol1() == 0 && range.getRow1() == 0)
                && (sheet.getMaxCol() == range.getCol2() && sheet.getMaxRow() == range.getRow2()));
        
		// Besides leaving out paste, the whole-sheet case drops hide, cut, copy and insert and
		// forces unhide on.
		if (isEntireSheet) {
			//Select All시에는 Paste를 추가하지 않는다.
			flags = flags & ~0x20
					& ~0x1
					& ~0x2
					& ~0x10;
			flags = flags | 0x40;
		} else if (NaiveClipboard.hasData()) {
			flags |= 0x4;
		}
        
        if (isSelectedRow) {
            // Row
            createContextMenu(flags, 0);
        } else {
            // Column
            createContextMenu(flags, 1);
        }
    }
    
    /**
     * An IShapeList sets totalCount to its size and an IShape to 1; any other object leaves 0 and
     * takes the multi-shape branch. The one-shape branch casts object to IShape, so a one-shape
     * selection is passed as the shape itself, as CalcShapeBoundsTracker does.
     */
    public final void createShapeContextMenu(final Object object){
        int totalCount = 0;
        boolean isChart = false;
        boolean isGroup = false;
        
        if(object instanceof IShapeList){
            totalCount = ((IShapeList)object).size();
        }else if(object instanceof IShape){
            totalCount = 1;
        }

        int flags;
        if (totalCount == 1) {
            IShape shape = (IShape) object;
            if(object instanceof CVHostControlShape){
            	CVHostControlShape hoc = (CVHostControlShape) object;
                // A host control whose host object is a ChartDoc is a chart, and a chart is never
                // also treated as a group.
                if(hoc.getHostObj() != null && hoc.getHostObj() instanceof ChartDoc){
                    isChart = true;
                } 
            }
            if(!isChart && object instanceof GroupShape){
                isGroup = true;
            }

            // cut, copy, delete, duplicate
            flags = 0x400B;
			// 0x400B is duplicate, delete, copy and cut. A chart whose data refers to another
			// workbook keeps just those; otherwise edit data 0x400 is added unless no single
			// region can be made while a data range exists, and switch row/column 0x2000 needs
			// that region.
			if (isChart) {
				CalcChartDoc chartDoc = (CalcChartDoc) ((CVHostControlShape) object)
						.getHostObj();

				CVRegion dataCVRegion = CalcChartUtils
						.makeOneRegionHadOneRange(chartDoc);
				if (isExternBookRef(chartDoc) == false) {
					if (dataCVRegion == null
							&& chartDoc.getDataRange() != null) {
						flags = 0x400B;
					} else {
						flags = 0x400B | 0x400;
					}

					if (dataCVRegion != null) {
						flags = flags | 0x2000;
					}
				}
			} else if (isGroup) {
				flags = 0x400B | 0x400000;
			} else {// shape
				// A shape that already has a text box gets edit text; one without gets add text
				// only if its shape type can hold text.
				if (shape.getClientTextbox() != null) {
					flags = flags | 0x800;
				} else if (ShapeTypeUtils.canHaveText(shape)) {
					flags = flags | 0x1000;
				}

				// comment shape은 context menu에서 동작하지 않도록 처리한다.
				if (shape.get(IShape.CV_COMMENT) != null) {
					flags = 0;
				}
			}
			// None of the values above contain bit 0x100000, so this XOR always adds share; a
			// comment shape with flags 0 ends with share only, plus paste when a shape is on the
			// clipboard.
			flags = flags ^ 0x100000;
        } else{
			// Several selected shapes get cut, copy, delete, duplicate and group 0x200000, but no
			// share item.
			flags = 0x400B | 0x200000;
		}
        
        // Clipboard에 도형이 있는 경우에만 Paste를 넣는다.
		if(NaiveClipboard.hasData()){
			// Paste is offered only when the clipboard entry under this key is non-null, and the
			// cast requires that entry to be an IShape.
			Object o = NaiveClipboard.copyData.get(2130706436);
			IShape clipShape = o != null ? (IShape) o : null;
			if (clipShape != null) {
				flags |= 0x4;
			}
		}
		
        createContextMenu(flags, 4);
	}
    
    /**
     * Context Menu를 닫는다.
     */
	public final void dismissCurrentContextMenu() {
        mContextMenu.dismissCurrentCalcContextMenu();
    }
	
    /**
     * Context Menu를 보여준다.
     */
	public final void showContextMenu(final View parentView, final int gravity, final int rawX, final int rawY) {
        // The position is logged only when debug mode is on.
        if(Debug.isDebug()){
            Log.i("Calcdroid", "Show Context Menu Location RawX : " + rawX +" RawY : " + rawY);
        }
		// The menu is recorded as the current one only when the container reports that it was
		// shown.
		boolean isCalcContextMenu = mContextMenu.showAtLocation(1, parentView, gravity, rawX, rawY);
        if (isCalcContextMenu) {
            mContextMenu.setCurrentContextMenu(1);
        }
    }
}
