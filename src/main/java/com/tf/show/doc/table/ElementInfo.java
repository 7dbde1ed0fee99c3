package com.tf.show.doc.table;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the Java type of the child element or attribute value that a table element's name
 * constant stands for, so that readers can create and convert them.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ElementInfo {
    /**
     * The fully qualified name of the value's class; kept at run time so it can be read by
     * reflection.
     */
    String value();
}
