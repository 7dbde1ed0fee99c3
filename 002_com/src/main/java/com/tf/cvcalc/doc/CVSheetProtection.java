package com.tf.cvcalc.doc;

/**
 * 쉬트의 Protection 정보를 가지고 있는 클래스.<br>
 * protection 여부, permissions, 보호설정된 셀에 대한 boundary 를 가지고 있다.
 */
public final class CVSheetProtection implements ISheetProtection {

    /**
     * The default permissions have bits 14 and 10 set.
     */
    public short state = 0x000;
    /**
     * Permissions.
     */
    public int permissions = 1 << 14 | 1 << 10;

    /**
     * Protection password
     */
    public String password = null;

    /**
     * indicates whether or not the password is set.
     */
    public boolean isPassword = false;

    /**
     * indicates options of the first unlocked cell.
     */
    public CVProtectionBounds protectionBounds = null;

    public boolean enabled = false;

    public CVSheet sheet;

    /**
     * Constructor for the <code>CVSheetProtection</code> object.
     */
    public CVSheetProtection(boolean isEnabled, CVSheet sheet) {
        this.sheet = sheet;
        protectionBounds = new CVProtectionBounds(sheet);
    }

    //
    // ISheetProtection interface
    //

    public final boolean isEnabled() {
        // The sheet is protected if either this flag or the sheet's own protection state is set.
        return enabled || sheet.isProtected();
    }

    public final void setEnabled(boolean isEnabled) {
        sheet.setProtected(isEnabled);
        sheet.getBook().fireSheetEvent(sheet,
                "protectionPermission", null, null);
    }

    @Override
    public final void setEnabledWithoutEvent(boolean isEnabled) {
        sheet.setProtected(isEnabled);
    }

    @Override
    public final void setPassword(String password, boolean isPermission) {
        this.password = password;
        this.isPassword = isPermission;
    }

    @Override
    public final void setPermissions(int aPermission) {
        this.permissions = aPermission;
    }

    /**
     * True only when every bit in bitmask is granted; a mask of 0 always gives true.
     */
    public final boolean isPermission(int bitmask) {
        return (bitmask == (permissions & bitmask));
    }
}
