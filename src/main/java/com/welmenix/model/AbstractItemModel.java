/*
 * Serializable base for list items that carry an rt string and an instance type, with abstract
 * accessors for both.
 */
package com.welmenix.model;

import java.io.Serializable;

public abstract class AbstractItemModel implements Serializable{
    public String rt;
    public String instanceType;
    public abstract String getRt();
    public abstract void setRt(String rt);
    public abstract String getInstanceType();
    public abstract void setInstanceType(String instanceType);

}
