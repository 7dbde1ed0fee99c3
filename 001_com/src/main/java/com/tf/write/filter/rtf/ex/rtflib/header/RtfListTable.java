/*
 * Holds a document's lists and list overrides, each keyed by its integer id. It writes them
 * through the given RtfHeader as two starred groups, listtable first and then listoverridetable.
 * Callers register entries with addList and addListOverride and can test for or fetch them by id
 * before writing.
 */
package com.tf.write.filter.rtf.ex.rtflib.header;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

public class RtfListTable {

    private Hashtable<Integer, RtfList> lists = new Hashtable<Integer, RtfList>();

    /**
     * rtf에서 공통으로 쓰이는 정보
     */
    private Hashtable<Integer, RtfListOverride> listoverrides = new Hashtable<Integer, RtfListOverride>();

    public RtfListTable() {
    }


    /**
     * 지금까지 생성된 리스트를 Rtf에 작성한다.
     */
    public void writeLists(RtfHeader writer) throws IOException {

        // Both groups are written even when no lists exist, which produces an empty listtable and
        // an empty listoverridetable.
        writer.writeGroupMark(true);
        writer.writeStarControlWord("listtable");

        // Entries are written in the Hashtable's key enumeration order, which need not match the
        // order in which they were added or the numeric order of the ids.
        Enumeration<Integer> keys = lists.keys();
        while (keys.hasMoreElements()) {
            writer.writeLineSeparator();
            lists.get(keys.nextElement()).writeRtf();
        }

        writer.writeGroupMark(false);

        writer.writeLineSeparator();

        writer.writeGroupMark(true);
        writer.writeStarControlWord("listoverridetable");
        keys = listoverrides.keys();
        while (keys.hasMoreElements()) {
            listoverrides.get(keys.nextElement()).writeRtf();
        }
        writer.writeGroupMark(false);

        writer.writeLineSeparator();
    }


    /**
     * The first entry for an id is kept and a later add with the same id is ignored; addList(1, a)
     * followed by addList(1, b) keeps a.
     */
    public void addList(int id, RtfList list) {
        if (!lists.containsKey(new Integer(id)))
            lists.put(new Integer(id), list);
    }

    public void addListOverride(int id, RtfListOverride listoverride) {
        if (!listoverrides.containsKey(new Integer(id)))
            listoverrides.put(new Integer(id), listoverride);
    }

    /**
     * id에 해당하는 list 가 존재하는지 여부
     * 
     * @param id
     *            list id
     * @return id에 해당하는 list 가 존재하는지 여부
     */
    public boolean containsList(int id) {
        return lists.containsKey(new Integer(id));
    }

    /**
     * id에 해당하는 listoverride가 존재하는지 여부
     * 
     * @param id
     *            listoverride id
     * @return id에 해당하는 listoverride가 존재하는지 여부
     */
    public boolean containsListOverride(int id) {
        return listoverrides.containsKey(new Integer(id));
    }

    public RtfList getList(int id) {
        return lists.get(new Integer(id));
    }

    public RtfListOverride getListOverride(int id) {
        return listoverrides.get(new Integer(id));
    }

}
