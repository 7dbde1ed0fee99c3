/*
 * Builds one paragraph from optional paragraph properties and an ordered list of run-level
 * children, then writes it as a w:p element. Runs are appended with addRunLevelElement and
 * exported in insertion order after the properties. Export is single-use: afterwards the
 * properties are dropped and the run list is emptied and set to null, so later run accessors or
 * additions throw NullPointerException. Fragment flags add processing instructions around the
 * opening tag.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.Debug;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.IEndFragmentElt;
import com.tf.write.filter.xmlmodel.IRunLevelElementContainer;
import com.tf.write.filter.xmlmodel.PropertyPoolManager;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public final class W_p implements IEndFragmentElt, IRunLevelElementContainer, IParaLevelElement {
    
    protected W_pPr _pPr = null;
    protected Vector<IRunLevelElement> _runs = new Vector<IRunLevelElement>();
    
    private boolean startFragment = false;
    public boolean endFragment = false;
    
    /**
     * Set only in debug builds, where it lets a second export of the same instance be detected.
     */
    private boolean __exported = false;
    
    /**
     * Run을 Container에 추가한다.
     * 
     * @param __run
     */
    @Override
    public final void addRunLevelElement(IRunLevelElement __run) {
    	_runs.addElement(__run);
    }
    
    public final Enumeration runElements() {
    	return _runs.elements();
    }
    
    /**
     * Returns null for an empty paragraph, whereas getFirstRun throws
     * ArrayIndexOutOfBoundsException in that case.
     */
    public final IRunLevelElement getLastRun(){
    	return _runs.size() == 0 ? null : _runs.elementAt(_runs.size() - 1);
    }
    
    public final W_pPr get_pPr(){
    	 return _pPr;
    }
    
    /**
     * In debug builds this asserts that the properties are set only once.
     */
    public final void set_pPr(W_pPr pPr){
    	if (Debug.DEBUG) {
    		Debug.ASSERT(_pPr==null, "단 한번만 설정할 수 있다.", true);
    	}
    	
    	PropertyPoolManager.getInstance();
    	_pPr = pPr;
    }

	@Override
	public final void exportXML(W_wordDocument doc, SimpleXmlSerializer xmlStream) throws InvalidFormatException, IOException {
		exportXML(doc, xmlStream, null);
	}
    
	
	/**
	 * 문단 정보를 xml로 생성
	 * @param doc
	 * @param xmlStream
	 * @param sectPr - 문단과 함께 내보낼 sectPr 정보, 없으면 null
	 * @throws IOException
	 * @throws InvalidFormatException
	 */
    @Override
    public final void exportXML(W_wordDocument doc, SimpleXmlSerializer xmlStream, W_sectPr sectPr) throws IOException, InvalidFormatException{
    	
    	if (Debug.DEBUG) {
			Debug.ASSERT(!this.__exported, "이미 사용된 instance입니다." + this, true);
			this.__exported = true;
		}
    	
    	// StartFragment goes before the w:p start tag, and EndFragment goes right after it, ahead
    	// of the properties.
    	if(this.startFragment){
    		xmlStream.writeProcessingInstruction("StartFragment");
    	}
    	
    	xmlStream.writeStartElement("w:p");
    	
    	if(this.endFragment){
    		xmlStream.writeProcessingInstruction("EndFragment");
    	}

    	if(_pPr != null){
    		_pPr.exportXML(doc, xmlStream, sectPr);
    	}else{
    		// If a sectPr is given and there are no paragraph properties, an empty W_pPr is
    		// created so the section properties are still written inside the paragraph. It is
    		// dropped again at the end.
    		if(sectPr !=null){

    			// 문단 속성이 없어도 sectPr는 내보내야 하는 경우
    			_pPr = new W_pPr();
    			_pPr.exportXML(doc, xmlStream, sectPr);
    		}
    	}
    	
    	for(int i = 0; i < _runs.size(); ++i){
    		_runs.elementAt(i).exportXML(doc, xmlStream);
    	}

    	xmlStream.writeEndElement();
    	
    	// Releases the children once written, which is what makes the instance unusable after
    	// export.
    	this._pPr = null;
    	this._runs.removeAllElements();
    	this._runs = null;
    }
    
    
    public final IRunLevelElement getFirstRun(){
    	return _runs.elementAt(0);
    }    

	@Override
	public final void setStartFragment(boolean startFragment) {
		this.startFragment = true;
	}

	@Override
	public final void setEndFragment(boolean endFragment) {
		this.endFragment = true;
	}
	/**
	 * @return the run 개수
	 */
	public final int countOfRun() {
		return _runs.size();
	}
	/**
	 * @param index
	 *            of run
	 * @return the run
	 */
	public final IRunLevelElement getRunElt(int index) {
		return _runs.elementAt(index);
	}
}
