package com.tf.drawing;

import com.tf.common.util.algo.SparseArray;
import com.tf.drawing.vml.TextBoxRect;

import java.awt.Insets;
import java.awt.Point;
import java.util.Set;

/**
 * <p>이 인터페이스는 하나의 shape을 나타냅니다.<br>
 * <br>
 * 모델의 컴포넌트별로 Key 값을 지정해 두었으며, 이 Key 값을 이용하여 각 속성 값을 읽고 쓸 수 있습니다.<br>
 * <br>
 * 객체의 복사는 {@link #copy()}의 반환값을 이용하면 됩니다.
 * </p>
 * 
 * @see SparseArray
 * 
 */
public interface IShape {

    /**
     * Key
     * <p>
     * 프로퍼티의 플래그, 자료형 구분(type), 배열 내 위치(index) 정보를 가지고 있습니다.
     * </p>
     * 
     */
    public static final class Key {

        /**
         * Bit mask for this key within its type group. Within each group shown here it equals 1L
         * << index, so flag 2048L pairs with index 11.
         */
        public long flag;
        /**
         * Type group code, as used by the constants below: 0 object, 1 boolean, 2 int, 3 long, 4
         * double, 6 the PowerPoint keys.
         */
        public int type;
        /**
         * Position within the group's slot array. The group arrays below list their keys so that
         * array[i].index == i.
         */
        public int index;

        /**
         * Leaves index at its default of 0, so every key built this way shares slot 0 of its
         * group.
         */
        public Key(long flag, int type) {

            this.flag = flag;
            this.type = type;
        }

        /**
         * The flag and the index must agree (flag == 1L << index) for keys that share a group with
         * bit-flagged keys. A mismatch makes a key test one bit but read another slot.
         */
        public Key(long flag, int type, int index) {

            this.flag = flag;
            this.type = type;
            this.index = index;
        }
    }

    /** 모든 Key의 값들 모음 */
    public static final Key PROPERTIES = new Key(-1L, 2);

    //
    // Boolean Properties
    public static final Key USER_DRAWN = new Key(1L, 1, 0);
    /**
     * Boolean keys: flags run 1L << 0 through 1L << 26, and each index equals its bit position.
     */
    public static final Key FLIP_V = new Key(2L, 1, 1);
    public static final Key FLIP_H = new Key(4L, 1, 2);
    public static final Key SELECTION = new Key(8L, 1, 3);
    public static final Key HIDDEN = new Key(16L, 1, 4);
    public static final Key BEHINDE_DOCUMENT = new Key(32L, 1, 5);
    public static final Key ROTATE_OK = new Key(64L, 1, 6);
    public static final Key ARROW_OK = new Key(128L, 1, 7);
    public static final Key FILL_OK = new Key(256L, 1, 8);
    public static final Key STROKE_OK = new Key(512L, 1, 9);
    public static final Key SHADOW_OK = new Key(1024L, 1, 10);
    public static final Key LOCK_ASPECT_RATIO = new Key(2048L, 1, 11);
    public static final Key LOCK_AGAINST_GROUPING = new Key(4096L, 1, 12);
    public static final Key DIAGRAM = new Key(8192L, 1, 13);
    public static final Key LOCK_WITH_SHEET = new Key(16384L, 1, 14);
    public static final Key PRINT_WITH_SHEET = new Key(32768L, 1, 15);
    public static final Key LOCK_TEXT = new Key(65536L, 1, 16);
    public static final Key OLE_BOOL = new Key(131072L, 1, 17);
    public static final Key TEMP_VISIBLE = new Key(262144L, 1, 18);
    public static final Key INK_TYPE = new Key(524288L, 1, 19);
    public static final Key LOOP_UNTIL_STOPPED = new Key(1048576L, 1, 20);
    public static final Key REWIND_MOVIE = new Key(2097152L, 1, 21);
    public static final Key HIDE_WHEN_STOPPED = new Key(4194304L, 1, 22);
    public static final Key ZOOM_TO_FULLSCREEN = new Key(8388608L, 1, 23);
    public static final Key FHDR = new Key(16777216L, 1, 24);
    public static final Key AUTO_START = new Key(33554432L, 1, 25);
    public static final Key SHADE_TO_TITLE = new Key(67108864L, 1, 26);

    /**
     * Order must match each key's index, so BOOLEAN_VALUES[i].index == i. A new boolean key goes
     * at the end with the next bit and index, 1L << 27 and 27.
     */
    public static final Key[] BOOLEAN_VALUES = new Key[] { USER_DRAWN, FLIP_V, FLIP_H, SELECTION, HIDDEN, BEHINDE_DOCUMENT, ROTATE_OK, ARROW_OK,
            FILL_OK, STROKE_OK, SHADOW_OK, LOCK_ASPECT_RATIO, LOCK_AGAINST_GROUPING, DIAGRAM, LOCK_WITH_SHEET, PRINT_WITH_SHEET,
            LOCK_TEXT, OLE_BOOL, TEMP_VISIBLE, INK_TYPE, LOOP_UNTIL_STOPPED, REWIND_MOVIE, HIDE_WHEN_STOPPED, ZOOM_TO_FULLSCREEN, FHDR,
            AUTO_START, SHADE_TO_TITLE };

