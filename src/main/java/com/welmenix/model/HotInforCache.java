/*
 * Empty class with no fields or methods, so it holds no cache state.
 */
package com.welmenix.model;

public class HotInforCache {
}
