package com.tf.write.filter.doc.structure;

import com.tf.write.filter.JDebug;
import com.tf.write.filter.doc.WordDoc;
import com.tf.write.model.struct.Struct;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Section properties of a Word binary document, read from the section sprms (sgc 4) of a SEPX.
 * A property that no sprm set is absent (its getter returns null); the section then keeps the
 * default of the Write model.
 */
public class SEP {

    /** The largest number of columns a section can have. */
    private static final int MAX_COLUMNS = 45;

    /**
     * Shared, not copied, by setData, like the paragraph properties.
     */
    private HashMap<String, Object> __properties = new HashMap<String, Object>();

    /** The properties as they were before a formatting revision (sprmSPropRMark), or null. */
    private SEP __originalSEP = null;

    public SEP() {
    }

    /**
     * Adopts the other SEP's properties by reference.
     */
    public void setData(SEP pSEP) {
        // Both SEPs now hold the same map and the same revision SEP. A later updateSEP on either
        // one, or the column array it creates, changes the other too.
        __properties = pSEP.__properties;
        __originalSEP = pSEP.__originalSEP;
    }

    /**
     * Applies every sprm of a SEPX grpprl; sprms of other kinds are skipped by their size.
     *
     * @param pStruct the grpprl
     * @param size its size in bytes
     */
    public void updateSEP(Struct pStruct, int size) {
        int offset = 0;
        // At least 3 bytes must remain, so an opcode with fewer than 3 bytes left is not read.
        while (size > 2) {
            int opCode = pStruct.getUINT16At(offset);
            offset += 2;
            size -= 2;

            int read;
            // The sgc bits (10-12) give the kind of sprm. 4 is a section sprm, handled by
            // uncompressSEPXOpCode.
            if (((opCode & 0x1C00) >> 10) == 4) {
                read = uncompressSEPXOpCode(opCode, pStruct, offset);
            } else {
                int spra = (opCode & 0xE000) >> 13;
                // spra (bits 13-15) 6 means variable length: the first operand byte holds the
                // length, plus 1 for that byte itself.
                read = spra == 6 ? pStruct.getUINT8At(offset) + 1 : WordDoc.getSpraOperandSize(spra);
            }

            // A size of 0 or less leaves the offset just past the opcode. The loop still ends
            // because each pass takes 2 from size.
            if (read > 0) {
                size -= read;
                offset += read;
            }
        }
    }

