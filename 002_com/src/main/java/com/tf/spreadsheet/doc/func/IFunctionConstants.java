/*
 * Values for a missing function argument: boxed 0 and 1, the two booleans, or null for an omitted
 * argument. There are also four FunctionException instances with codes 6, 2, 3 and 5. Each
 * exception instance is created once in the interface and reused.
 */
package com.tf.spreadsheet.doc.func;

public interface IFunctionConstants {

    static final Double MISS_ARG_AS_ZERO = new Double(0);

    static final Double MISS_ARG_AS_ONE = new Double(1);

    static final Boolean MISS_ARG_AS_TRUE = Boolean.TRUE;

    static final Boolean MISS_ARG_AS_FALSE = Boolean.FALSE;

    static final FunctionException MISS_ARG_AS_N_A_ERR = new FunctionException((byte) 6);

    static final FunctionException MISS_ARG_AS_VALUE_ERR = new FunctionException((byte) 2);

    static final FunctionException MISS_ARG_AS_REF_ERR = new FunctionException((byte) 3);

    static final FunctionException MISS_ARG_AS_NUM_ERR = new FunctionException((byte) 5);

    static final Object MISS_ARG_AS_OMITTED = null;

}
