/*
 * Turns a rectangular sheet range into a pivot cache source, where the top row of the range holds
 * field names and the rows below hold item values. Sheet and range are looked up through the data
 * source on every call, so counts and iterators always read the current area. The field iterator
 * walks the header row left to right, while the item iterator walks each column top to bottom and
 * turns each cell into a typed ItemValue. For the item iterator, callers must call hasMoreField
 * before reading each column, because that call resets the row position.
 */
package com.tf.calc.doc.pivot;

import com.tf.calc.doc.Book;
import com.tf.calc.doc.exception.PivotCacheException;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVBlankCell;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.ICell;
import com.tf.spreadsheet.doc.format.CVFormatHandler;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.format.Format;
import com.tf.spreadsheet.doc.formula.CVErr;

/**
 * 쉬트의 특정한 영역을 기반으로 피봇 테이블을 만들기 위해 사용되는 객체입니다.<br>
 * 영역의 첫번째 row는 필드 이름이고, 그 아래 row들이 실제 데이터입니다.
 */
public final class SheetSource implements ICacheSource {

    /**
     * Book used to resolve the data source's sheet in getSheet.
     */
    private Book book;
    public IPivotDataSource dataSource;

    public SheetSource(Book book, IPivotDataSource dataSource){
		this.book = book;
        this.dataSource = dataSource;
    }
    
    public SheetSource(Book book, CVSheet sheet, CVRange range) {
        this.book = book;
        // Wraps the given sheet and range in a PivotSourceRef, so both constructors end up reading
        // through a data source.
        dataSource = new PivotSourceRef(sheet, range);
    }

