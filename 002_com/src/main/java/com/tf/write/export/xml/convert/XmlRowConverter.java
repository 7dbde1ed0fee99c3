/*
 * Builds a W_tr for each table row element, adds converted row properties when the pool has them,
 * appends the row to builder.currentTable and makes it currentRow. XmlCellConverter then adds its
 * cells to that row.
 */
package com.tf.write.export.xml.convert;

import com.tf.write.export.xml.XmlModelBuilder;
import com.tf.write.filter.xmlmodel.w.W_tr;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Story;
import com.tf.write.model.properties.TableRowProperties;

/**
 * Converter for TableRow
 */
public final class XmlRowConverter extends XmlDefaultConverter
{
	public XmlRowConverter(XmlModelBuilder builder)
	{
		super(builder);
	}
	
	@Override
	public final void startConversion(Story.Element element) {
		W_tr row = new W_tr();
        
		int id = element.getAttributes();
		PropertiesPool pool = element.getDocument().getPropertiesPool();
		TableRowProperties props = pool.getTableRowProperties(id);
        if (props != null) {
        	row.set_trPr(XmlPropertyConverter.convertRowProperties(pool, props));
        }
        
        XmlModelBuilder builder = this.builder;
		// Requires currentTable to be set before any row is converted.
		builder.currentTable.add_row(row);
		builder.currentRow = row;
	}
}
