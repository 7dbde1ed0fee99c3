package com.tf.write.filter.doc;

import com.tf.write.filter.doc.structure.BKF;
import com.tf.write.model.struct.Struct;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Class for parsing doc Bookmark data.
 * @see com.tf.write.filter.doc.structure.BKF
 */
public final class BookmarkDocument {
    Vector<String> _sttbfbkmk; // Bookmark name array
    Vector<Integer> _BKF_FCs; // first fc array of bookmark position
    Vector<BKF> _BKFs; // The BKF structure array
    Vector<Integer> _BKL_FCs; // fc array of bookmark position
    int _id = 0; // next id

    Vector<Integer> _atnBKF_FCs;
    Vector<BKF> _atnBKFs;
    Vector<Integer> _atnBKL_FCs;

    /**
     * Created once and only appended to, so calling setAtnInfo twice duplicates every entry.
     */
    ArrayList<AtnInfo> _atnInfos = new ArrayList<AtnInfo>();
    ArrayList<Integer> _lastCmtId = null;

    /**
     * Set bookmark name
     * @param st
     *            Fib table stream
     * @param sttbfbkmk
     *            name fc
     */
    public final void setDataSTTBF(Struct st, int sttbfbkmk) {
        _sttbfbkmk = Util.getSTTBF(st, sttbfbkmk);
    }

    /**
     * Set the information of bkf to struct
     * @param st
     *            Fib table stream
     * @param plcfbkf
     *            first fc
     * @param plcfbkf_count
     *            bkf count
     */
    public final void setDataBKF(Struct st, int plcfbkf, int plcfbkf_count) {
        // Same PLC layout: plcfbkf_count+1 positions, then one 4-byte BKF per bookmark right after
        // them.
        _BKF_FCs = new Vector<>(plcfbkf_count + 1);
        for (int i = 0; i < plcfbkf_count + 1; i++) {
            _BKF_FCs.addElement(Integer.valueOf((int) st.getUINT32At(plcfbkf)));
            plcfbkf += 4;
        }

        _BKFs = new Vector<>(plcfbkf_count);
        for (int i = 0; i < plcfbkf_count; i++) {
            BKF bkf = new BKF();
            bkf.setData(st, plcfbkf);
            _BKFs.addElement(bkf);
            plcfbkf += 4;
        }
    }

    /**
     * Set the information of bkl to struct
     * @param st
     *            Fib table stream
     * @param plcfbkl
     *            first fc
     * @param plcfbkl_count
     *            bkl count
     */
    public final void setDataBKL(Struct st, int plcfbkl, int plcfbkl_count) {
        _BKL_FCs = new Vector<>(plcfbkl_count);
        for (int i = 0; i < plcfbkl_count; i++) {
            _BKL_FCs.addElement(Integer.valueOf((int) st.getUINT32At(plcfbkl)));
            plcfbkl += 4;
        }
    }

    public final void setDataAtnBKF(Struct st, int plcfAtnBkf, int plcfAtnBkf_count) {
        _atnBKF_FCs = new Vector<>(plcfAtnBkf_count + 1);
        _atnBKFs = new Vector<>(plcfAtnBkf_count);
        // Comment ranges use the same layout: plcfAtnBkf_count+1 positions followed by 4-byte BKF
        // records.
        for (int i = 0; i < plcfAtnBkf_count + 1; i++) {
            _atnBKF_FCs.addElement(Integer.valueOf((int) st.getUINT32At(plcfAtnBkf)));
            plcfAtnBkf += 4;
        }

        for (int i = 0; i < plcfAtnBkf_count; i++) {
            BKF bkf = new BKF();
            bkf.setData(st, plcfAtnBkf);
            _atnBKFs.addElement(bkf);
            plcfAtnBkf += 4;
        }
    }

    public final void setDataAtnBKL(Struct st, int plfcAtnBkl, int plcfAtnBkl_count) {
        _atnBKL_FCs = new Vector<>(plcfAtnBkl_count);
        for (int i = 0; i < plcfAtnBkl_count; i++) {
            _atnBKL_FCs.addElement(Integer.valueOf((int) st.getUINT32At(plfcAtnBkl)));
            plfcAtnBkl += 4;
        }
    }

