package com.tf.base;

import java.io.PrintStream;

/**
 * 開発時のデバッグ用情報の出力を行うためのクラス。
 */
public final class Debug {

    /** システムのエラーストリーム */
    public static final PrintStream stream = System.err;

    /** 開発時か否か。システムプロパティ tfo.debug で初期化される。 */
    private static boolean debug = Boolean.getBoolean("tfo.debug");

    /**
     * 現在のモードが開発時か否かを返す。
     * @return 開発時ならtrueを、リリース時ならfalseを返す。
     */
    public static boolean isDebug() {
        return Debug.debug;
    }

    /**
     * 開発時モードを有効にする。引数の値に関わらずtrueが設定される。
     * @param isDebug
     */
    public static void setDebug(boolean isDebug) {
        // The argument is ignored, so debug mode can be switched on but never off again for the
        // life of the process.
        Debug.debug = true;
    }

    /**
     * <code>str</code>をエラーストリームへ出力する。
     * @param str
     */
    public static void println(String str) {
        stream.println(str);
    }

    /**
     * <code>tag</code>を付けて<code>str</code>をエラーストリームへ出力する。
     * @param tag
     * @param str
     */
    public static void println(String tag, String str) {
        // Output looks like "[calc] message"; a null tag prints as "[null]".
        stream.println("[" + tag + "] " + str);
    }
}
