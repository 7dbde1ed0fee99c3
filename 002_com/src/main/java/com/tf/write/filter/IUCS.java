package com.tf.write.filter;

//to get ucs info
public interface IUCS {
    public UCS getUCS();
}
