/*
 * Search result container with two independent lists: trip-friend entries and items typed as the
 * abstract AbstractItemModel base. Both start as empty ArrayLists. The setters store the given
 * list reference itself, so a null argument makes the matching getter return null.
 */
package com.welmenix.model;

import java.util.ArrayList;
import java.util.List;

public class FindingSearchModel {

    private List<TripFriendToCityDetailInfor> listTripFriendInfor = new ArrayList<TripFriendToCityDetailInfor>();

    /**
     * @return the listTripFriendInfor
     */
    public List<TripFriendToCityDetailInfor> getListTripFriendInfor() {
        return listTripFriendInfor;
    }

    /**
     * @param listTripFriendInfor
     *            the listTripFriendInfor to set
     */
    public void setListTripFriendInfor(List<TripFriendToCityDetailInfor> listTripFriendInfor) {
        this.listTripFriendInfor = listTripFriendInfor;
    }

    /**
     * Because the element type is the abstract base, items of any subclass can be mixed in one
     * list.
     */
    private List<AbstractItemModel> listAbstractItemModel = new ArrayList<AbstractItemModel>();

    /**
     * @return the listAbstractItemModel
     */
    public List<AbstractItemModel> getListAbstractItemModel() {
        return listAbstractItemModel;
    }

    /**
     * @param listAbstractItemModel
     *            the listAbstractItemModel to set
     */
    public void setListAbstractItemModel(List<AbstractItemModel> listAbstractItemModel) {
        this.listAbstractItemModel = listAbstractItemModel;
    }

}
