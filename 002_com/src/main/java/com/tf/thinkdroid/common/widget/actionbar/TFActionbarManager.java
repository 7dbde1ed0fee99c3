/*
 * Connects an Actionbar view, a popup container for submenus and the inherited item container.
 * init registers a handler so that property changes to action bar items in the container are
 * pushed to the view. Menu items are built from the container in onCreateOptionsMenu and refreshed
 * from its update list in onPrepareOptionsMenu. Showing and hiding fade the view, which
 * setParentView gives the R.id.actionbar id so ViewFader can find it.
 */
package com.tf.thinkdroid.common.widget.actionbar;

import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.widget.Actionbar;
import com.tf.thinkdroid.common.widget.IActionbar;
import com.tf.thinkdroid.common.widget.ISubmenuUpdateListener;
import com.tf.thinkdroid.common.widget.popup.PopupContainer;

import java.util.Enumeration;
import java.util.HashMap;

public final class TFActionbarManager extends ActionbarManager {

	protected IActionbar mActionbar;

	protected boolean mFirst = true;

	protected ViewFader mViewFader;

	public TFActionbarManager(ActionFrameWorkActivity activity) {
		super(activity);
		// Builds its own Actionbar, which setParentView later inserts into a layout.
		mActionbar = new Actionbar(mActivity);
		init();
	}

	public TFActionbarManager(ActionFrameWorkActivity activity, int actionbarId) {
		super(activity);
		// The activity's layout must already be set and the view with actionbarId must be an
		// Actionbar, otherwise the lookup or the cast fails.
		mActionbar = (Actionbar) activity.findViewById(actionbarId);
		init();
	}

	private void addOptionsMenuItem(Menu menu, int id) {
		MenuItem menuItem = menu.add(Menu.NONE, id, 0, mItemContainer.getItemText(id));
		menuItem.setIcon(mItemContainer.getItemIcon(id));
		if (mItemContainer.hasItemSpecificAction(id)) {
			menuItem.setOnMenuItemClickListener(mActivity.getAction(id));
		}
	}

	/**
	 * Needs mItemContainer from the base constructor; later property changes reach the view only
	 * through the registered ActionbarPropertyHandler.
	 */
	private void init() {
		mViewFader = new ViewFader(mActivity);
		mSubMenuContainer = new PopupContainer(mActivity);
		mSubMenuContainer.setSubMenuListener(new TFSubmenuListener());
		mItemContainer.addItemStateChangeListener(new ActionbarPropertyHandler());
	}

	public final void addColorItem(int itemId, Drawable strokeIcon, boolean isNoColorSet, boolean isTransparent,
			boolean isAuto, Boolean isSelectedItemVisible, boolean isIconButton) {
		// Records the item through the base manager first, then adds the matching view to the bar.
		super.addColorItem(itemId, strokeIcon, isNoColorSet, isTransparent, isAuto, isSelectedItemVisible, isIconButton);
		mActionbar.addColorItem(itemId, strokeIcon, isNoColorSet, isTransparent, isAuto, isSelectedItemVisible,
				isIconButton);
	}

	public final void addIconButton(Integer itemId, String itemText, Drawable icon) {
		super.addIconButton(itemId, itemText, icon);
		mActionbar.addIconButton(itemId, itemText, icon);
	}

	public final void addIconButton(Integer itemId, String itemText, Drawable icon, boolean specificAction) {
		super.addIconButton(itemId, itemText, icon, specificAction);
		mActionbar.addIconButton(itemId, itemText, icon);
	}

	public final int getActionbarHeight() {
		return ((Actionbar) mActionbar).getHeight();
	}

	public final void hideActionbar() {
		// Relies on setParentView having set R.id.actionbar; without that, the lookup finds
		// nothing and fadeOut returns.
		mViewFader.fadeOut(R.id.actionbar);
	}

	public final void hideActionbarItems() {
		mActionbar.hideActionbarItems();
	}

	public final void invalidate() {
		mActionbar.invalidate();
	}

	public final boolean isShowActionbarItems() {
		return false;
	}

	public final void onConfigurationChanged(int configuration) {
		mActionbar.onCongifurationChanged(configuration);
		mSubMenuContainer.onConfigurationChanged();
	}

	/**
	 * Parents must come before their children in the container order, because findItem's result is
	 * used without a null check.
	 */
	public final boolean onCreateOptionsMenu(Menu menu) {
		Enumeration<Integer> enumeration = mItemContainer.getOptionsMenuItems();
		while (enumeration.hasMoreElements()) {
			Integer key = enumeration.nextElement();
			int parentId = mItemContainer.getItemParentId(key.intValue());
			if (parentId != 0) {
				MenuItem parentItem = menu.findItem(parentId);
				SubMenu subMenu;
				if (!parentItem.hasSubMenu()) {
					// Replace the plain parent item with a submenu that keeps its id, order, title and icon.
					menu.removeItem(parentId);
					subMenu = menu.addSubMenu(parentItem.getGroupId(), parentItem.getItemId(), parentItem.getOrder(),
							parentItem.getTitle());

					// Fetched again by id because addSubMenu returns the submenu, not its menu
					// item; the removed parentItem still supplies the icon.
					menu.findItem(parentItem.getItemId()).setIcon(parentItem.getIcon());
					subMenu.setHeaderIcon(parentItem.getIcon());
				} else {
					subMenu = parentItem.getSubMenu();
				}
				addOptionsMenuItem(subMenu, key.intValue());
			} else {
				addOptionsMenuItem(menu, key.intValue());
			}
		}

		return true;
	}

