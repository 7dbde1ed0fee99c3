/*
 * A full-screen LinearLayout that hosts a panel of registered content views below a handle strip
 * and slides that panel in and out with translate animations. Views are registered by id with
 * addContent; changeContent swaps the single child of mContent; animateShowContent makes it
 * visible and slides the container up; animateHideContent picks a down animation whose end calls
 * hideContent, which notifies listeners, recomputes shadows and may restore the action bar.
 * mIsShowContent records the intended open state, while mIsSliding and mIsAnimationChanging are
 * set only by animation listeners. handleShadowState decides which shadows show from screen size,
 * orientation and the popup manager's state, and a touch-down reaching this container while
 * content is shown closes the panel.
 */
package com.tf.thinkdroid.spopup.slidingcontainer;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tf.common.util.algo.SparseArray;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.spopup.ISPopupActivity;
import com.tf.thinkdroid.common.spopup.ISPopupManager;
import com.tf.thinkdroid.common.spopup.ISlidingContainer;
import com.tf.thinkdroid.common.spopup.ISlidingDrawerListener;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.spopup.SPopupUIStateUtils;
import com.tf.thinkdroid.spopup.view.TabView;

import java.util.ArrayList;

/**
 * TabHost을 대체하는 클래스
 */
public class SlidingContainer extends LinearLayout implements ISlidingContainer {

    /**
     * Set through setScribblePadShowContent; on large screens it makes animateHideContent use
     * mDownAniSet instead of the single-tab animation when the action bar is hidden.
     */
    private boolean mIsScribblePadShowContent;
    /** Activity */
    private Activity mActivity;
    /** 컨테이너 */
    private LinearLayout mContainer;
    /** 핸들 */
    private ViewGroup mHandle;
    /** SparseArray에 저장된 View의 Id */
    private int mCurrentContentId;
    /** View들을 Value로 가지는 SparseArray */
    private SparseArray<View> mContentMap;
    /** TabHost에 있는 FrameLayout을 대체 */
    private ViewGroup mContent;
    /** mContent를 배경이미지를 그려주기 위한 Layout*/
    private ViewGroup mContentBackground;
    /** 컨텐츠 up 애니메이션 */
    private AnimationSet mUpAniSet;
    /** 컨텐츠 down 애니메이션 */
    private AnimationSet mDownAniSet;
    /** SingleTab down 애니메이션*/
    private AnimationSet mSingleTabDownAniSet;
    /** Portrait 그림자 View */
    private TextView mTopShadow;
    
    /** landscape 그림자 View */
    private TextView mLeftContentShadow;
    /** 화면에 컨테이너의 보임유무를 결정하는 boolean */
    private boolean mIsShowContent;
    /** changeContent 애니메이션*/
    private Animation mChangeAnimation;
    /** changeContent 애니메이션이 처리가 되고있는지 처리하기 위한 Flag */
    boolean mIsAnimationChanging;
    /** 현재 애니메이션 동작유무를 알려주기 위한 Flag */
    boolean mIsSliding;
    /** 컨텐츠의 open/close를 알리기 위한 리스너 */
    private ArrayList<ISlidingDrawerListener> mSlidingDrawerListeners;
    
    /**
     * When true, each successful changeContent asks the popup manager to refresh all item states.
     */
    private boolean mIsUseAutoUpdate = false;

    /**
     * 생성자
     * 
     * @param context
     */
    public SlidingContainer(Context context) {
        super(context);
        initContainer(context);
    }

    public SlidingContainer(Context context, AttributeSet attr) {
        super(context, attr);
        initContainer(context);
    }

