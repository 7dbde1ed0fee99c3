/*
 * Holds one custom property; every field is public and starts null.
 */
package com.tf.common.openxml.types;

public final class CT_CustomProperty {
    public ST_Clsid fmtid;
    public String pid;
    public String name;
    public String linkTarget;
    public String type;
    public String value;
}
