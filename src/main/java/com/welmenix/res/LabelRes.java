/*
 * Empty class in the res package that declares no fields or methods.
 */
package com.welmenix.res;

public class LabelRes {
}