	public final boolean onPrepareOptionsMenu(Menu root) {
		super.onPrepareOptionsMenu(root);

		try {
			Enumeration<Integer> enumeration = mItemContainer.getUpdateItems();
			while (enumeration.hasMoreElements()) {
				int key = enumeration.nextElement().intValue();

				MenuItem item = root.findItem(key);
				// Ids not in the menu, such as items that are only on the action bar, are skipped
				// but still cleared below.
				if (item != null) {
					item.setTitle(mItemContainer.getItemText(key));
					item.setIcon(mItemContainer.getItemIcon(key));
					item.setEnabled(mItemContainer.isEnabled(key).booleanValue());
				}
			}
			// Clearing after the loop applies each change once. If an exception ends the loop, the
			// clear is skipped and the ids stay queued for the next call.
			mItemContainer.clearUpdateItems();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	public final void setActionbarIcon(int icon) {
		mActionbar.setTitleImage(R.drawable.icon);
	}

	public final void setActionbarTitle(String title) {
		mActionbar.setActionbarTitle(title);
	}

	public final void setActionbarTitleTextColor(int color) {
		mActionbar.setActionbarTitleTextColor(0xfff5e7c5);
	}

	public final void setActionbarTitleVisibility(int visibility) {
		mActionbar.setActionbarTitleVisibility(visibility);
	}

	public final void setLimitedMode(boolean mode) {
		mIsLimitedMode = true;
		mActionbar.setLimitedMode(true);
	}

	public final void setParentView(ViewGroup parent) {
		try {
			View actionbarView = (View) mActionbar;
			// This id is what hideActionbar and showActionbar look up through ViewFader.
			actionbarView.setId(R.id.actionbar);

			// A View can have only one parent, so the bar is detached before it is added again.
			if (actionbarView.getParent() != null) {
				((ViewGroup) actionbarView.getParent()).removeView(actionbarView);
			}

			// Requires TFActionbarResUtil.resource to be set. A width of -1 is MATCH_PARENT, so
			// the bar spans the parent.
			int height = TFActionbarResUtil.getActionbarHeight();
			parent.addView(actionbarView, new LinearLayout.LayoutParams(-1, height));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void setProgressIndicatorVisibility(boolean visibility, int feature) {
		mActionbar.setProgressIndicatorVisibility(visibility, feature);
	}

	public final void setUISet(int set) {
		mActionbar.setUISet(set);
	}

	public final void setViewerMode(boolean mode) {
		mIsViewerMode = true;
		mActionbar.setViewerMode(true);
	}

	public final void showActionbar() {
		mViewFader.fadeIn(R.id.actionbar);
	}

	public final void showActionbarItems() {
		mActionbar.showActionbarItems();
	}

	final class TFSubmenuListener implements ISubmenuUpdateListener {
	}

	/**
	 * Fades a view found by id in the activity, changing its visibility after starting the
	 * animation.
	 */
	protected final class ViewFader {

		HashMap<Integer, Runnable> schedules = new HashMap<Integer, Runnable>(2);

		ActionFrameWorkActivity mActivity;

		public ViewFader(ActionFrameWorkActivity activity) {
			mActivity = activity;
		}

		final void fadeIn(int id) {
			View v = mActivity.findViewById(id);
			// Returning early keeps the animation from replaying on a view that is already
			// visible.
			if (null == v || v.getVisibility() == View.VISIBLE) {
				return;
			}
			v.startAnimation(AnimationUtils.loadAnimation(mActivity, android.R.anim.fade_in));
			v.setVisibility(View.VISIBLE);
		}

		final void fadeOut(int id) {
			View v = mActivity.findViewById(id);
			if (null == v || v.getVisibility() == View.GONE) {
				return;
			}

			v.startAnimation(AnimationUtils.loadAnimation(mActivity, android.R.anim.fade_out));
			// GONE also frees the view's layout space, not just its pixels.
			v.setVisibility(View.GONE);
		}

	}

	private final class ActionbarPropertyHandler implements IItemPropertyChangeListener {

		@Override
		public void propertyChange(int id, int type, String key, Object value) {
			// Types 1, 2 and 5 are set by addActionbarItem, addScribblePadColorItem and the merge
			// of a reused id. Menu items (4) and custom views (6) are ignored.
			if (type == 1 || type == 2 || type == 5) {
				try {
					if (key.equals("icon")) {
						mActionbar.setIcon(id, (Drawable) value);
					} else if (key.equals("text")) {
						// Text changes are not shown in the action bar.
					} else if (key.equals("enabled")) {
						mActionbar.setEnabled(id, ((Boolean) value).booleanValue());
					} else if (key.equals("selected")) {
						mActionbar.setSelected(id, ((Boolean) value).booleanValue());
					} else if (key.equals("selectedWithObject")) {
						// The selection object is passed through unchanged.
						mActionbar.setSelected(id, value);
					} else if (key.equals("visibility")) {
						mActionbar.setItemVisibility(id, ((Integer) value).intValue());
					}
				} catch (Exception e) {
					// A value of an unexpected type fails the cast and is printed here without
					// reaching the view.
					e.printStackTrace();
				}
			}
		}

	}

}
