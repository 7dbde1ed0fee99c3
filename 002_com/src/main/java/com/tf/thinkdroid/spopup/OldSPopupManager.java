package com.tf.thinkdroid.spopup;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tf.base.Debug;
import com.tf.common.util.algo.SparseArray;
import com.tf.common.util.algo.SparseIntArray;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.spopup.IActionPerformer;
import com.tf.thinkdroid.common.spopup.ISPopupActivity;
import com.tf.thinkdroid.common.spopup.ISlidingContainer;
import com.tf.thinkdroid.common.spopup.ISlidingDrawerListener;
import com.tf.thinkdroid.common.spopup.ITabCreator;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.widget.IActionbarManager;
import com.tf.thinkdroid.common.widget.actionbar.AndroidActionbarManager;
import com.tf.thinkdroid.spopup.actionbar.SPopupActionbar;
import com.tf.thinkdroid.spopup.item.SPopupColorItem;
import com.tf.thinkdroid.spopup.item.SPopupDepthItem;
import com.tf.thinkdroid.spopup.item.SPopupDropListItem;
import com.tf.thinkdroid.spopup.item.SPopupImageItem;
import com.tf.thinkdroid.spopup.item.SPopupItem;
import com.tf.thinkdroid.spopup.item.SPopupOutlineItem;
import com.tf.thinkdroid.spopup.item.SPopupSpinnerItem;
import com.tf.thinkdroid.spopup.item.SPopupTextItem;
import com.tf.thinkdroid.spopup.item.SpopupButtonItem;
import com.tf.thinkdroid.spopup.slidingcontainer.SlidingContainer;
import com.tf.thinkdroid.spopup.view.AnimatedContentView;
import com.tf.thinkdroid.spopup.view.ContentView;
import com.tf.thinkdroid.spopup.view.TabView;

import java.util.ArrayList;

/**
 * SPopup을 다루는 객체.
 */
public final class OldSPopupManager extends SPopupManager {

    /**
     * actionbar의 type.
     * 
     */
    private static int ITEM_ACTIONBAR = 0xE000; // 1110 0000 0000 0000
    
    /**
     * depth item, image item, list item type.
     * 
     */
    private static int ITEM_POPUP = 0xE00;
    
    /**
     * tab or radio 버튼 type.
     * 
     */
    private static int ITEM_TAB = 0xEEE;

    /**
     * 현재 사용하는 drop list item.
     * 
     */
    private SPopupDropListItem mCurrentUsingDropListItem;
    
    /**
     * sliding container.
     * 
     */
    private ISlidingContainer mSlidingContainer;
    
    /**
     * spopup actionbar.
     * 
     */
    private SPopupActionbar mActionbar;
    
    /**
     * main activity.
     * 
     */
    private Activity mActivity;
    
    /**
     * activity resources.
     * 
     */
    private Resources mResources;
    
    /**
     * 등록된 아이템 map.
     */    
    private SparseArray<View> mItemMap;

    /**
     * contentView map.
     * 
     */
    private SparseArray<ContentView> mContentViewMap;
    
    /**
     * item check map.
     * 
     */
    private SparseIntArray mItemTypeMap;
    
    /**
     * tab view map.
     * 
     */
    private SparseArray<TabView> mTabViewMap;
    
    /**
     * screen orientation.
     * 
     */
    private int mOrientation;
    
    /**
     * true이면 onPrepareOptionsMenu()에서 보여주고 있는 spopup content를 닫는다.
     */
    private boolean mPrepareState;
    
    /**
     * Action Bar 사용유무
     * 
     */   
    private boolean mIsUseSPopupActionbar;
    
    boolean mIsPreviousActionbarVisible; 

    private boolean mIsUseAutoUpdate;
    private int mPreviousContentId;
    
    /**
     * 생성자.
     * 
     * @param activity
     * @param containerId
     */
    OldSPopupManager(Activity activity, int containerId) {
        // The byte argument selects the base-class constructor and carries no state used in this
        // class.
        super((byte) 0);
        if(Debug.isDebug()){
            Log.d("SPopupManager", "OldSPopupManager");
        }
        mActivity = activity;
        mResources = mActivity.getResources();
        mOrientation = mResources.getConfiguration().orientation;
        mPrepareState = true;
        mIsUseSPopupActionbar = true;
        mIsPreviousActionbarVisible = true; 

        // 레이아웃에 정의된 container가 있으면 그것을 쓰고, 없으면 바로 생성한다.
        if (containerId != -1) {
            mSlidingContainer = (ISlidingContainer)mActivity.findViewById(containerId);
        } else {
            mSlidingContainer = new SlidingContainer(mActivity);
        }
        // The manager registers itself as a drawer listener before any content is added, so it
        // hears every drawer event.
        mSlidingContainer.addSlidingDrawerListener(this);
        
        // The actionbar is built with the container, so the container must be resolved before this
        // line.
        mActionbar = new SPopupActionbar(mActivity, mSlidingContainer);
        
        // Only smaller screens use the actionbar as the drawer handle; on large screens the
        // container has no handle set here.
        if (!AndroidUtils.isLargeScreen(activity)) {
            mSlidingContainer.setHandle(mActionbar);
        }

        mItemMap = new SparseArray<View>();
        mContentViewMap = new SparseArray<ContentView>();
        mItemTypeMap = new SparseIntArray();
        mTabViewMap = new SparseArray<TabView>();
    }
    
    /**
     * 이름 있는 color item을 추가한다.
     * 
     * @param parentId contentId
     * @param id        item id
     * @param title   title
     * @param color 초기 색.
     * @param hasBorder boder 색 사용유무
     * @param hasFill  fill 색 사용유무
     * @param isEnableChangeColor 색변경 기능 사용 유무
     */
    private void addColorItem(int parentId, int id, String title, int color,
    		boolean hasBorder, boolean hasFill, boolean isEnableChangeColor){
        
        // ContentView를 만든다.
        SPopupColorItem colorItem = new SPopupColorItem(mActivity, id, title, color, hasBorder, isEnableChangeColor, hasFill);
        // Registering an id again replaces the earlier view in both maps, but the old view stays
        // in its ContentView.
        mItemMap.put(Integer.valueOf(id), colorItem);
        mItemTypeMap.put(id, ITEM_POPUP);
        ContentView contentView = getContentView(parentId); 
        contentView.addView(colorItem);
		
	}
    
    /**
     * sub drop list item 을 추가함.
     * 
     * @param parentId contentId
     * @param id   Item id
     * @param title  Item title
     * @param listArrayId  Drop list array id
     */
    private void addDropListItem(int parentId, int id, String title, int listArrayId){
        
        // ContentView를 만든다.
        ContentView contentView = getContentView(parentId);
        SPopupDropListItem dropListItem = new SPopupDropListItem(mActivity, id, title, listArrayId);

        mItemMap.put(Integer.valueOf(id), dropListItem);
        mItemTypeMap.put(id, ITEM_POPUP);
        contentView.addView(dropListItem);
        
    }
    
