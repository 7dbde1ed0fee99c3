/*
 * Records one change to the document's list tables so it can be reversed and reapplied. Each
 * constructor captures a before and after value for one kind of change and sets kindOfWork. For a
 * new list or list definition, the before value is a clone of the pool entry with the same id.
 * redo installs the after value and undo restores the before value. Both dispatch on kindOfWork
 * and find pool entries by ilfo or list definition id, not by object identity.
 */
package com.tf.write.model.undo;

import com.tf.write.model.Document;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.properties.List;
import com.tf.write.model.properties.ListDef;
import com.tf.write.model.properties.Lvl;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * List 변경에 대한 undo / redo 를 처리한다.
 */
public class ListChangeUndoableEdit extends AbstractUndoableEdit {

	private static final long serialVersionUID = 1L;

	protected int listDefId; // lvl 변경(2)에서만 used

	/**
	 * A value of -1 matches no case in redo or undo, so such an edit changes no list data.
	 */
	private int kindOfWork = -1; // 0은 list, 1은 listDef, 2는 lvl, 3 는 new list


    /**
     * Only the list-change constructor sets this, so only those edits clear the number-string
     * cache after redo or undo.
     */
    private boolean needToUpdateNumberString = false;

	protected Document doc;

	protected List oldList;

	protected List newList;

	protected ListDef oldListDef;

	protected ListDef newListDef;

	protected Lvl oldLvl;

	protected Lvl newLvl;

	/**
	 * new list KIND의 Constructor
	 * 
	 * @param unused
	 *  - 사용되지 않음.
	 * @param newList
	 * @param d
	 */
	public ListChangeUndoableEdit(int unused, List newList, Document d) {
		// If the pool already holds a list with the same ilfo, a clone of it becomes oldList and
		// redo replaces it. Otherwise oldList stays null, redo appends newList and undo removes
		// it. Lists with ilfo -1 are never matched.
		kindOfWork = 3;
		this.newList = newList;
		doc = d;
		// If the pool has no list array, construction stops with oldList null, which redo treats
		// as an insert.
		ArrayList l = doc.getPropertiesPool().getLists().getList();
		if (l == null)
			return;
		Iterator it = l.iterator();
		List inList;
		while (it.hasNext()) {
			inList = (List) it.next();
			if (inList.getIlfo() == -1)
				continue;

			if (inList.getIlfo() == newList.getIlfo()) {
				oldList = inList.clone();
				break;
			}
		}
	}



	/**
	 * list 변경 KIND의 Constructor
	 * 
	 * @param unused
	 *  - 사용되지 않음.
	 * @param newList
	 * @param oldList
	 * @param d
	 */
	public ListChangeUndoableEdit(int unused, List newList, List oldList, Document d) {
		kindOfWork = 0;
		this.newList = newList;
		this.oldList = oldList;
		doc = d;
        needToUpdateNumberString = true;
	}

	/**
	 * listDef 변경 KIND의 Constructor
	 * 
	 * @param unused
	 *  - 사용되지 않음.
	 * @param newListDef
	 * @param d
	 */
	public ListChangeUndoableEdit(int unused, ListDef newListDef, Document d) {
		// As with a new list, a clone of the definition sharing newListDef's id becomes
		// oldListDef; with no match it stays null and redo adds newListDef.
		kindOfWork = 1;
		this.newListDef = newListDef;
		doc = d;
		// oldListDef를 get.
		ArrayList l = doc.getPropertiesPool().getLists().getListDef();
		if (l == null)
			return;
		Iterator it = l.iterator();
		ListDef inLD;
		while (it.hasNext()) {
			inLD = (ListDef) it.next();
			if (inLD.getListDefID() == newListDef.getListDefID()) {
				oldListDef = (ListDef) inLD.clone();
				break;
			}
		}
	}

