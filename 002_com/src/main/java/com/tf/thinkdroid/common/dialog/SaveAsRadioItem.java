/*
 * Holds one save-as choice (an id, a label, string data and an optional message) and carries it
 * across a Parcel. The id is written first, followed by the three strings as one array.
 */
package com.tf.thinkdroid.common.dialog;

import android.os.Parcel;
import android.os.Parcelable;

public class SaveAsRadioItem implements Parcelable {

	public static final Parcelable.Creator<SaveAsRadioItem> CREATOR = new Parcelable.Creator<SaveAsRadioItem>() {
		public SaveAsRadioItem createFromParcel(Parcel in) {
			return new SaveAsRadioItem(in);
		}

		public SaveAsRadioItem[] newArray(int size) {
			return new SaveAsRadioItem[size];
		}
	};

	protected int mItemId;

	protected String mItemText;

	protected String mItemStringData;

	protected String mItemMessage;

	public SaveAsRadioItem(int in_itemId, String in_strItemText, String in_strItemStringData) {
		this(in_itemId, in_strItemText, in_strItemStringData, null);
	}

	/**
	 * The public constructor always passes a null message; a non-null one arrives only through a
	 * Parcel.
	 */
	private SaveAsRadioItem(int in_itemId, String in_strItemText, String in_strItemStringData, String in_strItemMessage) {
		mItemId = in_itemId;
		mItemText = in_strItemText;
		mItemStringData = in_strItemStringData;
		mItemMessage = in_strItemMessage;
	}

	SaveAsRadioItem(Parcel in) {
		this(in, (byte) 0);
	}

	/**
	 * The byte argument only selects this overload. The array must match the three-element array
	 * writeToParcel writes, and its order decides which string goes to which field.
	 */
	private SaveAsRadioItem(Parcel in, byte b) {
		mItemId = in.readInt();

		String[] texts = { null, null, null };
		in.readStringArray(texts);
		mItemText = texts[0];
		mItemStringData = texts[1];
		mItemMessage = texts[2];
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public final int getItemId() {
		return mItemId;
	}

	public final String getItemStringData() {
		return mItemStringData;
	}

	public final String getItemText() {
		return mItemText;
	}

	public void writeToParcel(Parcel out, int in_flags) {
		out.writeInt(mItemId);
		String[] texts = { mItemText, mItemStringData, mItemMessage };
		out.writeStringArray(texts);
	}
}
