/*
 * A single shared factory turns the class byte of an SXADDL record into an AddlClass with a name.
 * The five known classes get fixed names, and any other byte gets a name built from its hex
 * digits.
 */
package com.tf.calc.filter.biff;

/**
 * Makes the {@link AddlClass} for the class (sxc) byte of an SXADDL record.
 */
public final class AddlClassFactory {

    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final AddlClassFactory INSTANCE = new AddlClassFactory();

    private AddlClassFactory() {
    }

    public static AddlClassFactory getInstance() {
        return INSTANCE;
    }

    public AddlClass create(short sxc) {
        switch (sxc) {
        case AddlClass.SXC_VIEW:
            return new AddlClass(sxc, "SXCView");
        case AddlClass.SXC_CACHE:
            return new AddlClass(sxc, "SXCCache");
        case AddlClass.SXC_SXRULE:
            return new AddlClass(sxc, "SXCSXrule");
        case AddlClass.SXC_SXFILT:
            return new AddlClass(sxc, "SXCSXfilt");
        case AddlClass.SXC_SXFILTER12:
            return new AddlClass(sxc, "SXCSXFilter12");
        default:
            // An unknown class still gets an AddlClass, for example 0x1A gives "SXC1a". That
            // AddlClass's parse then keeps no data.
            return new AddlClass(sxc, "SXC" + Integer.toHexString(sxc));
        }
    }
}