	public final void redo() throws CannotRedoException {
        int listId = 0;
		// The super call runs first so a CannotRedoException is thrown before the pool is touched.
		super.redo();
		PropertiesPool pool = doc.getPropertiesPool();
		switch(kindOfWork) {
		case 1: // listDef
			// With both values present, the definition is replaced in place. A null newListDef
			// means redo removes the old one, and a null oldListDef means redo adds the new one.
			if (oldListDef != null && newListDef != null) {
				for (int i = 0; i < pool.getLists().getListDef().size(); i++) {
					if (pool.getLists().getListDef().get(i).getListDefID() == oldListDef.getListDefID()) {
						pool.getLists().getListDef().set(i, newListDef);
						break;
					}
				}
				listId = newListDef.getListDefID();
			} else if (newListDef == null) {
				pool.getLists().getListDef().remove(oldListDef);
				listId = oldListDef.getListDefID();
			} else if (oldListDef == null) {
				pool.getLists().getListDef().add(newListDef);
				listId = newListDef.getListDefID();
			}
			break;
		case 2: // lvl
			// The level slot is chosen by oldLvl's ilvl; for example, with ilvl 2, entry 2 of
			// definition listDefId becomes newLvl.
			for (int i = 0; i < pool.getLists().getListDef().size(); i++) {
				ListDef tmpld = pool.getLists().getListDef().get(i);
				if (tmpld.getListDefID() == listDefId && tmpld.getLvl() != null) {
					tmpld.getLvl().set(oldLvl.getIlvl(), newLvl);
					break;
				}
			}
            listId = listDefId;
			break;
		case 0: // list
			{
				ArrayList<List> lists = pool.getLists().getList();
				int size = lists.size();
				for (int i = 0; i < size; i++) {
					// An entry matches on the old list's ilfo; with no match, the pool is left as
					// it was.
					if (lists.get(i).getIlfo() == oldList.getIlfo()) {
						lists.set(i, newList);
						break;
					}
				}
			}
			break;
		case 3: // new list
			if (oldList != null && newList != null) {
				for (int i = 0; i < pool.getLists().getList().size(); i++) {
					if (pool.getLists().getList().get(i).getIlfo() == oldList.getIlfo()) {
						pool.getLists().getList().set(i, newList);
						break;
					}
				}
			} else if (newList == null) {
				pool.getLists().getList().remove(oldList);
			} else if (oldList == null) {
				pool.getLists().getList().add(newList);
			}
			break;
		}
        // listId is set only in the definition and level cases and stays 0 otherwise.
        if(needToUpdateNumberString){
            doc.getListNumberManager().clearNumberStringCache(listId);
        }
	}

	public final void undo() throws CannotUndoException {
        int listId = 0;
		// Undo mirrors redo: it finds entries by the new value's id, since redo installed that
		// value, and puts the old value back. Its adds and removes are swapped.
		super.undo();
		PropertiesPool pool = doc.getPropertiesPool();
		switch(kindOfWork) {
		case 1: // listDef
			if (oldListDef != null && newListDef != null) {
				int id = newListDef.getListDefID();
				for (int i = 0; i < pool.getLists().getListDef().size(); i++) {
					if (pool.getLists().getListDef().get(i).getListDefID() == id) {
						pool.getLists().getListDef().set(i, oldListDef);
						break;
					}
				}
				listId = oldListDef.getListDefID();
			} else if (newListDef == null) {
				pool.getLists().getListDef().add(oldListDef);
				listId = oldListDef.getListDefID();
			} else if (oldListDef == null) {
				pool.getLists().getListDef().remove(newListDef);
				listId = newListDef.getListDefID();
			}
			break;
		case 2: // lvl
			for (int i = 0; i < pool.getLists().getListDef().size(); i++) {
				ListDef tmpld = pool.getLists().getListDef().get(i);
				if (tmpld.getListDefID() == listDefId && tmpld.getLvl() != null) {
					// The slot comes from newLvl's ilvl here, where redo used oldLvl's.
					tmpld.getLvl().set(newLvl.getIlvl(), oldLvl);
					break;
				}
			}
            listId = listDefId;
			break;
		case 0: // list
			{
				ArrayList<List> lists = pool.getLists().getList();
				int size = lists.size();
				for (int i = 0; i < size; i++) {
					// The search uses newList's ilfo because redo put newList in the slot.
					if (lists.get(i).getIlfo() == newList.getIlfo()) {
						lists.set(i, oldList);
						break;
					}
				}
			}
			break;
		case 3: // new list
			if (oldList != null && newList != null) {
				for (int i = 0; i < pool.getLists().getList().size(); i++) {
					if (pool.getLists().getList().get(i).getIlfo() == newList.getIlfo()) {
						pool.getLists().getList().set(i, oldList);
						break;
					}
				}
			} else if (newList == null) {
				pool.getLists().getList().add(oldList);
			} else if (oldList == null) {
				pool.getLists().getList().remove(newList);
			}
			break;
		}
        if(needToUpdateNumberString){
            doc.getListNumberManager().clearNumberStringCache(listId);
        }
	}

	public final List getNewList() {
		return newList;
	}

	public final List getOldList() {
		return oldList;
	}

	public final ListDef getNewListDef() {
		return newListDef;
	}

	public final ListDef getOldListDef() {
		return oldListDef;
	}

	public final int getListDefId() {
		return listDefId;
	}

	/**
	 * Returns the kind code: 0 list, 1 list definition, 2 level, 3 new list, or -1 if none was
	 * set.
	 */
	public final int getKindOfWork() {
		return kindOfWork;
	}

    public final boolean needToUpdateNumberString(){
        return needToUpdateNumberString;
    }
}
