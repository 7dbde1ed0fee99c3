package com.tf.write.model.field.calculator;

/**
 * 이용자의 심볼 사용이 잘못되었을 경우 발생하는 예외입니다.
 */
public class NoSuchSymbolException extends Exception{
    /**
     * Thrown when a symbol is not recognised.
     */
    public NoSuchSymbolException(String error)    {    super(error);    }
}
