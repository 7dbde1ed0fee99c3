package com.tf.thinkdroid.spopup.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tf.common.util.algo.SparseArray;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.spopup.IOKButtonDelegator;
import com.tf.thinkdroid.common.spopup.ISPopupActivity;
import com.tf.thinkdroid.common.spopup.ISPopupManager;
import com.tf.thinkdroid.common.spopup.ISlidingDrawerListener;
import com.tf.thinkdroid.common.spopup.ITabCreator;
import com.tf.thinkdroid.common.spopup.ITabView;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.spopup.SPopupUIStateUtils;
import com.tf.thinkdroid.spopup.item.SPopupItem;

import java.util.HashMap;

/**
 * 
 * Layout class for supporting tab
 */
public class TabView extends LinearLayout implements ISlidingDrawerListener, ITabView {
  /** container of tab name */
  private TabContainer mTabContainer;

  /** the view of tab content */
  private ScrollView mTabContentView;

  /** map of tab content */
  private SparseArray<View> mTabContentMap;

  /** ITabCreator of first tab */
  private ITabCreator mFirstTabCreator;

  private int mTabViewHeight;

  /** tab view width */
  private int mTabViewWidth;

  /**
   * <tt>true</tt> if tab is closeable, <tt>false</tt> otherwise
   */
  private boolean mCloseable;

  /**
   * <tt>true</tt> if menu in actionbar is single item, <tt>false</tt> otherwise
   */
  private boolean mIsSingle;

  public TabView(Context context) {
    this(context, false);
  }

  /**
   * Constructor
   * 
   * @param context A Context
   * @param isCloseable <tt>true</tt> if tab is closeable, <tt>false</tt> otherwise
   */
  public TabView(Context context, boolean isCloseable) {
    // Delegates with isCloseable kept; a view built with this constructor is never single.
    this(context, isCloseable, false);
  }

  /**
   * Constructor
   * 
   * @param context A Context
   * @param isCloseable <tt>true</tt> if tab is closeable and the tab name container is shown, <tt>false</tt> otherwise
   * @param isSingle <tt>true</tt> if menu in actionbar is single item, <tt>false</tt> otherwise
   */
  public TabView(Context context, boolean isCloseable, boolean isSingle) {
    super(context);

    // initialize members.
    this.mCloseable = isCloseable;
    this.mIsSingle = isSingle;

    Context appContext = getContext();

    // initialize this as vertical layout.
    setOrientation(LinearLayout.VERTICAL);

    // initialize window information for dynamic sizing
    float tabViewHeight = SPopupUIStateUtils.getTabViewHeight(appContext);
    mTabViewWidth = (int) SPopupUIStateUtils.getTabViewWidth(appContext);
    this.setMinimumWidth(mTabViewWidth);

    // set tab view height
    // Subtract the actionbar height on small screens when the menu is not single.
    if (!mIsSingle && AndroidUtils.isLargeScreen(appContext) == false) {
      // small screen
      tabViewHeight -= (int) SPopupUIStateUtils.getSPopupActionbarHeight(appContext);
    }
    setTabViewHeight(tabViewHeight);

    // create tab name view and add tab name container to this view.
    mTabContainer = new TabContainer(appContext);
    int height = (int) SPopupUIStateUtils.getSPopupTabNameHeight(appContext);
    // A height of zero is treated as unset, and the container wraps its content instead.
    height = (height == 0) ? LinearLayout.LayoutParams.WRAP_CONTENT : height;

    LinearLayout.LayoutParams containerParams =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height);
    // On large screens the container always wraps its content, overriding the height computed
    // above, and is inset by 20 dip on each side.
    if (AndroidUtils.isLargeScreen(appContext)) {
      containerParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;

      // Set side margins of tab name container.
      int margin = AndroidUtils.dipToPixel(appContext, 20);
      containerParams.setMargins(margin, 0, margin, 0);
    }

    // Hide the tab name container when the tab is not closeable.
    if (!mCloseable) {
      mTabContainer.setVisibility(GONE);
    }
    // container and set container layout params.
    addView(mTabContainer, containerParams);

    // create tab content view and add tab content view to this view.
    mTabContentView = new LimitedScrollView(appContext);
    // set layout params of content view and add.
    LinearLayout.LayoutParams contentParams =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    // The same params instance is set on this view and passed to addView for the content view, so
    // any change to it affects both.
    setLayoutParams(contentParams);
    addView(mTabContentView, contentParams);

