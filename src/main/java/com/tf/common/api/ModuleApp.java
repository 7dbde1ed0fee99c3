package com.tf.common.api;

/**
 * An application module (Write, Calc, Show...) known to the session: its type and the
 * class that runs it.
 */
public class ModuleApp {

    private final int type;

    private final String className;

    /**
     * Both fields are final; the class name is held as text and is not loaded here.
     */
    public ModuleApp(int type, String className) {
        this.type = type;
        this.className = className;
    }

    public int getType() {
        return type;
    }

    public String getClassName() {
        return className;
    }
}
