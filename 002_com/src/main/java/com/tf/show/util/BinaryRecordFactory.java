/*
 * Builds empty binary records for a numeric record type. createHeader makes an MHeader and sets
 * its verInstance to 15 or 0 for the types in its two lists. createRecord first calls
 * createHeader, then picks a record class for the type. For fixed-size atoms it also presets the
 * record length. Types without a dedicated case fall back to MContainer or MAtom, depending on
 * whether the freshly built header reports itself as a container.
 */
package com.tf.show.util;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MHeader;
import com.tf.drawing.filter.MRecord;
import com.tf.drawing.filter.record.MsofbtArcRule;
import com.tf.drawing.filter.record.MsofbtBSE;
import com.tf.drawing.filter.record.MsofbtChildAnchor;
import com.tf.drawing.filter.record.MsofbtClientAnchor;
import com.tf.drawing.filter.record.MsofbtConnectorRule;
import com.tf.drawing.filter.record.MsofbtDg;
import com.tf.drawing.filter.record.MsofbtDgg;
import com.tf.drawing.filter.record.MsofbtSp;
import com.tf.drawing.filter.record.MsofbtSpgr;
import com.tf.show.doc.binaryrecord.AnimationInfoAtom;
import com.tf.show.doc.binaryrecord.BinaryTagData;
import com.tf.show.doc.binaryrecord.CString;
import com.tf.show.doc.binaryrecord.DateTimeMCAtom;
import com.tf.show.doc.binaryrecord.ExBulletInfoAtom;
import com.tf.show.doc.binaryrecord.ExObjRefAtom;
import com.tf.show.doc.binaryrecord.FontCollection;
import com.tf.show.doc.binaryrecord.FontEntityAtom;
import com.tf.show.doc.binaryrecord.HeadersFootersAtom;
import com.tf.show.doc.binaryrecord.InteractiveInfoAtom;
import com.tf.show.doc.binaryrecord.OEExInfoAtom;
import com.tf.show.doc.binaryrecord.ProgBinaryTag;
import com.tf.show.doc.binaryrecord.SSDocInfoAtom;
import com.tf.show.doc.binaryrecord.SSlideInfoAtom;

public final class BinaryRecordFactory {
	/**
	 * Each case shares the header made just above, so anything createHeader set on it carries into
	 * the record.
	 */
	public static final MRecord createRecord(int recordType) {
		MHeader header = createHeader(recordType);
		MRecord record = null;

		switch (recordType) {
		// Some types, such as 1002, 4003 and 4013, get a plain MAtom rather than a dedicated
		// subclass.
		case 1002:
			record = new MAtom(header);
			break;
		case 1017:
			record = new SSlideInfoAtom(header);
			break;
		case 1025:
			record = new SSDocInfoAtom(header);
			// A length is preset only for the fixed-size atoms, for example 80 here, 4 for 3009
			// and 68 for 4023. Other records leave the length untouched.
			record.setRecordLength(80);
			break;
		case 2005:
			record = new FontCollection(header);
			break;
		case 2020:
			record = new MContainer(header);
			break;
		case 2022:
			record = new MContainer(header);
			break;
		case 3009:
			record = new ExObjRefAtom(header);
			record.setRecordLength(4);
			break;
		case 4003:
			record = new MAtom(header);
			break;
		case 4012:
			record = new ExBulletInfoAtom(header);
			break;
		case 4013:
			record = new MAtom(header);
			break;
		case 4015:
			record = new OEExInfoAtom(header);
			break;
		case 4023:
			record = new FontEntityAtom(header);
			record.setRecordLength(68);
			break;
		case 4026:
			record = new CString(header);
			break;
		case 4055:
			record = new MContainer(header);
			break;
		case 4057:
			record = new MContainer(header);
			break;
		case 4058:
			record = new HeadersFootersAtom(header);
			record.setRecordLength(4);
			break;
		case 4081:
			record = new AnimationInfoAtom(header);
			record.setRecordLength(28);
			break;
		case 4083:
			record = new InteractiveInfoAtom(header);
			record.setRecordLength(16);
			break;
		case 4087:
			record = new DateTimeMCAtom(header);
			record.setRecordLength(8);
			break;
		case 4101:
			record = new MContainer(header);
			break;
		case 4103:
			record = new MContainer(header);
			break;
		case 4109:
			record = new MContainer(header);
			break;
		case 5000:
			record = new MContainer(header);
			break;
		case 5002:
			record = new ProgBinaryTag(header);
			break;
		case 5003:
			record = new BinaryTagData(header);
			break;
		case 61446:
			record = new MsofbtDgg(header);
			break;
		case 61447:
			record = new MsofbtBSE(header);
			// Type 61447 is in neither list in createHeader, so its verInstance is set to 2 here
			// on the record's header.
			record.getHeader().setVerInstance(2);
			break;
		case 61448:
			record = new MsofbtDg(header);
			record.setRecordLength(8);
			break;
		case 61449:
			record = new MsofbtSpgr(header);
			record.setRecordLength(16);
			break;
		case 61450:
			record = new MsofbtSp(header);
			record.setRecordLength(8);
			break;
		case 61455:
			record = new MsofbtChildAnchor(header);
			record.setRecordLength(16);
			break;
		case 61456:
			record = new MsofbtClientAnchor(header);
			record.setRecordLength(8);
			break;
		case 61458:
			record = new MsofbtConnectorRule(header);
			record.setRecordLength(24);
			break;
		case 61460:
			record = new MsofbtArcRule(header);
			record.setRecordLength(8);
			break;

		// Types listed in createHeader but absent above, such as 1000 or 61440, reach this branch.
		default:
			// unknown record types are built from the header's container flag
			if (header.isContainer()) {
				record = new MContainer(header);
			} else {
				record = new MAtom(header);
			}

			break;
		}

		return record;
	}

	public static final MHeader createHeader(int recordType) {
		MHeader header = new MHeader(0, recordType, 0);

		// Types in neither list keep the value from the MHeader constructor. For example, 2005
		// gets 15 and becomes a FontCollection, while 3009 gets 0 and becomes an ExObjRefAtom with
		// length 4.
		switch (recordType) {
		case 1000:
		case 1004:
		case 1006:
		case 1008:
		case 1010:
		case 1014:
		case 1016:
		case 1018:
		case 1020:
		case 1023:
		case 1028:
		case 1031:
		case 1032:
		case 1033:
		case 1035:
		case 1036:
		case 1040:
		case 1041:
		case 1043:
		case 1044:
		case 2000:
		case 2005:
		case 2020:
		case 2022:
		case 2026:
		case 2028:
		case 2040:
		case 4014:
		case 4040:
		case 4041:
		case 4044:
		case 4046:
		case 4055:
		case 4057:
		case 4068:
		case 4080:
		case 4082:
		case 4084:
		case 4101:
		case 4103:
		case 4109:
		case 4111:
		case 4116:
		case 5000:
		case 5002:
		case 6000:
		case 61440:
		case 61441:
		case 61442:
		case 61443:
		case 61444:
		case 61445:
		case 61452:
		case 61453:
		case 61457:
			header.setVerInstance(15);
			break;
		case 1034:
		case 1042:
		case 2021:
		case 2023:
		case 3009:
		case 4051:
		case 4056:
		case 4058:
		case 4063:
		case 4083:
		case 4088:
		case 4089:
		case 4090:
		case 4100:
		case 4115:
		case 4120:
		case 5003:
			header.setVerInstance(0);
			break;
		}

		return header;
	}

}
