package com.tf.write.filter.xmlmodel;

import com.tf.base.TFLog;
import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.filter.Debug;
import com.tf.write.filter.IFastLoadingImporter;
import com.tf.write.filter.xmlmodel.aml.HCellPropContent;
import com.tf.write.filter.xmlmodel.aml.HTblCellEndBookmark;
import com.tf.write.filter.xmlmodel.aml.HTblCellEndComment;
import com.tf.write.filter.xmlmodel.aml.HTblCellStartBookmark;
import com.tf.write.filter.xmlmodel.aml.HTblCellStartComment;
import com.tf.write.filter.xmlmodel.w.ITblCell;
import com.tf.write.filter.xmlmodel.w.ITblRow;
import com.tf.write.filter.xmlmodel.w.W_tbl;
import com.tf.write.filter.xmlmodel.w.W_tc;
import com.tf.write.filter.xmlmodel.w.W_tcPr;
import com.tf.write.filter.xmlmodel.w.W_tr;
import com.tf.write.filter.xmlmodel.w.W_trPr;
import com.tf.write.filter.xmlmodel.w.W_wAfter;
import com.tf.write.filter.xmlmodel.w.W_wBefore;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;
import com.tf.write.model.CommentStory;
import com.tf.write.model.Document;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.bookmark.BookMark;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.properties.TableRowProperties;
import com.tf.write.util.Converter;
import java.util.HashMap;
import java.util.Vector;

public final class W_wordDocument2WriteModelConverter implements IFastLoadingImporter {
	private HashMap<Integer, Integer> commentMap = new HashMap<Integer, Integer>();
	private HashMap<Integer, Integer> bookMarkMap = new HashMap<Integer, Integer>();

	/**
	 * 테이블 그리드 배열 정보를 생성한다. X좌표의 배열만 리턴한다.
	 */
	private static Vector<Integer> makeSpanInfo_old(W_tbl w_tbl) {
		Vector<Integer> gridColArray = new Vector<Integer>();

		// Half of the converted value is the tolerance, so two positions closer than delta count
		// as the same column boundary.
		int delta = (int) (Converter.convert(5, 1.0f, 0) / 2.0f);

		for (int rowIdx = 0, rowCount = w_tbl._rows.size(); rowIdx < rowCount; rowIdx++) {
			ITblRow tmpr = w_tbl.get_row(rowIdx);
			// Annotation rows are skipped, which the cast to W_tr below relies on.
			if (tmpr.is_aml_annotation()) {
				continue;
			}

			W_tr row = (W_tr) tmpr;
			int cellSize = row.getCellSize();

			// This is not reset per cell. Because origGridCol is cumulative within the row, each
			// cell's search resumes where the previous cell's search stopped.
			int nowGridCol = 0;
			int origGridCol = 0;
			for (int j = 0; j < cellSize; j++) {
				W_tc cell = (W_tc) row.getCell(j);
				if (cell.get_tcPr() != null && cell.get_tcPr().get_gridCol() != null) {
					origGridCol += cell.get_tcPr().get_gridCol().intValue();
				}

				// gridColArray의 끝에 도달할때까지...
				for (; nowGridCol < gridColArray.size(); nowGridCol++) {
					int x = ((Integer) gridColArray.elementAt(nowGridCol)).intValue();
					if (!(origGridCol >= x - delta && origGridCol <= x + delta)) {
						if (origGridCol < x) {
							// x의 앞에 insert함(동일한 x가 있으면 제외하고 순서대로 정렬하기 위함)
							gridColArray.insertElementAt(new Integer(origGridCol), nowGridCol);
							break;
						}
					} else {
						break;
					}
				}

				// gridColArray의 끝에 도달하였으면 끝에다가 넣고 끝냄
				if (nowGridCol == gridColArray.size()) {
					gridColArray.addElement(new Integer(origGridCol));
				}
			} // for cell
		}
		return gridColArray;
	}

	/**
	 * Annotation이 아닌 셀의 수를 반환한다.
	 */
	private static int countCells(W_tr w_tr) {
		int ret = 0;
		for (int i = 0; i < w_tr.getCellSize(); i++) {
			if (!((ITblCell) w_tr.getCells().elementAt(i)).is_aml_annotation()) {
				ret++;
			}
		}
		return ret;
	}

