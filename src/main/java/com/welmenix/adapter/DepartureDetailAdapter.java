/*
 * Declares a class that has no members and no superclass beyond Object.
 */
package com.welmenix.adapter;

public class DepartureDetailAdapter  {
}