    /**
     * Build the AtnInfo list from the bookmark and comment positions.
     * Types: 1 bookmark start, 2 bookmark end, 3 comment start, 4 comment end.
     */
    public final void setAtnInfo() {
        int lastIdx = 0;
        BKF bkf = null;

        if (_BKF_FCs != null) {
            lastIdx = _BKF_FCs.size();
            // Stops one short of the position count because the last position only closes the
            // final range. Three positions give two AtnInfo entries. _BKFs must hold at least that
            // many entries.
            for (int i = 0; i < lastIdx - 1; ++i) {
                bkf = _BKFs.get(i);
                final AtnInfo info = new AtnInfo();
                info._index = i;
                info.set_antType(1);
                if (_sttbfbkmk != null && i < _sttbfbkmk.size()) {
                    info._name = _sttbfbkmk.get(i);
                }
                info._fc = _BKF_FCs.elementAt(i).intValue();
                info._bkf = bkf;
                _atnInfos.add(info);
            }
        }

        if (_BKL_FCs != null) {
            // lastIdx accumulates across all four lists, while _index stays relative to its own
            // list (i - prevIdx).
            int prevIdx = lastIdx;
            lastIdx += _BKL_FCs.size();
            // This loop also stops one short of _BKL_FCs.size(), so the last stored position never
            // becomes an AtnInfo.
            for (int i = prevIdx; i < lastIdx - 1; ++i) {

                final AtnInfo info = new AtnInfo();
                info._index = i - prevIdx;
                info.set_antType(2);
                info._fc = _BKL_FCs.elementAt(i - prevIdx).intValue();
                info._bkf = bkf;
                _atnInfos.add(info);
            }
        }

        // The blocks run in a fixed order: bookmark starts, bookmark ends, comment starts, comment
        // ends. setId searches _atnInfos in that order.
        int prevIdx = lastIdx;
        if (_atnBKF_FCs != null) {
            lastIdx += _atnBKF_FCs.size();
            for (int i = prevIdx; i < lastIdx - 1; ++i) {
                bkf = _atnBKFs.get(i - prevIdx);
                final AtnInfo info = new AtnInfo();
                info._index = i - prevIdx;
                info.set_antType(3);
                info._fc = _atnBKF_FCs.elementAt(i - prevIdx).intValue();
                info._bkf = bkf;
                _atnInfos.add(info);
            }
        }

        prevIdx = lastIdx;

        if (_atnBKL_FCs != null) {
            lastIdx += _atnBKL_FCs.size();
            for (int i = prevIdx; i < lastIdx - 1; ++i) {
                final AtnInfo info = new AtnInfo();
                info._index = i - prevIdx;
                info.set_antType(4);
                info._fc = _atnBKL_FCs.elementAt(i - prevIdx).intValue();
                info._bkf = bkf;
                _atnInfos.add(info);
            }
        }
    }

    public final void increaseId() {
        _id++;
    }

    /**
     * Set id : start and end tag have the same id.
     * @param info
     *            Annotation Information
     */
    void setId(AtnInfo info) {
        boolean isCmtEnd = (info._antType == 4);

        if (isCmtEnd) {
            // add it to last comment info.
            int id = info._id;

            if (_lastCmtId == null) {
                _lastCmtId = new ArrayList<Integer>();
            }
            _lastCmtId.add(Integer.valueOf(id));
        }

        // check for comment or bookmark(start) type.
        boolean isSet = (info._antType == 1 || info._antType == 3);

        // A start takes the current _id, and the first end of the matching type whose _index
        // equals the start's ibkl gets the same id. _id then increments, so each start uses one
        // id. For example, the first start with ibkl 2 gets 0, the end with _index 2 gets 0, and
        // the next start gets 1.
        if (isSet) {
            info._id = _id;

            // set same id for the matching end tag
            for (int i = 0; i < _atnInfos.size(); ++i) {
                AtnInfo endInfo = _atnInfos.get(i);
                boolean isBkl = (info._antType == 1 && endInfo._antType == 2);
                boolean isCmt = (info._antType == 3 && endInfo._antType == 4);

                if ((isBkl || isCmt) && info._bkf.get_ibkl() == endInfo._index) {
                    endInfo._id = _id;
                    // Only the first matching end receives the id.
                    break;
                }
            }
            increaseId();
        }
    }
}
