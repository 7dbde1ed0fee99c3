package com.tf.write.export.xml.convert;

import com.tf.write.export.xml.XmlModelBuilder;
import com.tf.write.filter.xmlmodel.w.W_tbl;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Story;
import com.tf.write.model.properties.TableProperties;

/**
 * An instance of this class is responsible for filter and 
 * convert the table story item to equivalent XML model object representation.
 */
public final class XmlTableConverter extends XmlDefaultConverter{
	
	/**
	 * Create an instance of the converter.
	 * 
	 * @param builder the model builder which uses the converter
	 */
	public XmlTableConverter(XmlModelBuilder builder){
		super(builder);
	}

	/**
	 * {@inheritDoc}.
	 */
	@Override
	public final void startConversion(final Story.Element element){
		
		// For a table element the attributes value is the pool index of its table properties.
		int wdlTblProps = element.getAttributes();
		PropertiesPool pool = element.getDocument().getPropertiesPool();
		TableProperties tblProps = pool.getTableProperties(wdlTblProps);
			
		W_tbl table = new W_tbl();
		// When no properties are found, the table is emitted without tblPr or tblGrid.
		if (tblProps != null) {
			table._tblPr = XmlPropertyConverter.convertTableProperties(
								pool, tblProps, builder,true);
			table._tblGrid = XmlPropertyConverter.convertTableGridProperties(pool,
					tblProps, builder);
		}
		
		// The table is added to the current paragraph context before the current-table fields
		// change, so a nested table lands inside the enclosing cell.
		builder.addParaElt(table);
		
		// push context
		if (builder.currentTable != null) {
			builder.tableStack.push(builder.new TableInfo(builder.currentTable, builder.currentRow, 
					builder.currentCell));
		}

		builder.currentTable = table;  
	}

	/**
	 * {@inheritDoc}.
	 */
	@Override
	public final void endConversion(final Story.Element element){
		// An empty stack means the outermost table has ended, so all table context is cleared.
		if (builder.tableStack.empty()) {
			builder.currentTable = null;
			builder.currentRow = null;
			builder.currentCell = null;
		} else {
			XmlModelBuilder.TableInfo info = builder.tableStack.pop();
			builder.currentTable = info.table;
			builder.currentRow = info.row;
			builder.currentCell = info.cell;
		}
	}
}