    //
    // Integer Properties
    public static final Key ADJUST_VALUE1 = new Key(1L, 2, 0);
    /**
     * Integer keys use their own flag and index space, so bit 2L here does not clash with FLIP_V's
     * 2L in the boolean group.
     */
    public static final Key ADJUST_VALUE2 = new Key(2L, 2, 1);
    public static final Key ADJUST_VALUE3 = new Key(4L, 2, 2);
    public static final Key ADJUST_VALUE4 = new Key(8L, 2, 3);
    public static final Key ADJUST_VALUE5 = new Key(16L, 2, 4);
    public static final Key ADJUST_VALUE6 = new Key(32L, 2, 5);
    public static final Key ADJUST_VALUE7 = new Key(64L, 2, 6);
    public static final Key ADJUST_VALUE8 = new Key(128L, 2, 7);
    /**
     * ADJUST_VALUES[i] holds adjust value i + 1 (ADJUST_VALUE1 is at position 0). Its indices 0 to
     * 7 are the same as its positions.
     */
    public static final Key[] ADJUST_VALUES = new Key[] { ADJUST_VALUE1, ADJUST_VALUE2, ADJUST_VALUE3, ADJUST_VALUE4, ADJUST_VALUE5,
            ADJUST_VALUE6, ADJUST_VALUE7, ADJUST_VALUE8 };
    /**
     * Integer keys after the adjust values continue the bit sequence: 256L is 1L << 8 at index 8,
     * up to VOLUME at 1L << 14.
     */
    public static final Key SHAPE_TYPE = new Key(256L, 2, 8);
    public static final Key CONNECT_TYPE = new Key(512L, 2, 9);
    public static final Key Z_KEY = new Key(1024L, 2, 10);
    public static final Key OBJECT_POS = new Key(2048L, 2, 11);
    public static final Key OBJ_ID = new Key(4096L, 2, 12);
    public static final Key SHAPE_LOCATION = new Key(8192L, 2, 13);
    public static final Key VOLUME = new Key(16384L, 2, 14);
    /**
     * Repeats the eight adjust keys, then lists the other integer keys, so INT_VALUES[i].index ==
     * i for all 15 entries.
     */
    public static final Key[] INT_VALUES = new Key[] { ADJUST_VALUE1, ADJUST_VALUE2, ADJUST_VALUE3, ADJUST_VALUE4, ADJUST_VALUE5, ADJUST_VALUE6, ADJUST_VALUE7, ADJUST_VALUE8, SHAPE_TYPE, CONNECT_TYPE, Z_KEY, OBJECT_POS, OBJ_ID, SHAPE_LOCATION, VOLUME };

    //
    // Long Properties
    public static final Key SHAPE_ID = new Key(1L, 3, 0);
    /**
     * Long keys form a separate group with bits 1L << 0 through 1L << 3.
     */
    public static final Key ID_KEY = new Key(2L, 3, 1);
    public static final Key SPID_KEY = new Key(4L, 3, 2);
    public static final Key DURATION = new Key(8L, 3, 3);
    /**
     * Kept in index order so LONG_VALUES[i].index == i.
     */
    public static final Key[] LONG_VALUES = new Key[] { SHAPE_ID, ID_KEY, SPID_KEY, DURATION };

    //
    // Double Properties
    public static final Key ROTATION = new Key(1L, 4, 0);
    /**
     * The double group holds a single key, at bit 1 and index 0.
     */
    public static final Key[] DOUBLE_VALUES = new Key[] { ROTATION };

