/*
 * Writes a saved table row definition as an oldtprops group holding trowd, the row properties and
 * then one child per cell. The constructor numbers the row through irow and irowband, and cells
 * are added as RtfOldCellProps children. setLastRow must be called before output, because
 * writeContent first fills missing cell borders from the row's own border properties according to
 * each cell's row and column position. RtfOldTableProps holds the column grid arrays behind
 * ITableInfo.
 */
package com.tf.write.filter.rtf.ex.rtflib.docarea;

import com.tf.write.filter.rtf.ex.rtflib.PropertiesOrder;
import com.tf.write.filter.rtf.ex.rtflib.RtfContainer;
import com.tf.write.filter.rtf.ex.rtflib.RtfElement;
import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;

import java.io.IOException;
import java.io.Writer;

public class RtfOldTProps extends RtfContainer implements ITableRowInfo{
    /**
     * Returned by getTableInfo; the constructor also dereferences it, so it must not be null.
     */
    private ITableInfo tableInfo = null;
    /**
     * Stored and returned for ITableRowInfo; nothing else in this class reads it.
     */
    private int wBeforeGridCount = 0;
    /**
     * Chooses the border for the cells' bottom edge. The first-row case is checked first, so a
     * one-row table gets the inner horizontal border at the bottom even when this flag is true.
     */
    private boolean lastRow = false;
    private int rowIndex;


    /**
     * Constructor
     * @param writer
     * @param tableInfo
     * @param rowIndex
     */
    public RtfOldTProps(Writer writer, ITableInfo tableInfo, int rowIndex){
        super(null, writer);
        this.tableInfo = tableInfo;
        this.rowIndex = rowIndex;

        addPropertiesOrder(PropertiesOrder.getOrderTable("TableRow"));

        RtfProperties props;
        props = getProperties();

        tableInfo.getProperties();
        props.set(RtfProperties.getOrderTable("TableRow"));

        // Both properties get the same row index; for example, rowIndex 3 sets irow and irowband
        // to 3.
        getProperties().set("irow", rowIndex);
        getProperties().set("irowband", rowIndex);

    }

    /**
     * @see com.tf.write.filter.rtf.ex.rtflib.RtfContainer#writeContent()
     */
    protected void writeContent() throws java.io.IOException{
        /*
         * 테이블의 테두리를 여기서 setting 해준다.
         */
        handleCellBorders();
        // The border pass above must finish before writeChildren so that the cell properties it
        // fills get written; the output is {\oldtprops\trowd properties, a line break, then the
        // cells}.
        writeGroupMark(true);{
            writeControlWord("oldtprops");
            writeControlWord("trowd");
            writeProperties();
            writeLineSeparator();
            writeChildren();
        }
        writeGroupMark(false);
    }

    /**
     * @see com.tf.write.filter.rtf.ex.rtflib.Element#writePrefix()
     */
    protected void writePrefix() throws IOException{

        // do nothing

    }

    /**
     * @see com.tf.write.filter.rtf.ex.rtflib.Element#writeSuffix()
     */
    protected void writeSuffix() throws IOException{}


    /**
     * 현재 테이블의 테두리에 spec에 맞게 채운다.
     * 설정되지 않은 테두리는 null border를 가진다.
     */
    private void handleCellBorders() {
        // Borders come from this row's own properties, not from the table info; any of the six
        // trbrdr entries that is missing becomes a fresh null border from RtfTable.
        RtfProperties tableProperties = getProperties();
        // Each child must implement ITableCellInfo, because getCellInfo casts it.
        for (int i = 0; i < getChildCount(); i++) {
            RtfProperties prop = getCellInfo(i).getProperties();

            //테이블 프로퍼티에서 큰 테두리를 찾아 설정한다.
            RtfBorder tableTopBorder = (RtfBorder)tableProperties.get("trbrdrt") != null ?
                   (RtfBorder)tableProperties.get("trbrdrt") : RtfTable.makeTableNullBorder(this.writer);
            RtfBorder tableBottomBorder = (RtfBorder)tableProperties.get("trbrdrb") != null ?
                            (RtfBorder)tableProperties.get("trbrdrb") : RtfTable.makeTableNullBorder(this.writer);
            RtfBorder tableLeftBorder = (RtfBorder)tableProperties.get("trbrdrl") != null ?
                            (RtfBorder)tableProperties.get("trbrdrl") : RtfTable.makeTableNullBorder(this.writer);
            RtfBorder tableRightBorder = (RtfBorder)tableProperties.get("trbrdrr") != null ?
                            (RtfBorder)tableProperties.get("trbrdrr") : RtfTable.makeTableNullBorder(this.writer);

            RtfBorder tableHBorder = (RtfBorder)tableProperties.get("trbrdrh") != null ?
                                        (RtfBorder)tableProperties.get("trbrdrh") : RtfTable.makeTableNullBorder(this.writer);
            RtfBorder tableVBorder = (RtfBorder)tableProperties.get("trbrdrv") != null ?
                    (RtfBorder)tableProperties.get("trbrdrv") : RtfTable.makeTableNullBorder(this.writer);

            /*
             * 헤더로우는 테이블의 상단, 마지막로우는하단, 처음 셀은 왼쪽,
             * 마지막셀은 오른쪽을 테이블의 테두리로 설정한다.
             */
            if(rowIndex == 0){
                // The first row takes the table top and the inner horizontal border, the last row
                // the inner horizontal and the table bottom, and every other row the inner
                // horizontal on both edges. Only unset edges are filled, so borders a cell already
                // has are kept.
                if(prop.get("clbrdrt") == null){
                    prop.set("clbrdrt", tableTopBorder);
                }
                if(prop.get("clbrdrb") == null){
                    prop.set("clbrdrb", tableHBorder);
                }
            }else if ( lastRow ) {
                if(prop.get("clbrdrt") == null){
                    prop.set("clbrdrt", tableHBorder);
                }
                if(prop.get("clbrdrb") == null){
                    prop.set("clbrdrb", tableBottomBorder);
                }
            } else {
                if(prop.get("clbrdrt") == null){
                    prop.set("clbrdrt", tableHBorder);
                }
                if(prop.get("clbrdrb") == null){
                    prop.set("clbrdrb", tableHBorder);
                }
            }

            // Left and right edges follow the column position in the same way; with one cell the i
            // == 0 branch wins, so its right edge gets the inner vertical border. For example, in
            // a last row of three cells with no borders set, cell 0 gets top H, bottom table
            // bottom, left table left and right V.
            if(i==0){
                if(prop.get("clbrdrl") == null){
                    prop.set("clbrdrl", tableLeftBorder);
                }
                if(prop.get("clbrdrr") == null){
                    prop.set("clbrdrr", tableVBorder);
                }
            }else if(i == getChildCount()-1){
                if(prop.get("clbrdrl") == null){
                    prop.set("clbrdrl", tableVBorder);
                }
                if(prop.get("clbrdrr") == null){
                    prop.set("clbrdrr", tableRightBorder);
                }
            }else{
                 if(prop.get("clbrdrl") == null){
                    prop.set("clbrdrl", tableVBorder);
                }
                 if(prop.get("clbrdrr") == null){
                    prop.set("clbrdrr", tableVBorder);
                }
            }
        }
    }


