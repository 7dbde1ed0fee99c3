package com.tf.thinkdroid.show.spopup.view;

import com.tf.thinkdroid.common.R;

/**
 * Transition type enum contains resource id and transition id.
 */
enum TransitionType {
    /** TRANSITION01 */
    TRANSITION01(R.drawable.show_transition_effect_01, 0),
  
    /** TRANSITION02 */
    TRANSITION02(R.drawable.show_transition_effect_02, 1),
  
    /** TRANSITION03 */
    TRANSITION03(R.drawable.show_transition_effect_03, 2),
  
    /** TRANSITION04 */
    TRANSITION04(R.drawable.show_transition_effect_04, 3),
  
    /** TRANSITION05 */
    TRANSITION05(R.drawable.show_transition_effect_05, 4),
  
    /** TRANSITION06 */
    TRANSITION06(R.drawable.show_transition_effect_06, 5),
  
    /** TRANSITION07 */
    TRANSITION07(R.drawable.show_transition_effect_07, 6),
  
    /** TRANSITION08 */
    TRANSITION08(R.drawable.show_transition_effect_08, 7),
  
    /** TRANSITION09 */
    TRANSITION09(R.drawable.show_transition_effect_09, 8),
  
    /** TRANSITION10 */
    TRANSITION10(R.drawable.show_transition_effect_10, 9),
  
    /** TRANSITION11 */
    TRANSITION11(R.drawable.show_transition_effect_11, 10),
  
    /** TRANSITION12 */
    TRANSITION12(R.drawable.show_transition_effect_12, 11),
  
    /** TRANSITION13 */
    TRANSITION13(R.drawable.show_transition_effect_13, 12),
  
    /** TRANSITION14 */
    TRANSITION14(R.drawable.show_transition_effect_14, 13),
  
    /** TRANSITION15 */
    TRANSITION15(R.drawable.show_transition_effect_15, 14),
  
    /** TRANSITION16 */
    TRANSITION16(R.drawable.show_transition_effect_16, 15),
  
    /** TRANSITION17 */
    TRANSITION17(R.drawable.show_transition_effect_17, 16),
  
    /** TRANSITION18 */
    TRANSITION18(R.drawable.show_transition_effect_18, 17),
  
    /** TRANSITION19 */
    TRANSITION19(R.drawable.show_transition_effect_19, 18),
  
    /** TRANSITION20 */
    TRANSITION20(R.drawable.show_transition_effect_20, 19),
  
    /** TRANSITION21 */
    TRANSITION21(R.drawable.show_transition_effect_21, 20),
  
    /** TRANSITION22 */
    TRANSITION22(R.drawable.show_transition_effect_22, 21),
  
    /** TRANSITION23 */
    TRANSITION23(R.drawable.show_transition_effect_23, 22),
  
    /** TRANSITION24 */
    TRANSITION24(R.drawable.show_transition_effect_24, 23);

    
    /**
     * Transition type enum for icon and identifier matching.
     * @param resourceId    icon resource id
     * @param transitionId  transition identifier
     */
    TransitionType(int resourceId, int transitionId) {
        // Each transition id is one less than the number in the drawable name and the constant
        // name, so ids run from 0 to 23 in declaration order.
        this.resourceId = resourceId;
        // Ids are matched against the ids held by the item views, so each constant needs its own
        // distinct value.
        this.transitionId = transitionId;
    }
    

    /** icon resource id */
    final int resourceId;
    /** identifier */
    final int transitionId;
}
