package com.tf.spreadsheet.doc;

import java.beans.PropertyChangeListener;

/**
 * Listens to the changes of the spreadsheet model.
 */
public interface CVEventListener extends PropertyChangeListener {
}
