package com.tf.thinkdroid.drawing.view;

import com.tf.drawing.GroupShape;

import java.awt.Rectangle;

/**
 * Group Fill Renderer Interface.<br>
 * 그룹도형 하위도형을 그리는 Renderer는 이 Interface를 통해서 Rendering 정보를 셋업하고 사용한다.
 * 
 * @param <T> 렌더링하는 도형의 type.
 */
public interface IGroupFillRenderer<T extends GroupShape> {
    
    /**
     * group fill일 경우를 위해 parent의 모든 정보를 지정한다.
     * 
     * @param parent 부모 그룹벙위 정답
     */
    public void setParent(GroupShapeRenderer<T> parent);
    
    /**
     * parent의 모든 정보를 반환한다.
     * 
     * @return 부모 그룹벙위 정답
     */
    public GroupShapeRenderer<T> getParent();

    /**
     * 렌더링 하는 도형의 root 절대좌표를 지정한다.
     * 
     * @param view 도형의 root 절대좌표
     */
    public void setViewBounds(Rectangle view);
    
    /**
     * 렌더링 하는 도형의 root 절대좌표를 반환한다.
     * 
     * @return 도형의 root 절대좌표
     */
    public Rectangle getViewBounds();

}
