/*
 * Holds custom document properties in a list, empty until filled.
 */
package com.tf.common.openxml.types;

import java.util.ArrayList;

public final class CT_CustomProperties {

    public ArrayList<CT_CustomProperty> properties = new ArrayList<CT_CustomProperty>();

}
