/*
 * Parcelable holder for the protection result, a permission sum and an optional password, carried
 * in an intent extra. writeToParcel and the Parcel constructor must keep the same order: the int
 * first, then the string.
 */
package com.tf.thinkdroid.calc.edit;

import android.os.Parcel;
import android.os.Parcelable;

public class SheetProtectionData implements Parcelable {

  private int permissions = 0;
  
  private String password;
  
  public SheetProtectionData() {
	  // do nothing.
  }

  public SheetProtectionData(Parcel in) {
	  this.permissions = in.readInt();
	  this.password = in.readString();
  }
  
  /**
   * Adds permissions
   */
  public final void addPremissions(int permission) {
    // Sums rather than ORs; for distinct power-of-two flags the sum equals their bitwise OR.
    permissions += permission;

  }

  /**
   * @return permissions
   */
  public final int getPermissions() {
    return permissions;
  }

  /**
   * @return password
   */
  public final String getPassword() {
    return password;
  }

  public final void setPassword(final String password) {
    this.password = password;
  }

@Override
public String toString() {
	// For example "17408,null" when locked and unlocked cells are set and no password was given.
	return String.valueOf(permissions) + "," + password;
}

@Override
public int describeContents() {
	return 0;
}

@Override
public void writeToParcel(Parcel dest, int flags) {
	dest.writeInt(this.permissions);
	dest.writeString(this.password);
}

/**
 * Used by Android to rebuild the object from a parcel through the Parcel constructor.
 */
public static final Parcelable.Creator CREATOR = new Creator() {
	  
	public SheetProtectionData createFromParcel(Parcel in) {
		return new SheetProtectionData(in);
	}
	
	public SheetProtectionData[] newArray(int size) {
		return new SheetProtectionData[size];
	}
};
}
