/*
 * An empty class with no fields, methods or superclass beyond Object.
 */
package com.tf.show.filter.event;

public class ShowFilterListener {
}
