/*
 * Applies address-book load results on the thread the handler is bound to. Message 1 carries the
 * merged user list. When that list is non-empty, it replaces the activity's list, refreshes the
 * adapter and queues an AddressBookSaveTask that caches the list in the background. Message 2
 * switches the loading bar to its empty state.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welmenix.model.AddressBookUserModel;
import com.welmenix.triphare.AddressBookUserListActivity;
import com.welmenix.triphare.R;

import java.util.List;

public class AddressBookHandler extends Handler {
    final AddressBookUserListActivity activity;

    public AddressBookHandler(AddressBookUserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {

        switch (msg.what) {
            case 1:
                @SuppressWarnings("unchecked")
                final List<AddressBookUserModel> modelList = (List<AddressBookUserModel>) msg.obj;
                //通讯录不为空则显示
                if (modelList != null && modelList.size() > 0) {
                    // Clearing before addAll replaces the rows instead of appending, so repeated
                    // loads do not duplicate users.
                    AddressBookUserListActivity.getUserList(activity).clear();
                    AddressBookUserListActivity.getUserList(activity).addAll(modelList);
                    AddressBookUserListActivity.getUserAdapter(activity).notifyDataSetChanged();

                    //在后台保存通讯录缓存
                    AddressBookUserListActivity.getExecutorService(activity).submit(new AddressBookSaveTask(this));
                }

                // Reached for every message 1, including a null or empty list, so the loading flag
                // is always reset.
                AddressBookUserListActivity.setLoadContacts(activity, false);
                break;
            //数据为空
            case 2:
                AddressBookUserListActivity.getLoadingBar(activity).updateLoadingType(2)
                        .setViewIcon(R.drawable.null_wifi_icon).setTipsText("通讯录为空");
                break;

        }
    }
}
