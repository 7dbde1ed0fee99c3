/*
 * Maps the MessageDigest.MD4 service name to the MD4 class name, so the Java security framework
 * can create that digest through this provider.
 */
package com.tf.common.util.algo;

import java.security.Provider;

public class MD4Provider extends Provider {

    private static final long serialVersionUID = -1616816866935565456L;

    /**
     * 생성자
     */
    public MD4Provider() {
        super("MINA", 1.0, "MINA MD4 Provider v1.0");
        put("MessageDigest.MD4", MD4.class.getName());
    }
}