    //
    // Object Properties
    // 첫 번째 항목(flag 1, index 0)은 Format.RESOLVE_PARENT를 사용합니다.
    public static final Key CONNECT_ANGLES = new Key(2L, 0, 1);
    /**
     * Object keys keep flag == 1L << index. Flags pass 32 bits from CV_COMMENT on, which is why
     * Key.flag is a long.
     */
    public static final Key PRESERVED_PROPERTIES = new Key(4L, 0, 2);
    public static final Key COORDINATE_SPACE = new Key(8L, 0, 3);
    public static final Key BOUNDS = new Key(16L, 0, 4);
    public static final Key CLIENT_DATA = new Key(32L, 0, 5);
    public static final Key CLIENT_TEXTBOX = new Key(64L, 0, 6);
    public static final Key CONNECT_LOCATION = new Key(128L, 0, 7);
    public static final Key TEXTBOX_RECT = new Key(256L, 0, 8);
    public static final Key WRAP_POLYGON_VERTICES = new Key(512L, 0, 9);
    public static final Key SCENE3D = new Key(1024L, 0, 10);
    public static final Key SP3D = new Key(2048L, 0, 11);
    public static final Key FILL_FORMAT = new Key(4096L, 0, 12);
    public static final Key LINE_FORMAT = new Key(8192L, 0, 13);
    public static final Key BLIP_FORMAT = new Key(16384L, 0, 14);
    public static final Key TEXT_FORMAT = new Key(32768L, 0, 15);
    public static final Key GEOTEXT_FORMAT = new Key(65536L, 0, 16);
    public static final Key EFFECT_LIST = new Key(131072L, 0, 17);
    public static final Key EXTRA_FORMAT = new Key(262144L, 0, 18);
    public static final Key POSITION_FORMAT = new Key(524288L, 0, 19);
    public static final Key WRAP_DISTANCE = new Key(1048576L, 0, 20);
    public static final Key ATTACH_RULE = new Key(2097152L, 0, 21);
    public static final Key SHAPE3D_FORMAT = new Key(4194304L, 0, 22);
    public static final Key SCENE3D_FORMAT = new Key(8388608L, 0, 23);
    public static final Key GROUP_BOUNDS = new Key(16777216L, 0, 24);
    public static final Key PATH = new Key(33554432L, 0, 25);
    public static final Key FORMULA = new Key(67108864L, 0, 26);
    public static final Key ADJUST_HANDLES = new Key(134217728L, 0, 27);
    public static final Key OBJ_MACRO_FORMULA = new Key(268435456L, 0, 28);
    public static final Key OBJ_DATA = new Key(536870912L, 0, 29);
    public static final Key ROTATED_BOUNDS = new Key(1073741824L, 0, 30);
    /**
     * 2147483648L is 1L << 31. It is beyond the int range, so it needs the L suffix; without it
     * the literal does not compile.
     */
    public static final Key CV_COMMENT = new Key(2147483648L, 0, 31);
    /**
     * 4294967296L is 1L << 32, the first object flag that does not fit in 32 bits.
     */
    public static final Key TEXT_COMPONENT = new Key(4294967296L, 0, 32);
    public static final Key HOST_OBJ = new Key(8589934592L, 0, 33);
    public static final Key HOST_DRAWING_CONTAINER = new Key(17179869184L, 0, 34);
    public static final Key MEDIA_TYPE = new Key(34359738368L, 0, 35);
    public static final Key VISIBILITY = new Key(68719476736L, 0, 36);
    public static final Key FILTER_TYPE = new Key(137438953472L, 0, 37);
    public static final Key FILTER_VARIANT = new Key(274877906944L, 0, 38);
    public static final Key FILTER_DIRECTION = new Key(549755813888L, 0, 39);
    /**
     * 1099511627776L is 1L << 40 at index 40, the last object key. A 64-bit flag leaves room for
     * bits up to 1L << 63.
     */
    public static final Key FILTER_PARAM = new Key(1099511627776L, 0, 40);

    /**
     * Format.RESOLVE_PARENT comes first so that OBJECT_VALUES[i].index == i for all 41 entries.
     * Dropping or moving it shifts every later key out of line with its slot.
     */
    public static final Key[] OBJECT_VALUES = new Key[] { Format.RESOLVE_PARENT, CONNECT_ANGLES, PRESERVED_PROPERTIES, COORDINATE_SPACE,
            BOUNDS, CLIENT_DATA, CLIENT_TEXTBOX, CONNECT_LOCATION, TEXTBOX_RECT, WRAP_POLYGON_VERTICES, SCENE3D, SP3D, FILL_FORMAT,
            LINE_FORMAT, BLIP_FORMAT, TEXT_FORMAT, GEOTEXT_FORMAT, EFFECT_LIST, EXTRA_FORMAT, POSITION_FORMAT, WRAP_DISTANCE, ATTACH_RULE,
            SHAPE3D_FORMAT, SCENE3D_FORMAT, GROUP_BOUNDS, PATH, FORMULA, ADJUST_HANDLES, OBJ_MACRO_FORMULA, OBJ_DATA, ROTATED_BOUNDS,
            CV_COMMENT, TEXT_COMPONENT, HOST_OBJ, HOST_DRAWING_CONTAINER, MEDIA_TYPE, VISIBILITY, FILTER_TYPE, FILTER_VARIANT,
            FILTER_DIRECTION, FILTER_PARAM };