    /**
     * Applies one section sprm to this SEP and returns how many operand bytes the caller must
     * skip. Returns 0 without touching anything when the sgc bits are not 4.
     */
    public int uncompressSEPXOpCode(int pOpCode, Struct pStruct, int pBufOffset) {
        int read = 0;
        // only section sprms (sgc 4) are handled here
        if (((pOpCode & 0x1C00) >> 10) != 4) {
            return read;
        }

        // spra alone decides the returned operand size for fixed sprms, whatever bytes the case
        // below reads.
        int spra = (pOpCode & 0xE000) >> 13;
        // operand size of a variable length sprm (spra 6)
        int varSize = 0;

        // The low 9 bits (ispmd) pick the property.
        switch (pOpCode & 0x1FF) {
            case 0x01: // sprmSiHeadingPgn
                set("iHeadingPgn", pStruct.getUINT8At(pBufOffset));
                break;

            case 0x02: // sprmSOlstAnm
                // The operand is skipped; only its size is reported.
                varSize = pStruct.getUINT8At(pBufOffset) + 1;
                break;

            case 0x03: // sprmSDxaColWidth: column index, width
            {
                int index = pStruct.getUINT8At(pBufOffset);
                int width = pStruct.getINT16At(pBufOffset + 1);
                // Only columns 0 to 44 fit the array: the width of column 3 goes to index 6 and
                // its space to index 7. A higher index is dropped. Column 0 is also kept on its
                // own as dxaColumnWidth.
                if (index < MAX_COLUMNS) {
                    make_dxaColumnWidthSpacing()[index * 2] = width;
                }
                if (index == 0) {
                    set("dxaColumnWidth", width);
                }
            }
            break;

            case 0x04: // sprmSDxaColSpacing: column index, space after it
            {
                int index = pStruct.getUINT8At(pBufOffset);
                if (index < MAX_COLUMNS) {
                    make_dxaColumnWidthSpacing()[index * 2 + 1] = pStruct.getINT16At(pBufOffset + 1);
                }
            }
            break;

            case 0x05: // sprmSFEvenlySpaced
                set("fEvenlySpaced", pStruct.getUINT8At(pBufOffset));
                break;

            case 0x06: // sprmSFProtected
                set("fUnlocked", pStruct.getUINT8At(pBufOffset));
                break;

            case 0x07: // sprmSDmBinFirst
                // These values are kept as Short, not Integer. Read these keys only through
                // get_dmBinFirst and get_dmBinOther, since getInt casts to Integer and would throw
                // ClassCastException.
                __properties.put("dmBinFirst", Short.valueOf((short) pStruct.getUINT16At(pBufOffset)));
                break;

            case 0x08: // sprmSDmBinOther
                __properties.put("dmBinOther", Short.valueOf((short) pStruct.getUINT16At(pBufOffset)));
                break;

            case 0x09: // sprmSBkc
                set("bkc", pStruct.getUINT8At(pBufOffset));
                break;

            case 0x0A: // sprmSFTitlePage
                set("fTitlePage", pStruct.getUINT8At(pBufOffset));
                break;

            // The operand is the column count minus one, so two columns give 1.
            case 0x0B: // sprmSCcolumns
                set("ccolM1", pStruct.getINT16At(pBufOffset));
                break;

            case 0x0C: // sprmSDxaColumns
                set("dxaColumns", pStruct.getINT16At(pBufOffset));
                break;

            case 0x0E: // sprmSNfcPgn
                set("nfcPgn", pStruct.getUINT8At(pBufOffset));
                break;

            case 0x11: // sprmSFPgnRestart
                set("fPgnRestart", pStruct.getUINT8At(pBufOffset));
                break;

            case 0x12: // sprmSFEndnote
                set("fEndnote", pStruct.getUINT8At(pBufOffset));
                break;

            case 0x13: // sprmSLnc
                set("lnc", pStruct.getUINT8At(pBufOffset));
                break;

            case 0x15: // sprmSNLnnMod
                set("nLnnMod", pStruct.getUINT16At(pBufOffset));
                break;

            case 0x16: // sprmSDxaLnn
                set("dxaLnn", pStruct.getINT16At(pBufOffset));
                break;

            case 0x17: // sprmSDyaHdrTop
                set("dyaHdrTop", pStruct.getUINT16At(pBufOffset));
                break;

            case 0x18: // sprmSDyaHdrBottom
                set("dyaHdrBottom", pStruct.getUINT16At(pBufOffset));
                break;

            case 0x19: // sprmSLBetween
                set("fLBetween", pStruct.getUINT8At(pBufOffset));
                break;

            case 0x1A: // sprmSVjc
                set("vjc", pStruct.getUINT8At(pBufOffset));
                break;

            case 0x1B: // sprmSLnnMin
                set("lnnMin", pStruct.getUINT16At(pBufOffset));
                break;

            // sprmSPgnStart (0x44) also sets pgnStart, as a signed 32-bit value; whichever comes
            // later in the grpprl wins.
            case 0x1C: // sprmSPgnStart97
                set("pgnStart", pStruct.getUINT16At(pBufOffset));
                break;

            case 0x1D: // sprmSBOrientation
                set("dmOrientPage", pStruct.getUINT8At(pBufOffset));
                break;

            case 0x1F: // sprmSXaPage
                set("xaPage", pStruct.getUINT16At(pBufOffset));
                break;

            case 0x20: // sprmSYaPage
                set("yaPage", pStruct.getUINT16At(pBufOffset));
                break;

            case 0x21: // sprmSDxaLeft
                set("dxaLeft", pStruct.getINT16At(pBufOffset));
                break;

            case 0x22: // sprmSDxaRight
                set("dxaRight", pStruct.getINT16At(pBufOffset));
                break;

            case 0x23: // sprmSDyaTop
                set("dyaTop", pStruct.getINT16At(pBufOffset));
                break;

            case 0x24: // sprmSDyaBottom
                set("dyaBottom", pStruct.getINT16At(pBufOffset));
                break;

            case 0x25: // sprmSDzaGutter
                set("dzaGutter", pStruct.getUINT16At(pBufOffset));
                break;

            case 0x26: // sprmSDmPaperReq
                set("dmPaperReq", pStruct.getUINT16At(pBufOffset));
                break;

            case 0x27: // sprmSPropRMark: length byte, then the revision mark
            {
                // The length byte is counted in the operand size.
                varSize = pStruct.getUINT8At(pBufOffset) + 1;
                // the properties read so far are the ones before the revision
                SEP original = new SEP();
                // The snapshot is taken when this sprm is met. Sprms before it in the grpprl end
                // up in both maps; properties put after it go only into this SEP's map. The map is
                // copied, but the objects it holds, such as borders and the column array, are
                // shared.
                original.__properties = new HashMap<String, Object>(__properties);
                __originalSEP = original;

                RMark rMark = new RMark();
                // The revision mark starts after the length byte.
                rMark.setData(pStruct, pBufOffset + 1);
                __properties.put("propRMark", rMark);
                set("propsRM", 1);
                if (JDebug.DUMP) {
                    // This prints to standard output, not through JDebug.
                    System.out.println(rMark.toString("PropRMark"));
                }
            }
            break;

            case 0x28: // sprmSFBiDi
                set("fBiDi", pStruct.getUINT8At(pBufOffset));
                break;

            case 0x2A: // sprmSFRTLGutter
                set("fRtlGutter", pStruct.getUINT8At(pBufOffset));
                break;

            case 0x2B: // sprmSBrcTop80
                __properties.put("brcTop", brc80(pStruct, pBufOffset));
                break;

            case 0x2C: // sprmSBrcLeft80
                __properties.put("brcLeft", brc80(pStruct, pBufOffset));
                break;

            case 0x2D: // sprmSBrcBottom80
                __properties.put("brcBottom", brc80(pStruct, pBufOffset));
                break;

            case 0x2E: // sprmSBrcRight80
                __properties.put("brcRight", brc80(pStruct, pBufOffset));
                break;

            case 0x2F: // sprmSPgbProp
                set("pgbProp", pStruct.getUINT16At(pBufOffset));
                break;

            case 0x30: // sprmSDxtCharSpace
                set("dxtCharSpace", (int) pStruct.getINT32At(pBufOffset));
                break;

            case 0x31: // sprmSDyaLinePitch
                set("dyaLinePitch", pStruct.getINT16At(pBufOffset));
                break;

            case 0x32: // sprmSClm
                set("clm", pStruct.getUINT16At(pBufOffset));
                break;

            case 0x33: // sprmSTextFlow
                set("wTextFlow", pStruct.getUINT16At(pBufOffset));
                break;

            case 0x34: // sprmSBrcTop: length byte, then the border
                // This is the newer border form: a length byte first, then a BRC read with
                // setNewData. The *80 forms above use setData, with a size given by spra.
                varSize = pStruct.getUINT8At(pBufOffset) + 1;
                __properties.put("brcTop", brc(pStruct, pBufOffset + 1));
                break;

            case 0x35: // sprmSBrcLeft
                varSize = pStruct.getUINT8At(pBufOffset) + 1;
                __properties.put("brcLeft", brc(pStruct, pBufOffset + 1));
                break;

            case 0x36: // sprmSBrcBottom
                varSize = pStruct.getUINT8At(pBufOffset) + 1;
                __properties.put("brcBottom", brc(pStruct, pBufOffset + 1));
                break;

            case 0x37: // sprmSBrcRight
                varSize = pStruct.getUINT8At(pBufOffset) + 1;
                __properties.put("brcRight", brc(pStruct, pBufOffset + 1));
                break;

            case 0x3B: // sprmSFpc
                set("fpc", pStruct.getUINT8At(pBufOffset));
                break;

            case 0x3C: // sprmSRncFtn
                set("rncFtn", pStruct.getUINT8At(pBufOffset));
                break;

            case 0x3E: // sprmSRncEdn
                set("rncEdn", pStruct.getUINT8At(pBufOffset));
                break;

            case 0x3F: // sprmSNFtn
                set("nFtn", pStruct.getUINT16At(pBufOffset));
                break;

            case 0x40: // sprmSNfcFtnRef
                set("nfcFtnRef", pStruct.getUINT16At(pBufOffset));
                break;

            case 0x41: // sprmSNEdn
                set("nEdn", pStruct.getUINT16At(pBufOffset));
                break;

            case 0x42: // sprmSNfcEdnRef
                set("nfcEdnRef", pStruct.getUINT16At(pBufOffset));
                break;

            // This 32-bit form and sprmSPgnStart97 share the pgnStart key.
            case 0x44: // sprmSPgnStart
                set("pgnStart", (int) pStruct.getINT32At(pBufOffset));
                break;

            default:
                if (JDebug.DEBUG) {
                    JDebug.NOTIFY("Section의 새로운 속성이 있네요. " + Integer.toHexString(pOpCode));
                }
                // Unknown opcodes are ignored, but a variable-length one must still report its
                // size so the caller stays aligned with the next sprm.
                if (spra == 6) {
                    varSize = pStruct.getUINT8At(pBufOffset) + 1;
                }
                break;
        }

        // For a fixed spra the size comes from spra alone. For spra 6 it is whatever the case set
        // in varSize, which is 0 for a case that set none.
        if (spra != 6) {
            read = WordDoc.getSpraOperandSize(spra);
        } else {
            read = varSize;
        }
        return read;
    }

