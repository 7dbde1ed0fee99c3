/*
 * Collects table-level properties for a table row from RTF control words. Values go into tblPr, or
 * into tblPrEx when defineTblPr is set. Borders, shading and cell margins build up in separate,
 * lazily created objects that makeCompleteProperties attaches at the end. The caller runs init
 * first to start from fresh defaults, feeds words through the two handleControlWord methods (which
 * return true only for keys they recognise), then calls makeCompleteProperties. Border words also
 * point the shared BRC at the border they create, and the left margin and indent flag are read
 * back by the row-closing code.
 */
package com.tf.write.filter.rtf.destinations.table;

import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.BRC;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.xmlmodel.w.W_shd;
import com.tf.write.filter.xmlmodel.w.W_tblBorders;
import com.tf.write.filter.xmlmodel.w.W_tblCellMar;
import com.tf.write.filter.xmlmodel.w.W_tblPr;
import com.tf.write.filter.xmlmodel.w.W_tblPrEx;

public final class TAP extends Destination
{
    /**
     * Look flags are summed as words arrive (128, 32, 256, 64), and the running total is stored
     * after each one; for example, 1162 then 1165 gives 192. init resets it to 0.
     */
    private long       tblLook;
    /**
     * Shared with the caller; each border word repoints its _border at the border object just
     * made.
     */
    private BRC        brc = null;

    // xml model
    public W_tblPr     tblPr = null;
    /**
     * Used by getTblPrToSet instead of tblPr when defineTblPr is true.
     */
    W_tblPrEx  tblPrEx = null;

    // members
    private W_tblBorders   tblBorders = null;
    /**
     * Follows the same lazy pattern, created on the first shading word.
     */
    private W_shd          shd        = null;
    /**
     * Cell margins, built lazily by make_tblCellMar and attached in makeCompleteProperties.
     */
    W_tblCellMar     tblCellMar = null;

    // current values
    boolean defineTblPr = false;
    /**
     * Left cell margin width from key 1249. init does not reset it, so it carries into later rows
     * until another 1249 arrives.
     */
    int     marginLeft  = 0;

    // temp value
    private int  tblInd = 0;
    /**
     * Set only when key 10039 yields indent type 1 or 2; while it stays false, the row-closing
     * code may add a default indent.
     */
    boolean tblIndDefined = false;


    public TAP(RTFReader reader, BRC brc) {
        super(reader);
        this.brc = brc;
    }

    /**
     * Replaces only the object that defineTblPr selects, so the other of tblPr and tblPrEx keeps
     * whatever it held. It also drops the lazily built members, so the next row starts without
     * them.
     */
    public final void init() {
        if (defineTblPr) {
            tblPrEx = new W_tblPrEx();
            setTblPrDefault(tblPrEx);
        } else {
            tblPr = new W_tblPr();
            setTblPrDefault(tblPr);
        }
        shd = null;
        tblBorders = null;
        tblCellMar = null;

        tblLook = 0;

        tblInd = 0;
        tblIndDefined = false;
    }

