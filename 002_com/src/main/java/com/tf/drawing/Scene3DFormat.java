package com.tf.drawing;

import java.util.HashSet;
import java.util.Set;

/**
 * 3차원 기본상속장면(scene).
 * CAMERA정보 및 광원정보 그리고 단순한 2차원Shape에 대하여 3차원을 적용하기 위한 배경(back wall)정보를 가진다.
 * 
 */
public class Scene3DFormat extends Format{

	private static final long serialVersionUID = 1;

	/**
	 * 시점정보 시야각(field of view).<br>
	 * int property.
	 */
	public static final IShape.Key CAMERA_FOV = new IShape.Key(1L, 2, 0);
	
	/**
	 * 시점의 좌우각도.<br>
	 * int property.
	 */
	public static final IShape.Key CAMERA_ROT_LAT = new IShape.Key(2L, 2, 1);
	
	/**
	 * 시점의 상하각도.<br>
	 * int property.
	 */
	public static final IShape.Key CAMERA_ROT_LON = new IShape.Key(4L, 2, 2);
	
	/**
	 * 시점의 시선회전각도.<br>
	 * int property.
	 */
	public static final IShape.Key CAMERA_ROT_REV =  new IShape.Key(8L, 2, 3);
	
	/**
	 * 시점의 zoom상태. 100퍼센트가 기본으로 정의된다.<br>
	 * int property.
	 */
	public static final IShape.Key CAMERA_ZOOMPERCENTAGE = new IShape.Key(16L, 2, 4);
	
	/**
	 * 광원방향의 좌우회전각도.<br>
	 * int property.
	 */
	public static final IShape.Key LIGHTRIG_ROT_LAT = new IShape.Key(32L, 2, 5);
	
	/**
	 * 광원방향의 상하회전각도.<br>
	 * int property.
	 */
	public static final IShape.Key LIGHTRIG_ROT_LON = new IShape.Key(64L, 2, 6);
	
	/**
	 * 광원방향의 회전각도.<br>
	 * int property.
	 */
	public static final IShape.Key LIGHTRIG_ROT_REV = new IShape.Key(128L, 2, 7);
	
	/**
	 * 3차원배경의 기준좌표점(reference point)의 x좌표.<br>
	 * long property.
	 */
	public static final IShape.Key BACKDROP_ANCHOR_X = new IShape.Key(1L, 3, 0);
	
	/**
	 * 3차원배경의 기준좌표점(reference point)의 y좌표.<br>
	 * long property.
	 */
	public static final IShape.Key BACKDROP_ANCHOR_Y = new IShape.Key(2L, 3, 1);
	
	/**
	 * 3차원배경의 기준좌표점(reference point)의 z좌표.<br>
	 * long property.
	 */
	public static final IShape.Key BACKDROP_ANCHOR_Z = new IShape.Key(4L, 3, 2);
	
	/**
	 * 3차원배경의 기준좌표점(reference point)에서 곡면에 수직이 되는 선(z축)의 길이.<br>
	 * long property.
	 */
	public static final IShape.Key BACKDROP_NORM_DX = new IShape.Key(8L, 3, 3);
	
	/**
	 * 3차원배경의 기준좌표점(reference point)에서 곡면에 수직이 되는 선(z축)의 길이.<br>
	 * long property.
	 */
	public static final IShape.Key BACKDROP_NORM_DY = new IShape.Key(16L, 3, 4);
	
	/**
	 * 3차원배경의 기준좌표점(reference point)에서 곡면에 수직이 되는 선(z축)의 길이.<br>
	 * long property.
	 */
	public static final IShape.Key BACKDROP_NORM_DZ = new IShape.Key(32L, 3, 5);
	
	/**
	 * 배경 평면의 x 축을 결정하기 위한 두번째 벡터의 길이.<br>
	 * long property.
	 */
	public static final IShape.Key BACKDROP_UP_DX = new IShape.Key(64L, 3, 6);
	
	/**
	 *  배경 평면의 x 축을 결정하기 위한 두번째 벡터의 길이. <br>
	 * long property.
	 */
	public static final IShape.Key BACKDROP_UP_DY = new IShape.Key(128L, 3, 7);
	
