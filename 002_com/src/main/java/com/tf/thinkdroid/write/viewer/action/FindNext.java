package com.tf.thinkdroid.write.viewer.action;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.widget.FinderView;
import com.tf.thinkdroid.write.WriteActivity;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.Range;
import com.tf.write.model.Selection;

/**
 * 선택한 문서내의 Selection의 다음에 검색된 결과가 있으면 Selection을 중에서 다음 의 Selection 상태로 변경하는
 * 클래스
 *
 */
public class FindNext extends AbstractFind 

implements 
        FinderView.OnNextListener {

    //============================================================================
    //
    // contructor
    //
    //============================================================================
    /**
     * 생성자
     *
     * @param wordWriter 부모 액티비티
     * @param write_find_next 액션 아이디
     */
    public FindNext(WriteActivity wordWriter, int write_find_next) {
        super(wordWriter, write_find_next);
    }

    //============================================================================
    //
    // action
    //
    //============================================================================
    /** {@inheritDoc} */
    protected final void doIt(TFAction.Extras extras) {
        AndroidDocument doc = getActivity().getDocument();

        Selection selection = doc.getSelection();

        try {
            selection.lock();

            // Moving focus and sending the report both run under the selection lock.
            selection.focusNext();
            done(null);
        } finally {
            selection.unlock();
        }
    }
    
    @Override
    /** {@inheritDoc} */
    public void onNext() {
        // Selection의 범위와 Search 범위를 비교해서 같으면 isFindAction을 false로 두어 다음 결과로 이동한다.
        // Selection의 범위와 Search 범위가 다르거나 키워드가 바뀐 경우에는 다시 Find 액션을 수행한다.
        Find find = (Find) getActivity().getAction(R.id.write_action_find);
        Selection selection = getActivity().getDocument().getSelection();

        if (selection.hasSelection()) {
            Range[] result = find.result;
            Range[] currentSelected = selection.getRanges();

            // Stepping through the old matches is allowed only while the selection still equals
            // the last Find result.
            if (compareRanges(currentSelected, result)) {
                isFindAction = false;
            } else {
                isFindAction = true;
            }
        } else { // 검색을 아직 하지 않았다.
            isFindAction = true;
        }

        if (isFindAction || isKeywordChanged) {
            TFAction.Extras extras = new TFAction.Extras(1);
            // A new search always starts focus at the first match.
            extras.put(find.SELECT_INDEX, 0);
            AbstractFind.setExtraKeyword(extras, find.findWord);
            find.action(extras);
            // Both flags are cleared, so the next press steps through the matches instead of
            // searching again.
            isFindAction = false;
            isKeywordChanged = false;
        } else {
            // Here FindNext only moves focus to the next existing match.
            this.action(null);
        }
    }
}
