/*
 * A find bar view with previous/next buttons and an auto-completing text field that has an
 * overlaid clear button, drawn on a rounded translucent panel and hidden when constructed.
 * init(RenderView) must be called before user interaction, because it stores the render view used
 * by the clear button and wires the key and button listeners. Enter searches forward and
 * Shift+Enter searches backward, both through the button clicks. Each search adds its term to a
 * most-recent-first history of at most 20 entries. The history is stored in default shared
 * preferences as Base64 entries joined by '|' and fed back into the dropdown adapter.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

public class FindBar extends LinearLayout {
    private AutoCompleteTextView findControl;
    private ImageButton nextControl;
    private ImageButton prevControl;
    private ImageButton closeControl;

    /**
     * Most recent term first. addRecent keeps it at 20 entries or fewer.
     */
    private ArrayList<String> recentList;

    /**
     * Null until init is called.
     */
    private RenderView renderView;

    /** Flag indicated the shift key was pressed. */
    private boolean shiftPressed;

    /**
     * Set by a long press on the field and cleared by the next plain click.
     */
    private boolean longClicked;

    public void updateShiftPressed(boolean isPressed) {
        // Refreshed on every key event that reaches the text field.
        shiftPressed = isPressed;
    }

    public boolean isShiftPressed() {
        return shiftPressed;
    }

    public void updateLongClicked(boolean isLongClicked) {
        longClicked = isLongClicked;
    }

    public boolean isLongClicked() {
        return longClicked;
    }

    public FindBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        setPadding(4, 10, 4, 5);

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);

        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);

        // A fully transparent background, so the rounded panel painted in dispatchDraw shows
        // through.
        setBackgroundColor(0);

        LinearLayout controlContainer = new LinearLayout(context);
        controlContainer.setBackgroundColor(0);

        controlContainer.setGravity(Gravity.TOP);
        // A weight of 1 lets the control row take the spare vertical space of this vertical
        // layout.
        LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT, 1);
        controlContainer.setLayoutParams(lp);
        addView(controlContainer);

        params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        prevControl = new ImageButton(context);
        prevControl.setImageResource(ResourceHelper
                .getDrawableId("tfp_btn_find_prev"));
        prevControl.setLayoutParams(params);
        controlContainer.addView(prevControl);
        nextControl = new ImageButton(context);
        nextControl.setImageResource(ResourceHelper
                .getDrawableId("tfp_btn_find_next"));
        nextControl.setLayoutParams(params);
        controlContainer.addView(nextControl);

        FrameLayout findContainer = new FrameLayout(context);
        params = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        findContainer.setLayoutParams(params);
        controlContainer.addView(findContainer);

        findControl = new AutoCompleteTextView(context);
        findControl.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT));
        findControl.setSingleLine();
        findControl.setHint(ResourceHelper.getStringId("tfp_find_hint"));

        findContainer.addView(findControl);

        // Falls back to the platform delete icon when the lookup returns -1.
        int imgId = ResourceHelper.getDrawableId("tfp_btn_input_delete");
        Resources res = getResources();
        Drawable imgDrawable = res
        .getDrawable(imgId != -1 ? imgId
                : android.R.drawable.ic_input_delete);
        final ImageButton button = new ImageButton(context);
        // The button is sized to the icon and pinned to the right edge of the frame, so it
        // overlays the end of the text field.
        FrameLayout.LayoutParams btParams = new FrameLayout.LayoutParams(
                imgDrawable.getIntrinsicWidth(),
                imgDrawable.getIntrinsicHeight(),
                Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        button.setLayoutParams(btParams);
        button.setImageDrawable(imgDrawable);
        // 0xffffff has zero alpha, so the button background is transparent.
        button.setBackgroundColor(0xffffff);
        // Not focusable, so tapping it leaves focus on the text field.
        button.setFocusable(false);
        button.setPadding(15, 0, findControl.getPaddingRight()+15, 0);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                findControl.getText().clear();
                findControl.requestFocus();
                // Clearing the text also ends the current search and its highlight; this
                // dereferences renderView, so init must have run.
                renderView.getFindManager().stop();
                renderView.invalidate();

                showVirtualKeyboard(true);
            }
        });

        // The right padding is widened to the icon width plus 15 so typed text does not run under
        // the overlaid clear button.
        findControl.setPadding(
                findControl.getPaddingLeft() + 1,
                findControl.getPaddingTop()+ 1,
                imgDrawable.getIntrinsicWidth()+15,
                findControl.getPaddingBottom() + 1);

        findContainer.addView(button);

        setVisibility(GONE);

        // The history must be loaded before updateList builds the adapter from it.
        recentList = loadRecent();
        updateList();
    }

    /**
     * A new adapter is built over recentList on each call. It runs after every history change so
     * the dropdown matches the list.
     */
    private void updateList() {
        ArrayAdapter<String> aaa = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_dropdown_item_1line, recentList);
        findControl.setAdapter(aaa);
    }

    /**
     * Matching ignores case. For example, with ["abc", "Foo", "x"], adding "foo" removes "Foo" and
     * inserts "foo" first, giving ["foo", "abc", "x"]. A match at index 0 returns early, so
     * nothing is reordered or saved.
     */
    public void addRecent(String findText) {
        // modify recent list
        // 1. move to the first item if the string is already in the list
        // 2. add if that's a new string
        // 3. remove items after the limit
        final int size = recentList.size();

        for (int i = 0; i < size; i++) {
            String value = recentList.get(i);
            if (value.equalsIgnoreCase(findText)) {
                // already the first item
                if (i == 0) {
                    return;
                }

                // remove/and add again
                recentList.remove(i);
                break;
            }
        }

        // remove items after the limit
        while (recentList.size() > 19) {
            // The list is cut to 19 before the insert, so it holds at most 20 entries afterwards.
            recentList.remove(19);
        }

        // add the string to the front of the list
        recentList.add(0, findText);

        updateList();
        saveRecent();
    }

    /**
     * Safely closes the bar (turning off the highlight mode).
     */
    public void close() {
        show(false);

        // Stop finding and reset the highlight.
        renderView.getFindManager().stop();
        renderView.postInvalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The rectangle is inset 2 px at the sides and bottom and 5 px at the top. The background
        // is painted before super.dispatchDraw so the child controls draw on top of it.
        final RectF rect = new RectF();
        rect.set(2, 5, getMeasuredWidth()-2, getMeasuredHeight()-2);

        // draw a background
        final Paint paint = new Paint();
        // An alpha of 200 out of 255 gives a mostly opaque dark grey.
        paint.setColor(Color.argb(200, 50, 50, 50));
        canvas.drawRoundRect(rect, 5, 5, paint);

        final Paint paintFrame = new Paint();
        paintFrame.setColor(Color.argb(200, 240, 240, 240));
        paintFrame.setAntiAlias(true);
        paintFrame.setStyle(Paint.Style.STROKE);
        paintFrame.setStrokeWidth(2.0f);
        canvas.drawRoundRect(rect, 5, 5, paintFrame);

        super.dispatchDraw(canvas);
    }

    public ImageButton getCloseControl() {
        return closeControl;
    }

    public ImageButton getNextControl() {
        return nextControl;
    }

    public ImageButton getPrevControl() {
        return prevControl;
    }

    public String getText() {
        return findControl.getText().toString();
    }

    /**
     * Initializes all UI components. And registers all listeners.
     */
    public void init(RenderView renderView) {
        // All listeners below reach renderView, so the reference is stored first.
        this.renderView = renderView;

        findControl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLongClicked())
                    updateLongClicked(false);
            }
        });

        findControl.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                updateLongClicked(true);
                // Returning false leaves the long press unconsumed, so the field's default
                // long-press handling still runs.
                return false;
            }
        });

        findControl.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                updateShiftPressed(event.isShiftPressed());

                boolean handled = false;
                // While the suggestion popup is open, Enter first completes the selected
                // suggestion into the field and closes the popup, then runs a search like a normal
                // Enter.
                if (findControl.isPopupShowing()) {
                    // if the popup is shown, we wait for an ENTER key event.
                    boolean down = event.getAction() == KeyEvent.ACTION_DOWN;
                    if (down && keyCode == KeyEvent.KEYCODE_ENTER) {
                        findControl.performCompletion();
                        findControl.dismissDropDown();
                        handled = true;
                    }
                } else {
                    // if the popup hidden, we watch key events
                    boolean down = event.getAction() == KeyEvent.ACTION_DOWN;
                    // Only key-down events count, so the matching key-up passes through unhandled.
                    if (down && keyCode == KeyEvent.KEYCODE_ENTER)
                        handled = true;
                    // A key press that produces '|' is consumed, so the keyboard cannot type that
                    // character into the field.
                    if (down && event.getUnicodeChar() == '|')
                        return true;// no input
                }

                if (handled) {
                    // The click is skipped when the button is disabled, but the Enter key is still
                    // consumed.
                    if (event.isShiftPressed()) {
                        if (prevControl.isEnabled())
                            prevControl.performClick();
                    } else {
                        if (nextControl.isEnabled())
                            nextControl.performClick();
                    }
                    return true;
                }

                return false;
            }
        });

        prevControl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search runs only when pageBlocked is true; otherwise a wait-for-page-load
                // notice is shown.
                boolean pageInLoad = renderView.getRenderState().pageBlocked;
                if (pageInLoad) {
                    String findStr = findControl.getText().toString();
                    // Empty text does nothing. Non-empty text is added to the history before the
                    // search, and the keyboard is then hidden.
                    if (findStr != null && findStr.length() > 0) {
                        addRecent(findStr);
                        FindManager findManager = renderView.getFindManager();
                        findManager.findPrev(findStr);
                        showVirtualKeyboard(false);
                    }
                } else {
                    Utils.showWaitPageLoad(renderView.getContext());
                }
            }
        });

        nextControl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same flow as the previous button, but searching forward with findNext.
                boolean pageInLoad = renderView.getRenderState().pageBlocked;
                if (pageInLoad) {
                    String findStr = findControl.getText().toString();
                    if (findStr != null && findStr.length() > 0) {
                        addRecent(findStr);
                        FindManager findManager = renderView.getFindManager();
                        findManager.findNext(findStr);
                        showVirtualKeyboard(false);
                    }
                } else {
                    Utils.showWaitPageLoad(renderView.getContext());
                }
            }
        });

        if (closeControl != null) {
            closeControl.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }
    }

    public ArrayList<String> loadRecent() {
        ArrayList<String> recentList = new ArrayList<String>(5);

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getContext());
        String data = pref.getString("tfp_recent_find_info", null);
        if (data != null) {
            // The bar is wrapped in a character class because a bare | is regex alternation. split
            // also drops trailing empty strings.
            String[] recent = Pattern.compile("[|]").split(data);

            int size = recent.length;

            for (int i = 0; i < size; i++) {
                // Skip empty entries
                if (recent[i].length() <= 0) {
                    continue;
                }
                try {
                    // Decoded bytes become a String with the platform default charset, matching
                    // the getBytes() call used in saveRecent.
                    data = new String(Base64.decode(recent[i], 16));
                } catch (IOException e) {
                    // on a decoding error the previous value is kept
                }
                recentList.add(data);
            }
        }

        return recentList;
    }

    protected void localeChanged(Locale newLocale) {
        // The hint is reloaded from its resource id, so the text for the new locale is used.
        findControl.setHint(ResourceHelper.getStringId("tfp_find_hint"));
    }

    /**
     * For example, the entries "a" and "b" are stored as Base64("a") + "|" + Base64("b"), with no
     * leading or trailing bar. An empty list stores "". An entry that fails to encode is left out.
     */
    public void saveRecent() {
        String saveStr = "";

        final int size = recentList.size();

        for (int i = 0; i < size; i++) {
            try {
                String urlEncoded = recentList.get(i);
                // entries are Base64 encoded and joined with '|'
                urlEncoded = Base64.encodeBytes(urlEncoded.getBytes(), 16);
                if (saveStr.length() > 0) {
                    saveStr += '|';
                }
                saveStr += urlEncoded;
            } catch (IOException e) {
                // ignore
            }
        }

        SharedPreferences pref = PreferenceManager
        .getDefaultSharedPreferences(getContext());
        Editor editor = pref.edit();
        editor.putString("tfp_recent_find_info", saveStr);
        // commit writes the preferences synchronously on the calling thread.
        editor.commit();
    }

    public void show(boolean show) {
        // Visibility is changed only when it differs, but the keyboard is shown or hidden on every
        // call.
        final boolean visible = getVisibility() == VISIBLE;
        if (show) {
            if (!visible) {
                setVisibility(VISIBLE);
            }

            // Activate the keyboard and move the cursor here.
            showVirtualKeyboard(true);
        }
        else {
            if (visible) {
                setVisibility(GONE);
            }

            showVirtualKeyboard(false);
        }
    }

    public void showVirtualKeyboard(final boolean show) {
        // The work is posted with a 100 ms delay so it runs on the UI thread after the visibility
        // change has taken effect.
        findControl.postDelayed(new Runnable() {
            @Override
            public void run() {
                final InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (show) {
                    // Focus is requested first because the input method attaches to the focused
                    // view. Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                    findControl.requestFocus();
                    imm.showSoftInput(findControl, 1);
                } else {
                    imm.hideSoftInputFromWindow(findControl.getWindowToken(), 0);
                }
            }
        }, 100);
    }
}