    private void setTblPrDefault(W_tblPr _tblPr) {
        _tblPr.set_jc(0);
        _tblPr.set_tblTextwrapping(true);
        _tblPr.set_tblLayout(1);

        // getTblPrToSet returns the same object init just passed in, because both choose by
        // defineTblPr.
        W_tblBorders tblBorders = W_tblBorders.DefaultTblBorders;
        getTblPrToSet().set_tblBorders(tblBorders);
    }

/////////////////////////////////////////////////////////////////////////////////////////////
//
// Control Word Handling
//
/////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * return true if handled
     */
    @Override
    public final boolean handleControlWord(ControlWord controlWord)
    {
        // Flag words with no parameter. rv stays true for every listed key and becomes false
        // otherwise, so the caller can offer the word elsewhere.
        boolean rv = true;

        switch (controlWord.getKey()) {
        case 1155:
            // Goes to tblPr directly rather than through getTblPrToSet.
            tblPr.set_tblOverlap(1);
            break;
        case 1162:
            tblLook += 128L;
            getTblPrToSet().set_tblLook(tblLook);
            break;
        case 1163:
            tblLook += 32L;
            getTblPrToSet().set_tblLook(tblLook);
            break;
        case 1164:
            tblLook += 256L;
            getTblPrToSet().set_tblLook(tblLook);
            break;
        case 1165:
            tblLook += 64L;
            getTblPrToSet().set_tblLook(tblLook);
            break;
        case 1188:
            getTblPrToSet().set_tblpPr_horzAnchor(1);
            break;
        case 1189:
            getTblPrToSet().set_tblpPr_horzAnchor(2);
            break;
        case 1190:
            getTblPrToSet().set_tblpPr_horzAnchor(3);
            break;
        case 1193:
            getTblPrToSet().set_tblpPr_tblpXSpec(1);
            break;
        case 1194:
            getTblPrToSet().set_tblpPr_tblpXSpec(3);
            break;
        case 1195:
            getTblPrToSet().set_tblpPr_tblpXSpec(0);
            break;
        case 1197:
            getTblPrToSet().set_tblpPr_tblpXSpec(4);
            break;
        case 1198:
            getTblPrToSet().set_tblpPr_tblpXSpec(2);
            break;
        case 1200:
            getTblPrToSet().set_tblpPr_tblpYSpec(3);
            break;
        case 1201:
            getTblPrToSet().set_tblpPr_tblpYSpec(2);
            break;
        case 1202:
            getTblPrToSet().set_tblpPr_tblpYSpec(0);
            break;
        case 1203:
            getTblPrToSet().set_tblpPr_tblpYSpec(4);
            break;
        case 1204:
            getTblPrToSet().set_tblpPr_tblpYSpec(5);
            break;
        case 1205:
            getTblPrToSet().set_tblpPr_tblpYSpec(1);
            break;
        case 1206:
            getTblPrToSet().set_tblpPr_vertAnchor(2);
            break;
        case 1207:
            getTblPrToSet().set_tblpPr_vertAnchor(1);
            break;
        case 1208:
            getTblPrToSet().set_tblpPr_vertAnchor(3);
            break;
        case 1215:
            // Each shading word creates shd on first use and sets a pattern code; the object
            // reaches the table only in makeCompleteProperties.
            make_shd().set_val(109);
            break;
        case 1216:
            make_shd().set_val(111);
            break;
        case 1217:
            make_shd().set_val(112);
            break;
        case 1218:
            make_shd().set_val(103);
            break;
        case 1219:
            make_shd().set_val(105);
            break;
        case 1220:
            make_shd().set_val(106);
            break;
        case 1221:
            make_shd().set_val(104);
            break;
        case 1222:
            make_shd().set_val(101);
            break;
        case 1223:
            make_shd().set_val(102);
            break;
        case 1224:
            make_shd().set_val(110);
            break;
        case 1225:
            make_shd().set_val(107);
            break;
        case 1226:
            make_shd().set_val(108);
            break;
        case 1227:
            // Creates that side's border, then repoints the brc shared with the caller at it; for
            // example, 1229 selects the left border.
            make_tblBorders().makeBottomBorder();
            brc._border = tblBorders.getBottomBorder();
            break;
        case 1228:
            make_tblBorders().makeInsideHBorder();
            brc._border = tblBorders.getInsideHBorder();
            break;
        case 1229:
            make_tblBorders().makeLeftBorder();
            brc._border = tblBorders.getLeftBorder();
            break;
        case 1230:
            make_tblBorders().makeRightBorder();
            brc._border = tblBorders.getRightBorder();
            break;
        case 1231:
            make_tblBorders().makeTopBorder();
            brc._border = tblBorders.getTopBorder();
            break;
        case 1232:
            make_tblBorders().makeInsideVBorder();
            brc._border = tblBorders.getInsideVBorder();
            break;
        case 1253:
            getTblPrToSet().set_jc(1);
            break;
        case 1254:
            getTblPrToSet().set_jc(0);
            break;
        case 1255:
            getTblPrToSet().set_jc(2);
            break;
        default:
            rv = false;
        }
        
        return rv;
    }