    /**
     * SlidingContainer 초기화 로직
     * 
     * @param context
     */
    private void initContainer(Context context) {
        // The context must be an Activity; any other context fails this cast.
        mActivity = (Activity) context;
        LayoutParams fillfillParam = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        setLayoutParams(fillfillParam);

        // Top shadow
        mTopShadow = new TextView(mActivity);
        mTopShadow.setMaxHeight(AndroidUtils.dipToPixel(mActivity, 8));
        mTopShadow.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        
        // The top shadow uses the portrait shadow drawable and stays hidden until
        // handleShadowState shows it.
        Drawable landscapeShadow = getResources().getDrawable(R.drawable.spopup_portrait_shadow);
        mTopShadow.setBackgroundDrawable(landscapeShadow);
        mTopShadow.setVisibility(View.GONE);
        // Left content shadow
        mLeftContentShadow = new TextView(mActivity);
        mLeftContentShadow.setMaxWidth(AndroidUtils.dipToPixel(mActivity, 8));
        mLeftContentShadow.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));

        Drawable portraitShadow = getResources().getDrawable(R.drawable.spopup_landscape_shadow);
        mLeftContentShadow.setBackgroundDrawable(portraitShadow);
        mLeftContentShadow.setVisibility(View.GONE);

        mContentMap = new SparseArray<View>();
        // This one params instance is shared by mContainer, mHandle, mContent and
        // mContentBackground, so changing it affects all four.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        
        mContainer = new LinearLayout(mActivity);
        mContainer.setLayoutParams(layoutParams);
        mContainer.setOrientation(VERTICAL);
        
        mHandle = new LinearLayout(mActivity);

        mHandle.setLayoutParams(layoutParams);
        // content view
        mContent = new LinearLayout(mActivity) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                //touch 이벤트가 아래로 전파되는것을 차단해주기 위한 Override;
                return true;
            }

            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                // Maximum height must not exceed height of the tab view height
                int tabHeight = (int) SPopupUIStateUtils.getTabViewHeight(getContext());
                int thisWidth = getMeasuredWidth();
                int thisHeight = getMeasuredHeight();
                // Height is capped at the tab view height while width is kept: a 500px measured
                // height with a 400px tab height becomes 400px, while 300px stays 300px.
                setMeasuredDimension(thisWidth, thisHeight <= tabHeight ? thisHeight: tabHeight);
            }
        };
        
        mContent.setLayoutParams(layoutParams);
        
        mContentBackground = new LinearLayout(mActivity);
        mContentBackground.setLayoutParams(layoutParams);
        mContentBackground.addView(mContent);
        
        // Large screens pin the panel to the top right and the others to the bottom right,
        // matching the up animation that slides in from above or from below respectively.
        if (AndroidUtils.isLargeScreen(context)) {
            setGravity(Gravity.TOP | Gravity.RIGHT);
        }
        else {
            setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        }

        // Vertical order is top shadow, handle, then a row holding the left shadow and the content
        // background.
        mContainer.addView(mTopShadow);
        mContainer.addView(mHandle);
        LinearLayout innerContainer = new LinearLayout(context);
        innerContainer.addView(mLeftContentShadow);
        innerContainer.addView(mContentBackground);
        mContainer.addView(innerContainer);
        // Initialize content view
        mContent.setVisibility(View.GONE);
        int id = SPopupUIStateUtils.getSPopupBackgroundId(context);
        Drawable d = context.getResources().getDrawable(id);
        mContent.setBackgroundDrawable(d);
        mContainer.setMinimumWidth((int) SPopupUIStateUtils.getSPopupWidth(mActivity));
        addView(mContainer);

        float tabHeight = SPopupUIStateUtils.getTabViewHeight(mActivity);
        int actionbarHeight = (int) SPopupUIStateUtils.getSPopupActionbarHeight(mActivity);
        int topMargin = AndroidUtils.dipToPixel(mActivity, 3);
        // changeContent 애니메이션
        mChangeAnimation = new AlphaAnimation(0.5f, 1.0f);
        mChangeAnimation.setDuration(300);
        mChangeAnimation.setAnimationListener(new AnimationListener() {
            public void onAnimationStart(Animation animation) {
                mIsAnimationChanging = true;
            }

            public void onAnimationRepeat(Animation animation) {
            }
            
            public void onAnimationEnd(Animation animation) {
                mIsAnimationChanging = false;
            }
        });

        // Up animation set
        mUpAniSet = new AnimationSet(true);
        TranslateAnimation translate = null;
        if (AndroidUtils.isLargeScreen(mActivity)) {
            // On large screens the container starts one tab height above its place: with a 400px
            // tab height it moves from -400 to 0 in 200ms.
            translate = new TranslateAnimation(0, 0, -1 * tabHeight, 0);
            translate.setDuration(200);
        } else {
            // On other screens it starts below by the tab height minus the action bar height: 400
            // - 56 = 344px up to 0 over 350ms.
            translate = new TranslateAnimation(0, 0, tabHeight - actionbarHeight, 0);
            translate.setDuration(350);
        }
        
        mUpAniSet.addAnimation(translate);
        mUpAniSet.setAnimationListener(new AnimationListener() {
            public void onAnimationStart(Animation animation) {
                mIsSliding = true;
                // Shadows are recomputed at the start of every slide so they match the new state
                // while the panel moves.
                handleShadowState();
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                mIsSliding = false;
            }
            
        });

        // Down animation set
        mDownAniSet = new AnimationSet(true);
        if (AndroidUtils.isLargeScreen(mActivity)) {
            translate = new TranslateAnimation(0, 0, 0, -1 * tabHeight);
            translate.setDuration(200);
        } else {
            // On small screens the slide goes past the up animation's start by a 3dp margin: 400 -
            // 56 + 6 = 350px at a density of 2.
            translate = new TranslateAnimation(0, 0, 0, tabHeight - actionbarHeight + topMargin);
            translate.setDuration(200);
        }
        
        mDownAniSet.addAnimation(translate);
        mDownAniSet.setAnimationListener(new AnimationListener() {
            public void onAnimationStart(Animation animation) {
                mIsSliding = true;
                handleShadowState();
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                // Content is hidden only once the slide finishes, so it stays visible while moving
                // down.
                hideContent();
                mIsSliding = false;
                
                // Starts a 1ms animation with no movement on this view, replacing the finished
                // down set as its current animation.
                final TranslateAnimation ta = new TranslateAnimation(0, 0, 0, 0);
                ta.setDuration(1);
                startAnimation(ta);
            }
        });
            

        //Down animation set
        mSingleTabDownAniSet = new AnimationSet(true);
            // Has no large-screen branch, so this distance applies on every screen size: a quarter
            // tab more than the small-screen down slide, e.g. 400 + 100 - 56 + 6 = 450px over
            // 350ms.
            translate = new TranslateAnimation(0, 0, 0, tabHeight + tabHeight / 4 - actionbarHeight + topMargin);
            translate.setDuration(350);
            mSingleTabDownAniSet.addAnimation(translate);
            mSingleTabDownAniSet.setAnimationListener(new AnimationListener() {
                public void onAnimationStart(Animation animation) {
                    mIsSliding = true;
                    handleShadowState();
                }
                
                public void onAnimationRepeat(Animation animation) {
                }
                
                public void onAnimationEnd(Animation animation) {
                    hideContent();
                    mIsSliding = false;
                    final TranslateAnimation ta = new TranslateAnimation(0, 0, 0, 0);
                    ta.setDuration(1);
                    startAnimation(ta);
                }
            });
    }
    
    /**
     * 인스턴스 View를 Container에 추가하는 로직을 가진 메소드
     * 
     * @param id
     * @param content
     */
    public final void addContent(int id, View content) {
        // Duplicate ids are ignored, so the first view registered under an id is kept.
        if (mContentMap.indexOfKey(id) < 0) {
            mContentMap.put(id, content);
        }
    }
    
    /**
     * Container를 감지하기 위한 리스너를 등록하는 메소드
     * 
     * @param listener
     */
    public final void addSlidingDrawerListener(ISlidingDrawerListener listener) {
        // Null listeners are ignored and the list is created on first use; adding the same
        // listener twice makes it notified twice.
        if (listener != null) {
            if (mSlidingDrawerListeners == null) {
                mSlidingDrawerListeners = new ArrayList<ISlidingDrawerListener>();
            }
            mSlidingDrawerListeners.add(listener);
        }
    }

    /**
     * Container에 Animation효과를 추가하여 Hide하는 로직을 가진 메소드
     */
    public final void animateHideContent() {
        // The flag is cleared at once, but the content stays visible until the down animation ends
        // and calls hideContent.
        mIsShowContent = false;
        
        // When the content is not visible no animation runs, so hideContent and the listeners'
        // close() are not called from here.
        if (mContent.getVisibility() == View.VISIBLE) {
            // This cast requires the activity to implement ISPopupActivity, unlike the guarded
            // casts elsewhere.
            if (((ISPopupActivity) mActivity).getSPopupManager().isShowActionbar()) {
                startAnimation(mDownAniSet);
            } else if (mIsScribblePadShowContent && AndroidUtils.isLargeScreen(getContext())) {
                startAnimation(mDownAniSet);
            } else {
                startAnimation(mSingleTabDownAniSet);
            }
        }
    }

    /**
     * Handle을 탭하여 Container에 view를 올릴때, 들어가는 animation을 처리하는 메소드
     * 
     * @param id 올릴 View의 Id값.
     */
    public final void animateShowContent(int id) {
    	mIsShowContent = true;
        // For an unregistered id nothing is swapped and no listener is told, but if content is
        // already visible the up animation still runs.
        if (mContentMap.indexOfKey(id) >= 0) {
            if (changeContent(id)) {
                mContent.setVisibility(VISIBLE);
            }
            if (mSlidingDrawerListeners != null) {
                int size = mSlidingDrawerListeners.size();
                for (int i = 0; i < size; i++) {
                    mSlidingDrawerListeners.get(i).open();
                }
            }
        }
        if (mContent.getVisibility() == View.VISIBLE) {
            // The up set runs on mContainer, while the down sets run on this whole view.
            mContainer.startAnimation(mUpAniSet);
        }

        if (mActivity instanceof ISPopupActivity) {
        	//컨텐츠를 올릴 때 키보드를 내린다
            ((ISPopupActivity) mActivity).handleSoftKeyboard(false);
        }
        
    }
    
    /**
     * 컨텐츠를 교체하고 fade-in animation을 적용하는 메소드
     *  
     *  @param id 보여주고 싶은 컨텐츠의 id.
     *  @return 컨텐츠가 교체되었는지 여부
     */
    public final boolean animatedChangeContent(int id) {
        // A fade still running on the current child is cleared before the swap, so that view, kept
        // in mContentMap for reuse, does not carry a half-run fade when shown again.
        if (mIsAnimationChanging) {
            View currentContent = mContent.getChildAt(0);
            currentContent.clearAnimation();
            currentContent.invalidate();
        }
        boolean result = changeContent(id);
        if (result) {
            // The fade is applied to the newly added child only when a swap happened.
            mContent.getChildAt(0).startAnimation(mChangeAnimation);
        }
        return result;
    }
    
    /**
     * Container가 일정 영역을 Touch할경우, Container를 Hide시킨다.
     *  
     * @return Touch한 이벤트가 소비되었는지 소비되지 않았는지 구별하기 위한 boolean값.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIsShowContent) {
            // Only ACTION_DOWN while content is shown is handled: it clears the action bar
            // selection, starts the hide animation and consumes the event.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
            	//액션바의 선택 상태 해제
            	if (mActivity instanceof ISPopupActivity) {
    				ISPopupManager spopupManager = ((ISPopupActivity) mActivity).getSPopupManager();
    				if (spopupManager != null) {
                        spopupManager.clearActionbarSelected();
    				}
    			}
            	
            	animateHideContent();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * mContent내부에 있는 컨텐츠를 지우고, 해당 id값에 해당하는 컨텐츠를 추가하는 메소드
     * 
     * @param id mContent에 들어갈 View의 id값.
     * @return UI스레드에서 addView의 유무를 판별하는 boolean값.
     */
    public final boolean changeContent(int id) {
        // An unregistered id returns false and leaves the current content in place.
        if (mContentMap.indexOfKey(id) >= 0) {
            if (mContent.getChildCount() > 0) {
                // Only index 0 is removed because this method keeps at most one child in mContent;
                // choosing the current id removes and re-adds the same view.
                mContent.removeViewAt(0);
            }
            View content = mContentMap.get(id);
            mContent.addView(content);
            mCurrentContentId = id;
            if (mIsUseAutoUpdate) {
                if (mActivity instanceof ISPopupActivity) {
                    ISPopupManager spopupManager = ((ISPopupActivity) mActivity).getSPopupManager();
                    if (spopupManager != null) {
                        spopupManager.updateAllItemState();
                    }
                }
            }
            // A TabView is told to show its tab content only after it has been attached.
            if (content instanceof TabView) {
                ((TabView)content).showTabContent();
            }
            return true;
        }
        return false;
    }

    /**
     * SparseArray에 저장되어있는 값을 반환하는 메소드
     * 
     * @param id SparseArray에 저장된 value의 key값
     * @return SparseArray에 저장된 value
     */
    @Override
    public final View getContent(int id) {
        return mContentMap.get(id);
    }

    /**
     * Container에 표시된 컨텐츠를 반환하는 메소드
     * 
     * @return Container에 표시된 View
     */
    @Override
    public final View getCurrentContent() {
        // Returns null before any content has been added.
        return mContent.getChildAt(0);
    }

    /**
     * Container에 표시된 컨텐츠의 Key값을 반환하는 메소드
     * 
     * @return Container에 표시된 컨텐츠의 id값
     */
    @Override
    public final int getCurrentContentId() {
        return mCurrentContentId;
    }

    /**
     * 그림자 유무 판별을 하여 그리거나, 그리지 않게끔하기 위한 메소드
     */
    @Override
    public final void handleShadowState() {
        if (mActivity instanceof ISPopupActivity) {
            ISPopupManager spopupManager = ((ISPopupActivity) mActivity).getSPopupManager();
            if (spopupManager != null) {
                // Large screens never show any of the three shadows.
                if (AndroidUtils.isLargeScreen(mActivity)) {
                    mTopShadow.setVisibility(View.GONE);
                    mLeftContentShadow.setVisibility(View.GONE);
                    spopupManager.setActionbarShadowVisibility(View.GONE);
                } else {
                    // In small-screen landscape the top shadow is off and the action bar shadow
                    // shows only when the bar is shown and unfolded.
                    if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        mTopShadow.setVisibility(View.GONE);
                        if (spopupManager.isShowActionbar() && !spopupManager.isActionbarFold()) {
                            spopupManager.setActionbarShadowVisibility(View.VISIBLE);
                        } else {
                            spopupManager.setActionbarShadowVisibility(View.GONE);
                        }

                        // This branch only turns the left content shadow on; otherwise it keeps
                        // its current visibility.
                        if (spopupManager.isShowSPopupContent()) {
                            mLeftContentShadow.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // In small-screen portrait only the top shadow can show: when the action
                        // bar is shown and unfolded, or when popup content is shown.
                        spopupManager.setActionbarShadowVisibility(View.GONE);
                        mLeftContentShadow.setVisibility(View.GONE);
                        if (spopupManager.isShowActionbar() && !spopupManager.isActionbarFold()) {
                            mTopShadow.setVisibility(View.VISIBLE);
                        } else if (spopupManager.isShowSPopupContent()) {
                            mTopShadow.setVisibility(View.VISIBLE);
                        } else {
                            mTopShadow.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Container를 Hide하는 로직을 가진 메소드
     */
    @Override
    public final void hideContent() {
        mIsShowContent = false;
        // The container background is reset to transparent while closed.
        mContainer.setBackgroundColor(Color.TRANSPARENT);
        mContent.setVisibility(View.GONE);
        if (mSlidingDrawerListeners != null) {
            int size = mSlidingDrawerListeners.size();
            for (int i = 0; i < size; i++) {
                mSlidingDrawerListeners.get(i).close();
            }
        }
        // Shadows are recomputed after the content is hidden and listeners are closed.
        handleShadowState();
        // show action bar if it was visible before
        ISPopupManager spopupManager = ((ISPopupActivity) mActivity).getSPopupManager();
        if (spopupManager != null) {
        	// The action bar is shown again only if it is hidden now and was visible before.
        	if (!spopupManager.isShowActionbar() && spopupManager.isPreviousActionbarVisible()) {
        		spopupManager.showActionbar();
        	}
        }
    }
    
    /**
     * Container의 화면 표시유무를 확인하기 위한 boolean 
     * 
     * @return Container의 화면 표시유무를 확인하기 위한 boolean값. 
     */
    public final boolean isShowContent() {
        return mIsShowContent;
    }
    
    /**
     * Container의 Animation 동작유무를 확인하기 위한 boolean 
     * 
     * @return Container의 Animation 동작유무를 확인하기 위한 boolean값. 
     */
    public final boolean isSliding() {
        return mIsSliding;
    }

    /**
     * Container 크기를 정해주기 위한 메소드
     * 
     * @param height
     */
    public void setContentHeight(int height) {
    	// This sets only a minimum; the tab-height cap in the content's onMeasure still applies.
    	mContent.setMinimumHeight(height);
	}

    /**
     * Container 핸들를 추가해주는 메소드
     * @param handle
     */
    public void setHandle(View handle) {
    	// Each call adds another view to the handle strip; earlier handles are kept.
    	mHandle.addView(handle);
    }

    /**
     * Container 핸들의 visibility 조정용 메소드. 현재는 아무 동작도 하지 않는다.
     */
    public void setHandleVisbilty(int visibility) {
    }

	public void setScribblePadShowContent(boolean isShow) {
		// Read only by animateHideContent to choose the down animation.
		mIsScribblePadShowContent = isShow;
	}

	public void setUseAutoUpdate(boolean isUse) {
		// Read by changeContent after each successful swap.
		mIsUseAutoUpdate = isUse;
	}
}
