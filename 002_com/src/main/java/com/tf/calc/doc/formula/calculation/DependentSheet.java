package com.tf.calc.doc.formula.calculation;

import com.tf.calc.doc.FormulaEmbedded;

import java.util.Arrays;

/**
 * Sheet내에 Dependents를 가지고 있다가 차후에 다시 검색하도록 하기 위한 것이다.
 *
 */
public final class DependentSheet {

    /** 현재 Cell의 Reference들을 저장하고 있다. */
    EmbeddedInfo[] embeddedInfo;

    /** EmbeddedInfo array들의 current position */
    int position;

    /** EmbeddedInfo array들의 mark position */
    int mark;

    /**
     * XTI - EXTERNSHEET의 index
     */
    short xtiIndex;

    /**
     * EmbeddedInfo array sorted?
     */
    boolean sortedState;

    /**
     * DependentSheet 생성자.
     *
     * @param xtiIndex 현재 sheet를 가리키는 EXTERN XTI index
     */
    public DependentSheet(int xtiIndex) {

        sortedState = true;
        // Starts with room for three entries. _add grows the array as needed.
        embeddedInfo = new EmbeddedInfo[3];
        position = mark = 0;
        // The index is stored as a short, so values outside the short range wrap.
        this.xtiIndex = (short) xtiIndex;
    }

    /**
     * Formula dependent를 정렬하지 않은 채로 embeddedInfo Array의 위치에 add한다.
     *
     * @param info 전달받은 FormulaEmbedded에 대해 검색해서,
     * 있으면 해당 EmbeddedInfo에 index를 추가하고 만약 없으면 새로 EmbeddedInfo object를 만들어서
     * embeddedInfo array에 넣는다.
     * @param row dependent row 위치
     */
    public final void addNotSort(FormulaEmbedded info, int row) {

        // A positive result means this formula is already listed, so only the row is added to it.
        // No new entry is created.
        int recentLocation = search(info);
        if (recentLocation >= 0) {
            embeddedInfo[recentLocation].addIndex((byte) row);
        } else {
            _add(info, row);
            // The new entry is appended at the end, so the array may now be out of order and
            // search() cannot be relied on until it is sorted again.
            sortedState = false;
        }
    }

    /**
     * Formula dependent를 embeddedInfo Array의 위치에 add한다.
     *
     * @param info 전달받은 FormulaEmbedded에 대해 검색해서,
     * 있으면 해당 EmbeddedInfo에 index를 추가하고 만약 없으면 새로 EmbeddedInfo object를 만들어서
     * embeddedInfo array에 넣는다.
     * @param row dependent row 위치
     */
    public final void add(FormulaEmbedded info, int row) {

        int recentLocation = search(info);
        if (recentLocation >= 0) {
            embeddedInfo[recentLocation].addIndex((byte) row);
        } else {
            _add(info, row);
            // Only the filled part, 0 to position, is sorted. The null slots after it stay at the
            // end.
            Arrays.sort(embeddedInfo, 0, position);
            sortedState = true;
        }
    }

    /**
     * 외부에서 Import해 올때 가장 뒤부터 시작한다.
     *
     * @param info 외부에서 가져오는 FormulaEmbedded
     * @param row xls에서의 row 기준, 0-base.
     */
    public final void importAdd(FormulaEmbedded info, int row) {
        int result = -1;

        if (position > 0) {
            // Only the last entry is compared. Imports must arrive in order so that the same
            // formula appears next to itself; otherwise a duplicate entry is appended.
            result = embeddedInfo[position - 1].compareTo(info);
        }

        if (result == 0) {
            embeddedInfo[position - 1].addIndex((byte) row);
        } else {
            _add(info, row);
        }

    }

    /**
     * 현재 mark위치의 FormulaEmbedded를 돌려준다.
     *
     * @return 현재 mark가 지시하는 FormulaEmbedded
     */
    public final FormulaEmbedded getFormulaEmbedded() {

        // mark must be less than position, which hasNext() checks before this is called.
        return embeddedInfo[mark].getFormulaEmbedded();
    }

