package com.tf.drawing;

/**
 * IShape의 list에 대한 인터페이스입니다.
 * 
 */
public interface IShapeList {
	/**
	 * list의 끝에 IShape를 추가합니다.
	 * 
	 * @param shape 추가할 IShape
	 */
	public void add(IShape shape);
	
	/**
	 * 해당 index의 위치에 IShape를 추가합니다.
	 * 
	 * @param index IShape가 하나의 리스트에서 추가되는 위치.
	 * @param shape IShape를 추가하기 위한 값.
	 */
	public void add(int index, IShape shape);
	
	/**
	 * ShapeList의 끝에 이벤트 없이 IShape를 추가합니다.
	 * 
	 * @param shape 추가할 IShape
	 */
	public void addWithoutEvent(IShape shape);
	
	/**
	 * 해당 index의 위치에 IShape를 set합니다.
	 * 
	 * @param index IShape가 하나의 리스트에서 추가되는 위치.
	 * @param shape IShape를 추가하기 위한 값.
	 */
	public void set(int index, IShape shape);
	
	/**
	 * 해당 index의 위치에 IShape를 <code>setWithoutEvent</code>합니다.
	 * 
	 * @param index IShape가 하나의 리스트에서 추가되는 위치.
	 * @param shape IShape를 추가하기 위한 값.
	 */
	public void setWithoutEvent(int index, IShape shape);
	
	/**
	 * 리스트 내의 해당 index의 위치에 있는 IShape를 삭제합니다.
	 * 
	 * @param index IShape가 하나의 리스트에서 삭제되기 위한 위치
	 * @return 삭제된 IShape
	 */
	public IShape remove(int index);
	
	/**
	 * 리스트 내의 해당 IShape를 삭제합니다.
	 * 
	 * @param shape 리스트에서 삭제할 IShape
	 * @return 삭제 여부
	 */
	public boolean remove(IShape shape);
	
	/**
	 * 리스트 내의 해당 index의 위치에 있는 IShape를 removeWithoutEvent합니다.
	 * 
	 * @param index IShape가 하나의 리스트에서 삭제되기 위한 위치
	 * @return 삭제된 IShape
	 */
	public IShape removeWithoutEvent(int index);
	
	/**
	 * 리스트 내의 해당 IShape를 이벤트 없이 삭제합니다.
	 * 
	 * @param shape 리스트에서 삭제할 IShape
	 * @return 삭제 여부
	 */
	public boolean removeWithoutEvent(IShape shape);
	
	/**
	 * 리스트로부터 index에 해당하는 IShape를 얻어냅니다.
	 * 
	 * @param index IShape가 하나의 리스트에서 얻어질 위치.
	 * @return 특정 위치에 해당하는 IShape
	 */
	public IShape get(int index);
	
	/**
	 * IShapeList의 size(list가 들고 있는 IShape의 개수)를 구합니다.
	 * 
	 * @return IShapeList에 들어있는 IShape의 개수 
	 */
	public int size();
	
	/**
	 * shape가 리스트 내의 몇번째에 위치해 있는가를 구합니다.
	 * 
	 * @param shape 리스트에 속하는 shape 참조
	 * @return shape가 위치하고 있는 index
	 */
	public int indexOf(IShape shape);
	
	/**
	 * 정해진 구간의 IShapeList 값을 구합니다.
	 * 
	 * @param firstIndex range의 시작 인덱스
	 * @param lastIndex range의 끝 인덱스
	 * @return ShapeRange IShape의 집합.
	 * 
	 * @see com.tf.drawing.ShapeRange
	 */
	public ShapeRange range(int firstIndex, int lastIndex);
	
	/**
	 * 리스트 내에서 선택된 IShape들을 구합니다.
	 * 
	 * @return ShapeRange 선택된 IShape의 집합.
	 */
	public ShapeRange rangeSelected();
	
	/**
	 * List 리스너를 등록합니다.
	 * 
	 * @param l ShapeListChangeListener
	 * @see com.tf.drawing.ShapeListChangeListener
	 */
	public void addShapeListChangeListener(ShapeListChangeListener l);
	
	/**
	 * List 리스너를 삭제합니다.
	 * 
	 * @param l ShapeListChangeListener
	 * @see com.tf.drawing.ShapeListChangeListener
	 */
	public void removeShapeListChangeListener(ShapeListChangeListener l);
	
	/**
	 * 리스트 내의 IShape 중 몇 개가 선택되어 있는지를 카운팅해서 리턴합니다.
	 * 
	 * @return 선택된 IShape의 개수
	 */
	public int countSelected();

	/**
	 * Selects or deselects every IShape in the list.
	 * 
	 * @param selected whether the shapes are selected
	 */
	public void setSelected(boolean selected);
}
