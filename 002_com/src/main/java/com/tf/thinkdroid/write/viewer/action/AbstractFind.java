package com.tf.thinkdroid.write.viewer.action;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.write.WriteAction;
import com.tf.thinkdroid.write.WriteActivity;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.Range;
import com.tf.write.model.Selection;

/**
 * 검색 관련 액션들이 공통으로 사용하는 기능을 제공하는 추상 클래스이다.
 */
public abstract class AbstractFind extends WriteAction {
    /*
     * Find 액션을 수행해 왔는지를 나타내는 변수, FindNext와 FindPrevious 가 호출되었을 때 사용한다.
     * Find 액션이 수행되지 않았다면 false, 수행되었다면 true, 수행된 후 FindNext등이 액션이 수행된 경우 false
     */
    public static boolean isFindAction = true;
    /**
     * Set by the keyword listener and cleared once FindNext or FindPrevious has rerun the search,
     * so a new keyword forces a fresh Find even when the selection still matches the old results.
     */
    public static boolean isKeywordChanged = false;
    
    /**
     * 액션 아이디와 부모 액티비티를 설정한다.
     *
     * @param activity 부모 액티비티
     * @param actionId 액션 아이디
     */
    public AbstractFind(WriteActivity activity, int actionId) {
        super(activity, actionId);
    }
	
    /**
     *  작업 완료 후 메시지 출력과 함께 진행 상황 바를 지운다. 
     * 
     * @param keyword find 에서 작업이 시작된 경우에만 사용된다. null 인 경우에는 메시지를 지운다.
     */
    private void _done(CharSequence keyword) {
        WriteActivity activity = getActivity();        
        String message;        
        Selection selection = activity.getDocument().getSelection();
        // Match counts are shown only while a selection exists and the selection type is 0;
        // otherwise the message depends only on whether a keyword was given.
        if (selection.hasSelection() && activity.getDocument().getSelectionType() == AndroidDocument.SELECTION_TEXT) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getRootView().getWindowToken(),0);
            // getFocus() is zero-based, so the first match shows as "1 of N", e.g. focus 2 of 5
            // ranges shows 3 and 5.
            Object[] args = { selection.getFocus() + 1, selection.size() };
            message = String.format(activity.getString(R.string.msg_matches), args);
        } else {
            // A null or empty keyword clears the message instead of reporting that nothing
            // matched.
            if (keyword == null || keyword.length() == 0) {
                message = "";
            } else {
                message = activity.getString(R.string.msg_no_matches);
            }
        }
        activity.getFinderView().showMessageAndHideProgress(message);
    }

    /**
     * 두 범위 배열의 길이가 같고, 같은 위치의 범위 중 하나라도 mark와 dot이 같으면 <code>true</code>,
     * 그렇지 않으면 <code>false</code>를 리턴
     *
     * @param currnetSelectedRanges 현재의 Selection의 범위
     * @param result 처음 Find를 한 범위
     *
     * @return 길이가 같고 같은 위치의 범위 중 하나라도 같으면 true, 그렇지 않으면 false
     */
    public static boolean compareRanges(Range[] currnetSelectedRanges, Range[] result) {
        boolean isSame = false;

        // A null array or a length mismatch always yields false.
        if (currnetSelectedRanges != null && result != null && currnetSelectedRanges.length == result.length) {
            for (int i = 0; i < currnetSelectedRanges.length; i++) {
                // One equal pair is enough to return true; the remaining pairs are not required to
                // match.
                if (currnetSelectedRanges[i].getMark() == result[i].getMark() && currnetSelectedRanges[i].getDot() == result[i].getDot()) {
                    isSame = true;
                }
            }
        }

        return isSame;
    }
    
    /**
     * 액션에서 처리 할 키워드를 {@link TFAction.Extras}에 설정한다.
     *
     * @param extras 검색하고자 하는 키워드를 지니고 있는 {@link TFAction.Extras}
     * @param select 검색하고자 하는 키워드
     */
    public static void setExtraKeyword(TFAction.Extras extras, CharSequence select) {
        extras.put("write.action.find.keyword", select);
    }

    //============================================================================
    //
    // action
    //
    //============================================================================

    /*
     * Utilities for sub action implementations.
     */

    protected final void done(final CharSequence keyword) {
        // _done touches views and the input method, so it must run on the UI thread; from the
        // search thread it is posted to the activity handler.
        if (getActivity().isUiThread()) {
            _done(keyword);
        } else {
            getActivity().getHandler().post(new Runnable() {
                public final void run() {
                    _done(keyword);
                }
            });
        }
    }
}
