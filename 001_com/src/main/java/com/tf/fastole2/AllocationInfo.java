package com.tf.fastole2;

/**
 * FAT 체인 블럭과 디렉토리 체인 블럭에 사용되는 각 데이터에 대한 정의된 클래스<br>
 */
final class AllocationInfo {
    /** Info 의 타입 */
    byte type;

    /** 데이터를 쓰기 시작하는 위치 */
    int startSectorIndex;

    /** 데이터를 쓰기 위해서 할당된 블럭의 수 */
    int allocatedSectorCount;

    /**
    * <code>type</code>, <code>startSectorIndex</code>, allocatedSectorCount 변수를
    * 입력받습니다.
    *
    * @param type
    *          Info 의 타입
    * @param startSectorIndex
    *          데이터를 쓰기 시작하는 위치
    * @param allocatedSectorCount
    *          데이터를 쓰기 위해서 할당된 블럭
    */
    AllocationInfo(byte type, int startSectorIndex, int allocatedSectorCount) {
        // The fields are package-visible and mutable, so callers may update them after
        // construction.
        this.type = type;
        this.startSectorIndex = startSectorIndex;
        this.allocatedSectorCount = allocatedSectorCount;
    }
}
