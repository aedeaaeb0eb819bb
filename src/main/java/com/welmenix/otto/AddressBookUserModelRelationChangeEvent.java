/*
 * Event wrapping a list of AddressBookUserModel; it keeps the caller's list reference, so later
 * changes to that list show through getList.
 */
package com.welmenix.otto;

import com.welmenix.model.AddressBookUserModel;

import java.util.List;

public class AddressBookUserModelRelationChangeEvent {


    private List<AddressBookUserModel> list;

    public AddressBookUserModelRelationChangeEvent(List<AddressBookUserModel> list) {
        this.list = list;
    }

    public List<AddressBookUserModel> getList() {
        return list;
    }

    public void setList(List<AddressBookUserModel> list) {
        this.list = list;
    }
}
