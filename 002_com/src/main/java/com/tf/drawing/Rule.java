package com.tf.drawing;

import com.tf.base.TFLog;

/**
 * 특정값 자체에 대한 object식별에 쓰이는 클래스. 
 * Tag처럼 쓰일 식별자를 가진 저급이다. 
 * Tag와의 차이는 이 클래스에서는 바로 이 고유의 식별자를 upperlayer하위의 적절히 사용할 수도 있다는 점.
 */
public class Rule{
	/**
	 * object식별에 이용될 특정값에 대한 integer수치.
	 */
	protected int ruleID;
	
	/**
	 * 입력인자를 내부변수에 설정해주는 생성자.
	 */
	public Rule(int idIN){
		this.ruleID = idIN;
	}
	/**
	 * @return Rule의 수치식별자를 돌려준다.
	 */
	public final int getRuleID(){
		return this.ruleID;
	}

	/**
	 * 해당인스턴스의 수치식별자를 설정해준다.
	 * @param setVar 설정에 쓰일 식별값.
	 */
	public final void setRuleID(int setVar){
		this.ruleID = setVar;
	}
	
	/**
	 * 입력된 Rule의 데이터를 이 인스턴스의 내부변수에 설정시키는 메소드 이다.
	 * 하위 클래스에서의 구현은 이 함수를 호출후 자신의 고유 변수들을 설정하자.
	 * @param ruleIN 데이터 입력된 Rule 인스턴스
	 */
	public void setRule(Rule ruleIN){
		// Copies only the base identifier; subclasses call this first and then copy their own
		// fields.
		this.ruleID	= ruleIN.ruleID;
	}
	
	/**
	 * @return 자신의 instance가 Rule이었을 경우 자신의 ruleID와 입력된 Rule의 ruleID가 같은가를 돌려준다. 나머지의 경우는 instance classType이 같은가를 돌려준다.
	 */
	public boolean equals(Object rule){
		if(this == rule){
			return true;
		} else if(rule == null){
			return false;
		} else if(getClass() != rule.getClass()){
			return false;
		} else if(rule instanceof Rule){
			// Two Rules of the same class are equal when their hash codes match, and hashCode is
			// built only from ruleID, so subclass fields such as connector or shape IDs play no
			// part in equality.
			if(hashCode() == ((Rule)rule).hashCode()){
				return true;
			} else{
				return false;
			}
		}
		// Only reachable if the argument is not a Rule; the class check above has already required
		// it to be this exact class.
		return true;
	}
	/**
	 * @return ruleID 수치의 hash값을 돌려준다.
	 */
	public int hashCode(){
		return Integer.valueOf(ruleID).hashCode();
	}
	
	/**
	 * 이 classInstance를 복제해주는 handler. 이 메소드는 각각의 하위 class들에서 overriding될 것을 요구받지는 않는다.
	 * @return 이 classInstance에 대한 복제품. 생성에 실패하면 null.
	 */
	public Rule copy(){
		Rule retRule = null;
		try {
			// Uses a public (int) constructor when there is one, else a public no-argument
			// constructor; setRule then copies the data. If neither exists, the warning is logged
			// and null is returned.
			try {
				retRule = (Rule)this.getClass().getConstructor(int.class).newInstance(Integer.valueOf(ruleID));
			} catch (NoSuchMethodException ne) {
				retRule = (Rule)this.getClass().newInstance();
			}
			retRule.setRule(this);
		} catch (Exception e) {
			TFLog.warn(TFLog.Category.DRAWING,e.getMessage(),e);
		}
		return retRule;
	}
	

	
	/**
	 * Connector 와 Shape간의 연결점인 ConnectionSite, <br>
	 * 그리고 그러한 Connector에 대한 Rule을 지정하기 위한 식별자로서 이용한다.
	 */
	public static final class ConnectorRule extends Rule{
	
		/**
		 * 이 Rule의 대상이 되는 Connector의 Id.
		 */
		public long connectorID;
		
		/**
		 * 이 connector의 양 끝점에 연결되는 object에 대한 식별자.
		 */
		public long shapeIDA,shapeIDB; 
		/**
		 * 이 connector가 연결되는 object의 어떤 위치가 연결되어 지는가에 대한 식별자. 각각의 connector종류에 대해 이 값의 정의는 별도로 규정된다.
		 * 예를 들면 Line에 대해서는 어느 point에 연결될 것인가를 식별
		 */
		public int connectionSiteIDA,connectionSiteIDB;
		
		/**
		 * 본 instance를 생성하는 생성자. 내부변수들만을 default값으로 설정해준다.
		 * @param IDIN 식별될 수치값.
		 */
		public ConnectorRule(int IDIN){
			super(IDIN);
			this.shapeIDA = 0;
			this.shapeIDB = 0;
			// -1 marks a connection site that is not yet chosen, while 0 is the default shape ID
			// at both ends.
			this.connectionSiteIDA = this.connectionSiteIDB = -1; 
		}
	
		/**
		 * 자신의 데이터를 모두 출력해주는 debug용 interface.
		 */
		public final String toString(){
			return "<Rule id="+this.ruleID+" connector= "+this.connectorID+" shapeA="+this.shapeIDA+" connectionSiteA="+this.connectionSiteIDA+" shapeB="+this.shapeIDB+" connectionSiteB="+this.connectionSiteIDB+">";
		}
		
		/**
		 * 인자로 입력된 Rule의 수치를 자신에게 설정시켜주는 함수.
		 * 이 설정의 방향은 입력된 Rule->자신 이다.
		 */
		public final void setRule(Rule rule){
			super.setRule(rule);
			// A plain Rule input copies only ruleID and leaves this rule's connector, shape and
			// site fields unchanged.
			if(rule instanceof ConnectorRule){
				ConnectorRule conRule = (ConnectorRule)rule;
				this.connectorID =conRule.connectorID	;
				this.connectionSiteIDA =conRule.connectionSiteIDA	;
				this.connectionSiteIDB =conRule.connectionSiteIDB	;
				this.shapeIDA =conRule.shapeIDA	;
				this.shapeIDB =conRule.shapeIDB	;
			}
		}
		
		
		/**
		 * 이 classInstance를 복제해주는 handler.
		 * @return 이 classInstance에 대한 복제품.
		 */
		public final Rule copy(){
			// The -1 passed here is overwritten at once, because setRule copies ruleID along with
			// every connector field.
			ConnectorRule retRule = new ConnectorRule(-1);
			retRule.setRule(this);
			return retRule;
		}	
	}
}
