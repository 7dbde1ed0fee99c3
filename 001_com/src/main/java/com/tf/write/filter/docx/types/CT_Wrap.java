/*
 * Declares the wrap complex type with no members beyond what ComplexType provides.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.ComplexType;

public final class CT_Wrap extends ComplexType {
}
