/*
 * Reflection helpers: getMethod looks up a public method by name and parameter types only when the
 * given cached Method is null, and invoke calls it and reports whether the call completed.
 */
package com.welmenix.meizu;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Proxy {
	protected static Method getMethod(Method med,Class<?> class1,String methodNmae,Class<?> ...paramType) {
		if(null == med){
			try {
				// Returns null if the method is missing, so a later invoke with it returns false.
				med = class1.getMethod(methodNmae,paramType);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}	
		return med;
	}
	protected static boolean invoke(Method med,Object obj,Object ...args){
		boolean isSupport = false;
		if (null != med) {
			try {
				// The result is discarded; true means none of the three caught exceptions
				// occurred, including one thrown inside the target method.
				med.invoke(obj, args);
				isSupport = true;
			}  catch (IllegalAccessException e) {

				e.printStackTrace();
			} catch (IllegalArgumentException e) {

				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		return isSupport;
	}
}
