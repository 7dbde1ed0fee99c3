package com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context;

import com.tf.drawing.ReflectionFormat;

/**
 * Reflection을 처리하기 위해 ReflectionFormat의 Context역할을 한다.
 *
 */

public final class ReflectionFormatContext implements Cloneable {
	
	// 반사 효과의 반경
	private Long radius = 0L;// blurrad
	// 반사 효과가 적용된 도형을 배치하는 방법을 설정한다.
	private String alignment;// algn;
	// 반사효과 방향을 설정한다.
	private Integer direction;// dir
    // 반사 효과의 앵커점으로부터 도형의 적용 시작 거리
	private Long distance;// dist
    // 반사 종료 투명도
	private Integer endAlpha;// endA
	// 반사 종료 위치
	private Integer endPosition;// endPos
	// 방향 페이드
	private Integer fadeDirection;// fadeDir
 	// 수평 방향 기울기
	private Integer horizontalSkew;// sx
 	// 수직 기울기
	private Integer verticalSkew;// sy
 	// 적용된 도형을 회전시키는지에 대한 여부
	private Boolean rotateWithShape;// rotWithShape
	// 반사의 시작 투명도
	private Integer startAlpha;// stA
	// 반사의 시작 위치
	private Integer startPosition;// stPos
	// 수평방향 비율
	private Integer horizontalRatio;// kx
    // 수직 비율
	private Integer verticalRatio;// ky

	
	/**
	 * Caches the result after the first call. Setters called later do not change the returned
	 * object.
	 */
	private ReflectionFormat reflectionFormat;
	
	/**
	 * Return the result ReflectionFormat object.
	 */
    public final ReflectionFormat getResultReflectionFormat() {
    	
    	// Built only once; calls after the first return the same instance.
    	if(reflectionFormat == null){
    		reflectionFormat = new ReflectionFormat();
    		/*1 반사 효과의 반지름 */
    		if (this.radius != null) {
    			reflectionFormat.setReflectionRadius(this.radius);
    		}
    		/*2 반사가 적용되는 도형의 배치 */
    		if (this.alignment != null) {
    			reflectionFormat.setReflectionAlignment(this.alignment);
    		}
    		/*3 반사 방향 */
    		if (this.direction != null) {
    			reflectionFormat.setReflectionDirection(this.direction);
    		}
    		/*4 거리 */
    		if (this.distance != null) {
    			reflectionFormat.setReflectionDistance(this.distance);
    		}
    		/*5 반사 종료 투명도 */
    		if (this.endAlpha != null) {
    			reflectionFormat.setReflectionEndAlpha(this.endAlpha);
    		}
    		/*6 반사 끝 위치  */
    		if (this.endPosition != null) {
    			reflectionFormat.setReflectionEndPosition(this.endPosition);
    		}
    		/*7 페이드 방향 */
    		if (this.fadeDirection != null) {
    			reflectionFormat.setReflectionFadeDirection(this.fadeDirection);
    		}
    		/*8 수평 치우침 */
    		if (this.horizontalSkew != null) {
    			reflectionFormat.setReflectionHorizontalSkew(this.horizontalSkew);
    		}
    		/*9 수직 치우침 */
    		if (this.verticalSkew != null) {
    			reflectionFormat.setReflectionVerticalSkew(this.verticalSkew);
    		}
    		/*10 도형과 회전  */
    		if (this.rotateWithShape != null) {
    			reflectionFormat.setReflectionRotateWithShape(this.rotateWithShape);
    		}
    		/*11 반사 시작 투명도 */
    		if (this.startAlpha != null) {
    			reflectionFormat.setReflectionStartAlpha(this.startAlpha);
    		}
    		/*12 반사 시작 위치 */
    		if (this.startPosition != null) {
    			reflectionFormat.setReflectionStartPosition(this.startPosition);
    		}
    		/*13 수평 적용율  */
    		if (this.horizontalRatio != null) {
    			reflectionFormat.setReflectionHorizontalRatio(this.horizontalRatio);
    		}
    		/*14 수직 적용율 */
    		if (this.verticalRatio != null) {
    			reflectionFormat.setReflectionVerticalRatio(this.verticalRatio);
    		}
    		this.reflectionFormat = reflectionFormat;
    	}

    	return reflectionFormat;
    }
    
    /**
     * 반사 효과의 반경을 지정한다.
     * @param radius
     */
    public final void setRadius(Long radius) {
        this.radius = radius;
    }
    
    @Override
    public final  ReflectionFormatContext clone() {
    	// The fresh context is filled field by field. The cached reflectionFormat is not copied,
    	// so the clone builds its own result.
    	ReflectionFormatContext  rfc = new ReflectionFormatContext();
    	
    	if (this.radius != null) {
    		rfc.radius = this.radius;
    	}
    	
    	if (this.alignment != null) {
    		rfc.alignment = this.alignment;
    	}
    	
    	if (this.direction != null) {
			rfc.direction = this.direction;
		}
    
    	if (this.distance != null) {
			rfc.distance = this.distance;
		}
    
    	if (this.endAlpha != null) {
			rfc.endAlpha = this.endAlpha;
		}
    
    	if (this.endPosition != null) {
			rfc.endPosition = this.endPosition;
		} 
    
    	if (this.fadeDirection != null) {
			rfc.fadeDirection = this.fadeDirection;
		}
    
    	if (this.horizontalSkew != null) {
			rfc.horizontalSkew = this.horizontalSkew;
		}
    
    	if (this.verticalSkew != null) {
			rfc.verticalSkew = this.verticalSkew;
		}
    
    	if (this.rotateWithShape != null) {
			rfc.rotateWithShape = this.rotateWithShape;
		}
    
    	if (this.startAlpha != null) {
			rfc.startAlpha = this.startAlpha;
		}
    
    	if (this.startPosition != null) {
			rfc.startPosition = this.startPosition;
		}
    
    	if (this.horizontalRatio != null) {
			rfc.horizontalRatio = this.horizontalRatio;
		}
    
    	if (this.verticalRatio != null) {
			rfc.verticalRatio = this.verticalRatio;
		}
    	
    	return rfc;
    }

	public final void setAlignment(String alignment) {
		this.alignment = alignment;
	}

	public final void setDirection(Integer direction) {
		this.direction = direction;
	}

	public final void setDistance(Long distance) {
		this.distance = distance;
	}

	public final void setEndAlpha(Integer endAlpha) {
		this.endAlpha = endAlpha;
	}

	public final void setEndPosition(Integer endPosition) {
		this.endPosition = endPosition;
	}

	public final void setFadeDirection(Integer fadeDirection) {
		this.fadeDirection = fadeDirection;
	}

	public final void setHorizontalSkew(Integer horizontalSkew) {
		this.horizontalSkew = horizontalSkew;
	}

	public final void setVerticalSkew(Integer verticalSkew) {
		this.verticalSkew = verticalSkew;
	}

	public final void setRotateWithShape(Boolean rotateWithShape) {
		this.rotateWithShape = rotateWithShape;
	}

	public final void setStartAlpha(Integer startAlpha) {
		this.startAlpha = startAlpha;
	}

	public final void setStartPosition(Integer startPosition) {
		this.startPosition = startPosition;
	}

	public final void setHorizontalRatio(Integer horizontalRatio) {
		this.horizontalRatio = horizontalRatio;
	}

	public final void setVerticalRatio(Integer verticalRatio) {
		this.verticalRatio = verticalRatio;
	}
}
