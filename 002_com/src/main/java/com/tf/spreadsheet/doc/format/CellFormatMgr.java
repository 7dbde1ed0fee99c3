/*
 * Keeps a table of cell formats that starts with the default format, and maps a format to a slot.
 * The slot is either an existing equal entry or a new one, placed in the first empty slot or else
 * at the end.
 */
package com.tf.spreadsheet.doc.format;

import com.tf.spreadsheet.doc.util.CcObj;
import com.tf.spreadsheet.doc.util.CcObjMgr;

import java.util.Arrays;

public final class CellFormatMgr extends CcObjMgr implements ColorValues {
  private static final CellFormat INIT_CELL_FORMATS[] = new CellFormat[] {
      CellFormat.getDefaultCellFormat()
  };

  public CellFormatMgr() {
    // Arrays.copyOf gives each manager its own array, so changes to one table never touch
    // INIT_CELL_FORMATS or another manager.
    super(Arrays.copyOf(INIT_CELL_FORMATS, INIT_CELL_FORMATS.length), 1);
  }

  public final int getIndexOf(CcObj obj, int ignoreIndex) {
    int empty_slot = -1;
    int i;
    for (i = 0; i < m_nObjCount; i++) {
      if (ccObjs[i] == null) {
        if (empty_slot == -1) {
          empty_slot = i;
        }
      } else if (obj.equals(ccObjs[i])) {
        // A match at ignoreIndex is skipped and the scan goes on. If that slot holds the only
        // equal format, the format is stored again in a new or empty slot.
        if (i != ignoreIndex) {
          break;
        }
      }
    }
    if (i == m_nObjCount) {
      // nowhere found
      if (empty_slot == -1) {
        // insert at last
        i = add(obj);
      } else {
        // insert at first empty slot
        addAt(empty_slot, obj);
        i = empty_slot;
      }
    }
    return i;
  }
}
