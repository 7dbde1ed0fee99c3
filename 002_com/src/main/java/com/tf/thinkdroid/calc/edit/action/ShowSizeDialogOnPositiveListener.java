/*
 * When the size dialog is confirmed, inserts the held image on the current sheet at the insertion
 * point stored on the owning AbstractInsertBitmap action, using the chosen width and height. It
 * then selects the new shape.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.drawing.IShape;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;
import com.tf.thinkdroid.common.widget.SizeDialogFactory;
import com.seltatec.io.RoBinary;

import java.awt.Point;

/**
 * Inserts the picture with the size chosen in the size dialog.
 */
final class ShowSizeDialogOnPositiveListener implements SizeDialogFactory.OnPositiveListener {
	
	private final AbstractInsertBitmap abstractInsertBitmap;
	private final RoBinary imageBinary;
	
	ShowSizeDialogOnPositiveListener(AbstractInsertBitmap abstractInsertBitmap, RoBinary imageBinary) {
		this.abstractInsertBitmap = abstractInsertBitmap;
		this.imageBinary = imageBinary;
	}
	
	@Override
	public void onPositive(int newWidth, int newHeight) {
		
		EditorBookView editorBookView = abstractInsertBitmap.getActivity().getEditorBookView();
		Point insertionLocation = abstractInsertBitmap.insertionLocation;
		IShape shape = abstractInsertBitmap.insertShape(imageBinary, insertionLocation.x, insertionLocation.y, newWidth, newHeight, editorBookView.getCurrentSheet());
		// insertShape can return null, and then nothing is selected.
		if (shape != null) {
			shape.setSelected(true);
		}

		// Focus goes back to the book view whether or not a shape was inserted.
		editorBookView.requestFocus();
	}
}