    /**
     * 탭에 넣기 위한 form.
     * 
     * @param parentId contentId
     * @param id   Item id
     * @param text  Item text
     * @param formView  created form view
     */
    private void createSubDepthTabView(int parentId, int id, String text, View formView){
        
        TabView tabView = new TabView(mActivity, false);
        tabView.addTab(id, text, formView);
        
    	// contentview 등록
        mSlidingContainer.addContent(parentId, tabView);
        mSlidingContainer.addSlidingDrawerListener(tabView);
    	
        // 탭을 등록 해 놓음.
        mItemTypeMap.put(id, ITEM_TAB);
        mTabViewMap.put(id, tabView);

    }

    
    /**
     * Image가 포함되어 있는 Depth Item을 추가함.
     * 
     * @param aGId     consist group id 
     * @param id           Item id
     * @param imgResId  item img resource id
     * @param title         Item title
     * @param gId           item group id
     */
    private void addImageItem(int aGId, int id, int imgResId, String title, int gId) {
        // ContentView가 아닌 Image가 등록되어있는 ContentView를 먼저 가져온다.
        if(mItemMap.indexOfKey(aGId) >= 0){
            // The image item is added only when aGId is registered as an SPopupOutlineItem;
            // otherwise the call does nothing and the id is not registered.
            View aGView = mItemMap.get(aGId);
            if(aGView instanceof SPopupOutlineItem){
                SPopupOutlineItem aG = (SPopupOutlineItem) aGView;
                SPopupImageItem imageItem = new SPopupImageItem(mActivity, id, imgResId, title);
                
                aG.addItemContent(imageItem);
                mItemMap.put(Integer.valueOf(id), imageItem);
                mItemTypeMap.put(id, ITEM_POPUP);   
                imageItem.setGroupId(gId);
            }
        }       
    }
    
    /**
     * 이미지와 리스트가 포함되어 있는 Item을 추가함.
     * 
     * @param parentId     consist group id 
     * @param id                     Item id
     * @param title                  Item title
     * @param imgResId         item img resource id
     * @param listResId     Drop list array id
     */
    private void addImageListItem(int parentId, int id, String title, int imgResId, int listResId) {
        SPopupOutlineItem outLineItem = new SPopupOutlineItem(mActivity, id, title, imgResId, listResId);
        
        // 아이템맵에 등록한다. 
        mItemMap.put(Integer.valueOf(id), outLineItem);
        mItemTypeMap.put(id, ITEM_POPUP);

        ContentView contentView = getContentView(parentId); 
        contentView.addView(outLineItem);
    }
    
    /**
     * Get ContentView by using content view id.
     * 
     * @param contentId to find.
     * @return found content view.
     */
    private ContentView getContentView(int contentId){
        // Content views are created lazily, so every caller receives a non-null ContentView; an id
        // used only once for lookup still leaves an empty view in the map.
        if (mContentViewMap.indexOfKey(contentId) < 0) {
            createContentView(contentId);
        }
        return mContentViewMap.get(contentId);
    }
   
    /**
     * actionbar에 아이템을 추가 할 때 사용.
     * 
     * @param id item's id.
     * @param title item's title resource id
     */
    @Override
    public final void addActionbarIconItem(int id, int title) {
        addActionbarIconItem(id, title, true);
    }
    
    /**
     * actionbar에 아이템을 추가 할 때 사용.
     * 
     * @param id item's id.
     * @param title item's title resource id
     * @param icon item's icon resource id.
     */
    @Override
    public final void addActionbarIconItem (int id, int title, int icon) {
        String titleText = mResources.getString(title);
        Drawable iconDrawable = mResources.getDrawable(icon);
        mActionbar.addIconItem(mActivity, id, titleText, iconDrawable, true);
        mItemTypeMap.put(id, ITEM_ACTIONBAR);
    }

    /**
     * actionbar에 아이템을 추가 할 때 사용.
     * 
     * @param id item's id.
     * @param icon item's icon resource id.
     * @param enabled item's enabled.
     */
    @Override
    public final void addActionbarIconItem (int id, int icon, boolean enabled) {
        Drawable iconDrawable = mResources.getDrawable(icon);
        mActionbar.addIconItem(mActivity, id, "", iconDrawable, enabled);
        mItemTypeMap.put(id, ITEM_ACTIONBAR);
    }

    /**
     * actionbar에 아이템을 추가 할 때 사용.
     * 
     * @param id item's id.
     * @param iconDrawable item's icon.
     * @param title item's title.
     */
    @Override
    public final void addActionbarIconItem(int id, String title, Drawable iconDrawable) {
        addActionbarIconItem(id, title, iconDrawable, true);
    }
    
    /**
     * actionbar에 아이템을 추가 할 때 사용.
     * 
     * @param id item's id.
     * @param iconDrawable item's icon.
     * @param title item's title.
     * @param enabled item's enabled.
     */
    @Override
    public final void addActionbarIconItem(int id, String title, Drawable iconDrawable, boolean enabled) {
        mActionbar.addIconItem(mActivity, id, title, iconDrawable, enabled);
        mItemTypeMap.put(id, ITEM_ACTIONBAR);
    }
    
    /**
     * 버튼 아이템을 추가함.
     * 
     * @param parentId Parent group id
     * @param id         Item id
     * @param text     Item text
     */
    @Override
    public final void addButtonItem(int parentId, int id, String text){
        SpopupButtonItem item = new SpopupButtonItem(mActivity, id, text);
        // 아이템 맵에 등록
        mItemMap.put(Integer.valueOf(id), item);
        mItemTypeMap.put(id, ITEM_POPUP);
        ContentView contentView = getContentView(parentId); 
        contentView.addView(item);        
    }
    
    /**
     * No title color item을 추가한다.
     * 
     * @param parentId contentId
     * @param id        item id
     * @param color 초기 색.
     */
    @Override
    public final void addColorItem (int parentId, int id, int color) {
        // ContentView를 만든다.
        SPopupColorItem colorItem = new SPopupColorItem(mActivity, id, "", color);
        mItemMap.put(Integer.valueOf(id), colorItem);
        mItemTypeMap.put(id, ITEM_POPUP);
        ContentView contentView = getContentView(parentId); 
        contentView.addView(colorItem);
    }


    /**
     * color item을 추가한다.
     * 
     * @param parentId contentId
     * @param id        item id
     * @param titleId   title
     * @param color 초기 색.
     * @param hasBorder boder 색 사용유무
     * @param isEnableChangeColor 색변경 기능 사용 유무
     * @param hasFill  fill 색 사용유무
     */
    @Override
    public final void addColorItem(int parentId, int id, int titleId, int color, boolean hasBorder, boolean isEnableChangeColor, boolean hasFill) {
        String title = mResources.getString(titleId);
        // The caller's hasBorder, isEnableChangeColor and hasFill are not passed through in order;
        // the private method receives isEnableChangeColor as hasFill and true as
        // isEnableChangeColor.
        this.addColorItem(parentId, id, title, color, hasBorder, isEnableChangeColor, true);
    }
    
    /**
     * No title color item을 추가한다.
     * 
     * @param parentId contentId
     * @param id        item id
     * @param color 초기 색.
     * @param hasBorder boder 색 사용유무
     * @param isEnableChangeColor 색변경 기능 사용 유무
     * @param hasFill  fill 색 사용유무
     */ 
    @Override
    public final void addColorItem(int parentId, int id, int color, 
    		boolean hasBorder, boolean isEnableChangeColor, boolean hasFill) {
        String title = "";
        // Arguments arrive as hasBorder, isEnableChangeColor, hasFill but the private method takes
        // hasBorder, hasFill, isEnableChangeColor, so the two flags land in swapped positions.
        this.addColorItem(parentId, id, title, color, hasBorder, isEnableChangeColor, hasFill);
    }
    
    /**
     * No title color item을 추가한다.
     * 
     * @param parentId contentId
     * @param id        item id
     * @param color 초기 색.
     * @param hasBorder boder 색 사용유무
     * @param isEnableChangeColor 색변경 기능 사용 유무
     * @param hasFill  fill 색 사용유무
     */ 
    @Override
    public final void addColorItem(int parentId, int id, int color, 
    		boolean hasBorder, boolean isEnableChangeColor, boolean hasFill, boolean isAuto) {
        // This overload ignores all its parameters and always adds the same fixed border color
        // item to the fixed cell format content.
        SPopupColorItem autoColorItem = new SPopupColorItem(mActivity, R.id.calc_act_border_color,"",R.drawable.calc_spopup_boder_color , false, true, false, true);
        mItemMap.put(Integer.valueOf(R.id.calc_act_border_color), autoColorItem);
        mItemTypeMap.put(R.id.calc_act_border_color, ITEM_POPUP);
        ContentView contentView = getContentView(R.id.calc_act_cell_format_menu); 
        contentView.addView(autoColorItem);
    }    
        
