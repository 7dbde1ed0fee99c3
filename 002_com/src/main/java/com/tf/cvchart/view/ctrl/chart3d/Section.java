package com.tf.cvchart.view.ctrl.chart3d;

/** 오일러 각에 따른 3D Section 값을 구하는 클래스 */
public final class Section {

    /**
     * Expects fPhi in degrees from 0 to 359; 100 gives 12, any negative value gives 10 and 360 or
     * more gives 17.
     */
    public static byte minor(int fPhi) {
        // 45도 단위 구간마다 10부터 17까지의 Section 값을 돌려준다.
        return (byte)(fPhi < 45 ? 10 :
            fPhi < 90 ? 11 :
                fPhi < 135 ? 12 :
                    fPhi < 180 ? 13 :
                        fPhi < 225 ? 14 :
                            fPhi < 270 ? 15 :
                                fPhi < 315 ? 16 :
                                    17);
    }
}