	/**
	 * 그리드 배열 정보를 참조하여 row의 gridBefore, gridSpan, gridAfter 값을 보정한다.
	 */
	private void adjustGrid(W_tr w_tr, Vector<Integer> gridColArray) {
		W_trPr w_trPr = w_tr.get_trPr();
		Vector<Integer> grid = w_tr.get_gridColPos();

		// wBefore가 있으면 그 폭에 맞는 그리드 위치를 gridBefore로 하고,
		// 없으면 첫 셀의 위치로 gridBefore와 wBefore를 만든다.
		// 찾은 그리드 위치부터 셀의 gridSpan을 계산한다.
		int indentDelta = 0;
		int tmpGrid;
		if (w_trPr != null && w_trPr.get_wBefore() != null && w_trPr.get_wBefore().get_w().intValue() != 0) {
			int spacing = 0;
			if (w_trPr.get_tblCellSpacingType() != null && w_trPr.get_tblCellSpacing() != null) {
				spacing = w_trPr.get_tblCellSpacingType().intValue() == 2 ? w_trPr.get_tblCellSpacing().intValue() : 0;
			}
			spacing *= 3;
			int w = w_trPr.get_wBefore().get_w().intValue() + spacing;

			int i;
			for (i = 0; i < gridColArray.size(); i++) {
				// Positions are measured from the first grid entry so they are comparable with the
				// wBefore width.
				int x = gridColArray.elementAt(i).intValue() - gridColArray.elementAt(0).intValue();
				if (w == x) {
					indentDelta = i + indentDelta;

					w_trPr.set_gridBefore(indentDelta);
					break;
				}
				// The width falls between two grid positions, so snap to the nearer one. Example:
				// grid [0,100,250] and w=120 give frag=20 and alias=130 at i=2, so i drops to 1
				// and gridBefore is 1.
				if (w < x) {
					// alias에 의한 오차는 허용한다.
					int fragP = i - 1;
					if (fragP < 0) {
						@SuppressWarnings("unused")
						int frag = gridColArray.elementAt(0).intValue();
					} else {
						int pos = gridColArray.elementAt(fragP).intValue();
						int frag = w - (pos - gridColArray.elementAt(0).intValue());
						int alias = x - w;
						if (frag < alias) {
							i--;
						}
					}

					// indentDelta is always 0 here, so gridBefore becomes i.
					indentDelta = i + indentDelta;
					w_trPr.set_gridBefore(indentDelta);
					break;
				}

			}

			// 해당하는게 없는 경우가 생길수도 있다. 그때는 0부터 시작한다.
			tmpGrid = i < gridColArray.size() ? i : 0;
		} else {
			Integer nGrid_x = (Integer) grid.elementAt(0);
			int nx = nGrid_x.intValue();
			int n = 0;
			int i;
			for (i = 0; i < gridColArray.size(); i++) {
				Integer gridColIt = (Integer) gridColArray.elementAt(i);
				int it = gridColIt.intValue();
				// n counts grid positions left of the first cell. Only when n is nonzero are
				// gridBefore and a wBefore of that width created; for example, grid [0,100,250]
				// with nx=100 gives a width of 100.
				if (nx <= it) {
					if (n != 0) {
						w_trPr.set_gridBefore(n);

						int w = ((Integer) gridColArray.elementAt(n)).intValue()
								- ((Integer) gridColArray.elementAt(0)).intValue();
						W_wBefore before = new W_wBefore(2, w);
						w_trPr.set_wBefore(before);
					}
					break;
				}
				if (nx > it) {
					n++;
				}
			}

			tmpGrid = i < gridColArray.size() ? i : 0;
		}

		// 그리드 위치보다 셀이 많은 경우를 처리함
		if (grid.size() < countCells(w_tr) + 1) {
			int count = countCells(w_tr) + 1 - grid.size();
			// 앞쪽 셀부터 하나씩 지워나감
			while (count > 0) {
				if (!((ITblCell) w_tr.getCells().elementAt(0)).is_aml_annotation()) {
					w_tr.getCells().removeElementAt(0);
					count--;
				}
			}
		}

		int cellIndex = 0;
		int index = 0;
		for (int i = 0; i < w_tr.getCellSize(); i++) {
			if (!((ITblCell) w_tr.getCells().elementAt(i)).is_aml_annotation()) {
				W_tc w_tc = (W_tc) w_tr.getCells().elementAt(i);

				// cellIndex counts the annotation cells seen so far, so i - cellIndex is this
				// cell's position among real cells, and +1 selects its right edge.
				int index_grid = ((Integer) grid.elementAt(i - cellIndex + 1)).intValue();
				// The search starts at the previous cell's end index. If the right edge matches no
				// grid position, the cell keeps its old gridSpan and tmpGrid stays put.
				for (int j = tmpGrid; j < gridColArray.size(); j++) {
					int gridColIt = ((Integer) gridColArray.elementAt(j)).intValue();
					if (w_tc.get_tcPr() != null && index_grid == gridColIt) {
						w_tc.get_tcPr().set_gridSpan(index = j - tmpGrid);

						// XMLANN : HCellPropContent에 걸린 gridSpan도 동일하게 설정
						if (w_tc.get_tcPr().get_annotation() != null) {
							if (w_tc.get_tcPr().get_annotation().content instanceof HCellPropContent) {
								if (((HCellPropContent) w_tc.get_tcPr().get_annotation().content).tcPr != null) {
									((HCellPropContent) w_tc.get_tcPr().get_annotation().content).tcPr
											.set_gridSpan(index);
								}
							}
						}

						tmpGrid = j;

						break;
					}
				}
			} else {
				cellIndex++;
			}
		}
		// With an explicit wAfter, gridAfter is the count of grid positions right of the last
		// cell's end.
		if (w_trPr != null && w_trPr.get_wAfter() != null) {
			w_trPr.set_gridAfter(gridColArray.size() - 1 - tmpGrid);
		} else {
			int gridAfterNum = 0;
			int _lastPos = grid.elementAt(grid.size() - 1).intValue();
			// This scans from the right, counting grid positions beyond the row's last edge.
			// Example: grid [0,100,250] with last edge 100 gives gridAfter 1 and a wAfter of 150.
			for (int k = gridColArray.size() - 1; k >= 0; k--) {
				int it = gridColArray.elementAt(k).intValue();
				if (_lastPos >= it) {
					if (gridAfterNum != 0) {
						w_trPr.set_gridAfter(gridAfterNum);

						int w = ((Integer) gridColArray.elementAt(gridColArray.size() - 1)).intValue()
								- ((Integer) gridColArray.elementAt(k)).intValue();
						W_wAfter after = new W_wAfter(2, w);
						w_trPr.set_wAfter(after);
					}
					return;
				}
				if (_lastPos < it) {
					gridAfterNum++;
				}
			}
		}
	}