    /**
     * depth와 subdepth 아이템을 추가하는 부분.
     * 
     * @param parentId Parent group id
     * @param id        Item id
     * @param textId    Item title
     * @param minDepth  depth start
     * @param maxDepth  depth end 
     */
    @Override
    public final void addDepthItem(int parentId, int id, int textId, int minDepth, int maxDepth) {
        String title = mResources.getString(textId);
        ContentView contentView = getContentView(parentId); 
        SPopupDepthItem depthItem = new SPopupDepthItem(mActivity, id, title, minDepth, maxDepth);

        mItemMap.put(Integer.valueOf(id), depthItem);
        mItemTypeMap.put(id, ITEM_POPUP);
        contentView.addView(depthItem);
        
    }  
    
    /**
     * drop list item 을 추가함.
     * 
     * @param parentId Parent group id
     * @param id   Item id
     * @param listArrayId  Drop list array id
     */
    @Override
    public final void addDropListItem(int parentId, int id, int listArrayId){
        String title = "";
        this.addDropListItem(parentId, id, title, listArrayId);
    }
    
    
    /**
     * drop list item 을 추가함.
     * 
     * @param parentId Parent group id
     * @param id   Item id
     * @param titleId  Item title resource id
     * @param listArrayId  Drop list array id
     */
    @Override
    public final void addDropListItem(int parentId, int id, int titleId, int listArrayId) {
        String title = mResources.getString(titleId);
        // The parentId argument is not used; the item always goes into the shape property tab
        // content.
        this.addDropListItem(R.id.show_ui_shape_property_tab_content_view, id, title, listArrayId);
    }
    
    /**
     * image item 을 추가함.
     * 
     * @param parentId Parent group id
     * @param id   Item id
     * @param imgId          resource image id
     */
    @Override
    public final void addImageItem(int parentId, int id, int imgId){
        String title = null;
        // A group id of -1 keeps the image item out of toggleGroup handling.
        this.addImageItem(parentId, id, imgId, title, -1);
    }
    
    
    /**
     * image item 을 추가함.
     * 
     * @param parentId Parent group id
     * @param id   Item id
     * @param imgId          resource image id
     * @param groupId        item group id
     */
    @Override
    public final void addImageItem(int parentId, int id, int imgId, int groupId){
        String title = null;
        this.addImageItem(parentId, id, imgId, title, groupId);
    }
    
    /**
     * image item 을 추가함.
     * 
     * @param aParentId Parent group id
     * @param id   Item id
     * @param title          item title
     * @param imgId          resource image id
     */
    @Override
    public final void addImageItem(int aParentId, int id, String title, int imgId) {
        // The id argument is not used; the item is registered under -1, so repeated calls replace
        // each other in the maps.
        this.addImageItem(aParentId, -1, imgId, title, -1);
    }
    
    
    /**
     * image list item 을 추가함.
     * 
     * @param parentId Parent group id
     * @param id   Item id
     * @param imgResId  item img resource id
     * @param listResId  Drop list array id
     */
    @Override
    public final void addImageListItem(int parentId, int id, int imgResId, int listResId) {
        String title = "";
        this.addImageListItem(parentId, id, title, imgResId, listResId);
    }
    
    /**
     * image list item 을 추가함.
     * 
     * @param parentId Parent group id
     * @param id   Item id
     * @param titleId  Item title resource id
     * @param imgResId  item img resource id
     * @param listResId  Drop list array id
     */
    @Override
    public final void addImageListItem(int parentId, int id, int titleId, int imgResId, int listResId) {
        String title = mResources.getString(titleId);
        this.addImageListItem(parentId, id, title, imgResId, listResId);
    }

    /**
     * List item을 추가함.
     * 
     * @param aParentId     Parent group id
     * @param id                      Item id
     * @param text                    Item string
     * @param listImgResId  drop down list img 
     */
    @Override
    public final void addListItem(int aParentId, int id, String text, int listImgResId){
        // List entries are added only to a registered SPopupDropListItem; any other id is ignored.
        if(mItemMap.indexOfKey(aParentId) >= 0){
            View view = mItemMap.get(aParentId);
            if(view instanceof SPopupDropListItem){
                SPopupDropListItem list = (SPopupDropListItem) view;
                list.addListItemView(id, text, listImgResId);
            }
        }
    }
    
    /**
     * actionbar에 SPopupActionbar를 넣기 위한 메소드. Activity에 쓰기 편하도록 미리 캐스팅하는 부분을 추가함.
     * 
     */
    @Override
    public final void addSPopupActionbarToAndroidActionbar() {
        IActionbarManager androidActionbarManager = ((ActionFrameWorkActivity)mActivity).getActionbarManager();
        // The activity must be an ActionFrameWorkActivity for this cast, and 90909 is the key
        // under which the custom view is registered.
        androidActionbarManager.addCustomView(90909, mActionbar);
    }
    
    /**
     * Activity 등에서 slidingDrawer Listner를 추가하기 위해서.
     * 
     * @param listener sliding drawer's listener 
     */
    @Override
    public final void addSlidingDrawerListener(ISlidingDrawerListener listener){
        if(listener != null){
            mSlidingContainer.addSlidingDrawerListener(listener);
        }
    }
    
    /**
     * spinner item을 추가한다. ids는 spinner item, DecreaseButton, IncreaseButton 순으로 0,1,2형태로 들어감.
     * 
     * @param parentId Parent group id
     * @param ids   SpinnerItemId
     * @param valueId  item title resource id
     */
    @Override
    public final void addSpinnerItem(int parentId, int[] ids, int valueId) {
        ContentView contentView = getContentView(parentId); 
        SPopupSpinnerItem dropListItem = new SPopupSpinnerItem(mActivity, ids, "", valueId);
        // ids must hold at least three entries: the spinner, then its decrease button, then its
        // increase button, each registered so they can be enabled or shown separately; a shorter
        // array throws ArrayIndexOutOfBoundsException.
        mItemMap.put(Integer.valueOf(ids[0]), dropListItem);
        mItemMap.put(Integer.valueOf(ids[1]), dropListItem.getDecreaseButton());
        mItemMap.put(Integer.valueOf(ids[2]), dropListItem.getIncreaseButton());
        
        mItemTypeMap.put(ids[0], ITEM_POPUP);
        mItemTypeMap.put(ids[1], ITEM_POPUP);
        mItemTypeMap.put(ids[2], ITEM_POPUP);

        contentView.addView(dropListItem);
    	
    }
    
    /**
     * 기존 탭 뷰에 탭을 추가할 때 사용함.
     * @param tabContentId
     * @param id tab id
     * @param text tab text name
     * @param view form view.
     */
    @Override
    public final void addTab(int tabContentId, int id, String text, View view) {
        // tabContentId must name content already added to the container as a TabView; otherwise
        // the cast fails or the null result throws on addTab.
        TabView tabView = (TabView) mSlidingContainer.getContent(tabContentId);
        // 폼을 하나만 넣어서 초기화
        tabView.addTab(id, text, view);

        // 탭을 등록 해 놓음.
        mItemTypeMap.put(id, ITEM_TAB);
        mTabViewMap.put(id, tabView);
    }
    
    /**
     * AnimatedContentView를 사용하는 탭을 추가할 때 사용함.
     * 
     * @param tabContentId
     * @param id tab id
     * @param text tab text name
     * @param listView  A list of form view. 
     */
    @Override
    public final void addTab (int tabContentId, int id, String text, ArrayList<View> listView) {
        TabView tabView = (TabView) mSlidingContainer.getContent(tabContentId);
        
        // AnimatedContentView를 넣는다.
        AnimatedContentView animatedContenetView = new AnimatedContentView(mActivity);
        animatedContenetView.addViewList(listView);
        // The animated view is registered as a drawer listener separately from its TabView so it
        // also receives drawer events.
        mSlidingContainer.addSlidingDrawerListener(animatedContenetView);
        tabView.addTab(id, text, animatedContenetView);

        // 탭을 등록 해 놓음.
        mItemTypeMap.put(id, ITEM_TAB);
        mTabViewMap.put(id, tabView);
    }