	/**
	 * 배경 평면의 x 축을 결정하기 위한 두번째 벡터의 길이.<br>
	 * long property.
	 */
	public static final IShape.Key BACKDROP_UP_DZ = new IShape.Key(256L, 3, 8);
	
	/**
	 * scene3D에 대한 정의.<br>
	 * object property.
	 */
	public static final IShape.Key CAMERA_PRST = new IShape.Key(2L, 0, 1);
	
	/**
	 * 광원집단(light rig)에 대한 정의. 이로서 물체표면의 색깔을 정한다.<br>
	 * object property.
	 */
	public static final IShape.Key LIGHTRIG_RIG = new IShape.Key(4L, 0, 2);
	
	/**
	 * 광원의 광원방향에 대한 정의-3차원좌표상의 어디로부터 광원이 오는것인가를 conceptual하게 정의한다.<br>
	 * object property.
	 */
	public static final IShape.Key LIGHTRIG_DIR = new IShape.Key(8L, 0, 3);
	
	/**
	 * 배경평면의 기본적인 속성에대한 정의.<br>
	 * object property.
	 */
	public static final IShape.Key BACKDROP_EXTLIST = new IShape.Key(16L, 0, 4);
	
	/**
	 * 장면(scene)의 특징적인 확장들을 저장하기 위한 extensionList<br>
	 * object property.
	 */
	public static final IShape.Key SCENE3D_EXTLST = new IShape.Key(32L, 0, 5);
	
	/* 
	 * int properties.
	 */
	public static final IShape.Key[] SCENE3DFORMAT_INT_VALUES = {
			CAMERA_FOV, 
			CAMERA_ROT_LAT,
			CAMERA_ROT_LON, 
			CAMERA_ROT_REV, 
			CAMERA_ZOOMPERCENTAGE, 
			LIGHTRIG_ROT_LAT, 
			LIGHTRIG_ROT_LON, 
			LIGHTRIG_ROT_REV 
	};
	
	/*
	 * long properties.
	 */
	public static final IShape.Key[] SCENE3DFORMAT_LONG_VALUES = {
		BACKDROP_ANCHOR_X,
		BACKDROP_ANCHOR_Y,
		BACKDROP_ANCHOR_Z,
		BACKDROP_NORM_DX,
		BACKDROP_NORM_DY,
		BACKDROP_NORM_DZ,
		BACKDROP_UP_DX,
		BACKDROP_UP_DY,
		BACKDROP_UP_DZ
	};
	
	/*
	 * object properties.
	 */
	public static final IShape.Key[] SCENE3DFORMAT_OBJECT_VALUES = {
		RESOLVE_PARENT,
		CAMERA_PRST,
		LIGHTRIG_RIG,
		LIGHTRIG_DIR,
		BACKDROP_EXTLIST,
		SCENE3D_EXTLST
	};
	
	/**
	 * 설정되거나 설정되지 않은 int properties에 대한 각각의 flag변수 값들이 저장되어 있다.
	 */
	private short scene3d_int_StateMask = 0; 
	/**
	 * 설정되거나 설정되지 않은 long properties에 대한 각각의 flag변수 값들이 저장되어 있다.
	 */
	private short scene3d_long_StateMask=0;
	/**
	 * 설정되거나 설정되지 않은 object properties에 대한 각각의 flag변수 값들이 저장되어 있다.
	 */
	private byte scene3d_object_StateMask = 0;

	public Scene3DFormat() {
		// Array sizes follow the key tables, 8 ints, 9 longs and 6 objects, so a key added to a
		// table also gets a storage slot.
		intProps	= new int[SCENE3DFORMAT_INT_VALUES.length];
		longProps	= new long[SCENE3DFORMAT_LONG_VALUES.length];
		objectProps = new Object[SCENE3DFORMAT_OBJECT_VALUES.length];
	}
	
	public void setIntProperty(IShape.Key mask, int value) {
		super.setIntProperty(mask, value);
		// Each key's flag is one bit, so ORing it in records that the value is set, with no effect
		// on the other keys. Int flags go up to 128, which fits in this short.
		this.scene3d_int_StateMask |= mask.flag;
	}

	public boolean isDefined_IntProperty(IShape.Key mask) {
		return (this.scene3d_int_StateMask & mask.flag) != 0L;
	}