	/**
	 * W_tr 에 tblGrid 가 설정되어 있지 않은 경우 해당 Row에 포함된
	 * W_tc 들을 변환한다.
	 * @param headerRow true인 경우 Header Row를 의미한다.
	 */
	private void convertCellsWithoutTblGrid(W_wordDocument w, W_tr w_tr, Story.Element row, Story.Element section,
			boolean headerRow) {
		W_trPr w_trPr = w_tr.get_trPr();

		if (w_trPr != null && !w_trPr.isEmpty()) {
			TableRowProperties tableRowProperties = createTableRowProperties(w, w_trPr, section, section.getDocument(),
					headerRow);
			row.setAttributes(section.getPropertiesPool().addTableRowProperties(tableRowProperties));
		}

		int cellSize = w_tr.getCellSize();
		for (int j = 0; j < cellSize; j++) {
			convertTableCell(w, w_tr.getCell(j), row, headerRow);
		}
	}

	/**
	 * W_tr 에 tblGrid 가 설정되어 있는 경우 해당 Row에 포함된
	 * W_tc 들을 변환한다.
	 * @param gridColPos 테이블의 그리드 col 포지션들
	 * @param headerRow true인 경우 Header Row를 의미한다.
	 */
	private void convertCellsWithTblGrid(W_wordDocument w, W_tr w_tr, Story.Element row, Story.Element section,
			Vector<Integer> gridColPos, boolean headerRow) {
		W_trPr w_trPr = w_tr.get_trPr();

		if (w_trPr != null && !w_trPr.isEmpty()) {

			TableRowProperties tableRowProperties = createTableRowProperties(w, w_trPr, section, section.getDocument(),
					headerRow);
			row.setAttributes(section.getPropertiesPool().addTableRowProperties(tableRowProperties));
		}

		int delta = (int) (Converter.convert(5, 1f, 0) / 2f);

		int origGridCol = 0;
		int prevGridCol = 0;
		int origGridIdx = 0;
		int lastPos = 0;
		for (int i = 0; i < w_tr.getCellSize(); i++) {
			W_tc w_tc = (W_tc) w_tr.getCells().elementAt(i);
			// Null cells are skipped without consuming grid positions.
			if (w_tc == null) {
				continue;
			}

			origGridCol += w_tc.get_tcPr() != null && w_tc.get_tcPr().get_gridCol() != null ? w_tc.get_tcPr()
					.get_gridCol().intValue() : 0;

			// 이전 셀의 그리드 위치부터 누적 폭에 맞는 그리드 위치를 찾는다.
			int gridIdx = origGridIdx;
			int nowGridCol = lastPos;
			while (gridIdx < gridColPos.size()) {
				nowGridCol = ((Integer) gridColPos.elementAt(gridIdx)).intValue();
				gridIdx++;
				if (origGridCol >= nowGridCol - delta && origGridCol <= nowGridCol + delta) {
					break;
				}
				lastPos = nowGridCol;
			}
			if (w_tc.get_tcPr() != null) {
				// The cell width is rewritten as the snapped distance from the previous cell's
				// snapped edge. Example: positions [100,250,400] with cells 100,152,148 give spans
				// 1,1,1 and widths 100,150,150.
				w_tc.get_tcPr().set_gridCol(nowGridCol - prevGridCol);
			}

			int gridSpan = gridIdx - origGridIdx;

			if (Debug.DEBUG) {
				Debug.ASSERT(gridSpan > 0, "gridSpan: " + gridSpan, true);
			}

			if (w_tc.get_tcPr() != null) {
				w_tc.get_tcPr().set_gridSpan(gridSpan);
			}

			// XMLANN : HCellPropContent에 걸린 gridSpan도 동일하게 설정
			if (w_tc.get_tcPr() != null && w_tc.get_tcPr().get_annotation() != null) {
				if (w_tc.get_tcPr().get_annotation().content instanceof HCellPropContent) {
					if (((HCellPropContent) w_tc.get_tcPr().get_annotation().content).tcPr != null) {
						((HCellPropContent) w_tc.get_tcPr().get_annotation().content).tcPr.set_gridSpan(gridSpan);
					}
				}
			}

			convertTableCell(w, w_tc, row, headerRow);

			lastPos = nowGridCol;
			prevGridCol = nowGridCol;
			origGridIdx = gridIdx;
		}
	}