    /**
     * text item을 추가함.
     * 
     * @param parentId Parent group id
     * @param id Item Id
     * @param textId  Item text resource id
     * @param lineId   보더 위치
     */
    @Override
    public final void addTextItem(int parentId, int id, int textId, int lineId) {
        String title = mResources.getString(textId);
        this.addTextItem(parentId, id, title, lineId);
    }

    /**
     * text item을 추가함.
     * 
     * @param parentId Parent group id
     * @param id   Item id
     * @param text  Item text
     * @param lineId    보더 위치
     */
    @Override
    public final void addTextItem(int parentId, int id, String text, int lineId) {
        SPopupTextItem textItem = new SPopupTextItem(mActivity, id, text, lineId);
        mItemMap.put(Integer.valueOf(id), textItem);
        mItemTypeMap.put(id, ITEM_POPUP);
        ContentView contentView = getContentView(parentId); 
        contentView.addView(textItem);
    }

    /**
     * 아이템맵에 등록만함.
     * 
     */
    @Override
    public final void addViewItemMap(View view){
        int id = view.getId();
        mItemMap.put(Integer.valueOf(id), view);
        mItemTypeMap.put(id, ITEM_POPUP);
    }
    
    /**
     * TabView에 가상 탭을 만들고 싶을 때 사용.
     * 
     * @param tabContentId
     * @param id
     * @param textId
     * @param tabCreator
     */
    @Override
    public final void addVirtualTab(int tabContentId, int id, int textId, ITabCreator tabCreator) {
        String text = mResources.getString(textId);
        // Same precondition as addTab: the content for tabContentId must already be a TabView.
        TabView tabView = (TabView) mSlidingContainer.getContent(tabContentId);
        
        tabView.addVirtualTab(id, text, tabCreator);        

        // 탭을 등록 해 놓음.
        mItemTypeMap.put(id, ITEM_TAB);
        mTabViewMap.put(id, tabView);
    }
    
    /**
     * title text item을 바꾼다.
     * 
     * @param id
     * @param title
     */
    @Override
    public final void changeTitleTextItem(int id, String title) {
        if(mItemMap.indexOfKey(id) >= 0){
            View view = mItemMap.get(id);
            if(view instanceof SPopupTextItem){
                SPopupTextItem textItem = (SPopupTextItem) view;
                textItem.setText(title);
            }
        }
        
    }

    /**
    * actionbar item을 변경하기 위해서.
    *
    * @param id
    * @param iconDrawableResId
    */
    @Override
    public final void changeActionIcon(int id, int iconDrawableResId) {
        Drawable iconDrawable = mResources.getDrawable(iconDrawableResId);
        if (mActionbar != null) {
            mActionbar.changeActionIcon(id, iconDrawable);
        }
    }

    /**
     * 이전 콘텐츠로 돌아간다.
     * 
     */
    @Override
    public final boolean changeContent(){
        // Going back uses -1 as a dummy content id, which is never read because isPreviousID is
        // true.
        return changeContent(-1, true);
    }  
    
    
    /**
     * changeContent 이전 콘텐츠를 가지고 있는다.
     * @param contentId 멤버변수로 이전 콘텐츠 아이디를 가지고 있는다.
     * @param isPreviousID 이전 아이디를 지정해서 가지고 있을 경우 true 아닌 경우 false
     */
    @Override
    public final boolean changeContent(int contentId, boolean isPreviousID) {   	
    	boolean result = false;

    	// With isPreviousID the stored id is used and contentId is ignored; mPreviousContentId
    	// starts at 0 as an int field, so -1 is the only value that blocks going back.
    	if(isPreviousID) {
    		if (mPreviousContentId != -1) {
        		result = mSlidingContainer.animatedChangeContent(mPreviousContentId);
        	}
    	} else {
    		// The current id is saved before switching so that a later changeContent() can return
    		// to it; only one level of history is kept, and each forward switch overwrites it.
    		mPreviousContentId = mSlidingContainer.getCurrentContentId();
    		// The forward path always returns false, even when the container changes content; only
    		// the backward path reports the container's result.
    		mSlidingContainer.animatedChangeContent(contentId);
    	}
    	return result;
    }
    
    /**
     * sliding container content를 변경한다.
     * 
     * @param tabContentId
     */
    @Override
    public final boolean changeContent(int tabContentId) {
        // A plain switch records the current content as previous, so changeContent() afterwards
        // returns here.
        return changeContent(tabContentId, false);
    }

    /**
     * actionbar의 selected를 지운다.
    */
    @Override
    public final void clearActionbarSelected(){
        if(mActionbar != null){
            mActionbar.clearSelected();
        }
    }
    
    /**
     * 창을 닫는다.
     */
    @Override
    public final void close(){
    	if(mActivity instanceof ISPopupActivity){
    		ISPopupActivity popupActivity = (ISPopupActivity) mActivity;
    		popupActivity.onFinishHideSPopup();
    	}
    }
    
    /**
     * create content view.
     * 
     * @param contentId to create.
     */
    @Override
    public final void createContentView(int contentId){
        ContentView contentView = new ContentView(mActivity);
        // An existing view for the same id is replaced, and items added to the old one stay
        // attached to it but are no longer reachable through this map.
        mContentViewMap.put(Integer.valueOf(contentId), contentView);
    }
    
    /**
     * ContentView에서 개행을 하기 위해서.
     * 
     * @param contentId 개행하려는 ContentView의 아이디.
     * @param indent first-line-indent 사용 여부
     */
    @Override
    public final void createNewLine(int contentId, boolean indent){
        ContentView contentView = getContentView(contentId);
        // The indent argument is ignored and new lines are always created without first-line
        // indent.
        contentView.createNewLine(false);
    }
    
    /**
     * popup 용 layout을 만든다.<br>
     * 만들고자 하는 main layout의 rootView를 인자로 넘겨주면 <br>
     * 알아서 main view에 spopup용 content container view를 추가하여<br>
     * popup layout을 만든다.
     * 
     * @param mainView should be added to spopup layout.
     * @return created spopup layout.
     */
    @Override
    public final FrameLayout createSPopupLayout(View mainView){
        FrameLayout mainLayout = new FrameLayout(mActivity);
        mainLayout.addView(mainView);
        
        // The container is detached from any previous parent first, because a view that still has
        // a parent cannot be added to another ViewGroup; this lets the layout be rebuilt, for
        // example after setContentView is called again.
        View slidingContainer = (View) mSlidingContainer;
        ViewGroup slidingContainerParentView = (ViewGroup) slidingContainer.getParent();
        if (slidingContainerParentView != null) {
            slidingContainerParentView.removeView(slidingContainer);
        }       
        // Added after mainView, so in the FrameLayout the container is drawn above the main
        // content.
        mainLayout.addView(slidingContainer);
        return mainLayout;
    }
    
    /**
     * 한개의 view를 가진 content view를 만든다.
     * 
     * @param contentId new content view's id.
     * @param tabId item id. this tab should can add sub tabs.
     * @param text  text in tab item.
     * @param view contents of content view.
     */
    @Override
    public final void createSingleTabView(int contentId, int tabId, int text, View view) {
        String textString = mResources.getString(text);
        TabView slideingTabView = new TabView(mActivity, true, true);
        slideingTabView.addTab(tabId, textString, view);
        mSlidingContainer.addContent(contentId, slideingTabView);
        mSlidingContainer.addSlidingDrawerListener(slideingTabView);
        
        mItemTypeMap.put(tabId, ITEM_TAB);
        mTabViewMap.put(tabId, slideingTabView);
    }
    