	public void removeIntProperty(IShape.Key mask) {
		// Only the defined bit is cleared and the stored value stays in the array, so callers must
		// check isDefined before they rely on a value.
		this.scene3d_int_StateMask &= (~mask.flag);
	}

	public void setLongProperty(IShape.Key mask, long value) {
		super.setLongProperty(mask, value);
		// Long flags go up to 256 (BACKDROP_UP_DZ), which is why this mask is a short and not a
		// byte.
		this.scene3d_long_StateMask |= mask.flag;
	}

	public boolean isDefined_LongProperty(IShape.Key mask) {
		return (this.scene3d_long_StateMask & mask.flag) != 0L;
	}

	public void removeLongProperty(IShape.Key mask) {
		this.scene3d_long_StateMask &= (~mask.flag);
	}

	public void setObjectProperty(IShape.Key mask, Object value) {
		super.setObjectProperty(mask, value);
		// Setting null counts as removal, so a null object value is never reported as defined.
		if(value != null){
			// Object flags go up to 32 (SCENE3D_EXTLST), which fits in this byte mask.
			this.scene3d_object_StateMask |= mask.flag;
		} else{
			this.scene3d_object_StateMask &= (~mask.flag);
		}
	}

	public boolean isDefined_ObjectProperty(IShape.Key mask) {
		return (this.scene3d_object_StateMask & mask.flag) != 0L;
	}

	public void removeObjectProperty(IShape.Key mask) {
		this.scene3d_object_StateMask &= (~mask.flag);
	}

	/**
	 * 시점정보 시야각에 대한 integer값을 설정한다.
	 * @param setVar 설정할 값.
	 */
	public final void setCameraFov(int setVar){
		// Setting the value also marks the key as defined, so copyFormat and getKeySet include it
		// afterwards.
		this.setIntProperty(CAMERA_FOV,setVar);
	}
	/**
	 * 시점정보 시야각을 돌려준다.
	 * @return 시점정보 시야각값.
	 */
	public final int getCameraFov(){
		return this.getIntProperty(CAMERA_FOV);
	}

	/**
	 * 시점의 좌우각도에 대한 integer값을 설정한다.
	 * @param setVar 설정할 값.
	 */
	public final void setCameraRotLat(int setVar){
		this.setIntProperty(CAMERA_ROT_LAT,setVar);
	}
	/**
	 * 시점의 좌우각도를 돌려준다.
	 * @return 시점정보 좌우각도.
	 */
	public final int getCameraRotLat(){
		return this.getIntProperty(CAMERA_ROT_LAT);
	}
	
	/**
	 * 시점의 상하각도에 대한 integer값을 설정한다.
	 * @param setVar 설정할 값.
	 */
	public final void setCameraRotLon(int setVar){
		this.setIntProperty(CAMERA_ROT_LON,setVar);
	}
	/**
	 * 시점의 상하각도를 돌려준다.
	 * @return 시점정보 상하각도.
	 */
	public final int getCameraRotLon(){
		return this.getIntProperty(CAMERA_ROT_LON);
	}
	
	/**
	 * 시점의 시선회전각도에 대한 integer값을 설정한다.
	 * @param setVar 설정할 값.
	 */
	public final void setCameraRotRev(int setVar){
		this.setIntProperty(CAMERA_ROT_REV,setVar);
	}
	/**
	 * 시점의 시선회전각도를 돌려준다.
	 * @return 시점정보 시선회전각도.
	 */
	public final int getCameraRotRev(){
		return this.getIntProperty(CAMERA_ROT_REV);
	}


	/**
	 * 시점의 zoom상태에 대한 integer값을 설정한다.
	 * @param setVar 설정할 값.
	 */
	public final void setCameraZoom(int setVar){
		this.setIntProperty(CAMERA_ZOOMPERCENTAGE,setVar);
	}
	/**
	 * 시점의 zoom상태를 돌려준다.
	 * @return 시점의 zoom상태.
	 */
	public final int getCameraZoom(){
		return this.getIntProperty(CAMERA_ZOOMPERCENTAGE);
	}

