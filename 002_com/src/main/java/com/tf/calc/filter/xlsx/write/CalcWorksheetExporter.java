/*
 * Writes one worksheet as SpreadsheetML by overriding the element hooks of WorksheetExporter:
 * sheet view and panes, selections, auto filter, hyperlinks, page breaks, header and footer, page
 * setup, merges, protection, print options, sheetPr, drawing references and cell formulas.
 * doExport first builds child part exporters for drawings, VML comment shapes, comments and pivot
 * tables and registers them with addChild, then hands over to the base doExport. The drawingCount
 * and vmlCount values it picks set the part names that writeDrawing and writeLegacyDrawing later
 * match against relationship targets. writeHyperlinks works the same way: it adds external
 * relationships first, and each hyperlink element then looks up its r:id among them. Image and
 * chart counting and lookup go to the workbook exporter or to the child exporters.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.base.TFLog;
import com.tf.calc.doc.FormulaCell;
import com.tf.calc.doc.Sheet;
import com.tf.calc.doc.pivot.PivotTableModel;
import com.tf.common.imageutil.TFPicture;
import com.tf.common.openxml.types.CT_Relationship;
import com.tf.cvcalc.doc.AbstractFormula;
import com.tf.cvcalc.doc.AbstractFormulaManager;
import com.tf.cvcalc.doc.CVAutoFilter;
import com.tf.cvcalc.doc.CVAutoFilterManager;
import com.tf.cvcalc.doc.CVCommentMgr;
import com.tf.cvcalc.doc.CVFilterCondition;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.doc.CVHyperlink;
import com.tf.cvcalc.doc.CVHyperlinkMgr;
import com.tf.cvcalc.doc.CVPageBreak;
import com.tf.cvcalc.doc.CVPageBreaks;
import com.tf.cvcalc.doc.CVPrintInfo;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CVSheetProtection;
import com.tf.cvcalc.doc.CVTop10Options;
import com.tf.cvcalc.doc.FilterItem;
import com.tf.cvcalc.doc.filter.CVHFFilterParser;
import com.tf.cvcalc.filter.util.CalcXmlUtils;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.spreadsheet.doc.BigSheetBounds;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.spreadsheet.doc.ICell;
import com.tf.spreadsheet.doc.RangeUnparser;
import com.tf.spreadsheet.doc.util.CVUnitConverter;
import com.tf.spreadsheet.filter.FormatManager;

import java.io.BufferedWriter;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * Excelのワークシートを出力する
 */
