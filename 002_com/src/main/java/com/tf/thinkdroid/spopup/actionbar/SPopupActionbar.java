package com.tf.thinkdroid.spopup.actionbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.spopup.IActionPerformer;
import com.tf.thinkdroid.common.spopup.ISPopupActivity;
import com.tf.thinkdroid.common.spopup.ISlidingContainer;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.spopup.SPopupUIStateUtils;
import com.tf.thinkdroid.spopup.item.SPopupItem;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * SPopupActionbar class.
 */
public class SPopupActionbar extends LinearLayout {
  protected class ActionbarIconItem extends SPopupItem {

    /** the icon image view **/
    private ImageView mIconView;
    private Drawable  mSelectedBackground;
    private Drawable  mUnSelectedBackground;

    /**
     * Constructor.
     * 
     * @param context
     *          the context
     * @param id
     *          the id
     * @param text
     *          the text
     * @param icon
     *          the icon
     */
    protected ActionbarIconItem(Context context, Integer id, String text, Drawable icon) {
      super(context, id, text);
      setGravity(Gravity.CENTER);
      // 3 dp of side padding on normal screens and none on large screens, converted to pixels
      // before use.
      int padding = 3;
      if (AndroidUtils.isLargeScreen(context)) {
        padding = 0;
      }
      padding = AndroidUtils.dipToPixel(context, padding);
      setPadding(padding, 0, padding, 0);
      if (icon != null) {
        mIconView = new ImageView(context);
        mIconView.setImageDrawable(icon);
        addView(mIconView);
        int iconWidth = (int) SPopupUIStateUtils.getSPopupActionbarIconWidth(mActivity);
        int iconHeight = (int) SPopupUIStateUtils.getSPopupActionbarIconHeight(mActivity);
        if (iconWidth != 0 && iconHeight != 0) {
          // The padding is added to the width so the icon area keeps its full width; for example a
          // 40 px icon with 3 px padding gives 46 px.
          setLayoutParams(new LinearLayout.LayoutParams(iconWidth + (padding * 2), iconHeight));
        }
      }
    }

    @Override
    protected final void doCancelAction() {
      changeSelectedBackground(false);
    }

    @Override
    protected final void doDownAction() {
      // The pressed highlight is shown only for items with no sliding content; items with content
      // show selection instead.
      if (mSlidingContainer.getContent(this.getId()) == null) {
        changeSelectedBackground(true);
      }
    }

    @Override
    protected final void doMoveAction() {
      if (mSlidingContainer.getContent(this.getId()) == null) {
        changeSelectedBackground(true);
      }
    }

    @Override
    protected final void doUpAction() {
      changeSelectedBackground(false);
    }

    @Override
    protected final Drawable getSelectedBackgroundDrawable() {
      return mSelectedBackground;
    }

    @Override
    protected final Drawable getUnSelectedBackgroundDrawable() {
      return mUnSelectedBackground;
    }

    @Override
    public void onClick(View v) {
      // Clicks are ignored while disabled, while the sliding container is moving, or while the bar
      // is folded.
      if (!this.isEnabled() || mSlidingContainer.isSliding() || mIsFold) {
        return;
      }

      // Items added with initialize=true build their content view on the first click only;
      // removing the id afterwards makes this happen only once.
      if (mSPopupContentViewInitializationCheck.contains(this.getId())) {
        ((ISPopupActivity) mActivity).initializeSPopupContentsView(this.getId());      
        mSPopupContentViewInitializationCheck.remove(this.getId());//리셋
      }
      
      /* action bar item을 clear한다. */
      clearSelected();
      /* 현재 클릭한 item의 ID와 일치하는 acitonbar item을 selected한다. */
      setSelected(true);
      /* last clicked id를 set */
      mLastId = this.getId();

      // With no content registered the item acts as a plain button that auto-closes; with content,
      // a second click on the item whose content is already shown hides it and clears the
      // selection, and a click on any other item switches the content.
      if (mSlidingContainer.getContent(mLastId) == null){
        setAutoClosable(true);
        super.onClick(v, null, false);
      }else{
        super.onClick(v, null, false);
        if (mSlidingContainer.isShowContent()) {
          View contentView = mSlidingContainer.getContent(mLastId);
          View current = mSlidingContainer.getCurrentContent();
          if (contentView != null) {
            if (contentView.equals(current)) {
              clearSelected();
              mSlidingContainer.animateHideContent();
            } else {
              mSlidingContainer.changeContent(mLastId);
            }
          }
        } else {
          mSlidingContainer.animateShowContent(this.getId());
        }
      }
    }

