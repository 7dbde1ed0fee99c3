package com.tf.write.filter.xmlmodel;
import com.tf.write.filter.Debug;
import com.tf.write.filter.IFastLoadingImporter;
import com.tf.write.filter.xmlmodel.aml.AML_annotation;
import com.tf.write.filter.xmlmodel.w.BorderSide;
import com.tf.write.filter.xmlmodel.w.W_shd;
import com.tf.write.filter.xmlmodel.w.W_tblBorders;
import com.tf.write.filter.xmlmodel.w.W_tblCellMar;
import com.tf.write.filter.xmlmodel.w.W_tblPr;
import com.tf.write.filter.xmlmodel.w.W_tcBorders;
import com.tf.write.filter.xmlmodel.w.W_tcMar;
import com.tf.write.filter.xmlmodel.w.W_tcPr;
import com.tf.write.filter.xmlmodel.w.W_trPr;
import com.tf.write.filter.xmlmodel.w.W_wAfter;
import com.tf.write.filter.xmlmodel.w.W_wBefore;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;
import com.tf.write.model.Document;
import com.tf.write.model.Story;
import com.tf.write.model.properties.AnnotationProperties;
import com.tf.write.model.properties.Style;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.properties.TablePositioningProperties;
import com.tf.write.model.properties.TableProperties;
import com.tf.write.model.properties.TableRowProperties;
import com.tf.write.model.struct.Margins;
import com.tf.write.model.struct.RowHeight;
import com.tf.write.model.struct.TableBorder;
import com.tf.write.model.struct.TableCellBorder;
import com.tf.write.model.struct.TableWidth;

public final class W_wordDocument2WriteModelConverter implements IFastLoadingImporter {

