package com.tf.cvcalc.doc.exception;

import java.io.IOException;

/**
 * 잘못된 암호로 인해 파일을 읽거나 쓸 수 없는 경우 발생되는 예외.
 * 
 */
public class IllegalPasswordException extends IOException {
    /**
     * 생성자
     * 
     * @param message
     */
    public IllegalPasswordException( String message ) {
        // Thrown for a wrong password; because it extends IOException, callers that catch
        // IOException also catch it.
        super( message );
    }
}
