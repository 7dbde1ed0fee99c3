package com.tf.cvchart.doc;

/**
 * This class is Cell data of a chart.<br>
 *
 */
public final class ChartDataSheet {
	// The cells of each chart set.
	public ChartDataCell[][][] m_dataSheet;

	// 1 means the data is laid out by column.
	public byte m_orientationType = 1;

	/*
	 *  The range which has data.
	 *  This doesn't always express the range of m_dataSheet.
	 */
	public int m_firstRowIndex;
	public int m_firstColIndex;
	public int m_lastRowIndex;
	public int m_lastColIndex;

	/**
	 * Constructor
	 */
	public ChartDataSheet(){
		// With all bounds at 0, the row and column counts are both 1.
		this(0, 0, 0, 0);
	}

	/**
	 * Constructor
	 *
	 * @param firstRowIndex
	 * @param firstColIndex
	 * @param lastRowIndex
	 * @param lastColIndex
	 */
	public ChartDataSheet(int firstRowIndex, int firstColIndex, int lastRowIndex, int lastColIndex){
		this.m_firstRowIndex = firstRowIndex;
		this.m_firstColIndex = firstColIndex;
		this.m_lastRowIndex = lastRowIndex;
		this.m_lastColIndex = lastColIndex;
		// There is one slot for each of the four chart sets. Each slot stays null until the first
		// cell is written to that set.
		m_dataSheet = new ChartDataCell[4][][];
	}

	/**
	 * Get the value of row count.
	 *
	 * @return the value of row count
	 */
	private int getRowCount() {
		return m_lastRowIndex + 1;
	}

	/**
	 * Get the value of col count.
	 *
	 * @return the value of col count
	 */
	private int getColCount() {
		return m_lastColIndex + 1;
	}

	/**
	 * Get the cell which locates (row, col) on chart set
	 * of <code>chartSet</code>.<br>
	 *
	 * @param chartSet the set of chart
	 * @param row the row
	 * @param col the col
	 * @return  the cell
	 */
	public final ChartDataCell getCellData(int chartSet, int row, int col){
		// Only the upper bounds are checked here, so a negative row or column throws instead of
		// returning null. A set that has not been allocated yields null.
		return m_dataSheet[chartSet] != null && row <= m_dataSheet[chartSet].length - 1 && col <= m_dataSheet[chartSet][row].length - 1 ?
			m_dataSheet[chartSet][row][col] : null;
	}

	/**
	 * Set Double value.
	 *
	 * @param chartSet the set of chart
	 * @param row the row
	 * @param col the col
	 * @param data the value of data
	 */
	private void setCellData(int chartSet, int row, int col, double data){
	    setCellData(chartSet, row, col, data, (short) 0);
	}

	/**
	 * Set a series of values of chartSet.
	 * By column the values go down the column at <code>index</code>,
	 * otherwise along the row at <code>index</code>.
	 *
	 * @param chartSet  the set of chart
	 * @param index     the column or row of the series
	 * @param dataList  Double[] data for one chart set
	 */
	public final void setCellData(int chartSet, int index, Double[] dataList){
		if(dataList != null){
			int len = dataList.length;
			boolean isByColumn = (m_orientationType == 1);
			for(int i = 0;i < len;i++){
				// Null entries are skipped, so any cell already at that position keeps its old
				// value.
				if(dataList[i] != null){
					if(isByColumn){
						setCellData(chartSet, m_firstRowIndex + i, m_firstColIndex + index, dataList[i].doubleValue());
					} else {
						setCellData(chartSet, m_firstRowIndex + index, m_firstColIndex + i, dataList[i].doubleValue());
					}
				}
			}
		}
	}

	/**
	 * Set cell data
	 *
	 * @param chartSet
	 * @param row
	 * @param col
	 * @param value
	 * @param formatIndex
	 */
	public final void setCellData(int chartSet, int row, int col, double value, short formatIndex){
		// The sheet only grows when the target lies at or past the last index; checkRange never
		// shrinks it.
		if(row >= m_lastRowIndex || col >= m_lastColIndex){
			checkRange(row, col);
		}

		if(m_dataSheet[chartSet] == null){
			// Cells are stored at [row][col] exactly as passed, not shifted by the first index,
			// and the array is sized to hold every index up to the last row and column.
			m_dataSheet[chartSet] = new ChartDataCell[getRowCount()][getColCount()];
		}

		// An existing cell is updated in place, so other holders of that cell see the new value
		// and format.
		if(m_dataSheet[chartSet][row][col] == null){
			m_dataSheet[chartSet][row][col] = new ChartDataCell(value, formatIndex);
		} else {
			m_dataSheet[chartSet][row][col].setNumber(value);
            m_dataSheet[chartSet][row][col].m_formatIndex = formatIndex;
		}
	}

