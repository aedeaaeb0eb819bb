/*
 * Three constants; two of them mark the last list item for end of data and for a network error.
 */
package com.welmenix.enumeration;

public enum ListViewLastEnum {

    LAST_ITEM_GONE,
    // 数据完结时最后一条item
    LAST_ITEM_COMPLETE,
    // 网络出错时最后一条item
    LAST_ITEM_NET_ERROR

}