    @Override
    public void setEnabled(boolean enabled) {
      if (mIconView != null) {
        if (enabled) {
          mIconView.clearColorFilter();
          // Disabled icons are drawn at half alpha (128 of 255) with the disable color filter;
          // enabling removes both.
          mIconView.setAlpha(255);
        } else {
          mIconView.setColorFilter(DISABLE_COLOR_FILTER);
          mIconView.setAlpha(128);
        }
      }
      super.setEnabled(enabled);
    }

    /**
     * This overload does nothing, so only the boolean setSelected changes selection state.
     */
    @Override
    public void setSelected(Object enabled) {
    }

    /**
     * Set icon drawable
     * @param icon the icon
     */
    protected final void setIconDrawable(Drawable icon) {
      // A null icon is ignored; an image view is created only the first time an icon is set.
      if (icon != null) {
        if (mIconView == null) {
          mIconView = new ImageView(this.getContext());
          addView(mIconView);
        }
        mIconView.setImageDrawable(icon);
      }
    }

    /**
     * Set selected mBackground drawable.
     * 
     * @param drawable
     *          the drawable
     */
    public void setSelectedBackgroundDrawable(Drawable drawable) {
      mSelectedBackground = drawable;
    }

    /**
     * Set unselected mBackground drawable.
     * 
     * @param drawable
     *          the drawable
     */
    public void setUnSelectedBackgroundDrawable(Drawable drawable) {
      mUnSelectedBackground = drawable;
    }
  }

  protected class FoldButton extends SPopupItem {
    private ImageView imageView;
    private Drawable  mShowIcon;
    private Drawable  mHideIcon;
    private Drawable  mShowIconHover;
    private Drawable  mHideIconHover;

    /**
     * Constructor.
     * @param context the context
     * @param showIcon the icon shown while the actionbar is folded
     * @param hideIcon the icon shown while the actionbar is unfolded
     * @param showHoverIcon unused
     */
    protected FoldButton(Context context, Drawable showIcon, Drawable hideIcon, Drawable showHoverIcon) {
      // Id -1 keeps the fold button apart from the action items, and it is never added to
      // mActionbarItemMap.
      super(context, -1, null);
      mShowIcon = showIcon;
      mHideIcon = hideIcon;
      // The show hover icon is always null, so no highlight is shown when pressed while folded.
      mShowIconHover = null;
      mHideIconHover = mActivity.getResources().getDrawable(SPopupUIStateUtils.getIconItemHoverId(mActivity));
      imageView = new ImageView(context);
      setActionbarUI();
      addView(imageView);
      int buttonWidth = (int) SPopupUIStateUtils.getSPopupActionbarFoldButtonWidth(mActivity);
      int buttonHeight = (int) SPopupUIStateUtils.getSPopupActionbarFoldButtonHeight(mActivity);
      if (buttonWidth != 0 && buttonHeight != 0) {
        setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
      }
    }

    @Override
    protected final void doCancelAction() {
      this.setBackgroundDrawable(null);
    }

    @Override
    protected final void doMoveAction() {
      this.setBackgroundDrawable(null);
    }

    @Override
    protected final void doUpAction() {
      this.setBackgroundDrawable(null);
    }

    @Override
    protected final Drawable getSelectedBackgroundDrawable() {
      // The pressed highlight follows the fold state: the hide hover drawable while the icons are
      // visible, otherwise none.
      if (mIconContainer.getVisibility() == View.VISIBLE) {
        return mHideIconHover;
      } else {
        return mShowIconHover;
      }
    }

    @Override
    protected final Drawable getUnSelectedBackgroundDrawable() {
      return null;
    }

