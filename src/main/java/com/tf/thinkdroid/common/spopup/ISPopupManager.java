/*
 * Declares, with no bodies, the calls an activity makes on its SPopup manager, so all behaviour
 * lives in the implementing class. Items are added under a parent or content id and later reached
 * by their own int id through setEnabled, setSelected, isEnabled and isSelected. Many members are
 * overloads told apart only by parameter types, so argument order and static types decide which
 * method runs.
 */
package com.tf.thinkdroid.common.spopup;

import com.tf.thinkdroid.common.widget.IItemStateContainer;

import java.util.ArrayList;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import com.tf.thinkdroid.spopup.actionbar.SPopupActionbar;
import com.tf.thinkdroid.spopup.view.TabView;

/**
 * The SPopup (sliding popup) manager as the activities see it: builds the popup's tabs and items,
 * shows and hides its content and actionbar, and keeps the items' enabled and selected states.
 */
public interface ISPopupManager extends IItemStateContainer {
    /**
     * In this overload and the next, the second int is a title, but in the boolean overload two
     * lines down it is an icon; a call (id, icon, true) picks that one, while (id, title, icon)
     * picks the three-int form.
     */
    void addActionbarIconItem(int id, int title);
    void addActionbarIconItem(int id, int title, int icon);
    void addActionbarIconItem(int id, int icon, boolean enabled);
    void addActionbarIconItem(int id, String title, Drawable iconDrawable);
    void addActionbarIconItem(int id, String title, Drawable iconDrawable, boolean enabled);
    void addButtonItem(int parentId, int id, String text);
    void addColorItem(int parentId, int id, int color);
    /**
     * This form and the one two lines down both take seven arguments: four ints and three booleans
     * here, three ints and four booleans there, so only this form accepts a titleId.
     */
    void addColorItem(int parentId, int id, int titleId, int color, boolean hasBorder, boolean isEnableChangeColor, boolean hasFill);
    void addColorItem(int parentId, int id, int color, boolean hasBorder, boolean isEnableChangeColor, boolean hasFill);
    void addColorItem(int parentId, int id, int color, boolean hasBorder, boolean isEnableChangeColor, boolean hasFill, boolean isAuto);
    void addDepthItem(int parentId, int id, int textId, int minDepth, int maxDepth);
    void addDropListItem(int parentId, int id, int listArrayId);
    void addDropListItem(int parentId, int id, int titleId, int listArrayId);
    void addImageItem(int parentId, int id, int imgId);
    void addImageItem(int parentId, int id, int imgId, int groupId);
    /**
     * With a String title the image id is the fourth argument, while in addImageItem(parentId, id,
     * imgId, groupId) above it is the third, so switching overloads moves the image resource's
     * position.
     */
    void addImageItem(int aParentId, int id, String title, int imgId);
    void addImageListItem(int parentId, int id, int imgResId, int listResId);
    void addImageListItem(int parentId, int id, int titleId, int imgResId, int listResId);
    void addListItem(int aParentId, int id, String text, int listImgResId);
    void addSPopupActionbarToAndroidActionbar();
    void addSlidingDrawerListener(ISlidingDrawerListener listener);
    void addSpinnerItem(int parentId, int[] ids, int valueId);
    void addTab(int tabContentId, int id, String text, View view);
    void addTab(int tabContentId, int id, String text, ArrayList<View> listView);
    void addTextItem(int parentId, int id, int textId, int lineId);
    void addTextItem(int parentId, int id, String text, int lineId);
    void addViewItemMap(View view);
    /**
     * Unlike addTab, which takes ready views, a virtual tab gets its content from an ITabCreator.
     */
    void addVirtualTab(int tabContentId, int id, int textId, ITabCreator tabCreator);
    void changeTitleTextItem(int id, String title);
    void changeActionIcon(int id, int iconDrawableResId);
    boolean changeContent();
    boolean changeContent(int contentId, boolean isPreviousID);
    boolean changeContent(int tabContentId);
    void clearActionbarSelected();
    void createContentView(int contentId);
    void createNewLine(int contentId, boolean indent);
    FrameLayout createSPopupLayout(View mainView);
    void createSingleTabView(int contentId, int tabId, int text, View view);
    void createSubDepthTabView(int parentId, int id, int textId, int tabViewId);
    void createSubDepthTabView(int contentId, int id, int textId, View formView);
    void createSubDepthTabView(int parentId, int id, int textId, ArrayList<View> formViewList);
    void createSubDepthTabView(int parentId, int id, String text, ArrayList<View> formViewList);
    /**
     * createTabView is overloaded on whether the content is a layout id, one View, a list of Views
     * or an ITabCreator, and whether the label is a String or a resource id; createTabView(p, i,
     * 5, 7) resolves to this int formViewId form, not the View form.
     */
    void createTabView(int parentId, int id, int textId, int formViewId);
    void createTabView(int contentId, int tabId, String text, View view);
    void createTabView(int contentId, int tabId, int textId, View view);
    void createTabView(int parentId, int id, int textId, ITabCreator tabCreator);
    void createTabView(int parentId, int id, String text, int formViewId);
    void createTabView(int parentId, int id, String text, ArrayList<View> formViewList);
    /**
     * foldActionbar and hideSPopupContent each have a form with no argument and a form taking
     * isAnimate.
     */
    void foldActionbar();
    void foldActionbar(boolean isAnimate);
    int getCurrentContentId();
    SPopupActionbar getSPopupActionbar();
    ISlidingContainer getSlidingContainer();
    TabView getTabView(int contentId);
    boolean handleBackPress();
    void hideActionbar();
    void hideSPopupContent();
    void hideSPopupContent(boolean isAnimate);
    void hideTabSPopup();
    boolean isActionbarFold();
    /**
     * Returns a boxed Boolean, unlike the boolean queries beside it, so unboxing a null result
     * would throw NullPointerException.
     */
    Boolean isEnabled(int id);
    boolean isPreviousActionbarVisible();
    Boolean isSelected(int id);
    boolean isShowActionbar();
    boolean isShowSPopupContent();
    boolean isSliding();
    void onConfigurationChanged(Configuration newConfig);
    void onPrepareOptionsMenu();
    void setActionbarShadowVisibility(int visibility);
    void setCurrentUsingDropListItem(View view);
    void setDepthItemToggleEnabled(int id, boolean visibility);
    void setDepthItemType(int id, int type);
    void setDropList(int id, int dropListItemId, Object[] objectArray);
    void setEnabled(int id, boolean enabled);
    void setGravity(int contentId, int gravity);
    void setItemAutoBackable(int itemId, boolean isBackable);
    void setItemAutoClosable(int itemId, boolean isClosable);
    void setItemVisibility(int id, int geoValue);
    void setPrepareState(boolean isPrepare);
    void setSPopupActionbarUsingState(boolean isUse);
    /**
     * setSelected(id, Boolean.TRUE) resolves to this Object overload, not the boolean one below,
     * because Java first tries overloads without unboxing and a Boolean already fits Object; only
     * a primitive boolean reaches the next method.
     */
    void setSelected(int id, Object selectedState);
    void setSelected(int id, boolean selectedState);
    void setSelectedDropListItem(int id, int position);
    void setSpace(int contentId, float spaceValue);
    void setSpinnerItemSizeList(int id, String[] sizeList);
    void setUseAutoUpdate(boolean isUse);
    void showActionbar();
    void showFoldButton();
    void showSPopupContent(int contentViewId);
    void showTabSPopup(int contentViewId);
    void toggleGroup(int menuId, int groupId);
    void unFoldActionbar();
    /**
     * This returns nothing, while updateAllItemState returns a boolean.
     */
    void updateActionbarAllItemState();
    boolean updateAllItemState();
}
