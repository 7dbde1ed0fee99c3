package com.tf.fastole2;

import java.io.OutputStream;

/**
 * 실제 데이터를 저장하는 블럭의 부분에 대한 추상 클래스<br>
 */
abstract class AbstractBlock implements IWritableBlock{
    /** 모듈 사이즈 길이만큼 채우지 위해서 사용된 사이즈 입니다. */
    protected int paddingBytes;

    /**
     * 생성자로 <code>paddingBytes</code>를 인자로 받습니다.
     *
     * @param paddingBytes
     *          블럭 사이즈의 배수를 채우기 위해서 사용된 사이즈 입니다.
     */
    AbstractBlock(int paddingBytes) {
        this.paddingBytes = paddingBytes;
    }


    /**
     * <code>stream</code>에 블럭사이즈를 채우는 메소드 입니다.
     * 실제 파일 작업시 모드 블럭의 사이즈는 구조체형태이지만, 실제 쓰여지는 크기는
     * 동일하지 않을수 있습니다. 그때 구조체의 사이즈에 맞춰서 추가로 그 사이즈 만큼
     * NULL 데이터를 채워주는 역활을 합니다.
     *
     * @param stream
     *          사이즈만큼 채워질 스트림
     *
     * @param padding
     *          사용되지 않음 (항상 0으로 채움)
     */
    protected final void writePaddingByte(OutputStream stream, byte padding) throws Exception{
        // The padding argument is ignored; paddingBytes zero bytes are written, one at a time.
        try{
            byte[] bytes = new byte[]{0};
            for (int i = 0; i < paddingBytes; i++) {
                stream.write(bytes,0,1);
            }
        }
        catch(Exception e){
            e.printStackTrace();
            // The stack trace is printed before the exception is rethrown unchanged.
            throw e;
        }
    }
}