    /**
     * 데이터 소스의 영역을 반환합니다.
     */
    public final CVRange getSourceArea() throws PivotCacheException {
        return dataSource.getRange();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.tf.calc.doc.pivot.ICacheSource#getFieldCount()
     */
    @Override
    public final int getFieldCount() throws PivotCacheException {
        return getSourceArea().getColCount();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.tf.calc.doc.pivot.ICacheSource#getItemCount()
     */
    @Override
    public final int getItemCount() throws PivotCacheException {
        // For a range covering five rows this gives four items; a range of only the header row
        // gives zero.
        return getSourceArea().getRowCount() - 1; // 첫번째 row는 무조건 col name이다.
    }

    /**
     * 입력된 쉬트를 반환합니다.
     * 
     * @return 쉬트
     * @throws PivotCacheException
     *             PivotCache 에러처리
     */
    public final CVSheet getSheet() throws PivotCacheException {
        return dataSource.getSheet(book);
    }

    /**
     * 아이템값의 이터레이터를 반환합니다.
     */
    @Override
    public final ICacheFieldItemIterator getFieldItemIterator() {
        return new ICacheFieldItemIterator() {
            // rowIndex counts data rows below the header and colIndex counts columns from the
            // range's first column.
            int rowIndex = 0;

            int colIndex = 0;

            // Records that hasMoreField has run at least once, so the first call does not skip
            // column zero.
            boolean fieldStarted = false;

            @Override
            public final boolean hasMoreFieldItem() throws PivotCacheException {
                return rowIndex < getItemCount();
            }

            @Override
            public final boolean hasMoreField() throws PivotCacheException {
                // With no data rows nextFieldItem never runs and never advances the column, so
                // this step moves on; without it the loop would report column zero forever.
                if (fieldStarted && getItemCount() == 0) {
                    ++colIndex;
                }
                boolean moreField = colIndex < getSourceArea().getColCount();
                if (moreField) {
                    // Starts the new column at its first data row.
                    rowIndex = 0;
                    fieldStarted = true;
                }
                return moreField;
            }

            @Override
            public final ItemValue nextFieldItem() throws PivotCacheException {
                // The extra 1 skips the header row, e.g. a range starting at row 3 reads row 4
                // when rowIndex is 0.
                ICell cell = getSheet().get(getSourceArea().getRow1() + 1 + rowIndex, getSourceArea().getCol1() + colIndex);
                ABook book = getSheet().getBook();
                Object data = cell.isTextCell() ? cell.getCellTextData(book, true) : cell.getCellData(book);
                rowIndex++;

                // With four items, the fourth call sets rowIndex to 4 and moves to the next
                // column; hasMoreFieldItem then stays false until hasMoreField resets rowIndex.
                if (rowIndex >= getItemCount()) {
                    ++colIndex;
                }

                ItemValue itemVal;

                // Blank cells are checked first, so they become EmptyValue whatever their data is.
                if (cell instanceof CVBlankCell) {
                    itemVal = new EmptyValue();
                } else if (data instanceof Double) {
                    // handle date/time cell format
                    int formatIdx = ((CellFormat) (book.m_CFormatMgr.get(cell.getCellFormatIndex()))).getFormat();
                    // The cell's format index leads to a format string and then to a basic format
                    // index, which decides whether the number becomes a DateValue or a
                    // NumberValue.
                    int format = book.m_FormatHandler.getBasicFormatIndex(((Format) book.m_FormatStrMgr.get(formatIdx)).m_compiledFormat);

                    double d = (Double) data;
                    itemVal = CVFormatHandler.isDateTimeType(format) ? new DateValue(d) : new NumberValue(d);
                } else if (data instanceof String) {
                    String str = (String) data;
                    // Only books that are not xlsx have strings cut to 255 characters.
                    if (!getSheet().getBook().isXlsx && str.length() > 255) {
                        str = str.substring(0, 255); // cut the string if it exceeds 255 char
                    }
                    itemVal = new StringValue(str);
                } else if (data instanceof Boolean) {
                    itemVal = new BooleanValue((Boolean) data);
                } else if (data instanceof CVErr) {
                    itemVal = new ErrorValue(((CVErr) data).getValue());
                } else {
                    // Any other data type falls back to an empty value.
                    itemVal = new EmptyValue();
                }
                return itemVal;
            }
        };
    }

    /**
     * 필드 전체 범위에 대한 필드(컬럼>row1)값의 이터레이터를 반환합니다.
     */
    @Override
    public final ICacheFieldIterator getFieldIterator() {
        return new ICacheFieldIterator() {

            int count = 0;

            @Override
            public final boolean hasNext() throws PivotCacheException {
                return count < getSourceArea().getColCount();
            }

            @Override
            public final String next() throws PivotCacheException {
                // Reads the header row; text cells give their text, and other cells give their
                // content.
                ICell cell = getSheet().get(getSourceArea().getRow1(), getSourceArea().getCol1() + count);
                String name = cell.isTextCell() ? cell.getCellTextData(getSheet().getBook(), true) : cell
                        .getCellContent(getSheet().getBook());
                count++;
                return name;
            }
        };
    }

    /**
     * Returns the sheet-source type.
     * 
     */
    @Override
    public final int getType() {
        return 1;
    }

    /**
     * 다른 cache source를 비교하는 메서드입니다.
     * <p>
     * 같은 범위를 참조하고 있는(sheet가 같고 데이터 영역이 같은) 것을 확인하는 메서드입니다.
     * </p>
     * 
     * @param obj
     *            비교 오브젝트
     */
    @Override
    public final boolean equals(Object obj) {
        boolean isEqual = false;
        if (obj instanceof SheetSource) {
            SheetSource refSource = (SheetSource) obj;
            try {
                // Sheets are compared by identity and areas by equals.
                isEqual = refSource.getSheet() == getSheet()
                        && refSource.getSourceArea().equals(getSourceArea());
            } catch (PivotCacheException e) {
            }
        }
        // If resolving either sheet or area throws, the result stays false.
        return isEqual;
    }

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.tf.calc.doc.pivot.ICacheSource#refresh(com.tf.calc.doc.Book)
	 */
	@Override
	public final void refresh(Book book) throws PivotCacheException {
        dataSource.refresh(book);
	}
}