    /**
     * Iteration을 위한 메서드들
     * 다음 mark위치가 있는지의 여부를 리턴한다.
     *
     * @return boolean : mark가 position보다 작으면 true.
     */
    public final boolean hasNext() {

        return (mark < position);
    }

    /**
     * Iteration을 위한 메서드들
     * 현재 mark위치를 next Position으로 변경한다.
     */
    public final void next() {

        mark ++;
    }

    /**
     * embedded Info Array에서 해당 FormulaEmbedded를 삭제한다.
     *
     * @param info 삭제할 FormulaEmbedded
     */
    public final void delete(FormulaEmbedded info) {

        int index = search(info);
        if (index >= 0) {
            // The array is rebuilt one slot shorter, so its length shrinks by one on each delete
            // while position also drops by one.
            if (embeddedInfo.length == 1) {
                embeddedInfo = new EmbeddedInfo[10];
                position = 0;
            } else {
                EmbeddedInfo[] tempDoc = new EmbeddedInfo[embeddedInfo.length - 1];
                System.arraycopy(embeddedInfo, 0, tempDoc, 0, index);
                System.arraycopy(embeddedInfo, index + 1, tempDoc,
                    index, tempDoc.length - index);
                embeddedInfo = tempDoc;
                position--;
            }
        }
    }

    /**
     * 이진 방법으로 현재 EmbeddedInfo Array를 검색해서, 기능을 수행하기 위한 위치가 이 EmbeddedInfo를 가리키는지 여부를 return한다.
     *
     * @param info search를 요청한 FormulaEmbedded
     * @return int search 위치, 만일 음수면 찾지 못한 것이다.
     */
    public final int search(FormulaEmbedded info) {

        // The search covers the whole array, not just up to position. A null slot counts as
        // greater than any value, so the trailing nulls behave as the high end.
        int length = embeddedInfo.length;
        int low = 0;
        int high = length - 1;

        while (low <= high) {
            int mid = (low + high) >> 1;

            int diff = 1;
            if (embeddedInfo[mid] != null) {
                diff = embeddedInfo[mid].compareTo(info);
            }

            if (diff < 0) {
                low = mid + 1;
            } else if (diff > 0) {
                high = mid - 1;
            } else {
                return mid;
            }
        }

        // When nothing matches, the result is -(insertion point + 1). For example, an insertion
        // point of 2 gives -3, so the result is always negative.
        return -(low + 1);
    }

    /**
     * FormulaEmbedded와 row의 pair를 EmbeddedInfo로 만들어서 array의 position 위치의 넣고,
     * position에 1을 추가한다.
     *
     * @param info 전달받은 FormulaEmbedded
     * @param row dependent Row index
     * @return at array, where inserted
     */
    private int _add(FormulaEmbedded info, int row) {

        // The array grows while two spare slots remain. For example, with length 3 and position 1,
        // 3 > 2 is true, so the new length is 3*3/2+3 = 7.
        if ((position + 2) > embeddedInfo.length - 1) {
            EmbeddedInfo[] tempDoc =
                new EmbeddedInfo[((embeddedInfo.length * 3) / 2) + 3];
            System.arraycopy(embeddedInfo, 0, tempDoc, 0, position);
            embeddedInfo = tempDoc;
        }
        // Entries are always appended at position. Keeping the order is the caller's job.
        embeddedInfo[position ++] = new EmbeddedInfo(info, (byte) row);

        return position - 1;
    }

    /**
     * toString() method
     */
    @Override
    public final String toString() {

        if (position == 0) {
            return "Empty";
        }

        StringBuffer msg = new StringBuffer();

        msg.append("xti = " + this.xtiIndex);
        msg.append(", mark = " + mark);
        msg.append(", pos = " + position + "\n");

        // Null slots are skipped, so the printed indexes can have gaps.
        for (int i = 0; i < embeddedInfo.length; i++) {
            EmbeddedInfo info = embeddedInfo[i];
            if (info != null) {
                msg.append("index : " + i + " :: " + info + "\n");
            }
        }
        return msg.toString();
    }
}