    /**
     * Parameter-carrying words; as in the flag version, rv is false only for unlisted keys.
     */
    @Override
    public final boolean handleControlWord(ControlWord controlWord, int param) {
        boolean rv = true;
        
        switch (controlWord.getKey()) {
        case 1173:
            // The four distance-from-text words write tblPr directly.
            tblPr.set_tblpPr_bottomFromText(param);
            break;
        case 1174:
            tblPr.set_tblpPr_leftFromText(param);
            break;
        case 1175:
            tblPr.set_tblpPr_rightFromText(param);
            break;
        case 1176:
            tblPr.set_tblpPr_topFromText(param);
            break;
        case 1191:
        case 1196:
            // Two keys share each position setter, and the stored position is the parameter plus
            // one; for example, 1440 is stored as 1441.
            set_tblpPr_tblpX(param);
            break;
        case 1192:
        case 1199:
            set_tblpPr_tblpY(param);
            break;
        case 1214:
            // A parameter of 0 or below selects layout 1, and anything above selects 0; for
            // example, 1 gives 0.
            tblPr.set_tblLayout(param<=0 ? 1 : 0);
            break;
        case 1233:
            // Both color words resolve the parameter through reader.getColor before storing it.
            make_shd().set_fill(reader.getColor(param));
            break;
        case 1234:
            make_shd().set_color(reader.getColor(param));
            break;
        case 1238:
            // The width type maps 1 to 3, 2 to 1, 3 to 2, and anything else to 0.
            getTblPrToSet().set_tblW_type(
                param==1 ? 3 :
                param==2 ? 1 :
                param==3 ? 2 : 0);
            break;
        case 1244:
            // For margin words, widths are stored as given, and types become 2 for parameter 3 and
            // 0 otherwise.
            make_tblCellMar().bottom.set_w(param);
            break;
        case 1245:
            make_tblCellMar().bottom.set_type(param==3 ? 2 : 0);
            break;
        case 1246:
            make_tblCellMar().left.set_type(param==3 ? 2 : 0);
            break;
        case 1247:
            make_tblCellMar().right.set_type(param==3 ? 2 : 0);
            break;
        case 1248:
            make_tblCellMar().top.set_type(param==3 ? 2 : 0);
            break;
        case 1249:
            make_tblCellMar().left.set_w(param);
            // Also kept in marginLeft for the default indent computed at row end.
            marginLeft = param;
            break;
        case 1250:
            make_tblCellMar().right.set_w(param);
            break;
        case 1251:
            make_tblCellMar().top.set_w(param);
            break;
        case 1252:
            // Consumed with no effect, so it returns true and no other handler sees it.
            break;
        case 1257:
            // param * 0.01 percent shading
            switch (param/100) {
                case 5:
                case 10:
                case 12:
                case 15:
                case 20:
                case 25:
                case 30:
                case 35:
                case 37:
                case 40:
                case 45:
                case 50:
                case 55:
                case 60:
                case 62:
                case 65:
                case 70:
                case 75:
                case 80:
                case 85:
                case 87:
                case 90:
                case 95:
                case 100:
                    make_shd().set_val(param/100);
                    break;
            }
            break;
        case 1269:
            getTblPrToSet().set_tblW_w(param);
            break;
        case 10038:
            // Only stored here; it takes effect when 10039 arrives, so a 10039 without a preceding
            // 10038 uses 0 after init.
            tblInd = param;
            break;
        case 10039:
            int indType =
                param==1 ? 3 :
                param==2 ? 1 :
                param==3 ? 2 : 0;
            // Uses the same mapping as the width type: param 3 gives type 2 and marks the indent
            // defined, while param 1 gives type 3 and does not.
            tblPr.set_tblInd_type(indType);
            tblPr.set_tblInd_w(tblInd);
            // 0이나 3이 아닌 경우에만 정의된 것으로 처리한다.
            if (indType!=0 && indType!=3)
                tblIndDefined = true;
            break;
        default:
            rv = false;
        }

        return rv;
    }

    ////////////////////////////////////////////////////////////////////////////

    private W_tblBorders make_tblBorders() {
        if (tblBorders==null) tblBorders = new W_tblBorders();
        return tblBorders;
    }

    private W_shd make_shd() {
        if (shd==null) shd = new W_shd();
        return shd;
    }

    private W_tblCellMar make_tblCellMar() {
        if (tblCellMar==null) {
            tblCellMar = new W_tblCellMar();
            // Every side starts as type 2 with width 0, so sides that are never named keep those
            // values.
            tblCellMar.set_all_type(2);
            tblCellMar.set_all_w(0);
        }
        return tblCellMar;
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    //

    private void set_tblpPr_tblpX(int param) {
        tblPr.set_tblpPr_tblpX(param+1);
    }

    private void set_tblpPr_tblpY(int param) {
        tblPr.set_tblpPr_tblpY(param+1);
    }

    //-------------------------------------------------------------------------
    //

    private W_tblPr getTblPrToSet() {
        // Single switch point between tblPr and tblPrEx for most setters; init and
        // makeCompleteProperties make the same choice.
        return defineTblPr ? tblPrEx : tblPr;
    }

    //-------------------------------------------------------------------------
    //

    public final void makeCompleteProperties()
    {
        W_tblPr tblPrToSet = getTblPrToSet();
        // Returns early when the selected object was never created, for example before init.
        if (tblPrToSet==null)
            return;

        // W_tblPr (W_tblPrBase)
        tblPrToSet.set_tblBorders(tblBorders);
        tblPrToSet.set_shd(shd);
        tblPrToSet.set_tblCellMar(tblCellMar);

        tblPrToSet.setAllPropertiesAgain();
    }
}
