/*
 * STAND-IN for the client of the product activation server, which cannot be had here.
 * Written from its one caller (Activater). It ALWAYS REFUSES: every registration fails as a
 * network error, so no serial key is ever issued and activation stays in force.
 */
package com.tf.thinkdroid.common.registration;

/**
 * Registers a device with the activation server and returns its serial key.
 */
public final class Registrator {

    /** the error code of a failed connection to the server */
    public static final String ERROR_NETWORK = "-10";

    private Registrator() {
    }

    /**
     * Registers the device and gets its serial key.
     *
     * @return the serial key
     * @throws Exception with the server's error code as its message; this stand-in always throws
     *         {@link #ERROR_NETWORK}, as no activation server can be reached
     */
    public static String registerAndGetSerialKey(String brand, String model, String board, String version,
            String hwidType, String hwid) throws Exception {
        throw new Exception(ERROR_NETWORK);
    }
}