	/**
	 * This never returns null. A null w_tblPr yields an empty TableProperties, unlike the row and
	 * cell builders, which return null.
	 */
	private TableProperties createTableProperties(W_wordDocument wDoc, Document wModelDoc, W_tblPr w_tblPr, Story.Element wModelElement, boolean borderConflictResolution) {
		
		TableProperties tableProperties = new TableProperties();
		int temp_i;
		String temp_s;
		if (w_tblPr != null) {
			
			temp_s = w_tblPr.get_tblStyle();
			if (temp_s != null) {

				// 2 is the table style type
				temp_i = changeW_styleIdToWriteModelStyleId(temp_s, 2, wModelDoc);
				
				// -1 means the id matched no style. The id is kept only if the pooled style exists
				// and is itself of type 2, so an id naming a style of another type is dropped.
				if (temp_i != -1) {
					
					Style tableStyle = wModelDoc.getPropertiesPool().getStyle(temp_i);
					if (tableStyle != null && tableStyle.getType() == 2) {
					
						tableProperties.setStyle(temp_i);
					}
				}
			}
			W_shd w_shd = w_tblPr.get_shd();
			if (w_shd != null) {
				
				tableProperties.setShade( createShd(w_shd) );
			}

			Integer int_temp;
			if ((int_temp = w_tblPr.get_tblStyleRowBandSize()) != null) {
				
				tableProperties.setRowBandSize(int_temp);
			}

			if ((int_temp = w_tblPr.get_tblStyleColBandSize()) != null) {
				
				tableProperties.setColumnBandSize(int_temp);
			}
			
			W_tblCellMar w_tblCellMar;
			if ((w_tblCellMar = w_tblPr.get_tblCellMar()) != null) {
				
				// Margins are set only when createMargins yields a non-null result.
				Margins margins = createMargins(w_tblCellMar);
				if (margins != null)
					tableProperties.setMargins(margins);
			}

			W_tblBorders w_tblBorders;
			if ((w_tblBorders = w_tblPr.get_tblBorders()) != null) {
				
				BorderSide wBorderSide;
				
				// border indexes: 0 top, 1 left, 2 bottom, 3 right, 4 inside horizontal, 5 inside vertical
				TableBorder tableBorder = new TableBorder();
				if ((wBorderSide = w_tblBorders.getTopBorder()) != null)
					tableBorder.addBorder(0, createBorder(wBorderSide));
				if ((wBorderSide = w_tblBorders.getBottomBorder()) != null)
					tableBorder.addBorder(2, createBorder(wBorderSide));
				
				if ((wBorderSide = w_tblBorders.getLeftBorder()) != null)
					tableBorder.addBorder(1, createBorder(wBorderSide));
				if ((wBorderSide = w_tblBorders.getRightBorder()) != null)
					tableBorder.addBorder(3, createBorder(wBorderSide));
				
				if ((wBorderSide = w_tblBorders.getInsideHBorder()) != null)
					tableBorder.addBorder(4, createBorder(wBorderSide));
				if ((wBorderSide = w_tblBorders.getInsideVBorder()) != null)
					tableBorder.addBorder(5, createBorder(wBorderSide));

				tableProperties.setBorder(tableBorder);
			}

			if ((int_temp = w_tblPr.get_tblOverlap()) != null) {
				
				tableProperties.setOverlap(int_temp);
			}

			Boolean boolean_temp;
			if ((boolean_temp = w_tblPr.get_bidiVisual()) != null) {
				
				tableProperties.setBidiVisual(boolean_temp);
			}

			if ((int_temp = w_tblPr.get_tblW_type()) != null) {

				TableWidth tableWidth = new TableWidth();
				switch (int_temp) {
				case 1:
				case 2:
					
					if (Debug.DEBUG) {
						
						Debug.ASSERT(w_tblPr.get_tblW_w() != null, "\ud14c\uc774\ube14 \ub108\ube44\uac12\uc774 \uc124\uc815\ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4.", true);
					}
					// Types 1 and 2 unbox the width directly. The presence check above runs only
					// when Debug.DEBUG is on.
					tableWidth.set_value(w_tblPr.get_tblW_w().intValue());
					break;
					
				// Type 3 always stores a width of 0, whatever value was read.
				case 3:
					tableWidth.set_value(0);
					break;
					
					default:
						
						if (Debug.DEBUG) {
							
							Debug.ASSERT(false, "\ud0c0\uc785\uc774 \uc798\ubabb \ub418\uc5c8\uc2b5\ub2c8\ub2e4." + int_temp, true);
						}
				}
				// The type is stored even when it fell through to the default branch, so an
				// unexpected type still reaches the model.
				tableWidth.set_type(int_temp);
				
				tableProperties.setTblW(tableWidth);
			}

			if ((int_temp = w_tblPr.get_jc()) != null) {
				
				tableProperties.setAlign(int_temp);
			}

			
			if ((int_temp = w_tblPr.get_tblCellSpacing_type()) != null) {
				
				int type = int_temp;
				Integer value = w_tblPr.get_tblCellSpacing_w();
				
				int spacing;
				if (type == 2) {
					
					// Only spacing type 2 keeps a value, and it is halved with integer division,
					// so 200 becomes 100 and 201 also becomes 100. Any other type stores 0 even
					// when a width is given.
					spacing = value == null ? 0 : value.intValue() / 2;
				}
				else {
					
					spacing = 0;
				}
				tableProperties.setTblCellSpacing(new TableWidth(spacing, type));
			}
			
			if ((int_temp = w_tblPr.get_tblInd_type()) != null) {
				
				int type = int_temp;
				Integer value = w_tblPr.get_tblInd_w();
				
				int ind;
				switch (type) {
						
					case 1:
					case 2:
						// Indent keeps its value only for types 1 and 2. Every other type stores
						// 0, and a missing value also gives 0.
						ind = value == null ? 0 : value.intValue();
						break;
						
					default:
						ind = 0;
						break;
				}
				tableProperties.setIndent(new TableWidth(ind, type));
			}
			
			Long long_temp;
			if ((long_temp = w_tblPr.get_tblLook()) != null) {
				
				// intValue keeps only the low 32 bits of the look value.
				tableProperties.setLook(long_temp.intValue());
			}

			if ((int_temp = w_tblPr.get_tblLayout()) != null) {
				
				tableProperties.setLayout(int_temp);
			}
			
		// TablePositioining
			TablePositioningProperties tpProperty = null;
			// Positioning is created lazily on the first attribute present, so a table with no
			// positioning attributes adds nothing to the pool.
			if (w_tblPr != null) {
				
				if ((int_temp = w_tblPr.get_tblpPr_leftFromText()) != null) {
					
					tpProperty = new TablePositioningProperties();
					tpProperty.setLeftFromText(int_temp);
				}
				if ((int_temp = w_tblPr.get_tblpPr_rightFromText()) != null) {

					if (tpProperty == null)
						tpProperty = new TablePositioningProperties();
					
					tpProperty.setRightFromText(int_temp);
				}

				if ((int_temp = w_tblPr.get_tblpPr_topFromText()) != null) {
					
					if (tpProperty == null)
						tpProperty = new TablePositioningProperties();
					
					tpProperty.setTopFromText(int_temp);
				}

				if ((int_temp = w_tblPr.get_tblpPr_bottomFromText()) != null) {
					
					if (tpProperty == null)
						tpProperty = new TablePositioningProperties();
					
					tpProperty.setBottomFromText(int_temp);
				}

				if ((int_temp = w_tblPr.get_tblpPr_vertAnchor()) != null) {
					
					if (tpProperty == null)
						tpProperty = new TablePositioningProperties();
					
					tpProperty.setVAnchorValue(int_temp);
				}
				
				if ((int_temp = w_tblPr.get_tblpPr_horzAnchor()) != null) {
					
					if (tpProperty == null)
						tpProperty = new TablePositioningProperties();
					tpProperty.setHAnchorValue(int_temp);
				}
				
				if ((int_temp = w_tblPr.get_tblpPr_tblpX()) != null) {
					
					if (tpProperty == null)
						tpProperty = new TablePositioningProperties();
					tpProperty.setTblpX(int_temp);
				}

				if ((int_temp = w_tblPr.get_tblpPr_tblpXSpec()) != null) {
					
					if (tpProperty == null)
						tpProperty = new TablePositioningProperties();
					tpProperty.setTblpXSpec(int_temp);
				}
				
				if ((int_temp = w_tblPr.get_tblpPr_tblpY()) != null) {
					
					if (tpProperty == null)
						tpProperty = new TablePositioningProperties();
					tpProperty.setTblpY(int_temp);
				}

				if ((int_temp = w_tblPr.get_tblpPr_tblpYSpec()) != null) {
					
					if (tpProperty == null)
						tpProperty = new TablePositioningProperties();
					tpProperty.setTblpYSpec(int_temp);
				}
			}
			
			if (tpProperty != null) {
				
				// The table keeps whatever the pool's add call returns, not the local object built
				// above.
				tableProperties.setTablePositioningProperties( wModelDoc.getPropertiesPool().addTablePositioningProperties( tpProperty ) );
			}
			
		// Annotation
			AML_annotation w_annotation;
			if ( (w_annotation = w_tblPr.get_annotation()) != null) {
				
				// The new table properties are passed in as the owner of the annotation.
				AnnotationProperties wordiRead_aProp = 
					createAnnotationProperties(wDoc, w_annotation, tableProperties, wModelElement, wModelDoc, null, borderConflictResolution );
				tableProperties.setAnnotationProperties(wordiRead_aProp);
			}
		}
		return tableProperties;
	}

	
	/**
	 * This returns null when w_trPr is null. Otherwise it copies only the attributes that are
	 * present.
	 */
	private TableRowProperties createTableRowProperties(W_wordDocument wDoc, W_trPr w_trPr, Story.Element wModelElement, Document wModelDoc, boolean borderConflictResolution) {
		
		TableRowProperties tableRowProperties;
		Integer integer;
		
		if (w_trPr != null) {
			
			tableRowProperties = new TableRowProperties();
			if ((integer = w_trPr.get_gridBefore()) != null) {
				
				tableRowProperties.setGridBefore(integer);
			}

			if ((integer = w_trPr.get_gridAfter()) != null) {
				
				tableRowProperties.setGridAfter(integer);
			}

			Integer rowHeightRule = w_trPr.get_trHeight_h_rule(); 
			Integer rowHeight = w_trPr.get_trHeight_val(); 
			if (rowHeightRule != null || rowHeight != null) { 
				RowHeight rh = new RowHeight();
				if (rowHeightRule != null)
					rh.rule = rowHeightRule;
				
				// A height of 0 or less is not stored. The rule can still be stored on its own,
				// and a RowHeight is created when either the rule or the height is present.
				if (rowHeight != null && rowHeight.intValue() > 0)	// a height of 0 is left unset
					rh.height = rowHeight;
				
				tableRowProperties.setHeight(rh);
			}

			if ((integer = w_trPr.get_divId()) != null) {
				
				tableRowProperties.setDivID(integer);
			}

			W_wBefore w_wBefore = w_trPr.get_wBefore(); 
			if (w_wBefore != null) {
				
				Integer type = w_wBefore.get_type();
				Integer w = w_wBefore.get_w();
				// The width value comes first and the type second, matching the TableWidth(value,
				// type) order used elsewhere in this class.
				tableRowProperties.setWBefore(new TableWidth(w.intValue(), type.intValue()));
			}
			
			W_wAfter w_wAfter = w_trPr.get_wAfter(); 
			if (w_wAfter != null) {
				
				Integer type = w_wAfter.get_type();
				Integer w = w_wAfter.get_w();
				tableRowProperties.setWAfter(new TableWidth(w.intValue(), type.intValue()));
			}
			
			Boolean boolean_cantSplit = w_trPr.get_cantSplit();
			if (boolean_cantSplit != null) {
				
				tableRowProperties.setCantSplit(boolean_cantSplit);
			}

			Boolean boolean_tblHeader = w_trPr.get_tblHeader();
			if (boolean_tblHeader != null) {
				
				tableRowProperties.setTblHeader(boolean_tblHeader);
			}

			String string_cnfStyle = w_trPr.get_cnfStyle();
			if (string_cnfStyle != null) {
				
				tableRowProperties.setCnfStyle(string_cnfStyle);
			}

			if ((integer = w_trPr.get_jc()) != null) {
				tableRowProperties.setAlign(integer);
			}
			
			Integer cellSpacing = w_trPr.get_tblCellSpacing();
			Integer cellSpacingType = w_trPr.get_tblCellSpacingType();
			
			// The spacing is built when either part is present, and both parts are unboxed.
			if (cellSpacing != null || cellSpacingType != null) {
				tableRowProperties.setTblCellSpacing(new TableWidth(cellSpacing.intValue(), cellSpacingType.intValue()));
			}

		// Annotation
			AML_annotation w_annotation;
			// trPr.insertion
			if ( (w_annotation = w_trPr.get_annotation_insertion()) != null) {
				
				AnnotationProperties wordRead_aProp = 
					createAnnotationProperties(wDoc, w_annotation, tableRowProperties, wModelElement, wModelDoc, null, borderConflictResolution);
				
				tableRowProperties.setAnnotationProperties(wordRead_aProp);
			}
			
			// trPr.deletion
			if ( (w_annotation = w_trPr.get_annotation_deletion()) != null) {
				
				AnnotationProperties basedAProp = tableRowProperties.getAnnotationProperties();
				AnnotationProperties wordRead_aProp = 
					createAnnotationProperties(wDoc, w_annotation, tableRowProperties, wModelElement, wModelDoc, null, borderConflictResolution);
				
				if (basedAProp != null) {
					wordRead_aProp.setParentProp(basedAProp);
				}
			}

			// trPr.formatting
			if ( (w_annotation = w_trPr.get_annotation_formatting()) != null) {
				
				// fetch the annotation it is based on
				AnnotationProperties basedAProp = tableRowProperties.getAnnotationProperties();
				
				AnnotationProperties wordRead_aProp = 
					createAnnotationProperties(wDoc, w_annotation, tableRowProperties, wModelElement, wModelDoc, null, borderConflictResolution);

				if (basedAProp != null) {
					wordRead_aProp.setParentProp(basedAProp);
				}
			}
		}
		else tableRowProperties = null;

		return tableRowProperties;
	}	// end of private TableRowProperty

