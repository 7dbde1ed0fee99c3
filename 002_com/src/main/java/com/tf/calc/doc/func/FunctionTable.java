/*
 * Creates function objects by name: GETPIVOTDATA and SUBTOTAL, matched ignoring case, are loaded
 * from the calc function package through the package manager, and all other names go to the
 * inherited table.
 */
package com.tf.calc.doc.func;

import com.tf.common.manager.PackageManager;
import com.tf.spreadsheet.doc.func.CVFunctionTable;
import com.tf.spreadsheet.doc.func.Function;

/**
 * Function table for function evaluation.
 */
public final class FunctionTable extends CVFunctionTable {

    @Override
    public final Function createFunction(String funcName) throws IllegalAccessException, InstantiationException, ClassNotFoundException {
        
    	Function func = null;
        
        // these functions are loaded by name from the calc package
        if("standard.lookup.GETPIVOTDATA".equalsIgnoreCase(funcName) || 
        		"basic.math.SUBTOTAL".equalsIgnoreCase(funcName) ) {
             // funcName is appended as given, so its letter case must match the class path.
             Class cls = PackageManager.getManager().getClass("com.tf.calc.doc.func." + funcName);
             func = (Function) cls.newInstance();
        }
        else {
             func = super.createFunction(funcName);
        }
        return func;
    }
}
