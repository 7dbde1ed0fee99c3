package com.tf.thinkdroid.calc.edit.view;

import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CVSheetProtection;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;

/**
 * Answers what the protection of the active sheet permits. Every query first takes the protection
 * of the sheet that is active now into {@link #protection}; an unprotected sheet permits everything.
 */
public final class ProtectManager {

    /** Permission bits of the sheet protection. */
    private static final int EDIT_OBJECTS = 0x0001;
    private static final int FORMAT_CELLS = 0x0004;
    private static final int FORMAT_COLUMNS = 0x0008;
    private static final int FORMAT_ROWS = 0x0010;
    private static final int INSERT_COLUMNS = 0x0020;
    private static final int INSERT_ROWS = 0x0040;
    private static final int DELETE_COLUMNS = 0x0100;
    private static final int DELETE_ROWS = 0x0200;
    private static final int SELECT_LOCKED_CELLS = 0x0400;
    private static final int SELECT_UNLOCKED_CELLS = 0x4000;

    private final CalcEditorActivity activity;

    /** The protection of the active sheet as of the last query; null when there is none. */
    public CVSheetProtection protection;

    public ProtectManager(CalcEditorActivity activity) {
        this.activity = activity;
    }

    private void update() {
        CVBook book = activity.getBook();
        CVSheet sheet = book == null ? null : book.getActiveSheet();
        // No book or no active sheet leaves protection null, which counts as unprotected.
        protection = sheet == null ? null : sheet.getProtection();
    }

    /**
     * Whether the active sheet is protected.
     */
    public final boolean isProtected() {
        update();
        // A protection that is present but not enabled counts as unprotected.
        return protection != null && protection.isEnabled();
    }

    private boolean isPermitted(int bit) {
        // isProtected refreshes protection first, so it is non-null whenever isPermission is
        // reached; an unprotected sheet permits every bit.
        return !isProtected() || protection.isPermission(bit);
    }

    public final boolean isEditObjectsPermitted() {
        return isPermitted(EDIT_OBJECTS);
    }

    public final boolean isCellFormatPermitted() {
        return isPermitted(FORMAT_CELLS);
    }

    public final boolean isColumnFormatPermitted() {
        return isPermitted(FORMAT_COLUMNS);
    }

    public final boolean isRowFormatPermitted() {
        return isPermitted(FORMAT_ROWS);
    }

    public final boolean isInsertColumnPermitted() {
        return isPermitted(INSERT_COLUMNS);
    }

    public final boolean isInsertRowPermitted() {
        return isPermitted(INSERT_ROWS);
    }

    public final boolean isDeleteColumnPermitted() {
        return isPermitted(DELETE_COLUMNS);
    }

    public final boolean isDeleteRowPermitted() {
        return isPermitted(DELETE_ROWS);
    }

    public final boolean isLockedCellPermitted() {
        return isPermitted(SELECT_LOCKED_CELLS);
    }

    public final boolean isUnlockedCellPermitted() {
        return isPermitted(SELECT_UNLOCKED_CELLS);
    }

    /**
     * Whether the protected sheet allows selecting no cell at all.
     */
    public final boolean isSheetNoSelection() {
        // Rests on isProtected having just refreshed protection; with neither selection bit set no
        // cell can be selected.
        return isProtected() && !protection.isPermission(SELECT_LOCKED_CELLS)
                && !protection.isPermission(SELECT_UNLOCKED_CELLS);
    }

    /**
     * Whether the protected sheet allows selecting its unlocked cells only.
     */
    public final boolean isSheetUnlockedCells() {
        // Locked cells barred, unlocked cells allowed.
        return isProtected() && !protection.isPermission(SELECT_LOCKED_CELLS)
                && protection.isPermission(SELECT_UNLOCKED_CELLS);
    }
}
