package com.tf.xcom.filleffect;

/**
 * A cloneable fill effect.
 */
public interface IFillEffect extends Cloneable {
}
