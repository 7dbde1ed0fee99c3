package com.tf.write.model.field.calculator;

/**
 * 이용자의 함수 사용이 잘못되었을 경우 발생하는 예외입니다.
 */
public class NoSuchFunctionException extends Exception{
    /**
     * Thrown when the name before '(' is not a known function.
     */
    public NoSuchFunctionException(String error)    {    super(error);    }
}
