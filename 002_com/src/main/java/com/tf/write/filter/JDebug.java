package com.tf.write.filter;

import java.io.StringWriter;

/**
 * The JDebug class consists of static constants and methods used to log messages.
 */
public final class JDebug extends Debug {   

    public static boolean XTREE = Boolean.getBoolean("tfo.writefilter.xtree");
    public static boolean TEST = Boolean.getBoolean("tfo.writefilter.test");
    public static boolean BINARY = Boolean.getBoolean("tfo.writefilter.binary");
    public static boolean SAVEIMAGE = Boolean.getBoolean("tfo.writefilter.saveimage");

    // code dump
    public static StringWriter writer = new StringWriter();
    public static StringWriter scrap = new StringWriter();
    public static StringWriter binScrap = new StringWriter();

    private static int error_no = 0;

    /**
     * Puts in the code-dump-writer.
     */
    public static final void dump_println(int level, String s) {
        for (int i = 0; i < level; i++)
            writer.write("     ");
        writer.write(s + "\n");
    }

    /**
     * Puts in the code-dump-writer.
     */
    public static final void dump_print(int level, String s) {
        for (int i = 0; i < level; i++)
            writer.write("     ");
        writer.write(s);
    }

    /**
     * Puts in the scrap-writer.
     */
    public static final void scrap_print(String s) {
        scrap.write(s);
    }

}
