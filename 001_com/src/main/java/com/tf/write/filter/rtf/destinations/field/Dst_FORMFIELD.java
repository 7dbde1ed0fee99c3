/*
 * Collects form field settings into a FormFieldData and, on close, attaches it to the field's
 * begin run. The control words that open named sub-groups hand the same FormFieldData to a
 * sub-destination that fills in its own part. Parameterized words set the field type and typed
 * options. The type object is created by key 453, and key 453 also sets mType. The type-specific
 * keys are checked against mType when they arrive, so they depend on 453 having come first.
 */
package com.tf.write.filter.rtf.destinations.field;

import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.rtf.destinations.field.formfield.Dst_FFDEFTEXT;
import com.tf.write.filter.rtf.destinations.field.formfield.Dst_FFENTRYMCR;
import com.tf.write.filter.rtf.destinations.field.formfield.Dst_FFEXITMCR;
import com.tf.write.filter.rtf.destinations.field.formfield.Dst_FFFORMAT;
import com.tf.write.filter.rtf.destinations.field.formfield.Dst_FFHELPTEXT;
import com.tf.write.filter.rtf.destinations.field.formfield.Dst_FFL;
import com.tf.write.filter.rtf.destinations.field.formfield.Dst_FFNAME;
import com.tf.write.filter.rtf.destinations.field.formfield.Dst_FFSTATTEXT;
import com.tf.write.filter.xmlmodel.w.W_fldChar;
import com.tf.write.filter.xmlmodel.w.W_r;
import com.tf.write.model.properties.FormFieldData;

/**
 * form field destination
 */
public final class Dst_FORMFIELD extends Destination {

	private W_r mBegin = null;
	
	/**
	 * Starts with enabled = true, so it stays enabled unless key 448 arrives with 1.
	 */
	private FormFieldData mFormFieldData;
	
	/**
	 * Holds the last 453 parameter. It starts at 0, so keys checked for text input match until 453
	 * changes it.
	 */
	private int mType;
	
	public Dst_FORMFIELD(RTFReader reader, W_r begin) {
		super(reader);
		this.mBegin = begin;

		this.mFormFieldData = new FormFieldData();
		mFormFieldData.enabled = new Boolean(true);
	}
	
	@Override
	public final boolean handleControlWord(ControlWord controlword) {
		// Starts false, so unlisted keys are reported as unhandled.
		boolean executed = false;
		
		switch (controlword.getKey()) {
			case 441:
				reader.changeDestination(new Dst_FFHELPTEXT(reader, mFormFieldData));
				executed = true;
				break;
			case 443:
				reader.changeDestination(new Dst_FFL(reader, mFormFieldData));
				executed = true;
				break;
			case 445:
				reader.changeDestination(new Dst_FFNAME(reader, mFormFieldData));
				executed = true;
				break;
			case 436:
			    reader.changeDestination(new Dst_FFDEFTEXT(reader, mFormFieldData));
			    executed = true;
			    break;
			case 452:
				reader.changeDestination(new Dst_FFSTATTEXT(reader, mFormFieldData));
				executed = true;
				break;
			case 437:
				reader.changeDestination(new Dst_FFENTRYMCR(reader, mFormFieldData));
				executed = true;
				break;
			case 438:
				reader.changeDestination(new Dst_FFEXITMCR(reader, mFormFieldData));
				executed = true;
				break;
			case 439:
				reader.changeDestination(new Dst_FFFORMAT(reader, mFormFieldData));
				executed = true;
				break;
			default:
				break;
		}
	
		return executed;
	}
	
	@Override
	public final boolean handleControlWord(ControlWord controlword, int parameter) {
		boolean executed = false;
		
		switch (controlword.getKey()) {
			case 453:
				switch (parameter) {
					case 0:// text input
						mFormFieldData.fieldTypeObject = new FormFieldData.TextInput();
						break;
					case 1:// 체크 박스
						mFormFieldData.fieldTypeObject = new FormFieldData.CheckBox();
						break;
					case 2:// 드롭다운 리스트
						mFormFieldData.fieldTypeObject = new FormFieldData.DDList();
						break;
					default:
						break;
				}
				// Stored even for values other than 0, 1 and 2, which create no type object and
				// make every typed key below match no type.
				mType = parameter;
				executed = true;
				break;
			case 450:		
				if (mType == 2) {
    				FormFieldData.DDList d = (FormFieldData.DDList) mFormFieldData.fieldTypeObject;
    				// Parameter 25 is stored as 0: 25 gives 0, 3 gives 3.
    				d.result = new Integer(parameter == 25? 0 : parameter);
				}
				executed = true;
				break;
			case 444:
				if (mType == 0) {
    				FormFieldData.TextInput t = (FormFieldData.TextInput) mFormFieldData.fieldTypeObject;
    				t.maxLength = new Integer(parameter);
				}
				executed = true;
				break;
			case 442:
                if (mType == 1) {
                    FormFieldData.CheckBox c = (FormFieldData.CheckBox) mFormFieldData.fieldTypeObject;
                    c.size = new Integer(parameter);
                }
                executed = true;
                break;
			case 451:
                if (mType == 1) {
                    FormFieldData.CheckBox c = (FormFieldData.CheckBox) mFormFieldData.fieldTypeObject;
                    // Auto size is true only for parameter 0.
                    c.sizeAuto = new Boolean(parameter == 0? true : false);
                }
                executed = true;
                break;
			case 435:
				// The same key sets the default item for a list and the default state for a check
				// box; for text input it is accepted and ignored.
				if (mType == 2) {
    				FormFieldData.DDList dl = (FormFieldData.DDList) mFormFieldData.fieldTypeObject;
    				dl.defaultItem = new Integer(parameter);
				} else if (mType == 1) {
    				FormFieldData.CheckBox c = (FormFieldData.CheckBox) mFormFieldData.fieldTypeObject;
    				// Only parameter 1 means checked by default; 0 or 2 give false.
    				c.defaultCheckState = new Boolean(parameter == 1? true : false);
				}
				executed = true;
				break;
			case 454:
				if (mType == 0) {
    				FormFieldData.TextInput t = (FormFieldData.TextInput) mFormFieldData.fieldTypeObject;
    				t.type = new Integer(parameter);
				}
				executed = true;
				break;
			case 449:
				// Only parameter 1 turns calcOnExit on.
				mFormFieldData.calcOnExit = new Boolean(parameter == 1? true : false);
				executed = true;
				break;
			case 448:				
				// Parameter 1 disables the field; any other value enables it.
				mFormFieldData.enabled = new Boolean(parameter == 1? false : true);
				break;
			default:
				break;
		}
		return executed;
	}
	
	@Override
	public final void close() {
		// Expects the begin run to hold a W_fldChar, as created by Dst_FIELD.open.
		W_fldChar fldChar = (W_fldChar) mBegin.getContent();
		fldChar.set_ffData(mFormFieldData);		
	}
	
	
}