    //
    // Long Properties (PowerPoint)
    public static final Key PPT_BOUNDS = new Key(0x1, 6);
    /**
     * PowerPoint keys use plain counters (0x1, 0x2, 0x3 and so on) as their flags, not single
     * bits. They are built with the two-argument constructor, so all of them have index 0.
     */
    public static final Key FOOTER_POSITION = new Key(0x2, 6);
    /**
     * 0x3 overlaps the bits of 0x1 and 0x2, so these flags cannot be combined or tested as bit
     * masks.
     */
    public static final Key ORIGINAL_SHAPE_ID = new Key(0x3, 6);
    public static final Key HYPERLINK_ID = new Key(0x4, 6);
    public static final Key ANIMATION_INFO = new Key(0x5, 6);
    public static final Key SOURCE_ID = new Key(0x6, 6);
    public static final Key EXTERNAL_OBJECT = new Key(0x7, 6);
    public static final Key SOUND_OBJECT = new Key(0x8, 6);
    public static final Key PLACEHOLDER_CONTAINER = new Key(0x9, 6);
    public static final Key PLACEHOLDER_ICON_ROLLOVER = new Key(0xA, 6);
    public static final Key ANIMATION_INFO_ATOM = new Key(0xB, 6);
    public static final Key HAS_ZIPFILE = new Key(0xC, 6);
    public static final Key MASTER_SHAPE_ID = new Key(0xD, 6);
    public static final Key PLACEHOLDER_2007 = new Key(0xE, 6);
    public static final Key EXBULLET_INFO_ATOM = new Key(0xF, 6);
    public static final Key IMAGEDATA_TITLE = new Key(0x10, 6);
    /**
     * No array lists the type-6 keys, unlike the other groups.
     */
    public static final Key GROUP_FILL = new Key(0x11, 6);

    /**
     * Convenience Operation : Boolean Properties 값들을 편리하게 가져옵니다.
     * 
     * @param key Key
     * @return 해당 속성값이 true인가 false인가?
     */
    public boolean getBooleanProperty(Key key);

    /**
     * Convenience Operation : Boolean Properties 값들을 편리하게 설정할 수 있습니다.
     * 
     * @param key Key
     * @param value Boolean 설정값
     */
    public void setBooleanProperty(Key key, boolean value);

    /**
     * Convenience Operation : Boolean Properties 값을 제거합니다.
     * 
     * @param key Key
     */
    public void removeBooleanProperty(Key key);

    /**
     * Convenience Operation : Double Properties 값들을 편리하게 가져옵니다.
     * 
     * @param key Key
     * @return 해당 속성 값
     */
    public double getDoubleProperty(Key key);

    /**
     * Convenience Operation : Double Properties 값들을 편리하게 설정 할 수 있습니다.
     * 
     * @param key Key
     * @param d 설정 값
     */
    public void setDoubleProperty(Key key, double d);

    /**
     * Convenience Operation : Double Properties 값을 제거합니다.
     * 
     * @param key Key
     */
    public void removeDoubleProperty(Key key);

    /**
     * Convenience Operation : Long Properties 값들을 편리하게 가져옵니다.
     * 
     * @param key Key
     * @return 해당 속성 값
     */
    public long getLongProperty(Key key);

    /**
     * Convenience Operation : Long Properties 값들을 편리하게 설정 할 수 있습니다.
     * 
     * @param key Key
     * @param l 설정 값
     */
    public void setLongProperty(Key key, long l);

    /**
     * Convenience Operation : Long Properties 값을 제거합니다.
     * 
     * @param key Key
     */
    public void removeLongProperty(Key key);

    /**
     * Convenience Operation : Integer Properties 값들을 편리하게 가져옵니다.
     * 
     * @param key Key
     * @return 해당 속성 값
     */
    public int getIntProperty(Key key);

    /**
     * Convenience Operation : Integer Properties 값들을 편리하게 설정 할 수 있습니다.
     * 
     * @param key Key
     * @param i 설정 값
     */
    public void setIntProperty(Key key, int i);

    /**
     * Convenience Operation : Integer Properties 값을 제거합니다.
     * 
     * @param key Key
     */
    public void removeIntProperty(Key key);

    /**
     * Convenience Operation : Object Properties 값들을 편리하게 가져옵니다.
     * 
     * @param key Key
     * @return 현재 가지고 있는 혹은 부모로부터 받은 해당 property
     */
    public Object getObjectProperty(Key key);

    /**
     * Convenience Operation : Object Properties 값들을 편리하게 설정 할 수 있습니다.
     * 
     * @param key Key
     * @param obj 설정 값
     */
    public void setObjectProperty(Key key, Object obj);

    /**
     * Convenience Operation : 부모로부터 받은 것 말고 자신이 가지고 있는 Object Properties 값들을 편리하게 가져옵니다.
     * 
     * @param key Key
     * @return 자신이 가지고 있는 해당 property
     */
    public Object getOwnObjectProperty(Key key);

    /**
     * Convenience Operation : Object Properties 값을 제거합니다.
     * 
     * @param key Key
     */
    public void removeObjectProperty(Key key);

    /**
     * Properties들 중 사용자가 임의로 설정한 값들을 편리하게 가져옵니다.
     * 
     * @param key Key
     * @return 사용자의 버퍼값
     */
    public Object getAdditionalProperty(Key key);

