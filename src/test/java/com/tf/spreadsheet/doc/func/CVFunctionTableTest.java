package com.tf.spreadsheet.doc.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tf.spreadsheet.doc.func.basic.math.SUM;
import com.tf.spreadsheet.doc.func.extended.date.EDATE;
import com.tf.spreadsheet.doc.func.standard.text.CURRENCY;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;

/** The function list the formula parser and calculator read (FunctionList.txt): a function of the BIFF table
 * goes by its number to its class, an add-in function by its name; a function without a class is known but not
 * calculated; order 13 is the currency function, listed once with order 204 as DOLLAR. */
public class CVFunctionTableTest {

    @Test
    public void namesResolveToNumbersAndClasses() throws Exception {
        CVFunctionTable table = new CVFunctionTable();

        assertEquals(4, table.getBasicFunctionNumber("sum"));
        assertTrue(table.getBasicFunction(4) instanceof SUM);
        assertEquals(1, table.getMinParamCount(15, null)); // SIN, called with a fixed argument count

        assertEquals(-1, table.getBasicFunctionNumber("EDATE"));
        assertTrue(table.getFunction("EDATE") instanceof EDATE);

        assertFalse(table.getFunctionInfo(-1, "HYPERLINK").isSupport());
        assertNull(table.getFunction("HYPERLINK"));

        assertTrue(table.getBasicFunction(13) instanceof CURRENCY);
        assertEquals(1, Collections.frequency(Arrays.asList(CVFunctionTable.getFunctionList(9)), "DOLLAR"));
    }
}