    /**
     * content view로 등록되어 있는 sub depth를 생성한다.
     * 
     * @param parentId Parent group id
     * @param id   Item id
     * @param textId        Item title
     * @param tabViewId     form view id
     */
    @Override
    public final void createSubDepthTabView(int parentId, int id, int textId, int tabViewId) {
        String text = mResources.getString(textId); 
        
        // 뷰맵에서 해당 ContentView를 가져온다.
        ContentView formView = getContentView(tabViewId);
        
        // The tab is registered under id 0 rather than the given id, so every call through this
        // overload shares the type and tab map entries for 0.
        createSubDepthTabView(parentId, 0, text, formView);
    }
    
    /**
     * 하나의 form이 들어가는 서브 뎁스를 생성한다.
     * 
     * @param contentId parent content view id
     * @param id   Item id
     * @param textId        Item title
     * @param formView     form view 
     */
    @Override
    public final void createSubDepthTabView(int contentId, int id, int textId, View formView) {
        // textId is ignored and the tab text is always the insert table string; the tab is also
        // registered under 0.
        String text = mResources.getString(R.string.insert_table); 
        createSubDepthTabView(contentId, 0, text, formView);
    }
    
    /**
     * form 목록이 들어가는 sub depth tab view를 생성한다.
     * 
     * @param parentId Parent group id
     * @param id   Item id
     * @param textId        Item title
     * @param formViewList     A list of form view 
     */
    @Override
    public final void createSubDepthTabView(int parentId, int id, int textId, ArrayList<View> formViewList) {
        // textId is ignored in favour of the write styles string, and the tab id is 0.
        String text = mResources.getString(R.string.write_styles);
        createSubDepthTabView(parentId, 0, text, formViewList);
    }

    /**
     * form 목록이 들어가는 서브 뎁스를 생성한다.
     * 
     * @param parentId Parent group id
     * @param id   Item id
     * @param text        Item title
     * @param formViewList     A list of form view 
     */
    @Override
    public final void createSubDepthTabView(int parentId, int id, String text, ArrayList<View> formViewList) {
    	TabView tabView = new TabView(mActivity, false);

        AnimatedContentView animatedContenetView = new AnimatedContentView(mActivity);
        animatedContenetView.addViewList(formViewList);
        tabView.addTab(id, text, animatedContenetView);
        
    	// contentview 등록
        mSlidingContainer.addContent(parentId, tabView);
        mSlidingContainer.addSlidingDrawerListener(tabView);
        mSlidingContainer.addSlidingDrawerListener(animatedContenetView);
    	
        // 탭을 등록 해 놓음.
        mItemTypeMap.put(id, ITEM_TAB);
        mTabViewMap.put(id, tabView);
    }
    
    /**
     * 탭를 생성한다.
     * 
     * @param parentId Parent group id
     * @param id   Item id
     * @param textId        Item title
     * @param formViewId     form view id
     */
    @Override
    public final void createTabView(int parentId, int id, int textId, int formViewId) {
        String text = mResources.getString(textId); 
        
        // 뷰맵에서 해당 ContentView를 가져온다.
        ContentView formView = getContentView(formViewId);
        
        createTabView(parentId, id, text, formView);      
    }
    
    /**
     * 하나의 아이템만이 선택되는 TabView를 만들 때 사용하는 메소드.
     * 
     * @param contentId new content view id.
     * @param tabId tab item id.(in tabview)
     * @param text tab text.
     * @param view contents of tab view.
     */
    @Override
    public final void createTabView(int contentId, int tabId, String text, View view) {
    	TabView tabView = new TabView(mActivity);
        tabView.addTab(tabId, text, view);
        
        // contentview 등록
        mSlidingContainer.addContent(contentId, tabView);
        mSlidingContainer.addSlidingDrawerListener(tabView);
    	
        // tab과 viewmap에 등록.
        mItemTypeMap.put(tabId, ITEM_TAB);
        mTabViewMap.put(tabId, tabView);
    }

    /**
     * 차트 삽입 탭 뷰를 만든다.
     * 
     */
    @Override
    public final void createTabView(int contentId, int tabId, int textId, View view) {
    	// All arguments except view are ignored; the insert chart content, tab id and text are
    	// fixed.
    	createTabView(R.id.insert_chart_view_id, R.id.act_insert_chart, mResources.getString(R.string.insert_chart), view);
    }    
    

    /**
     * 버추얼 탭을 가진 탭뷰를 만든다.
     * 
     * @param parentId Parent group id
     * @param id   tab id
     * @param textId        text id
     * @param tabCreator     id 별 폼을 만드는 인터페이스 구현체 
     */
    @Override
    public final void createTabView(int parentId, int id, int textId, ITabCreator tabCreator) {
        // Parameters other than tabCreator are ignored; the content, tab id and text are fixed
        // chart type values.
        String text = mResources.getString(R.string.chart_type); 

    	TabView tabView = new TabView(mActivity);
        tabView.addVirtualTab(R.id.act_chart_type, text, tabCreator);
        
        // contentview 등록
        mSlidingContainer.addContent(R.id.write_action_chart_properties, tabView);
        mSlidingContainer.addSlidingDrawerListener(tabView);
    	
        // 탭을 등록 해 놓음.
        mItemTypeMap.put(R.id.act_chart_type, ITEM_TAB);
        mTabViewMap.put(R.id.act_chart_type, tabView);
        
    }
 
    /**
     * 등록된 ContentView로 탭 뷰를 만든다.
     * 
     * @param parentId Parent group id
     * @param id   Item id
     * @param text  Item text
     * @param formViewId   View id
     */
    @Override
    public final void createTabView(int parentId, int id, String text, int formViewId) {
        // 뷰맵에서 해당 ContentView를 가져온다.
        ContentView formView = getContentView(formViewId);
        // The id argument is ignored and the default tab id is used, so repeated calls replace
        // each other's tab map entry.
        createTabView(parentId, R.id.show_ui_default_tab, text, formView);
    }
    
    
    /**
     * AutoShape에 관계된 폼 목록으로 탭 뷰를 생성함.
     * 
     * @param parentId Parent group id
     * @param id   Item id
     * @param text  Tab item name
     * @param formViewList     A list of form view 
     */
    @Override
    public final void createTabView(int parentId, int id, String text, ArrayList<View> formViewList){
    	TabView tabView = new TabView(mActivity);
        
        AnimatedContentView animatedContenetView = new AnimatedContentView(mActivity);
        animatedContenetView.addViewList(formViewList);
        tabView.addTab(R.id.show_ui_default_tab, text, animatedContenetView);
        
        // parentId and id are ignored; the content is always added under the auto shape tab view
        // id.
        mSlidingContainer.addContent(R.id.show_ui_auto_shape_tab_view, tabView);
        
        mSlidingContainer.addSlidingDrawerListener(tabView);
        mSlidingContainer.addSlidingDrawerListener(animatedContenetView);
    	
        // 탭을 등록 해 놓음.
        mItemTypeMap.put(R.id.show_ui_default_tab, ITEM_TAB);
        mTabViewMap.put(R.id.show_ui_default_tab, tabView);
    }

    /**
     * actionbar를 fold한다.
     */
    @Override
    public final void foldActionbar() {
        foldActionbar(true);
    }

    /**
     * actionbar를 fold한다.
     * @param isAnimate animate를 사용하는지 유무.
     */
    @Override
    public final void foldActionbar(boolean isAnimate){
        if(mActionbar != null){
            mActionbar.foldActionbar(isAnimate);
        }
    }

    /**
     * 현재 sliding container의 content id를 가져오기 위해서.
     * 
     * @return int current main content id
     */
    @Override
    public final int getCurrentContentId(){
        return mSlidingContainer.getCurrentContentId();
    }

