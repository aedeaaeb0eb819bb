/*
 * Handles the reply to the address-book request. On success it hides the loading bar, strips a BOM
 * and parses the server users. It then drops from the activity's local contacts every entry whose
 * getTp matches a server user, sorts what remains and appends it after the server users. The
 * merged list goes to the activity's handler as message 1. On error it shows a no-network state
 * whose reload button is wired to AddressBookRetryListener.
 */
package unnamed;

import android.os.Message;

import com.welmenix.engine.AddressBook1079Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.AddressBookUserModel;
import com.welmenix.triphare.AddressBookUserListActivity;
import com.welmenix.triphare.R;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;

import java.util.Collections;
import java.util.List;

public class AddressBookLoadCallback extends HttpRequestCallBack {
    final AddressBookUserListActivity activity;

    public AddressBookLoadCallback(AddressBookUserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoading(final long total, final long current, final boolean isUploading) {
    }

    @Override
    public void onSuccess(String t) {
        super.onSuccess(t);

        AddressBookUserListActivity.getLoadingBar(activity).updateLoadingType(0);
        // The BOM is removed before both logging and parsing, so the parser sees text starting at
        // its first real character.
        t = EncodeUtils.removeBOM(t);
        ScreenOutput.logI("AddressBook Successs：" + t);

        final List<AddressBookUserModel> userList = AddressBook1079Engine.parseResult(t, activity);

        // For each server user, the inner loop walks the contacts backwards so that remove(j)
        // cannot shift an entry not yet visited. Example: contacts [a, b, c] with b matching gives
        // j=2 keep c, j=1 remove b, j=0 keep a. The activity's contact list is changed in place.
        for (int i = 0; i < userList.size(); i++)
            for (int j = AddressBookUserListActivity.getContactUsers(activity).size() - 1; j >= 0; j--) {
                if (AddressBookUserListActivity.getContactUsers(activity).get(j).getTp().equals(userList.get(i).getTp())) {
                    AddressBookUserListActivity.getContactUsers(activity).remove(j);
                }
            }

        // sortContacts runs first, and Collections.sort with the pinyin comparator then fixes the
        // final order. The merged list keeps server users first, in parser order, followed by the
        // sorted contacts.
        AddressBookUserListActivity.sortContacts(activity, AddressBookUserListActivity.getContactUsers(activity));
        Collections.sort(AddressBookUserListActivity.getContactUsers(activity), AddressBookUserListActivity.getPinyinComparator(activity));
        userList.addAll(AddressBookUserListActivity.getContactUsers(activity));

        if (userList != null) {
            final Message msg = activity.myHander.obtainMessage();
            msg.obj = userList;
            msg.what = 1;
            msg.sendToTarget();
        }
    }

    @Override
    public void onError(final Throwable t, final boolean isOnCallback) {
        super.onError(t, isOnCallback);
        ScreenOutput.logI("AddressBook Error：失敗");
        AddressBookUserListActivity.getLoadingBar(activity).updateLoadingType(2).setViewIcon(R.drawable.null_wifi_icon)
                .setTipsText("无网络连接").setButtonText1("重新加载").setOnClickListener(new AddressBookRetryListener(this));
    }
}
