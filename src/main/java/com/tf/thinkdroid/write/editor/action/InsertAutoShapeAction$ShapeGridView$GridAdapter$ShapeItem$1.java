package com.tf.thinkdroid.write.editor.action;

import android.view.View;

import java.util.TimerTask;

/**
 * Takes the press highlight off a shape item of the auto shape grid a moment after the press. The
 * timer runs on its own thread, so the change is posted to the item's thread.
 */
final class InsertAutoShapeAction$ShapeGridView$GridAdapter$ShapeItem$1 extends TimerTask {

	final InsertAutoShapeAction.ShapeGridView.GridAdapter.ShapeItem item;

	final View view;

	InsertAutoShapeAction$ShapeGridView$GridAdapter$ShapeItem$1(InsertAutoShapeAction.ShapeGridView.GridAdapter.ShapeItem shapeItem, View view) {
		this.item = shapeItem;
		this.view = view;
	}

	@Override
	public final void run() {
		view.post(new Runnable() {
			@Override
			public void run() {
				view.setBackgroundDrawable(null);
			}
		});
	}
}
