package com.tf.cvcalc.doc;

import com.tf.drawing.DefaultShape;
import com.tf.drawing.EffectList;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.MSOColor;
import com.tf.drawing.OuterShadowFormat;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.util.MutableInteger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 댓글을 관리하기 위한 VC용 클래스이다.
 * 
 */
public class CVCommentMgr implements ICommentManager{

    /**
     * Reused lookup key for getComment, so a lookup allocates no key object; this makes getComment
     * unsafe to call from several threads at once.
     */
    private MutableInteger mutableKey = new MutableInteger(0);
    /**
     * Keyed by the String hash of "row x col", so two cells whose strings hash alike share one
     * slot and the later put replaces the earlier comment.
     */
    public Map<MutableInteger, CVComment> storage =					// 실제로 저장하고 있는 공간
        new HashMap<MutableInteger, CVComment>();
    private CVSheet sheet;
    
    private List<IAddRemoveListener> listeners = new ArrayList<IAddRemoveListener>();
    private IShapeList shapeList;

    public CVCommentMgr(CVSheet sheet){
    	this.sheet = sheet;
    	shapeList = sheet.getShapeList();
    }
    
    /**
     * 저장된 Size를 반환한다.
     * @return 저장된 Size
     */
    public final int getCommentCount(){
        return storage.values().size();
    }

    /**
     * 저장에 코맨트를 새로 붙이는 메소드.<br/>
     * 이벤트 처리를 함께 한다. ({@link #addComment(CVComment, boolean)}에 true를 넘긴 것과 같다.)
     * @param comment 추가하고자 하는 코맨트
     */
    @Override
    public final void addComment(CVComment comment){
        addComment(comment, true);
    }
    
    /**
     * 저장에 코맨트를 새로 붙이는 메소드.<br/>
     * @param comment 추가하고자 하는 코맨트
     * @param event 이벤트 처리를 하고싶지 않을시 false. 일반적으로는 true.
     */
    @Override
    public final void addComment(CVComment comment, boolean event){
        // The key is derived from the comment's current row and col, so those must be final before
        // the put; changing them afterwards strands the entry under its old key.
        MutableInteger key = getCommentKey(comment);
        storage.put(key, comment);
        
        if(event){
            shapeList.add(comment.shape);						// 추가된 이후 이벤트 처리.
            fireEvent(true, comment);
        } else {
            shapeList.addWithoutEvent(comment.shape);			// 그냥넣는다.
        }
    }
    
    /**
     * 스토리지 관리를 위해 들어왔다 나갔다하는 걸 방지하기 위해 만든것이다.
     * @param comment 추가하고자 하는 코맨트
     */
    public final void addAtStorage(CVComment comment){
        // Stores under the current position only and leaves the shape list and listeners
        // untouched, for moves where the shape already exists.
        MutableInteger key = getCommentKey(comment);
        storage.put(key, comment);
    }
    
    /**
     * AddRemoveListener에게 이벤트를 발생함.
     * 
     * @param add_remove true면 추가 이벤트, false면 제거 이벤트
     * @param object 이벤트 대상 객체
     */
    public void fireEvent(boolean add_remove, Object object) {
        // Size is read once, so a listener added during dispatch is not called in this round.
        int count = listeners.size();
        for (int i = 0; i < count; i++) {
            IAddRemoveListener listener = listeners.get(i);
            if (add_remove) listener.objectAdded(object);
            else
                listener.objectRemoved(object);
        }
    }

    /**
     * 해당 위치의 셀에 붙어있는 코맨트를 반환하는 메소드.
     * @param row 코맨트가 붙은 위치(row)
     * @param col 코맨트가 붙은 위치(col)
     * @return 해당 위치에 저장된 코맨트(존재하지 않는다면 null을 반환)
     */
    public final CVComment getComment(int row, int col){
        CVComment comment = null;
        if(getCommentCount() > 0) {
            // Must build the same string as getCommentKey, e.g. row 3, col 5 gives
            // "3x5".hashCode(); any change to one format must be made in both places.
            mutableKey.value = (row + "x" + col).hashCode();
            comment = storage.get(mutableKey);
            // This branch has no effect, since a missing key already yields null.
            if(comment == null) {				// 존재 하지 않는다면 null을 리턴.
                comment = null;
            }
        }
        return comment;
    }
    
    /**
     * 저장된 모든 코맨트를 꺼내온다.<br/>
     * 잘 쓰는 메소드는 아니다. 시트를 저장해야할때같은 경우가 아니라면
     * @return 전체 코맨트 iterator
     */
    public final Iterator<CVComment> getAllComments(){
        return storage.values().iterator();
    }
    
    /**
     * 해당하는 영역에 속하는 코맨트들을 꺼내오는 메소드.
     * @param range 대상이 되는 영역
     * @return 영역안의 코맨트의 iterator
     */
    public final Iterator<CVComment> getCommentsIn(CVRange range){
        // Copies the matches into a separate list so callers can remove or re-key comments in
        // storage while they iterate.
        List<CVComment> buf = new LinkedList<CVComment>();
        Iterator<CVComment> all = getAllComments();
        while(all.hasNext()){
            CVComment comment = all.next();
            
            if(range.contains(comment.row, comment.col)){
                buf.add(comment);
            }
        }
        
        return buf.iterator();
    }

