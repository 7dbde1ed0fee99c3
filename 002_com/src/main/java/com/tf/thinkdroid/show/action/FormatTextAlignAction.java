/*
 * Sets the paragraph alignment of text in the selected shapes. The model values 0–3 (left, center,
 * right, justify) become the dialog's bit flags 1, 2, 4, 8 in dataToSelection, and selectionToData
 * maps them back. getData reports the alignment that all text shapes share. commit writes the
 * chosen value inside an undo update.
 */
package com.tf.thinkdroid.show.action;

import android.app.AlertDialog;
import android.content.Context;

import com.tf.drawing.IShape;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.show.doc.text.AttributeSet;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.widget.AlignDialog;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.text.action.ShowTextEditUtils;
import com.tf.thinkdroid.show.undo.ShowTextCompoundEdit;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;

import java.util.Iterator;
import java.util.List;

/**
 * 문단 정렬 초기 다이얼로그를 생성한다.<br>
 * 
 */
public class FormatTextAlignAction extends FormatShapeAction {

	/**
	 * Construtor, initialize Action
	 * 
	 * @param editor Activity
	 * @param id Actoin id
	 */
	public FormatTextAlignAction(ShowEditorActivity editor, int id) {
		super(editor, id);
	}

	/**
	 * 변경된 설정을 문서에 적용한다.<br> 
	 * Append : UndoSupprt  
	 */
	@Override
	protected boolean commit(List targets, Object align, TFAction.Extras extras) {
		
		// 널 체크 Validator가 있어야함(무언가)
		if (targets == null || targets.isEmpty() || align == null) {
			return false;
		}
		
		boolean result = false;
		ShowUndoSupport undo = null;
		
		// Undo is recorded only when the activity is a ShowEditorActivity; otherwise the alignment
		// is still applied, but without undo.
		if (getActivity() instanceof ShowEditorActivity) {
			ShowEditorActivity activity = (ShowEditorActivity) getActivity();
			undo = activity.getUndoSupport();
		} 
		
		if (undo != null) {
			undo.beginUpdate();
			// The compound edit over the targets is ended and posted before the attributes change,
			// within the same update.
			ShowTextCompoundEdit edit = new ShowTextCompoundEdit(getActivity().getCore(), targets);
			edit.end();
			undo.postEdit(edit);
		}
		
		SimpleAttributeSet alignSet;
		
		alignSet = new SimpleAttributeSet();
		// align holds the 0–3 model value here, after selectionToData has run.
		ShowStyleConstants.setAlignment(alignSet, (Integer) align);
		result = ShowTextEditUtils.setTextAttributes(getActivity(), targets, alignSet, true);
		
		if (undo != null) {
			undo.endUpdate();
		}
			
		return result;
	}

	@Override
	protected AlertDialog createDialogInstance(Context context, Object selection) {
		Integer align = (Integer) selection;
		
		return AlignDialog.create(context, 1, align);
	}

	/**
	 * domain model 데이터를 선택된 인덱스로 전환
	 * (0 왼쪽, 1 가운데, 2 오른쪽, 3 양쪽 → 1, 2, 4, 8)
	 * 
	 * @param align 선택된 align
	 */
	@Override
	protected Object dataToSelection(Object align) {
		// null or unknown values fall back to flag 1 (left); for example, model 2 (right) gives
		// flag 4.
		int index = 1;
		if (align != null) {
			Integer n = (Integer) align;
			switch (n) {
			case 1:
				index = 2;
				break;
			case 2:
				index = 4;
				break;
			case 3:
				index = 8;
				break;
			}
		}
		return index;
	}

	/**
	 * ID 값을 의미있는 데이터로 바꾼다.
	 * 
	 * @param id 선택 인덱스
	 * @return 정렬에 사용될 align
	 */
	@Override
	protected Object selectionToData(Object id) {
		Integer n = (Integer) id;
		Integer data = null;
		
		if(n != null) {
			int index = n;
			// Bits are tested in the order 2, 4, 8, so mixed flags resolve to the lowest one: 6
			// gives 1 (center). Flag 1 or 0 gives 0, and null stays null.
			if ((index & 2) != 0) {
				data = 1;
			} else if ((index & 4) != 0) {
				data = 2;
			} else if ((index & 8) != 0) {
				data = 3;
			} else {
				data = 0;
			}
		}
		return data;
	}
	
	/**
	 * 현재 상태를 의미있는 데이터로 변환한다.
	 * 
	 * @param targets	현재 Shape
	 * @return 정렬에 사용될 align을 반환한다. 정렬이 서로 다르면 null
	 */
	@Override
	protected Object getData(List targets) {
		Integer data = null; 
		if(targets == null || targets.isEmpty()) {
			return data;
		}
		
		// Shapes that cannot hold text or have no first attribute set are skipped. The result
		// stays null if no shape qualifies, or as soon as two alignments differ.
		for(Iterator<IShape> i = targets.iterator(); i.hasNext();) {
			IShape shape = i.next();
			if (!ShapeTypeUtils.canHaveText(shape)) {
				continue;
			}
			AttributeSet attr = ShowTextViewerUtils.getFirstAttributeSet(shape, 0, true);
			if (attr == null) {
				continue;
			}
			
			int align = ShowStyleConstants.getAlignment(attr);
			if (data == null) {
				data = align;
			} else if (!data.equals(align)) {
				data = null;
				break;
			}
		}

		return data;
	}
	
	@Override
	protected int getDialogTitleId() {
		return R.string.align;
	}

	@Override
	protected Object getSelection(AlertDialog dialog) {
		// The dialog must be the AlignDialog made in createDialogInstance, or this cast fails.
		AlignDialog d = (AlignDialog) dialog;
		Object id = d.getAlign();
		return id;
	}
}
