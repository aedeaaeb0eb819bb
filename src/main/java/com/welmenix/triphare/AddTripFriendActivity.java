/*
 * Shows the add-friend screen and routes taps on its action bar, search row, QR-code row and two
 * table rows to their flows. A search tap opens a SearchDialog bound to searchAdapter, and the
 * dialog's delegate callbacks keep searchResults holding at most the current query text. A QR tap
 * reuses a code kept in preferences, or, when none is kept, asks the server through
 * ShareFriendMain1167Engine with a UserQrCodeCallback built on this activity. The static accessors
 * give outside listener and callback classes access to qrCode. Analytics page timing is paired in
 * onResume and onPause.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.welmenix.adapter.AddTripFriendSearchAdapter;
import com.welmenix.dialog.SearchDialog;
import com.welmenix.engine.ShareFriendMain1167Engine;
import com.welmenix.enumeration.SearchMoreEnum;
import com.welmenix.model.QRCodeModel;
import com.welmenix.otto.ResultDataCodeEvent;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.AddressBookClickListener;
import unnamed.QrScanClickListener;
import unnamed.UserQrCodeCallback;

/**
 * 添加旅伴好友页面-主功能页面
 */

@ContentView(R.layout.activity_add_trip_friend)
public class AddTripFriendActivity extends BaseActivity
                                   implements View.OnClickListener, 
                                              SearchDialog.Builder.SearchDialogDelegate {

    @ViewInject(R.id.add_friends_action_bar)
    private LinearLayout actionBar;                     // 顶部工具条控件

    @ViewInject(R.id.add_friends_search_layout)
    private LinearLayout searchLayout;                  // 查找好友控件
    @ViewInject(R.id.add_friends_qr_code_layout)
    private LinearLayout qrCodeLayout;                  // 二维码控件

    @ViewInject(R.id.add_friends_table_layout)
    private TableLayout tableLayout;                    // 添加方式列表

    private List<String> searchResults;                 // 更多好友搜索结果
    private SearchDialog.Builder searchDialog;          // 搜索对话框
    private AddTripFriendSearchAdapter searchAdapter;   // 搜索列表适配器

    /**
     * Starts empty and is overwritten from preferences on every QR-row tap; onClick treats an
     * empty string as "no code stored yet" and only then goes to the network.
     */
    private String qrCode = "";                         // 二维码

    // 供外部回调类读取二维码
    public static String getQrCode(AddTripFriendActivity activity) {
        return activity.qrCode;
    }

    // 供外部回调类设置二维码
    public static String setQrCode(AddTripFriendActivity activity, String qrCode) {
        // Returns the value it just stored, so a caller can assign and use the code in one
        // expression.
        activity.qrCode = qrCode;
        return qrCode;
    }

    /*----------------------------------------------------- 重写函数 -------------------------------------*/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TriphareApplication) getApplicationContext()).addActivity(this);
        // 完成控件初始化
        initViews();
    }

    /*-------------------------------------------------- 初始化 -------------------------------------*/
    private void initViews() {
        // 初始化标题栏按钮
        actionBar.findViewById(R.id.left_button).setOnClickListener(this);
        // INVISIBLE rather than GONE, so the hidden right slot still takes its space in the bar's
        // layout.
        actionBar.findViewById(R.id.right_text).setVisibility(View.INVISIBLE);
        // 初始化标题
        TextView titleView = (TextView) actionBar.findViewById(R.id.center_text);
        titleView.setText("添加好友");

        // 初始化点击监听器
        searchLayout.setOnClickListener(this);
        qrCodeLayout.setOnClickListener(this);
        // 初始化通讯录好友
        tableLayout.getChildAt(0).setOnClickListener(new AddressBookClickListener(this));
        // 初始化二维码扫描
        tableLayout.getChildAt(2).setOnClickListener(new QrScanClickListener(this));

        // 加载搜索列表相关控件
        searchResults = new ArrayList<String>();
        // The adapter is given this exact list instance, so the delegate callbacks below must
        // clear and refill it in place rather than reassign it; notifyDataSetChanged then
        // refreshes whichever dialog is showing.
        searchAdapter = new AddTripFriendSearchAdapter(this, searchResults);
    }

    /*-------------------------------------------------- 点击事件 -------------------------------------*/
    @Override
    public void onClick(View v) {
        // Only the back button, search row and QR row arrive here; the table rows have their own
        // listeners set in initViews.
        switch (v.getId()) { 
            // 返回按钮被点击
            case R.id.left_button:
                finish();
                break;
            // 搜索好友被点击
            case R.id.add_friends_search_layout:
                MobclickAgent.onEvent(AddTripFriendActivity.this, "AAL_1");    // 友盟统计
                // A new builder is made on every tap but shares the one searchAdapter and its
                // list, so its contents carry over between dialogs until a callback clears them.
                searchDialog = new SearchDialog.Builder(this, searchAdapter);
                searchDialog.create().show();
                break;
            // 二维码被点击
            case R.id.add_friends_qr_code_layout:
                MobclickAgent.onEvent(AddTripFriendActivity.this, "AAL_2");    // 友盟统计
                // 本地判断一次，并跳转界面
                qrCode = SPUtils.getString(this, SPUtils.USERQRCODE, "");
                
                // 已有二维码则直接显示
                if (qrCode.length() != 0) {
                    // A stored code goes straight to the display screen with no network call.
                    showQRCode(qrCode);
                }
                // 未生成二维码则需要联网获取
                else {
                    // 需要判断网络是否存在
                    if (!NetWorkUtils.isNetwork(this)) {
                        // 提示无网，并结束本次操作
                        ScreenOutput.makeShort(this, 
                                 getResources().getString(R.string.toast_no_internet));
                        // Leaves onClick without a request, so a later tap simply tries again.
                        return;
                    }
                    // 引擎请求数据并回调
                    Map<String, Object> requestParamMap = new HashMap<String, Object>();
                    // The only request parameter is fid, the stored user GUID, which is an empty
                    // string when none is stored.
                    requestParamMap.put("fid", SPUtils.getString(this, SPUtils.USERGUID, ""));
                    ShareFriendMain1167Engine.getResult(new UserQrCodeCallback(this), 
                                                        requestParamMap, 
                                                        AddTripFriendActivity.this);
                }
                break;
        }
    }

    // 显示二维码
    public void showQRCode(String qrCodeUrl) {
        // 设置二维码模型
        QRCodeModel qrCodeModel = new QRCodeModel();
        // A gender value of "0", which is also the default when nothing is stored, gives type
        // 1006; any other value, e.g. "1", gives 1005.
        qrCodeModel.setType((SPUtils.getString(
                        this, SPUtils.PERSIONINFO_GENDER, "0").equals("0") ? 1006 : 1005));
        qrCodeModel.setTt(SPUtils.getString(this, SPUtils.PERSIONINFO_NICKNAME, ""));
        qrCodeModel.setUrl(qrCodeUrl);
        qrCodeModel.setDes(SPUtils.getString(this, SPUtils.PERSIONINFO_SG, ""));
        qrCodeModel.setImg(SPUtils.getString(this, SPUtils.PERSIONINFO_ICONPATH, ""));
        qrCodeModel.setId(SPUtils.getString(this, SPUtils.USERGUID, ""));
        // 跳转并传递数据
        Intent showQRCodeIntent = new Intent(AddTripFriendActivity.this, ShowQRCodeActivity.class);
        Bundle extras = new Bundle();
        // The whole model goes in as one Serializable extra under "qr_code_info", so QRCodeModel
        // must stay Serializable for this call.
        extras.putSerializable("qr_code_info", qrCodeModel);
        showQRCodeIntent.putExtras(extras);
        startActivity(showQRCodeIntent);
    }

    /*-------------------------------------- 回调函数 ------------------------------------*/
    @Override
    public void onTextChange(String content) {
        // Rather than filtering anything, the list is replaced by just the typed text, so the
        // adapter shows one row for the query; empty text leaves it empty.
        if (StringUtils.empty(content)) {
            // 隐藏搜索结果
            searchResults.clear();
            searchAdapter.notifyDataSetChanged();
        }
        else {
            searchResults.clear();
            searchResults.add(content);
            searchAdapter.notifyDataSetChanged();
        }
    }

    // 取消对话框操作
    @Override
    public void onDialogCancel() {
        // 清空搜索结果列表
        searchResults.clear();
        searchAdapter.notifyDataSetChanged();
    }

    // 清空列表
    @Override
    public void onTextClear() {
        searchResults.clear();
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * 推荐列表点击回调
     */
    @Override
    public void onListViewClick(int position) {
        // 若结果存在，则跳转到更多搜索结果
        if (searchResults != null && searchResults.size() > 0) {
            // 直接获取首个结果
            String searchContent = searchResults.get(0);
            // 判断网络状态
            if (NetWorkUtils.isNetwork(this)) {
                // 跳转到查询界面
                Intent searchMoreIntent = new Intent(AddTripFriendActivity.this, SearchMoreActivity.class);
                Bundle extras = new Bundle();
                extras.putSerializable("type", SearchMoreEnum.SEARCH_MORE_FRIENDS);
                // The clicked position is ignored: the single entry at index 0, the typed query,
                // is trimmed and sent as "iw" along with the friends search type.
                extras.putString("iw", searchContent.trim());
                searchMoreIntent.putExtras(extras);
                startActivity(searchMoreIntent);
            }
            // 当前无网络
            else {
                // 提示网络未连接
                ScreenOutput.makeShort(this, getResources().getString(R.string.toast_no_internet));
            }
        }
    }

    /*----------------------------------------------------- 统计管理 -------------------------------------*/
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the calls in onPause so each visit to the page is timed as one span.
        MobclickAgent.onPageStart(getLocalClassName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getLocalClassName());
        MobclickAgent.onPause(this);
    }

    /**
     * 响应：result
     */
    @Override
    public void onResultDataCodeEvent(ResultDataCodeEvent event) {
        // Adds no handling beyond what BaseActivity does.
        super.onResultDataCodeEvent(event);
    }
}