	/**
	 * This returns null when w_tcPr is null. Otherwise it copies only the attributes that are
	 * present.
	 */
	private TableCellProperties createTableCellProperties(W_wordDocument wDoc, W_tcPr w_tcPr, Story.Element wModelElement, Document wModelDoc, boolean borderConflictResolution) {
		
		TableCellProperties tableCellProperties;

		if (w_tcPr != null) {
			
			tableCellProperties = new TableCellProperties();

			Integer temp_i;
			// A span of 1 is not stored, so only spans other than 1 reach the cell.
			if ((temp_i = w_tcPr.get_gridSpan()) != null && temp_i.intValue() != 1) { 

				tableCellProperties.setGridSpan(temp_i);
			}

			// As with gridSpan, a value of 1 is treated as not set.
			if ((temp_i = w_tcPr.get_gridCol()) != null && temp_i.intValue() != 1) {
				
				tableCellProperties.setGridCol(temp_i);
			}

			// 1 maps to Restart and 2 to Continue. Any other value leaves the merge unset.
			if ((temp_i = w_tcPr.get_vmerge()) != null) {
				if (temp_i.intValue() == 1) {
					tableCellProperties.setVmerge(TableCellProperties.Vmerge.Restart);
				}
				else if (temp_i.intValue() == 2) {
					tableCellProperties.setVmerge(TableCellProperties.Vmerge.Continue);
				}
			}

			// The horizontal merge reuses the Vmerge enum with the same 1/2 mapping.
			if ((temp_i = w_tcPr.get_hmerge()) != null) {
				if (temp_i.intValue() == 1) {
					tableCellProperties.setHmerge(TableCellProperties.Vmerge.Restart);
				}
				else if (temp_i.intValue() == 2) {
					tableCellProperties.setHmerge(TableCellProperties.Vmerge.Continue);
				}
			}

			W_shd w_shd;
			if ((w_shd = w_tcPr.get_shd()) != null) {
				
				tableCellProperties.setShade(createShd(w_shd));
			}

			W_tcMar w_tcMar;
			if ((w_tcMar = w_tcPr.get_tcMar()) != null) {
				
				Margins margins = createMargins(w_tcMar);
				if (margins != null) {
					tableCellProperties.setMargins(margins);
				}
			}

			if ((temp_i = w_tcPr.get_vAlign_val()) != null) {
				
				tableCellProperties.setValign(temp_i);
			}

			String temp_s;
			if ((temp_s = w_tcPr.get_cnfStyle()) != null) {
				
				tableCellProperties.setCnfStyle(temp_s);
			}

			Integer tcWidth = w_tcPr.get_tcW_w();
			Integer tcWidthType = w_tcPr.get_tcW_type();
			// The width type is applied only when a width is present, so a type given without a
			// width is dropped.
			if (tcWidth != null) {

				TableWidth tableWidth = new TableWidth();
				tableWidth.set_value(tcWidth);
				
				if (tcWidthType != null) {
					tableWidth.set_type(tcWidthType);
				}
				tableCellProperties.setTcW(tableWidth);
			}

			W_tcBorders w_tcBorders;
			if ((w_tcBorders = w_tcPr.get_cellBorder()) != null) {

				BorderSide borderSide;
				TableCellBorder tCellBorder = new TableCellBorder();
				
				// border indexes: 0 top, 1 left, 2 bottom, 3 right, 4 inside horizontal,
				// 5 inside vertical, 6 top-left to bottom-right, 7 top-right to bottom-left
				if ((borderSide = w_tcBorders.getTopBorder()) != null)
					tCellBorder.addBorder(0, createBorder(borderSide));
				if ((borderSide = w_tcBorders.getLeftBorder()) != null)
					tCellBorder.addBorder(1, createBorder(borderSide));
				if ((borderSide = w_tcBorders.getBottomBorder()) != null)
					tCellBorder.addBorder(2, createBorder(borderSide));
				if ((borderSide = w_tcBorders.getRightBorder()) != null)
					tCellBorder.addBorder(3, createBorder(borderSide));
				
				if ((borderSide = w_tcBorders.getInsideHBorder()) != null)
					tCellBorder.addBorder(4, createBorder(borderSide));
				if ((borderSide = w_tcBorders.getInsideVBorder()) != null)
					tCellBorder.addBorder(5, createBorder(borderSide));

				if ((borderSide = w_tcBorders.getTl2brBorder()) != null)
					tCellBorder.addBorder(6, createBorder(borderSide));
				if ((borderSide = w_tcBorders.getTr2blBorder()) != null)
					tCellBorder.addBorder(7, createBorder(borderSide));

				tableCellProperties.setBorder(tCellBorder);
			}
	
			Boolean boolean_temp;
			if ((boolean_temp = w_tcPr.get_noWrap()) != null) {
		
				tableCellProperties.setNoWrap(boolean_temp);
			}
	
			if ((boolean_temp = w_tcPr.get_tcFitText()) != null) {
		
				tableCellProperties.setTCFitText(boolean_temp);
			}

		// Annotation
			AML_annotation w_annotation;
			if ( (w_annotation = w_tcPr.get_annotation()) != null) {
				
				AnnotationProperties wordRead_aProp = 
					createAnnotationProperties(wDoc, w_annotation, tableCellProperties, wModelElement, wModelDoc, null, borderConflictResolution);
				
				tableCellProperties.setAnnotationProperties(wordRead_aProp);
			}
		}
		else tableCellProperties = null;

		return tableCellProperties;
	}	// end of private TableCellProperty
}
