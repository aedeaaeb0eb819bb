/*
 * An empty subclass of BaseShareActivity that adds no members.
 */
package com.welmenix.triphare;

public class BaseDetailActivity extends BaseShareActivity{
}
