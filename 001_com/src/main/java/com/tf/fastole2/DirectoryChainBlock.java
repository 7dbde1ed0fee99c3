package com.tf.fastole2;

import java.io.OutputStream;
import java.util.List;

/**
 * 각 데이터를 알맞게 해석하기 위한 디렉토리 체인에 대한 정보가 기록된 블럭<br>
 */
final class DirectoryChainBlock extends AbstractBlock {

    /** 디렉토리 체인 */
    private List<TFEntry> directoryChain;

    /**
     * <code>directoryChain</code>과 <code>paddingBytes</code> 변수를 초기화하는 생성자
     * 입니다.
     *
     * @param directoryChain
     *          디렉토리 체인
     * @param paddingBytes
     *          블럭 사이즈의 배수를 채우기 위해서 사용된 사이즈 입니다.
     */
    DirectoryChainBlock(List<TFEntry> directoryChain, int paddingBytes) {
        super(paddingBytes);
        this.directoryChain = directoryChain;
    }

    /**
     * 현재의 리스트에 담겨진 디렉토리의 디렉토리 엔트리를 ouputStream에 기록하는 메소드 입니다.
     * 각 디렉토리의 엔트리(128byte)는 아래와 같은 구조를 가지고 있습니다.<br><br>
     *
     * <b>데이터 구조</b><br>
     * <code>
     * <code>Name</code> 이름(문자열): 64byte<br>
     * <code>nameLength</code> 이름의 길이 : 2byte<br>
     * <code>Type</code> 엔트리 유형 : 1byte<br>
     * <code>ColorFlag</code> 디렉토리 노드 색객(레드블랙트리용) : 1byte<br>
     * <code>left siblings</code> 왼쪽 형제 노드 ID : 4byte<br>
     * <code>right siblings</code>오른쪽 형제 노드 ID : 4byte<br>
     * <code>child</code> 자식 노드 ID : 4byte<br>
     * <code>Class ID</code> 객체의 클래스 ID : 16byte<br>
     * <code>state bit</code> 유저가 정의한 ID : 4byte<br>
     * <code>Create time</code> 디렉토리 생성시간 : 8byte<br>
     * <code>Modify time</code> 디렉토리 수정시간 : 8byte<br>
     * <code>Start index</code> 스트림 시작블럭 위치 : 4byte<br>
     * <code>Size</code> 스트림 사이즈 : 4byte<br>
     * <code>Property type</code> 프로퍼티 타입(short type) : 2byte<br>
     * </code><br>
     *
     * @param stream
     *          데이터를 기록할 대상 스트림
     */
    public final void writeTo(OutputStream stream) throws Exception {
        try{
            StructuredStorageDirectoryEntry directoryEntry;
            int entryIndex = 0;
            int size = directoryChain.size();
            // Every entry produces exactly 128 bytes, so the padding covers only the rest of the
            // sector.
            while (entryIndex < size) {
                directoryEntry = directoryChain.get(entryIndex).getDirectoryEntry();

                byte[] tempBuffer = new byte[128];
                char[] chars = directoryEntry.name.toCharArray();

                // 디렉토리의 이름은 31글자를 넘지 못하고 나머지 32번째는 NULL 문자
                int length = Math.min(chars.length, 31);
                int offset = 0;
                short dataByte;
                for (int i = 0; i < length; i++) {
                    // Each char is stored as one little-endian UTF-16 unit.
                    dataByte = (short) chars[i];
                    CompoundBinaryUtil.putShort(tempBuffer, offset, dataByte);
                    offset += 2;
                }

                // 이름 이후의 나머지 공간은 0으로 채움
                for (int i = length; i < 32; i++) {
                    CompoundBinaryUtil.putShort(tempBuffer, offset, (short) 0);
                    offset += 2;
                }

                // write the length of the entry's name
                CompoundBinaryUtil.putShort(tempBuffer, 64, (short) ((length + 1)
                        * 2));

                // write the type of the object
                tempBuffer[66] = directoryEntry.type;

                // write the color flag of the node
                tempBuffer[67] = directoryEntry.colorFlag;

                // write the sid of the left-sibling of this entry in the directory tree
                CompoundBinaryUtil.putInt(tempBuffer, 68, directoryEntry.leftSiblingIndex);

                // write the sid of the right-sibling of this entry in the directory tree
                CompoundBinaryUtil.putInt(tempBuffer, 72, directoryEntry.rightSiblingIndex);

                // write the sid of the first child of this entry in the directory tree
                CompoundBinaryUtil.putInt(tempBuffer, 76, directoryEntry.childIndex);

                // write the unique identifier (Class id) for this object
                directoryEntry.clsId.write(tempBuffer, 80);

                // user flags are ignored
                CompoundBinaryUtil.putInt(tempBuffer, 96, 0);

                // creation time is ignored (left blank)
                CompoundBinaryUtil.putLong(tempBuffer, 100, 0);

                // modification time is ignored (left blank)
                CompoundBinaryUtil.putLong(tempBuffer, 108, 0);

                // write the starting block for this entry
                CompoundBinaryUtil.putInt(tempBuffer, 116, directoryEntry.startSectorIndex);

                // write the size of this stream (in bytes)
                CompoundBinaryUtil.putInt(tempBuffer, 120, directoryEntry.size);

                // property type is always zero
                CompoundBinaryUtil.putUShort(tempBuffer, 124, 0);
                stream.write(tempBuffer, 0, tempBuffer.length);
                entryIndex++;
            }
            // Runs after all entries are written, to fill the sector with zeros.
            writePaddingByte(stream, (byte) 0);
        }
        catch(Exception e){
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * 현재 블럭의 정보를 로깅합니다.<br/>
     */
    public final void logBlock() {
        // Assumes the padding is whole 128-byte entries.
        System.out.println("[DirectoryChainBlock] chain count : " + directoryChain.size()
                + ", unused: " + (paddingBytes/128)
                + "(padding bytes: " + paddingBytes + ")");
        StructuredStorageDirectoryEntry directoryEntry;
        int size = directoryChain.size();
        for (int i = 0; i < size; i++) {
            directoryEntry = directoryChain.get(i).getDirectoryEntry();
            if ("Root Entry".equals(directoryEntry.name)) {
                System.out.println("\tSID[" + directoryEntry.index + "] " + directoryEntry.name
                        + ", start index: " + directoryEntry.startSectorIndex + ", size: "
                        + directoryEntry.size);
            } else {
                System.out.println("\tSID[" + directoryEntry.index + "] " + directoryEntry.name);
            }
        }
    }
}