public final class CalcWorksheetExporter extends WorksheetExporter
		implements IChartHandler, IImageHandler
{
	
	/**
	 * Commentをカウント
	 */
	private transient int commentCount;
	
	/**
	 * Drawingをカウント
	 */
	private transient int drawingCount;
	
	/**
	 * VMLをカウント
	 */
	private transient int vmlCount;
	
	/**
	 * ピボットテーブルのインデックス
	 */
	private transient int pivotIndex;


	/**
	 * コンストラクタ
	 * 
	 * @param workSheet CVSheet
	 */
	public CalcWorksheetExporter(final String charsetName, final WorkbookExporter parent, final CVSheet workSheet, final int rId, final int pivotID) {
		// The relationship id and the sheet go to the base exporter, which owns sheet, parent,
		// rels and children used throughout this class.
		super(charsetName, workSheet, parent, rId);
		
		// pivotIndex is the starting number for this sheet's pivot table parts, and doExport
		// counts it down once per table.
		this.pivotIndex = pivotID;
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public final boolean doExport()
	{
		// Both exporters are created lazily, so a sheet whose shapes are all comments gets no
		// DrawingML part, and one with no comment shapes gets no VML part.
		DrawingExporter drawings = null;
		VMLExporter vmlDrawings = null;

		IShapeList list = ((CVSheet) sheet).getShapeList();

		if (list.size() > 0) {

			for (int i = 0; i < list.size(); i++) {
				IShape shape = list.get(i);
                
                // Host control shapes that carry a CVAutoFilter are skipped, so they go into
                // neither the drawing nor the VML part; the filter itself is written by
                // writeAutoFilter.
                if((shape instanceof CVHostControlShape)
                        && (((CVHostControlShape)shape).getHostObj() instanceof CVAutoFilter)) {
                    continue;
                }

				// Comment shapes are collected for the legacy VML drawing, and every other shape
				// goes into the DrawingML drawing.
				if (shape.isDefined(IShape.CV_COMMENT)) {
					if (vmlDrawings == null) {
						CalcWorkbookExporter wb = (CalcWorkbookExporter) parent;
						ArrayList<VMLExporter> vmlList = new ArrayList<VMLExporter>();
						wb.findVMLExporter(vmlList);
						// The VML number is one more than the number of VML exporters the workbook
						// already reports, counted before this sheet's own one is added. For
						// example, two existing VML parts give vmlCount 3, and writeLegacyDrawing
						// later looks for the target ../drawings/vmlDrawing3.vml.
						vmlCount = vmlList.size() + 1;
						vmlDrawings = new VMLExporter(this, (CVSheet) sheet, vmlCount, "/xl/drawings");
					}
					vmlDrawings.shapes.add(shape);
				} else {
					if (drawings == null) {
						// drawingCount is kept in a field because writeDrawing rebuilds the part
						// name ../drawings/drawingN.xml from it to find the relationship id.
						drawingCount = getDrawingCount() + 1;
						drawings = new DrawingExporter(this, (CVSheet) sheet, drawingCount, "xl/drawings");
					}
					drawings.addShape(shape);
				}
			}

			// Each child is registered under this sheet's path before it is exported, so its
			// relationship belongs to the worksheet part.
			if (drawings != null) {
				addChild(drawings, getPath() + "/");
				drawings.doExport();
			}

			if (vmlDrawings != null) {
				addChild(vmlDrawings, getPath() + "/");
				vmlDrawings.doExport();
			}
		}

		//Comment
		if (((CVSheet) sheet).getCommentMgr().getCommentCount() > 0) {
			// Comment parts are numbered the same way as VML parts: the count of CommentsExporter
			// instances the workbook already finds, plus one.
			CalcWorkbookExporter wb = (CalcWorkbookExporter) parent;
			ArrayList<CommentsExporter> ce = new ArrayList<CommentsExporter>();
			wb.findCommentExporter(ce);
			commentCount = ce.size() + 1;
			CommentsExporter comment = new CommentsExporter("xl", (CVSheet) sheet, commentCount);

			comment.doExport();
			addChild(comment, getPath() + "/");
		}
		
		//PivotTables
		List<PivotTableModel> pivotTableList = ((Sheet)sheet).getPivotTableManager().tableList;
		// Each pivot table on the sheet gets its own definition part under xl/pivotTables, with a
		// relative target of ../pivotTables from this sheet.
		int pivotCount = pivotTableList.size();
		
		if(pivotCount > 0){
			for(int i = 0; i < pivotCount; i++){
				PivotTableModel pivotTableModel = pivotTableList.get(i);
				// pivotIndex is passed and then decremented, so a start value of 5 with two tables
				// gives the numbers 5 and 4.
				PivotTableDefinitionExporter pivotExport = new PivotTableDefinitionExporter("xl/pivotTables", (Sheet)sheet, pivotTableModel, pivotIndex);
				
				pivotExport.doExport();
				addChild(pivotExport, "xl/pivotTables", "../pivotTables");
				pivotIndex--;
			}
		}
		
		// The base export runs last, after every child exporter has been created and the counters
		// have been set.
		return super.doExport();
	}


	/**
	 * SheetViewの属性値を出力する
	 * 
	 * @param writer BufferedWriter
	 * @throws IOException 
	 */
	@Override
	protected final void writeSheetViewAttrs(BufferedWriter writer) throws IOException {
		// The base attributes are written first; everything below only adds attributes that differ
		// from the defaults.
		super.writeSheetViewAttrs(writer);

		if (((CVSheet) sheet).isShowPageBreaks()) {
			writer.write(" view=\"pageBreakPreview\"");
		}

		// Grid color index 56 is taken as the default grid color; any other value turns
		// defaultGridColor off and writes colorId, mapped through FormatManager.getSchemeIndex.
		if (((CVSheet) sheet).getGridColor() != 56) {
			writer.write(" defaultGridColor=\"0\"");
			writer.write(" colorId=\"" + (int) FormatManager.getSchemeIndex(((CVSheet) sheet).getGridColor()) + "\"");
		}

		if (!((CVSheet) sheet).isShowGridlines()) {
			writer.write(" showGridLines=\"0\"");
		}

		if (!((CVSheet) sheet).isShowOutlineSymbols()) {
			writer.write(" showOutlineSymbols=\"0\"");
		}

		if (!((CVSheet) sheet).isShowRowColHdr()) {
			writer.write(" showRowColHeaders=\"0\"");
		}

		// zoomScale is written only when the zoom differs from 100 percent.
		if (((CVSheet) sheet).getZoomRatioPercent() != 100) {
			writer.write(" zoomScale=\"" + ((CVSheet) sheet).getZoomRatioPercent() + "\"");
		}

		// The stored ratio is a fraction that is scaled to a percentage and cut to an int. For
		// example, 0.85 is written as 85; a result of 0 leaves the attribute out.
		if ((int)(((CVSheet) sheet).getNormalZoomRatio() * 100) != 0) {
			writer.write(" zoomScaleNormal=\"" + (int)(((CVSheet) sheet).getNormalZoomRatio() * 100) + "\"");
		}

		if ((int)(((CVSheet) sheet).getPageBreakZoomRatio() * 100) != 0) {
			writer.write(" zoomScaleSheetLayoutView=\"" + (int)(((CVSheet) sheet).getPageBreakZoomRatio() * 100) + "\"");
		}
	}


	/**
	 * SheetViewからpaneを出力する.
	 * 
	 * @param writer
	 * @throws IOException
	 */
	@Override
	protected final void writePane(BufferedWriter writer) throws IOException {
		// A pane element is written only for split or frozen views; otherwise the sheet view has
		// no pane child.
		if (((CVSheet) sheet).isSplit() || ((CVSheet) sheet).isFrozen()) {
			writer.write("<pane");
			if (((CVSheet) sheet).isFrozen()) {
				if (((CVSheet) sheet).getX() != 0) {
					// For a frozen view the split is counted in cells from the first visible
					// column. For example, X 3 with left column 0 gives xSplit 3; the same holds
					// for Y against the top row.
					writer.write(" xSplit=\"" + (((CVSheet) sheet).getX() - sheet.getLeftCol()) + "\"");
				}
				if (((CVSheet) sheet).getY() != 0) {
					writer.write(" ySplit=\"" + (((CVSheet) sheet).getY() - sheet.getTopRow()) + "\"");
				}

				// In a frozen view the top-left cell of the scrolling pane comes from getRowTop
				// and getColLeft.
				writer.write(" topLeftCell=\"" + XlsxWriteUtil.getRangeString(((CVSheet) sheet).getRowTop(), ((CVSheet) sheet).getColLeft()) + "\"");
				writer.write(" activePane=\"" + getPaneStr(((CVSheet) sheet).getActivePane()) + "\"");

				// Inside this branch isFrozen is true, so the state written here is frozen.
				String stateStr = "";
				if (((CVSheet) sheet).isFrozen()) {
					stateStr = "frozen";
				} else if (((CVSheet) sheet).isFrozenNoSplit()) {
					stateStr = "frozenSplit";
				}

				if (!stateStr.equals("")) {
					writer.write(" state=\"" + stateStr + "\"");
				}
			} else if (((CVSheet) sheet).isSplit()) {
				// For a plain split, X and Y are written as they are stored, without the first
				// visible row or column being subtracted.
				if (((CVSheet) sheet).getX() != 0) {
					writer.write(" xSplit=\"" + ((CVSheet) sheet).getX() + "\"");
				}
				if (((CVSheet) sheet).getY() != 0) {
					writer.write(" ySplit=\"" + ((CVSheet) sheet).getY() + "\"");
				}

				// A split view takes its topLeftCell from the sheet's top row and left column
				// instead of getRowTop and getColLeft.
				writer.write(" topLeftCell=\"" + XlsxWriteUtil.getRangeString(sheet.getTopRow(), sheet.getLeftCol()) + "\"");
				writer.write(" activePane=\"" + getPaneStr(((CVSheet) sheet).getActivePane()) + "\"");
			}

			writer.write("/>");
		}
	}


    /**
     * Selectionタグのpaneアトリビュート
     * 
     * @param writer
     * @param activePane
     * @throws IOException
     */
	@Override
	protected final void writeSelectionPaneAttr(BufferedWriter writer, int activePane) throws IOException {
		// 3 = topLeft
		if (activePane != 3) {
			// The pane attribute is left out for topLeft (code 3), the pane that applies when no
			// pane attribute is given.
			writer.write(" pane=\"" + getPaneStr(activePane) + "\"");
		}
	}


	/**
	 * freezeのときに存在する非アクティベイトペインのselectionをWriteする
	 * 
     */
	@Override
	protected final void writeSelectionForOnotherPane(BufferedWriter writer, CVSelection selection) throws IOException {
		// 1 = topRight, 2 = bottomLeft, 0 = bottomRight
		if (((CVSheet) sheet).getX() > 0) {
			// The extra selections depend on which splits exist. A column split (X > 0) adds
			// topRight, a row split adds bottomLeft, and both together add bottomRight. For
			// example, X 2 and Y 0 writes only the topRight selection.
			writeSelection(writer, selection, 1);
		}

		if (((CVSheet) sheet).getY() > 0) {
			writeSelection(writer, selection, 2);

			if (((CVSheet) sheet).getX() > 0) {
				writeSelection(writer, selection, 0);
			}
		}
	}


	/**
	 * AutoFilterタグをワークシートに出力する。
	 * 
	 * @param writer
	 * @throws IOException
	 */
	@Override
	protected final void writeAutoFilter(BufferedWriter writer) throws IOException {

		// Without an auto filter manager no autoFilter element is written at all.
		CVAutoFilterManager manager = ((CVSheet) sheet).getAutoFilterManager();
		if (manager != null) {

			writer.write("<autoFilter");

			writer.write(" ref=\"");
			// The ref is the filtered range as an A1-style string built with BigSheetBounds.
			writer.write(RangeUnparser.getRangeString(BigSheetBounds.INSTANCE, manager.getRange(), false, 0, 0, true));
			writer.write("\"");
			writer.write(" >");

			for (int index = 0; index < manager.size(); index++) {
				final CVAutoFilter autoFilter = manager.get(index);

				// A column whose button is visible but that has no active filter has nothing to
				// record, so no filterColumn is written for it.
				if (autoFilter.isVisible() && !autoFilter.isActive()) {
					continue;
				}

				writer.write("<filterColumn");

				// colId is the column's position within the manager, which counts from the first
				// column of the filter range.
				writer.write(" colId=\"" + index + "\"");

				// A hidden button is written as showButton 0. If such a column also has no active
				// filter, the element is closed at once with no criteria.
				if (!autoFilter.isVisible()) {
					writer.write(" showButton=\"0\"");

					if (!autoFilter.isActive()) {
						writer.write("/>");
						continue;
					}
				}

				writer.write(" >");

				// A simple equality becomes a filters list, unless its operand is the
				// all-non-blanks marker; that case falls through to customFilters, where
				// writeCustomFilter turns it into notEqual with an empty value.
				if (autoFilter.isSimpleEqual() && (autoFilter.getFirstCondition().getOperand() != CVFilterCondition.DOPER_ALL_NON_BLANKS)) {
					CVFilterCondition cond = autoFilter.getFirstCondition();
					writer.write("<filters");

					// Matching blank cells is written as the blank flag, with no filter values.
					if (cond.getOperand() == CVFilterCondition.DOPER_ALL_BLANKS) {
						writer.write(" blank=\"1\"");
						writer.write(" />");
					} else {
						writer.write(">");
						if (cond != null) {
							writer.write("<filter");
							// The operand's String.valueOf form is escaped and written as the
							// single filter value.
							writer.write(" val=\"" + escapeAttribute(String.valueOf(cond.getOperand())) + "\"");
							writer.write("/>");
						}
						writer.write("</filters>");
					}
				} else {
					// When top-10 options are present they take the place of custom conditions.
					if (autoFilter.getTop10Options() != null) {
						final CVTop10Options top10opt = autoFilter.getTop10Options();
						writer.write("<top10");

						if (!top10opt.isTopOrder()) {
							writer.write(" top=\"0\"");
						}

						if (top10opt.isPercentage()) {
							writer.write(" percent=\"1\"");
						}

						// top 0 marks bottom-N ordering, percent 1 makes val a percentage, and val
						// is the item count.
						writer.write(" val=\"" + top10opt.getItemCount() + "\"");
						writer.write(" />");
					} else {
						writer.write("<customFilters");

						// and 1 means both conditions must hold; without the flag they are joined
						// by OR.
						if (autoFilter.isAndJoin()) {
							writer.write(" and=\"1\"");
						}

						writer.write(" >");

						// Up to two conditions are written, and a null one is skipped.
						CVFilterCondition cond1 = autoFilter.getFirstCondition();
						CVFilterCondition cond2 = autoFilter.getSecondCondition();

						if (cond1 != null) {
							writeCustomFilter(writer, cond1);
						}

						if (cond2 != null) {
							writeCustomFilter(writer, cond2);
						}

						writer.write("</customFilters>");
					}
				}

				writer.write("</filterColumn>");
			}

			writer.write("</autoFilter>");
		}
	}


	/**
	 * customFilter出力
	 * 
	 * @param writer
	 * @throws IOException 
	 * 
	 */
	private static void writeCustomFilter(BufferedWriter writer, CVFilterCondition cond) throws IOException {
		String operator;
		final String key;

		writer.write("<customFilter");

		// The all-non-blanks marker is written as notEqual with an empty value.
		if (cond.getOperand() == CVFilterCondition.DOPER_ALL_NON_BLANKS) {
			operator = "notEqual";
			key = "";
		} else {
			// The operator code is mapped to its SpreadsheetML name. Codes 7 to 12 alternate
			// between equal and notEqual, and an unknown code leaves operator as an empty string.
			byte operatorInt = cond.getOperator();

			// 演算子コードをXLSXの演算子名に変換する
			if (operatorInt == 2) {
				operator = "equal";
			} else if (operatorInt == 4) {
				operator = "greaterThan";
			} else if (operatorInt == 6) {
				operator = "greaterThanOrEqual";
			} else if (operatorInt == 1) {
				operator = "lessThan";
			} else if (operatorInt == 3) {
				operator = "lessThanOrEqual";
			} else if (operatorInt == 5) {
				operator = "notEqual";
			} else if (operatorInt == 7) {
				operator = "equal";
			} else if (operatorInt == 8) {
				operator = "notEqual";
			} else if (operatorInt == 9) {
				operator = "equal";
			} else if (operatorInt == 10) {
				operator = "notEqual";
			} else if (operatorInt == 11) {
				operator = "equal";
			} else if (operatorInt == 12) {
				operator = "notEqual";
			} else {
				operator = "";
			}

			// In this branch the operand is cast to FilterItem and its key becomes the compared
			// value.
			key = ((FilterItem) cond.getOperand()).getKey();
		}

		// equal is the default operator for customFilter, so it is left out of the XML.
		if (!operator.equals("equal")) {
			writer.write(" operator=\"" + operator + "\"");
		}

		writer.write(" val=\"" + escapeAttribute(key) + "\"");
		writer.write(" />");
	}


	/**
	 * Hyperlinkを出力する.
	 * 
	 * @param writer
	 * @throws IOException
	 */
	@Override
	protected final void writeHyperlinks(BufferedWriter writer) throws IOException {
		// Hyperlinks are handled in two passes: the first registers external relationships, and
		// the second writes every hyperlink element. This order lets writeHyperlink find each
		// r:id.
		final CVHyperlinkMgr mgr = ((CVSheet) sheet).getHyperlinkMgr();
		if (mgr.size() > 0) {
			for (int i = 0; i < mgr.size(); i++) {
				CVHyperlink hyperlink = mgr.get(i);

				// Only links with a non-local URL, an extended file path or a short file path need
				// an external relationship; links that point only inside the workbook are skipped
				// here.
				if (hyperlink.isURLNotLocal() || (hyperlink.getExtendFilePath() != null && !hyperlink.getExtendFilePath().equals("")) || (hyperlink.getShortFilePath() != null && !hyperlink.getShortFilePath().equals(""))) {
					String path = "";
					// Sources are tried in this order: extended file path, then URL string, then
					// short file path. The first non-empty one becomes the relationship target.
					if (hyperlink.getExtendFilePath() != null && !hyperlink.getExtendFilePath().equals("")) {
						//LinkBookの場合
						path = hyperlink.getExtendFilePath();
					}
					else if (hyperlink.getURLString() != null && !hyperlink.getURLString().equals("")) {
						//URL Link
						path = hyperlink.getURLString();
					}
					//ShortFilePath
					else if (hyperlink.getShortFilePath() != null && !hyperlink.getShortFilePath().equals("")) {
						path = hyperlink.getShortFilePath();
					}
					//External
					path = normaliseData(path);
					// ドライブ指定のローカルパスはfile URLにする
					if (path.indexOf(":\\") >= 0) {
						path = "file:///" + path;
					}
					String urlPath = path.replace('\\', '/');
					try {
						// If the path is not a valid URI the error is logged and no relationship
						// is added, so that link's element is written later without an r:id.
						addRelForExternal(new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/hyperlink"), new URI(urlPath));
					} catch (URISyntaxException e) {
						TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
					}
				}
			}
			// The second pass writes all hyperlinks, including internal ones that received no
			// relationship.
			writer.write("<hyperlinks>");
			for (int i = 0; i < mgr.size(); i++) {
				writeHyperlink(writer, mgr.get(i));
			}

			writer.write("</hyperlinks>");
		}
	}


	/**
	 * パス中の空白を%20に置換する.
	 * 
	 * @param path
	 * @return 置換後の文字列
	 */
	private String normaliseData(String path) {
		// A null path stays null, because replaceCharacterToString returns null for it.
		return replaceCharacterToString(path, ' ', "%20");
	}


	/**
	 * 表示文字列中のXML特殊文字をエスケープする.
	 * 
	 * @param displayString
	 * @return エスケープ後の文字列
	 */
	private String normaliseDisplayString(String displayString) {
		// Display text uses the same attribute escaping as every other attribute value.
		return escapeAttribute(displayString);
	}


	/**
	 * 属性値中のXML特殊文字をエスケープする.
	 * 
	 * @param value
	 * @return エスケープ後の文字列
	 */
	private static String escapeAttribute(String value) {
		// Null passes through. For example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
		if (value == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char ch = value.charAt(i);
			switch (ch) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(ch); break;
			}
		}
		return sb.toString();
	}


	/**
	 * 指定文字を文字列に置換する.
	 * 
	 * @param path
	 * @param orgChar
	 * @param changeChar
	 * @return 置換後の文字列
	 */
	private static String replaceCharacterToString(String path, char orgChar, String changeChar) {
		// Every occurrence of the character is replaced by the whole string. For example, a b c
		// with ' ' and %20 gives a%20b%20c.
		String result = null;
		if (path == null) {
			result = null;
		} else if (path.indexOf(orgChar) != -1) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < path.length(); i++) {
				char ch = path.charAt(i);
				if (ch == orgChar) {
					sb.append(changeChar);
				} else {
					sb.append(ch);
				}
			}
			result = sb.toString();
		} else {
			// When the character does not occur, the same string instance is returned without
			// copying.
			result = path;
		}
		return result;
	}


	/**
	 * Hyperlinkを出力する.
	 * 
	 * @param writer
	 * @param hyperlink
	 * @throws IOException
	 */
	private void writeHyperlink(BufferedWriter writer, CVHyperlink hyperlink) throws IOException {
		writer.write("<hyperlink");

		CVRange range = hyperlink.getRange();
		writer.write(" ref=");
		writer.write("\"");
		writer.write(RangeUnparser.getRangeString(BigSheetBounds.INSTANCE, range, false, 0, 0, true));
		writer.write("\"");

		String extPath = hyperlink.getExtendFilePath();
		// Each of the three paths goes through the same space, drive and backslash conversion as
		// the first pass in writeHyperlinks, so it can equal a registered relationship target.
		extPath = normaliseData(extPath);
		if (extPath != null && extPath.indexOf(":\\") >= 0) {
			extPath = "file:///" + extPath;
		}
		if (extPath != null && extPath.indexOf("\\") >= 0) {
			extPath = extPath.replace('\\', '/');
		}

		String fileURLPath = hyperlink.getURLString();
		fileURLPath = normaliseData(fileURLPath);
		if (fileURLPath != null && fileURLPath.indexOf(":\\") >= 0) {
			fileURLPath = "file:///" + fileURLPath;
		}
		if (fileURLPath != null && fileURLPath.indexOf("\\") >= 0) {
			fileURLPath = fileURLPath.replace('\\', '/');
		}

		String shortPath = hyperlink.getShortFilePath();
		shortPath = normaliseData(shortPath);
		if (shortPath != null && shortPath.indexOf(":\\") >= 0) {
			shortPath = "file:///" + shortPath;
		}
		if (shortPath != null && shortPath.indexOf("\\") >= 0) {
			shortPath = shortPath.replace('\\', '/');
		}

		// The r:id is taken from the first hyperlink relationship whose target equals any one of
		// the three converted paths. A null path is compared as an empty URI.
		String relId = null;
		if (rels != null) {
			CT_Relationship[] rel;
			try {
				rel = rels.getByType(new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/hyperlink"));
				if (rel != null) {
					for (int i = 0; i < rel.length; i++) {
						if (rel[i].target.equals(new URI((extPath == null) ? "" : extPath)) || rel[i].target.equals(new URI((fileURLPath == null) ? "" : fileURLPath)) || rel[i].target.equals(new URI((shortPath == null) ? "" : shortPath))) {
							relId = rel[i].id;
							break;
						}
					}
				}

				if (relId != null) {
					writer.write(" r:id=\"" + relId + "\"");
				}
			} catch (URISyntaxException e) {
				TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
			}
		}

		// location, the in-workbook text mark, is written only when no external relationship was
		// found for the link.
		if (relId == null) {
			if (hyperlink.isExistTextMark()) {
				writer.write(" location=\"" + escapeAttribute(hyperlink.getTextMark()) + "\"");
			}
		}

		// tooltip and display are written only when non-empty and are escaped for attribute use.
		if (hyperlink.getScreenTip() != null && !hyperlink.getScreenTip().equals("")) {
			writer.write(" tooltip=\"" + escapeAttribute(hyperlink.getScreenTip()) + "\"");
		}

		if (hyperlink.getDescription() != null && !hyperlink.getDescription().equals("")) {
			writer.write(" display=\"" + normaliseDisplayString(hyperlink.getDescription()) + "\"");
		}

		writer.write(" />");
	}


	/**
	 * colBreaksを出力する
	 * 
	 * @param writer BufferedWriter
	 * @throws IOException 
	 */
	@Override
	protected final void writeColBreaks(BufferedWriter writer) throws IOException {
		// Vertical page breaks are column breaks.
		CVPageBreaks breaks = (CVPageBreaks) sheet.getVPageBreaks();
		int count = breaks.getBreakCount();

		if (count > 0) {
			writer.write("<colBreaks");

			// Every brk is written with man 1, so count and manualBreakCount are both the full
			// break count.
			writer.write(" count=\"" + count + "\"");
			writer.write(" manualBreakCount=\"" + count + "\"");
			writer.write(" >");

			List<CVPageBreak> list = breaks.getPageBreaks();
			// The loop reads count entries from getPageBreaks, so that list must hold at least
			// getBreakCount items.
			for (int i = 0; i < count; i++) {
				CVPageBreak pageBreak = list.get(i);

				writeBrk(writer, pageBreak);
			}

			writer.write("</colBreaks>");
		}
	}


	/**
	 * rowBreaksを出力する
	 * 
	 * @param writer BufferedWriter
	 * @throws IOException 
	 */
	@Override
	protected final void writeRowBreaks(BufferedWriter writer) throws IOException {
		CVPageBreaks breaks = (CVPageBreaks) sheet.getHPageBreaks();
		int count = breaks.getBreakCount();

		if (count > 0) {
			writer.write("<rowBreaks");

			writer.write(" count=\"" + count + "\"");
			writer.write(" manualBreakCount=\"" + count + "\"");
			writer.write(" >");

			List<CVPageBreak> list = breaks.getPageBreaks();
			for (int i = 0; i < count; i++) {
				CVPageBreak pageBreak = list.get(i);

				writeBrk(writer, pageBreak);
			}

			writer.write("</rowBreaks>");
		}
	}


	/**
	 * brkを出力する
	 * 
	 * @param writer BufferedWriter
	 * @param pageBreak CVPageBreak
	 * @throws IOException 
	 */
	private static void writeBrk(BufferedWriter writer, CVPageBreak pageBreak) throws IOException {
		// Zero-valued id, min and max are left out of the brk element.
		writer.write("<brk");

		if (pageBreak.getIndex() != 0) {
			writer.write(" id=\"" + pageBreak.getIndex() + "\"");
		}
		if (pageBreak.getStart() != 0) {
			writer.write(" min=\"" + pageBreak.getStart() + "\"");
		}
		if (pageBreak.getEnd() != 0) {
			writer.write(" max=\"" + pageBreak.getEnd() + "\"");
		}

		// Every break is marked as manual.
		writer.write(" man=\"1\"");

		writer.write("/>");
	}


	/**
	 * SheetからheaderFooterタグを書き出す.
	 * 
	 * @param writer
	 * @throws IOException
	 */
	@Override
	protected final void writeHeaderFooter(BufferedWriter writer) throws IOException {	
		writer.write("<headerFooter");

		writer.write(" alignWithMargins=\"0\"");

		// 0 = ヘッダー, 1 = フッター
		CVHFFilterParser headerparser = new CVHFFilterParser(((CVSheet) sheet), 0, false);
		// The second argument selects the part (0 header, 1 footer), and only odd-page header and
		// footer text is produced.
		CVHFFilterParser footerparser = new CVHFFilterParser(((CVSheet) sheet), 1, false);
		String oddHeader = headerparser.unParseHF();
		String oddFooter = footerparser.unParseHF();

		// When both are null an empty, self-closed headerFooter is written.
		if (oddHeader == null && oddFooter == null) {
			writer.write("/>");
		} else {
			writer.write(">");

			if (oddHeader != null) {
				writer.write("<oddHeader>");
                // The unparsed text is passed through CalcXmlUtils.normalizeData before it is
                // written as element content.
                writer.write(CalcXmlUtils.normalizeData(oddHeader));
				writer.write("</oddHeader>");
			}

			if (oddFooter != null) {
				writer.write("<oddFooter>");
                writer.write(CalcXmlUtils.normalizeData(oddFooter));
				writer.write("</oddFooter>");
			}
			writer.write("</headerFooter>");
		}
	}


	/**
	 * SheetからpageSetupを出力する
	 * 
	 * @param writer 書き出すBufferedWriter
	 * @throws IOException 入出力エラー
	 */
	@Override
	protected final void writePageSetup(BufferedWriter writer) throws IOException {

		writer.write("<pageSetup");
		// Each attribute is written only when it differs from its default value; orientation is
		// the only one that is always written.
		CVPrintInfo pi = (CVPrintInfo) sheet.getPrintInfo();

		// paperSize 1 is the default and is left out; other indexes are written as numbers.
		if(pi.getPaperIndex() != 1){
			writer.write(" paperSize=\"" + (int) pi.getPaperIndex() + "\"");
		}

		if (pi.getScaleAdjustPercent() != 100) {
			writer.write(" scale=\"" + pi.getScaleAdjustPercent() + "\"");
		}

		if (pi.isLandscape()) {
			writer.write(" orientation=\"landscape\"");
		} else {
			writer.write(" orientation=\"portrait\"");
		}

		if (pi.isNoColor()) {
			writer.write(" blackAndWhite=\"1\"");
		}

		// fitToHeight and fitToWidth are left out at 1, their default page count.
		if (pi.getFitHeight() != 1) {
			writer.write(" fitToHeight=\"" + (int) pi.getFitHeight() + "\"");
		}

		if (pi.getFitWidth() != 1) {
			writer.write(" fitToWidth=\"" + (int) pi.getFitWidth() + "\"");
		}

		// A starting page number other than 1 needs useFirstPageNumber as well as firstPageNumber.
		if (pi.getPageStart() != 1) {
			writer.write(" useFirstPageNumber=\"1\"");
			writer.write(" firstPageNumber=\"" + (int) pi.getPageStart() + "\"");
		}

		if (pi.getCopies() != 1) {
			writer.write(" copies=\"" + (int) pi.getCopies() + "\"");
		}

		// 1024 = 空白, 2048 = ダッシュ, 3072 = #N/A
		if (pi.getError() == 1024) {
			// Only these three error codes map to an errors value; any other code leaves the
			// attribute out.
			writer.write(" errors=\"blank\"");
		} else if (pi.getError() == 2048) {
			writer.write(" errors=\"dash\"");
		} else if (pi.getError() == 3072) {
			writer.write(" errors=\"NA\"");
		}

		if (pi.isDraftQuality()) {
			writer.write(" draft=\"1\"");
		}

		// The memo codes 4096 and 8192 select where cell comments print; other values write
		// nothing.
		short memo = pi.getMemo();
		if (memo == 4096) {
			writer.write(" cellComments=\"asDisplayed\"");
		} else if (memo == 8192) {
			writer.write(" cellComments=\"atEnd\"");
		}

		// overThenDown is written only for left-to-right page order.
		if (pi.isLeftToRight()) {
			writer.write(" pageOrder=\"overThenDown\"");
		}

		writer.write(" />");
	}


	/**
	 * mergeCellsタグを出力する.
	 * 
	 * @param writer
	 * @throws IOException
	 */
	@Override
	protected final void writeMergeCells(BufferedWriter writer) throws IOException {
		// The count attribute is the merge count, followed by one mergeCell ref per merged range.
		int count = sheet.getMergedCells().getMergeCount();

		if (count > 0) {
			writer.write("<mergeCells");
			writer.write(" count=\"" + count + "\">");

			for (int i = 0; i < count; i++) {
				CVRange range = sheet.getMergedCells().getMerge(i);

				writer.write("<mergeCell");

				writer.write(" ref=");
				writer.write("\"");
				writer.write(RangeUnparser.getRangeString(BigSheetBounds.INSTANCE, range, false, 0, 0, true));
				writer.write("\"");

				writer.write("/>");
			}
			writer.write("</mergeCells>");
		}
	}


	/**
	 * sheetProtectionを出力する.
	 * 
	 * @param writer
	 * @throws IOException
	 */
	@Override
	protected final void writeSheetProtection(BufferedWriter writer) throws IOException {
		// An unprotected sheet writes no sheetProtection element.
		if (((CVSheet) sheet).isProtected()) {

			writer.write("<sheetProtection");

			if (((CVSheet) sheet).isProtected()) {
				writer.write(" sheet=\"1\"");
			}

			CVSheetProtection protection = (CVSheetProtection) sheet.getProtection();

			if (protection.isEnabled() && protection.isPassword) {
				// The password must hold a decimal integer string; it is written in hex. For
				// example, 52210 becomes cbf2.
				writer.write(" password=\"" + Integer.toHexString(Integer.parseInt(protection.password)) + "\"");
			}

			// 許可フラグのビット値ごとに属性を出力する
			if (!protection.isPermission(1024)) {
				// selectLockedCells, selectUnlockedCells, objects and scenarios are written as 1
				// when their permission bit is clear. The remaining flags are written as 0 when
				// their bit is set.
				writer.write(" selectLockedCells=\"1\"");
			}

			if (!protection.isPermission(16384)) {
				writer.write(" selectUnlockedCells=\"1\"");
			}

			// The bits 4 through 8192 each map to one editing permission attribute.
			if (protection.isPermission(4)) {
				writer.write(" formatCells=\"0\"");
			}

			if (protection.isPermission(8)) {
				writer.write(" formatColumns=\"0\"");
			}

			if (protection.isPermission(16)) {
				writer.write(" formatRows=\"0\"");
			}

			if (protection.isPermission(32)) {
				writer.write(" insertColumns=\"0\"");
			}

			if (protection.isPermission(64)) {
				writer.write(" insertRows=\"0\"");
			}

			if (protection.isPermission(256)) {
				writer.write(" deleteColumns=\"0\"");
			}

			if (protection.isPermission(512)) {
				writer.write(" deleteRows=\"0\"");
			}

			if (protection.isPermission(2048)) {
				writer.write(" sort=\"0\"");
			}

			if (protection.isPermission(4096)) {
				writer.write(" autoFilter=\"0\"");
			}

			if (protection.isPermission(8192)) {
				writer.write(" pivotTables=\"0\"");
			}

			// Bits 1 and 2 follow the same inverted rule as the select flags.
			if (!protection.isPermission(1)) {
				writer.write(" objects=\"1\"");
			}

			if (!protection.isPermission(2)) {
				writer.write(" scenarios=\"1\"");
			}

			writer.write("/>");
		}
	}


	/**
	 * printOptionsタグを出力する.
	 * 
	 * @param writer
	 * @throws IOException
	 */
	@Override
	protected final void writePrintOptions(BufferedWriter writer) throws IOException {
		// The element is always written, even when none of its flags are set.
		writer.write("<printOptions");

		if (((CVPrintInfo) sheet.getPrintInfo()).isGrid()) {
			writer.write(" gridLines=\"1\"");
		}

		if (((CVPrintInfo) sheet.getPrintInfo()).isPrintHeader()) {
			writer.write(" headings=\"1\"");
		}

		if (((CVPrintInfo) sheet.getPrintInfo()).isHCenter()) {
			writer.write(" horizontalCentered=\"1\"");
		}

		if (((CVPrintInfo) sheet.getPrintInfo()).isVCenter()) {
			writer.write(" verticalCentered=\"1\"");
		}

		writer.write("/>");
	}


	/**
	 * SheetPrを出力する. SheetPrに必要な属性・属性値をSheetから取得し、Excelのドキュメントに出力する.
	 * 
	 * @param writer
	 * @throws IOException
	 */
	@Override
	protected final void writeSheetPr(BufferedWriter writer) throws IOException {
		writer.write("<sheetPr");
		// codeName is written only when present and is escaped.
		String codeName = ((Sheet)sheet).getCodeName();
		
		if(codeName != null){
			writer.write(" codeName=\"");
			writer.write(escapeAttribute(codeName));
			writer.write("\"");
		}
		writer.write(">");

		// A negative tab color index means no tab color; otherwise it is mapped through
		// FormatManager.getSchemeIndex into an indexed color.
		int tabColor = sheet.getTabColorIndex();
		if (tabColor >= 0) {
			writer.write("<tabColor indexed=\"" + (int) FormatManager.getSchemeIndex(tabColor) + "");
			writer.write("\"/>");
		}

		// outlinePr is always written, carrying only non-default flags.
		writer.write("<outlinePr");

		if (sheet.getWsBool().applyStyles) {
			writer.write(" applyStyles=\"1\"");
		}

		if (!((CVSheet) sheet).isShowOutlineSymbols()) {
			writer.write(" showOutlineSymbols=\"0\"");
		}

		if (!sheet.getWsBool().rowSumsBelow) {
			writer.write(" summaryBelow=\"0\"");
		}

		if (!sheet.getWsBool().colSumsRight) {
			writer.write(" summaryRight=\"0\"");
		}

		writer.write("/>");

		// pageSetUpPr is always written; it reports a disabled automatic break mode and
		// fit-to-page printing.
		writer.write("<pageSetUpPr");

		if (!sheet.isAutoBreakMode()) {
			writer.write(" autoPageBreaks=\"0\"");
		}

		if (((CVPrintInfo) sheet.getPrintInfo()).isFitToPage()) {
			writer.write(" fitToPage=\"1\"");
		}

		writer.write("/>");

		writer.write("</sheetPr>");
	}


	/**
	 * LegacyDrawingタグを出力する。
	 * 
	 * @param writer
	 * @throws IOException
	 */
	@Override
	protected final void writeLegacyDrawing(BufferedWriter writer) throws IOException {
		// A legacyDrawing reference is written only when the sheet has comments and relationships
		// exist.
		if (((CVCommentMgr) sheet.getCommentMgr()).getCommentCount() > 0) {
			if (rels != null) {
				try {
					CT_Relationship[] rel = rels.getByType(new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/vmlDrawing"));
					// The name is built from the vmlCount set in doExport. For example, vmlCount 2
					// gives ../drawings/vmlDrawing2.vml, and each relationship with that target is
					// written.
					String name = "../drawings/vmlDrawing" + vmlCount + ".vml";//vmlDrawing1.vml
					for (int i = 0; i < rel.length; i++) {
						if (rel[i].target.equals(new URI(name))) {
							writer.write("<legacyDrawing r:id=\"" + rel[i].id + "\" />");
						}
					}
				} catch (URISyntaxException e) {
					TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
				}
			}
		}
	}


	/**
	 * DrawingTagを出力する
	 * 
	 * @param writer
	 * @throws IOException
	 */
	@Override
	protected final void writeDrawing(BufferedWriter writer) throws IOException {
		// A drawing reference is needed only when some shapes are not comments, which shows up as
		// the shape count exceeding the comment count.
		if (((CVSheet) sheet).getShapeCount() > 0 && (((CVCommentMgr) sheet.getCommentMgr()).getCommentCount() != (((CVSheet) sheet).getShapeCount()))) {
			try {
				if (rels != null) {
					CT_Relationship[] rel = rels.getByType(new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/drawing"));
					// The name comes from the drawingCount set in doExport; if no relationship has
					// that target, nothing is written.
					String name = "../drawings/drawing" + (drawingCount) + ".xml";//drawing1.xml
					if (rel != null) {
						for (int i = 0; i < rel.length; i++) {
							if (rel[i].target.equals(new URI(name))) {
								writer.write("<drawing r:id=\"" + rel[i].id + "\" />");
							}
						}
					}
				}
			} catch (URISyntaxException e1) {
				TFLog.trace(TFLog.Category.CALC, e1.getMessage(), e1);
			}
		}
	}


	/**
	 * マージンを出力する.
	 * 
	 * @param writer
	 * @throws IOException
	 */
	@Override
	protected final void writePageMargins(BufferedWriter writer) throws IOException {
		writer.write("<pageMargins");

		// Margins are stored in points and written in inches through CVUnitConverter.pointtoIn.
		writer.write(" left=\"" + CVUnitConverter.pointtoIn(((CVPrintInfo) sheet.getPrintInfo()).getLeftMargin()) + "\"");
		writer.write(" right=\"" + CVUnitConverter.pointtoIn(((CVPrintInfo) sheet.getPrintInfo()).getRightMargin()) + "\"");
		writer.write(" top=\"" + CVUnitConverter.pointtoIn(((CVPrintInfo) sheet.getPrintInfo()).getTopMargin()) + "\"");
		writer.write(" bottom=\"" + CVUnitConverter.pointtoIn(((CVPrintInfo) sheet.getPrintInfo()).getBottomMargin()) + "\"");
		writer.write(" footer=\"" + CVUnitConverter.pointtoIn(((CVPrintInfo) sheet.getPrintInfo()).getFooterMargin()) + "\"");
		writer.write(" header=\"" + CVUnitConverter.pointtoIn(((CVPrintInfo) sheet.getPrintInfo()).getHeaderMargin()) + "\"");

		writer.write(" />");
	}


	/**
	 * {@inheritDoc}
	 * @see com.tf.calc.filter.xlsx.write.WorksheetExporter#writeF(StringBuilder, ICell)
	 */
	@Override
	protected final void writeF(StringBuilder buf, ICell cell) throws IOException {
		// The cell is cast to FormulaCell, so this method must be called only for formula cells.
		FormulaCell formulaCell = (FormulaCell) cell;

		byte[] formula = formulaCell.getFormula();
		AbstractFormulaManager arrayFormulaManager = ((CVSheet) sheet).getArrayFormulaManager();
		// A non-null result means the cell lies inside an array formula range.
		AbstractFormula arrayFormula = arrayFormulaManager.getAbstractFormula(formulaCell.getRowIndex(), formulaCell.getColIndex());

		// An ordinary formula opens a plain f element.
		if (arrayFormula == null) {
			buf.append("<f>");
		} else {
			// The top-left cell of an array opens f with t array, the array's ref and ca 1 for
			// always-calculate cells. It then unparses the array's own formula bytes instead of
			// the cell's.
			AbstractFormula topLeftArrayFormula = arrayFormulaManager.isTopLeftFormulaCell(formulaCell);
			if (topLeftArrayFormula != null) {
				buf.append("<f ");

				buf.append(" t=\"array\"");

				buf.append(" ref=").append("\"").append(RangeUnparser.getRangeString(BigSheetBounds.INSTANCE, topLeftArrayFormula.getRange(), false, 0, 0, true)).append("\"");

				if (formulaCell.isAlwaysCalc()) {
					buf.append(" ca=\"1\"");
				}

				buf.append(">");

				formula = topLeftArrayFormula.getFormula();
			}
			// Other cells of an array return without writing anything, so only the top-left cell
			// carries the array formula.
			if (arrayFormula.getRange().isTopLeft(formulaCell.getRowIndex(), formulaCell.getColIndex()) == false) {
				return;
			}
		}

		// The formula bytes are unparsed with the cell's sheet, row and column as the reference
		// origin.
		String tmpFormula = parent.getFormulaUnparser().unparse(true, (byte) 100, formula, formulaCell.getSheetIndex(), formulaCell.getRowIndex(), formulaCell.getColIndex());

		if (tmpFormula != null) {
            // Everything up to and including the first = is removed. For example, =SUM(A1:A3)
            // becomes SUM(A1:A3); with no = the whole string is kept.
            buf.append(CalcXmlUtils.normalizeData(tmpFormula.substring(tmpFormula.indexOf("=") + 1)));
		}
		buf.append("</f>");
	}


	/**
	 * pane用の文字列を取得する.
	 * 
	 * @param pane
	 * @return
	 */
	private static String getPaneStr(int pane) {
		// The pane codes are 3 topLeft, 1 topRight, 2 bottomLeft and 0 bottomRight; any other code
		// gives an empty string.
		String activePane = "";
		if (pane == 3) {
			activePane = "topLeft";
		} else if (pane == 1) {
			activePane = "topRight";
		} else if (pane == 2) {
			activePane = "bottomLeft";
		} else if (pane == 0) {
			activePane = "bottomRight";
		}

		return activePane;
	}


	/**
	 * Image exporter lookup goes to the workbook exporter.
	 */
	@Override
	public final ImageExporter get(TFPicture picture) {
		return ((CalcWorkbookExporter)parent).get(picture);
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void findImageExporter(List<ImageExporter> imgList) {
		// Children that are image handlers are searched in turn for image exporters; a child
		// already in the list is passed over.
		if (children != null) {
			for (IOPCExportable child : children) {
				if (child instanceof IImageHandler) {
					if (!imgList.contains(child)) {
						((IImageHandler) child).findImageExporter(imgList);
					}
				}
			}

		}
	}


	@Override
	public final void findChartExporter(List<CalcDrawingChartExporter> chartList) {
		// Chart exporters are gathered recursively from every child that handles charts.
		if (children != null) {
			for (IOPCExportable child : children) {
				if (child instanceof IChartHandler) {
					((IChartHandler) child).findChartExporter(chartList);
				}
			}

		}
	}
	
	
	/**
	 * The chart count is taken from the workbook exporter.
	 */
	@Override
	public final int getChartCount() {
		return ((CalcWorkbookExporter)parent).getChartCount();
	}


	/**
	 * VMLExporterを取得する。
	 * 
	 * @param vmlList
	 */
	final void findVMLExporter(List<VMLExporter> vmlList) {
		// Only direct children are checked; the search does not descend into the children's own
		// children.
		if (children != null) {
			for (IOPCExportable child : children) {
				if (child instanceof VMLExporter) {
					vmlList.add((VMLExporter) child);
				}
			}
		}
	}
	
	/**
	 * CommentExporterを取得する。
	 * 
	 * @param commentList
	 */
	final void findCommentExporter(List<CommentsExporter> commentList) {
		// Like findVMLExporter, this collects only direct CommentsExporter children.
		if (children != null) {
			for (IOPCExportable child : children) {
				if (child instanceof CommentsExporter) {
					commentList.add((CommentsExporter) child);
				}
			}
		}
	}
}
