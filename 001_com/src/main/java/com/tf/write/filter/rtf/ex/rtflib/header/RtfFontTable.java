package com.tf.write.filter.rtf.ex.rtflib.header;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * RtfFontTable
 * 
 * 폰트 정보를 관리한다.
 */
public class RtfFontTable {
    private Hashtable<String, Integer> fontIndex = null;

    private Vector<RtfFont> fontTable = null;



    public RtfFontTable() {
        super();
        init();
    }

    public void init() {
        fontTable = new Vector<RtfFont>();
        fontIndex = new Hashtable<String, Integer>();
    }

    // ===================================================================
    // 폰트 테이블
    // ===================================================================

    /**
     * 폰트에 해당하는 font index를 알아오거나 없으면 폰트를 테이블에 추가한다.
     * 
     * @param font
     *            폰트
     * @return 해당 폰트에 대한 폰트 테이블에서의 index
     */
    public int getFontNumber(RtfFont font) {
        int fontNumber;

        Object object = fontIndex.get(font.getName());
        if (object == null)
        {
            addFont(font);
            // This relies on addFont appending, so the new font's number equals its position. For
            // example, with 3 fonts stored, the new one gets number 3.
            fontNumber = fontTable.size() - 1;
        }
        else
        // 폰트테이블에 있는 경우
        {
            fontNumber = ((Integer) object).intValue();
        }

        return fontNumber;
    }



    /**
     * 지금까지 생성된 폰트들을 Rtf에 작성한다.
     */
    public void writeFonts(RtfHeader writer) throws IOException {
        // When no font was ever registered, no fonttbl group is written at all.
        if ((fontTable == null) || (fontTable.size() == 0))
            return;

        writer.writeGroupMark(true);

        writer.writeControlWord("fonttbl");

        int size = fontTable.size();
        for (int i = 0; i < size; i++)
        {
            fontTable.get(i).writeRtf();
        }

        writer.writeGroupMark(false);
    }
    

    /**
     * 폰트를 추가한다.
     */
    private void addFont(RtfFont font) {
        // 이름을 색인으로 생성한다
        fontIndex.put(font.getName(), new Integer(fontTable.size()));
        // the table entry carries its number (\f<n>), by which the runs refer to it
        font.getProperties().set("f", fontTable.size());

        // 폰트를 추가한다
        fontTable.addElement(font);
    }

    public RtfFont getFont(int index) {
        return fontTable.get(index);
    }
}
