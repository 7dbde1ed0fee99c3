/*
 * Orders conditional-formatting rules by descending priority value: when lhs has the lower value,
 * compare returns 1, so lhs sorts after rhs.
 */
package com.tf.cvcalc.doc;

import java.util.Comparator;

/**
 * comparator for sorting ConditionalFormattingRule according to priority property.
 */
public final class RulePriorityComparator implements Comparator {

	/*
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	public int compare(Object lhs, Object rhs) {
        // This starting value is always replaced by one of the branches below.
        int comparison = 1;

		// Example: priorities 2 and 5 give 1 here, which places the rule with priority 5 first.
		if (((ConditionalFormattingRule) lhs).getPriority() < ((ConditionalFormattingRule) rhs).getPriority()) {
		    comparison = 1;
		}
		else if (((ConditionalFormattingRule) lhs).getPriority() > ((ConditionalFormattingRule) rhs).getPriority()) {
		    comparison = -1;
		} 
		else // the priority are the same
        {
            // When two ConditionalCellFormattingRule objects tie on priority, the larger
            // differential cell format index sorts first. Any other tie returns 0.
            if (lhs instanceof ConditionalCellFormattingRule && rhs instanceof ConditionalCellFormattingRule)
            {
                if (((ConditionalCellFormattingRule) lhs).getDifferentialCellFormatIndex() < ((ConditionalCellFormattingRule) rhs)
                        .getDifferentialCellFormatIndex()) {
                    comparison = 1;
                }
                else if (((ConditionalCellFormattingRule) lhs).getDifferentialCellFormatIndex() > ((ConditionalCellFormattingRule) rhs)
                        .getDifferentialCellFormatIndex()) {
                    comparison = -1;
                }
                else {
                    comparison = 0;
                }
            }
            else {
                comparison = 0;
            }
		}

		return comparison;
	}

}
