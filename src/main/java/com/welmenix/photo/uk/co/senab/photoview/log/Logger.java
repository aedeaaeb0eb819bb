/*
 * Sets out a logging contract with five levels, each taking a tag and message with an optional
 * throwable and returning an int. Implementations decide where the output goes.
 */
package com.welmenix.photo.uk.co.senab.photoview.log;

public interface Logger {

	public int d(String tag, String msg);

	public int d(String tag, String msg, Throwable tr);

	public int e(String tag, String msg);

	public int e(String tag, String msg, Throwable tr);

	public int i(String tag, String msg);

	public int i(String tag, String msg, Throwable tr);

	public int v(String tag, String msg);

	public int v(String tag, String msg, Throwable tr);

	public int w(String tag, String msg);

	public int w(String tag, String msg, Throwable tr);

}