    private void set(String key, int value) {
        __properties.put(key, Integer.valueOf(value));
    }

    private Integer getInt(String key) {
        return (Integer) __properties.get(key);
    }

    private boolean isOn(String key) {
        Integer value = getInt(key);
        return value != null && value.intValue() != 0;
    }

    private static BRC brc80(Struct pStruct, int offset) {
        BRC brc = new BRC();
        brc.setData(pStruct, offset);
        return brc;
    }

    private static BRC brc(Struct pStruct, int offset) {
        BRC brc = new BRC();
        brc.setNewData(pStruct, offset);
        return brc;
    }

    /**
     * Widths (even indexes) and spaces after (odd indexes) of the columns; -1 where not given.
     */
    private int[] make_dxaColumnWidthSpacing() {
        int[] widthSpacing = get_dxaColumnWidthSpacing();
        if (widthSpacing == null) {
            // 45 columns with two entries each give 90 ints. -1 marks an entry that no sprm set.
            widthSpacing = new int[MAX_COLUMNS * 2];
            for (int i = 0; i < widthSpacing.length; i++) {
                widthSpacing[i] = -1;
            }
            __properties.put("dxaColumnWidthSpacing", widthSpacing);
        }
        return widthSpacing;
    }

    // ////////////////////////////////////////////////////////////////
    // footnotes and endnotes
    // ////////////////////////////////////////////////////////////////

