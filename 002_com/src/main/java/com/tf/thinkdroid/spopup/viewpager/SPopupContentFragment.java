/*
 * Shows one page of the popup pager as a dimmed snapshot of a supplied content view, not the live
 * view. The factory stores the content view and the page position. onCreate builds one full-size
 * FrameLayout, and onCreateView returns that same frame every time. Each onResume empties the
 * frame and fills it with an ImageView that holds a bitmap drawn from the content view's drawing
 * cache. onDestroyView detaches the frame from its parent so it can be returned again, and one
 * string is saved and restored across instance state under a fixed key.
 */
package com.tf.thinkdroid.spopup.viewpager;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.spopup.SPopupUIStateUtils;

public final class SPopupContentFragment extends Fragment {
    
    /**
     * Carried across instance-state saves under the key used in onCreate and onSaveInstanceState;
     * it keeps its initial value when no saved bundle holds that key.
     */
    private String         mContent        = "???";
    /**
     * View to snapshot; only the private constructor sets it, so a fragment built with the public
     * no-argument constructor keeps it null and onResume shows nothing.
     */
    private View           mContentView    = null;
    /**
     * When this view is a child of the frame, onDestroyView removes it and makes the content view
     * visible again.
     */
    private View           mExtensionView  = null;
    private int            mPosition       = 0;
    /**
     * Created once in onCreate and returned by every onCreateView call, so it must be detached
     * from its old parent before it is reused.
     */
    private FrameLayout    mLayout         = null;

    /**
     * The content view is held only in a field and not in the arguments bundle, so a fragment
     * recreated through the no-argument constructor has no content view.
     */
    public static SPopupContentFragment newInstance(View contentView,  int position) {
        SPopupContentFragment f = new SPopupContentFragment(contentView, position);
        return f;
    }

    /**
     * Used by the fragment framework when it re-instantiates the fragment; it leaves the content
     * view null.
     */
    public SPopupContentFragment() {
    }

    private SPopupContentFragment(View contentView, int position){
        mContentView = contentView;
        mPosition = position;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores only when a saved bundle exists and contains the key, so a first creation keeps
        // the default value.
        if (savedInstanceState != null && savedInstanceState.containsKey("TestFragment:Content")) {
            mContent = savedInstanceState.getString("TestFragment:Content");
        }

        FragmentActivity context = getActivity();
        // Built here rather than in onCreateView, so the same frame outlives the destruction and
        // recreation of the fragment's view.
        mLayout= new FrameLayout(context);
        mLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return mLayout;
    }
    
    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // indexOfChild returns -1 when the extension view is null or is not a child, so visibility
        // is restored only when the frame really holds it.
        if(mLayout.indexOfChild(mExtensionView) != -1){
            mLayout.removeView(mExtensionView);
            mContentView.setVisibility(View.VISIBLE);
        }
        
        // The next onCreateView returns this same frame, and adding a view that still has a parent
        // throws IllegalStateException.
        if(mLayout.getParent() != null) {
            ((ViewGroup)mLayout.getParent()).removeView(mLayout);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Removes the previous snapshot so that repeated resumes do not stack images.
        if (mLayout.getChildCount() > 0) {
          mLayout.removeAllViews();
        }
        ((TFActivity) getActivity()).getSPopupManager();
        if (mContentView == null) {
            return;
        }

        // Render the content view into a bitmap and show it as a dimmed preview
        mContentView.setDrawingCacheEnabled(true);
        // UNSPECIFIED specs let the view report its natural size, and the layout call then gives
        // it bounds of that size so the drawing cache has real dimensions to render.
        mContentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mContentView.layout(0, 0, mContentView.getMeasuredWidth(), mContentView.getMeasuredHeight());

        mContentView.setDrawingCacheQuality(ViewGroup.DRAWING_CACHE_QUALITY_HIGH);
        mContentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        mContentView.buildDrawingCache(true);
        Bitmap bitmap = mContentView.getDrawingCache(true);
        mContentView.buildDrawingCache(false);
        
        ImageView image = new ImageView(getActivity());
        image.setImageBitmap(bitmap);
        
        image.setColorFilter(SPopupUIStateUtils.DISABLE_COLOR_FILTER);
        // An alpha of 128 out of 255 makes the preview about half transparent, on top of the
        // disable color filter.
        image.setAlpha(128);

        // The snapshot fills the width, keeps its own height, and is centered horizontally in the
        // frame.
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParam.gravity = Gravity.CENTER_HORIZONTAL;
        mLayout.addView(image, layoutParam);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same key that onCreate reads back.
        outState.putString("TestFragment:Content", mContent);
    }

    
}
