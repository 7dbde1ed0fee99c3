package com.tf.show.filter.binary.partial;

/** 레코드에 대한 정보를 제공하는 역할을 한다. */
interface IRecordInfoConstants
{
	/** 문서 레코드의 타입의 문자열정보를 제공한다. */
	public String[] TYPE_STRING = new String[]{
		"Document",		// 0
		"MainMaster",	// 1주의:TypeGroup
		"Notes Master",	// 2주의:TypeGroup
		"Handout",		// 3주의:TypeGroup
		"Slide",		// 4주의:TypeGroup
		"Notes",		// 5주의:TypeGroup
		"ExOleObjStg",	// 6
		"Persist Directory",	// 7
		"UserEdit",		// 8
	};
}
