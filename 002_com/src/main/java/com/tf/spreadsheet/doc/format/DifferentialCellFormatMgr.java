package com.tf.spreadsheet.doc.format;

import com.tf.spreadsheet.doc.util.CcObjMgr;

/**
 * A manager class of Differential Cell Format Object
 */
public final class DifferentialCellFormatMgr extends CcObjMgr {

}
