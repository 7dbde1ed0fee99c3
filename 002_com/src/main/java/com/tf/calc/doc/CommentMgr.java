package com.tf.calc.doc;

import com.tf.cvcalc.doc.CVCommentMgr;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.drawing.DefaultShape;
import com.tf.drawing.IShape;
import com.tf.spreadsheet.doc.ASheet;

/**
 * 주석들을 관리해주는 클래스.
 *
 */
public final class CommentMgr extends CVCommentMgr {

    /**
     * 생성자.
     */
    public CommentMgr(CVSheet sheet) {
        super(sheet);
    }

    /**
     * {@inheritDoc}
     */
    public final IShape createCommentShape(ASheet sheet) {
        IShape commentShape = sheet.create(202, true, false);

        // 셀 코멘트 기본 속성.
        DefaultShape commentProp = createCommentDefaultProperties();
        // 주석 관련 변화.
        commentProp.setConnectType(0xffffffff);

        //apply the comment default property
        commentShape.putAllFrom(commentProp);

        //apply the option whether to show comment
        //the comment is shown only when the comment policy is 2.
        boolean isHidden = (StaticOptions.getCommentPolicy() != 2);
        // setHidden runs after putAllFrom, so the policy decides visibility and is not replaced by
        // the copied default properties.
        commentShape.setHidden(isHidden);

        return commentShape;
    }

}
