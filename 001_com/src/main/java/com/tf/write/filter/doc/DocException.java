/*
 * An exception for Word document reading errors that carries only an integer code; getMessage
 * turns the code into a fixed Korean message and getID returns the code itself.
 */
package com.tf.write.filter.doc;

/**
 * DOC 파일에 관한 Exception을 정의한다.<br>
 */
public class DocException extends Exception
{
	private int id;

	/**
	 * No message is passed to the superclass, so the text comes only from getMessage.
	 */
	public DocException(int id)
	{
		this.id = id;
	}

	public String getMessage()
	{
		String msg = null;

		// Codes 10 to 12 cover password and encryption cases, e.g. 10 means the password is wrong;
		// any code outside 0 to 12 yields a generic unknown-error message.
		switch(id)
		{
		case 12 : msg = "읽을 수 없는 암호화 된 문서입니다."; break;
		case 11 : msg = "암호화된 문서를 읽기 위해서는 암호가 필요합니다."; break;
		case 10 : msg = "암호화된 문서에 대한 암호가 정확하지 않습니다."; break;
		case 9 : msg = "Word 문서의 변환 중 잘못된 내용이 입력되었습니다. Acme로 알려주세요."; break;
		case 8 : msg = "Word 문서 변환 중 오류가 발생했습니다.Acme로 알려주세요."; break;
		case 7 : msg = "Word 문서에 포함되어 있어야할 Stream 중 하나가 존재하지 않습니다."; break;
		case 6 : msg = "Word 문서의 한 Stream에 내용을 쓰는 도중 에러가 발생했습니다."; break;
		case 5 : msg = "Word 문서의 한 Stream을 닫는 도중 에러가 발생했습니다."; break;
		case 4 : msg = "Word 문서의 한 Stream을 읽는 도중 에러가 발생했습니다."; break;
		case 3 : msg = "File을 읽는 도중 오류가 발생했습니다."; break;
		case 2 : msg = "Word 문서의 구조가 잘못되어 있습니다. Word 문서가 맞는지 확인하시기 바랍니다."; break;
		case 1 : msg = "암호화되어 저장된 문서입니다. 읽을 수 없습니다."; break;
		case 0 : msg = "Word 2 for Windows 이전에 만들어진 문서입니다. 호환되지 않습니다."; break;
		default : msg = "알 수 없는 오류가 발생했습니다."; break;
		}

		return msg;
	}

	public final int getID() {
		return id;
	}
}
