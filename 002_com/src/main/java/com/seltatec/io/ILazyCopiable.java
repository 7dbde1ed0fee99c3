package com.seltatec.io;

/**
 * {@link RoBinary}에서 전체가 아니라, 그중 일부만 복사해서 사용하고자 할때 쓰는 인터페이스.
 * 
 * {@link #isCopy()} 메소드를 통해 부분으로 복사가 되는지를 판별할 수 있고,
 * 원하는 offset 과 length 만큼을 복사하여서 부분 {@link RoBinary}를 만들어 낼수 있는 {@link #copyPartialBinary(int, int)}
 * 메소드를 제공한다.  
 * 
 *
 */
public interface ILazyCopiable {
	
	/**
	 * partial하게 복사가 되는 클래스인지를 리턴한다.
	 * @return true if the instance can create partial copy, otherwise false
	 */
	boolean isCopy();
	
	/**
	 * 일부분을 복사하여서 부분적 {@link RoBinary}를 생성할 수 있는 메소드 
	 * @param offset
	 * @param length
	 * @return 부분적으로 복사된 {@link RoBinary}
	 */
	RoBinary copyPartialBinary(int offset, int length);
}
