/*
 * Searches the document's paragraphs for a keyword on a background thread and loads every match
 * into the document selection as a set of ranges, one of them focused. doIt stops any running
 * search, then starts a FindRunnable that calls find_find, stores the matches in result, replaces
 * the selection with them and reports the outcome through done. The finder view's listener methods
 * supply the case and whole-word options, the search word and the replacement text. onReplace
 * rewrites the focused match and then runs the search again. result and findWord are also read by
 * the next and previous actions to decide whether a fresh search is needed.
 */
package com.tf.thinkdroid.write.viewer.action;

import android.text.Editable;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.widget.FinderView;
import com.tf.thinkdroid.write.WriteActivity;
import com.tf.thinkdroid.write.viewer.AndroidRootView;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.Position;
import com.tf.write.model.Range;
import com.tf.write.model.Selection;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.util.ModelUtils;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 문서 내에 검색할 문자열이 있는지를 검색하는 클래스이다.
 */
public final class Find extends AbstractFind 

implements 
        FinderView.OnClearSelectionListener, 
        FinderView.OnKeywordChangeListener, 
        FinderView.OnOptionsListener, 
        FinderView.OnReplaceListener {
    /**
     * 문서를 검색하는 스레드
     */
    private Thread mCurrentFindThread = null;
    
    /**
     * 문서를 검색할 스레드를 수행하는 runnable
     */
    private FindRunnable findRunnable = null;

    /*
     * Working storages.
     */

    /**
     * 검색 결과이다.
     */
    Range[] result = null;

    /**
     * 검색 키워드
     */
    private String mKeyword = null;

    /**
     * 대소문자 구분하여 검색할 지 여부
     */
    private boolean matchCase = false;

    /**
     * 단어 일치를 검색할 지 여부
     */
    private boolean wholeWord = false;

    /**
     * 검색할 단어를 저장한다.
     */
    protected String findWord = null;

    /**
     * 교체할 단어를 저장한다.
     */
    private String replaceWord = null;

    /**
     * Extras key for the index of the match to focus after a search; doIt unboxes it without a
     * check, so every caller must put an Integer under this key.
     */
    protected String SELECT_INDEX = "selectIdx";

    //============================================================================
    //
    // constructor
    //
    //============================================================================

    /**
     * 생성자
     *
     * @param activity 부모 액티비티
     * @param actionId 사용되지 않는다
     */
    public Find(WriteActivity activity, int actionId) {
        // The actionId argument is ignored; this action always registers as write_action_find.
        super(activity, R.id.write_action_find);
    }

    /**
     * Boundary test for whole-word matching: letters and digits continue a word, so a match
     * touching one is rejected, while spaces and punctuation end a word.
     */
    private static boolean isLetter(char c) {
        if ((Character.isLetter(c) || Character.isDigit(c))
                && c != '\'') {
            return true;
        }
        return false;
    }

    //============================================================================
    //
    // action
    //
    //============================================================================
    /** {@inheritDoc} */
    @Override
    public final void doIt(TFAction.Extras extras) {
        // A new search replaces a running one: the thread is interrupted and the runnable's flag
        // is set, so the older run does not apply its results to the selection.
        if (mCurrentFindThread != null && mCurrentFindThread.isAlive()) {
            mCurrentFindThread.interrupt();
            findRunnable.interrupt();
        }

        CharSequence keyword = null;
        if (extras != null) {
            keyword = (CharSequence) extras.get("write.action.find.keyword");
        }

        int selectIdx = (Integer) extras.get(SELECT_INDEX);

        // An empty or missing keyword collapses the selection to a caret at the start of the
        // current range, and done(null) clears the message.
        if (keyword != null && keyword.length() > 0) {
            findRunnable = new FindRunnable(keyword, selectIdx);
            mCurrentFindThread = new Thread(findRunnable);
            mCurrentFindThread.start();
        } else {
            Selection sel = getActivity().getDocument().getSelection();
            Range range = sel.current();
            sel.addRange(new Range(range.getStory(), range.getStartOffset(), Position.Bias.Forward, range.getStartOffset(), Position.Bias.Forward), true);
            done(null);
        }
    }

    /**
     * 검색을 쓰레드 형식으로 실행하기 위한 Runnable.
     */
    private final class FindRunnable implements Runnable {

        /**
         * 검색 중도 탈출 변수
         */
        private boolean interrupt = false;

        /**
         * 화살표로 지정된 select 단어
         */
        private int selPosition = 0;

        /**
         * {@link FindRunnable}를 생성한다.
         *
         * @param keywordString 검색 키워드
         * @param selPosition 화살표로 지정된 select 단어
         */
        FindRunnable(CharSequence keywordString, int selPosition) {
            // The case option is read here, when the runnable is built. When case is ignored, the
            // keyword is lowercased to match the lowercased paragraph text that find_find compares
            // against. It is stored in the shared mKeyword field, which onReplace reuses.
            if (matchCase) {
                mKeyword = keywordString.toString();
            } else {
                mKeyword = keywordString.toString().toLowerCase();
            }
            this.selPosition = selPosition;
        }

        /**
         * 검색을 중도 중지하도록 한다.
         */
        public final void interrupt() {
            interrupt = true;
        }

        /**
         * 검색 쓰레드를 실행한다.
         */
        public final void run() {
            AndroidDocument doc = getActivity().getDocument();
            Selection selection = doc.getSelection();

            try {
                // The selection stays locked for the whole search and update, and the finally
                // block releases it even if the search throws.
                selection.lock();
                result = find_find(doc, mKeyword, interrupt, matchCase, wholeWord);

                // When interrupted, the new matches stay in result, but the selection and the
                // message are left unchanged.
                if (!interrupt) {
                    int cnt = result.length;

                    if (cnt > 0) {
                        int currentScrollY = getActivity().getContainerView().getScrollY();
                        AndroidRootView rootView = getActivity().getRootView();
                        Rectangle rect;
                        int idx = 0;
                        for (; idx < cnt; ++idx) {
                            rect = rootView.modelToView(result[idx].getStory(), result[idx].getStartOffset(), Position.Bias.Forward);
                            if (rect != null && rect.getY() > currentScrollY) {
                                break;
                            }
                        }

                        int focus = 0;
                        // The requested index is used only if it is above 0 and inside the new
                        // result; otherwise the first match gets focus. For example, after
                        // replacing match 2 of 3, a new result of length 2 resets the focus to 0.
                        if (selPosition > 0 && selPosition < result.length) {
                            focus = selPosition;
                        }

                        // Ranges are added without notifying listeners, and a single
                        // selection-change event is fired once the focus is set.
                        selection.clear(false);
                        for (int j = 0; j < cnt; j++) {
                            selection.addRange(result[j], false, false);
                        }
                        selection.setFocus(focus, false);
                        selection.fireSelectionChange();
                    } else {
                        // With no match, the selection collapses to a caret at the current range
                        // start, and done reports that nothing was found.
                        Range range = selection.current();
                        selection.addRange(new Range(range.getStory(), range.getStartOffset(), true, range.getStartOffset(), true), true);
                    }

                    // done posts its message to the UI thread, because run executes on the worker
                    // thread.
                    done(mKeyword);
                }
            } finally {
                selection.unlock();
            }
        }
    }

    /**
     * 검색을 실행한다.
     *
     * @param doc 검색할 문서
     * @param keyword 검색할 키워드
     * @param interrupt 검색 중단 변수
     * @param matchCase 대소문자 구분 여부
     * @param wholeWord 단어 단위 검색 여부
     *
     * @return 검색 결과
     */
    public final Range[] find_find(AndroidDocument doc, String keyword, boolean interrupt, boolean matchCase, boolean wholeWord) {
        // Match ranges are collected in document order, one paragraph at a time, so a match never
        // spans two paragraphs.
        int search_len = keyword.length();
        List<Range> vec = new ArrayList<Range>();
        Story story;
        Iterator<Story.Element> iter;

        try {
            iter = new ModelUtils.ElementIterator(doc, XML.Tag.w_p);

            // 현재는 p별로 검색이 진행되고 있다.
            int len;

            // p별로 검색이 진행된다.
            while (iter.hasNext() && !interrupt) {
                Story.Element p_element = iter.next();
                story = p_element.getStory();
                int storyID = story.id;
                int endofp = p_element.getEndOffset();
                int begin = p_element.getStartOffset();

                len = endofp - begin;
                // The text read is len - 1 characters, which drops the paragraph's end mark, so a
                // paragraph needs more than search_len offsets to hold a match.
                if (len > search_len) {

                    String allText = null;
                    if (matchCase) {
                        allText = story.getText(begin, len - 1); // 문단 끝의 엔터를 제거
                    } else {
                        allText = story.getText(begin, len - 1).toLowerCase();
                    }

                    // Example: a paragraph at offsets 10 to 21 yields the 10-character text "cat
                    // concat", and with keyword "cat", last is 7. indexOf finds 0, which adds
                    // Range 10..13, and scan moves to 3. It then finds 7 and adds 17..20, unless
                    // whole-word is on, in which case the preceding 'n' rejects it. scan becomes
                    // 10 and the loop ends.
                    int last = allText.length() - search_len;

                    // Scanning resumes after the whole match, so matches never overlap: in "aaaa",
                    // "aa" is found at 0 and 2 only.
                    for (int scan = 0; scan <= last && !interrupt;) {
                        int find = allText.indexOf(keyword, scan);

                        if (find >= 0) {
                            if (wholeWord) { // 찾은 단어의 앞/뒤 문자가 글자나 숫자이면 단어가 아닌걸루 판단한다.
                                // The character before a match is checked only when the match does
                                // not start the paragraph. The character after is read from the
                                // story, and for a match ending the text that is the paragraph's
                                // end mark.
                                if (find != 0) {
                                    if (isLetter(story.getText(begin + find - 1, 1).charAt(0))) {
                                        scan = find + search_len;
                                        continue;
                                    }
                                }

                                if (isLetter(story.getText(begin + find + search_len, 1).charAt(0))) {
                                    scan = find + search_len;
                                    continue;
                                }
                            }

                            // Ranges hold absolute story offsets: the paragraph start plus the
                            // index within its text.
                            vec.add(new Range(storyID, begin + find, true, begin + find + search_len, true));
                            scan = find + search_len;
                        } else {
                            break;
                        }
                    }
                }
            }
        } catch (BadLocationException e) {
            // A BadLocationException ends the whole scan, and the ranges collected so far are
            // still returned.
            e.printStackTrace();
        }

        return vec.toArray(new Range[0]);
    }

    // Listener ========================================================================================================
        public final void onChangeChecked(int optionId, boolean ischecked) {
            // Option 0 sets case matching and option 1 sets whole-word matching; other ids change
            // nothing. In every case isFindAction is raised, so the next or previous button runs a
            // fresh search rather than stepping through old results.
            switch (optionId) {
            case 0:
                matchCase = ischecked;
                 break;
            case 1:
                wholeWord = ischecked;
                break;
            }
            isFindAction = true;
        }

        public final void onClearSelection() {
            Selection selection = getActivity().getDocument().getSelection();
            try {
                selection.lock();
                // Collapses the selection to offset 0 of story 0. Any failure is swallowed, and
                // the lock is still released.
                selection.addRange(new Range(0, 0, true, 0, true), true);
            } catch (Exception e) {
                    
            } finally {
                selection.unlock();
            }
        }

        public final void onKeywordChange(CharSequence keyword) {
            // Only stores the word. The search runs when next or previous is pressed; that handler
            // sees both flags set and calls this action with findWord.
            findWord = keyword.toString();
            isFindAction = true;
            isKeywordChanged = true;
        }

        public final void onReplace() {
            Range[] found = result;
            boolean searching = mCurrentFindThread != null && mCurrentFindThread.isAlive();
            // Replacing needs a finished search with at least one match, and the selection focus
            // must be a valid index into result.
            if (mKeyword != null && !searching && found != null && found.length > 0) {
                Editable editable = getActivity().getRootView().getEditableText();
                int selectedIdx = getActivity().getDocument().getSelection().getFocus();
                if (selectedIdx < 0 || selectedIdx >= found.length) {
                    return;
                }
                
                AndroidDocument doc = getActivity().getDocument();
                
                Range replaceRange = found[selectedIdx];
                
                // The undo stack is emptied before the edit.
                doc.getUndoManager().resetUndoStack();
                
                // When no replacement text has been entered, the match is replaced by an empty
                // string, which deletes it.
                if (replaceWord == null) {
                    replaceWord = "";
                }
                
                editable.replace(replaceRange.getStartOffset(), replaceRange.getEndOffset(), replaceWord);
                
                // The search runs again with the same keyword and the replaced index. Focus lands
                // on the match that now has that index, or falls back to 0 when that index is out
                // of range.
                TFAction.Extras extras = new TFAction.Extras(1);
                extras.put(SELECT_INDEX, selectedIdx);
                AbstractFind.setExtraKeyword(extras, mKeyword);
                doIt(extras);
            }
        }

        public final void onReplaceKeywordChange(CharSequence replaceKeyword) {
            replaceWord = replaceKeyword.toString();
        }
}