    /**
     * Table의 Cell Properties를 만들어준다.
     * @return cell properties
     */
    public RtfOldCellProps newOldCellProps() {
        // Passes this row as the parent of the new cell properties.
        return new RtfOldCellProps(this, writer);
    }

    /**
     * @see com.tf.write.filter.rtf.ex.rtflib.docarea.ITableRowInfo#getCellCount()
     */
    public int getCellCount() {
        // Every child counts as one cell.
        return getChildCount();
    }

    /**
     * @see com.tf.write.filter.rtf.ex.rtflib.docarea.ITableRowInfo#getCellInfo(int)
     */
    public ITableCellInfo getCellInfo(int index) {
        return (ITableCellInfo)getChild(index);
    }

    /**
     * @see com.tf.write.filter.rtf.ex.rtflib.docarea.ITableRowInfo#getTableInfo()
     */
    public ITableInfo getTableInfo(){
        return tableInfo;
    }

    /**
     * @see com.tf.write.filter.rtf.ex.rtflib.docarea.ITableRowInfo#getWBeforeGridCount()
     */
    public int getWBeforeGridCount(){
        return wBeforeGridCount;
    }
    /**
     * @see com.tf.write.filter.rtf.ex.rtflib.docarea.ITableRowInfo#setWBeforeGridCount(int)
     */
    public void setWBeforeGridCount(int gridCount){
        wBeforeGridCount = gridCount;
    }

    public void setLastRow( boolean flag ) {
        lastRow = flag;
    }

    public boolean isLastRow() {
        return lastRow;
    }

    ///////////////////////////////////////////////////////////////////
    // Inner Class
    ///////////////////////////////////////////////////////////////////

    public static class RtfOldCellProps extends RtfElement implements ITableCellInfo {
        /**
         * Defaults to one grid column when setGridSpan is never called.
         */
        private int gridSpan = 1;

        /**
         * Constructor
         * @param docArea
         * @param writer
         */
        public RtfOldCellProps(RtfContainer docArea, Writer writer) {

            super(docArea, writer);

            addPropertiesOrder(PropertiesOrder.getOrderTable("TableCell"));
        }

        /**
         * @see com.tf.write.filter.rtf.ex.rtflib.RtfContainer#writeContent()
         */
        protected void writeContent() throws java.io.IOException{
            // Only the properties are written, in the table cell order, with no group or prefix of
            // their own.
            writeProperties();
        }
        /**
         * @see com.tf.write.filter.rtf.ex.rtflib.Element#writePrefix()
         */
        protected void writePrefix() throws IOException {}

        /**
         * @see com.tf.write.filter.rtf.ex.rtflib.Element#writeSuffix()
         */
        protected void writeSuffix() throws IOException{}

        /**
         * @see com.tf.write.filter.rtf.ex.rtflib.docarea.ITableCellInfo#getGridSpan()
         */
        public int getGridSpan(){
            return gridSpan;
        }

        public void setGridSpan(int gridSpan) {
            this.gridSpan = gridSpan;
        }

    }// end of inner class Cellprops

    /**
     * Holds the grid arrays for ITableInfo and writes nothing; both arrays start as null.
     */
    public static class RtfOldTableProps extends RtfElement implements ITableInfo {
        private int[] gridColSum = null;
        private int[] tblGrid = null;

        /**
         *
         * @param writer
         */
        public RtfOldTableProps(Writer writer) {
            super(null, writer);
        }

        protected void writeContent() throws java.io.IOException{}
        protected void writePrefix() throws java.io.IOException{}
        protected void writeSuffix() throws java.io.IOException{}

        /**
         * @see com.tf.write.filter.rtf.ex.rtflib.docarea.ITableInfo#getGridColSum()
         */
        public int[] getGridColSum(){
            return gridColSum;
        }

        /**
         * @see com.tf.write.filter.rtf.ex.rtflib.docarea.ITableInfo#getTblGrid()
         */
        public int[] getTblGrid(){
            return tblGrid;
        }

        public void setGridColSum(int[] gridColSum){
            // Stores the given array itself without copying it, so later changes by the caller
            // show through.
            this.gridColSum = gridColSum;
        }

        public void setTblGrid(int[] tblGrid){
            this.tblGrid = tblGrid;
        }

    }
}
