/*
 * Turns a table cell element into a W_tc, appends it to the builder's current row and converts the
 * cell's children. Both startConversion and convertChildren look up the cell's TableCellProperties
 * from its attribute id and do nothing for cells whose properties mark a row break. The new cell
 * becomes builder.currentCell, which is where the child conversions that follow are expected to
 * add their content.
 */
package com.tf.write.export.xml.convert;

import com.tf.write.export.xml.XmlModelBuilder;
import com.tf.write.filter.xmlmodel.w.W_tc;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Story;
import com.tf.write.model.properties.TableCellProperties;

/**
 * Converter for TableCell
 */
public final class XmlCellConverter extends XmlDefaultConverter
{
	public XmlCellConverter(XmlModelBuilder builder)
	{
		super(builder);
	}
	
	@Override
	public final void startConversion(Story.Element element) {
		int id = element.getAttributes();
		PropertiesPool pool = element.getPropertiesPool();
		TableCellProperties props = pool.getTableCellProperties(id);
		
		// A cell without properties is an ordinary cell. Row-break cells produce no W_tc.
		if (props == null || !props.isRowBreak()) {
           	W_tc cell = new W_tc();
            if (props != null) {
            	// Cell properties are converted only when the pool returned some; a cell without
            	// properties gets a W_tc with no tcPr.
            	cell.set_tcPr(XmlPropertyConverter.convertCellProperties(pool, props));
            }

            XmlModelBuilder builder = this.builder;
            // With no current row, the W_tc is built but dropped, and currentCell keeps its
            // previous value.
            if (builder.currentRow != null) {
            	builder.currentRow.add_cell(cell);
            	builder.currentCell = cell;
            }
		}
	}
	
    /**
     * startConversion()에서 지정된 currentCell에 children을 convert한다.
     */
    @Override
    protected final void convertChildren(Story.Element element) throws ModelConversionException {
		int id = element.getAttributes();
		PropertiesPool pool = element.getPropertiesPool();
		TableCellProperties props = pool.getTableCellProperties(id);
		
		// row-break된 cell은 children은 없다.
		if (props == null || !props.isRowBreak()) {
			// cell element의 children을 convert
			int count = element.getElementCount();
	    	for(int i = 0; i < count; i++) {
	    	    Story.Element child = element.getElement(i);
	    	    // Children outside the builder's export range are skipped, and so are children for
	    	    // which getConverter returns null.
	    	    if (builder.inRange(child)) {
		            XmlElementConverter converter = builder.getConverter(child);
		            
		            if (converter != null) {
		            	converter.convert(child);
		            }
	    	    }
	    	}
		}
    }
}
