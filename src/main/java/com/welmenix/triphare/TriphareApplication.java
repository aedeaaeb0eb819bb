/*
 * Sets up process-wide state at startup. onCreate stores the instance and context in static
 * fields, initialises xUtils and the image helpers, opens the friends database, writes device
 * details into GlobalVariable, and then initialises the chat SDK helper. The class keeps two
 * lists, activities and tabHostActivities, in the order entries are added, so the last entry is
 * the newest. Callers add to these lists, and the remove and exit methods finish the entries and
 * trim them, from the top or by index. Most methods on activities first drop entries that are null
 * or already finishing. The contact map is loaded lazily from the friends database.
 */
package com.welmenix.triphare;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.welmenix.constant.GlobalVariable;
import com.welmenix.db.FriendsDBOperator;
import com.welmenix.easemob.TriphareHXSDKHelper;
import com.welmenix.model.TopUser;
import com.welmenix.model.UserInforModel;
import com.welmenix.utils.DeviceInforUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.x;

public class TriphareApplication extends Application {
    /**
     * Set in onCreate; it is null until the application object has been created.
     */
    public static Context applicationContext;
    private static TriphareApplication instance = null;

    /**
     * Created when the class loads but initialised only at the end of onCreate.
     */
    public static TriphareHXSDKHelper hxsdkHelper = new TriphareHXSDKHelper();

    /**活动管理器管理*/
    public List<Object> activities = new ArrayList<Object>();
    private List<Object> tabHostActivities = new ArrayList<Object>();
    private Map<String, UserInforModel> contactList = null;
    private FriendsDBOperator friendsDB;

    @Override
    public void onCreate() {
        super.onCreate();
        // The static fields are set first so getInstance works during the rest of startup; the
        // friends database is built with this instance.
        instance = this;
        applicationContext = this;
        x.Ext.init(this);//第三方注解
        // 旧版页面（xUtils 2）的图片加载与显示配置
        com.welmenix.util.ImageLoaderHelper.GetInstance().init(this);
        com.welmenix.util.BitmapDisplayConfigHelper.GetInstance().init(this);
        // 创建好友数据库操作类
        friendsDB = new FriendsDBOperator(instance);
        //获取设备信息
        this.initDeviceInfo();
        // The SDK helper is initialised after the device details are stored in GlobalVariable.
        hxsdkHelper.onInit(applicationContext);
    }

    public static TriphareApplication getInstance() {
        return instance;
    }

    /**
     * 获取设备信息
     */
    private void initDeviceInfo() {
        DeviceInforUtils.getDisplayMetrics(this.getApplicationContext());
        GlobalVariable.VERSION_NAME = this.getAppVersion();
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        GlobalVariable.MODEL = Build.MODEL;
        try {
            GlobalVariable.DEVICE_ID = tm.getDeviceId();
        } catch (SecurityException e) {
            // Login engines call toString() on "im", so an unreadable id is sent empty.
            GlobalVariable.DEVICE_ID = "";
        }
        GlobalVariable.SDK = Build.VERSION.SDK;
    }

