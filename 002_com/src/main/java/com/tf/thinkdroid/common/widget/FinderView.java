/*
 * Builds a find-and-replace bar in code. It has a find field, a replace field that starts hidden,
 * a row with previous/next and replace buttons, an options button, and a message line below.
 * Typing, key presses and clicks pass through inner handler classes to public methods such as
 * keywordChange, next, previous, replace and handleOption, which forward to the host's registered
 * listener and do nothing when none is set. Replace mode is simply whether the replace field is
 * VISIBLE, and layouttingContentLayout rearranges the fields for orientation and screen size.
 * Showing or hiding the bar through setVisibility also moves focus, drives the soft keyboard and
 * fires the keyboard and close listeners.
 */
package com.tf.thinkdroid.common.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.AndroidUtils;

/**
 * Deprecation warnings are suppressed because the class relies on deprecated platform calls such
 * as setBackgroundDrawable, Resources.getDrawable(int), FILL_PARENT and setWindowLayoutMode.
 */
@SuppressWarnings("deprecation")
public class FinderView extends LinearLayout {
    /**
     * Previous and next buttons; both are TouchButtons that start disabled and are enabled by the
     * find field's text only when their listener is registered.
     */
    private View mPrev;
    private View mNext;
    /**
     * Created as a TextView in initialize, which lets showMessageAndHideProgress cast it back.
     */
    private View mMessageView;
    private CustomEditText mFindKeyWord;
    private CustomEditText mReplaceKeyWord;
    /**
     * Replace button; unlike the replace field it is visible from the start, so its first press
     * can reveal the field.
     */
    private View mReplace;
    private View mOption;
    /**
     * Horizontal group holding mPrev then mNext, placed as the first child of mReplaceRowLayout.
     */
    private View mButtonLayout;
    /**
     * Top row: find/replace container, then the button row, then the options button.
     */
    private LinearLayout mContentLayout;
    /**
     * Holds both text fields; layouttingContentLayout switches it between vertical and horizontal.
     */
    private LinearLayout mFindReplaceLayout;
    /**
     * Holds the prev/next group and the replace button; stacked vertically only in small-screen
     * portrait replace mode.
     */
    private LinearLayout mReplaceRowLayout;

    /** Custom Event Listener */
    private boolean mIsEditing;
    private OnOptionsListener mOptionsListener;
    private OnReplaceListener mOnReplaceListener;
    private OnKeywordChangeListener mOnKeywordChangeListener;
    private OnPreviousListener mOnPreviousListener;
    private OnNextListener mOnNextListener;
    private OnEditTextFocusListener mEditTextFocusListener;
    private OnCloseListener mOnCloseListener;
    private OnKeyboardOpenListener mOnKeyboardOpenListener;
    private OnKeyboardCloseListener mOnKeyboardCloseListener;
    private OnClearSelectionListener mClearSelectionListener;

    /** Options Menu */
    private PopupWindow mPopup;
    /**
     * Null until createPopup runs; addOptionsMenu creates the popup first so every added check box
     * gets this listener.
     */
    private CompoundButton.OnCheckedChangeListener mCheckBoxListener;

    /**
     * Both constructors build the full child tree in initialize, so the view fields are set once
     * construction returns.
     */
    public FinderView(Context context) {
        super(context);
        initialize();
    }

    public FinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    /**
     * Icon button that shows a shared hover background while pressed and dims its icon when
     * disabled.
     */
    private final class TouchButton extends LinearLayout {
        private ImageView mIcon;
        private Drawable mHover;

        /**
         * Full opacity when enabled; 96 of 255 is about 38% opacity when disabled.
         */
        private final int alphaValue_Enable = 255;
        private final int alphaValue_Disable = 96;
        /**
         * Multiplying by light gray darkens every icon channel, on top of the reduced alpha.
         */
        private final ColorFilter disable_color_filter = new PorterDuffColorFilter(Color.LTGRAY,
                PorterDuff.Mode.MULTIPLY);

        /**
         * Delegates with no disabled drawable; only the enable and hover drawables are used.
         */
        TouchButton(Context context, Drawable enable, Drawable hover) {
            this(context, enable, null, hover);
        }