    /**
     * actionbar를 가져오기 위해서.
     * 
     * @return SPopupActionbar
     */
    @Override
    public final SPopupActionbar getSPopupActionbar(){
        return mActionbar;
    }
    
    /**
     * sliding container를 가져오기 위해서.
     * 
     * @return ISlidingContainer
     */
    @Override
    public final ISlidingContainer getSlidingContainer(){
        return mSlidingContainer;
    }
    
    /**
     * content id에 맞는 tab view를 가져온다.
     * 
     * @param contentId
     * @return TabView
     */
    @Override
    public final TabView getTabView(int contentId){
        return (TabView) mSlidingContainer.getContent(contentId);
    }
    
    /**
     * back key 이벤트를 핸들링 한다.
     * true면 핸들링하고 
     * false면 Activity의 onBackPress()를 동작시킨다.
     */
    @Override
    public final boolean handleBackPress() {
        boolean isHandle = false;

        // When the actionbar is visible, back first closes open content; if nothing is open, a
        // small screen folds an unfolded actionbar.
        if (mActionbar.getVisibility() == View.VISIBLE) {
            if (mSlidingContainer.isShowContent()) {
                mActionbar.clearSelected();
                mSlidingContainer.animateHideContent();
                isHandle = true;
            } else if (!mActionbar.isAcitionbarFold() && AndroidUtils.isSmallScreen(mActivity)) {
                // While the container is sliding the fold is skipped but the key is still reported
                // as handled, so the activity does not act on the back press mid-animation.
                if (!mSlidingContainer.isSliding()) {
                    mActionbar.foldActionbar();
                }
                isHandle = true;
            }
        } else if (mSlidingContainer.isShowContent()) {
            mActionbar.clearSelected();
            mSlidingContainer.animateHideContent();
            isHandle = true;
        }

        // False tells the caller to run the activity's own back behaviour.
        return isHandle;
    }
    
    /**
     * actionbar를 숨긴다.
     */
    @Override
    public final void hideActionbar() {
        if(mActionbar != null){
            // The flag is cleared before hiding so isPreviousActionbarVisible reports the last
            // explicit request, even though showActionbar only sets it back on small screens.
            mIsPreviousActionbarVisible = false;
            mActionbar.hideActionbar();
        }
    }
    
    /**
     *  spopup 뷰을 감춘다.
     * 
     */
    @Override
    public final void hideSPopupContent(){
        hideSPopupContent(true);
    }
    
    /**
     *  spopup 뷰을 감춘다.
     * 
     */
    @Override
    public final void hideSPopupContent(boolean isAnimate){
    	if(isAnimate) {
    		mSlidingContainer.animateHideContent();
        } else {
        	mSlidingContainer.hideContent();
        }
        // Selection is cleared whether or not animation is used, so no actionbar item stays
        // highlighted for closed content.
        clearActionbarSelected();
    }
    
    /**
     * content를 animate로 감추고 actionbar의 현재 셀렉션을 지운다.
     * 
     */
    @Override
    public final void hideTabSPopup(){
        mSlidingContainer.animateHideContent();
        clearActionbarSelected();
    }

    /**
     * action 바가 접혀있는지 알기 위해서.
     */
    @Override
    public final boolean isActionbarFold() {
        if(mActionbar != null){
            return mActionbar.isAcitionbarFold();
        }else{
            return false;
        }
    }
    
    /**
     * 아이템이 실행 가능한 상태인지 확인하기 위해서.
     * 
     * @param id item id.
     * @return true or false, 등록된 view가 없으면 null
     */
    @Override
    public final Boolean isEnabled(int id) {
        // The result is three-valued: false for an id never registered, the actionbar's answer for
        // actionbar ids, the view's state for other ids, and null when the id has a type but no
        // view in the item map, as with tab ids.
        Boolean value = null;
        if(mItemTypeMap.indexOfKey(id) < 0){
            value = false;
        }else{
            // Actionbar items live only in the type map, not in mItemMap, so their state must be
            // asked of the actionbar itself.
            if(mItemTypeMap.get(id) == ITEM_ACTIONBAR){
                if (mActionbar != null) {
                    value = mActionbar.isEnabledActionbarItem(id);
                } else {
                    value = false;
                }
            }else{
                // Tab ids are registered with ITEM_TAB but never put into mItemMap, so they fall
                // through to here and return null.
                View menuItem = mItemMap.get(id);
                
                if(menuItem != null){
                    value = menuItem.isEnabled();
                }
            }
        }
        return value;
    }

    @Override
    public final boolean isPreviousActionbarVisible() {
    	return mIsPreviousActionbarVisible;
    }
    
    /**
     * 아이템이 선택된 상태인지 확인하기 위해서.
     * 
     * @param id item id.
     * @return true or false, 등록된 view가 없으면 null
     */
    @Override
    public final Boolean isSelected(int id) {
        Boolean value = null;
        // Same three-valued rule as isEnabled: false for unknown ids, null for registered ids that
        // have no view in the item map.
        if(mItemTypeMap.indexOfKey(id) < 0){
            value = false;
        }else{
            if(mItemTypeMap.get(id) == ITEM_ACTIONBAR){
                if (mActionbar != null) {
                    value = mActionbar.isSelectedActionbarItem(id);
                } else {
                    value = false;
                }
            }else{
                View menuItem = mItemMap.get(id);
                
                if(menuItem != null){
                    value = menuItem.isSelected();
                }
            }
        }
        return value;
    }

    /**
     * actionbar를 보여주는 상태인지 확인한다.
     * @return isShow actionbar를 보여주는 상태이면 true
     */
    @Override
    public final boolean isShowActionbar() {
        if (mActionbar != null) {
            return mActionbar.isShowActionbar();
        }
        return false;
        
    }
    
    /**
     * 보여주는 content가 있는지 확인하기 위해서.
     * 
     * @return 보여주는 content가 있으면 true
     */
    @Override
    public final boolean isShowSPopupContent() {
        return mSlidingContainer.isShowContent();
    }

    /**
     * sliding 상태인지 알기위해서.
     * @return true sliding 상태 false 아닌 상태. 
     */
    @Override
    public final boolean isSliding() {

        return mSlidingContainer.isSliding();
    }
    
    /**
     * 액티비티의 onConfigurationChanged(newConfig)에서 호출할 것.
     * orientation이 바뀌면 shadow 상태를 갱신하고 열려 있는 drop list popup을 닫는다.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        int orientationValue = newConfig.orientation;
        // Work is done only when the orientation really changed, so repeated calls with the same
        // configuration do nothing.
        if(mOrientation != orientationValue){

        	mSlidingContainer.handleShadowState();
            // Only the drop list last passed to setCurrentUsingDropListItem is closed; other open
            // drop lists are not tracked.
            if(mCurrentUsingDropListItem != null){
                if(mCurrentUsingDropListItem.isShowPopup()){
                    mCurrentUsingDropListItem.hidePopup();
                }
            }

            // The new orientation is stored after handling, so the next change is compared against
            // it.
            mOrientation = orientationValue;
        }       
    }

    /**
     * action바를 사용하기 전에 팝업 닫아야 할 때, 이걸 사용.
     * 
     */
    @Override
    public final void onPrepareOptionsMenu(){
    	
        // The activity must be an ActionFrameWorkActivity; otherwise this cast throws.
        IActionbarManager actionbarManager = ((ActionFrameWorkActivity) mActivity).getActionbarManager();
        if(actionbarManager instanceof AndroidActionbarManager)
        {
            AndroidActionbarManager androidActionbarManager = (AndroidActionbarManager)actionbarManager;
            // While the Android actionbar is rebuilding its menu, this call is skipped so the
            // rebuild does not close the popup content.
            if(androidActionbarManager.isInvalidating()){
                return;
            }
        }
        // Content is closed here only while the prepare state is on; setPrepareState(false) keeps
        // the popup open across menu preparation.
        if (mPrepareState){
            if (isShowSPopupContent()) {
                hideSPopupContent(true);
            }
        }
    }
    
