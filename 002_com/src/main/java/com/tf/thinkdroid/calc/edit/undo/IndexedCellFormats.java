package com.tf.thinkdroid.calc.edit.undo;

import com.tf.cvcalc.doc.CVSheet;

import java.util.LinkedList;
import java.util.List;

public final class IndexedCellFormats {

    /**
     * 속해 있는 모든 IndexedCellFormatInfo 를 가지고 있습니다.
     */
    private List<com.tf.thinkdroid.calc.edit.undo.IndexedCellFormatInfo>  rowInfos;

    /**
     * 가장 작은 row index값
     */
    private int firstRow;

    /**
     * 가장 큰 row index값
     */
    private int lastRow;

    /**
     * 포맷 정보 범위에 포함되는 행의 개수.
     */
    private int size;

    /**
     * 주어진 row index 안의 범위에 들어가는 모든 셀 포맷 정보들을 생성합니다.
     */
    public IndexedCellFormats(CVSheet sheet, int startRow, int endRow, int colIndex) {
        // Runs of equal format index for one column, in ascending row order. For example, formats
        // 3,3,5,5,5 on rows 0 to 4 give [3: rows 0-1] and [5: rows 2-4].
        rowInfos = new LinkedList<com.tf.thinkdroid.calc.edit.undo.IndexedCellFormatInfo>();

        // -1 marks that no run is open yet. A run whose format is negative is never stored when
        // the format changes.
        int firstRow = -1;
        short lastFormat = -1;
        int row;
        short newFormat;
        for(row = startRow; row <= endRow; ++row) {
            newFormat = sheet.getCellFormatIndex(row, colIndex);
            if (newFormat != lastFormat) {
                if (lastFormat >= 0) {
                    rowInfos.add(new com.tf.thinkdroid.calc.edit.undo.IndexedCellFormatInfo(lastFormat, firstRow, row - 1));
                }

                lastFormat = newFormat;
                firstRow = row;
            }
        }

        // Closes the last open run, which ends at endRow.
        if (firstRow < row) {
            rowInfos.add(new com.tf.thinkdroid.calc.edit.undo.IndexedCellFormatInfo(lastFormat, firstRow, row - 1));
        }

        if (rowInfos.size() > 0) {
            this.firstRow = rowInfos.get(0).firstIndex;
            this.lastRow = rowInfos.get(rowInfos.size() - 1).lastIndex;
            this.size = this.lastRow - this.firstRow + 1;
        } else {
            // With no runs, size stays 0, so get searches from the end over an empty list and
            // returns -1.
            this.lastRow = -1;
        }
    }

    /**
     * 이 객체 안에서 주어진 셀의 포맷 정보를 찾아냅니다.
     */
    public final short get(int rowIndex) {
		// 검색 횟수를 줄이기 위해 뒤에서 부터 검색할지 앞에서부터 검색할지 먼저 결정해야 합니다.
		if(rowIndex >= lastRow - size / 2) {
			// 뒤에서 부터 검색 합니다.
			for(int i = rowInfos.size() - 1; i >= 0; --i) {
				// Runs are ascending, so a row past this run's last index cannot be found in any
				// earlier run.
				if(rowIndex > rowInfos.get(i).lastIndex) {
					// 결과가 없습니다.
					return -1;

				} else if(rowIndex >= rowInfos.get(i).firstIndex) {
					// 교집합을 검색합니다.
					if(rowInfos.get(i).intersects(rowIndex, rowIndex)) {
						return rowInfos.get(i).cellFormatIndex;
					}
				}
			}
		} else {
			// 앞에서 부터 검색합니다.
			for(int i = 0; i < rowInfos.size(); ++i) {
				// Searching from the front, the first run that ends at or after the row is the
				// only one that can hold it.
				if(rowIndex <= rowInfos.get(i).lastIndex) {
					if(rowIndex < rowInfos.get(i).firstIndex) {
						// 결과가 없습니다.
						return -1;

					} else {
						// 교집합을 검색합니다.
						if(rowInfos.get(i).intersects(rowIndex, rowIndex)) {
							return rowInfos.get(i).cellFormatIndex;
						}
					}
				}
			}
		}

		return -1;
    }
}
