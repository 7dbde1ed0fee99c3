/*
 * Holds a color as a type code, a value and a tint, with value equality over all three fields and
 * a clone that copies them into a new instance.
 */
package com.tf.spreadsheet.doc.util;

/**
 * Class which represents color.
 */
public final class CVColor
{

  public int type;
  public int value;
  public double tint;

  public CVColor(final int type, final int value)
  {
	// tint stays 0.
	this.type = type;
	this.value = value;
  }

  public CVColor(final int type, final int value, final double tint)
  {
	this.type = type;
	this.value = value;
	this.tint = tint;
  }

  /**
   * Type is left out of the hash, so colors differing only in type share a hash, but equals still
   * tells them apart.
   */
  @Override
  public final int hashCode()
  {
    final int prime = 31;
    int result = 1;
    long temp;
    temp = Double.doubleToLongBits(tint);
    result = prime * result + (int) (temp ^ (temp >>> 32));
    result = prime * result + value;
    return result;
  }

  @Override
  public final boolean equals(Object obj)
  {
    if (this == obj)
    {
      return true;
    }
    if (obj == null)
    {
      return false;
    }
    if (getClass() != obj.getClass())
    {
      return false;
    }
    CVColor other = (CVColor) obj;
    if (type != other.type)
    {
      return false;
    }
    if (value != other.value)
    {
      return false;
    }
    // Comparing bit patterns keeps equals consistent with hashCode: NaN tints match each other,
    // while 0.0 and -0.0 do not.
    if (Double.doubleToLongBits(tint) != Double
        .doubleToLongBits(other.tint))
    {
      return false;
    }
    return true;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final CVColor clone()
  {
    return new CVColor(this.type, this.value, this.tint);
  }
}
