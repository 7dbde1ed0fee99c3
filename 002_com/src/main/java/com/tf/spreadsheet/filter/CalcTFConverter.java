/*
 * Builds the drawing container record for a spreadsheet drawing, plus its default OPT record.
 * createDgContainer adds the dg record and the shape list first. When the solver container has
 * rules, it then adds a solver container with one connector-rule record per ConnectorRule. Finally
 * it recomputes the record lengths of the whole tree. createDefaultOPT serializes three fixed
 * property entries into chars and copies them into the OPT record's data.
 */
package com.tf.spreadsheet.filter;

import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.Rule;
import com.tf.drawing.filter.DFUtil;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MHeader;
import com.tf.drawing.filter.ex.ShapeConverter;
import com.tf.drawing.filter.ex.TFConverter;
import com.tf.drawing.filter.record.MsofbtConnectorRule;
import com.tf.drawing.filter.record.MsofbtDg;
import com.tf.drawing.filter.record.MsofbtOPT;

import java.io.CharArrayWriter;

public final class CalcTFConverter extends TFConverter {

    public CalcTFConverter(AShapeConverter converter) {
        super(converter);
    }

    @Override
    public final MContainer createDgContainer(IDrawingContainer container) {
        MContainer dgContainer = (MContainer)DFUtil.createRecord(61442, getConverter().getDocumentSession());
        MsofbtDg dg = createDg(container);
        MContainer shapeList = createShapeList(container);
        dgContainer.addChild(dg);
        dgContainer.addChild(shapeList);
        
        Rule[] rules = container.getSolverContainer().getRules();
        
        MContainer solverContainer = null;
        if (rules != null && rules.length != 0) {
            // The header instance holds the total rule count, but only ConnectorRule entries add
            // children below.
            MHeader header = new MHeader(15, rules.length, 61445, 0);
            solverContainer = new MContainer(header);
            for (int i = 0; i < rules.length; i++) {
	        	if (rules[i] instanceof Rule.ConnectorRule) {
	        		Rule.ConnectorRule rule = (Rule.ConnectorRule)rules[i];
	        		MHeader head = new MHeader(0, 61458, 0L);
	        		MsofbtConnectorRule connectRule = new MsofbtConnectorRule(head);
	        		// Each connector-rule record has a fixed 24-byte body; the shape ids are
	        		// narrowed to int by the casts.
	        		connectRule.setRecordLength(24);
	        		connectRule.ruid = rule.getRuleID();
	        		connectRule.spidA = (int)rule.shapeIDA;
	        		connectRule.spidB = (int)rule.shapeIDB;
	        		connectRule.spidC = (int)rule.connectorID;
	        		connectRule.cptiA = rule.connectionSiteIDA;
	        		connectRule.cptiB = rule.connectionSiteIDB;
	        		solverContainer.addChild(connectRule);
	        	}
	        }            
        }
        else {
        	solverContainer = null;
        }
        
        if(solverContainer != null) {
            	dgContainer.addChild(solverContainer);
        }            
        // Lengths are computed only after every child has been added; any child added afterwards
        // would not be counted.
        DFUtil.recordLength(dgContainer);
        return dgContainer;
	}
    
    @Override
    public final MsofbtOPT createDefaultOPT() {
        MsofbtOPT opt = (MsofbtOPT)DFUtil.createRecord(61451, getConverter().getDocumentSession());
        opt.setRecordLength(18);
        CharArrayWriter carray = new CharArrayWriter();

        ShapeConverter.writeSInt2(carray, 0x00BF); // opid = 0x00BF
        ShapeConverter.writeSInt4(carray, 0x80008); // data = 0x00080008

        ShapeConverter.writeSInt2(carray, 0x0181); // opid = 0x0181
        ShapeConverter.writeSInt4(carray, 0x08000041); // data = 0x08000041
        
        ShapeConverter.writeSInt2(carray, 0x01C0); // opid = 0x01C0
        ShapeConverter.writeSInt4(carray, 0x08000040); // data = 0x08000040
        
        // The code treats each entry as 6 chars. The three entries therefore give 18 chars,
        // matching the length set above, and an instance of 3 << 4 = 48, which is stored as 48 + 3
        // = 51.
        int verInstance = (carray.size() / 6) << 4;
        opt.getHeader().setVerInstance(verInstance + 3);
        
        opt.data = new int[carray.size()];
        char[] data = carray.toCharArray();
        for (int i = 0; i < carray.size(); i++) {
            // Each char is widened into its own int slot before setChildren is called.
            opt.data[i] = (int) data[i];
        }
        
        opt.setChildren();
        return opt;
    }
}