    public boolean isFootnotePr() {
        // Any one footnote property is enough.
        return get_fpc() != null || get_nfcFtnRef() != null || get_nFtn() != null || get_rncFtn() != null;
    }

    public boolean isEndnotePr() {
        return get_epc() != null || get_nfcEdnRef() != null || get_nEdn() != null || get_rncEdn() != null;
    }

    /** Footnote position code. */
    public Integer get_fpc() { return getInt("fpc"); }
    /** Footnote number format. */
    public Integer get_nfcFtnRef() { return getInt("nfcFtnRef"); }
    /** First footnote number. */
    public Integer get_nFtn() { return getInt("nFtn"); }
    /** Footnote numbering restart code. */
    public Integer get_rncFtn() { return getInt("rncFtn"); }
    /** Endnote position code; sections of the binary format carry none. */
    public Integer get_epc() { return getInt("epc"); }
    public Integer get_nfcEdnRef() { return getInt("nfcEdnRef"); }
    public Integer get_nEdn() { return getInt("nEdn"); }
    public Integer get_rncEdn() { return getInt("rncEdn"); }

    // ////////////////////////////////////////////////////////////////
    // page
    // ////////////////////////////////////////////////////////////////

    /** Break code: 0 continuous, 1 new column, 2 new page, 3 even page, 4 odd page. */
    public Integer get_bkc() { return getInt("bkc"); }

    public int get_breakCode() {
        Integer bkc = get_bkc();
        // Without sprmSBkc a section starts on a new page (2).
        return bkc != null ? bkc.intValue() : 2;
    }

    public Integer get_xaPage() { return getInt("xaPage"); }
    public Integer get_yaPage() { return getInt("yaPage"); }

    /** Orientation: 1 portrait, 2 landscape. */
    public Integer get_dmOrientPage() { return getInt("dmOrientPage"); }

    /** 0 portrait, 1 landscape. */
    public int get_pgSz_orient() {
        Integer orient = get_dmOrientPage();
        // Only 2 (landscape) gives 1. The value 1, any other value, or no sprm gives portrait.
        return orient != null && orient.intValue() == 2 ? 1 : 0;
    }

    public Integer get_dmPaperReq() { return getInt("dmPaperReq"); }

    public int get_pgSz_code() {
        Integer code = get_dmPaperReq();
        return code != null ? code.intValue() : 0;
    }

    public Integer get_dyaTop() { return getInt("dyaTop"); }
    public Integer get_dxaRight() { return getInt("dxaRight"); }
    public Integer get_dyaBottom() { return getInt("dyaBottom"); }
    public Integer get_dxaLeft() { return getInt("dxaLeft"); }
    public Integer get_dyaHdrTop() { return getInt("dyaHdrTop"); }
    public Integer get_dyaHdrBottom() { return getInt("dyaHdrBottom"); }
    public Integer get_dzaGutter() { return getInt("dzaGutter"); }