	/**
	 * Expand data sheet.<br>
	 *
	 * @param row
	 * @param col
	 */
	private void checkRange(int row, int col){
		// The last index is raised to row+1, leaving room for index row. For example, with the
		// first row at 0 and row 5, the last row becomes 6 and the row count becomes 7.
		m_lastRowIndex = Math.max(row+1, m_lastRowIndex);
		m_lastColIndex = Math.max(col+1, m_lastColIndex);

		int rowSize = getRowCount();
		int colSize = getColCount();

		ChartDataCell[][] originalArray;
		// All four chart sets are resized together so they keep the same shape. Sets that were
		// never allocated stay null.
		for(int i = 0;i < 4;i++){
			originalArray = m_dataSheet[i];
			if(originalArray != null){
				// Expand rows
				ChartDataCell[][] expandedRowArray = new ChartDataCell[rowSize][colSize];
				for(int j = 0;j < originalArray.length;j++){
					if(originalArray[j] != null){
						// Expand cols
						ChartDataCell[] expandedColArray = new ChartDataCell[colSize];
						System.arraycopy(originalArray[j], 0, expandedColArray, 0, originalArray[j].length);
						expandedRowArray[j] = expandedColArray;
					}
				}
				m_dataSheet[i] = expandedRowArray;
			}
		}
	}

	/**
	 * Set string.
	 *
	 * @param chartSet
	 * @param row
	 * @param col
	 * @param value
	 */
	public final void setCellData(int chartSet, int row, int col, String value){
	    setCellData(chartSet, row, col, value, (short) 0);
	}

	/**
	 * Set string.
	 *
	 * @param chartSet
	 * @param row
	 * @param col
	 * @param value
	 */
	public final void setCellData(int chartSet, int row, int col, String value, short formatIndex){
		// This check uses a strict comparison, so a target equal to the last index does not
		// trigger a resize.
		if(row > m_lastRowIndex || col > m_lastColIndex){
			checkRange(row, col);
		}

		if(m_dataSheet[chartSet] == null){
			m_dataSheet[chartSet] = new ChartDataCell[getRowCount()][getColCount()];
		}

		if(m_dataSheet[chartSet][row][col] == null){
			m_dataSheet[chartSet][row][col] = new ChartDataCell(value, formatIndex);
		} else {
			m_dataSheet[chartSet][row][col].m_value = value;
            m_dataSheet[chartSet][row][col].m_formatIndex = formatIndex;
		}
	}

	/**
	 * Get Double values.
	 *
	 * @param chartSet
	 * @param index
	 * @return the values of the series, or null if there is none
	 */
	public Double[] getDoubleData(int chartSet, int index){
		Double[] xData = null;
		// The result is null when the chart set has never been allocated.
		if(m_orientationType == 1){
			if(m_dataSheet[chartSet] != null &&
				m_dataSheet[chartSet][0].length >= index){

				// Find the last row holding data.
				int actualLastRowIndex = m_firstRowIndex - 1;
				for(int i = m_firstRowIndex;i <= m_lastRowIndex;i++){
					if(getCellData(chartSet, i, index) != null){
						actualLastRowIndex = i;
					}
				}

				int datumCount = actualLastRowIndex - m_firstRowIndex + 1;
				xData = new Double[datumCount];
				ChartDataCell cellData;
				for(int i = m_firstRowIndex;i <= actualLastRowIndex;i++){
					cellData = getCellData(chartSet, i, index);
					if(cellData != null){
						xData[i - m_firstRowIndex] = new Double(cellData.getNumber());
					}
				}
			}
		} else { // BY_ROW
			if(m_dataSheet[chartSet] != null &&
				m_dataSheet[chartSet].length-1 >= index){

				int actualLastColIndex = m_firstColIndex - 1;
				for(int i = m_firstColIndex;i <= m_lastColIndex;i++){
					if(getCellData(chartSet, index, i) != null){
						actualLastColIndex = i;
					}
				}

				int datumCount = actualLastColIndex - m_firstColIndex + 1;
				xData = new Double[datumCount];
				ChartDataCell cellData;
				for(int i = m_firstColIndex;i <= m_lastColIndex;i++){
					cellData = getCellData(chartSet, index, i);
					if(cellData != null){
						xData[i - m_firstColIndex] = new Double(cellData.getNumber());
					}
				}
			}
		}
		return xData;
	}

	/**
	 * Get a clone of this instance.<br>
	 *
	 * @return A clone of this instance.<br>
	 */
	public final Object clone(){
		// The clone keeps the same bounds as this sheet, and each cell is copied through its own
		// clone.
		ChartDataSheet clone = new ChartDataSheet(m_firstRowIndex, m_firstColIndex, m_lastRowIndex, m_lastColIndex);
		for(int i = 0;i < m_dataSheet.length;i++){
			for(int j = 0;m_dataSheet[i] != null && j < m_dataSheet[i].length;j++){
				for(int k = 0;k < m_dataSheet[i][j].length;k++){
					if(m_dataSheet[i][j][k] != null){
						// A set in the clone is allocated only once a non-null cell is found, so a
						// set with no cells stays null.
						if(clone.m_dataSheet[i] == null){
							clone.m_dataSheet[i] = new ChartDataCell[getRowCount()][getColCount()];
						}
						clone.m_dataSheet[i][j][k] = (ChartDataCell)m_dataSheet[i][j][k].clone();
					}
				}
			}
		}
		clone.m_orientationType = m_orientationType;
		return clone;
	}
}