	/**
	 * 광원방향의 좌우회전각도에 대한 integer값을 설정한다.
	 * @param setVar 설정할 값.
	 */
	public final void setLightRigRotLat(int setVar){
		this.setIntProperty(LIGHTRIG_ROT_LAT,setVar);
	}
	/**
	 * 광원방향의 좌우회전각도를 돌려준다.
	 * @return 광원방향의 좌우회전각도값.
	 */
	public final int getCameraLightRigRotLat(){
		return this.getIntProperty(LIGHTRIG_ROT_LAT);
	}
	
	/**
	 * 광원방향의 상하회전각도에 대한 integer값을 설정한다.
	 * @param setVar 설정할 값.
	 */
	public final void setLightRigRotLon(int setVar){
		this.setIntProperty(LIGHTRIG_ROT_LON,setVar);
	}
	/**
	 * 광원방향의 상하회전각도를 돌려준다.
	 * @return 광원방향의 상하회전각도.
	 */
	public final int getCameraLightRigRotLon(){
		return this.getIntProperty(LIGHTRIG_ROT_LON);
	}
	
	/**
	 * 광원방향의 회전각도에 대한 integer값을 설정한다.
	 * @param setVar 설정할 값.
	 */
	public final void setLightRigRotRev(int setVar){
		this.setIntProperty(LIGHTRIG_ROT_REV,setVar);
	}
	/**
	 * 광원방향의 회전각도를 돌려준다.
	 * @return 광원방향의 회전각도.
	 */
	public final int getCameraLightRigRotRev(){
		return this.getIntProperty(LIGHTRIG_ROT_REV);
	}

	/**
	 * 3차원 배경(giant sphere)의 기준점의 x좌표에 대한 long값을 설정한다.
	 * @param setVar 설정할 값.
	 */
	public final void setBackdropAnchorX(long setVar){
		this.setLongProperty(BACKDROP_ANCHOR_X,setVar);
	}
	/**
	 * 3차원 배경(giant sphere)의 기준점의 x좌표를 돌려준다. 
	 * @return 배경의 기준점의 x좌표. 촬영자의 시선방향 기준에서 좌우를 의미한다.
	 */
	public final long getBackdropAnchorX(){
		return this.getLongProperty(BACKDROP_ANCHOR_X);
	}
	/**
	 * 3차원 배경(giant sphere)의 기준점의 y좌표에 대한 long값을 설정한다.
	 * @param setVar 설정할 값.
	 */
	public final void setBackdropAnchorY(long setVar){
		this.setLongProperty(BACKDROP_ANCHOR_Y,setVar);
	}
	/**
	 * 3차원 배경(giant sphere)의 기준점의 y좌표를 돌려준다. 
	 * @return 배경의 기준점의 y좌표.
	 */
	public final long getBackdropAnchorY(){
		return this.getLongProperty(BACKDROP_ANCHOR_Y);
	}
	/**
	 * 3차원 배경(giant sphere)의 기준점의 z좌표에 대한 long값을 설정한다.
	 * @param setVar 설정할 값.
	 */
	public final void setBackdropAnchorZ(long setVar){
		this.setLongProperty(BACKDROP_ANCHOR_Z,setVar);
	}
	/**
	 * 3차원 배경(giant sphere)의 기준점의 z좌표를 돌려준다.<br>
	 * @return 배경의 기준점의 z좌표.
	 */
	public final long getBackdropAnchorZ(){
		return this.getLongProperty(BACKDROP_ANCHOR_Z);
	}

