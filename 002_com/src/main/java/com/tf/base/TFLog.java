package com.tf.base;

/**
 * ロガー
 */
public final class TFLog {
    /**
     * Stays null until the first log call, which then installs the System.err fallback.
     */
    private static Log logger = null;

    /**
     * ALL has every category bit set, so by default every category passes the filter; OFF is 0 and
     * never matches anything.
     */
    private static Category category = Category.ALL;

    /**
     * DEBUGログを書き込む
     * @param category カテゴリ
     * @param message メッセージ
     */
    public static void debug(Category category, String message) {
        ensureLogger();
        // The message is written only if the call's category shares at least one bit with the
        // configured category.
        if (TFLog.checkCategory(category))
            logger.debug(message);
    }

    /**
     * DEBUGログを書き込む
     * @param message メッセージ
     * @param category カテゴリ
     * @param throwable 例外
     */
    public static void debug(Category category, String message, Throwable throwable) {
        ensureLogger();
        if (TFLog.checkCategory(category))
            logger.debug(message, throwable);
    }

    /**
     * TRACEログを書き込む
     * @param category カテゴリ
     * @param message メッセージ
     */
    public static void trace(Category category, String message) {
        ensureLogger();
        if (TFLog.checkCategory(category))
            logger.trace(message);
    }

    /**
     * TRACEログを書き込む
     * @param message メッセージ
     * @param category カテゴリ
     * @param throwable 例外
     */
    public static void trace(Category category, String message, Throwable throwable) {
        ensureLogger();
        if (TFLog.checkCategory(category))
            logger.trace(message, throwable);
    }

    /**
     * INFOログを書き込む
     * @param category カテゴリ
     * @param message メッセージ
     */
    public static void info(Category category, String message) {
        ensureLogger();
        if (TFLog.checkCategory(category))
            logger.info(message);
    }

    /**
     * INFOログを書き込む
     * @param category カテゴリ
     * @param message メッセージ
     * @param throwable 例外
     */
    public static void info(Category category, String message, Throwable throwable) {
        ensureLogger();
        if (TFLog.checkCategory(category))
            logger.info(message, throwable);
    }

    /**
     * WARNログを書き込む
     * @param category カテゴリ
     * @param message メッセージ
     */
    public static void warn(Category category, String message) {
        ensureLogger();
        if (TFLog.checkCategory(category))
            logger.warn(message);
    }

    /**
     * WARNログを書き込む
     * @param category カテゴリ
     * @param message メッセージ
     * @param throwable 例外
     */
    public static void warn(Category category, String message, Throwable throwable) {
        ensureLogger();
        if (TFLog.checkCategory(category))
            logger.warn(message, throwable);
    }

    /**
     * ERRORログを書き込む
     * @param category カテゴリ
     * @param message メッセージ
     */
    public static void error(Category category, String message) {
        ensureLogger();
        if (TFLog.checkCategory(category))
            logger.error(message);
    }

    /**
     * ERRORログを書き込む
     * @param category カテゴリ
     * @param message メッセージ
     * @param throwable 例外
     */
    public static void error(Category category, String message, Throwable throwable) {
        ensureLogger();
        if (TFLog.checkCategory(category))
            logger.error(message, throwable);
    }

    /**
     * Every public log method calls this first, so the fallback logger is created lazily and
     * exactly once, unless one is already set.
     */
    private static void ensureLogger() {
        if (logger == null) {
            logger = new SyserrLog();
            // This notice is printed once, on the first use without a configured logger.
            logger.info("please call TFLog.setLogger() first. all messages will be printed to System.err");
        }
    }

    /**
     * Passing null here throws NullPointerException, since compare is called on the argument.
     */
    private static boolean checkCategory(Category newCategory) {
        return newCategory.compare(TFLog.category);
    }

    /**
     * ログの書き込み先
     */
    public static interface Log {
        /**
         * DEBUGログを書き込む
         */
        public void debug(String message);

        /**
         * DEBUGログを書き込む
         * @param message メッセージ
         * @param throwable 例外
         */
        public void debug(String message, Throwable throwable);

        /**
         * TRACEログを書き込む
         */
        public void trace(String message);

        /**
         * TRACEログを書き込む
         * @param message メッセージ
         * @param throwable 例外
         */
        public void trace(String message, Throwable throwable);

        /**
         * INFOログを書き込む
         */
        public void info(String message);

        /**
         * INFOログを書き込む
         * @param message メッセージ
         * @param throwable 例外
         */
        public void info(String message, Throwable throwable);

        /**
         * WARNログを書き込む
         */
        public void warn(String message);

        /**
         * WARNログを書き込む
         * @param message メッセージ
         * @param throwable 例外
         */
        public void warn(String message, Throwable throwable);

        /**
         * ERRORログを書き込む
         */
        public void error(String message);

        /**
         * ERRORログを書き込む
         * @param message メッセージ
         * @param throwable 例外
         */
        public void error(String message, Throwable throwable);
    }

    /**
     * 種類
     */
    public static enum Category {
        /**
         * Each named category owns one bit; ALL is 0x7F, the OR of the seven bits (0x01 through
         * 0x40), and OFF is 0.
         */
        WRITE("write", ((byte) 0x01)), CALC("calc", ((byte) 0x02)), SHOW("show", ((byte) 0x04)), COMMON("common",
                ((byte) 0x08)), DRAWING("drawing", ((byte) 0x10)), WEBTOP("webtop", ((byte) 0x20)), VBA_CALC(
                "vba_calc", ((byte) 0x40)), ALL("all", ((byte) 0x7F)), OFF("off", ((byte) 0x00));

        private String n;

        private Byte bit;

        Category(String name, Byte bt) {
            n = name;
            bit = bt;
        }

        @Override
        public final String toString() {
            return n;
        }

        /**
         * 指定したCategoryとのLOGCATEGORYでANDをとる
         * @param cg CATEGORY
         * @return 共通するビットがある場合true
         */
        public final boolean compare(Category cg) {
            byte b = bit.byteValue();
            byte tb = cg.bit.byteValue();
            // Example: CALC (0x02) against ALL (0x7F) gives 0x02, so true; CALC against WRITE
            // (0x01) gives 0, so false.
            return (b & tb) != 0;
        }
    }

    /**
     * Log implementation for System.err
     */
    static final class SyserrLog implements Log {
        public final void debug(String message) {
            System.err.println("[DEBUG] " + message);
        }

        public final void debug(String message, Throwable throwable) {
            System.err.println("[DEBUG] " + message);
            // The stack trace goes to System.err through printStackTrace; a null throwable throws
            // NullPointerException after the message line is printed.
            throwable.printStackTrace();
        }

        public final void trace(String message) {
            System.err.println("[TRACE] " + message);
        }

        public final void trace(String message, Throwable throwable) {
            System.err.println("[TRACE] " + message);
            throwable.printStackTrace();
        }

        public final void info(String message) {
            System.err.println("[INFO] " + message);
        }

        public final void info(String message, Throwable throwable) {
            System.err.println("[INFO] " + message);
            throwable.printStackTrace();
        }

        public final void warn(String message) {
            // WARN and ERROR put no space between the tag and the message, unlike the other
            // levels.
            System.err.println("[WARN]" + message);
        }

        public final void warn(String message, Throwable throwable) {
            System.err.println("[WARN]" + message);
            throwable.printStackTrace();
        }

        public final void error(String message) {
            System.err.println("[ERROR]" + message);
        }

        public final void error(String message, Throwable throwable) {
            System.err.println("[ERROR]" + message);
            throwable.printStackTrace();
        }
    }
}
