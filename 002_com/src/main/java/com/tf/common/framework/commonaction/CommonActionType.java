/*
 * Links each document type to the fully qualified class names of its delegators: a view-mode open
 * delegator, an edit-mode open delegator and a save delegator. getCommonActionType picks the
 * Android variant of a type when TFSystemInfo reports an Android system, and the desktop variant
 * otherwise. The Android variants carry only a save delegator name. Only the save name has a
 * getter.
 */
package com.tf.common.framework.commonaction;

import com.tf.common.util.TFSystemInfo;

/**
 * The action delegator class names for each document type.
 */
public enum CommonActionType {
    /** TFWrite Fundamental Action Settings */    
    Write("com.tf.write.viewer.action.delegator.WriteOpenActionDelegator"
            , "com.tf.write.viewer.action.delegator.WriteOpenActionDelegator"
            , "com.tf.write.editor.action.delegator.WriteSaveActionDelegator"),
    
    /**
     * The Android variants leave both open delegator names empty and set only the save delegator.
     */
    Write_Android("", "", "com.tf.thinkdroid.write.editor.action.WriteSaveActionDelegator"),
    
    /** TFCalc Fundamental Action Settings */
    Calc("com.tf.cvcalc.view.framework.action.CVCalcOpenActionDelegator"
            , "com.tf.calc.view.framework.action.CalcOpenActionDelegator"
            , "com.tf.calc.view.framework.action.CalcSaveActionDelegator"),
            
    /**
     * The desktop Calc variant uses different classes for view-mode and edit-mode opening, while
     * Write and Show reuse the same open delegator for both modes.
     */
    Calc_Android("", "", "com.tf.thinkdroid.calc.edit.CalcAndroidSaveActionDelegator"),

    /** TFShow Fundemental Action Settings */
    Show("com.tf.show.viewer.action.file.ShowOpenActionDelegator"
            , "com.tf.show.viewer.action.file.ShowOpenActionDelegator"
            , "com.tf.show.editor.action.file.ShowSaveActionDelegator"),

    Show_Android("", "", "com.tf.thinkdroid.show.action.AndroidShowSaveActionDelegator");
    

    /** View Mode Open Action Delegator */
    private String viewerOpenAction;
    /** Edit Mode Open Action Delegator */
    private String editorOpenAction;
    /** Save Action Delegator */
    private String saveAction;

    /**
     * Constructor.
     */
    private CommonActionType(String viewerOpenAction, String editorOpenAction, String saveAction) {
        // The three names are stored as given; nothing here checks that the classes exist.
        this.viewerOpenAction = viewerOpenAction;
        this.editorOpenAction = editorOpenAction;
        this.saveAction = saveAction;
    }
    
    /**
     * Gets the common save action for saving.
     * 
     * @return The common save action for saving.
     */
    public final String getSaveAction() {
        return saveAction;
    }

    /**
     * Maps the numeric document type to its constant: 1 gives Calc, 2 gives Write and 3 gives
     * Show, each replaced by its _Android variant on Android. For example, type 2 on Android
     * returns Write_Android.
     */
    public static CommonActionType getCommonActionType(int docType) {
        
        CommonActionType result = null;
        boolean isAndroidSystem = TFSystemInfo.isAndroidSystem();
        switch (docType) {
        case 1:
            if (isAndroidSystem) {
                result = Calc_Android;
            } else {
                result = Calc;
            }
            break;
        case 2:
            if (isAndroidSystem) {
                result = Write_Android;
            } else {
                result = Write;
            }
            break;
        case 3:
            if (isAndroidSystem) {
                result = Show_Android;
            } else {
                result = Show;   
            }
            
            break;
        // Any other type leaves result null, so callers must handle a null return.
        default:
            
            break;
        }
            
        return result;
    }
}
