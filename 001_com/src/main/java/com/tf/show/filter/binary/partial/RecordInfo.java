package com.tf.show.filter.binary.partial;

import com.tf.show.filter.binary.record.SlidePersistAtom;

import java.io.File;

/**
 * 레코드 하나에 대한 정보를 가진다.
 */
final class RecordInfo {
    
    byte type;
    long size;
    File recordFile;
    /** 현재 담겨 있는 레코드가 persist atom 을 가질 경우만 쓴다. */
    SlidePersistAtom persistAtom;
    
    /**
     * 생성자.
     */
    RecordInfo(byte _type, long _size, File _recordFile) {
        
        type = _type;
        size = _size;
        recordFile = _recordFile;
    }
}