    /**
     * Additional Properties 값을 편리하게 설정합니다.
     * 
     * @param key Key
     * @param obj 버퍼값
     */
    public void putAdditionalProperty(Key key, Object obj);

    /**
     * 본 프로퍼티가 사용자에 의해 설정된 것인가를 return합니다.
     * 
     * @param key 해당프로퍼티의 키.
     * @return 해당키가 사용자에 의해 설정된 것인가의 여부를 return합니다.
     */
    public boolean isAdditionalPropertyDefined(Key key);

    /**
     * Additional Properties 값을 제거합니다.
     * 
     * @param key Key
     */
    public void removeAdditionalProperty(Key key);

    /**
     * ShapeList에 들어있는 IShape가 top-level shape인지 아닌지 판별합니다.
     * 
     * @return 다른 shape의 자식이면 true, top-level shape이면 false
     */
    public boolean isChild();

    /**
     * 해당 key의 값을 리턴합니다.
     * 
     * @param key Properties의 key값
     * @return 해당 key의 값
     */
    public Object get(Key key);

    /**
     * 해당 key의 값이 정의되어 있는지 여부를 리턴합니다.
     * 
     * @param key Properties의 key값
     * @return 정의되어 있으면 true
     */
    public boolean isDefined(Key key);

    /**
     * Properties의 값을 변화시키고 나서 대처 할 수 있도록 리스너를 등록합니다.
     * 
     * @param l 리스너
     */
    public void addModelListener(DrawingModelListener l);

    /**
     * Properties의 값을 변화시키고 나서 대처 할 수 있도록 리스너를 삭제합니다.
     * 
     * @param l 리스너
     */
    public void removeModelListener(DrawingModelListener l);

    /**
     * Drops every listener added through addModelListener.
     */
    public void removeAllModelListener();

    /**
     * Properties를 속성별로 따로 받아서 변화시키고 나서 대처 할 수 있도록 리스너를 등록합니다.
     * 
     * @param l 리스너
     * @param key Key
     */
    public void addModelListener(Key key, DrawingModelListener l);

    /**
     * Properties를 속성별로 따로 받아서 변화시키고 나서 대처 할 수 있도록 리스너를 삭제합니다.
     * 
     * @param l 리스너
     * @param key Key
     */
    public void removeModelListener(Key key, DrawingModelListener l);

    /**
     * key의 값을 value로 대체합니다.
     * 
     * @param key Properties의 Key값
     * @param value 값
     */
    public void put(Key key, Object value);

    /**
     * 해당 key의 프로퍼티를 제거합니다.
     * 
     * @param key Properties의 Key값
     */
    public void remove(Key key);

    /**
     * 정의되어 있는 Key들의 집합을 리턴합니다.
     * 
     * @return Key의 집합
     */
    public Set<Key> getKeySet();

    /**
     * 주어진 Format의 속성값들을 이 shape에 복사합니다.
     * 
     * @param fm 복사할 속성값을 가진 Format
     */
    public void putAllFrom(Format fm);

    /**
     * <p>
     * Shape의 rotation 값을 리턴합니다.
     * </p>
     */
    public double getRotation();

    /**
     * <p>
     * Shape의 rotation 값을 설정합니다.
     * </p>
     * 
     * @param rotation rotation 값
     */
    public void setRotation(double rotation);

    /**
     * <p>
     * 현재 shape가 x-flip인지 확인한다.
     * </p>
     * 
     * @return x-flip일 때 <code>true</code>, 아닐 때 <code>false</code>
     */
    public boolean isFlipH();

    /**
     * <p>
     * 현재 shape가 x-flip으로 설정합니다.
     * </p>
     * 
     * @param flipH x-flip일 때 <code>true</code>, 아닐 때 <code>false</code>
     */
    public void setFlipH(boolean flipH);

    /**
     * <p>
     * 현재 shape가 y-flip인지 확인한다.
     * </p>
     * 
     * @return y-flip일 때 <code>true</code>, 아닐 때 <code>false</code>
     */
    public boolean isFlipV();

    /**
     * <p>
     * 현재 shape가 y-flip으로 설정합니다.
     * </p>
     * 
     * @param flipV y-flip일 때 <code>true</code>, 아닐 때 <code>false</code>
     */
    public void setFlipV(boolean flipV);

    /**
     * <p>
     * Shape의 좌표 공간을 리턴합니다.
     * </p>
     * 
     * @return 좌표 공간
     */
    public CoordinateSpace getCoordinateSpace();

    /**
     * <p>
     * Shape의 좌표 공간을 설정합니다.
     * </p>
     * 
     * @param csp 좌표 공간
     */
    public void setCoordinateSpace(CoordinateSpace csp);

    /**
     * <p>
     * 현재 shape가 selected 상태인를 리턴합니다.
     * </p>
     * 
     * @return selected 상태를 유지 중이면 <code>true</code>, 아닐 경우 <code>false</code>
     */
    public boolean isSelected();

