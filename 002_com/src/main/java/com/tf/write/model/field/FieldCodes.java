package com.tf.write.model.field;

import com.tf.write.model.BadLocationException;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.properties.FieldProperties;
import com.tf.write.model.properties.RunProperties;

/**
 * Field코드를 파싱할때 사용됨. <br>
 *
 * <br>
 * 필드 코드를 파싱하기 위한 기능을 제공함. 파싱할 때 오프셋이 필요한데 그 오프셋을 이용해 필드를 파싱할 수 있음. <br>
 *
 * <br>
 * 1. begin, separator, end인지 파악
 */
public final class FieldCodes {
    /**
     * Cursor over the field code text of one root field. offset is relative to pos.startOffset, so
     * document position = offset + pos.startOffset.
     */
    private Story story;
    private String fieldCodes;
    /**
     * Starts at -1 so the first next() returns the character at index 0.
     */
    private int offset = -1;
    RootFieldPos pos;

    /**
     * 주어진 story에서 RootFieldPos에 속하는 데이터를 파싱하는 기능을 제공.
     *
     * @param pos
     * @param story
     * @throws BadLocationException
     */
    public FieldCodes(RootFieldPos pos, Story story) throws BadLocationException {
        if (pos == null || story == null)
            throw new NullPointerException();

        this.story = story;
        // Snapshot of the text between startOffset and endOffset; later edits to the story are not
        // reflected here.
        this.fieldCodes = story.getText(pos.startOffset, pos.endOffset - pos.startOffset);
        this.pos = pos;
    }

    public final boolean isBegin() {

        boolean ret = false;
        // Looks up the run containing the current character in document coordinates, e.g. offset 3
        // with startOffset 100 queries position 103.
        Story.Element run = this.story.getMatchNameElement(this.offset + this.pos.startOffset, XML.Tag.w_r, false);

        // run is used without a null check, so a position outside any run fails with
        // NullPointerException.
        RunProperties rps = run.getPropertiesPool().getRunProperties(run.getAttributes());
        if (rps != null) {
            FieldProperties props = rps.getFieldProperties();
            if (props != null && props != null) {
                // Field type strings compared here are "start", "separate" and "end"; getType()
                // must not return null.
                if (props.getType().equals("start")) {
                    ret = true;
                }
            }
        }

        return ret;
    }

    /**
     * Same lookup as isBegin, but matches a run whose field type is "end".
     */
    public final boolean isEnd() {

        boolean ret = false;

        Story.Element run =  this.story.getMatchNameElement(this.offset + this.pos.startOffset, XML.Tag.w_r, false);
        if (run.getPropertiesPool().getRunProperties(run.getAttributes()) != null
                && run.getPropertiesPool().getRunProperties(run.getAttributes()).getFieldProperties() != null) {
            FieldProperties props = run.getPropertiesPool().getRunProperties(run.getAttributes())
                    .getFieldProperties();
            if (props != null) {
                if (props.getType().equals("end")) {
                    ret = true;
                }
            }
        }

        return ret;
    }

    /**
     * Matches a run whose field type is "separate", between the code part and the result part.
     */
    public final boolean isSeparate() {

        boolean ret = false;
        Story.Element run =  this.story.getMatchNameElement(this.offset + this.pos.startOffset, XML.Tag.w_r, false);
        if (run.getPropertiesPool().getRunProperties(run.getAttributes()) != null
                && run.getPropertiesPool().getRunProperties(run.getAttributes()).getFieldProperties() != null) {

            FieldProperties props = run.getPropertiesPool().getRunProperties(run.getAttributes())
                    .getFieldProperties();
            if (props != null) {
                if (props.getType().equals("separate")) {
                    ret = true;
                }
            }
        }

        return ret;
    }

    /**
     * 현재 위치에서 이전 문자를 반환.
     *
     * @return 현재 위치에서 이전 문자, 제일 첫번째 문자의 위치에서 호출한 경우 첫번째 문자를 반환
     */
    public final char previous() {
        // At index 0 the offset stays put, so repeated calls keep returning the first character;
        // from the initial -1, charAt throws.
        if (this.offset > 0) {
            this.offset--;
        }
        return this.fieldCodes.charAt(this.offset);
    }

    /**
     * 현재 위치에서 다음 문자를 반환
     *
     * @return the next character 모든 문장읽은 상태에서 호출했을 시 StringIndexOutOfBoundsException 예외 발생.
     *         그러므로 hasNext()로 문장의 마지막 인덱스에 있는지 먼저 확인할 필요가 있다.
     */
    public final char next() {
        // Advances before reading; call hasNext() first or charAt throws past the last character.
        this.offset++;
        return this.fieldCodes.charAt(this.offset);
    }

    /**
     * 현재 위치가 마지막 문자인지 아닌지를 반환
     *
     * @return 현재위치가 마지막 문자인 경우 <b>false</b> 그 이외의 경우 <b>true</b> 반환
     */
    public final boolean hasNext() {
        // True while at least one character remains after offset; on empty text it is false even
        // at -1.
        return (this.offset < this.fieldCodes.length() - 1);
    }

    /**
     * offset을 설정.
     *
     * @param offset
     */
    public final void setOffset(int offset) {
        // Only indexes inside the snapshot text are accepted; -1 cannot be restored through this
        // method.
        if (offset < 0)
            throw new StringIndexOutOfBoundsException("negative offset : " + offset);
        else if (offset >= this.fieldCodes.length())
            throw new StringIndexOutOfBoundsException("offset out of bounds : " + offset);

        this.offset = offset;
    }

    /**
     * 현재위치를 RootFieldPos의 startOffset을 포함해서 반환.
     */
    public final int getOffsetInDocument() {
        // pos is set by the constructor, so the null branch applies only if pos is cleared later.
        return (pos == null) ? this.offset : offset + pos.startOffset;
    }

    public final Story.Element getRunElementOfCurPos() {
        return this.story.getMatchNameElement(getOffsetInDocument(), XML.Tag.w_r, false);
    }
}
