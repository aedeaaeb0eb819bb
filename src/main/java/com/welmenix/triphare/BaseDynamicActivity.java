/*
 * Handles the taps and events of a feed of dynamic entries shown by a DynamicAdapter, plus a
 * circular floating menu for creating new entries. Every adapter callback gets a position, looks
 * up the DynamicModel at that index in allDataListItem, and either opens another screen with ids
 * from the model or sends a request through an engine class with a parameter map and a callback
 * that holds the model. Most actions first read the stored login flag and send guests to
 * LoginActivity instead. The two event handlers change models in the shared list and then refresh
 * the adapter, so the list and the adapter must describe the same data.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.welmenix.adapter.DynamicAdapter;
import com.welmenix.dialog.DynamicMenuDialog;
import com.welmenix.engine.ClickPraise1028Engine;
import com.welmenix.engine.FriendAttention1002Engine;
import com.welmenix.engine.GetPositionCollect1158Engine;
import com.welmenix.engine.GetShareData1101Engine;
import com.welmenix.http.HttpManagerDetail;
import com.welmenix.model.DynamicModel;
import com.welmenix.model.UserInforModel;
import com.welmenix.otto.PositionStatusChangeEvent;
import com.welmenix.otto.UpdateDynamicEvent;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.utils.StringUtils;
import com.welmenix.views.CircularFloatingMenu;
import com.welmenix.views.EditorDialog;
import com.welmenix.views.button.ElasticityButton;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DynamicMenuClickListener;
import unnamed.ShareDataCallback;
import unnamed.DynamicPraiseCallback;
import unnamed.CommentEditorListener;
import unnamed.UserFollowCallback;
import unnamed.FollowSwitchCallback;

public class BaseDynamicActivity extends BaseShareActivity implements DynamicAdapter.DynamicAdapterDelegate, CircularFloatingMenu.OnItemClickListener {
    /**
     * Entries indexed by the adapter's positions; every position-based callback reads from here.
     * onDestroy sets it to null, which is why most handlers check for null before indexing.
     */
    public List<DynamicModel> allDataListItem = new ArrayList<>();

    /**
     * Built lazily on the first comment tap and then reused for all later comment taps.
     */
    public EditorDialog.Builder builderComment = null;

    public boolean isActionSheetShow = false;

    /**
     * May stay null; each refresh checks it before calling notifyDataSetChanged.
     */
    public DynamicAdapter adapter = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClickDynamicUserIcon(String FriendId) {
        // Several handlers log the same event id, E_6, and tell the tapped control apart only by
        // the single key/value pair in this map.
        Map<String, String> args = new HashMap<>();
        args.put("avatars", "avatars");
        MobclickAgent.onEvent(this, "E_6", args);

        // A null or empty id only logs the event; no screen is opened.
        if (FriendId != null && FriendId.length() > 0) {
            Intent intent = new Intent(this, FriendMainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("FRIEND_ID", FriendId);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Finds the first entry of type 1 whose psid equals the event's psid and copies the event's
     * opt into its fo. Type-0 entries are skipped even if their psid matches, and the loop stops
     * at the first hit, so a later entry with the same psid keeps its old value. The adapter is
     * refreshed even when nothing matched.
     */
    public void onDynamicPositionStatusChangeEvent(PositionStatusChangeEvent event) {
        for (int i = 0; i < allDataListItem.size(); i++) {
            if (allDataListItem.get(i).getTy() == 1) {
                if (allDataListItem.get(i).getPsid().equals(event.getPsid())) {
                    allDataListItem.get(i).setFo(event.getOpt());
                    break;
                }
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClickDynamicShowMenu(View v, int position) {
        Map<String, String> args = new HashMap<>();
        args.put("menu", "menu");
        MobclickAgent.onEvent(this, "E_6", args);

        // Login state is the ISKEEP boolean, read as false when it was never stored.
        boolean isLogin = SPUtils.getBoolean(this, SPUtils.ISKEEP, false);
        if (isLogin) {
            // The position is used without a range check here, so it must be a valid index into
            // allDataListItem.
            DynamicModel model = allDataListItem.get(position);
            int[] location = new int[2];
            // The tapped view's on-screen coordinates become the anchor point of the popup menu.
            v.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            DynamicMenuDialog.Builder dialog = new DynamicMenuDialog.Builder(this);
            // Only posts whose fid differs from the stored USERGUID get the second, report label.
            // When no guid is stored the default "" is compared, so any non-empty fid gets both
            // labels.
            if (!model.getFid().equals(SPUtils.getString(this, SPUtils.USERGUID, ""))) {
                dialog.setMenuText("收藏", "举报");
            } else {
                dialog.setMenuText("收藏", null);
            }
            dialog.setDialogPoint(x, y);
            dialog.setMenuTextClickListener(new DynamicMenuClickListener(this, model));
            dialog.create().show();
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @Override
    public void onClickDynamicShare(int position, View view) {
        ((ElasticityButton) view).startAnimation();

        Map<String, String> args = new HashMap<>();
        args.put("share", "share");
        MobclickAgent.onEvent(this, "E_6", args);

        boolean isLogin = SPUtils.getBoolean(this, SPUtils.ISKEEP, false);
        if (isLogin) {
            if (allDataListItem != null && position < allDataListItem.size()) {
                final DynamicModel model = allDataListItem.get(position);
                // The share fields live in the base class and are filled before the request is
                // sent.
                shareContent = model.getDc();
                // An entry's id depends on its type: type 0 uses sid, any other type uses tid. For
                // example, an entry with ty 1 sends its tid.
                shareTid = (model.getTy() == 0) ? model.getSid() : model.getTid();
                shareFid = model.getFid();
                // The type is sent as text, e.g. 0 becomes "0".
                shareTy = model.getTy() + "";
                shareTitle = "引约Triphare ";

                Map<String, Object> params = new HashMap<>();
                params.put("tid", shareTid);
                params.put("fid", shareFid);
                params.put("ty", shareTy);
                HttpManagerDetail httpDetail = GetShareData1101Engine.getResult(new ShareDataCallback(this, model), params, this);
                // Only a returned detail with a non-zero HTTP code shows the network toast. A null
                // detail or code 0 shows nothing here.
                if (httpDetail != null && httpDetail.getHttpCode() != 0) {
                    ScreenOutput.makeShort(this, "网络不给力，稍后再试试吧");
                }
            }
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @Override
    public void onClickDynamicPraise(int position, View view) {
        Map<String,String> args = new HashMap<>();
        args.put("like", "like");
        MobclickAgent.onEvent(this, "E_6", args);

        final ElasticityButton btn = (ElasticityButton)view;
        btn.startAnimation();
        boolean isLogin = SPUtils.getBoolean(this, SPUtils.ISKEEP, false);
        if (isLogin) {
            if (allDataListItem != null && position < allDataListItem.size()) {
                final DynamicModel model = allDataListItem.get(position);

                Map<String, Object> params = new HashMap<>();
                params.put("fid", model.getFid());
                // Same id rule as sharing: sid for type 0, tid otherwise.
                params.put("tid", (model.getTy() == 0) ? model.getSid() : model.getTid());
                params.put("ty", model.getTy());
                // Toggles the praise: a py of 0 sends op "1", any other py sends "0". So an entry
                // with py 1 asks for the praise to be removed.
                params.put("op", (model.getPy() == 0) ? "1" : "0");
                HttpManagerDetail httpDetail = ClickPraise1028Engine.getResult(new DynamicPraiseCallback(this, model, btn), params, this);
                if (httpDetail != null && httpDetail.getHttpCode() != 0) {
                    ScreenOutput.makeShort(this, "网络不给力，稍后再试试吧");
                }
            }
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @Override
    public void onClickDynamicComment(final int position, View view) {
        Map<String,String> args = new HashMap<>();
        args.put("comment", "comment");
        MobclickAgent.onEvent(this, "E_6", args);
        ((ElasticityButton)view).startAnimation();
        boolean isLogin = SPUtils.getBoolean(this, SPUtils.ISKEEP, false);
        if (isLogin) {
            if (allDataListItem != null && position < allDataListItem.size()) {
                final DynamicModel model = allDataListItem.get(position);
                // With a cm count of 0 the comment editor opens in place. Any other count opens
                // the detail screen, where existing comments can be seen.
                if (model.getCm() == 0) {
                    if (builderComment == null) {
                        // The builder is made only once, with the listener and nickname of the
                        // model tapped first; later taps call create() on that same builder.
                        builderComment = new EditorDialog.Builder(this, new CommentEditorListener(this, model), "发评论", model.getNn());
                    }
                    builderComment.create().show();
                } else {
                    Intent dynamicDetailIntent = new Intent(this, DynamicDetailActivity.class);
                    dynamicDetailIntent.putExtra("friend_id", model.getFid());
                    dynamicDetailIntent.putExtra("dynamic_id", (model.getTy() == 0) ? model.getSid() : model.getTid());
                    // Detail type 4 is used for type-0 entries and 2 for others. The map handler
                    // below opens the same screen with 3 and 1.
                    dynamicDetailIntent.putExtra("dynamic_type", (model.getTy() == 0) ? 4 : 2);
                    startActivity(dynamicDetailIntent);
                }
            }
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @Override
    public void onClickDynamicMap(int position) {
        Map<String,String> args = new HashMap<>();
        args.put("map", "map");
        MobclickAgent.onEvent(this, "E_6", args);

        // Unlike the other taps, opening the map view needs no login.
        if (allDataListItem != null && position < allDataListItem.size()) {
            DynamicModel model = allDataListItem.get(position);
            if (model.getTy() == 0) {
                Intent dynamicDetailIntent = new Intent(this, DynamicDetailActivity.class);
                dynamicDetailIntent.putExtra("friend_id", model.getFid());
                dynamicDetailIntent.putExtra("dynamic_id", model.getSid());
                dynamicDetailIntent.putExtra("dynamic_type", 3);
                startActivity(dynamicDetailIntent);
            } else {
                Intent dynamicDetailIntent = new Intent(this, DynamicDetailActivity.class);
                dynamicDetailIntent.putExtra("friend_id", model.getFid());
                dynamicDetailIntent.putExtra("dynamic_id", model.getTid());
                dynamicDetailIntent.putExtra("dynamic_type", 1);
                startActivity(dynamicDetailIntent);
            }
        }
    }

    @Override   //一次方法实现所有的监听事件
    public void onClickDynamicLabel(int position, int resId) {
        boolean isLogin = SPUtils.getBoolean(this, SPUtils.ISKEEP, false);
        if (isLogin) {
            // Label taps are the only ones here that check connectivity before doing anything;
            // without a network only the toast appears.
            if (!NetWorkUtils.isNetwork(this)) {
                ScreenOutput.makeShort(this, "网络不给力，稍后再试试吧");
            } else {
                if (allDataListItem == null || position >= allDataListItem.size()) {
                    return;
                }
                DynamicModel model = allDataListItem.get(position);
                // resId is compared with the small codes 0 to 7; any other value does nothing.
                switch (resId) {
                    case 0://好友
                        if (model.getTy() == 0) {
                            Intent i = new Intent(this, FriendsListActivity.class);
                            i.putExtra("type", 12);
                            // Extra ty is 0 when sct is empty and 1 otherwise.
                            i.putExtra("ty", StringUtils.empty(model.getSct()) ? 0 : 1);
                            startActivity(i);
                        }
                        break;
                    case 1://约标签
                        // Needs a type-0 entry with a non-empty st and an epi other than "0". The
                        // substring takes characters 5 to 9 of st, so st must be at least 10
                        // characters long or it throws.
                        if (model.getTy() == 0 && model.getSt() != null && model.getSt().length() > 0 && !model.getEpi().equals("0")) {
                            Intent i = new Intent(this, SearchLabelActivity.class);
                            i.putExtra("iw", model.getSt().substring(5, 10) + "邀约");
                            i.putExtra("type", 6);
                            i.putExtra("psid", model.getSid());
                            i.putExtra("fid", model.getFid());
                            startActivity(i);
                        }
                        break;
                    case 2://影视标签
                        if (model != null) {                                                        //影视，活动或者标签
                            // tgp 1 opens the film screen, 2 opens the activity screen, and any
                            // other value opens the label screen; tgid is passed as a string.
                            if (model.getTgp() == 1) {               //1-电影
                                Intent filmIntent = new Intent(this, FilmMainActivity.class);
                                filmIntent.putExtra("tgid", model.getTgid() + "");
                                startActivity(filmIntent);
                            } else if (model.getTgp() == 2) {    //2-活动
                                Intent activityIntent = new Intent(this, ActivityMainActivity.class);
                                activityIntent.putExtra("ACTIVITIES_ID", model.getTgid() + "");
                                startActivity(activityIntent);
                            } else {                                                            //其他标签
                                Intent filmLabelIntent = new Intent(this, LabelFilmMainActivity.class);
                                filmLabelIntent.putExtra("tgid", model.getTgid() + "");
                                startActivity(filmLabelIntent);
                            }
                        }
                        break;
                    case 3://发车地点
                        if (model.getTy() == 0) {
                            // Location codes 3, 4 and 6 all go through onClickDynamicLocation,
                            // which ignores null and "0".
                            onClickDynamicLocation(model.getSpi());
                        }
                        break;
                    case 4://引约终点
                        if (model.getTy() == 0) {
                            onClickDynamicLocation(model.getEpi());
                        }
                        break;
                    case 5://参与者
                        if (model.getTy() == 1) {
                            Intent in = new Intent(this, FriendsListActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 1);
                            bundle.putSerializable("data", model);
                            in.putExtras(bundle);
                            startActivity(in);
                        }
                        break;
                    case 6://约点标签
                        if (model.getTy() == 1) {
                            onClickDynamicLocation(model.getPsid());
                        }
                        break;
                    case 7://影视标签 没有（邀约/点评） 类型标签
                        // Unlike code 2, this uses ptgid instead of tgid, and skips tgp 2
                        // completely instead of opening the activity screen.
                        if (model != null && model.getTgp() != 2) {
                            Intent filmLabelIntent = new Intent(this, LabelFilmMainActivity.class);
                            filmLabelIntent.putExtra("tgid", model.getPtgid() + "");
                            filmLabelIntent.putExtra("tg_tgp", model.getTgp());//1:电影,2:活动
                            startActivity(filmLabelIntent);
                        }
                        break;
                }
            }
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }


    @Override
    public void onClickDynamicRecommendedMore() {
        // Needs no login. It passes the stored nickname and guid, which default to "" when absent.
        MobclickAgent.onEvent(this, "E_10");
        Intent recommendFriendsIntent = new Intent(this, FriendRealtionActivity.class);
        Bundle recommendFriendsBundle = new Bundle();
        recommendFriendsBundle.putInt("FRIEND_TYPE", 4);
        recommendFriendsBundle.putString("FRIEND_NN", SPUtils.getString(this, SPUtils.PERSIONINFO_NICKNAME, ""));
        recommendFriendsBundle.putString("FRIEND_ID", SPUtils.getString(this, SPUtils.USERGUID, ""));
        recommendFriendsIntent.putExtras(recommendFriendsBundle);
        startActivity(recommendFriendsIntent);
    }

    @Override
    public void onClickDynamicRecommendedFollowFriends(UserInforModel friend, View view) {
        MobclickAgent.onEvent(this, "E_9");
        final ElasticityButton btn = (ElasticityButton)view;
        btn.startAnimation();
        Map<String,Object> params = new HashMap<String,Object>();
        params.put("fid", friend.getFid());
        // op 1 is sent when fo is -2 or -1, and 0 otherwise; e.g. fo -1 sends 1, fo 0 sends 0.
        params.put("op", (friend.getFo() == -2 || friend.getFo() == -1) ? 1 : 0);

        // Checks the network before the request, but there is no login check here.
        if (NetWorkUtils.isNetwork(this)) {
            FriendAttention1002Engine.getResult(new UserFollowCallback(this, btn, friend), params, this);
        } else {
            ScreenOutput.makeShort(this, R.string.toast_no_internet);
        }
    }

    @Override
    public void onClickNetworkSettings() {
        // Delegates to the base class's network settings handling.
        super.settingsNetwork();
    }

    @Override
    public void onClickDynamicLocationCollect(View view, int position) {
        MobclickAgent.onEvent(this, "AV_14");
        boolean isLogin = SPUtils.getBoolean(this, SPUtils.ISKEEP, false);
        if (isLogin) {
            final ElasticityButton btn = (ElasticityButton)view;
            btn.startAnimation();
            // The animation runs before the range check, so an out-of-range position still
            // animates but sends nothing.
            if (allDataListItem != null && position < allDataListItem.size()) {
                final DynamicModel model = allDataListItem.get(position);
                Map<String,Object> params = new HashMap<String,Object>();
                params.put("psid", model.getPsid());
                // op 1 when fo is 0, otherwise 0. The callback gets the model and button so it can
                // update them after the reply.
                params.put("op", (model.getFo() == 0) ? 1 : 0);
                GetPositionCollect1158Engine.getResult(new FollowSwitchCallback(this, model, btn), params, this);
            }
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @Override
    public void onClickDynamicLocation(String psid) {
        //跳转到约点Activity
        MobclickAgent.onEvent(this, "AV_12");
        // All three events are logged on every call, whichever label or caller led here.
        MobclickAgent.onEvent(this, "AV_13");
        MobclickAgent.onEvent(this, "AV_15");
        // A null psid or "0" means there is no place to show, so nothing opens.
        if (psid != null && !psid.equals("0")) {
            Intent intent = new Intent(this, PositionMainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("psid", psid);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Matches entries by sid for type 0 and tid for type 1. Opt 0 copies cm, pr and py onto every
     * match. Opt 1 removes only the first match, and the break right after remove stops the
     * for-each before it would touch the changed list and throw ConcurrentModificationException.
     * Any other opt only refreshes the adapter. Nothing happens while either the list or the
     * adapter is null.
     */
    public void onUpdateDynamicEvent(UpdateDynamicEvent event) {
        if ( allDataListItem != null && adapter != null) {
            switch(event.getOpt()) {
                case 0:
                    for (DynamicModel modelItem : allDataListItem) {
                        // Entries with a ty other than 0 or 1 are never updated.
                        switch (modelItem.getTy()) {
                            case 0:
                                if (modelItem.getSid().equals(event.getId())) {
                                    modelItem.setCm(event.getCm());
                                    modelItem.setPr(event.getPr());
                                    modelItem.setPy(event.getPy());
                                }
                                break;
                            case 1:
                                if (modelItem.getTid().equals(event.getId())) {
                                    modelItem.setCm(event.getCm());
                                    modelItem.setPr(event.getPr());
                                    modelItem.setPy(event.getPy());
                                }
                                break;
                        }
                    }
                    break;
                case 1:   //通过删除进来
                    for (DynamicModel modelItem : allDataListItem) {
                        if (modelItem.getTy() == 0) {
                            if (modelItem.getSid().equals(event.getId())) {
                                allDataListItem.remove(modelItem);
                                break;
                            }
                        } else {
                            if (modelItem.getTid().equals(event.getId())) {
                                allDataListItem.remove(modelItem);
                                break;
                            }
                        }
                    }
                    break;
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void scrollToTop() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, the null checks in the handlers turn later position callbacks into no-ops.
        if (allDataListItem != null) {
            allDataListItem.clear();
            allDataListItem = null;
        }
    }

    @Override
    public void onItemClick(View view, int positon) {
        // Codes 1, 2 and 3 from the floating menu open the departure, note and location screens;
        // other codes are ignored. Null extras are put in explicitly so each screen starts with no
        // preset label or location.
        switch (positon) {
            case 1:
                Intent createDepartureIntent = new Intent(this, CreateDepartureActivity.class);
                Bundle createDepartureBundle = new Bundle();
                createDepartureBundle.putSerializable("create_label", null);
                createDepartureBundle.putSerializable("location", null);
                createDepartureIntent.putExtras(createDepartureBundle);
                startActivity(createDepartureIntent);
                break;
            case 2:
                Intent createNoteIntent = new Intent(this, CreateNoteActivity.class);
                Bundle createNoteBundle = new Bundle();
                createNoteBundle.putSerializable("create_label", null);
                createNoteBundle.putSerializable("location", null);
                createNoteIntent.putExtras(createNoteBundle);
                startActivity(createNoteIntent);
                break;
            case 3:
                Intent dynamicLocationIntent = new Intent(this, TriphareLocationActivity.class);
                Bundle dynamicLocationBundle = new Bundle();
                dynamicLocationBundle.putInt("type", 2);
                dynamicLocationBundle.putSerializable("location", null);
                dynamicLocationIntent.putExtras(dynamicLocationBundle);
                startActivity(dynamicLocationIntent);
                break;
        }
    }

    public void showCFMActionView(View fab) {
        // Slides the button back to its resting offset of 0 over 500 ms.
        ViewPropertyAnimator.animate(fab).translationY(0)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setDuration(500).start();
    }

    public void hideCFMActionView(View fab) {
        // Pushes the button down by the action bar height plus a 16dp dimension; e.g. if
        // actionbar_height resolved to 56dp, the button would move 72dp down over 500 ms.
        ViewPropertyAnimator.animate(fab).translationY(getResources().getDimension(R.dimen.actionbar_height) + getResources().getDimension(R.dimen.dimens_dp_16))
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setDuration(500)
                .start();
    }

}