    @Override
    public void onClick(View v) {
      if (!this.isEnabled()) {
        return;
      }
      // When content is showing, the first click only hides it; folding or unfolding needs another
      // click.
      if (mSlidingContainer.isShowContent()) {
        clearSelected();
        mSlidingContainer.animateHideContent();
      } else {
        if (mIconContainer.getVisibility() == View.VISIBLE) {
          foldActionbar();
        } else {
          unFoldActionbar();
        }
      }
      this.invalidate();
    }

    /**
     * Must be called after mIconContainer's visibility changes; the bar background and arrow icon
     * are set from that visibility.
     */
    protected final void setActionbarUI() {
      if (mIconContainer.getVisibility() == View.VISIBLE) {
        mActionbarContainer.setBackgroundDrawable(mBackroundDrawable);
        imageView.setImageDrawable(mHideIcon);
      } else {
        mActionbarContainer.setBackgroundDrawable(null);
        imageView.setImageDrawable(mShowIcon);
      }
    }

    @Override
    public void setSelected(Object selected) {
    }

  }

  /** the activity **/
  private Activity                              mActivity;

  /** whether item states are updated automatically **/
  private boolean                               mIsUseAutoUpdate;

  /** true while the actionbar is folded **/
  private boolean                               mIsFold                                = true;

  /** the actionbar items by id **/
  private HashMap<Integer, View>                mActionbarItemMap;

  /** the id of last click actionbar item **/
  private Integer                               mLastId;

  /**
   * Ids of items whose SPopupContentView is initialized on the first click
   * instead of at creation.
   */
  private HashSet<Integer>                      mSPopupContentViewInitializationCheck  = new HashSet<Integer>();

  /** the ISlidingContainer **/
  private ISlidingContainer                     mSlidingContainer;

  /** the container holding the icon container and the fold button **/
  private LinearLayout                          mActionbarContainer;

  /** the icon container **/
  private LinearLayout                          mIconContainer;

  private Drawable                          mBackroundDrawable;

  /** left handle shadow **/
  private TextView                              mLeftHandleShadow;

  private Animation                             mFoldAnimation;
  private Animation                             mUnFoldAnimation;

  private FoldButton                            mFoldButton;

