package com.tf.thinkdroid.pdf.cpdf;

public abstract class ParseObject {
 public static class ParseArray extends ParseObject {}
 public static class ParseBoolean extends ParseObject {}
 public static class ParseDictionary extends ParseObject {}
 public static class ParseIndirect extends ParseObject {}
 public static class ParseInteger extends ParseObject {}
 public static class ParseName extends ParseObject {}
 public static class ParseStream extends ParseObject {}
}
