package com.tf.thinkdroid.pdf.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tf.thinkdroid.pdf.pdf.CpdfRender;

import java.lang.ref.WeakReference;
import java.text.BreakIterator;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Manages text search UI of the PDF Reader.
 */
public final class SearchManager implements Handler.Callback {
    /**
     * Attached search UI widgets.
     */
    public final class SearchWidgets {
        /**
         * Search edittext.
         */
        EditText editText;
        /**
         * Search results listview.
         */
        ListView listView;
        /**
         * Search backward button.
         */
        ImageButton prevBtn;
        /**
         * Search forward button.
         */
        ImageButton nextBtn;
        /**
         * Search progress bar for {@link #listView}
         */
        ProgressBar footerProgress;
        /**
         * Search progress title for {@link #listView}
         */
        TextView footerTitle;
        /**
         * Search progress subtitle for {@link #listView}
         */
        TextView footerSubtitle;

        /**
         * @param editText
         * 				Search edittext
         * @param listView
         * 				Search results listview
         * @param prevBtn
         * 				Search backward button
         * @param nextBtn
         * 				Search forward button
         */
        SearchWidgets(EditText editText, ListView listView, ImageButton prevBtn, ImageButton nextBtn) {
            this.editText = editText;
            this.listView = listView;
            this.prevBtn = prevBtn;
            this.nextBtn = nextBtn;

            if (null != this.editText) {
                this.editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public final void onTextChanged(CharSequence s, int start, int before, int count) {
                        String text = SearchWidgets.this.editText.getText().toString().trim();
                        if (SearchWidgets.this.editText.isShown()) {
                            // Any edit that changes the trimmed keyword discards the current
                            // results. A change in case alone keeps them.
                            if (!text.equalsIgnoreCase(instance.getKeyword())) {
                                instance.clearSearch();
                            }

                            // Only hidden edittexts are updated. Setting the visible one here
                            // would call this listener again for the field being typed in.
                            for (SearchWidgets sw : instance.searchWidgets) {
                                /*
                                 * Sync with other edittexts, except the one that's currently
                                 * visible.
                                 */
                                if (null != sw.editText && !sw.editText.isShown()) {
                                    sw.editText.setText(text);
                                }
                            }
                        }
                    }

                    @Override
                    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        // Unused.
                    }

                    @Override
                    public final void afterTextChanged(Editable s) {
                        // Unused.
                    }
                });
                this.editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH
                                || (null != event && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                            String keyword = SearchWidgets.this.editText.getText().toString().trim();
                            // Keywords shorter than two characters are rejected here, and
                            // showSearch applies the same minimum.
                            if (keyword.length() >= 2) {
                                instance.clearSearch();
                                instance.startSearch(keyword, 1);
                                instance.showVirtualKeyboard(false);
                            } else {
                                Utils.showAlertDlg(SearchWidgets.this.editText.getContext(), ResourceHelper
                                        .getStringId("tfp_err_search_length"), false);
                            }
                        }
                        // Consume the action key.
                        return true;
                    }
                });
            }

            if (null != this.listView) {
                // Search status footer.
                LayoutInflater inflater = (LayoutInflater)this.listView.getContext().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                View footerView = inflater.inflate(ResourceHelper.getLayoutId("tfp_list_status"), null);
                this.footerProgress = (ProgressBar)footerView.findViewById(ResourceHelper
                        .getViewId("tfp_status_progress"));
                this.footerTitle = (TextView)footerView.findViewById(ResourceHelper.getViewId("tfp_status_title"));
                this.footerSubtitle = (TextView)footerView.findViewById(ResourceHelper.getViewId("tfp_status_subtitle"));
                // The footer is added with isSelectable false, so item positions passed to
                // goToResult still match indexes in searchResults.
                this.listView.addFooterView(footerView, null, false);
                this.listView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (v.equals(SearchWidgets.this.listView)) {
                            instance.showVirtualKeyboard(false);
                        }
                        return false;
                    }
                });

                // Every attached list view shares one adapter, so a single notifyDataSetChanged
                // refreshes all of them.
                this.listView.setAdapter(instance.getListAdapter());
                this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public final void onItemClick(AdapterView<?> av, View v, int position, long id) {
                        instance.goToResult(position);
                    }
                });
            }
        }
    }

    /**
     * Represents a search result item in the search results list view.
     */
    private class SearchView extends LinearLayout {
        private TextView titleView;
        private TextView descView;

        public SearchView(Context context, String title, String desc, int start, int end) {
            super(context);
            this.setOrientation(VERTICAL);

            int padding = Utils.calcScaledPixelSize(context, 4);
            titleView = new TextView(context);
            titleView.setPadding(padding, padding, padding, 0);
            this.setTitle(title);
            this.addView(titleView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

            descView = new TextView(context);
            descView.setPadding(padding, 0, padding, padding);
            this.setDesc(desc, start, end);
            this.addView(descView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        }

        public void setTitle(String title) {
            // Bold.
            titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);

            titleView.setText(title);
        }

        public void setDesc(String desc, int start, int end) {
            descView.setText(desc, TextView.BufferType.SPANNABLE);
            ((Spannable)descView.getText()).setSpan(new StyleSpan(Typeface.BOLD), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Singleton instance.
     */
    private static SearchManager instance;

    /**
     * Checks if the search bar is shown.
     * 
     * @param activity
     * @return Whether the search bar is shown.
     */
    public static boolean isVisible(Activity activity) {
        View view = activity.findViewById(ResourceHelper.getViewId("tfp_search_bar_phone"));
        if (null != view && View.VISIBLE == view.getVisibility()) {
            // phone.
            return true;
        }

        // A combined portrait container and separate bar/list views are alternatives, so the
        // separate ids are checked only when the combined one is missing.
        view = activity.findViewById(ResourceHelper.getViewId("tfp_search_tablet_port"));
        if (null != view) {
            if (View.VISIBLE == view.getVisibility()) {
                return true;
            }
        } else {
            view = activity.findViewById(ResourceHelper.getViewId("tfp_search_bar_tablet_port"));
            if (null != view && View.VISIBLE == view.getVisibility()) {
                // tablet portrait only.
                return true;
            }

            view = activity.findViewById(ResourceHelper.getViewId("tfp_search_list_tablet_port"));
            if (null != view && View.VISIBLE == view.getVisibility()) {
                // tablet portrait only.
                return true;
            }
        }

        view = activity.findViewById(ResourceHelper.getViewId("tfp_search_tablet_land"));
        return null != view && View.VISIBLE == view.getVisibility();
    }

    /**
     * Get the singleton instance.
     * 
     * @return The singleton instance
     */
    public static SearchManager getInstance() {
        if (null == instance) {
            instance = new SearchManager();
        }
        return instance;
    }

    /**
     * Hides the search bar.
     * 
     * @param activity
     * @param keepState
     *            Only hides the search views, keeping the running search and
     *            the highlight.
     */
    public final void hideSearch(Activity activity, boolean keepState) {
        RenderView rv = renderViewRef.get();

        // When keepState is false, the search is stopped and the highlight removed. When it is
        // true, only the views are hidden and the thread keeps running.
        if (!keepState) {
            rv.syncVisiblePage();
            stopSearch();
            showVirtualKeyboard(false);
        }

        View view = activity.findViewById(ResourceHelper.getViewId("tfp_search_bar_phone"));
        if (view != null && View.VISIBLE == view.getVisibility()) {
            view.setVisibility(View.GONE);
        }

        view = activity.findViewById(ResourceHelper.getViewId("tfp_search_tablet_port"));
        if (null != view) {
            if (View.VISIBLE == view.getVisibility()) {
                view.setVisibility(View.GONE);
            }
        } else {
            view = activity.findViewById(ResourceHelper.getViewId("tfp_search_bar_tablet_port"));
            if (null != view && View.VISIBLE == view.getVisibility()) {
                // tablet portrait only.
                view.setVisibility(View.GONE);
            }

            view = activity.findViewById(ResourceHelper.getViewId("tfp_search_list_tablet_port"));
            if (null != view && View.VISIBLE == view.getVisibility()) {
                // tablet portrait only.
                view.setVisibility(View.GONE);
            }
        }

        view = activity.findViewById(ResourceHelper.getViewId("tfp_search_tablet_land"));
        if (null != view && View.VISIBLE == view.getVisibility()) {
            // tablet landscape only.
            view.setVisibility(View.GONE);
        }

        if (!keepState) {
            if (null != rv.getFindRange()) {
                rv.setFindRange(null);
                rv.invalidate();
            }
            // Without a selection, the adapter stops drawing the highlighted background.
            curSearchIndex = -1;

            searchAdapter.notifyDataSetChanged();
        }

        // Refresh the options menu.
        activity.invalidateOptionsMenu();
    }

    /**
     * Search results.
     */
    private Vector<SearchResult> searchResults = new Vector<SearchResult>();
    /**
     * Search adapter used by search results list view.
     */
    private SearchAdapter searchAdapter = new SearchAdapter();
    /**
     * Attached search ui widgets.
     */
    private Vector<SearchWidgets> searchWidgets = new Vector<SearchWidgets>();
    /**
     * Weak reference to the render view for communication.
     */
    private WeakReference<RenderView> renderViewRef;
    /**
     * Weak reference to the PDF render for text extraction.
     */
    private WeakReference<CpdfRender> pdfRenderRef;

    /**
     * Background search thread.
     */
    private Thread searchThread;
    /**
     * Handler that delivers search results and widget updates.
     */
    private Handler handler = new Handler(this);

    /**
     * Current page being searched.
     */
    private int searchPageNum;
    /**
     * Current search keyword.
     */
    private String keyword;
    /**
     * Currently selected item in {@link #searchResults}.
     */
    private int curSearchIndex;
    /**
     * Whether the current search process is cancelled.
     */
    private boolean cancelled;

    /**
     * Singleton constructor
     */
    protected SearchManager() {
    }

    /**
     * Stops the search thread.
     */
    private void stopSearch() {
        // This call blocks the caller until the thread sees the cancelled flag, which happens at
        // most one page later. Afterwards the flag is reset so the next search starts clean.
        if (null != searchThread) { // the search thread is running
            cancelled = true; // cancel it

            // wait for the search thread to actually finish
            try {
                searchThread.join();
            } catch (Throwable t) {
            } finally {
                cancelled = false;
                searchThread = null;
            }
        }
    }

    /**
     * Refreshes the search results lists and scrolls them to the current
     * result.
     */
    private void syncListView() {
        searchAdapter.notifyDataSetChanged();

        if (curSearchIndex >= 0) {
            for (SearchWidgets sw : searchWidgets) {
                if (null != sw.listView && curSearchIndex < sw.listView.getCount()) {
                    // Scroll after a delay of one second.
                    final ListView listView = sw.listView;
                    // The scroll is delayed by a second and reads curSearchIndex only when it
                    // runs, so it follows the latest selection.
                    listView.postDelayed(new Runnable() {
                        public void run() {
                            listView.smoothScrollToPosition(curSearchIndex);
                        }
                    }, 1000);
                }
            }
        }
    }

    /**
     * Attaches a widget to the search manager.
     * 
     * @param et
     *            Search edittext.
     * @param lv
     *            Search results listview.
     * @param prevButton
     *            Search backward button.
     * @param nextButton
     *            Search forward button.
     */
    public final void attachWidgets(EditText et, ListView lv, ImageButton prevButton, ImageButton nextButton) {
        for (SearchWidgets sw : searchWidgets) {
            // Already attached if any of the given widgets is known.
            if ((null != et && et == sw.editText)
                    || (null != lv && lv == sw.listView)
                    || (null != prevButton && prevButton == sw.prevBtn)
                    || (null != nextButton && nextButton == sw.nextBtn)) {
                return;
            }
        }
        SearchWidgets sw = new SearchWidgets(et, lv, prevButton, nextButton);
        searchWidgets.add(sw);
    }

    /**
     * Clears the current search.
     */
    public final void clearSearch() {
        stopSearch();
        // Flush all the remaining search results from previous search.
        handler.removeMessages(1);
        handler.removeMessages(2);
        this.curSearchIndex = -1;
        // The keyword is set to "" rather than null, because isCompleted() and showSearch call
        // keyword.length().
        this.keyword = "";
        searchResults.removeAllElements();
        searchAdapter.notifyDataSetChanged();
        updateWidgets();

        RenderView rv = this.renderViewRef.get();
        if (null != rv.getFindRange()) {
            rv.setFindRange(null);
            rv.invalidate();
        }
    }

    /**
     * Detaches a widget from the search manager.
     * 
     * @param v
     *            Widget to detach.
     */
    public final void detachWidgets(View v) {
        // The method returns right after remove(), so the for-each iterator is not advanced after
        // the vector has changed.
        for (SearchWidgets sw : searchWidgets) {
            if (v == sw.editText || v == sw.listView || v == sw.prevBtn || v == sw.nextBtn) {
                searchWidgets.remove(sw);
                return;
            }
        }
    }

    /**
     * Gets the current selected item index in {@link #searchResults}.
     * 
     * @return Current selected item index in {@link #searchResults}.
     */
    public final int getCurIndex() {
        return curSearchIndex;
    }

    /**
     * Gets the current keyword.
     * 
     * @return Current keyword.
     */
    public final String getKeyword() {
        return keyword;
    }

    /**
     * Gets the ListAdapter managed by this class.
     * 
     * @return The ListAdapter managed by this class.
     */
    public final ListAdapter getListAdapter() {
        return searchAdapter;
    }

    /**
     * Gets the number of pages to search through.
     * 
     * @return The number of pages to search through.
     */
    public final int getNumPages() {
        return pdfRenderRef.get().getNumPages();
    }

    /**
     * Gets the current page being searched.
     * 
     * @return The current page being searched.
     */
    public final int getPageNum() {
        return searchPageNum;
    }

    /**
     * Go to the next search result.
     */
    public final void goToNextResult() {
        goToResult(curSearchIndex + 1);
    }

    /**
     * Go to the previous search result.
     */
    public final void goToPrevResult() {
        goToResult(curSearchIndex - 1);
    }

    /**
     * Go to the specified search result.
     * 
     * @param location
     *            Position in the {@link #searchResults}.
     */
    public final void goToResult(int location) {
        // Out-of-range positions are ignored, which makes goToNextResult and goToPrevResult no-ops
        // at either end of the list.
        if (location < 0 || location >= searchResults.size()) {
            return;
        }

        RenderView rv = this.renderViewRef.get();
        Activity activity = (Activity)rv.getContext();

        SearchResult sr = searchResults.elementAt(location);

        if (Utils.isPhone(rv.getContext())) {
            // On phone, show the search bar again.
            activity.findViewById(ResourceHelper.getViewId("tfp_search_bar_phone")).setVisibility(View.VISIBLE);
        }

        String loc = Integer.toString(sr.index) + ":" + sr.keyword;
        rv.setFindColor(0xFF00C000);

        rv.gotoLocation(sr.pageNum, 2, loc, 0, false);

        // The index is set before updateWidgets and syncListView, which read it for button state
        // and scrolling.
        curSearchIndex = location;

        this.updateWidgets();

        this.syncListView();

        // Refresh the options menu.
        activity.invalidateOptionsMenu();
    }

    /**
     * (non-Javadoc)
     * 
     * @see android.os.Handler.Callback#handleMessage(android.os.Message)
     */
    @Override
    public final boolean handleMessage(Message msg) {
        // what == 1 carries a Vector of SearchResult for one page. what == 2 refreshes the buttons
        // and footers. startSearch and updateWidgets send these codes.
        if (1 == msg.what) { // search results
            // The first result found is selected automatically.
            boolean goFirstItem = false;

            // The check runs before addAll so that "no results yet" is still visible. This means
            // only the first result batch of a search triggers goToResult(0).
            if (!Utils.isPhone(this.renderViewRef.get().getContext()) && 0 == this.searchResults.size()) {
                /*
                 * This is the first result we got from searching. Do not
                 * goToResult(0) if we are on Phone.
                 */
                goFirstItem = true;
            }

            Vector<SearchResult> results = (Vector<SearchResult>)msg.obj;

            // add the searching results that have just been extracted to our
            // list
            searchResults.addAll(results);

            // notify the adapter that the underlying data array has
            // changed, and a UI refresh is required
            searchAdapter.notifyDataSetChanged();

            if (goFirstItem) {
                goToResult(0);
            }
        } else if (2 == msg.what) { // widget updates
            for (SearchWidgets sw : searchWidgets) {
                if (null != sw.prevBtn) {
                    // "Previous" is disabled on 1st search result
                    sw.prevBtn.setEnabled(instance.curSearchIndex > 0);
                }
                if (null != sw.nextBtn) {
                    // "Next" is disabled on last search results
                    sw.nextBtn.setEnabled((instance.curSearchIndex < (instance.searchResults.size() - 1)));
                }
                if (null != sw.listView) {
                    boolean isSearching = instance.isSearching();
                    boolean isCompleted = instance.isCompleted();

                    String title = "";
                    String subtitle = "";
                    int progressVis = View.GONE;

                    // If it's in progress, then show a ProgressBar on the Footer
                    // of search ListView, also display the current progress and
                    // total progress.
                    if (isSearching) {
                        title = Utils.replace(sw.listView.getContext(), "tfp_misc_searching", "%1", Integer
                                .toString(instance.searchPageNum));
                        title = Utils.replace(title, "%2", Integer.toString(instance
                                .getNumPages()));

                        progressVis = View.VISIBLE;
                    } else if (isCompleted) {
                        // If it's completed, then hide the ProgressBar of
                        // the Footer.
                        title = sw.listView.getContext().getResources().getString(
                                ResourceHelper.getStringId("tfp_misc_search_completed"));
                    }

                    if (isSearching || isCompleted) {
                        // Report how many results have been found so far.
                        int numFound = instance.searchResults.size();
                        if (0 == numFound) {
                            subtitle = sw.listView.getContext().getResources().getString(
                                    ResourceHelper.getStringId("tfp_misc_no_matches"));
                        } else if (1 == numFound) {
                            subtitle = sw.listView.getContext().getResources().getString(
                                    ResourceHelper.getStringId("tfp_misc_one_match"));
                        } else {
                            subtitle = Utils.replace(sw.listView.getContext(), "tfp_misc_matches_found", "%1",
                                    Integer.toString(numFound));
                        }
                    }

                    // Footer views exist only when the widget was created with a non-null
                    // listView. That matches the surrounding null check.
                    sw.footerTitle.setText(title);
                    sw.footerSubtitle.setText(subtitle);
                    sw.footerProgress.setVisibility(progressVis);
                }
            }
        }

        return true;
    }

    /**
     * Initializes the search manager.
     * 
     * @param rv
     *            The render view for communication.
     * @param pdfRender
     *            The pdf render for extracting text from a page of the PDF
     *            file.
     */
    public final void init(RenderView rv, CpdfRender pdfRender) {
        // The views are held weakly so this singleton does not keep an activity alive. Callers
        // must call init before any method that calls get() on these references.
        renderViewRef = new WeakReference<RenderView>(rv);
        pdfRenderRef = new WeakReference<CpdfRender>(pdfRender);

        this.searchResults.clear();
        searchThread = null;
        searchPageNum = 0;
        keyword = "";
        curSearchIndex = -1;
        cancelled = false;
    }

    /**
     * Checks if we have finished searching and know the results.
     * 
     * @return Whether we have finished searching and know the results.
     */
    public final boolean isCompleted() {
        // A search counts as complete only after the thread has ended and the page counter has
        // passed the last page. A cancelled search therefore is not complete.
        return (this.keyword.length() > 0 && !isSearching() && this.searchPageNum > this.getNumPages());
    }

    /**
     * Checks if any of the {@link EditText} widgets is focused.
     * 
     * @return Whether any of the search edittexts is focused.
     */
    public final boolean isEditTextFocused() {
        for (SearchWidgets sw : searchWidgets) {
            if (null != sw.editText && sw.editText.isShown() && sw.editText.isFocused()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks if there is any search running.
     * 
     * @return Whether there is any search running.
     */
    public final boolean isSearching() {
        return (null != searchThread);
    }

    /**
     * Shows the search screen.
     * 
     * @param activity
     * @param keyword
     *            Search keyword.
     * @param forwardKeyPress
     * @param showKeyboard
     */
    public final void showSearch(Activity activity, String keyword, boolean forwardKeyPress, boolean showKeyboard) {
        if (Utils.isPhone(activity)) {
            Intent intent = new Intent(activity, SearchScreen.class);
            if (null != keyword) {
                intent.putExtra("keyword", keyword);
            }

            activity.startActivity(intent);
        } else {
            DisplayMetrics metrics = new DisplayMetrics();

            // If we are on tablet, then the display needs to be asked.
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            EditText editText = null;
            ListView listView = null;

            // Width smaller than height is treated as portrait, and the layout ids chosen below
            // depend on that.
            if (metrics.widthPixels < metrics.heightPixels) {
                // tablet portrait
                View searchBarNList = activity.findViewById(ResourceHelper.getViewId("tfp_search_tablet_port"));
                if (null != searchBarNList) {
                    // Single list view mode.
                    editText = (EditText)searchBarNList.findViewById(ResourceHelper.getViewId("tfp_edit_search"));
                    searchBarNList.setVisibility(View.VISIBLE);
                    listView = (ListView)searchBarNList.findViewById(ResourceHelper
                            .getViewId("tfp_search_list_tablet_port"));
                } else { // separate search bar and list in portrait
                    View searchBar = activity.findViewById(ResourceHelper.getViewId("tfp_search_bar_tablet_port"));
                    editText = (EditText)searchBar.findViewById(ResourceHelper.getViewId("tfp_edit_search"));
                    searchBar.setVisibility(View.VISIBLE);

                    listView = (ListView)activity.findViewById(ResourceHelper
                            .getViewId("tfp_search_list_tablet_port"));
                    listView.setVisibility(View.VISIBLE);
                }
            } else {
                // tablet landscape
                View tablet = activity.findViewById(ResourceHelper.getViewId("tfp_search_tablet_land"));
                editText = (EditText)tablet.findViewById(ResourceHelper.getViewId("tfp_edit_search"));
                tablet.setVisibility(View.VISIBLE);
                listView = (ListView)tablet.findViewById(ResourceHelper.getViewId("tfp_search_list_tablet_land"));
            }

            // Only the list view is attached here, so the edittext shown on a tablet is not
            // registered by this call.
            this.attachWidgets(null, listView, null, null);

            if (null != keyword && !keyword.equalsIgnoreCase(this.keyword)) { // new search will be started
                this.clearSearch();

                // set the new keyword requested by the system
                editText.setText(keyword);

                // since this is a search UI refresh required by the system,
                // start searching immediately
                if (keyword.length() >= 2) {
                    this.startSearch(keyword, 1);
                }
            } else if (this.keyword.length() >= 2 && !this.isCompleted() && !this.isSearching()) {
                // => continue the cancelled search

                this.startSearch(this.keyword, this.searchPageNum);
            } else { // restore the UI to its previous state
                if (!showKeyboard) {
                    if (null != editText) {
                        editText.requestFocus();
                        showVirtualKeyboard(true);
                    }
                }

                this.updateWidgets();
                this.syncListView();
            }

            if (null != editText && forwardKeyPress && showKeyboard) {
                // Place the cursor at the end of the edit text.
                editText.requestFocus();
                editText.setSelection(editText.getText().length());
            }

            // Refresh the options menu.
            activity.invalidateOptionsMenu();
        }
    }

    /**
     * Shows or hides the virtual keyboard for the visible search edittexts.
     * 
     * @param isShow
     */
    public final void showVirtualKeyboard(boolean isShow) {
        for (SearchWidgets sw : searchWidgets) {
            final EditText et = sw.editText;
            if (null != et && et.isShown()) {
                // Show/hide the keyboard after a 100 msec delay.
                et.postDelayed(new Runnable() {
                    public void run() {
                        InputMethodManager imm = (InputMethodManager)et.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);

                        if (isShow) {
                            et.requestFocus();
                            imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
                        } else {
                            imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
                        }
                    }
                }, 100);
            }
        }
    }

    /**
     * Launches a new background search thread.
     * 
     * @param keyword
     *            search keyword
     * @param startPageNum
     *            page number from which the search will start
     */
    public final void startSearch(final String keyword, final int startPageNum) {

        this.keyword = keyword;

        // instantiate a thread that will do the actual search work
        searchThread = new Thread() {
            @Override
            public final void run() {
                final int numPages = getNumPages();
                // The page counter is shared with the UI. It is left at numPages + 1 after a full
                // pass, which is the state isCompleted() checks for.
                searchPageNum = startPageNum;

                // search pages from searchPageNum to numPages
                do {
                    // refresh the UI
                    updateWidgets();

                    Vector<SearchResult> results = searchPage(SearchManager.this.keyword, searchPageNum);

                    // The cancelled flag is checked after each page. When it is set, that page's
                    // results are dropped and searchPageNum is left unchanged, so showSearch can
                    // resume from that page.
                    if (cancelled) { // in case the search was cancelled
                        break;
                    }

                    // Results are handed to the UI thread through the handler, because only that
                    // thread may modify searchResults as the adapter sees it.
                    if (results.size() > 0) { // send the search results to UI

                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = results;

                        handler.sendMessage(msg);
                    }

                    searchPageNum++;
                } while (searchPageNum <= numPages);

                searchThread = null;

                updateWidgets();
            }
        };

        searchThread.setPriority(Thread.MIN_PRIORITY);
        searchThread.start();
    }

    /**
     * Refreshes/updates the footer (status) UI of all the attached search
     * widgets, by posting a message to the handler.
     */
    public final void updateWidgets() {
        handler.sendEmptyMessage(2);
    }

    /**
     * Model for the search results list view managed by this class.
     */
    private final class SearchAdapter extends BaseAdapter {

        public SearchAdapter() {
        }

        public final int getCount() {
            return searchResults.size();
        }

        public final Object getItem(int position) {
            // The item is simply its position. Callers look up searchResults by that index
            // instead.
            return position;
        }

        public final long getItemId(int position) {
            return position;
        }

        public final View getView(int position, View convertView, ViewGroup parent) {
            SearchResult result = searchResults.elementAt(position);

            String pageNum = Integer.toString(result.pageNum);
            pageNum = Utils.replace(parent.getContext(), "tfp_misc_page_num", "%1", pageNum);

            String desc = result.text;
            int index = result.offset;
            // Clamping the length to the text length limits the bold span's end when the keyword
            // is longer than the snippet.
            int length = Math.min(result.keyword.length(), desc.length());

            View view = null;
            if (null == convertView) {
                view = new SearchView(parent.getContext(), pageNum, desc, index, index + length);
            } else {
                // Any recycled view is assumed to be a SearchView, since this adapter creates only
                // that type.
                view = (SearchView)convertView; // reuse the already existing view
                ((SearchView)view).setTitle(pageNum);
                ((SearchView)view).setDesc(desc, index, index + length);
            }

            // show the currently selected search item in a different color
            if (position == instance.getCurIndex()) {
                Drawable d = parent.getContext().getResources()
                        .getDrawable(ResourceHelper.getDrawableId("tfp_list_selected"));
                d.setBounds(0, 0, view.getWidth(), view.getHeight());
                view.setBackgroundDrawable(d);
            } else {
                view.setBackgroundResource(0);
            }

            return view;
        }
    }

    /**
     * Represents a search result.
     */
    public final class SearchResult {
        /**
         * Search keyword.
         */
        String keyword;
        /**
         * The page number in PDF file.
         */
        int pageNum;
        /**
         * Index of this keyword occurrence in the page. E.g. the 2nd
         * "blue" on page 3 will be 1 (not 2).
         */
        int index;
        /**
         * Sentence containing this keyword occurrence.
         */
        String text;
        /**
         * Index of the keyword occurrence in {@link #text}.
         */
        int offset;

        /**
         * Constructor.
         */
        SearchResult(String keyword, int pageNum, int index, String text, int offset) {
            this.keyword = keyword;
            this.pageNum = pageNum;
            this.index = index;
            this.text = text;
            this.offset = offset;
        }
    }

    /**
     * Searches a single page for a keyword (literal, case insensitive).
     * 
     * @param keyword
     *            search keyword
     * @param pageNum
     *            the page number to search it
     * @return Search result vector.
     */
    private Vector<SearchResult> searchPage(String keyword, int pageNum) {
        // Returns an empty vector, not null, when the keyword or the page text is null. The caller
        // reads size() without a null check.
        Vector<SearchResult> results = new Vector<SearchResult>();

        if (null == keyword) { // search keyword is invalid
            return results;
        }

        // extract the text of the requested page
        String text = pdfRenderRef.get().loadPageText(pageNum, null);
        if (null == text) {
            return results;
        }

        // create the list of sentences and the pattern for the keyword search
        BreakIterator bi = BreakIterator.getSentenceInstance();
        bi.setText(text);

        // LITERAL makes regex metacharacters in the keyword match as plain text. CASE_INSENSITIVE
        // agrees with the equalsIgnoreCase keyword comparisons used elsewhere.
        Pattern pattern = Pattern.compile(keyword, Pattern.LITERAL | Pattern.CASE_INSENSITIVE);

        Matcher matcher = pattern.matcher(text);

        // search result index on the current page
        int index = 0;

        // find the search keyword and store the search results
        int keywordStart = 0;
        int keywordEnd = 0;

        while (matcher.find()) { // search through the page

            // Keywords of three or more characters drop one character from each end of the match
            // before locating the sentence. For example, a match spanning 10..15 uses 11..14 for
            // the sentence lookup. The displayed offset is still measured from matcher.start().
            if (keyword.length() >= 3) {
                keywordStart = matcher.start() + 1; // ignore the first
                // character
                keywordEnd = matcher.end() - 1; // ignore the last
                // character
            } else { // short keyword => use the entire match
                keywordStart = matcher.start();
                keywordEnd = matcher.end();
            }

            // preceding() returns -1 when no boundary lies before the position, so the snippet
            // then starts at the beginning of the page text.
            int sentenceStart = bi.preceding(keywordStart);
            if (-1 == sentenceStart) {
                sentenceStart = 0;
            }
            // following() returns -1 when no boundary lies after the position, so the snippet then
            // runs to the end of the page text.
            int sentenceEnd = bi.following(keywordEnd);
            if (-1 == sentenceEnd) {
                sentenceEnd = text.length();
            }

            // The offset is relative to the untrimmed sentence. The loop below shifts it left once
            // for every leading character that trim() removed.
            int offset = matcher.start() - sentenceStart;

            // Trim the white space at the beginning and at the end of the
            // result.
            String res = text.substring(sentenceStart, sentenceEnd);
            String resTrimmed = res.trim();

            // The loop stops at the first character equal to the trimmed text's first character.
            // With a sentence of "  Blue sky" and offset 2, the offset becomes 0.
            if (resTrimmed.length() < res.length()) {
                // Adjust the offset by the number of leading characters
                // trimmed.
                char firstCharTrimmed = resTrimmed.charAt(0);
                for (int i = 0;; i++) {
                    char ch = res.charAt(i);
                    if (firstCharTrimmed != ch) {
                        offset--;
                    } else {
                        break;
                    }
                }
            }

            // add the match to the search results
            results.add(new SearchResult(keyword, pageNum, index++, resTrimmed, offset));
        }

        return results;
    }

}