	/**
	 * 3차원 배경(giant sphere)의 기준점으로 부터 곡면에 수직이 되는 z축에 대한 normDx를 설정한다.
	 * @param setVar 설정할 값.
	 */
	public final void setBackdropNormDx(long setVar){
		this.setLongProperty(BACKDROP_NORM_DX,setVar);
	}
	/**
	 * 3차원 배경(giant sphere)의 기준점으로 부터 곡면에 수직이 되는 z축에 대한 normDx를 돌려준다. 
	 * @return 배경의 기준점 으로 부터 곡면에 수직이 되는 축에 대한 dx값.
	 */
	public final long getBackdropNormDx(){
		return this.getLongProperty(BACKDROP_NORM_DX);
	}
	/**
	 * 3차원 배경(giant sphere)의 기준점으로 부터 곡면에 수직이 되는 z축에 대한 normDy를 설정한다.
	 * @param setVar 설정할 값.
	 */
	public final void setBackdropNormDy(long setVar){
		this.setLongProperty(BACKDROP_NORM_DY,setVar);
	}
	/**
	 * 3차원 배경(giant sphere)의 기준점으로 부터 곡면에 수직이 되는 z축에 대한 normDy를 돌려준다. 
	 * @return 배경의 기준점 으로 부터 곡면에 수직이 되는 축에 대한 dy값.
	 */
	public final long getBackdropNormDy(){
		return this.getLongProperty(BACKDROP_NORM_DY);
	}
	/**
	 * 3차원 배경(giant sphere)의 기준점으로 부터 곡면에 수직이 되는 z축에 대한 normDz를 설정한다.
	 * @param setVar 설정할 값.
	 */
	public final void setBackdropNormDz(long setVar){
		this.setLongProperty(BACKDROP_NORM_DZ,setVar);
	}
	/**
	 * 3차원 배경(giant sphere)의 기준점으로 부터 곡면에 수직이 되는 z축에 대한 normDz를 돌려준다.<br>
	 * @return 배경의 기준점 으로 부터 곡면에 수직이 되는 축에 대한 dz값.
	 */
	public final long getBackdropNormDz(){
		return this.getLongProperty(BACKDROP_NORM_DZ);
	}

	/**
	 * 3차원 배경 평면(sphere)의 y축을 결정하기 위한 up vector에 대한 dx를 설정한다.
	 * @param setVar 설정할 값.
	 */
	public final void setBackdropUpDx(long setVar){
		this.setLongProperty(BACKDROP_UP_DX,setVar);
	}
	/**
	 * 3차원 배경 평면(sphere)의 y축을 결정하기 위한 up vector에 대한 dx를 돌려준다.<br>
	 * @return up vector의 dx값.
	 */
	public final long getBackdropUpDx(){
		return this.getLongProperty(BACKDROP_UP_DX);
	}
	
	/**
	 * 3차원 배경 평면(sphere)의 y축을 결정하기 위한 up vector에 대한 dy를 설정한다.
	 * @param setVar 설정할 값.
	 */
	public final void setBackdropUpDy(long setVar){
		this.setLongProperty(BACKDROP_UP_DY,setVar);
	}
	/**
	 * 3차원 배경 평면(sphere)의 y축을 결정하기 위한 up vector에 대한 dz를 설정한다.
	 * @param setVar 설정할 값.
	 */
	public final void setBackdropUpDz(long setVar){
		this.setLongProperty(BACKDROP_UP_DZ,setVar);
	}
	/**
	 * 3차원 배경 평면(sphere)의 y축을 결정하기 위한 up vector에 대한 dy를 돌려준다.<br>
	 * @return up vector의 dy값.
	 */
	public final long getBackdropUpDy(){
		return this.getLongProperty(BACKDROP_UP_DY);
	}
	
	/**
	 * 3차원 배경 평면(sphere)의 y축을 결정하기 위한 up vector에 대한 dz를 돌려준다.<br>
	 * @return up vector의 dz값.
	 */
	public final long getBackdropUpDz(){
		return this.getLongProperty(BACKDROP_UP_DZ);
	}
	
	/**
	 * scene3D에 대한 정의값을 설정한다.
	 * @param setVar 설정할 값.
	 */
	public final void setCameraPrst(String setVar){
		// Stored as an object property, so passing null clears the defined flag.
		this.setObjectProperty(CAMERA_PRST,setVar);
	}
	/**
	 * scene3D에 대한 정의값을 돌려준다.
	 * @return scene3D에 대한 정의값.
	 */
	public final String getCameraPrst(){
		return (String)this.getObjectProperty(CAMERA_PRST);
	}

	/**
	 * 광원집단(light rig)에 대한 정의값을 설정한다.
	 * @param setVar 설정할 값.
	 */
	public final void setLightRigRig(String setVar){
		this.setObjectProperty(LIGHTRIG_RIG,setVar);
	}
	/**
	 * 광원집단(light rig)에 대한 정의값을 돌려준다.
	 * @return 광원집단(light rig)에 대한 정의값.
	 */
	public final String getCameraLightRigRig(){
		return (String)this.getObjectProperty(LIGHTRIG_RIG);
	}
	
