package com.tf.show.filter.binary.record;

import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MHeader;
import com.tf.drawing.filter.MRecord;
import com.tf.drawing.filter.record.MsofbtBSE;
import com.tf.show.doc.binaryrecord.BinaryTagData;
import com.tf.show.doc.binaryrecord.ProgBinaryTag;

public final class Document extends MContainer {

    private SlideListWithText m_masterList;
    private SlideListWithText m_slideList;
    private SlideListWithText _noteList;
    private MContainer m_imageBulletCollection;
    private BinaryTagData _exBulletData;

    public Document(MHeader _header) {
        super(_header);
        m_masterList = null;
        m_slideList = null;
        _noteList = null;
        m_imageBulletCollection = null;
        _exBulletData = null;
    }

    /**
     * 바디 레코드의 slidelistWithTextContainer 를 저장
     */
    @Override
	public final void setChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            // Only list records of type 4080 are kept; the instance tells the master, slide and
            // note lists apart. A later match overwrites an earlier one.
            if (children[i].getRecordType() != 4080) {
                continue;
            }
            if (children[i].getHeader().getVerInstance() == 31) {
                m_masterList = (SlideListWithText) children[i];
            } else if (children[i].getHeader().getVerInstance() == 15) {
                m_slideList = (SlideListWithText) children[i];
            } else if (children[i].getHeader().getVerInstance() == 47) {
                _noteList = (SlideListWithText) children[i];
            }
        }
    }

    /*
     * Master Record 처리
     */
    public final SlideListWithText getMasterList() {

        return m_masterList;
    }

    /*
     * Slide List 처리
     */
    public final SlideListWithText getSlideList() {

        return m_slideList;
    }

    public final SlideListWithText getNoteList() {
        return _noteList;
    }

    /**
     * BSE Record 를 포함하고 있는 Blip List 레코드를 리턴한다.
     *
     * @return BSE Record 를 포함하고 있는 Blip List 레코드
     */
    private MContainer getBlipContainer() {
        /*
         * Drawing Root 중에서 Drawing Group 밑에 Blip Store Container가 있고 이것은 다시 Blip List Container를 포함하는데
         * 이 Blip List Container 의 하위 레코드로 BSE 레코드가 만들어진다.
         */
        return (MContainer) ((MContainer) ((MContainer) searchRecord(1035)).searchRecord(61440)).searchRecord(61441);
    }

    /**
     * n번째 BSE 레코드를 리턴한다.
     *
     * @param index
     *            n 번째 (1~)
     * @return BSE 레코드
     */
    public final MsofbtBSE getBlipStore(int index) {

        MContainer blipContainer = getBlipContainer();

        if (blipContainer != null) {

            MRecord[] children = blipContainer.getChildren();
            int count = 0;
            // Counting is 1-based and counts only BSE children, so other record types between them
            // do not shift the index; index 0 or past the end gives null.
            for (int i = 0; i < blipContainer.getChildCount(); i++) {
                if (!(children[i] instanceof MsofbtBSE)) {
                    continue;
                }
                count++;
                if (count == index) {
                    return (MsofbtBSE) children[i];
                }
            }
        }

        return null;
    }

    /**
     * Blip List 속에 있는 Blip의 갯수를 리턴한다.
     *
     * @return Blip의 갯수
     */
    public final int getBlipCount() {

        MContainer blipContainer = getBlipContainer();
        int count = 0;

        if (blipContainer != null) {

            MRecord[] children = blipContainer.getChildren();

            for (int i = 0; i < blipContainer.getChildCount(); i++) {
                if (children[i] instanceof MsofbtBSE) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 전체 'Slide' Record (== ShapeTreeExp 가 있는 Record) 전부의 갯수를 리턴한다.
     *
     * @return 'Slide' Record (== ShapeTreeExp 가 있는 Record) 의 갯수
     */
    public final int getSlideCount() {
        if (this.m_slideList != null) {
            // Counts the slide groups built by SlideListWithText.setChildren, so it is zero until
            // that has run.
            return this.m_slideList._slideList.size();
        }

        return 0;
    }

    /**
     * 문서에 적용된 Extended Bullet 을 리턴한다.
     * @return Extended Bullet 정보를 가지는 BinaryTagData 레코드
     */
    public final BinaryTagData getExBulletData() {
        // The first match is cached; a null result is not cached, so the search repeats on every
        // call when nothing is found.
        if (_exBulletData != null) {
            return _exBulletData;
        }
        MContainer temp = (MContainer) this.searchRecord(2000);
        if (temp == null) {
            return null;
        }
        temp = (MContainer) temp.searchRecord(5000);
        if (temp == null) {
            return null;
        }

        MRecord[] children = temp.getChildren();
        for (int i = 0; i < temp.getChildCount(); i++) {
            if (children[i].getRecordType() != 5002) {
                continue;
            }
            ProgBinaryTag tag = (ProgBinaryTag) children[i];
            BinaryTagData child = tag.getBinaryTagData();

            // Only a tag whose data holds an image bullet collection or extended info counts;
            // others of type 5002 are skipped.
            if (child.getImageBulletCollection() != null || child.getOEExInfo() != null) {
                _exBulletData = tag.getBinaryTagData();
                return _exBulletData;
            }
        }

        return null;
    }

    /**
     * 문서에 적용된 Extended Bullet 들의 컬렉션을 리턴한다.
     * @return Extended Bullet 들의 컬렉션
     */
    public final MContainer getImageBulletCollection() {
        if (m_imageBulletCollection != null) {
            return this.m_imageBulletCollection;
        }
        if (getExBulletData() == null) {
            return null;
        }
        // getExBulletData has just filled _exBulletData, so it is non-null here.
        m_imageBulletCollection = _exBulletData.getImageBulletCollection();
        return m_imageBulletCollection;
    }
}