    public boolean isPaperSrc() {
        return get_dmBinFirst() != null || get_dmBinOther() != null;
    }

    public Short get_dmBinFirst() { return (Short) __properties.get("dmBinFirst"); }
    public Short get_dmBinOther() { return (Short) __properties.get("dmBinOther"); }

    // ////////////////////////////////////////////////////////////////
    // page borders
    // ////////////////////////////////////////////////////////////////

    public boolean isPageBorder() {
        return get_pgbProp() != null || get_brcTop() != null || get_brcLeft() != null
                || get_brcBottom() != null || get_brcRight() != null;
    }

    /** Page border options: bits 0-2 pages, 3-4 depth, 5-7 offset from. */
    public Integer get_pgbProp() { return getInt("pgbProp"); }

    /** 0 in front of the text, 1 behind it. */
    public int get_z_odrder() {
        Integer prop = get_pgbProp();
        // Depth is bits 3-4. For example, pgbProp 0x28 gives display 0, z order 1 and offset from
        // 1.
        return prop != null ? (prop.intValue() >> 3) & 0x3 : 0;
    }

    /** 0 all pages, 1 first page, 2 all pages but the first. */
    public int get_display() {
        Integer prop = get_pgbProp();
        return prop != null ? prop.intValue() & 0x7 : 0;
    }

    /** 0 from the text, 1 from the edge of the page. */
    public int get_offset_from() {
        Integer prop = get_pgbProp();
        return prop != null ? (prop.intValue() >> 5) & 0x7 : 0;
    }

    public BRC get_brcTop() { return (BRC) __properties.get("brcTop"); }
    public BRC get_brcLeft() { return (BRC) __properties.get("brcLeft"); }
    public BRC get_brcBottom() { return (BRC) __properties.get("brcBottom"); }
    public BRC get_brcRight() { return (BRC) __properties.get("brcRight"); }

    // ////////////////////////////////////////////////////////////////
    // line numbers
    // ////////////////////////////////////////////////////////////////

    public Integer get_nLnnMod() { return getInt("nLnnMod"); }
    public Integer get_lnnMin() { return getInt("lnnMin"); }
    public Integer get_dxaLnn() { return getInt("dxaLnn"); }

    /** Line numbering restart: 0 each page, 1 each section, 2 continuous. */
    public Integer get_lnc() { return getInt("lnc"); }

    public int getLnNumType_restart() {
        Integer lnc = get_lnc();
        return lnc != null ? lnc.intValue() : 0;
    }

    // ////////////////////////////////////////////////////////////////
    // page numbers
    // ////////////////////////////////////////////////////////////////

    public boolean isPgNumType() {
        return get_nfcPgn() != null || get_pgnStart() != null || get_iHeadingPgn() != null;
    }

    public Integer get_nfcPgn() { return getInt("nfcPgn"); }

    public int get_pgNumType_fmt() {
        Integer nfc = get_nfcPgn();
        return nfc != null ? nfc.intValue() : 0;
    }

    public Integer get_pgnStart() { return getInt("pgnStart"); }

    public boolean isPgNumTypeRestart() {
        // An absent value and 0 both mean no restart.
        return isOn("fPgnRestart");
    }

    /** The heading level whose number goes before the page number (chapter style). */
    public Integer get_iHeadingPgn() { return getInt("iHeadingPgn"); }

    // ////////////////////////////////////////////////////////////////
    // other section options
    // ////////////////////////////////////////////////////////////////

    public Integer get_fUnlocked() { return getInt("fUnlocked"); }

    /** The section is protected for forms unless it is marked unlocked. */
    public boolean isFormProt() {
        // With no sprmSFProtected, the section counts as protected.
        return !isOn("fUnlocked");
    }

    /** Vertical alignment: 0 top, 1 center, 2 justified, 3 bottom. */
    public Integer get_vjc() { return getInt("vjc"); }

    public int getVAlign() {
        Integer vjc = get_vjc();
        return vjc != null ? vjc.intValue() : 0;
    }

    public Integer get_fEndnote() { return getInt("fEndnote"); }

    /** Endnotes of a section without fEndnote go to the next section. */
    public Boolean isNoEndnote() {
        Integer value = get_fEndnote();
        // This returns null when no sprm set the value, so a caller can tell "not set" from false.
        return value != null ? Boolean.valueOf(value.intValue() == 0) : null;
    }

