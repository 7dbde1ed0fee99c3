/*
 * Stores a gradient conditional-formatting rule: interpolation items that pair a value object with
 * a domain number, gradient items that pair a control point with a color, clamp and background
 * flags, and three formula byte arrays. Items are kept in add order and read back by index. clone
 * makes a rule on the same region index and fills it through copyProperties.
 */
package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.util.CVColor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class GradientRule extends ConditionalFormattingRule {

    /**
     * Both lists stay null until the first matching add call. Until then getInterpSize and
     * getGradientSize cannot be used, while the indexed getters return null.
     */
    private List interpItems, gradientItems;
    
    private boolean clamp;
    
    private boolean background;
    
	private byte[] firstFormula, secondFormula, thirdFormula;

	private boolean activateValueObject;
    
    public GradientRule(int regionIndex) {
	    super(regionIndex);
    }
    
    /**
     * @see com.tf.cvcalc.doc.ConditionalFormattingRule#getType()
     */
    public byte getType() {
	    return 2;
    }
    
    /**
     * Items are appended in call order and duplicates are kept, so the insertion position is the
     * index that getInterp uses.
     */
    public void add(GradientInterpRuleItem item) {
		if (interpItems == null) {
			interpItems = new ArrayList(3);
		}
		interpItems.add(item);
    }
    
    public void add(GradientRuleItem item) {
		if (gradientItems == null) {
			gradientItems = new ArrayList(3);
		}
		gradientItems.add(item);
    }
    
    public int getInterpSize() {
    	return interpItems.size();
    }
    
    public int getGradientSize() {
    	return gradientItems.size();
    }
    
    /**
     * Returns null when no list exists yet or when the index is at or past the end.
     */
    public GradientInterpRuleItem getInterp(int index) {
    	return interpItems != null && index < interpItems.size() ? (GradientInterpRuleItem) interpItems.get(index)
				: null;
    }
    
	public GradientRuleItem getGradient(int index) {
		return gradientItems != null && index < gradientItems.size() ? (GradientRuleItem) gradientItems.get(index)
				: null;
	}

	public boolean isClamp() {
		return clamp;
	}

	public void setClamp(boolean clamp) {
		this.clamp = clamp;
	}

	public boolean isBackground() {
		return background;
	}

	public void setBackground(boolean background) {
		this.background = background;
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

	public void setActivateValueObject(boolean activateValueObject) {
		this.activateValueObject = activateValueObject;
	}

	/**
	 * @see com.tf.cvcalc.doc.ConditionalFormattingRule#copyProperties(com.tf.cvcalc.doc.ConditionalFormattingRule)
	 */
	protected void copyProperties(ConditionalFormattingRule cfr) {
		// Superclass state is copied first, and the cast below needs a GradientRule target.
		super.copyProperties(cfr);
		
		GradientRule rule = (GradientRule) cfr;
		rule.clamp = clamp;
		rule.background = background;
		
		// The copy's lists hold the same item objects, so changing an item's public fields through
		// one rule changes the other. A null or empty source list leaves the target's list as it
		// was.
		if (interpItems != null && interpItems.size() > 0) {
			rule.interpItems = new ArrayList(interpItems.size());
			for (Iterator iItem = interpItems.iterator(); iItem.hasNext();) {
				rule.interpItems.add(iItem.next());
			}
		}
		
		if (gradientItems != null && gradientItems.size() > 0) {
			rule.gradientItems = new ArrayList(gradientItems.size());
			for (Iterator iItem = gradientItems.iterator(); iItem.hasNext();) {
				rule.gradientItems.add(iItem.next());
			}
		}
		
		rule.activateValueObject = activateValueObject;

	    // Each non-null formula gets its own array of the same length, so the two rules do not
	    // share formula bytes.
	    if (firstFormula != null) {
	    	rule.firstFormula = new byte[firstFormula.length];
	        System.arraycopy(firstFormula, 0, rule.firstFormula, 0, firstFormula.length);
	    }
	    
	    if (secondFormula != null) {
	    	rule.secondFormula = new byte[secondFormula.length];
	        System.arraycopy(secondFormula, 0, rule.secondFormula, 0, secondFormula.length);
	    }
	    
	    if (thirdFormula != null) {
	    	rule.thirdFormula = new byte[thirdFormula.length];
	        System.arraycopy(thirdFormula, 0, rule.thirdFormula, 0, thirdFormula.length);
	    }
	}

	public ConditionalFormattingRule clone() {
		// A fresh rule has null lists and formulas, so whatever copyProperties skips stays null in
		// the result.
		GradientRule gr = new GradientRule(regionIndex);
		copyProperties(gr);
		return gr;
	}

	/*
	 * @see com.tf.cvcalc.doc.ConditionalFormattingRule#evaluate(com.tf.spreadsheet.doc.ABook, int, int, int)
	 */
	public boolean evaluate(ABook book, int evalSheet, int row, int col) {
		return false;
	}
	
    /**
     * clone here duplicates the value object through CFValueObject.clone and copies the domain by
     * value.
     */
    static public final class GradientInterpRuleItem {
		public CFValueObject valueObject;
		public double domain;

		public GradientInterpRuleItem(CFValueObject valueObject, double domain) {
			this.valueObject = valueObject;
			this.domain = domain;
		}

		public Object clone() throws CloneNotSupportedException {
			return new GradientInterpRuleItem(valueObject.clone(), domain);
		}
    }
    
    /**
     * clone duplicates the color, whereas copyProperties reuses the whole item object.
     */
    static public final class GradientRuleItem {
		public double controlPoint;
		public CVColor color;

		public GradientRuleItem(double controlPoint, CVColor color) {
			this.controlPoint = controlPoint;
			this.color = color;
		}

		public Object clone() throws CloneNotSupportedException {
			return new GradientRuleItem(controlPoint, color.clone());
		}
    }

}
