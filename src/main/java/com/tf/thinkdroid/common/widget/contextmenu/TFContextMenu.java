package com.tf.thinkdroid.common.widget.contextmenu;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.widget.TFPopupWindow;

/**
 * A context menu: a popup with a row of item buttons. Choosing an item runs the activity's action
 * of the item's id, or opens the item's view, and closes the menu.
 */
public class TFContextMenu extends TFPopupWindow {

    private final LinearLayout mItems;

    public TFContextMenu(Context context) {
        super(context);
        mItems = new LinearLayout(context);
        mItems.setOrientation(LinearLayout.HORIZONTAL);
        mItems.setGravity(Gravity.CENTER_VERTICAL);
        setContentView(mItems);
    }

    /**
     * Adds an item.
     *
     * @param id the action id of the item
     * @param caption the item's text
     * @param invoker opens the item's view; null to run the action of the id instead
     */
    public void addItem(final int id, String caption, final IViewInvoker invoker) {
        Button button = new Button(context);
        // The button's id is the action id, so the action's onClick gets a view carrying that id.
        button.setId(id);
        button.setText(caption);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is dismissed first, on every path, so it closes even when no invoker is
                // given and no action of the id is found.
                dismiss();
                if (invoker != null) {
                    // An item's view always opens in state 0.
                    invoker.invokeView(id, 0);
                } else if (context instanceof ActionFrameWorkActivity) {
                    // Without an invoker the id is looked up as an action of the activity; a
                    // context that is not an ActionFrameWorkActivity, or an id with no action,
                    // leaves the click only closing the menu.
                    TFAction action = ((ActionFrameWorkActivity) context).getAction(id);
                    if (action != null) {
                        action.onClick(v);
                    }
                }
            }
        });
        // Items are laid out left to right in the order they are added.
        mItems.addView(button);
    }

    /** @return the number of items */
    public int getItemCount() {
        return mItems.getChildCount();
    }
}