    /**
     * <p>
     * 현재 shape의 selected 상태를 설정합니다.
     * </p>
     * 
     * @param selected <code>true</code>면 selected 상태를 유지, 아닐 경우 <code>false</code>
     */
    public void setSelected(boolean selected);

    /**
     * 현재 shape가 hidden 상태인지 리턴합니다.
     * 
     * @return 숨겨져 있으면 <code>true</code>, 아닐 경우 <code>false</code>
     */
    public boolean isHidden();

    /**
     * 현재 shape의 hidden 상태를 설정합니다.
     * 
     * @param hidden 숨길 경우 <code>true</code>
     */
    public void setHidden(boolean hidden);

    /**
     * <p>
     * 현재 DrawingShape가 user-drawn인지 확인합니다.
     * </p>
     * 
     * @return 사용자가 화면에서 그렸으면 <code>true</code>, 아닐 경우 <code>false</code>
     */
    public boolean isUserDrawn();

    /**
     * <p>
     * Shape의 회전 가능 여부를 설정합니다.
     * </p>
     * 
     * @param rotateOK 회전 가능할 경우 <code>true</code>
     */
    public void setRotateOK(boolean rotateOK);

    /**
     * <p>
     * Shape의 회전 가능 여부를 리턴합니다.
     * </p>
     * 
     * @return 회전 가능할 경우 <code>true</code>
     */
    public boolean isRotateOK();

    /**
     * Shape가 문서 뒤에 놓이는지 여부를 리턴합니다.
     * 
     * @return 문서 뒤에 놓이면 <code>true</code>
     */
    public boolean isBehindDocument();

    /**
     * Shape가 문서 뒤에 놓이는지 여부를 설정합니다.
     * 
     * @param behindDocument 문서 뒤에 놓일 경우 <code>true</code>
     */
    public void setBehindDocument(boolean behindDocument);

    /**
     * <p>
     * shape에 화살표를 적용할 수 있는지 판별한다.
     * </p>
     * 
     * @return 적용 가능할 때 <code>true</code>, 아닐 때 <code>false</code>
     */
    public boolean isArrowOK();

    /**
     * Ink 인지를 판별한다.
     * 
     * @return ink일 때 <code>true</code>, 아닐 때 <code>false</code>
     */
    public boolean isInkType();

    /**
     * Ink 여부를 설정한다.
     * 
     * @param inkType ink일 때 <code>true</code>, 아닐 때 <code>false</code>
     */
    public void setInkType(boolean inkType);

    /**
     * <p>
     * 해당 Shape Type을 리턴합니다.
     * </p>
     * 
     * @return Shape Type 값
     */
    public int getShapeType();

    /**
     * <p>
     * 해당 Shape Type을 설정합니다.
     * </p>
     * 
     * @param shapeType Shape Type 값
     */
    public void setShapeType(int shapeType);

    /**
     * <p>
     * 해당 Shape의 ID를 리턴합니다.
     * </p>
     * 
     * @return 해당 Shape의 ID
     */
    public long getShapeID();

    /**
     * <p>
     * 해당 Shape의 ID를 설정합니다.
     * </p>
     * 
     * @param shapeID 해당 Shape의 ID
     */
    public void setShapeID(long shapeID);

    /**
     * Drawing Shape의 zKey를 설정합니다.
     * 
     * @param zKey z-order 값
     */
    public void setZKey(int zKey);

    /**
     * <p>
     * Drawing Shape의 zKey를 리턴합니다.
     * </p>
     * 
     * @return z-order 값
     */
    public int getZKey();

    /**
     * <p>
     * 해당 Shape의 spId를 설정합니다.
     * </p>
     * 
     * @param spId 해당 Shape의 spId값
     */
    public void setSpIdKey(long spId);

    /**
     * <p>
     * 해당 Shape의 idKey를 설정합니다.
     * </p>
     * 
     * @param idKey 해당 Shape ID
     */
    public void setIdKey(long idKey);

    /**
     * <p>
     * 해당 Shape의 Bounds 리턴합니다.
     * </p>
     * 
     * @return 해당 Shape의 ClientBounds
     * 
     * @see com.tf.drawing.IClientBounds
     */
    public IClientBounds getBounds();

    /**
     * 해당 Shape의 Bounds를 설정합니다.
     * 
     * @param cb ClientBounds
     */
    public void setBounds(IClientBounds cb);

    /**
     * shape의 path에 영향을 주는 조정값을 설정한다.
     * 
     * @param index 조정값의 위치.
     * @param value 조정값.
     */
    public void setAdjustValue(int index, int value);

    /**
     * shape의 path에 영향을 주는 조정값을 얻는다.
     * 
     * @param index 조정값의 위치.
     */
    public int getAdjustValue(int index);

    /**
     * 해당 Shape의 ClientData를 설정합니다.
     * 
     * @param clientData 데이타 객체.
     */
    public void setClientData(IClientData clientData);

