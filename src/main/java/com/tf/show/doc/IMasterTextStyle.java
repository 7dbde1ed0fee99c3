package com.tf.show.doc;

import com.tf.show.doc.text.MasterStyleTextType;
import com.tf.show.doc.text.Style;

/**
 * Text styles by kind and level. ShowDoc keeps the document's defaults.
 */
public interface IMasterTextStyle {

    Style getMasterTextStyle(MasterStyleTextType masterStyleTextType, int index);

    Style addMasterTextStyle(MasterStyleTextType masterStyleTextType, int index, Style style);
}