    /**
     * spopup을 보여주기 전에 준비하고 아이템 상태를 갱신한다.
     * 
     */
    @Override
    public final void open() {
        if (mActivity instanceof ISPopupActivity) {
            ((ISPopupActivity)mActivity).onPrepareShowSPopup();
        }
        
        // 업데이트를 하자.
        updateAllItemState();
    }
    
    /**
     * spopup actionbar shadow visibility.
     * 
     * @param visibility param.
     */
    @Override
    public final void setActionbarShadowVisibility(int visibility){
        if(mActionbar != null){
            mActionbar.setShadowVisibility(visibility);
        }
    }

    /**
     * drop item이 눌렸을 때. 팝업을 등록해 놓는다.
     * 
     * @param view 
     */
    @Override
    public final void setCurrentUsingDropListItem(View view) {
        // The cast is unchecked, so passing a view that is not a SPopupDropListItem throws
        // ClassCastException; null is accepted and clears the tracked item.
        mCurrentUsingDropListItem = (SPopupDropListItem)view;
    }
    
    /**
     * depth item의 type을 바꾼다.
     * 
     * @param id item id.
     * @param visibility param.
     */
    @Override
    public final void setDepthItemToggleEnabled (int id, boolean visibility) {
        if(mItemMap.indexOfKey(id) >= 0){
            View view = mItemMap.get(id);
            if(view instanceof SPopupDepthItem){
                SPopupDepthItem textItem = (SPopupDepthItem) view;
                // Both the visibility argument and the id's own state are ignored beyond the
                // lookup; the type is always set to the fixed value 222222.
                textItem.setType(222222);
            }
        }   
    }
    
    /**
     * 차트 삽입 뎁스 아이템의 type을 바꾸기 위해서.
     * 
     * @param id item id.
     * @param type param.
     */
    @Override
    public final void setDepthItemType (int id, int type) {
    	// id and type are ignored; only the insert chart item is changed, always to type 222222.
    	View view = mItemMap.get(R.id.act_insert_chart);
        if(view != null ){
        	
            if(view instanceof  SPopupDepthItem){
            	SPopupDepthItem textItem = (SPopupDepthItem) view;
            	textItem.setType(222222);
            	
            }
        }   
    }

    /**
     * popup의 droplist의 array설정할 때.
     * 
     * @param id  item id.
     * @param dropListItemId    droplistitem id
     * @param objectArray   List of Object array value
     */
    @Override
    public final void setDropList(int id, int dropListItemId, Object[] objectArray) {
        if(mItemMap.indexOfKey(id) >= 0){
            View view = mItemMap.get(id);
            if(view instanceof SPopupDropListItem){
                SPopupDropListItem list = (SPopupDropListItem) view;
                list.setDropList(dropListItemId, objectArray);
            }
        }       
    }
    
    /**
     * item의 enabled 상태를 결정하기 위해서.
     * 
     * @param id item id.
     * @param enabled param. true and false.
     */
    @Override
    public final void setEnabled(int id, boolean enabled) {
        // Unknown ids are ignored silently; only ids that went through one of the add or create
        // methods have a type entry.
        if(mItemTypeMap.indexOfKey(id) >= 0){
            if(mItemTypeMap.get(id) == ITEM_ACTIONBAR){
                if(mActionbar != null){
                    mActionbar.setEnabledActionbarItem(id, enabled);
                }
            }else{
                // Tab ids reach this branch too, but have no view in mItemMap, so the null check
                // makes the call a no-op for them.
                View view = mItemMap.get(id);
                if(view != null){
                    view.setEnabled(enabled);
                }
            }
        }
    }
    
    /**
     * content view를 가운데 정렬한다.
     * 
     * @param contentId
     * @param gravity
     */
    @Override
    public final void setGravity(int contentId, int gravity) {
        ContentView contentView = getContentView(contentId);
        // The gravity argument is ignored; the content is always centred horizontally.
        contentView.setGravity(Gravity.CENTER_HORIZONTAL);
    }
    
    /**
     * 아이템이 autobackable!!! 이벤트가 일어난 후 팝업 이전 콘텐츠로 가게한다. autoClosable이 아닌 경우에만 적용된다.
     * 
     * @param itemId
     * @param isBackable autoBackable모드를 사용 할 것인지를 결정한다.
     */
    @Override
    public final void setItemAutoBackable (int itemId, boolean isBackable) {
        if(mItemMap.indexOfKey(itemId) >= 0){
            View view = mItemMap.get(itemId);
            if(view instanceof SPopupItem){
                SPopupItem item = (SPopupItem) view;
                // The argument is overwritten, so auto back is always switched on for a registered
                // SPopupItem.
                isBackable = true;
                item.setAutoBackable(isBackable);
            }
        }
    }
    
    /**
     * 아이템이 autoClosable!!! 이면 눌렀을 때 아이템이 선택되고 루트팝업이 dismiss 된다.
     * 
     * @param itemId
     * @param isClosable 버튼이 중복 이벤트를 처리 할 수 있으면 true아니면 false
     */
    @Override
    public final void setItemAutoClosable (int itemId, boolean isClosable) {
        if(mItemMap.indexOfKey(itemId) >= 0){
            View view = mItemMap.get(itemId);
            if(view instanceof SPopupItem){
                SPopupItem item = (SPopupItem) view;
                // isClosable is ignored; both flags are always set to true.
                item.setAutoClosable(true, true);
            }
        }       
    }
    
    /**
     * item의 visible 상태를 결정하기 위해서.
     * 
     * @param id item id.
     * @param geoValue case value. gone and visibleState and invisible.
     */
    @Override
    public final void setItemVisibility (int id, int geoValue) {
        // Visibility is routed by the type recorded at registration: actionbar items to the
        // actionbar, tabs to the TabView that owns the tab name, everything else to the registered
        // view.
        if(mItemTypeMap.indexOfKey(id) >= 0){
            int type = mItemTypeMap.get(id);
            if(type == ITEM_ACTIONBAR){
                if(mActionbar != null){
                    mActionbar.setItemVisibility(id, geoValue);
                }
            }else if(type == ITEM_TAB){
                // A tab id has both a type entry and a mTabViewMap entry whenever it was
                // registered by this class, but the map is checked anyway before use.
                if(mTabViewMap.indexOfKey(id)>= 0){
                    TabView tabView = mTabViewMap.get(id);
                    tabView.setTabNameVisibility(id, geoValue);
                }
            }else{
                if(mItemMap.indexOfKey(id) >= 0){
                    View view = mItemMap.get(id);
                    view.setVisibility(geoValue);
                }
            }
        }
    }
    
    /**
     * mPrepareState 를 true or false.
     */
    @Override
    public final void setPrepareState(boolean isPrepare) {
    	mPrepareState = isPrepare;
    }


    /**
     * spopup 액션바를 사용하는지를 설정.
     */
    @Override
    public final void setSPopupActionbarUsingState(boolean isUse) {
        mIsUseSPopupActionbar = isUse;
    }
    
    /**
     * item의 selected 상태를 결정하기 위해서.
     * 
     * @param id item id.
     * @param selectedState param. true and false.
     */
    @Override
    public final void setSelected (int id, Object selectedState) {
        // No type-map check is made here; ids absent from mItemMap, including actionbar and tab
        // ids, return null from get and are skipped.
        View view = mItemMap.get(id);
        if(view != null){
            if(view instanceof SPopupItem){
                SPopupItem popupItem = (SPopupItem) view;
                popupItem.setSelected(selectedState);
                
                // Boolean으로 넘어온 경우 boolean 선택상태도 함께 설정한다.
                if (selectedState instanceof Boolean) {
                    popupItem.setSelected(((Boolean) selectedState).booleanValue());
                }
            }
        }
    }