  /**
   * Constructor.
   * 
   * @param context
   *          the context
   * @param slidingContainer
   *          the slidingContainer
   */
  public SPopupActionbar(Context context, ISlidingContainer slidingContainer) {
    super(context);
    mSlidingContainer = slidingContainer;
    mActivity = (Activity) context;
    mActionbarItemMap = new HashMap<Integer, View>();
    // Large screens never fold: mIsFold is false, the icon container is visible at once, and there
    // is no fold button, shadow or fixed height. mFoldButton, mLeftHandleShadow and
    // mBackroundDrawable stay null.
    if (AndroidUtils.isLargeScreen(mActivity)) {
      mIsFold = false;
      this.setGravity(Gravity.CENTER_VERTICAL);
      mActionbarContainer = new LinearLayout(mActivity);
      mActionbarContainer.setGravity(Gravity.CENTER_VERTICAL);
      LayoutParams centerContainerParam = new LayoutParams(LayoutParams.WRAP_CONTENT,
          LayoutParams.WRAP_CONTENT, 1.0f);
      mIconContainer = new LinearLayout(mActivity);
      mActionbarContainer.addView(mIconContainer, centerContainerParam);
      this.addView(mActionbarContainer);
    } else {
      this.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
      mActionbarContainer = new LinearLayout(mActivity);
      mActionbarContainer.setGravity(Gravity.CENTER_VERTICAL);
      mLeftHandleShadow = new TextView(mActivity);
      mLeftHandleShadow.setMaxWidth(AndroidUtils.dipToPixel(mActivity, 8));
      mLeftHandleShadow.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
      mLeftHandleShadow.setBackgroundResource(R.drawable.spopup_landscape_shadow);
      mLeftHandleShadow.setVisibility(View.GONE);
      this.addView(mLeftHandleShadow);
      int backgroundId = SPopupUIStateUtils.getActionbarBackgroundDrawableId(mActivity);
      mBackroundDrawable = mActivity.getResources().getDrawable(backgroundId);
      LayoutParams centerContainerParam = new LayoutParams(LayoutParams.WRAP_CONTENT,
          LayoutParams.WRAP_CONTENT, 1.0f);
      mIconContainer = new LinearLayout(mActivity);
      // On small screens the bar starts folded, so the icons start invisible; INVISIBLE keeps
      // their space in the layout, unlike GONE.
      mIconContainer.setVisibility(View.INVISIBLE);
      // Always true here, since this branch runs only for non-large screens.
      if (!AndroidUtils.isLargeScreen(mActivity)) {
        mIconContainer.setGravity(Gravity.CENTER_VERTICAL);
      }
      float padding;
      padding = SPopupUIStateUtils.getActionbarSidePadding(mActivity);
      mIconContainer.setPadding((int) padding, 0, (int) padding, 0);
      mActionbarContainer.addView(mIconContainer, centerContainerParam);

      int[] foldButtonIcons = SPopupUIStateUtils.getFoldButtonIconIds(mActivity);
      Resources rs = mActivity.getResources();
      Drawable showFoldGestureIcon = rs.getDrawable(foldButtonIcons[0]);
      Drawable hideFoldGestureIcon = rs.getDrawable(foldButtonIcons[1]);
      // The show hover icon is always null, and index 2 of the icon ids is never read; the fold
      // button gets its hide hover drawable from the utility, not from the local at index 3.
      Drawable showFoldGestureIconHover = null;
      Drawable hideFoldGestureIconHover = rs.getDrawable(foldButtonIcons[3]);
      mFoldButton = new FoldButton(mActivity, showFoldGestureIcon, hideFoldGestureIcon, showFoldGestureIconHover);
      mActionbarContainer.addView(mFoldButton);
      mActionbarContainer.setMinimumWidth((int)SPopupUIStateUtils.getTabViewWidth(mActivity));
      this.addView(mActionbarContainer);
      /* set height values according to resolution. */
      int actionbarHeight = (int) SPopupUIStateUtils.getSPopupActionbarHeight(mActivity);
      // A height of 0 from the utility means there is no fixed value, and the default layout
      // params stay.
      if (actionbarHeight != 0) {
        this.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, actionbarHeight));
      }

    }

    /* set transition animation */
    mFoldAnimation = new TranslateAnimation(0, 0, 0, 150);
    mFoldAnimation.setDuration(200);
    mFoldAnimation.setAnimationListener(new Animation.AnimationListener() {
      public void onAnimationStart(Animation animation) {
        // In portrait the shadow is updated as the fold starts, in landscape only once it ends;
        // the unfold listener uses the opposite order.
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
          mSlidingContainer.handleShadowState();
        }
      }

      public void onAnimationEnd(Animation animation) {
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
          mSlidingContainer.handleShadowState();
        }
        // With animation the icon container is hidden only after the slide ends, so the icons stay
        // visible while moving.
        SPopupActionbar.this.handleFoldActionbar();
      }

      public void onAnimationRepeat(Animation animation) {
      }
    });
    mUnFoldAnimation = new TranslateAnimation(0, 0, 150, 0);
    mUnFoldAnimation.setDuration(200);
    mUnFoldAnimation.setAnimationListener(new Animation.AnimationListener() {
      public void onAnimationStart(Animation animation) {
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
          mSlidingContainer.handleShadowState();
        }
      }

      public void onAnimationEnd(Animation animation) {
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
          mSlidingContainer.handleShadowState();
        }
      }

      public void onAnimationRepeat(Animation animation) {
      }
    });
  }

  /* clear states after fold. */
  private void handleFoldActionbar() {
    mIconContainer.setVisibility(View.INVISIBLE);
    mFoldButton.setActionbarUI();
    clearSelected();

    // Return value is ignored; the call is kept only for whatever it does inside the utility.
    SPopupUIStateUtils.isInitActionbarSelected();
  }

  /**
   * Handle listener when actionbar is unfold or fold.
   * 
   * @param isFold
   *          the boolean variable
   */
  private void handleListener(boolean isFold) {
    // Only unfolding is reported to the activity; folding sends no callback.
    if (mActivity instanceof ISPopupActivity) {
      if (!isFold) {
        ((ISPopupActivity) mActivity).unFoldedSPopupActionbar();
      }
    }
  }

  /**
   * Add item view to LinearLayout for controlling.
   * 
   * @param context
   *          the context
   * @param id
   *          the id
   * @param title
   *          the title
   * @param icon
   *          the icon
   * @param initialize
   *          the boolean to decide whether the contentview is instantiated or not at first
   */
  public final void addIconItem(Context context, Integer id, String title, Drawable icon, boolean initialize) {

    // The first added id becomes the initial last id, so getLastId never returns null once an item
    // exists.
    if (mLastId == null) {
      mLastId = id;
    }
    if(initialize){
      mSPopupContentViewInitializationCheck.add(id);   
    }
    ActionbarIconItem item = new ActionbarIconItem(context, id, title, icon);
    int iconItemHoverId = SPopupUIStateUtils.getIconItemHoverId(mActivity);
    item.setSelectedBackgroundDrawable(mActivity.getResources().getDrawable(iconItemHoverId));
    // Items start disabled; updateAllItemState or setEnabledActionbarItem must enable them.
    item.setEnabled(false);
    // Adding an existing id replaces it in the map, but the old view stays in the icon container.
    mActionbarItemMap.put(id, item);
    mIconContainer.addView(item);
  }

  /**
   * Change the icon of certain action item.
   * 
   * @param id
   *          the id
   * @param icon
   *          the icon
   */
  public final void changeActionIcon(int id, Drawable icon) {
    if (icon != null) {

      // The cast assumes every map value is an ActionbarIconItem, which holds since only
      // addIconItem puts entries.
      ActionbarIconItem item = (ActionbarIconItem) mActionbarItemMap.get(id);

      if (item != null) {
        item.setIconDrawable(icon);
      }
    }
  }

  /**
   * Clear selected item of actionbar.
   */
  public final void clearSelected() {
    if (mIconContainer != null) {
      int childCount = mIconContainer.getChildCount();

      for (int i = 0; i < childCount; i++) {
        // This covers every child of the icon container, whether or not it is in the map.
        mIconContainer.getChildAt(i).setSelected(false);
      }
    }
  }

  /**
   * Fold the actionbar.
   */
  public final void foldActionbar() {
    foldActionbar(false);

  }

  /**
   * Fold the actionbar.
   * 
   * @param isAnimate
   *          the boolean variable
   */
  public final void foldActionbar(boolean isAnimate) {

    // Large screens are always unfolded, so this is a no-op there.
    if (AndroidUtils.isLargeScreen(mActivity)) {
      return;
    }

    // Folding is only acted on when unfolded, so repeated calls neither restart the animation nor
    // call the listener again.
    if (!mIsFold) {
      mIsFold = true;
      if (isAnimate) {
        this.startAnimation(mFoldAnimation);
      } else {
        // Without animation the shadow update and the cleanup the listener would do run right
        // away.
        mSlidingContainer.handleShadowState();
        handleFoldActionbar();
      }
      handleListener(true);
    }
  }

  /**
   * Get last id of actionbar item that clicked.
   * 
   * @return the last id
   */
  public final Integer getLastId() {
    return mLastId;
  }

  /**
   * Hide ActionBar.
   */
  public final void hideActionbar() {
    setVisibility(View.GONE);
  }

  /**
   * If actionbar is fold, return true.
   * 
   * @return the boolean variable
   */
  public final boolean isAcitionbarFold() {
    return mIsFold;
  }

  /**
   * Return enabled state of certain action item.
   * 
   * @param id
   *          the id
   * @return isEnabled
   */
  public final boolean isEnabledActionbarItem(Integer id) {
    if (mActionbarItemMap.containsKey(id)) {
      return mActionbarItemMap.get(id).isEnabled();
    }

    return false;
  }

  /**
   * Return selected state of certain action item.
   * 
   * @param id
   *          the id
   * @return isSelected
   */
  public final boolean isSelectedActionbarItem(Integer id) {
    if (mActionbarItemMap.containsKey(id)) {
      return mActionbarItemMap.get(id).isSelected();
    }

    return false;
  }

  /**
   * Return showing state of actionbar.
   * 
   * @return isShowing
   */
  public final boolean isShowActionbar() {
    return (getVisibility() == View.VISIBLE) ? true : false;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // While unfolded every touch on the bar is consumed, so it never reaches views behind it;
    // while folded the default handling applies.
    if(mIsFold == false){
      return true;      
    }
    return super.onTouchEvent(event);
  }

  @Override
  public void setBackground(Drawable background) {
    // The background is applied to the inner container, not to this view, so the fold button's
    // background switching and this call affect the same view.
    mActionbarContainer.setBackgroundDrawable(background);
  }

  /**
   * Set enabled state of certain action item.
   * 
   * @param id
   *          the id
   * @param enabled
   *          the enabled
   */
  public void setEnabledActionbarItem(Integer id, boolean enabled) {
    if (mActionbarItemMap.containsKey(id)) {
      mActionbarItemMap.get(id).setEnabled(enabled);
    }
  }

  public void setFoldButtonVisibility(int visivility){
    if(mFoldButton != null){
      mFoldButton.setVisibility(visivility);
    }
  }

  /**
   * Set visible state of certain action item.
   * 
   * @param id
   *          the id
   * @param visiblity
   *          the visibility
   */
  public void setItemVisibility(Integer id, int visiblity) {
    if (mActionbarItemMap.containsKey(id)) {
      mActionbarItemMap.get(id).setVisibility(visiblity);
    }
  }

  /**
   * Set selected state of certain action item.
   * 
   * @param id
   *          the id
   * @param selected
   *          boolean variable
   */
  public void setSelectedActionbarItem(Integer id, boolean selected) {
    if (mActionbarItemMap.containsKey(id)) {
      mActionbarItemMap.get(id).setSelected(selected);
    }
  }

  public void setShadowVisibility(int visibility) {
    if (mLeftHandleShadow != null) {
      mLeftHandleShadow.setVisibility(visibility);
    }
  }

  /**
   * Set whether item states are updated automatically.
   * 
   * @param useAutoUpdate
   *          the boolean variable
   */
  public void setUseAutoUpdate(boolean useAutoUpdate) {
    mIsUseAutoUpdate = useAutoUpdate;
  }

  /**
   * Show the ActionBar.
   */
  public final void showActionbar() {
    setVisibility(View.VISIBLE);
  }

  /**
   * UnFold the actionbar.
   */
  public final void unFoldActionbar() {
    unFoldActionbar(false);

  }

  /**
   * UnFold the actionbar.
   * 
   * @param isAnimate
   *          the boolean variable
   */
  public final void unFoldActionbar(boolean isAnimate) {

    if (AndroidUtils.isLargeScreen(mActivity)) {
      // Nothing to do on large screens.
      return;
    }

    // Unlike folding, there is no already-unfolded guard, so every call runs the full unfold
    // sequence and calls the listener again.
    mIsFold = false;
    mIconContainer.setVisibility(View.VISIBLE);
    if (mFoldButton != null) {
      mFoldButton.setActionbarUI();
    }
    // Must run after mIsFold is cleared; updateAllItemState returns without updating while the bar
    // is folded.
    updateAllItemState();
    if (mActivity instanceof ISPopupActivity) {
      ((ISPopupActivity) mActivity).handleSoftKeyboard(false);
    }

    if (isAnimate) {
      this.startAnimation(mUnFoldAnimation);
    } else {
      mSlidingContainer.handleShadowState();
    }
    handleListener(false);
  }

  /**
   * Update enabled state of the actionbar items.
   * 
   * @return true if the items were updated
   */
  public final boolean updateAllItemState() {
    // Casts without checking, so the activity must implement ISPopupActivity even when auto update
    // is off.
    IActionPerformer actionPerformer = ((ISPopupActivity) mActivity).getActionPerformer();

    if (mIsUseAutoUpdate && actionPerformer != null) {

      // Nothing is updated while folded; unFoldActionbar calls this again once the icons are
      // shown.
      if (mActionbarItemMap.isEmpty() || mIsFold) {
        return false;
      }

      View actionbarIconItem;
      Iterator<Integer> iter = mActionbarItemMap.keySet().iterator();

      while (iter.hasNext()) {
        actionbarIconItem = mActionbarItemMap.get(iter.next());
        if (actionbarIconItem != null) {
          actionPerformer.updateEnabledItem(actionbarIconItem, mActivity);
        }
      }
      return true;
    }

    return false;
  }
}