        private TouchButton(Context context, Drawable enable, Drawable disable, Drawable hover) {
            super(context);
            setGravity(Gravity.CENTER);

            // Without an enable drawable no ImageView is added and mIcon stays null, which is why
            // setEnabled checks it.
            if (enable != null) {
                mIcon = new ImageView(context);
                mIcon.setImageDrawable(enable);
                addView(mIcon);
            }

            mHover = hover;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // A disabled button consumes every touch before super runs, so it shows no hover and
            // cannot produce a click.
            if (!isEnabled()) return true;

            // The hover background goes on at down and comes off at up, cancel or outside; super
            // still runs afterwards so clicks are delivered.
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setBackgroundDrawable(mHover);
                break;
            case MotionEvent.ACTION_UP:
                setBackgroundDrawable(null);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                setBackgroundDrawable(null);
                break;
            }
            return super.onTouchEvent(event);
        }

        @Override
        public void setEnabled(boolean enabled) {
            // The icon look is updated before super.setEnabled, so the icon and the enabled flag
            // change together.
            if (enabled) {
                if (mIcon != null) {
                    mIcon.clearColorFilter();
                    mIcon.setAlpha(alphaValue_Enable);
                }
            } else {
                if (mIcon != null) {
                    mIcon.setAlpha(alphaValue_Disable);
                    mIcon.setColorFilter(disable_color_filter);
                }
            }

            super.setEnabled(enabled);
        }
    }

    /**
     * Text field in a FrameLayout with an optional icon at the left and a clear button at the
     * right, both drawn over the field.
     */
    private final class CustomEditText extends FrameLayout {
        private Drawable mBackground;
        private TFCommonEditText mEditText;
        private ImageView mIcon;
        private int mIconPadding;
        private int mCloseButtonPadding;
        private ImageView mCloseButton;

        public CustomEditText(Context context, Drawable icon) {
            super(context);

            Resources resource = context.getResources();
            // This background drawable is set on the inner edit text, not on the frame.
            mBackground = resource.getDrawable(R.drawable.finderview_edit_text_bg);

            mEditText = new TFCommonEditText(context);
            mEditText.setBackgroundDrawable(mBackground);
            mEditText.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT));
            mEditText.setSingleLine();
            // Input is capped at 1024 characters; longer pasted text is cut by the filter.
            mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(1024) });
            // Adds the Done action to the existing IME options instead of replacing them.
            mEditText.setImeOptions(mEditText.getImeOptions() | EditorInfo.IME_ACTION_DONE);
            mEditText.setTextColor(Color.BLACK);

            // Shared by no other view: each CustomEditText makes its own listener, and both update
            // the same mIsEditing.
            OnFocusChangeListener listener = new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    mIsEditing = hasFocus;
                    if (mEditTextFocusListener != null) mEditTextFocusListener.onFocusChanged(hasFocus);
                }
            };

            mEditText.setOnFocusChangeListener(listener);
            addView(mEditText);

            // With no icon, mIconPadding stays 0 and the text starts at the left edge.
            if (icon != null) {
                mIcon = new ImageView(context);
                mIcon.setImageDrawable(icon);
                mIcon.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
                addView(mIcon);
                // The icon's intrinsic width becomes the left padding, so text starts after the
                // icon instead of under it.
                mIconPadding = icon.getIntrinsicWidth();
            }

            // Clear Button
            Drawable drawable = resource.getDrawable(R.drawable.finderview_btn_delete);
            // The clear button's intrinsic width is later used as right padding so text does not
            // run under the button.
            mCloseButtonPadding = drawable.getIntrinsicWidth();
            mCloseButton = new ImageView(context);
            mCloseButton.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
            mCloseButton.setImageDrawable(drawable);
            // The clear button cannot take focus, so tapping it does not move focus away from the
            // text field.
            mCloseButton.setFocusable(false);
            mCloseButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {                    
                    // Clearing goes through the Editable, which fires the text watchers and their
                    // keyword-change path before the clear-selection listener is told.
                    clearText();
                    if (mClearSelectionListener != null) {
                        mClearSelectionListener.onClearSelection();
                    }
                }
            });
            addView(mCloseButton);
            // Padding is applied once both widths are known; a 24px icon and 32px clear button
            // give left 24 and right 32.
            mEditText.setPadding(mIconPadding, 0, mCloseButtonPadding, 0);
        }

        public void addTextChangedListener(TextWatcher watcher) {
            mEditText.addTextChangedListener(watcher);
        }

        public void clearText() {
            mEditText.getText().clear();
        }

        public void setDisableExtractUI(boolean isDisable) {
            mEditText.setDisableExtractUI(isDisable);
        }

        public void setHint(CharSequence hint) {
            mEditText.setHint(hint);
        }

        /**
         * Forwards to the inner edit text, because key events go to the focused field and not to
         * this frame.
         */
        @Override
        public void setOnKeyListener(OnKeyListener listener) {
            mEditText.setOnKeyListener(listener);
        }

        public void setText(CharSequence text) {
            mEditText.setText(text);
        }
    }

    /**
     * One instance per text field; mId tells whether it serves the find field or the replace
     * field.
     */
    private final class KeyWordHandler implements TextWatcher, OnKeyListener {
        private int mId;

        KeyWordHandler(int id) {
            mId = id;
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only the find field controls the buttons and the message; replace-field edits just
            // report the new text.
            if (mId == R.id.findview_find_textview) {
                // With no listener registered the button's enabled state is left as is, and it
                // starts disabled.
                if (mOnPreviousListener != null) {
                    getPrevButton().setEnabled(s.length() > 0);
                }
                if (mOnNextListener != null) {
                    getNextButton().setEnabled(s.length() > 0);
                }
                // A new keyword makes any earlier result message stale, so it is hidden but keeps
                // its space.
                getMessageView().setVisibility(View.INVISIBLE);
            }

            // Runs for both fields; keywordChange uses the id to pick the listener callback.
            keywordChange(s, mId);
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean handled = true;
            // Back hides the whole bar and is handled for every key action, not only key down.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Hide findview
                FinderView.this.setVisibility(View.GONE);
            } else {
                // Enter runs next only on key down, but the key-up event is consumed as well so
                // the field never sees it.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        FinderView.this.next();
                    }
                } else {
                    // Other keys are left unconsumed so normal typing reaches the field.
                    handled = false;
                }
            }

            return handled;
        }
    }

    /*
     *  Listener
     *  
     */
    /** Set OnKeywordChangeListener */
    public void setOnKeywordChangeListener(OnKeywordChangeListener listener) {
        mOnKeywordChangeListener = listener;
    }

    /** Set OnCloseListener */
    public void setOnCloseListener(OnCloseListener listener) {
        mOnCloseListener = listener;
    }

    /** Set OnPreviousListener */
    public void setOnPreviousListener(OnPreviousListener listener) {
        // Register this before the user types, because onTextChanged enables the previous button
        // only when this listener exists.
        mOnPreviousListener = listener;
    }

    /** Set OnNextListener */
    public void setOnNextListener(OnNextListener listener) {
        // Register this before the user types, because onTextChanged enables the next button only
        // when this listener exists.
        mOnNextListener = listener;
    }

    /** Set OnReplaceListener */
    public void setOnReplaceListener(OnReplaceListener listener) {
        mOnReplaceListener = listener;
    }

    /** Set OnKeyboardCloseListener */
    public void setOnKeyboardCloseListener(OnKeyboardCloseListener listener) {
        mOnKeyboardCloseListener = listener;
    }

    /** Set OnKeyboardOpenListener */
    public void setOnKeyboardOpenListener(OnKeyboardOpenListener listener) {
        mOnKeyboardOpenListener = listener;
    }

    /** Set OnOptionsListener */
    public void setOnOptionsListener(OnOptionsListener listener) {
        mOptionsListener = listener;
    }
    
    /** Set OnClearSelectionListner */
    public void setOnClearSelectionListner(OnClearSelectionListener listenr) {
        mClearSelectionListener = listenr;
    }

    /** Set OnEditTextFocusListener */
    public void setOnEditTextFocusListener(OnEditTextFocusListener listener) {
        mEditTextFocusListener = listener;
    }

    /** keywordChange */
    public final void keywordChange(CharSequence key, int id) {
        // Routes by field id; an id that is neither field id is ignored.
        if (id == R.id.findview_find_textview) {
            if (mOnKeywordChangeListener != null) {
                mOnKeywordChangeListener.onKeywordChange(key);
            }
        } else if (id == R.id.findview_replace_textview) {
            if (mOnKeywordChangeListener != null) {
                mOnKeywordChangeListener.onReplaceKeywordChange(key);
            }
        }
    }

    /** previous */
    public final void previous() {
        // Does nothing when no listener is set; called from the previous button through
        // FinderHandler.
        if (mOnPreviousListener != null) {
            mOnPreviousListener.onPrevious();
        }
    }

    /** next */
    public final void next() {
        // Called from the next button and from Enter in either field; does nothing with no
        // listener.
        if (mOnNextListener != null) {
            mOnNextListener.onNext();
        }
    }

    /** keyboardClose */
    public final void keyboardClose() {
        // Only tells the listener; the soft keyboard itself is hidden by setVisibility, not here.
        if (mOnKeyboardCloseListener != null) {
            mOnKeyboardCloseListener.onKeyboardClose();
        }
    }

    /** replace Button */
    public final void replace() {
        // In find-only mode the first press just reveals the replace field; only later presses
        // fire onReplace.
        if (mReplaceKeyWord.getVisibility() == View.GONE) {
            changeReplaceView(true);
        } else {
            if (mOnReplaceListener != null) {
                mOnReplaceListener.onReplace();
            }
        }
    }

    /**
     * Handle option for options menu
     * 
     * @param anchor
     *            - Parent view for anchoring this popup.
     */
    public final void handleOption(View anchor) {
        // The popup is created on first use; each call toggles between showing it under the anchor
        // and dismissing it.
        if (mPopup == null) {
            createPopup();
        }

        if (mPopup.isShowing()) {
            mPopup.dismiss();
        } else {
            mPopup.showAsDropDown(anchor);
        }
    }

    /**
     * Add the Option CheckBox to PopupWindow
     * 
     * @param id
     *            - CheckBox ID
     * @param text
     *            - CheckBox text
     */
    public final void addOptionsMenu(int id, String text) {
        // createPopup must run before a box is built, since it creates mCheckBoxListener and the
        // content container.
        if (mPopup == null) {
            createPopup();
        }

        // The content view is the vertical container made in createPopup, so boxes stack in the
        // order they are added.
        ViewGroup layout = (ViewGroup) mPopup.getContentView();
        CheckBox box = new CheckBox(getContext());
        // The caller's id is passed back to OnOptionsListener, so each box needs an id of its own.
        box.setId(id);
        box.setOnCheckedChangeListener(mCheckBoxListener);
        box.setText(text);
        box.setTextColor(Color.WHITE);
        layout.addView(box);
    }

    /**
     * changeCheckedCheckBox
     * 
     * @param id
     *            - CheckBox ID
     * @param isChecked
     *            - CheckBox is checked
     */
    public final void changeCheckedCheckBox(int id, boolean isChecked) {
        // Reached from the check box listener with the box's id.
        if (mOptionsListener != null) {
            mOptionsListener.onChangeChecked(id, isChecked);
        }
    }

    /**
     * Change UI for replace view
     * 
     * @param visible
     *            - Whether the replace field is shown.
     */
    public final void changeReplaceView(boolean visible) {
        // Relayout runs only when visibility actually changes, so repeated calls with the same
        // value do nothing.
        if (visible) {
            if (mReplaceKeyWord.getVisibility() == View.GONE) {
                mReplaceKeyWord.setVisibility(View.VISIBLE);

                // Re-layout for the replace mode
                layouttingContentLayout();
            }
        } else {
            if (mReplaceKeyWord.getVisibility() == View.VISIBLE) {
                mReplaceKeyWord.setVisibility(View.GONE);

                // Re-layout for the find-only mode
                layouttingContentLayout();
            }
        }
    }

    /*
     *  Set Attributes
     *  
     */
    /** Set Hint for KeywordView */
    public void setHintToKeywordView(String string) {
        mFindKeyWord.setHint(string);
    }

    /** Set Edit Mode */
    public void setEditMode(boolean isEditing) {
        // Sets the replace button and replace field visibility directly and does not call
        // layouttingContentLayout, so layout params stay as last computed.
        if (mReplace != null) {
            mReplace.setVisibility(isEditing ? View.VISIBLE : View.GONE);
        }
        if (mReplaceKeyWord != null) {
            mReplaceKeyWord.setVisibility(isEditing ? View.VISIBLE : View.GONE);
        }
    }

    /** Get Next Button of this view */
    public final View getNextButton() {
        return mNext;
    }

    /** Get Previous Button of this view */
    public final View getPrevButton() {
        return mPrev;
    }

    /** Get Message View of this view */
    public final View getMessageView() {
        return mMessageView;
    }

    /** Get KeywordView */
    public final View getKeywordView() {
        return mFindKeyWord;
    }

    /**
     * Is replace view mode
     */
    public final boolean isReplaceViewMode() {
        // Replace mode is read from the field's visibility; INVISIBLE counts as not in replace
        // mode.
        return mReplaceKeyWord.getVisibility() == View.VISIBLE;
    }

    /**
     * Use this to check whether the mode of the view is edit mode or not.
     * 
     * @return true if the mode is edit mode
     */
    public final boolean isFinderViewEditing() {
        return mIsEditing;
    }

    /**
     * Use this to clear the results of search in the finder view.
     */
    public final void clearResult() {
        // Clearing both fields fires their text watchers, so listeners receive empty keywords and
        // the buttons and message update.
        mFindKeyWord.clearText();
        mReplaceKeyWord.clearText();
    }

    /**
     * Shows the given message, or hides the message view when it is empty.
     */
    public final void showMessageAndHideProgress(String message) {
        // Safe to cast because initialize creates this view as a TextView.
        TextView messageView = (TextView) mMessageView;
        if (message != null && message.length() > 0) {
            messageView.setVisibility(View.VISIBLE);
            // For example, "3 of 10" is shown as " > 3 of 10".
            messageView.setText(" > " + message);
        } else {
            // Null or empty hides the message with INVISIBLE, keeping its line height reserved.
            messageView.setVisibility(View.INVISIBLE);
        }
    }

    /*
     *  Overrides
     *  
     */
    @Override
    public void setVisibility(int visibility) {
        // Any value other than VISIBLE, INVISIBLE included, takes the hide path.
        boolean isVisualble = (visibility == View.VISIBLE) ? true : false;

        if (isVisualble) {
            // The find field takes focus before the keyboard is toggled, so typed input goes to
            // it.
            mFindKeyWord.requestFocus();

            // Open keyborad
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // This toggles the soft keyboard for this view's window; it does not force it open.
            imm.toggleSoftInputFromWindow(getWindowToken(), 0, 0);

            // Event Listener
            if (mOnKeyboardOpenListener != null) {
                mOnKeyboardOpenListener.onKeyboardOpen();
            }
        } else {
            // Emptying the find field fires its watcher, which disables the buttons and sends an
            // empty keyword to the listener.
            mFindKeyWord.setText("");
            mMessageView.setVisibility(View.INVISIBLE);

            // Close keyborad
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // Hides the soft keyboard for this view's window before the visibility actually
            // changes.
            imm.hideSoftInputFromWindow(getWindowToken(), 0);

            // Event Listener
            if (mOnKeyboardCloseListener != null) {
                mOnKeyboardCloseListener.onKeyboardClose();
            }
        }

        // Side effects run before the real visibility change; the close listener runs after it, so
        // it sees the bar hidden.
        super.setVisibility(visibility);

        // Event Listener
        if (!isVisualble && mOnCloseListener != null) {
            mOnCloseListener.onClose();
        }
    }

    /**
     * Recomputes the field arrangement after rotation or resize, then asks for a new layout pass.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A GONE bar is not rearranged here; showing it again does not rerun the arrangement,
        // while an INVISIBLE bar is still rearranged.
        if (getVisibility() == View.GONE) {
            return;
        }

        // Resize content layout
        layouttingContentLayout();

        // Notify changed size
        requestLayout();
    }

    /** Arranges the fields and buttons for the current orientation, screen size and mode. */
    private void layouttingContentLayout() {
        Context context = getContext();
        // The current configuration is read from resources, not from the argument of
        // onConfigurationChanged.
        Configuration config = context.getResources().getConfiguration();
        // Only portrait on a small screen stacks the fields; every other case puts them side by
        // side.
        if (Configuration.ORIENTATION_PORTRAIT == config.orientation && AndroidUtils.isSmallScreen(context)) {
            boolean visible = isReplaceViewMode();

            // Portrait on a small screen: stack the fields vertically
            mFindReplaceLayout.setOrientation(LinearLayout.VERTICAL);

            // In replace mode the two fields stack full width with a 5dp gap below the find field.
            if (visible) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                {
                    // A fresh LayoutParams is built each call, so margins from an earlier mode
                    // never carry over.
                    lp.setMargins(0, 0, 0, AndroidUtils.dipToPixel(getContext(), 5));
                    mFindKeyWord.setLayoutParams(lp);
                }

                {
                    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    mReplaceKeyWord.setLayoutParams(lp2);
                }

                {
                    // The prev/next group sits above the replace button in this mode.
                    mReplaceRowLayout.setOrientation(LinearLayout.VERTICAL);
                }

            } else {
                // Previous, Next, Replace, Option get together
                mReplaceRowLayout.setOrientation(LinearLayout.HORIZONTAL);

                // Find-only: the find field fills the row and the buttons stay in a single
                // horizontal row.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
                mFindKeyWord.setLayoutParams(lp);
            }
        } else {
            boolean visible = isReplaceViewMode();

            // Fields go side by side, and the button row is always horizontal in this branch.
            mFindReplaceLayout.setOrientation(LinearLayout.HORIZONTAL);

            mReplaceRowLayout.setOrientation(LinearLayout.HORIZONTAL);
            if (visible) {
                // Width 0 with weight 0.5 each splits the space evenly; with 600px and a 10px
                // margin, each field gets (600-10)/2 = 295px.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        0, LayoutParams.WRAP_CONTENT, 0.5f);
                {
                    // The 5dp right margin separates the find field from the replace field.
                    lp.setMargins(0, 0, AndroidUtils.dipToPixel(getContext(), 5), 0);
                    mFindKeyWord.setLayoutParams(lp);
                }

                {
                    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                            0, LayoutParams.WRAP_CONTENT, 0.5f);
                    mReplaceKeyWord.setLayoutParams(lp2);
                }
            } else {
                // With the replace field hidden, the find field takes the full width through
                // weight 1.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        0, LayoutParams.WRAP_CONTENT, 1);
                mFindKeyWord.setLayoutParams(lp);
            }
        }
    }

    /*
     *  Private methods
     *  
     */
    private void initialize() {
        Context context = getContext();
        Resources resource = context.getResources();
        // Reused for each icon drawable loaded below.
        Drawable drawable = null;

        // Background
        setBackgroundDrawable(resource.getDrawable(R.drawable.finderview_bg));

        // Layout param
        setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

        // Orientation
        setOrientation(VERTICAL);

        // Gravity
        setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL);

        // Find
        {
            drawable = resource.getDrawable(R.drawable.finderview_icon_find);
            mFindKeyWord = new CustomEditText(context, drawable);
            mFindKeyWord.setHint(resource.getString(R.string.finder_view_find));
            // The id must be set before the KeyWordHandler is made, because the handler copies
            // getId() when it is built.
            mFindKeyWord.setId(R.id.findview_find_textview);
        }

        // Replace
        {
            drawable = resource.getDrawable(R.drawable.finderview_icon_replace);
            mReplaceKeyWord = new CustomEditText(context, drawable);
            mReplaceKeyWord.setHint(resource.getString(R.string.finder_view_replace));
            // Starts hidden, so the bar opens in find-only mode.
            mReplaceKeyWord.setVisibility(View.GONE);
            mReplaceKeyWord.setId(R.id.findview_replace_textview);
        }

        // One hover drawable instance serves as the pressed background for all four buttons.
        Drawable hover = resource.getDrawable(R.drawable.finderview_btn_hover);

        // Prev
        {
            Drawable enabled_drawable = resource.getDrawable(R.drawable.finderview_btn_prev);
            TouchButton btn = new TouchButton(context, enabled_drawable, hover);
            btn.setId(R.id.findview_prev_btn);
            // Starts disabled; the find field's watcher enables it once text is typed and a
            // listener is set.
            btn.setEnabled(false);
            mPrev = btn;
        }

        // Next
        {
            Drawable enabled_drawable = resource.getDrawable(R.drawable.finderview_btn_next);

            TouchButton btn = new TouchButton(context, enabled_drawable, hover);
            btn.setId(R.id.findview_next_btn);
            btn.setEnabled(false);
            mNext = btn;
        }

        // Prev-Next
        {
            // Keeps previous and next side by side as one unit whatever orientation the button row
            // takes.
            LinearLayout priorAndNext = new LinearLayout(context);
            priorAndNext.setOrientation(HORIZONTAL);
            priorAndNext.addView(mPrev);
            priorAndNext.addView(mNext);
            priorAndNext.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));
            mButtonLayout = priorAndNext;
        }

        // Option
        {
            Drawable enabled_drawable = resource.getDrawable(R.drawable.finderview_btn_option);
            TouchButton btn = new TouchButton(context, enabled_drawable, hover);
            btn.setId(R.id.findview_option_btn);
            mOption = btn;

            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // Pins the options button to the top of the content row, which matters when the fields
            // are stacked.
            lp.gravity = Gravity.TOP;
            mOption.setLayoutParams(lp);
        }

        // Replace
        {
            Drawable enabled_drawable = resource.getDrawable(R.drawable.finderview_btn_replace);
            TouchButton btn = new TouchButton(context, enabled_drawable, hover);
            btn.setId(R.id.findview_replace_btn);
            mReplace = btn;
            mReplace.setVisibility(View.VISIBLE);

            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            mReplace.setLayoutParams(lp);
        }

        // Message
        LinearLayout layout = new LinearLayout(context);
        {
            layout.setOrientation(HORIZONTAL);

            int paddingBottom = 0;
            // Large screens get 5dp of bottom padding under the message line; others get none.
            boolean isLargeScreen = AndroidUtils.isLargeScreen(context);
            if (isLargeScreen) {
                paddingBottom = AndroidUtils.dipToPixel(context, 5);
            }

            layout.setPadding(0, 0, 0, paddingBottom);

            TextView message = new TextView(context);
            message.setId(R.id.findview_message);
            // INVISIBLE plus a single space keeps a line of height reserved, so showing a message
            // does not shift the layout.
            message.setVisibility(View.INVISIBLE);
            message.setTextColor(Color.BLACK);
            message.setText(" ");

            mMessageView = message;
            layout.addView(message);
        }

        // Each field gets its own handler as both text watcher and key listener.
        KeyWordHandler findKeyWordHandler = new KeyWordHandler(mFindKeyWord.getId());
        mFindKeyWord.addTextChangedListener(findKeyWordHandler);
        mFindKeyWord.setOnKeyListener(findKeyWordHandler);

        KeyWordHandler replaceKeyWordHandler = new KeyWordHandler(mReplaceKeyWord.getId());
        mReplaceKeyWord.addTextChangedListener(replaceKeyWordHandler);
        mReplaceKeyWord.setOnKeyListener(replaceKeyWordHandler);

        // One handler serves every button click and picks the action from the clicked view's id.
        FinderHandler finderHandler = new FinderHandler();
        mPrev.setOnClickListener(finderHandler);
        mNext.setOnClickListener(finderHandler);
        mReplace.setOnClickListener(finderHandler);
        mOption.setOnClickListener(finderHandler);

        // Content layout
        int padding = AndroidUtils.dipToPixel(context, 5);
        mContentLayout = new LinearLayout(context);
        mContentLayout.setOrientation(LinearLayout.HORIZONTAL);

        Drawable bg = resource.getDrawable(R.drawable.finderview_content_bg);
        mContentLayout.setBackgroundDrawable(bg);
        // Bottom padding is twice 5dp minus 2dp, about 8dp, while the other sides get 5dp.
        mContentLayout.setPadding(padding, padding, padding, padding * 2
                - AndroidUtils.dipToPixel(context, 2));
        mContentLayout.setGravity(Gravity.CENTER_VERTICAL);

        // Layout
        {
            // Containers for the find/replace fields and for the buttons
            mFindReplaceLayout = new LinearLayout(context);
            mReplaceRowLayout = new LinearLayout(context);

            // Container's layout param
            {
                // Width 0 with weight 1 gives the fields all the width left over after the button
                // row and options button.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        0, LayoutParams.WRAP_CONTENT, 1);
                mFindReplaceLayout.setLayoutParams(lp);
            }

            mFindReplaceLayout.addView(mFindKeyWord);
            mFindReplaceLayout.addView(mReplaceKeyWord);

            {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                mReplaceRowLayout.setLayoutParams(lp);
            }

            // The prev/next group comes before the replace button, in both horizontal and vertical
            // button rows.
            mReplaceRowLayout.addView(mButtonLayout);
            mReplaceRowLayout.addView(mReplace);

            // add container's view
            mContentLayout.addView(mFindReplaceLayout);
            mContentLayout.addView(mReplaceRowLayout);
            mContentLayout.addView(mOption);
        }

        // The content row goes above the message row in this vertical layout.
        addView(mContentLayout);
        addView(layout);

        // Runs last because it needs both fields and both containers to exist.
        layouttingContentLayout();
    }

    private final class FinderHandler implements OnClickListener, OnKeyListener {
        FinderHandler() {
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();

            // Close keyboard.
            keyboardClose();

            // The keyboard-close listener is told before the chosen action runs; a view with any
            // other id only triggers that notice.
            if (id == R.id.findview_prev_btn) {
                FinderView.this.previous();
            } else if (id == R.id.findview_next_btn) {
                FinderView.this.next();
            } else if (id == R.id.findview_replace_btn) {
                FinderView.this.replace();
            } else if (id == R.id.findview_option_btn) {
                // The options button itself anchors the popup, so the menu drops down below it.
                FinderView.this.handleOption(v);
            }
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Same key rules as KeyWordHandler.onKey: Back hides the bar, Enter on key down runs
            // next, and other keys are not consumed.
            boolean handled = true;
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Hide findview
                FinderView.this.setVisibility(View.GONE);
            } else {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        FinderView.this.next();
                    }
                } else {
                    handled = false;
                }
            }

            return handled;
        }
    }

    public void setDisableExtractUI(boolean isDisable) {
        // Applied to both fields so they behave the same.
        mFindKeyWord.setDisableExtractUI(isDisable);
        mReplaceKeyWord.setDisableExtractUI(isDisable);
    }

    private void createPopup() {
        // Guards against a second popup, which would also replace mCheckBoxListener.
        if (mPopup != null) return;

        Context context = getContext();

        // Calcurate PopupWindow min width
        Drawable drawable = context.getResources().getDrawable(R.drawable.finderview_btn_hover);
        // The minimum width is four hover-button widths; a 48px hover drawable gives 192px.
        int minimumWidth = drawable.getIntrinsicWidth() * 4;

        mPopup = new PopupWindow(context);
        mPopup.setWindowLayoutMode(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, so the popup takes focus while shown and receives
        // touches outside its bounds.
        mPopup.setFocusable(true);
        mPopup.setOutsideTouchable(true);

        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setMinimumWidth(minimumWidth);

        // Every option box reports through this single listener, keyed by the box's id.
        mCheckBoxListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton box, boolean isChecked) {
                changeCheckedCheckBox(box.getId(), isChecked);
            }
        };

        mPopup.setContentView(container);
    }

    /*
     *  Interfaces
     *  
     */
    /** check box listener */
    public interface OnOptionsListener {
        /**
         * Option menu change chcked
         * 
         * @param id
         *            - CheckBox ID
         * @param isChecked
         *            - Menu is 'checked'
         */
        public void onChangeChecked(int id, boolean isChecked);
    }

    /** text replace listener */
    public interface OnReplaceListener {
        /**
         * Occurs when replace button is clicked.
         */
        public void onReplace();
    }

    /** Keyboard open listener */
    public interface OnKeyboardOpenListener {
        /**
         * open virtual keyboard
         */
        public void onKeyboardOpen();
    }

    /** Keyboard close listener */
    public interface OnKeyboardCloseListener {
        /**
         * close virtual keyboard
         */
        public void onKeyboardClose();
    }

    /** onEditTextFocusListener */
    public interface OnEditTextFocusListener {
        /**
         * get Focus for EditText
         */
        public void onFocusChanged(boolean hasFocus);
    }

    /** Keyword Changed Listener */
    public interface OnKeywordChangeListener {
        /**
         * Invoked when the text in the EditText get changed.
         * 
         * @param key
         *            - Changed text.
         */
        public void onKeywordChange(CharSequence key);

        /**
         * Called by keywordChange for edits in the replace field; onKeywordChange covers only the
         * find field.
         */
        public void onReplaceKeywordChange(CharSequence key);
    }

    /** Next Listener */
    public interface OnNextListener {
        /**
         * Occures when next button is clicked.
         */
        public void onNext();
    }

    /** Previous Listener */
    public interface OnPreviousListener {
        /**
         * Occurs when previous button is clicked.
         */
        public void onPrevious();
    }

    /** Close Listener */
    public interface OnCloseListener {
        /**
         * Occurs when this view is hidden
         */
        public void onClose();
    }

    /** Empty Text Button Listener */
    public interface OnClearSelectionListener {
        /**
         * Occurs when empty button is clicked
         */
        public void onClearSelection();
    }
}