    /**
     * 获得当前版本
     *
     * @return 版本
     */
    public String getAppVersion() {
        // "v00" is returned only if the package lookup throws; otherwise the manifest versionName
        // is returned as is.
        String version = "v00";
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
        }
        return version;
    }

    /**
     * 添加活动到活动管理器中
     */
    public void addTabHostActivitys(Activity activity) {
        this.tabHostActivities.add(activity);
    }

    /**
     * 删除活动管理器中的所有活动
     */
    public void removeTabHostActivity() {
        // Entries that are not finishing are finished and removed, and i-- keeps the loop on the
        // element shifted into the freed index; entries already finishing stay in the list.
        for (int i = 0; i < this.tabHostActivities.size(); i++) {
            Activity activity = (Activity) this.tabHostActivities.get(i);
            if (!activity.isFinishing() && (activity != null)) {
                activity.finish();
                this.tabHostActivities.remove(i);
                i--;
            }
        }
    }

    /**
     * 得到最后加入的activity
     */
    public Activity getTabHostLastActivity() {
        // Returns the most recently added tab host activity, or null when none were added.
        Activity activity = null;
        if (this.tabHostActivities.size() > 0) {
            activity = (Activity) this.tabHostActivities.get(this.tabHostActivities.size() - 1);
        }
        return activity;
    }

    /**
     * 活动一个活动进入的时候，调用一次加入
     */
    public void addActivity(Activity activity) {
        // Finished entries are purged before adding, so the list does not grow with dead
        // activities.
        this.clearInvalidActivity();
        this.activities.add(activity);
    }

    /**
     * 得到最后加入的元素
     */
    public Activity getCurrentActivity() {
        this.clearInvalidActivity();
        Activity activity = null;
        if (this.activities.size() > 0) {
            activity = (Activity) this.activities.get(this.activities.size() - 1);
        }
        return activity;
    }

    public void removeForIndexActivity(int index) {
        this.clearInvalidActivity();
        int size = this.activities.size();
        // An index at or past the end does nothing; for example, with 3 entries, index 3 is
        // ignored.
        if ((size != 0) && (size > index)) {
            Activity activity = (Activity) this.activities.get(index);
            if (!activity.isFinishing()) {
                activity.finish();
            }
            this.activities.remove(index);
        }
    }

    /**
     * 从栈顶起关闭并移除活动；index为-2时只保留栈顶的活动
     */
    public boolean removeActivity(int index) {
        this.clearInvalidActivity();
        boolean isRemove = false;
        int size = this.activities.size();
        if ((size != 0) && (size > index)) {
            // Example: [A,B,C] with -2 finishes and removes B, then A, leaving [C]; with a single
            // entry nothing is removed.
            if (index == -2) {
                if (size > 1) {
                    for (int i = size - 2; i >= 0; i--) {
                        Activity activity = (Activity) this.activities.get(i);
                        if (!activity.isFinishing()) {
                            activity.finish();
                        }
                        this.activities.remove(i);
                    }
                }
            } else {
                size = size - 1;
                // Walks down from the top, removing up to index live activities and never touching
                // position 0. Example: [A,B,C,D] with index 2 removes D and C, leaving [A,B]. With
                // index -1 it removes everything above A.
                for (int i = size, j = 0; i > 0; i--, j++) {
                    if ((j == index) && (index != -1)) { // 当index为-1，则不提前停止
                        break;
                    }
                    Activity activity = (Activity) this.activities.get(i);
                    if ((activity != null) && !activity.isFinishing()) {
                        activity.finish();
                    } else {
                        // Entries that are null or already finishing are removed without counting
                        // toward index.
                        j--;
                    }
                    this.activities.remove(i);
                }
            }
            // Returns true whenever the size check passed, even if nothing was removed, for
            // example -2 with one entry.
            isRemove = true;
        }

        return isRemove;
    }

    /**
     * 清除非法的activity
     */
    public void clearInvalidActivity() {
        // i-- after a removal re-checks the element that shifted into the same index.
        for (int i = 0; i < this.activities.size(); i++) {
            Activity activity = (Activity) this.activities.get(i);
            if ((activity == null) || activity.isFinishing()) {
                this.activities.remove(i);
                i--;
            }
        }
    }

    public void exit() {
        // Finishes and removes every activity not already finishing; finishing ones are left in
        // the list.
        for (int i = 0; i < this.activities.size(); i++) {
            Activity activity = (Activity) this.activities.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
                this.activities.remove(i);
                i--;
            }
        }
    }

    public Map<String, UserInforModel> getContactlist() {
        // The map is reloaded from the database while it is null or empty, so an empty database is
        // queried again on each call.
        if ((friendsDB != null) && (contactList == null || contactList.size() <= 0)) {
            contactList = friendsDB.getContactList();
        }
        return contactList;
    }

    public Map<String, TopUser> getTopUserList() {
        return hxsdkHelper.getTopUserList();
    }

}