    public Integer get_fTitlePage() { return getInt("fTitlePage"); }

    public Boolean isTitlePage() {
        Integer value = get_fTitlePage();
        return value != null ? Boolean.valueOf(value.intValue() != 0) : null;
    }

    public Integer get_wTextFlow() { return getInt("wTextFlow"); }

    /**
     * The text flow as the Write model keeps it: 0 lrTb, 1 tbRl, 2 btLr, 3 lrTbV, 4 tbRlV (the
     * binary values are 0, 1, 3, 4, 5).
     */
    public int getTextFlow() {
        Integer flow = get_wTextFlow();
        if (flow == null) {
            return 0;
        }
        // Binary 2 has no Write value, so like any unknown value it maps to 0.
        switch (flow.intValue()) {
            case 1:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            default:
                return 0;
        }
    }

    public Integer get_fBiDi() { return getInt("fBiDi"); }

    public Boolean isBiDi() {
        Integer value = get_fBiDi();
        return value != null ? Boolean.valueOf(value.intValue() != 0) : null;
    }

    public Integer get_fRtlGutter() { return getInt("fRtlGutter"); }

    public Boolean isRtlGutter() {
        Integer value = get_fRtlGutter();
        return value != null ? Boolean.valueOf(value.intValue() != 0) : null;
    }

    // ////////////////////////////////////////////////////////////////
    // document grid
    // ////////////////////////////////////////////////////////////////

    public boolean isdocGrid() {
        return get_clm() != null || get_dyaLinePitch() != null || get_dxtCharSpace() != null;
    }

    /** Grid kind: 0 none, 1 lines and characters, 2 lines, 3 characters snapped. */
    public Integer get_clm() { return getInt("clm"); }

    /** The grid kind as the Write model keeps it: 0 default, 1 lines, 2 lines and chars, 3 snap. */
    public int get_docGrid_type() {
        Integer clm = get_clm();
        if (clm == null) {
            return 0;
        }
        // The values 1 and 2 swap between the two numberings, 3 stays 3, and anything else gives
        // 0.
        switch (clm.intValue()) {
            case 1:
                return 2;
            case 2:
                return 1;
            case 3:
                return 3;
            default:
                return 0;
        }
    }

    public Integer get_dyaLinePitch() { return getInt("dyaLinePitch"); }
    public Integer get_dxtCharSpace() { return getInt("dxtCharSpace"); }

    // ////////////////////////////////////////////////////////////////
    // revision
    // ////////////////////////////////////////////////////////////////

    public Integer get_propsRM() { return getInt("propsRM"); }

    public RMark get_propRMark() { return (RMark) __properties.get("propRMark"); }

    public boolean isPropRMark() {
        // This is false when there is no revision mark.
        return get_propRMark() != null ? CHP.isEffectEtc(get_propRMark().getFRMark().intValue()) : false;
    }

    /**
     * The properties before the formatting revision; without a revision, this SEP.
     */
    public SEP getOriginalSEP() {
        // This never returns null. A SEP built for a revision has no original of its own, so it
        // returns itself.
        return __originalSEP != null ? __originalSEP : this;
    }

    // ////////////////////////////////////////////////////////////////
    // columns
    // ////////////////////////////////////////////////////////////////

    /** The number of columns minus one. */
    public Integer get_ccolM1() { return getInt("ccolM1"); }

    public Integer get_fLBetween() { return getInt("fLBetween"); }

    /** A line between the columns. */
    public boolean isSep() {
        return isOn("fLBetween");
    }

    public Integer get_fEvenlySpaced() { return getInt("fEvenlySpaced"); }

    public boolean isEqualWidth() {
        return isOn("fEvenlySpaced");
    }

    /** Space between evenly spaced columns. */
    public Integer get_dxaColumns() { return getInt("dxaColumns"); }

    public int[] get_dxaColumnWidthSpacing() {
        return (int[]) __properties.get("dxaColumnWidthSpacing");
    }

    /** Width of the first column. */
    public Integer get_dxaColumnWidth() { return getInt("dxaColumnWidth"); }

    public void dump(int count) {
        if (JDebug.DUMP) {
            JDebug.dump_println(0, "----SEP" + " ( " + count + " )");
            for (Iterator<String> it = __properties.keySet().iterator(); it.hasNext();) {
                String key = it.next();
                JDebug.dump_println(1, key + " : " + __properties.get(key));
            }
        }
    }
}