    // create content map
    mTabContentMap = new SparseArray<View>();

    // set padding space of tab view
    if (mTabContainer.getVisibility() == GONE) {
      int padding = (int) SPopupUIStateUtils.getTabViewTopPaddingNoTab(appContext);
      mTabContentView.setPadding(0, padding, 0, 0);
    } else {
      int padding = (int) SPopupUIStateUtils.getTabViewTopPadding(appContext);
      mTabContentView.setPadding(0, padding, 0, 0);
    }
  }

  /**
   * change visible state of ok button and tab name container with value of input member. If input member is not attach
   * of IOKButtonDelegator, ok button is not visible.
   * 
   * @param attachView input member of changeContentView method.
   */
  private void changeOkButtonVisibility(View attachView) {
    // set visible of ok button
    boolean isVisible = (attachView instanceof IOKButtonDelegator && AndroidUtils.isSmallScreen(getContext()));
    // The OK button is shown only for content that implements IOKButtonDelegator, and only on
    // small screens.
    mTabContainer.mOkButton.setVisibility((isVisible ? View.VISIBLE : View.GONE));

    // set visible of tab name container
    boolean isViewContainer =
        (mTabContainer.mTabNameItemMap.size() > 1 || mIsSingle
            || attachView instanceof IOKButtonDelegator && AndroidUtils.isSmallScreen(getContext()));
    mTabContainer.setVisibility((isViewContainer ? View.VISIBLE : View.GONE));
  }

  /**
   * create tab name item and add content view
   * 
   * @param id tab name item id
   * @param tabName tab name item string
   * @param tabContent tab content view
   */
  public final void addTab(int id, String tabName, View tabContent) {
    // Add content view at first when tab is first content. and change ok button visibility state.
    if (mTabContainer.getTabCount() == 0) {
      mTabContentView.addView(tabContent);
      changeOkButtonVisibility(tabContent);
    }

    // Set tab name in tab name container.
    mTabContainer.addTab(id, tabName);

    // put tab content view in content map using same id.
    mTabContentMap.put(id, tabContent);

    // set visible of tab name container when added tab is not single.
    if (mTabContainer.getTabCount() > 1) {
      mTabContainer.setVisibility(View.VISIBLE);
    }
  }

  /**
   * add virtual tabName
   * 
   * @param id tab name id
   * @param tabName tab name string
   * @param creator ITabCreator of tab name
   */
  public final void addVirtualTab(int id, String tabName, ITabCreator creator) {
    // Add virtual tabName and set first ITabCreator at first. 
    if (mTabContainer.getTabCount() == 0) {
      mFirstTabCreator = creator;
    }
    mTabContainer.addVirtualTab(id, tabName, creator);

    // set visible of tab name container.
    if (mTabContainer.getTabCount() > 1) {
      mTabContainer.setVisibility(View.VISIBLE);
    }
  }

  /**
   * change content view with input ITabCreator.Return false if creator is not able.
   * 
   * @param creator tab creator of virtual tab item.
   */
  public final boolean changeContentView(ITabCreator creator) {
    boolean isCreatedContent = false;
    // The old content is removed before the creator runs. If the creator returns null or throws,
    // the scroll view is left empty and false is returned.
    if (mTabContentView.getChildCount() > 0) {
      mTabContentView.removeAllViews();
    }
    View tabContent = null;
    try {
      // Creator exceptions are caught and printed instead of propagating, so a failing tab leaves
      // an empty content area rather than crashing the popup.
      tabContent = creator.createTabContent();
      if (tabContent == null) {
        return isCreatedContent;
      }
    } catch (Exception e) {
      e.printStackTrace();
      return isCreatedContent;
    }
    mTabContentView.addView(tabContent);
    isCreatedContent = true;
    changeOkButtonVisibility(tabContent);
    return isCreatedContent;
  }

  /**
   * change content view to the tab content registered with the given id.
   * 
   * @param id tab unique id
   */
  public final boolean changeContentView(Integer id) {
    boolean isChanaged = false;
    // The current content is always removed, even when the id is unknown. In that case the view
    // ends up empty and false is returned.
    mTabContentView.removeAllViews();
    if (mTabContentMap.indexOfKey(id) >= 0) {
      View tabContent = mTabContentMap.get(id);
      mTabContentView.addView(tabContent);
      changeOkButtonVisibility(tabContent);
      isChanaged = true;
    }
    return isChanaged;
  }

  @Override
  public final void close() {
    Context appContext = getContext();
    // Resets the selection to the first tab only when the setting asks for it, and shows its
    // content through the id-based map lookup.
    if (SPopupUIStateUtils.isInitTabSelected()) {
      mTabContainer.initTabNameItemContainer();
    }
  }

  /**
   * get view of tab content.
   * 
   * @param id tab unique id
   */
  @Override
  public final View getContentView(int id) {
    View view = null;
    if (mTabContentMap.indexOfKey(id) >= 0) {
      view = mTabContentMap.get(id);
    }
    return view;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeaturedSpec) {
    super.onMeasure(widthMeasureSpec, heightMeaturedSpec);

    int width = this.getMeasuredWidth();
    int height = this.getMeasuredHeight();
    // Clamps only downward: a view measured shorter than mTabViewHeight keeps its own height, so
    // mTabViewHeight acts as a cap, not a fixed size.
    height = (height > mTabViewHeight) ? mTabViewHeight : height;

    this.setMeasuredDimension(width, height);
  }

  @Override
  public final void open() {
    // nothing to do when opened.
  }

  @Override
  public void setOkButtonClickable(boolean isClickable) {
    mTabContainer.mOkButton.setClickable(isClickable);
  }

  /**
   * Set the background of the TabContainer
   */
  public void setTabNameContainerBackground(Drawable bgd) {
    if (mTabContainer != null) {
      mTabContainer.setBackgroundDrawable(bgd);
    }
  }

  /**
   * Set the height of the TabContainer
   */
  public void setTabNameContainerMinimunHeight(int height) {
    if (mTabContainer != null) {
      mTabContainer.setMinimumHeight(height);
    }
  }

  /**
   * Set the visibility of the tab name with the given id
   * 
   * @param id
   * @param visibility View.VISIBLE or View.GONE
   */
  public void setTabNameVisibility(int id, int visibility) {
    if (mTabContainer != null) {
      mTabContainer.setTabNameVisibility(id, visibility);
    }
  }

  /**
   * set height of tab view
   * 
   * @param height height in pixel
   */
  public void setTabViewHeight(float height) {
    this.setMinimumHeight((int) height);
    mTabViewHeight = (int) height;
  }

  /**
   * Show first tab content.
   */
  public final void showTabContent() {
    // set ok button clickable 
    setOkButtonClickable(true);
    if (mFirstTabCreator != null) {
      changeContentView(mFirstTabCreator);
    }
  }

  /**
   * Layout class for the tab content view.
   * Set maximum width and height of ScrollView using private value.
   * 
   */
  protected class LimitedScrollView extends ScrollView {
    /**
     * Constructor 
     * 
     * @param context A Context
     */
    public LimitedScrollView(Context context) {
      super(context);
      setVerticalScrollBarEnabled(true);
      setHorizontalScrollBarEnabled(false);
    }

    /**
     * Set position and size of scrollView.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeaturedSpec) {
      super.onMeasure(widthMeasureSpec, heightMeaturedSpec);

      int width = this.getMeasuredWidth();
      int height = this.getMeasuredHeight();

      // The content may use the tab view height minus the tab name container, but only while that
      // container is VISIBLE. Example: a height of 600 with a visible 80 px container gives at
      // most 520 px.
      int maxHeight = mTabViewHeight;
      if (mTabContainer.getVisibility() == View.VISIBLE) {
        // This reads the container's measured height from the current pass. It relies on the
        // container being measured before this scroll view, which holds because it was added first
        // in the vertical layout.
        maxHeight -= mTabContainer.getMeasuredHeight();
      }
      height = (height > maxHeight) ? maxHeight : height;
      width = (width > mTabViewWidth) ? mTabViewWidth : width;

      setMeasuredDimension(width, height);
    }
  }

  /**
   * This class represents tab name view which is used to work with actions such as when 
   * touched on the tab name view.
   * 
   *
   */
  protected class TabNameItem extends SPopupItem {
    // member
    /** tab creator of tab name item for virtual mode */
    private ITabCreator mTabCreator;

    /** view for drawing tab name string */
    private TextView mTabNameView;

    private boolean mIsVirtualTab;
    
    private Drawable mSelectedBackground;

    /**
     * Constructor
     * 
     * @param context
     * @param id
     * @param tabName
     */
    protected TabNameItem(Context context, Integer id, String tabName) {
      super(context, id, tabName);

      // craete tab name drawing view
      if (tabName != null) {
        mTabNameView = new TextView(context);
        mTabNameView.setTextColor(SPopupUIStateUtils.getTabNameUnSelectedTextColor(context));
        mTabNameView.setTextSize(SPopupUIStateUtils.getSelectedTabNameTextSize(context));
        mTabNameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        mTabNameView.setSingleLine();
        mTabNameView.setMarqueeRepeatLimit(1);
        mTabNameView.setHeight((int) SPopupUIStateUtils.getSPopupTabNameHeight(context));
        
        //  Set margin between tab names  
        int padding = (int) SPopupUIStateUtils.getTabNameSidePadding(context);
        if (AndroidUtils.isLargeScreen(context)) {
          mTabNameView.setText(tabName);
          mTabNameView.setGravity(Gravity.CENTER_VERTICAL);

          LinearLayout.LayoutParams tabViewParam =
              new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                  LinearLayout.LayoutParams.FILL_PARENT);
          mTabNameView.setLayoutParams(tabViewParam);
          mTabNameView.setPadding(padding, 0, padding, 0);
        } else {
          mTabNameView.setPadding(padding, AndroidUtils.dipToPixel(context, 5), padding, 0);
          mTabNameView.setText(" " + tabName + " ");
        }
        // add tab name text
        addView(mTabNameView);
      }
      this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
      
      int background = SPopupUIStateUtils.getTabNameHoverId(context);
      mSelectedBackground = context.getResources().getDrawable(background);
    }

    // ------------------------------------------------------------------------
    // methods for action

    @Override
    protected final void doDownAction() {
    }

    @Override
    protected final void doUpAction() {
    }

    @Override
    protected final void doMoveAction() {
    }

    /**
     * Ignored for tab name items.
     */
    @Override
    public void setSelected(Object object) {
    }
    
    @Override
    protected final Drawable getSelectedBackgroundDrawable() {
      return mSelectedBackground;
    }

    @Override
    protected final Drawable getUnSelectedBackgroundDrawable() {
      return null;
    }    

    @Override
    public void onClick(View aView) {
      if (isEnabled() == false) {
        return;
      }

      // Every other tab name is deselected first, so exactly one item stays selected after the
      // click.
      mTabContainer.clearSelected(getId());
      // set content and item state according to virtual mode.
      setSelected(true);
      if (mIsVirtualTab) {
        changeContentView(mTabCreator);
      } else {
        changeContentView(getId());
      }
      
      //update popup window height
      ISPopupActivity spopupActivity = (ISPopupActivity)getContext();
      ISPopupManager spopupManager = spopupActivity.getSPopupManager();
      if (spopupManager != null) {
        spopupManager.updateAllItemState();
      }
    }
    
    /**
     * should set virtual mode to use ITtabCreator.
     * 
     * @param isVirtual 
     * @param tabCreator ITabCreator of using tab name item.
     */
    protected final void setVirtualMode(boolean isVirtual, ITabCreator tabCreator) {
      // The isVirtual argument is not read; any call marks the item as virtual, so onClick will
      // rebuild its content through mTabCreator.
      mIsVirtualTab = true;
      mTabCreator = tabCreator;
    }

    @Override
    public void setSelected(boolean isSelected) {
      super.setSelected(isSelected);
      if (mTabNameView != null) {
        Context appContext = getContext();

        if (isSelected == true) {
          mTabNameView.setTextSize(SPopupUIStateUtils.getSelectedTabNameTextSize(appContext));
          mTabNameView.setTextColor(SPopupUIStateUtils.getTabNameSelectedTextColor(appContext));

        } else {
          // Both states use the selected text size, so only the text color marks the selection.
          mTabNameView.setTextSize(SPopupUIStateUtils.getSelectedTabNameTextSize(appContext));
          mTabNameView.setTextColor(SPopupUIStateUtils.getTabNameUnSelectedTextColor(appContext));
        }
      }
    }
  }

  protected class TabNameSeperator extends LinearLayout {
    protected TabNameSeperator() {
      super(null);
    }

  }

  /**
   *
   * This class represents tab container. This is clustering class for tab view.
   * 
   */
  protected class TabContainer extends LinearLayout {
    /** Layout holding the tab name items */
    private LinearLayout mTabNameItemContainer;

    /**
     * TabNameItem map, keyed by tab id
     */
    private HashMap<Integer, View> mTabNameItemMap;

    /**
     * TabNameSeperator map
     */
    private HashMap<Integer, View> mTabNameSeperateItemMap;

    /**
     * Button view for working with ok action.
     */
    private CustomButton mOkButton;

    /**
     * Button view for working with close action.
     */
    private CustomButton mCloseButton;

    /**
     * Constructor
     * 
     * @param context A Context
     */
    protected TabContainer(Context context) {
      super(context);

      Context appContext = getContext();
      Resources resources = appContext.getResources();

      // create the container of tab name
      int height = (int) SPopupUIStateUtils.getSPopupTabNameHeight(appContext);
      if (AndroidUtils.isLargeScreen(appContext)) {
        setGravity(Gravity.CENTER_VERTICAL);
        height = LinearLayout.LayoutParams.WRAP_CONTENT;
      }

      // add tab name view to this layout
      mTabNameItemContainer = new LinearLayout(appContext);
      mTabNameItemContainer.setGravity(Gravity.CENTER_VERTICAL);
      mTabNameItemContainer.setMinimumHeight((int) SPopupUIStateUtils.getTabNameContainerMinimunHeight(appContext));

      addView(mTabNameItemContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height,
          1.0f));

      // create and add ok and close button
      mOkButton = new CustomButton(appContext, resources.getString(R.string.ok),
          resources.getDrawable(R.drawable.spopup_tab_btn_bg), null) {
        /**
         * {@inheritDoc}
         */
        @Override
        public final void onClick(View aView) {
          // The content view is always child 0 of the scroll view, because the scroll view holds
          // only one child at a time.
          View contentView = mTabContentView.getChildAt(0);
          if (contentView != null && contentView instanceof IOKButtonDelegator) {
            ((IOKButtonDelegator) contentView).performDelegatedWork();
          }
          // The OK button disables itself after one click. showTabContent or
          // setOkButtonClickable(true) is needed before it can be clicked again.
          setOkButtonClickable(false);
        }
      };
      mOkButton.setVisibility(View.GONE);
      addView(mOkButton);

      // The close button is created only when the outer TabView is closeable. mCloseable is set
      // before this container is built, so the value is already known here.
      if (mCloseable) {
        mCloseButton = new CustomButton(appContext, "X", resources.getDrawable(R.drawable.spopup_tab_btn_bg), null) {
          @Override
          public final void onClick(View aView) {
            ISPopupActivity spopupActivity = (ISPopupActivity) getContext();
            ISPopupManager spopupManager = spopupActivity.getSPopupManager();

            if (spopupManager != null) {
              spopupManager.clearActionbarSelected();
              spopupManager.hideSPopupContent();
            }
          }
        };
        addView(mCloseButton);
      }

      // initialize member valuables
      mTabNameItemMap = new HashMap<Integer, View>();
      mTabNameSeperateItemMap = new HashMap<Integer, View>();
      setBackgroundDrawable(resources.getDrawable(SPopupUIStateUtils.getTabViewBackgroundId(appContext)));
    }

    /**
     * add tab name view to container.
     * 
     * @param id tab name item unique id
     * @param tabName tab name string
     */
    protected final void addTab(int id, String tabName) {
      Context appContext = getContext();
      TabNameItem tabNameView = new TabNameItem(appContext, id, tabName);

      // Add tab name view to tab container and set when added item is first tab item.
      if (mTabNameItemContainer.getChildCount() == 0) {
        tabNameView.setSelected(true);
      }
      mTabNameItemContainer
          .addView(tabNameView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

      mTabNameItemMap.put(id, tabNameView);
    }

    /**
     * add virtual tab 
     * 
     * @param id tab name item unique id
     * @param tabName tab name string
     * @param creator ITabCreator of tab name
     */
    protected final void addVirtualTab(int id, String tabName, ITabCreator creator) {
      Context appContext = getContext();

      TabNameItem tabNameView = new TabNameItem(appContext, id, tabName);
      // Set tab name item as virtual mode.
      tabNameView.setVirtualMode(true, creator);
      if (mTabNameItemContainer.getChildCount() == 0) {
        tabNameView.setSelected(true);
      }

      mTabNameItemContainer
          .addView(tabNameView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
      mTabNameItemMap.put(id, tabNameView);
    }

    /**
     * Clear select child the TabNameItem.
     * If input Integer id exist, child with matched id is not cleared.
     * 
     * @param id
     */
    protected final void clearSelected(Integer id) {
      if (mTabNameItemContainer != null) {
        int childCount = mTabNameItemContainer.getChildCount();
        for (int index = 0; index < childCount; index++) {
          View view = mTabNameItemContainer.getChildAt(index);
          // When there is input id and tab name view id is not input id,  set unselected tab name view.
          if (id != null && id.intValue() == view.getId()) {
            continue;
          }
          view.setSelected(false);
        }
      }
    }

    /**
     * Get tab count
     */
    protected final int getTabCount() {
      return mTabNameItemMap.size();
    }

    /**
     * Initialize tab container states
     */
    protected final void initTabNameItemContainer() {
      // clear tab name items
      clearSelected(null);

      if (mTabNameItemContainer != null) {
        // get the first tab name item
        View tabNameView = mTabNameItemContainer.getChildAt(0);
        if (tabNameView != null) {
          // just show the first content
          tabNameView.setSelected(true);
          changeContentView(tabNameView.getId());
        }
      }
    }

    protected final void setTabNameVisibility(int id, int visibility) {
      if (mTabNameItemMap.containsKey(id)) {
        mTabNameItemMap.get(id).setVisibility(visibility);
      }

      // mTabNameSeperateItemMap is never filled in this class, so only entries put there elsewhere
      // are affected.
      if (mTabNameSeperateItemMap.containsKey(id)) {
        mTabNameSeperateItemMap.get(id).setVisibility(visibility);
      }
    }
  }

  /**
   * Button Class.
   * Work like clicking of button when CustomButton is  clicked and change selection of it. 
   */
  protected class CustomButton extends LinearLayout implements OnClickListener {
    // member
    /**
     * drawable for normal state
     */
    private Drawable mNormal;

    /**
     * drawable for selected state
     */
    private Drawable mSelected;

    /**
     * Get new instance of CustomButton.
     * 
     * @param context
     * @param title
     */
    protected CustomButton(Context context, String title, Drawable normal, Drawable selected) {
      super(context);

      // set layout param of button layout.
      int height = (int) SPopupUIStateUtils.getSPopupTabButtonHeight(context);
      // A button height of zero means unset, and the button then wraps its content.
      height = (height == 0) ? LayoutParams.WRAP_CONTENT : height;
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height);
      layoutParams.setMargins(0, (int) AndroidUtils.dipToPixelAccurate(context, 2.5F), AndroidUtils
          .dipToPixel(context, 7), 0);
      setLayoutParams(layoutParams);

      // set normal drawable, selectable, intiialize listener
      setBackgroundDrawable(normal);
      setGravity(Gravity.CENTER);
      setOnClickListener(this);
      mNormal = normal;
      mSelected = selected;

      TextView buttonTitle = new TextView(context);
      // set button title gravity and add this.
      buttonTitle.setGravity(Gravity.CENTER);
      buttonTitle.setText(title);
      buttonTitle.setTextColor(Color.WHITE);
      buttonTitle.setTextSize(12);
      buttonTitle.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
      buttonTitle.setPadding(SPopupUIStateUtils.getTabViewCustomButtonPadding(context), 0, SPopupUIStateUtils
          .getTabViewCustomButtonPadding(context), 0);
      addView(buttonTitle);
    }

    /**
     * Set action linked to input button view.
     * 
     * @see {@link View.OnClickListener#onClick(View)}
     */
    @Override
    public void onClick(View aView) {
      // implemented with override if necessary.
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
      if (isEnabled() == false) {
        return false;
      }

      // The pressed background is applied on DOWN and removed on any UP, CANCEL, OUTSIDE or MOVE,
      // so even a small movement clears the highlight. A null drawable leaves the current
      // background as it is.
      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          invalidate();
          // set selected state.
          if (mSelected != null) {
            setBackgroundDrawable(mSelected);
          }
          break;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_OUTSIDE:
        case MotionEvent.ACTION_MOVE:
          invalidate();
          // set normal state.
          if (mNormal != null) {
            setBackgroundDrawable(mNormal);
          }
          break;
        default:
          break;
      }

      // Passing the event on to the superclass keeps the normal click handling, so onClick still
      // fires.
      return super.onTouchEvent(event);
    }
  }
}