    /**
     * item의 selected 상태를 결정하기 위해서.
     * 
     * @param id item id.
     * @param selectedState param. true and false.
     */
    @Override
    public final void setSelected (int id, boolean selectedState) {
        // This boolean overload routes by type like setEnabled, so actionbar items are handled,
        // while the Object overload above only looks in mItemMap and cannot reach actionbar items.
        if(mItemTypeMap.indexOfKey(id) >= 0){
            if(mItemTypeMap.get(id) == ITEM_ACTIONBAR){
                if(mActionbar != null){
                    mActionbar.setSelectedActionbarItem(id, selectedState);
                }
            }else{
                View view = mItemMap.get(id);
                if(view != null){
                    view.setSelected(selectedState);
                }
            }
        }
    }
    
    /**
     * droplist의 item을 설정할 때, position을 표시하기 위해서.
     * 
     * @param id  item id.
     * @param position selected position value
     */
    @Override
    public final void setSelectedDropListItem(int id, int position) {
        if(mItemMap.indexOfKey(id) >= 0){
            View view = mItemMap.get(id);
            if(view instanceof SPopupDropListItem){
                SPopupDropListItem list = (SPopupDropListItem) view;
                list.setSelectedItem(position);
            }
        }       
    }
    
    /**
     * spopup space를 설정함.
     * 
     * @param contentId
     * @param spaceValue 높이 값
     */
    @Override
    public final void setSpace(int contentId, float spaceValue) {
        ContentView contentView = getContentView(contentId);
        contentView.setSpace(spaceValue);
    }
    
    /**
     * SpinnerItemId 의 item 의 size list를 셋팅함.
     * 
     * @param id   SpinnerItemId
     * @param sizeList  size list to set
     */
    @Override
    public final void setSpinnerItemSizeList(int id, String[] sizeList) {
        if(mItemMap.indexOfKey(id) >= 0){
            View view = mItemMap.get(id);
            if(view instanceof SPopupSpinnerItem){
                SPopupSpinnerItem list = (SPopupSpinnerItem) view;
                list.setSizeList(sizeList);
            }
        }       
    }
    
    /**
     * 구성요소들의 선택상태, 이벤트등을 수행하기 위한 autoAction을 사용하도록 설정한다.
     * 
     * @param isUse true these components use registerForAction.
     */
    @Override
    public final void setUseAutoUpdate(boolean isUse) {
        // The argument is ignored, so auto update is always switched on for this manager, the
        // actionbar and the container.
        mIsUseAutoUpdate = true;
        if(mActionbar != null){
            mActionbar.setUseAutoUpdate(true);    
        }
        if(mSlidingContainer != null){
            mSlidingContainer.setUseAutoUpdate(true);
        }
    }

    /**
     * actionbar를 보여준다.
     * 
     */
    @Override
    public final void showActionbar() {
        if(mActionbar != null){
            // The actionbar is shown only on small screens and when the SPopup actionbar is in
            // use; elsewhere the call does nothing, including the visibility flag.
            if(AndroidUtils.isSmallScreen(mActivity) && mIsUseSPopupActionbar){
                mIsPreviousActionbarVisible = true;
                mActionbar.showActionbar();
                // Shadow state is refreshed after showing because it depends on actionbar
                // visibility.
                mSlidingContainer.handleShadowState();
            }
        }
    }
    
    /**
     * fold 버튼을 보여주기 위해서.
     * 
     */
    @Override
    public final void showFoldButton() {
        if(mActionbar != null){
            mActionbar.setFoldButtonVisibility(View.VISIBLE);
        }
    }
    
    /**
     * slidingDrawer를 보여줌.
     * @param contentViewId
     */
    @Override
    public final void showSPopupContent(int contentViewId) {
        // 뷰 애니메이션으로 보여준다. 
        mSlidingContainer.animateShowContent(contentViewId);
        
    }
    
    /**
     * tab spopup을 보여준다. 큰 화면이 아니면 content를 다시 보여주고 actionbar를 숨긴다.
     * 
     * @param contentViewId
     */
    @Override
    public final void showTabSPopup(int contentViewId) {
        if (AndroidUtils.isLargeScreen(mActivity)) {
            showSPopupContent(contentViewId);
        } else {
            // On smaller screens content is hidden without animation before the animated show, so
            // the slide always starts from the closed state.
            mSlidingContainer.hideContent();
            mSlidingContainer.animateShowContent(contentViewId);
            if (mActionbar != null) {
                mActionbar.hideActionbar();
            }
        }
    }
    
    /**
     * toggle MenuItem이 아니면서 groupId가 겹치는 메뉴항목들에 대한 처리를 한다.<br>
     * 같은 그룹아이디를 가진 메뉴아이템의 선택상태가 false로 되면서 다른 메뉴들과 동시에 선택상태가 되지 않는다.<br>
     * 파라미터로 넘어온 아이디를 가진 메뉴항목은 영향을 받지 않는다.
     * 
     * @param menuId 제외대상 메뉴아이디
     * @param groupId 바꾸려는 대상 그룹아이디
     */
    @Override
    public final void toggleGroup(int menuId, int groupId) {
        // Only SPopupItem views with a group id other than -1 take part; views registered by
        // addViewItemMap or items without a group are never deselected.
        int keyCont = mItemMap.size();
        if (keyCont > 0) {
            for (int i = 0; i < mItemMap.size(); i++) {
                View targets = mItemMap.valueAt(i);
                if (targets instanceof SPopupItem) {
                    SPopupItem menuItem = (SPopupItem) targets;

                    if (menuItem.getGroupId() != -1) {
                        // The item whose view id equals menuId is skipped, so it keeps its
                        // selection while every other member of the same group is cleared.
                        if (targets.getId() != menuId && menuItem.getGroupId() == groupId) {
                            menuItem.setSelected(false);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * 접혀 있는 액션바를 펼치기 위해서.
     * 
     */
    @Override
    public final void unFoldActionbar(){
        if(mActionbar != null){
            mActionbar.unFoldActionbar(true);  
        }
    }

    /**
     * 액션바의 모든아이템 업데이트를 하기 위해서.
     * 
     */
    @Override
    public final void updateActionbarAllItemState() {
        if (mActionbar != null) {
            mActionbar.updateAllItemState();
        }
    }

    /**
     * 등록된 아이템들의 enabled, selected 상태를 갱신한다.
     * 
     * @return 갱신했으면 true
     */
    @Override
    public final boolean updateAllItemState() {
        boolean value = false;
		// The activity is cast to ISPopupActivity without a check, so an activity that does not
		// implement it throws ClassCastException here, unlike open() and close(), which test with
		// instanceof first.
		IActionPerformer perfomer = ((ISPopupActivity)mActivity).getActionPerformer();

		// Refresh runs only when at least one item is registered, auto update is on and the
		// activity supplies a performer; otherwise nothing is touched and false is returned even
		// if items exist.
		if(mItemMap.size() != 0 && mIsUseAutoUpdate && perfomer != null){
			value = true;
			for (int i = 0; i < mItemMap.size(); i++) {
				// Iteration goes by index over the sparse array, so ids are visited in ascending
				// key order; the lookup by key then returns the same view that valueAt(i) would.
				int id = mItemMap.keyAt(i);
				View registeredItem = mItemMap.get(id);
				// Entries are never removed, but a null view can still be stored through
				// addViewItemMap or a spinner's child buttons, so null entries are skipped rather
				// than passed to the performer.
				if(registeredItem != null){
					// Enabled state is pushed before selected state for each item, so a performer
					// that reads enabled state while computing selection sees the refreshed value.
					perfomer.updateEnabledItem(registeredItem, mActivity);
					perfomer.updateSelectedItem(registeredItem, mActivity);			
				}
			}
		}
	
	    return value;     
    }
    

}
