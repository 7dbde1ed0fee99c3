/*
 * Stores an icon-set style conditional-formatting rule: an ordered list of items that pair a value
 * object with an evaluate-equal flag, an icon set number, icon-only and reserved flags, and three
 * formula byte arrays. Unlike GradientRule, the constructor creates the item list, so size and get
 * work before any add. clone makes a rule on the same region index and fills it through
 * copyProperties.
 */
package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.ABook;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MultiStateRule extends ConditionalFormattingRule {

	private List items;
	private int iconSet;
	private boolean iconOnly;
	private boolean reserved;
	private byte[] firstFormula, secondFormula, thirdFormula;
	private boolean activateValueObject;

	public MultiStateRule(int reference) {
		super(reference);
		items = new ArrayList(3);
	}

	/**
	 * @see com.tf.cvcalc.doc.ConditionalFormattingRule#getType()
	 */
	public byte getType() {
		return 5;
	}

	public void add(MultiStateItem item) {
		items.add(item);
	}

	/**
	 * Returns null for an index at or past the end instead of throwing.
	 */
	public MultiStateItem get(int index) {
		return index < items.size() ? (MultiStateItem) items.get(index) : null;
	}

	public int size() {
		return items.size();
	}
	
	public void setActivateValueObject(boolean activateValueObject) {
		this.activateValueObject = activateValueObject;
	}

	public byte[] getFirstFormula() {
		return firstFormula;
	}

	public void setFirstFormula(byte[] firstFormula) {
		this.firstFormula = firstFormula;
	}

	public byte[] getSecondFormula() {
		return secondFormula;
	}

	public void setSecondFormula(byte[] secondFormula) {
		this.secondFormula = secondFormula;
	}

	public byte[] getThirdFormula() {
		return thirdFormula;
	}

	public void setThirdFormula(byte[] thirdFormula) {
		this.thirdFormula = thirdFormula;
	}

	public int getIconSet() {
		return iconSet;
	}

	public void setIconSet(int iconSet) {
		this.iconSet = iconSet;
	}

	public boolean isIconOnly() {
		return iconOnly;
	}

	public void setIconOnly(boolean iconOnly) {
		this.iconOnly = iconOnly;
	}

	public boolean isReserved() {
		return reserved;
	}

	public void setReserved(boolean reserved) {
		this.reserved = reserved;
	}

	/**
	 * The cast needs a MultiStateRule target. Items are reused, not cloned, so both rules share
	 * the same MultiStateItem objects. When this rule has no items, the target keeps the empty
	 * list its own constructor made.
	 */
	protected void copyProperties(ConditionalFormattingRule cfr) {
		super.copyProperties(cfr);

		MultiStateRule rule = (MultiStateRule) cfr;
		rule.iconSet = iconSet;
		rule.iconOnly = iconOnly;
		rule.reserved = reserved;
		
		if (items != null && items.size() > 0) {
			rule.items = new ArrayList(items.size());
			for (Iterator iItem = items.iterator(); iItem.hasNext();) {
				rule.items.add(iItem.next());
			}
		}
		
		rule.activateValueObject = activateValueObject;

		// Each non-null formula gets a fresh array of the same length, so the two rules do not
		// share formula bytes.
		if (firstFormula != null) {
			rule.firstFormula = new byte[firstFormula.length];
			System.arraycopy(firstFormula, 0, rule.firstFormula, 0,
					firstFormula.length);
		}

		if (secondFormula != null) {
			rule.secondFormula = new byte[secondFormula.length];
			System.arraycopy(secondFormula, 0, rule.secondFormula, 0,
					secondFormula.length);
		}

		if (thirdFormula != null) {
			rule.thirdFormula = new byte[thirdFormula.length];
			System.arraycopy(thirdFormula, 0, rule.thirdFormula, 0,
					thirdFormula.length);
		}
	}

	public ConditionalFormattingRule clone() {
		MultiStateRule gr = new MultiStateRule(regionIndex);
		copyProperties(gr);
		return gr;
	}

	/*
	 * @see com.tf.cvcalc.doc.ConditionalFormattingRule#evaluate(com.tf.spreadsheet.doc.ABook,
	 *      int, int, int)
	 */
	public boolean evaluate(ABook book, int evalSheet, int row, int col) {
		return false;
	}

	static public final class MultiStateItem {

		public CFValueObject valueObject;
		public boolean evaluateEqual;

		public MultiStateItem(CFValueObject valueObject,
				boolean evaluateEqual) {
			this.valueObject = valueObject;
			this.evaluateEqual = evaluateEqual;
		}

		/**
		 * Duplicates the value object through CFValueObject.clone and copies the flag by value.
		 */
		public Object clone() throws CloneNotSupportedException {
			return new MultiStateItem(valueObject.clone(), evaluateEqual);
		}
	}
}
