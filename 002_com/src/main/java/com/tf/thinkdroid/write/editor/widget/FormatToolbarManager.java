/*
 * Drives the collapsible formatting bar of the editor. The constructor finds the toolbar view in
 * the hosting activity, puts a ScrollButtonView inside it, wires the fold button and builds the
 * slide-down and slide-up animations. Callers then fill the bar through addListGroupItem,
 * addSeparator, putActionID and registItem. swipeFormatToolbar toggles the bar with animation and
 * stores its state in the "formatPreference" shared preferences. mItems and mGroups, both keyed by
 * action ID, let the update methods sync each item's enabled and selected state from the
 * activity's actions and deselect the other members of a group.
 */
package com.tf.thinkdroid.write.editor.widget;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.widget.PopupItemProperties;
import com.tf.thinkdroid.common.widget.actionitem.TouchItem;
import com.tf.thinkdroid.write.WriteAction;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.tf.thinkdroid.write.editor.widget.actionitem.FormatToolbarTouchListGroupItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * FormatToolbarManager in write editor
 */
public final class FormatToolbarManager {
    /**
     * True while the bar is shown or sliding down, and false once it slides up or is hidden. The
     * value is persisted under the "folding" key.
     */
    protected boolean isFolding;
    /**
     * Right padding for the scroll area: 10 dp converted to pixels plus the intrinsic width of the
     * fold button image.
     */
    private int mScrollViewPadding;
    public boolean mIsEnabled;

    /**
     * Both animation listeners set this while an animation runs. swipeFormatToolbar starts no new
     * animation while it is true.
     */
    protected boolean mIsSliding;

    private AnimationSet mDownAniSet;
    private AnimationSet mUpAniSet;
    
    protected Drawable mSeparatorBackground;
    protected Drawable mBackgroundDrawable;

    protected Drawable mFormatToolbarButton_foldingDrawable;
    protected Drawable mFormatToolbarButton_unFoldingDrawable;
    protected ImageButton mFormatToolbarButton;
    protected ViewAnimator mFormatToolbar;
    protected ScrollButtonView mScrollButtonView;
    /**
     * Null until the first putActionID call, then one slot longer per call.
     */
    protected int[] mFormatToolbarActionIDs;

    /**
     * Views whose enabled and selected states the update methods refresh, keyed by the ID given to
     * registItem.
     */
    protected HashMap<Integer, View> mItems = new HashMap<Integer, View>();
    /**
     * Maps a group ID to the action IDs in that group. addListGroupItem fills it and
     * toggleGroupItem reads it.
     */
    protected HashMap<Integer, ArrayList<Integer>> mGroups = new HashMap<Integer, ArrayList<Integer>>();
    
    protected Resources resources;
    protected Context context;
    protected WriteEditorActivity writeActivity;

