/*
 * Declares an empty class; instances hold no fields and offer no methods.
 */
package com.welmenix.modle;

public class HotInforCache {

}
