/*
 * Base type for list items: public instanceType and rt fields, with abstract accessors that
 * subclasses implement.
 */
package com.welmenix.modle;

public abstract class AbstractItemModle {

	public  String instanceType;
	public  String rt;
	
	public abstract  String getInstanceType();
	
	public abstract  void setInstanceType(String instanceType);

	public abstract  String getRt();

	public abstract  void setRt(String rt);
	

}
