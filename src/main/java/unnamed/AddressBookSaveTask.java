/*
 * Background job queued by AddressBookHandler that writes the activity's user list to the
 * address-book cache. It reads the list when it runs, not when it is queued.
 */
package unnamed;

import com.welmenix.triphare.AddressBookUserListActivity;

class AddressBookSaveTask implements Runnable {
    final AddressBookHandler handler;

    AddressBookSaveTask(AddressBookHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // 处理之后保存一份服务器数据拷贝
        AddressBookUserListActivity.getUserDbOperator(handler.activity).saveAllAddressBookUserCache(AddressBookUserListActivity.getUserList(handler.activity));
    }
}