	/**
	 * 테이블의 셀이 비어있는 경우에 사용되는 Run을 가진 셀을 생성하는 메소드
	 */
	private void createTableCellRun(Story.Element table, boolean headerRow) {
		Story.BranchElement cell = table.getStory().createBranchElement(XML.Tag.w_tc, table);
		table.add(cell);

		TableCellProperties tcp = new TableCellProperties();
		if (headerRow) {
			tcp.setRowBreak(true);
		}
		cell.setAttributes(table.getPropertiesPool().addTableCellProperties(tcp));

		Story.BranchElement para = cell.getStory().createBranchElement(XML.Tag.w_p, cell);
		cell.add(para);

		Story.LeafElement run = cell.getStory().createLeafElement(XML.Tag.w_r, para);

		RunProperties rp = new RunProperties();
		rp.setRunType(5);
		run.setAttributes(run.getPropertiesPool().addRunProperties(rp));

		addRun(para, run, IDelimiterSymbols.NEW_LINE_STRING);
	}

	private void convertTableCell(W_wordDocument document, ITblCell tc, Story.Element parent, boolean headerRow) {
		if (tc instanceof W_tc) {
			W_tc w_tc = (W_tc) tc;

			Story.BranchElement cell = parent.getStory().createBranchElement(XML.Tag.w_tc, parent);

			W_tcPr tcPr = w_tc.get_tcPr();
			if (tcPr != null) {
				TableCellProperties tableCellProperties = createTableCellProperties(document, tcPr, parent,
						parent.getDocument(), headerRow);
				cell.setAttributes(parent.getPropertiesPool().addTableCellProperties(tableCellProperties));
			}
			int paraCount = w_tc.getParaCount();
			for (int i = 0; i < paraCount; i++) {
				convertParaLevelElement(document, w_tc.getParaElt(i), cell, headerRow);
			}

			// A cell with no converted content is not added. In its place, a new cell holding a
			// single new-line run is added, built with headerRow false.
			if (cell.getElementCount() == 0) {
				createTableCellRun(parent, false);
			} else {
				parent.add(cell);
			}
		} else if (tc instanceof HTblCellStartComment) {
			TFLog.warn(TFLog.Category.WRITE, "appeared <w:tc> level comment-start");
		} else if (tc instanceof HTblCellEndComment) {
			// _id is parsed as a decimal integer, so non-numeric text throws
			// NumberFormatException.
			int id = Integer.valueOf(((HTblCellEndComment) tc)._id).intValue();

			// The id must already be in commentMap, because a missing id fails when the null is
			// unboxed.
			int commentStoryIndex = this.commentMap.get(id).intValue();
			CommentStory commentStory = (CommentStory) parent.getDocument().getStory(commentStoryIndex);
			commentStory.tempP1 = parent.getStory().getLength();
		} else if (tc instanceof HTblCellStartBookmark) {
			TFLog.warn(TFLog.Category.WRITE, "appeared <w:tc> level bookmark-start");
		} else if (tc instanceof HTblCellEndBookmark) {
			int id = Integer.valueOf(((HTblCellEndBookmark) tc)._id).intValue();
			Integer bookMarkId = this.bookMarkMap.get(id);
			// A bookmark end whose id was never registered is ignored.
			if (bookMarkId == null) {
				return;
			}

			Document doc = parent.getDocument();
			BookMark _bookMark = doc.getBookmarkManager().getBookMark(bookMarkId);
			_bookMark.tempP1 = parent.getStory().getLength();

			doc.addAnnotationElement(_bookMark);
			// Removing the id means a repeated end for the same bookmark is ignored.
			bookMarkMap.remove(Integer.valueOf(id));
		}
	}

}
