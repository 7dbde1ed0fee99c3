/*
 * Fills a context menu for the Write editor with the actions that fit one menu id. setMenuItems
 * receives the id and a ContextMenuContainer, and adds one item per action, each an action id from
 * R.id with a label from string resources. Within each case, items are handed to the container in
 * the order they are called here. The ids come in pairs, and the second id of each pair adds a
 * Paste item to the first id's list. An id with no case adds nothing.
 */
package com.tf.thinkdroid.write.editor.widget;

import android.content.Context;
import android.content.res.Resources;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.widget.contextmenu.ContextMenuContainer;
import com.tf.thinkdroid.write.widget.WriteContextMenuHandler;

/**
 * Supplies only the per-id item lists; setMenuItems is its one override of
 * WriteContextMenuHandler, and it reads mContext from that parent.
 */
public final class WriteEditorContextMenuHandler extends WriteContextMenuHandler {

	public WriteEditorContextMenuHandler(Context context, int g3menuId) {
		super(context, 7);
	}

	@Override
	protected final void setMenuItems(final int g3menuId, ContextMenuContainer acmc) {
		// Resources are fetched once and reused for every label that the chosen case adds.
		Resources res = mContext.getResources();
		// Every item is added with g3menuId as its first argument, so all items in one call carry
		// the id that selected the list. Labels can repeat across action ids, as with delete in
		// the shape cases, so code acting on a chosen item should go by the action id and not by
		// its label.
		switch(g3menuId){

			// Cut, Copy, Delete, Select All, Hyperlink, Dictionary and Text to Speech, in that
			// order; case 2 is the same list with Paste after Copy.
			case 1:
				acmc.addContextMenuItem(g3menuId, R.id.write_action_cut, res.getString(R.string.cut));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_copy, res.getString(R.string.copy));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_delete_backward, res.getString(R.string.delete));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_select_all, res.getString(R.string.select_all));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_edit_hyper_link, res.getString(R.string.hyperlink));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_find_definition, res.getString(R.string.dictionary));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_texttospeech, res.getString(R.string.texttospeech));
				break;

			// Same as case 1 plus Paste in third place, so a change to case 1 usually needs the
			// same change here.
			case 2:
				acmc.addContextMenuItem(g3menuId, R.id.write_action_cut, res.getString(R.string.cut));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_copy, res.getString(R.string.copy));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_paste, res.getString(R.string.paste));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_delete_backward, res.getString(R.string.delete));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_select_all, res.getString(R.string.select_all));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_edit_hyper_link, res.getString(R.string.hyperlink));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_find_definition, res.getString(R.string.dictionary));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_texttospeech, res.getString(R.string.texttospeech));
				break;

			// Cases 4 and 8 repeat cases 1 and 2 without the Hyperlink item; case 8 again adds
			// Paste after Copy.
			case 4:
				acmc.addContextMenuItem(g3menuId, R.id.write_action_cut, res.getString(R.string.cut));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_copy, res.getString(R.string.copy));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_delete_backward, res.getString(R.string.delete));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_select_all, res.getString(R.string.select_all));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_find_definition, res.getString(R.string.dictionary));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_texttospeech, res.getString(R.string.texttospeech));
				break;

			case 8:
				acmc.addContextMenuItem(g3menuId, R.id.write_action_cut, res.getString(R.string.cut));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_copy, res.getString(R.string.copy));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_paste, res.getString(R.string.paste));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_delete_backward, res.getString(R.string.delete));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_select_all, res.getString(R.string.select_all));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_find_definition, res.getString(R.string.dictionary));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_texttospeech, res.getString(R.string.texttospeech));
				break;

			// Instead of Cut, Copy and Delete, these lists start with Select
			// (write_action_select_word); case 50 puts Paste ahead of Select.
			case 22:
				acmc.addContextMenuItem(g3menuId, R.id.write_action_select_word, res.getString(R.string.select));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_select_all, res.getString(R.string.select_all));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_edit_hyper_link, res.getString(R.string.hyperlink));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_texttospeech, res.getString(R.string.texttospeech));
				break;

			case 50:
				acmc.addContextMenuItem(g3menuId, R.id.write_action_paste, res.getString(R.string.paste));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_select_word, res.getString(R.string.select));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_select_all, res.getString(R.string.select_all));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_edit_hyper_link, res.getString(R.string.hyperlink));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_texttospeech, res.getString(R.string.texttospeech));
				break;

			// Cases 100 and 296 keep the clipboard, Delete and Hyperlink items but drop Select All
			// and Dictionary; case 296 adds Paste after Copy.
			case 100:
				acmc.addContextMenuItem(g3menuId, R.id.write_action_cut, res.getString(R.string.cut));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_copy, res.getString(R.string.copy));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_delete_backward, res.getString(R.string.delete));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_edit_hyper_link, res.getString(R.string.hyperlink));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_texttospeech, res.getString(R.string.texttospeech));
				break;

			case 296:
				acmc.addContextMenuItem(g3menuId, R.id.write_action_cut, res.getString(R.string.cut));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_copy, res.getString(R.string.copy));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_paste, res.getString(R.string.paste));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_delete_backward, res.getString(R.string.delete));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_edit_hyper_link, res.getString(R.string.hyperlink));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_texttospeech, res.getString(R.string.texttospeech));
				break;

			// Cases 598 and 1298 reduce the list further to clipboard items, Delete and Text to
			// Speech, with Paste only in 1298.
			case 598:
				acmc.addContextMenuItem(g3menuId, R.id.write_action_cut, res.getString(R.string.cut));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_copy, res.getString(R.string.copy));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_delete_backward, res.getString(R.string.delete));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_texttospeech, res.getString(R.string.texttospeech));
				break;

			case 1298:
				acmc.addContextMenuItem(g3menuId, R.id.write_action_cut, res.getString(R.string.cut));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_copy, res.getString(R.string.copy));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_paste, res.getString(R.string.paste));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_delete_backward, res.getString(R.string.delete));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_texttospeech, res.getString(R.string.texttospeech));
				break;

			// The Delete label here maps to write_action_delete_shape rather than
			// write_action_delete_backward, so these lists run a different delete action under the
			// same text; case 8264 adds Paste.
			case 4132:
				acmc.addContextMenuItem(g3menuId, R.id.write_action_cut, res.getString(R.string.cut));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_copy, res.getString(R.string.copy));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_delete_shape, res.getString(R.string.delete));
				break;

			case 8264:
				acmc.addContextMenuItem(g3menuId, R.id.write_action_cut, res.getString(R.string.cut));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_copy, res.getString(R.string.copy));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_paste, res.getString(R.string.paste));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_delete_shape, res.getString(R.string.delete));
				break;

			// Table edit (labelled insert rows or columns) and Delete Table come first, followed
			// by the Select, Select All, Hyperlink and Text to Speech items seen in case 22.
			case 16534:
				acmc.addContextMenuItem(g3menuId, R.id.write_action_edit_table, res.getString(R.string.write_insert_rows_columns));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_delete_table, res.getString(R.string.delete_table));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_select_word, res.getString(R.string.select));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_select_all, res.getString(R.string.select_all));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_edit_hyper_link, res.getString(R.string.hyperlink));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_texttospeech, res.getString(R.string.texttospeech));
				break;

			// Same as case 16534 with Paste placed right after the two table items rather than
			// after Copy, since these lists have no Copy.
			case 33170:
				acmc.addContextMenuItem(g3menuId, R.id.write_action_edit_table, res.getString(R.string.write_insert_rows_columns));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_delete_table, res.getString(R.string.delete_table));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_paste, res.getString(R.string.paste));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_select_word, res.getString(R.string.select));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_select_all, res.getString(R.string.select_all));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_edit_hyper_link, res.getString(R.string.hyperlink));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_texttospeech, res.getString(R.string.texttospeech));
				break;

			// Two chart actions come first, followed by Cut, Copy and the shape delete; unlike the
			// other lists, this id has no partner case that adds Paste.
			case 91012:
				acmc.addContextMenuItem(g3menuId, R.id.act_chart_edit_data, res.getString(R.string.chart_edit_data));
				acmc.addContextMenuItem(g3menuId, R.id.act_chart_switch_row_column, res.getString(R.string.chart_switch_row_column));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_cut, res.getString(R.string.cut));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_copy, res.getString(R.string.copy));
				acmc.addContextMenuItem(g3menuId, R.id.write_action_delete_shape, res.getString(R.string.delete));
				break;

			// An unrecognised id adds no items and does not touch the container, so the caller
			// gets whatever the container already held.
			default:
				break;
		}
	}
}
