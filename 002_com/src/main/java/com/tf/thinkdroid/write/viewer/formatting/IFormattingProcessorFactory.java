/*
 * Chooses which formatter implementation is used. create compares a fixed local code against the
 * three public codes; page codes give FastPageFormattingProcessor and all others give
 * FlowViewFormattingProcessor.
 */
package com.tf.thinkdroid.write.viewer.formatting;

/**
 * {@code IFormattingProcessorFactory} returns IFormattingProcessors, which are used
 * for formatting.
 */
public final class IFormattingProcessorFactory {
    public static int FLOW_VIEW = 0;
    public static int PAGE_VIEW = 1;
    public static int PAGE_VIEW_FASTLOADING = 2;

    public static IFormattingProcessor create() {
    	// With the codes at their initial values, this selects FastPageFormattingProcessor. The
    	// codes are mutable static ints, so any reassignment of them changes the comparisons
    	// below.
    	int formatterCode = PAGE_VIEW_FASTLOADING;
    	
    	if (formatterCode == FLOW_VIEW) {
    		return new FlowViewFormattingProcessor();
    	} else if (formatterCode == PAGE_VIEW_FASTLOADING || formatterCode == PAGE_VIEW ) {
    		return new FastPageFormattingProcessor();
    	} else {
    		return new FlowViewFormattingProcessor();
    	}
    }

}
