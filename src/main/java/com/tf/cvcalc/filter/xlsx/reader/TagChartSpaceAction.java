package com.tf.cvcalc.filter.xlsx.reader;

/**
 * c:chartSpace: the root element of a chart part. It carries nothing of its own; its children
 * have their own actions.
 */
final class TagChartSpaceAction extends TagAction {

    /**
     * No importer is needed, because the element has no values to store.
     */
    TagChartSpaceAction() {
    }
}
