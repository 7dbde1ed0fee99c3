package com.tf.write.filter.xmlmodel.w;

/**
 * Run content that is text (instruction text of a field...).
 */
public interface ITextRunContent extends IRunContent {
}
