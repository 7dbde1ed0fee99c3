/*
 * Runs an ordered list of IColorOperation steps on one RatioColor and tags the list with a
 * ColorOperationConstants type. Each step changes the same color object in turn.
 * ColorOperationGenerator fills the list by calling add in the order the steps must run. A group
 * is itself an IColorOperation, so one group can be added to another. Two groups are equal when
 * they have the same type and pairwise equal steps in the same order, and cloning clones each
 * step.
 */
package com.tf.drawing.color.operations;

import com.tf.base.TFLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 개별 color value가 color operation에 연산된다. GroupColorOperation은 각각의 색변환 연산을 포함하고 있으며
 * 이 객체를 이용해서 color manipulation을 수행한다.
 */
public final class GroupColorOperation implements IColorOperation {
    /**
     * Each constant carries the string returned by getValue, such as redMod or comp. None marks an
     * untyped group.
     */
    public enum ColorOperationConstants {
        None("NONE"), RedSet("red"), RedMod("redMod"), RedOff("redOff"),
        GreenSet("green"), GreenMod("greenMod"), GreenOff("greenOff"),
        BlueSet("blue"), BlueMod("blueMod"), BlueOff("blueOff"),
        HueSet("hue"), HueMod("hueMod"), HueOff("hueOff"),
        SatSet("sat"), SatMod("satMod"), SatOff("satOff"),
        LumSet("lum"), LumMod("lumMod"), LumOff("lumOff"),
        AlphaSet("alpha"), AlphaMod("alphaMod"), AlphaOff("alphaOff"),
        Tint("tint"), Shade("shade"), Complement("comp"), GrayScale("gray"), Inverse("inv"), Gamma("gamma"), InvGamma("invGamma");
        private String value;
        ColorOperationConstants(String _value){
            value = _value;
        }
        public final String getValue(){
            return value;
        }
    }
    /**
     * Public, and getOperationList returns this same list, so outside changes to it alter what
     * apply runs.
     */
    public ArrayList<IColorOperation> operations = new ArrayList<IColorOperation>();
    
    private ColorOperationConstants operationType;
    
    public GroupColorOperation() {
       this(ColorOperationConstants.None);
    }
    
    public GroupColorOperation(ColorOperationConstants operationType) {
        this.operationType = operationType;
    }

    /**
     * operation을 add한다.
     * 
     * @param a_operation
     *            add시킬 operation
     */
    public final void add(IColorOperation a_operation) {
        operations.add(a_operation);
    }

    /**
     * add된 모든 operation을 적용한다.
     * 
     * @param inputColor
     *            operation이 적용될 color
     */
    public final void apply(RatioColor inputColor) {
        // Steps run in insertion order on the shared color, so each one sees the previous one's
        // output.
        for (IColorOperation operation : operations) {
            operation.apply(inputColor);
        }
    }
    
    /**
     * operation list를 얻는다.
     * 
     * @return operaiton List
     */
    public final List<IColorOperation> getOperationList() {
        return operations;
    }
    
    /**
     * operation type를 얻는다.
     * 
     * @return operation type
     */
    public final ColorOperationConstants getOperationType() {
        return operationType;
    }

    /**
     * 이 그룹의 operation에 input value를 얻는다.
     * return input value
     */
    public final float getInputValue(){
        // Returns lastInputValue of the first ColorTransform, which is the value from its latest
        // setElement call. A None group, or one without a ColorTransform, gives 0. For the group
        // built by createRedMod(0.5) this is 0.5.
        if(operationType !=  ColorOperationConstants.None){
            for(IColorOperation operation : operations){
                if(operation instanceof ColorTransform){
                    return ((ColorTransform)operation).lastInputValue;
                }
            }
        }
        return 0;
    }
    
    /**
     * 자신의 clone객체를 생성한다.
     * 
     * @return 복사된 객체
     */
    public final GroupColorOperation clone() {
        GroupColorOperation clone = null;
        try {
            clone = (GroupColorOperation) super.clone();
            // A new list keeps the clone from sharing this one. Because each step is cloned too,
            // editing a ColorTransform in the copy leaves this group unchanged.
            clone.operations = new ArrayList<IColorOperation>();
            for (IColorOperation operation : this.operations) {
                clone.add(operation.clone());
            }
        } catch (CloneNotSupportedException e) {
            TFLog.warn(TFLog.Category.DRAWING, e.getMessage(), e);
        }
        return clone;
    }
    
    public final boolean equals(Object obj) {
        
        if (obj instanceof GroupColorOperation) {
            GroupColorOperation _obj = (GroupColorOperation) obj;
            
            // Type and length are checked first. The loop then compares position by position, so
            // the same steps in another order are unequal.
            if (operationType != _obj.operationType || operations.size() != _obj.operations.size()) {
                return false;
            }
            
            for (int i=0; i<operations.size(); i++) {
                if (!operations.get(i).equals(_obj.operations.get(i))) {
                    return false;
                }
            }
        } else {
            return false;
        }
        
        return true;
    }
    
    public final int hashCode() {
        // Only the type and the operation count are used, so groups that are equal hash alike.
        return (operationType == null ? 0 : operationType.hashCode()) * 31 + operations.size();
    }
}