    /**
     * 해당 Shape의 ClientData를 리턴합니다.
     * 
     * @return 데이타 객체.
     */
    public IClientData getClientData();

    /**
     * @return 사용될 텍스트 객체.
     */
    public IClientTextbox getClientTextbox();

    /**
     * 사용될 텍스트 객체를 설정합니다.
     */
    public void setClientTextbox(IClientTextbox clientTextbox);

    /**
     * Drawing Shape에 연결된 connector 규칙을 반환합니다.
     * 
     * @return shape의 connect 정보
     */
    public Rule.ConnectorRule getAttachedRule();

    /**
     * Drawing Shape에 연결된 connector 규칙을 설정합니다.
     * 
     * @param attachedRule ConnectorRule
     */
    public void setAttachedRule(Rule.ConnectorRule attachedRule);

    /**
     * The wrap polygon vertices are kept under the WRAP_POLYGON_VERTICES object key.
     */
    public Point[] getWrapPolygonVertices();

    public void setWrapPolygonVertices(Point[] points);

    /**
     * The shadow, glow, reflection and soft-edge accessors below have no key of their own in this
     * interface.
     */
    public InnerShadowFormat getInnerShadowFormat();

    public void setInnerShadowFormat(InnerShadowFormat isp);

    public OuterShadowFormat getOuterShadowFormat();

    public void setOuterShadowFormat(OuterShadowFormat osp);

    public GlowFormat getGlowFormat();

    public void setGlowFormat(GlowFormat gl);

    public ReflectionFormat getReflectionFormat();

    public void setReflectionFormat(ReflectionFormat fs);

    public SoftEdgesFormat getSoftEdgesFormat();

    public void setSoftEdgesFormat(SoftEdgesFormat sef);

    /**
     * Only setters are declared here for the 3D formats. Values for them are read through the
     * SCENE3D_FORMAT and SHAPE3D_FORMAT keys.
     */
    public void setScene3DFormat(Scene3DFormat scene3DFormat);

    public void setShape3DFormat(Shape3DFormat shape3DFormat);

    /**
     * <p>
     * 해당 Shape의 Effect List를 리턴합니다. 만일 Effect List가 없다면, null을 리턴합니다.
     * </p>
     * 
     * @return Effect List
     */
    @Deprecated
    public EffectList getEffectList();

    /**
     * Effect List를 설정합니다.
     * 
     * @param effectList Effect List
     */
    @Deprecated
    public void setEffectList(EffectList effectList);

    /**
     * <p>
     * 해당 Shape의 Fill FormatModel을 리턴합니다. 만일 Fill FormatModel이 없다면, null을 리턴합니다.
     * </p>
     * 
     * @return Fill FormatModel
     * 
     * @see com.tf.drawing.FillFormat
     */
    public FillFormat getFillFormat();

    /**
     * 해당 Shape의 Fill FormatModel을 설정합니다.
     * 
     * @param fillFormat Fill FormatModel
     */
    public void setFillFormat(FillFormat fillFormat);

    /**
     * <p>
     * 해당 Shape의 Line FormatModel을 리턴합니다. 만일 Line FormatModel이 없다면, null을 리턴합니다.
     * </p>
     * 
     * @return Line FormatModel
     * 
     * @see com.tf.drawing.LineFormat
     */
    public LineFormat getLineFormat();

    /**
     * 해당 Shape의 Line FormatModel을 설정합니다.
     * 
     * @param lineFormat Line FormatModel
     */
    public void setLineFormat(LineFormat lineFormat);

    /**
     * <p>
     * 해당 Shape의 Blip FormatModel을 리턴합니다. 만일 Blip FormatModel이 없다면, null을 리턴합니다.
     * </p>
     * 
     * @return Blip FormatModel
     * 
     * @see com.tf.drawing.BlipFormat
     */
    public BlipFormat getBlipFormat();

    /**
     * 해당 Shape의 Blip FormatModel을 설정합니다.
     * 
     * @param blipFormat Blip FormatModel
     */
    public void setBlipFormat(BlipFormat blipFormat);

    /**
     * 해당 Shape의 Text FormatModel을 리턴합니다. 만일 Text FormatModel이 없다면, null을 리턴합니다.
     * 
     * @return Text FormatModel
     * 
     * @see com.tf.drawing.TextFormat
     */
    public TextFormat getTextFormat();

    /**
     * 해당 Shape의 Text FormatModel을 설정합니다.
     * 
     * @param textFormat Text FormatModel
     */
    public void setTextFormat(TextFormat textFormat);

    /**
     * 해당 Shape의 Extra FormatModel을 리턴합니다. 만일 Extra FormatModel이 없다면, null을 리턴합니다.
     * 
     * @return Extra FormatModel
     * 
     * @see com.tf.drawing.ExtraFormat
     */
    public ExtraFormat getExtraFormat();

