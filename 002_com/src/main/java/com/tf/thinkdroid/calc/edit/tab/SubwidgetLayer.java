/*
 * Hosts overlay widgets keyed by an integer id and shows at most one of them at a time.
 * registerWidget adds a view as a child, stores it with optional show and hide animations, and
 * hides it. showWidget dismisses any other visible widget, reveals the requested one and disables
 * the editor's actions, while dismiss hides it again and re-enables them. Each visible child is
 * laid out at the top of the layer, and any child that is not full width is centred horizontally.
 */
package com.tf.thinkdroid.calc.edit.tab;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;

import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.view.tab.TabContainer;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * A layer that manages several widgets that are contained;
 * show/hide/invisible the widget, determines which of the widget
 * is now showing, applies animation.
 */
final class SubwidgetLayer extends ViewGroup implements TabContainer.InternalView {
	
	/**
	 * -1 means nothing is showing; any other value is the id of the visible entry in widgets.
	 */
	private int showingWidgetId;
	private SparseArray<Widget> widgets;
	
	public SubwidgetLayer(Context context) {
		super(context);
		showingWidgetId = -1;
		widgets = new SparseArray<SubwidgetLayer.Widget>(4);
		
		// The id is taken from the identity hash code, so the layer gets an id without a resource.
		setId(this.hashCode());
	}
	
	
	private boolean isShowingWidget() {
		return showingWidgetId != -1;
	}
	
	final void dismiss() {
		if(isShowingWidget()) {
			Widget r = widgets.get(showingWidgetId);
			r.setVisibility(GONE, r.animOnHide);
			showingWidgetId = -1;
			((CalcEditorActivity)getContext()).enableActions();
		}
	}
	
	final boolean isShowingWidget(int id) {
		return id == showingWidgetId;
	}
	
	@Override
	protected final void onLayout(boolean changed, int l, int t, int r, int b) {
		int w = r - l;
		int h = b - t;
		int childCount = getChildCount();
		
		for (int i = 0; i < childCount; ++i) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			
			LayoutParams lp = child.getLayoutParams();
			int childWidth = lp.width;
			int childHeight = lp.height;
			
			int lFromParent;
			if (childWidth == LayoutParams.MATCH_PARENT) {
				lFromParent = 0;
				childWidth = w;
			} else {
				if (childWidth == LayoutParams.WRAP_CONTENT) {
					childWidth = child.getMeasuredWidth();
				}
				// Narrower children are centred: for w = 300 and childWidth = 100, the left edge
				// is (300 - 100) >> 1 = 100.
				lFromParent = (w - childWidth) >> 1;
			}
			childHeight = childHeight == LayoutParams.WRAP_CONTENT ?
					child.getMeasuredHeight() :
					childHeight == LayoutParams.MATCH_PARENT ?
							h : childHeight;			
			child.layout(lFromParent, 0, lFromParent + childWidth, childHeight);
		}
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int wMaxSize = MeasureSpec.getSize(widthMeasureSpec);
		int hMaxSize = MeasureSpec.getSize(heightMeasureSpec);
		
		// Children get exactly the full width but at most the available height, and the layer
		// itself takes the whole size given.
		measureChildren(	
				MeasureSpec.makeMeasureSpec(wMaxSize, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(hMaxSize, MeasureSpec.AT_MOST));
		
		setMeasuredDimension(wMaxSize, hMaxSize);
	}

	final void registerWidget(int id, View widget, Animation animOnShow, Animation animOnHide) {
		ViewParent parent = widget.getParent();
		// A view that is already a child of this layer is not added again, and reusing an id
		// replaces the earlier entry.
		if(parent == null || parent != this) {
			addView(widget);
		}
		widgets.put(id, new Widget(widget, animOnShow, animOnHide));
		widget.setVisibility(GONE);
	}
	
	final boolean showWidget(int id) {
		Widget r = widgets.get(id);
		// An unknown id and a view already cleared from the weak reference both make this return
		// false.
		View widget = r != null ? r.viewRef.get() : null;
		if(widget == null) {
			return false;
		} else {
			if(isShowingWidget()) {
				// Asking for the widget that is already visible returns true without animating
				// again or touching the actions.
				if(isShowingWidget(id)) {
					return true;
				}
				dismiss();
			}
			r.setVisibility(VISIBLE, r.animOnShow);
			showingWidgetId = id;
			((CalcEditorActivity)getContext()).disableActions();
			return true;
		}
	}

	private static final class Widget {
		
		/**
		 * Held weakly, so this map alone does not keep the view alive; the view stays reachable
		 * while it is still a child.
		 */
		Reference<View> viewRef;
		Animation animOnShow;
		Animation animOnHide;
		
		Widget(View view, Animation animOnShow, Animation animOnHide) {
			viewRef = new WeakReference<View>(view);
			this.animOnShow = animOnShow;
			this.animOnHide = animOnHide;
		}
		
		void setVisibility(int visibility, Animation anim) {
			View view =  viewRef.get();
			if(view != null) {
				if(anim != null) {
					view.startAnimation(anim);
				}
				view.setVisibility(visibility);
			}
		}
	}
}
