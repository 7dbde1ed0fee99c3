package com.tf.show.doc.text;

public class FieldData {

    public int type;
    public int dateType;
    public String data;

    public FieldData(int arg0, int arg1) {
        throw new UnsupportedOperationException("FieldData");
    }
}
