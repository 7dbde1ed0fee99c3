/*
 * Routes item-state calls for UI items to the activity's SPopupManager, the default container, and
 * to an optional per-item container registered with setActionStateContainer. Each setter updates
 * the default first, then the registered container. isEnabled and isSelected ask the registered
 * container when one exists, else the default. changeActionIcon and setSelectedDropListItem cast
 * containers to ISPopupManager or IActionbarManager.
 */
package com.tf.thinkdroid.show;

import com.tf.common.util.algo.SparseArray;
import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.spopup.ISPopupManager;
import com.tf.thinkdroid.common.widget.IActionbarManager;
import com.tf.thinkdroid.common.widget.IItemStateContainer;

public final class WidgetStateDelegator implements IItemStateContainer {

	/**
	 * Per-item override keyed by item id; registering the same id again replaces the earlier
	 * container.
	 */
	private SparseArray<IItemStateContainer> mStateContainerMap = new SparseArray<IItemStateContainer>();

	/**
	 * Taken from getSPopupManager at construction; the setters skip it when null.
	 */
	private IItemStateContainer defaultContainer;

	public WidgetStateDelegator(ActionFrameWorkActivity activity) {
		defaultContainer = activity.getSPopupManager();
	}

	/**
	 * Both the lookup and the icon changes use the fixed show_action_switch_flow_mode id; the
	 * popup manager is updated first, then a registered container cast to IActionbarManager.
	 */
	public void changeActionIcon(int itemId, int iconId){
		IItemStateContainer actionBarManager = mStateContainerMap.get(com.tf.thinkdroid.common.R.id.show_action_switch_flow_mode);

		if(defaultContainer != null){
			((ISPopupManager)defaultContainer).changeActionIcon(com.tf.thinkdroid.common.R.id.show_action_switch_flow_mode, iconId);
		}

		if(actionBarManager != null){
			((IActionbarManager)actionBarManager).setIcon(com.tf.thinkdroid.common.R.id.show_action_switch_flow_mode, iconId);
		}
	}

	@Override
	public Boolean isEnabled(int itemId) {
		// A registered container takes precedence over the default for reads.
		IItemStateContainer container = mStateContainerMap.get(itemId);

		return ((container == null) ? defaultContainer.isEnabled(itemId) : container.isEnabled(itemId));
	}

	@Override
	public Boolean isSelected(int itemId) {
		IItemStateContainer container = mStateContainerMap.get(itemId);

		return ((container == null) ? defaultContainer.isSelected(itemId) : container.isSelected(itemId));
	}

	public void setActionStateContainer(int itemId, IItemStateContainer container) {
		mStateContainerMap.put(itemId, container);
	}

	@Override
	public void setEnabled(int itemId, boolean isEnabled) {
		IItemStateContainer container = mStateContainerMap.get(itemId);

		if(defaultContainer != null){
			defaultContainer.setEnabled(itemId, isEnabled);
		}

		if (container != null) {
			container.setEnabled(itemId, isEnabled);
		}
	}

	@Override
	public void setItemVisibility(int itemId, int visibility) {
		IItemStateContainer container = mStateContainerMap.get(itemId);

		if(defaultContainer != null){
			defaultContainer.setItemVisibility(itemId, visibility);
		}
		
		if (container != null) {
			container.setItemVisibility(itemId, visibility);
		}
		
	}

	@Override
	public void setSelected(int itemId, Object obj) {
		IItemStateContainer container = mStateContainerMap.get(itemId);

		if(defaultContainer != null){
			defaultContainer.setSelected(itemId, obj);
		}

		if (container != null) {
			container.setSelected(itemId, obj);
		}
	}

	@Override
	public void setSelected(int itemId, boolean isSelected) {
		IItemStateContainer container = mStateContainerMap.get(itemId);

		if(defaultContainer != null){
			defaultContainer.setSelected(itemId, isSelected);
		}

		if (container != null) {
			container.setSelected(itemId, isSelected);
		}
	}

	/**
	 * Goes only to the default container, cast to ISPopupManager.
	 */
	public void setSelectedDropListItem(int selectId, int position){ 
		 //일단 SPopupManager에만 적용해준다..
		((ISPopupManager)defaultContainer).setSelectedDropListItem(selectId, position);
	}

}