	/**
	 * 광원의 광원방향에 대한 정의값을 설정한다.
	 * @param setVar 설정할 값.
	 */
	public final void setLightRigDir(String setVar){
		this.setObjectProperty(LIGHTRIG_DIR,setVar);
	}
	/**
	 * 광원의 광원방향에 대한 정의값을 돌려준다.
	 * @return 광원의 광원방향에 대한 정의값.
	 */
	public final String getCameraLightRigDir(){
		return (String)this.getObjectProperty(LIGHTRIG_DIR);
	}
	
	
	/**
	 * 이 instance가 가진 속성값들을 가진 Format 인스턴스를 만들어 돌려준다.
	 * @return 복제된 Scene3DFormat 인스턴스.
	 */
	protected Format copyFormat(Format format){
		// The super call is expected to return a Scene3DFormat, and the cast depends on it.
		Scene3DFormat retVal = (Scene3DFormat)super.copyFormat(format);
		// int 속성들.
		for(int i = 0 ; i < SCENE3DFORMAT_INT_VALUES.length ; i++){
			if(this.isDefined_IntProperty(SCENE3DFORMAT_INT_VALUES[i])){
				// getOwnIntProperty is used here so that the copy holds only this instance's own
				// value.
				retVal.setIntProperty(SCENE3DFORMAT_INT_VALUES[i],getOwnIntProperty(SCENE3DFORMAT_INT_VALUES[i]));
			}
		}
		// long 속성들.
		for(int i = 0 ; i < SCENE3DFORMAT_LONG_VALUES.length ; i++){
			if(this.isDefined_LongProperty(SCENE3DFORMAT_LONG_VALUES[i])){
				retVal.setLongProperty(SCENE3DFORMAT_LONG_VALUES[i],getOwnLongProperty(SCENE3DFORMAT_LONG_VALUES[i]));
			}
		}
		// RESOLVE_PARENT is in the object table, so it is copied like the other object properties
		// whenever it is defined.
		for(int i = 0 ; i < SCENE3DFORMAT_OBJECT_VALUES.length ; i++){
			if(this.isDefined_ObjectProperty(SCENE3DFORMAT_OBJECT_VALUES[i])){
				retVal.setObjectProperty(SCENE3DFORMAT_OBJECT_VALUES[i],getOwnObjectProperty(SCENE3DFORMAT_OBJECT_VALUES[i]));
			}
		}
		return retVal;
	}
	
	public Set<IShape.Key> getKeySet() {
		// Lists only the keys that are defined on this instance; a fresh format returns an empty
		// set.
		Set<IShape.Key> retSet = new HashSet<IShape.Key>();
		// int 속성들.
		for(int i = 0 ; i < SCENE3DFORMAT_INT_VALUES.length ; i++){
			if(this.isDefined_IntProperty(SCENE3DFORMAT_INT_VALUES[i])){
				retSet.add(SCENE3DFORMAT_INT_VALUES[i]);
			}
		}
		// long 속성들.
		for(int i = 0 ; i < SCENE3DFORMAT_LONG_VALUES.length ; i++){
			if(this.isDefined_LongProperty(SCENE3DFORMAT_LONG_VALUES[i])){
				retSet.add(SCENE3DFORMAT_LONG_VALUES[i]);
			}
		}
		for(int i = 0 ; i < SCENE3DFORMAT_OBJECT_VALUES.length ; i++){
			if(this.isDefined_ObjectProperty(SCENE3DFORMAT_OBJECT_VALUES[i])){
				retSet.add(SCENE3DFORMAT_OBJECT_VALUES[i]);
			}
		}
		return retSet;
	}	
	
	/**
	 * int 속성의 default value. 이 포맷에서는 항상 -1이다.
	 */
	@Override
	public int getIntDefaultValue(IShape.Key mask) {
		// Every int key, such as CAMERA_FOV or CAMERA_ZOOMPERCENTAGE, shares the same -1 default.
		// Zoom is therefore not given a default of 100 here.
		return -1;
	}
	
}
