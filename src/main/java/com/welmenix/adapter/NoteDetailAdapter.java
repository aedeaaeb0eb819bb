/*
 * Declares an empty adapter class with no members or behavior.
 */
package com.welmenix.adapter;

public class NoteDetailAdapter {
}
