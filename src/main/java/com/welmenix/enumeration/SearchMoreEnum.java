/*
 * Six constants naming search categories: friends, labels, locations, movies, activities and
 * dynamics.
 */
package com.welmenix.enumeration;

public enum SearchMoreEnum {
    SEARCH_MORE_FRIENDS,
    SEARCH_MORE_LABEL,
    SEARCH_MORE_LOCATION,
    SEARCH_MORE_MOVIES,
    SEARCH_MORE_ACTIVITIES,
    SEARCH_MORE_DYNAMIC

}