    /**
     * range에 속하는 셀의 comment를 rlen만큼 tlen만큼 이동하는 메소드.
     * @param range 이동하고자 하는 comment가 있는 범위를 지정
     * @param tlen 셀의 위치가 옮겨질 거리의 앞에서 적은 row개수
     * @param rlen 셀의 위치가 옮겨질 거리의 뒤에서 적은 column개수
     */
    public final void moveCommentTo(CVRange range, int tlen, int rlen){
        // All comments in the range are taken out of storage before any is re-added. Re-adding
        // inside the same pass could let a moved comment land on a key still waiting to be moved
        // and replace it.
        Iterator<CVComment> comments = getCommentsIn(range);			// 영역 안의 코맨트를 모두 꺼내온다.
        List<CVComment> buf = new ArrayList<CVComment>();				// 일단은 이동할것들을 저장하다가 한번에 적용한다.
        												// 이동을 하고 스토리지 안에 넣었다가 그다음 것을 이동시킬때
        												// 방금 이동한것이 걸릴 가능성을 방지한다. 이러면 순환!!
        while(comments.hasNext()){
            CVComment comment = comments.next();
            // The key must be taken before row and col change, or the old entry could not be
            // found.
            MutableInteger key = getCommentKey(comment);		// 움직이기 전 해시키 얻기.
            
            storage.remove(key);								// 우선 그 스토리지에서 제거하고.
            buf.add(comment);
        }
        if(buf.size() > 0){
            for(int i=0;i<buf.size();i++){
                CVComment comment = buf.get(i);
                IShape shape = comment.shape;
            
                int crow = comment.row;
                int ccol = comment.col;
                
                crow += tlen;
                ccol += rlen;
            
                comment.row = crow;
                // col is stored as a short, so a shifted column beyond the short range wraps.
                comment.col = (short)ccol;
                
                addAtStorage(comment);					// 새로운 위치에 새 키로 넣어준다.
                
                CVShapeBounds bounds = (CVShapeBounds) shape.getBounds();
                CVRCBounds rc = bounds.getRcBounds();
                CVRange range2 = new CVRange(rc.row1, rc.col1, rc.row2, rc.col2);
                
                // The shape's anchor cells move by the same row and column deltas; the in-cell
                // offsets are kept unchanged.
                range2.moveTo(range2.getRow1()+tlen, range2.getCol1()+rlen);
                
                rc = new CVRCBounds(range2.getRow1(),rc.rowOffset1,range2.getCol1(),
                        rc.colOffset1,range2.getRow2(),rc.rowOffset2, 
                        range2.getCol2(),rc.colOffset2);
                
                shape.setBounds(new CVShapeBounds(rc));

            }
        }
    }
    
    /**
     * 해당하는 영역안에 있는 코맨트 중 notRemoveRange에 속하지 않는
     * 코맨트를 삭제하는 메소드.
     * @param range 삭제 대상 코맨트가 있는 영역
     * @param notRemoveRange 삭제되서는 안되는 코맨트가 있는 영역(null이면 모두 삭제)
     */
    public final void removeComments(CVRange range, CVRange notRemoveRange){
        // Iterates a copied list, so removing from storage during the loop is allowed.
        Iterator<CVComment> comments = getCommentsIn(range);

        while(comments.hasNext()){
            CVComment comment = comments.next();
            
            if(notRemoveRange != null && notRemoveRange.contains(
                    comment.row, comment.col)) {
                continue;
            }
            
            removeComment(comment);
        }
    }
    
    /**
     * 해쉬키를 얻어온다.
     * @param comment 키를 얻을 코맨트
     * @return 코맨트 위치(row, col)로 만든 해쉬키
     */
    public static MutableInteger getCommentKey(CVComment comment) {
        // Allocates a new key each call; equality depends only on the hashed value, so it matches
        // the shared mutableKey in getComment.
        return new MutableInteger((comment.row+"x"+comment.col).hashCode());
    }
    
    /**
     * 저장공간에서 주어진 코맨트를 제거하는 메소드.<br/>
     * @param comment 제거를 위해 넘겨주는 코맨트 객체.
     */
    public final void removeComment(CVComment comment){
        MutableInteger key = getCommentKey(comment);
        storage.remove(key);
        
        // The shape leaves the shape list before listeners hear of the removal.
        shapeList.remove(comment.shape);
        
        // 이벤트를 발생.
        fireEvent(false, comment);
    }
    
    public final void addListener(IAddRemoveListener l) {
        listeners.add(l);
    }
    
    public final void removeListener(IAddRemoveListener l) {
        listeners.remove(l);
    }

    /**
     * The shape is created hidden, with the default fill and shadow, and its connect type is set
     * to -1.
     */
    @Override
    public IShape createCommentShape(ASheet sheet) {
        
        // 먼저 말풍선을 생성하자!!
        IShape ret = sheet.create(202, true, false);
        
        // 기본 디폴트 properties를 가지고온다.
        DefaultShape props = createCommentDefaultProperties();        
        props.setConnectType(-1);
        ret.putAllFrom(props);
        
        ret.setHidden(true);
        
        return ret;
    }
    
    /**
     * Comment에 대한 Properties를 생성한다.
     * @return 코맨트의 기본 properties
     */
    protected static DefaultShape createCommentDefaultProperties() {
        // Fill and second fill use the same colour, so any gradient shows as a single colour.
        DefaultShape props = new DefaultShape();
        
        // Fill (Color)
        FillFormat fill = new FillFormat();
        fill.setColor(new MSOColor(0x8000050));
        fill.setSecondColor(new MSOColor(0x8000050));
        
        // Shadow
        OuterShadowFormat shadow = new OuterShadowFormat();
        shadow.setColor(new MSOColor(0x80808080));
        shadow.setOpacity(0.5);
        shadow.setObscured(true);
        shadow.setShadowed(true);
        
        // Put them together..
        props.setFillFormat(fill);
        EffectList effects = new EffectList();
        effects.setOuterShadowFormat(shadow);
        props.setEffectList(effects);
        
        return props;
    }
}
