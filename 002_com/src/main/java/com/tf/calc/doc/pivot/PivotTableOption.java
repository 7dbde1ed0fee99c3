/*
 * Keeps a pivot table's display settings as packed flag words plus a few strings, with getters and
 * setters that each read or write single bits. The default words already turn on several flags:
 * option1 0x20b has the row and column grand total bits and the 0x200 width and height bit set,
 * option3 0x4f has the null-string and preserve-formatting bits set, and viewVer10Info 0x41 has
 * bit 1 set. clone copies every field, so a copied table starts with the same settings.
 */
package com.tf.calc.doc.pivot;

import com.tf.spreadsheet.doc.util.CodeUtils;

public final class PivotTableOption {
    // Table::Config::Option::
    public int option2 = 0x200;
    public int option3 = 0x4f;
    public int option4 = 0x20;

    // Table::Config::Option::
    public short option1 = 0x20b;

    // Table::Config::Option::
    public String errorString;

    // Table::Config::Option::
    public String emptyString;

    // Table::Config::Option::
    public String grandTotalName;

    // Table::Config::Option::
    public String pageFieldStyleString;

    // Table::Config::Option::
    public String tableStyleString;

    public String vacateStyleString;

    public String tagString;

    public short autoFormatIndex = 1;

    // Table::Config::Option::
    public byte verSxMacro = 1;

    public short viewVer10Info = 0x41;

    /**
     * Strings are copied by reference, which is enough since Java strings cannot be changed.
     */
    @Override
    public final PivotTableOption clone() {
        PivotTableOption option = new PivotTableOption();
        option.option1 = this.option1;
        option.option2 = this.option2;
        option.option3 = this.option3;
        option.option4 = this.option4;

        option.grandTotalName = this.grandTotalName;
        option.errorString = this.errorString;
        option.emptyString = this.emptyString;
        option.pageFieldStyleString = this.pageFieldStyleString;
        option.tableStyleString = this.tableStyleString;
        option.vacateStyleString = this.vacateStyleString;
        option.tagString = this.tagString;

        option.verSxMacro = this.verSxMacro;
        option.viewVer10Info = this.viewVer10Info;
        option.autoFormatIndex = this.autoFormatIndex;

        return option;
    }


    // Table::Config::Option::
    public final boolean isRowGrand() {
        // Bit 1 of option1 holds row grand totals and bit 2 holds column grand totals; both are
        // set in the default 0x20b.
        return CodeUtils.isOption(option1, (short) 1);
    }

    // Table::Config::Option::
    public final void setRowGrand(boolean grand) {
        option1 = CodeUtils.setOption(option1, (short) 1, grand);
    }
    
    // Table::Config::Option::
    public final boolean isColGrand() {
        return CodeUtils.isOption(option1, (short) 2);
    }

    // Table::Config::Option::
    public final void setColGrand(boolean grand) {
        option1 = CodeUtils.setOption(option1, (short) 2, grand);
    }

    // Table::Config::Option::
    public final boolean isDisplayErrorString() {
        // Off by default, since option3 0x4f lacks bit 0x20.
        return CodeUtils.isOption(option3, 0x0020);
    }

    // Table::Config::Option::
    public final boolean isAcrossPageLayout() {
        return CodeUtils.isOption(option2, 0x0001);
    }

    public final int getPageWarpCount() {
        // Bits 1 to 8 of option2 hold the count: 0x205 masks to 0x004 and shifts to 2, while the
        // default 0x200 gives 0.
        return (option2 & 0x01fe) >> 1;
    }
    
    // Table::Config::Option::
    public final void setPreserveFormatting(boolean preserveFormatting) {
        // One setting is stored twice, in option2 bit 0x200 and option3 bit 0x08, so both bits are
        // written together.
        option2 = CodeUtils.setOption(option2, 0x0200, preserveFormatting);
        option3 = CodeUtils.setOption(option3, 0x0008, preserveFormatting);
    }

    
    // Table::Config::Option::
    public final void setWidthHeightFormat(boolean b) {
        option1 = CodeUtils.setOption(option1, (short) 0x0200, b);
    }

    // Table::Config::Option::
    public final boolean isMergeLabels() {
        return CodeUtils.isOption(option3, 0x0010);
    }

    // Table::Config::Option::
    public final boolean isDisplayNullString() {
        return CodeUtils.isOption(option3, 0x0040);
    }

    // Table::Config::Option::
    public final void setDisplayNullString(boolean nullString) {
        option3 = CodeUtils.setOption(option3, 0x0040, nullString);
    }

    // Table::Config::Option::
    public final boolean isSubtotalFilteredPageItems() {
        // Bit 0x80 is clear in the default 0x4f, so by default getDefaultResultSet narrows an
        // all-items page field to its visible items when it is filtered.
        return CodeUtils.isOption(option3, 0x0080);
    }

    public final void setDisplayImmediateItems(boolean isSubtotalFilteredPageItems) {
        // Writes bit 1 of viewVer10Info, the bit that PivotTableModel.isDisplayImmediateItems
        // reads.
        viewVer10Info = CodeUtils.setOption(viewVer10Info, (short) 1, isSubtotalFilteredPageItems);
    }
}