    public FormatToolbarManager(Context context) {
        this.context = context;
        this.resources = context.getResources();
        // Any context other than WriteEditorActivity fails this cast with ClassCastException;
        // actions and shared preferences are taken from this activity.
        writeActivity = ((WriteEditorActivity) context);

        // get folding state from preference
        SharedPreferences prefs = writeActivity.getSharedPreferences("formatPreference", Context.MODE_PRIVATE);
        // Defaults to true when nothing has been saved yet.
        isFolding = prefs.getBoolean("folding", true);

        // make background drawable
        mSeparatorBackground = resources.getDrawable(R.drawable.write_format_toolbar_separate);
        mBackgroundDrawable = resources.getDrawable(R.drawable.write_format_toolbar_bg);
        Drawable mFormatToolbarFolingButtonDrawable = context.getResources().getDrawable(R.drawable.write_format_toolbar_button_fold);
        // The fold drawable is loaded here only to measure its width for the padding.
        mScrollViewPadding = AndroidUtils.dipToPixel(context, 10) + mFormatToolbarFolingButtonDrawable.getIntrinsicWidth();
        
        // set format toolbar enable
        mIsEnabled = true;

        // format toolbar view
        mFormatToolbar = (ViewAnimator) ((Activity)context).findViewById(R.id.format_toolbar); 
        // If the layout has no toolbar view, the scroll view, fold button and touch listener are
        // never set up, and mScrollButtonView stays null for later calls.
        if (mFormatToolbar != null) {
            mScrollButtonView = new ScrollButtonView(context);
            BitmapDrawable bitmapDrawable;
            // Only a bitmap background can be tiled horizontally; any other drawable leaves the
            // scroll view without a background.
            if (mBackgroundDrawable != null && mBackgroundDrawable instanceof BitmapDrawable) {
                bitmapDrawable = (BitmapDrawable) mBackgroundDrawable; 
                bitmapDrawable.setTileModeX(Shader.TileMode.REPEAT);
            } else {
                bitmapDrawable = null;
            }
            mScrollButtonView.setBackgroundDrawable(bitmapDrawable);
            mFormatToolbar.addView(mScrollButtonView);
            // The padding must be stored before onConfigurationChanged, because that call is what
            // applies it to the content layout.
            mScrollButtonView.setScrollViewPadding(mScrollViewPadding);
            mScrollButtonView.onConfigurationChanged(this.context.getResources().getConfiguration());
            // This toggles the state just read: a saved true becomes false and starts the
            // slide-up, and swipeFormatToolbar saves the flipped value.
            swipeFormatToolbar();
            
            // fold button
            mFormatToolbarButton = (ImageButton) ((Activity) context).findViewById(R.id.format_toolbar_button);
            mFormatToolbarButton_foldingDrawable = resources.getDrawable(R.drawable.write_format_toolbar_button_fold);
            mFormatToolbarButton_unFoldingDrawable = resources.getDrawable(R.drawable.write_format_toolbar_button_unfold);

            // center the button vertically within the toolbar background
            int nPadding = (mBackgroundDrawable.getIntrinsicHeight() - mFormatToolbarButton_foldingDrawable.getMinimumHeight()) / 2;
            mFormatToolbarButton.setPadding(0, nPadding, AndroidUtils.dipToPixel((Activity) context, 10), 0);
            
            // fold button
            if (mFormatToolbarButton != null) {
                if (isFolding) {
                    mFormatToolbarButton.setImageDrawable(mFormatToolbarButton_unFoldingDrawable);
                } else {
                    mFormatToolbarButton.setImageDrawable(mFormatToolbarButton_foldingDrawable);
                }

                // folding format toolbar button
                mFormatToolbarButton.setVisibility(View.VISIBLE);
                mFormatToolbarButton.setOnTouchListener(new View.OnTouchListener() {
                    
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Only ACTION_UP triggers a toggle. Returning true for every event
                        // consumes the whole gesture.
                        switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            // The toggle comes first, so the image chosen below reflects the new
                            // state.
                            swipeFormatToolbar();
                            if (isFolding) {
                                mFormatToolbarButton.setImageDrawable(mFormatToolbarButton_foldingDrawable);
                            } else {
                                mFormatToolbarButton.setImageDrawable(mFormatToolbarButton_unFoldingDrawable);
                            }
                            break;
                        }
                        return true;
                    }
                });
            }
            
        }

        // set animation
        int height = mBackgroundDrawable.getIntrinsicHeight() * -1;

        mDownAniSet = new AnimationSet(true);
        {
            // Slides the bar down from one bar height above into place over 200 ms.
            Animation animation = new TranslateAnimation(0, 0, height, 0);
            animation.setDuration(200);
            // The listener is attached to the set rather than to the single animation, so the flag
            // follows the set's start and end.
            mDownAniSet.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    mIsSliding = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mIsSliding = false;
                }
            });
            mDownAniSet.addAnimation(animation);
        }
        
        mUpAniSet = new AnimationSet(true);
        {
            // Slides the bar from its place up by one bar height over 200 ms.
            Animation animation = new TranslateAnimation(0, 0, 0, height);
            animation.setDuration(200);
            mUpAniSet.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    mIsSliding = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The view is hidden only when the slide-up ends, so it stays drawn while the
                    // animation plays.
                    mFormatToolbar.setVisibility(View.GONE);
                    mIsSliding = false;
                }
            });
            mUpAniSet.addAnimation(animation);
        }
    }

        
    /**
     * Add item to the format toolbar
     * 
     * @param view
     */
    private void addItemToFormatToolbar(View view) {
        mScrollButtonView.addItem(view);
    }
    
    /**
     * add List group item
     */
    public final void addListGroupItem(String text, Drawable drawable, PopupItemProperties subActions) {
        FormatToolbarTouchListGroupItem listGroupItem = new FormatToolbarTouchListGroupItem(context,
                this, null, null, null, subActions.array);
        addItemToFormatToolbar(listGroupItem);

        // Records group membership from the sub-actions. Entries without a group ID are skipped;
        // every other entry appends its action ID to its group's list, which is created on first
        // use. Repeated IDs are kept, and subActions.array must be non-null.
        ArrayList<PopupItemProperties.PropertySet> subActionArray = subActions.array;

        for (int i = 0; i < subActionArray.size(); i++) {
            PopupItemProperties.PropertySet propSet = subActionArray.get(i);

            Integer groupID = propSet.groupID;
            if (groupID == null) {
                continue;
            }
            Integer actionID = propSet.actionID;

            ArrayList<Integer> grpArr = mGroups.get(groupID);
            if (grpArr == null) {
                grpArr = new ArrayList<Integer>();
                mGroups.put(groupID, grpArr);
            }
            grpArr.add(actionID);
        }
    }

    /**
     * add Vertical Separator
     */
    public final void addSeparator() {
        // The separator is an ImageView with no image of its own; its look and size come from the
        // separator background drawable.
        ImageView item = new ImageView(context);
        item.setBackgroundDrawable(mSeparatorBackground);
        addItemToFormatToolbar(item);
    }

    /*
     * return actionID array
     */
    public final int[] getActionIDs() {
        // Returns the stored array itself, or null before any putActionID call.
        return mFormatToolbarActionIDs;
    }

    /*
     * Configuration change
     */
    public final void onConfigurationChanged(Configuration newConfig) {
        // Needs the constructor to have found the toolbar view; otherwise mScrollButtonView is
        // null here.
        mScrollButtonView.onConfigurationChanged(newConfig);
    }

    /**
     * put ID to format toolbar actionIDs
     */
    public final int putActionID(int id) {
        // Copies the IDs into a fresh array one slot longer on each call. For example, {3, 8} plus
        // 5 gives {3, 8, 5}, and duplicate IDs are kept.
        if (mFormatToolbarActionIDs == null) {
            mFormatToolbarActionIDs = new int[1];
        } else {
            int[] originalArray = mFormatToolbarActionIDs;
            mFormatToolbarActionIDs = new int[mFormatToolbarActionIDs.length + 1];
            System.arraycopy(originalArray, 0, mFormatToolbarActionIDs, 0, originalArray.length);
        }
        mFormatToolbarActionIDs[mFormatToolbarActionIDs.length - 1] = id;
        
        // Returns the ID unchanged, so the call can be used inline where the ID is needed.
        return id;
    }

    /**
     * regist item that have enable/selected state
     * 
     * @param enableObj
     *            item object that have enable state
     */
    public final void registItem(int id, View enableObj) {
        // A later call with the same ID replaces the earlier view.
        mItems.put(id, enableObj);
    }

    /**
     * set setVisibilityFormatToolbar
     * 
     * @param visibility
     */
    public final void setVisibilityFormatToolbar(boolean visibility) {
        // always hidden, regardless of the argument
        mFormatToolbar.setVisibility(View.GONE);
        mFormatToolbarButton.setVisibility(View.GONE);
    }

    /**
     * toggle format toolbar
     */
    public final void swipeFormatToolbar() {
        // When there is no toolbar view nothing happens, and nothing is saved either.
        if (mFormatToolbar != null) {
            // In this branch the bar is shown: it is marked hidden and slides up, and the slide-up
            // listener hides the view when the animation ends.
            if (isFolding) {
                
                isFolding = false;
                
                // animation
                if (!mIsSliding) {
                    // If an animation is already running, the flag still flips and is saved, but
                    // no animation starts and the visibility is left as it is.
                    try {
                        mFormatToolbar.startAnimation(mUpAniSet);
                    } catch (Exception e) {
                        isFolding = false;
                        // If the animation can't start, the bar is hidden directly.
                        mFormatToolbar.setVisibility(View.GONE);
                    }
                }
            }
            else {
                // The flag is set before updateAllSelectedState, which returns early while
                // isFolding is false. Setting it first lets the items' selection refresh before
                // they appear.
                isFolding = true;
                
                updateAllSelectedState(null);
                
             // animation
                if (!mIsSliding) {
                    // The view is made visible before the slide-down starts, so the animation can
                    // be seen.
                    mFormatToolbar.setVisibility(View.VISIBLE);
                    try {
                        mFormatToolbar.startAnimation(mDownAniSet);
                    } catch (Exception e) {
                        // If the animation fails, the flag goes back to false, so false is what
                        // gets saved.
                        isFolding = false;
                    }
                }
            }
            // save folding state
            SharedPreferences prefs = writeActivity.getSharedPreferences("formatPreference", Context.MODE_PRIVATE);
            // commit writes synchronously, so the state is stored before this method returns.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("folding", isFolding);
            editor.commit();
        }
    }

    /*
     * selected is true reset all item in groupID
     */
    public final void toggleGroupItem(int groupID, int selectedID) {
        // Deselects every registered view in the group except selectedID and leaves that item's
        // own state to the caller. IDs with no registered view are skipped, and an unknown group
        // does nothing.
        ArrayList<Integer> grpArr = mGroups.get(groupID);
        if (grpArr != null) {
            for (int j = 0; j < grpArr.size(); j++) {
                int id = grpArr.get(j);
                if (id != selectedID) {
                    int key = grpArr.get(j);

                    View item = mItems.get(key);
                    if (item != null) {
                        item.setSelected(false);
                    }
                }
            }
        }
    }

    /**
     * update all item enable state
     * 
     * @param enable
     *            if enable is null, reset all item by defined state in action
     * @return update success/fail
     */
    public final boolean updateAllEnableState(Boolean enable) {
    
        // With null, each view takes the enabled state of the action found by the view's own
        // getId() rather than by its map key. Otherwise every registered view gets the given flag.
        if (enable == null) {
            Set<Integer> keys = mItems.keySet();
            Iterator<Integer> iterator = keys.iterator();
    
            while (iterator.hasNext()) {
                View item = mItems.get(iterator.next());
                int id = item.getId();
                WriteAction action = (WriteAction) writeActivity.getAction(id);
                item.setEnabled(action.isEnabled());
            }
        } else {
            Set<Integer> keys = mItems.keySet();
            Iterator<Integer> iterator = keys.iterator();
            
            while (iterator.hasNext()) {
                View item = mItems.get(iterator.next());
                item.setEnabled(enable);
            }
        }
    
        return false;
    }

    /**
     * update all item selected state
     * 
     * @return update success/fail
     */
    public final boolean updateAllSelectedState() {
        // Same as passing null: each item's selection comes from its action.
        return updateAllSelectedState(null);
    }

    /**
     * update all item selected state
     * 
     * @param selected
     *            if selected is null, reset all item by defined state in action
     *            
     * @return update success/fail
     */
    public final boolean updateAllSelectedState(Boolean selected) {
    
        // Returns false without doing anything when no view is registered or the bar is hidden
        // (isFolding false).
        if (mItems.isEmpty() || !isFolding) {
            return false;
        }
    
        Set<Integer> keys = mItems.keySet();
        Iterator<Integer> iterator = keys.iterator();
    
        while (iterator.hasNext()) {
            View item = mItems.get(iterator.next());
    
            // Only TouchItem views take part; any other registered view keeps its selection.
            if (item instanceof TouchItem) {
                TouchItem touchItem = ((TouchItem) item);
    
                int id = touchItem.getId();
    
                WriteAction action = (WriteAction) writeActivity.getAction(id);
                if(action != null){
                    // A non-null selected object is passed to TouchItem's object overload, and the
                    // argument is then ignored. Only when it is null does the boolean path apply,
                    // using the argument if given and otherwise action.isSelected(). For example,
                    // passing false for an action whose selected object is null clears the item.
                    Object selectedValue = action.getSelectedObject();
                    if (selectedValue == null) {
                        touchItem.setSelected(selected == null ? action.isSelected() : selected.booleanValue());
                    } else {
                        touchItem.setSelected(selectedValue);
                    }
                }
            }
        }
        // Returns true whenever the loop ran, even if no view was a TouchItem.
        return true;
    }
}