    /**
     * 해당 Shape의 Extra FormatModel을 설정합니다.
     * 
     * @param extraFormat Extra FormatModel
     */
    public void setExtraFormat(ExtraFormat extraFormat);

    /**
     * 해당 Shape의 Position FormatModel을 리턴합니다. 만일 Position FormatModel이 없다면, null을
     * 리턴합니다.
     * 
     * @return Position FormatModel
     * 
     * @see com.tf.drawing.PositionFormat
     */
    public PositionFormat getPositionFormat();

    /**
     * 해당 Shape의 Position FormatModel을 설정합니다.
     * 
     * @param positionFormat Position FormatModel
     */
    public void setPositionFormat(PositionFormat positionFormat);

    /**
     * 해당 Shape의 Geo Text FormatModel을 리턴합니다. 만일 Geo Text FormatModel이 없다면, null을
     * 리턴합니다.
     * 
     * @return Geo Text FormatModel
     * 
     * @see com.tf.drawing.GeoTextFormat
     */
    public GeoTextFormat getGeoTextFormat();

    /**
     * 해당 Shape의 Geo Text FormatModel을 설정합니다.
     * 
     * @param format FormatModel
     */
    public void setGeoTextFormat(GeoTextFormat format);

    /**
     * The resolve parent is stored under Format.RESOLVE_PARENT, in slot 0 of OBJECT_VALUES.
     */
    public Object getResolveParent();

    /**
     * Sets the value stored in object slot 0, the Format.RESOLVE_PARENT slot.
     */
    public void setResolveParent(Object obj);

    /**
     * <p>
     * 해당 DrawingShape가 설정된 text box rectangle을 리턴합니다.
     * </p>
     * 
     * @return text box rectangle을 TextBoxRect으로.
     */
    public TextBoxRect getTextboxRect();

    /**
     * 보존된 프로퍼티들을 리턴합니다.
     * 
     * @return 보존된 프로퍼티
     */
    public SparseArray<Object> getPreservedProperties();

    /**
     * The SparseArray is stored under the PRESERVED_PROPERTIES key at object index 2.
     */
    public void setPreservedProperties(SparseArray<Object> pp);

    /**
     * Drawing Shape가 포함하고 있는 최상위 drawing model container를 설정합니다.
     * 
     * @param container drawingcontainer
     */
    public void setContainer(IDrawingContainer container);

    /**
     * Drawing Shape가 포함하고 있는 최상위 drawing model container를 리턴합니다.
     * 
     * @return drawingcontainer
     */
    public IDrawingContainer getContainer();

    /**
     * Drawing Shape와 주변 text 사이의 간격을 리턴합니다.
     * 
     * @return insets distance
     */
    public Insets getWrapDistance();

    /**
     * Drawing Shape와 주변 text 사이의 간격을 설정합니다.
     * 
     * @param wrapDistance insets distance
     */
    public void setWrapDistance(Insets wrapDistance);

    /**
     * <p>
     * fHdr 값을 설정합니다.
     * </p>
     * 
     * @param fHdr fHdr 설정 여부
     */
    public void setFHdr(boolean fHdr);

    /**
     * <p>
     * lockAgainstGrouping 값을 설정합니다. 그룹화를 막을지 여부입니다.
     * </p>
     * 
     * @param lockAgainstGrouping 그룹화를 막을지 여부
     */
    public void setLockAgainstGrouping(boolean lockAgainstGrouping);

    /**
     * <p>
     * lockAgainstGrouping 값을 리턴합니다. 그룹화를 막을지 여부입니다.
     * </p>
     * 
     * @return lockAgainstGrouping 해당 DrawingShape의 그룹화를 막는지 여부
     */
    public boolean isLockAgainstGrouping();

    /**
     * 가로세로 비율 고정 여부를 리턴합니다.
     * 
     * @return 비율이 고정되어 있으면 true
     */
    public boolean isLockAspectRatio();

    /**
     * 가로세로 비율 고정 여부를 설정합니다.
     * 
     * @param lockAspectRatio 비율 고정 여부
     */
    public void setLockAspectRatio(boolean lockAspectRatio);

    /**
     * <p>
     * isShadowOK 값을 리턴합니다. shadow가 존재할수 있는지 여부입니다.
     * </p>
     * 
     * @return isShadowOK shadow가 존재할 수 있는지 여부
     */
    public boolean isShadowOK();

    /**
     * <p>
     * isFillOK 값을 리턴합니다. fill 속성이 존재할수 있는지 여부입니다.
     * </p>
     * 
     * @return isFillOK fill 속성이 존재할 수 있는지 여부
     */
    public boolean isFillOK();

    /**
     * stroke 속성이 존재할수 있는지 여부를 리턴합니다.
     * 
     * @return stroke 속성이 존재할 수 있는지 여부
     */
    public boolean isStrokeOK();

    /**
     * <p>
     * DrawingShape자신을 복제합니다.
     * 
     * @return 복제된 객체
     */
    public IShape copy();

}
