/*
 * Turns login, registration, verification, password and follow actions into xUtils requests and
 * reads their JSON replies. Each request method copies entries from the caller's map into
 * RequestParams, always sets an 'opt' header, and passes them to HttpManagerPost.send with the
 * caller's RequestCallBack, returning the HttpUtils it gives back. Result methods take the reply
 * text later, ask the inherited ParseData whether it is usable, and then either return a flag or
 * read the 'dt' object. The login and registration results also write the user id and token into
 * GlobalVariable and SPUtil, so code reading those values depends on one of them having run first.
 */
package com.welmenix.engine;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.welmenix.config.GlobalVariable;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.FootmarkInfor;
import com.welmenix.model.FriendsInforModel;
import com.welmenix.model.TripFriendInfor;
import com.welmenix.model.UserInforModel;
import com.welmenix.util.SPUtil;
import com.welmenix.util.ScreenOutput;
import com.welmenix.util.StringCode;
import com.welmenix.util.StringUtil;
import com.welmenix.util.ToastHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state of its own; every method works only on its arguments, on members inherited from
 * BaseEngine, and on the static GlobalVariable and SPUtil stores.
 */
public class LoginRegisterEngine extends BaseEngine {

    public LoginRegisterEngine() {
        super();
    }

    /**
     * 用戶普通登录
     */
    public <T> HttpUtils UserNormalLogin(RequestCallBack<T> callback, Map<String, Object> params, Context context) {
        // Keys ep, pid, pwd, ps, pn and cc must be present. A missing one makes params.get return
        // null, and toString then throws NullPointerException before any request is built. Only pt
        // and im may be left out, and they then go out as empty strings.
        RequestParams rp = new RequestParams();
        rp.addHeader("opt", "1001");
        rp.addQueryStringParameter("ep", params.get("ep").toString());
        rp.addQueryStringParameter("pid", params.get("pid").toString());
        // The password is the only field placed in the request body; every other value goes in the
        // query string.
        rp.addBodyParameter("pwd", params.get("pwd").toString());

        rp.addQueryStringParameter("pt", params.containsKey("pt") ? params.get("pt").toString() : "");
        rp.addQueryStringParameter("ps", params.get("ps").toString());
        rp.addQueryStringParameter("pn", params.get("pn").toString());
        rp.addQueryStringParameter("cc", params.get("cc").toString());
        rp.addQueryStringParameter("im", params.containsKey("im") ? params.get("im").toString() : "");
        // The header value and the code handed to send are both 1001 here.
        return HttpManagerPost.send(1001, callback, rp, context);
    }

    /**
     * 用户普通登录返回结果
     *
     * @return [足迹列表, 好友列表]，失败时为null
     */
    @SuppressWarnings("unchecked")
    public Object[] UserLoginResult(String strStrJSON, Context context) {
        try {
            // Slot 0 receives the footmark list and slot 1 the friend list; the array is returned
            // only after both are filled.
            Object[] objectArray = new Object[2];
            // A false ParseData result returns null with no toast, unlike the other result methods
            // in this class, so the caller has to report that failure itself.
            if (ParseData(strStrJSON)) {
                JSONObject jsonObject = new JSONObject(strStrJSON);
                if (jsonObject != null) {
                    // Every getString below throws JSONException when its key is missing, which
                    // ends the method with null. Values already written to GlobalVariable and
                    // SPUtil before that point stay written.
                    JSONObject dtJson = jsonObject.getJSONObject("dt");
                    //--------------- 存储用户身份信息到全局变量中 ----------------
                    GlobalVariable.USERID = dtJson.getString("id");
                    GlobalVariable.USERTOKEN = dtJson.getString("tk");
                    //--------------- 存储用户信息到SP文件中 ---------------
                    SPUtil.setString(context, SPUtil.USERGUID, dtJson.getString("id"));
                    SPUtil.setString(context, SPUtil.USERTOKEN, dtJson.getString("tk"));
                    //昵称
                    SPUtil.setString(context, SPUtil.PERSIONINFO_NICKNAME, dtJson.getString("nn"));
                    //年龄
                    SPUtil.setString(context, SPUtil.PERSIONINFO_AGE, dtJson.getString("ag"));
                    //生日
                    SPUtil.setString(context, SPUtil.PERSIONINFO_BIRTHDAY, dtJson.getString("br"));
                    //图片
                    SPUtil.setString(context, SPUtil.PERSIONINFO_ICONPATH, dtJson.getString("fu"));
                    //签名
                    SPUtil.setString(context, SPUtil.PERSIONINFO_SG, dtJson.getString("sg"));
                    //手机
                    SPUtil.setString(context, SPUtil.PERSIONINFO_PHONE, dtJson.getString("tp"));
                    //Email
                    SPUtil.setString(context, SPUtil.PERSIONINFO_EMAIL, dtJson.getString("em"));
                    //个人中心背景图
                    SPUtil.setString(context, SPUtil.PERSIONINFO_CENTER_PHOTR, dtJson.getString("img"));
                    //国家
                    SPUtil.setString(context, SPUtil.PERSIONINFO_COUNTRY, dtJson.getString("cr"));
                    //省/直辖市
                    SPUtil.setString(context, SPUtil.PERSIONINFO_PROVINCE, dtJson.getString("pv"));
                    //城市
                    SPUtil.setString(context, SPUtil.PERSIONINFO_CITY, dtJson.getString("cc"));
                    //粉丝数
                    SPUtil.setString(context, SPUtil.REGISTRATION_FANSCOUNT, dtJson.getString("fn"));
                    //兴趣数
                    SPUtil.setString(context, SPUtil.REGISTRATION_INTERESTCOUNT, dtJson.getString("gz"));
                    //梦想数
                    SPUtil.setString(context, SPUtil.REGISTRATION_DREAMCOUNT, dtJson.getString("cn"));
                    //去过城市数量
                    SPUtil.setString(context, SPUtil.PERSIONINFO_CITY_NUM, dtJson.isNull("bct") ? "0" : dtJson.getString("bct"));
                    //去过国家数量
                    SPUtil.setString(context, SPUtil.PERSIONINFO_COUNTRY_NUM, dtJson.isNull("bcr") ? "0" : dtJson.getString("bcr"));
                    //去过景点数量
                    SPUtil.setString(context, SPUtil.PERSIONINFO_SCENIC_NUM, dtJson.isNull("bsc") ? "0" : dtJson.getString("bsc"));
                    // 性别
                    SPUtil.setString(context, SPUtil.PERSIONINFO_GENDER, dtJson.getString("gd"));
                    // Footmarks come from the 'fp' array. Each entry needs 'cc', 'ctn' and 'ps',
                    // and a missing key among these aborts the whole parse rather than just the
                    // entry.
                    List<FootmarkInfor> listFootmarkInfor = new ArrayList<FootmarkInfor>();
                    JSONArray footmarkInforArray = dtJson.getJSONArray("fp"); // 足迹JSON格式
                    JSONObject json = null;
                    for (int i = 0; i < footmarkInforArray.length(); i++) {
                        json = footmarkInforArray.getJSONObject(i);
                        FootmarkInfor footmarkInfor = new FootmarkInfor();
                        footmarkInfor.setCc(json.getString("cc"));
                        footmarkInfor.setCtn(json.getString("ctn"));
                        ArrayList<String> arraysPosition = null;
                        // A position string that holds a comma is split on the comma, otherwise on
                        // the escaped vertical-bar pattern. So '31.2,121.4' takes the first branch
                        // and '31.2|121.4' the second.
                        if (json.getString("ps").contains(",")) {
                            arraysPosition = StringUtil.split(json.getString("ps"), ",", true);
                        } else {
                            arraysPosition = StringUtil.split(json.getString("ps"), "\\|", true);
                        }
                        try {// 坐标给赋值
                            // Element 0 is taken as latitude and element 1 as longitude. A
                            // non-numeric part, or a split with fewer than two parts, throws here.
                            // The catch drops just that footmark, and the loop goes on with the
                            // next one.
                            footmarkInfor.setLatitude(Double.parseDouble(arraysPosition.get(0)));
                            footmarkInfor.setLongitude(Double.parseDouble(arraysPosition.get(1)));
                            // Adding only after both coordinates parse keeps half-filled footmarks
                            // out of the list.
                            listFootmarkInfor.add(footmarkInfor);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    objectArray[0] = listFootmarkInfor;

                    // Friends come from the 'ly' array. Because 'gd' and 'ag' are read with
                    // getInt, a value that is neither a number nor a numeric string throws
                    // JSONException, and the method returns null instead of a partial list.
                    List<FriendsInforModel> listFriendInfor = new ArrayList<FriendsInforModel>();
                    JSONArray friendInforArray = dtJson.getJSONArray("ly"); //好友JSON格式
                    for (int i = 0; i < friendInforArray.length(); i++) {
                        json = friendInforArray.getJSONObject(i);
                        FriendsInforModel friendsInforModel = new FriendsInforModel();
                        friendsInforModel.setFid(json.getString("fid"));
                        friendsInforModel.setNn(json.getString("nn"));
                        friendsInforModel.setGd(json.getInt("gd"));
                        friendsInforModel.setAg(json.getInt("ag"));
                        friendsInforModel.setSg(json.getString("sg"));
                        friendsInforModel.setFu(json.getString("fu"));
                        listFriendInfor.add(friendsInforModel);
                    }
                    objectArray[1] = listFriendInfor;
                    return objectArray;
                }
            }
        }
        catch (JSONException e) {
            // Parse errors are only printed, so the caller gets the same null as for a rejected
            // reply.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 用户Email注册用户
     */
    public <T> HttpUtils UserEmailRegister(RequestCallBack<T> callback, Map<String, Object> params, Context context) {
        // Required keys are em, pwd, im, nn, gd, ps, cc and br; pt, sg and img are optional. A
        // missing required key throws NullPointerException before sending.
        RequestParams rp = new RequestParams();
        rp.addHeader("opt", "1000");
        rp.addQueryStringParameter("em", params.get("em").toString());
        rp.addBodyParameter("pwd", params.get("pwd").toString());
        rp.addQueryStringParameter("im", params.get("im").toString());
        if (params.containsKey("pt")) {
            rp.addQueryStringParameter("pt", params.get("pt").toString());
        }

        rp.addQueryStringParameter("nn",
                StringCode.toUTF8(params.get("nn").toString()));
        rp.addQueryStringParameter("gd", params.get("gd").toString());
        rp.addQueryStringParameter("ps", params.get("ps").toString());
        rp.addQueryStringParameter("cc", params.get("cc").toString());
        // ---- 图片资源 ----
        if (params.containsKey("img")) {
            String path = params.get("img").toString();
            // An empty path or a file that does not exist is skipped silently. Registration then
            // goes ahead without an image instead of failing.
            if (path != null && !"".equals(path)) {
                File file = new File(path);
                if(file.exists())
                    rp.addBodyParameter("img.img1", file);
            }
        }
        if (params.containsKey("sg")) {
            rp.addQueryStringParameter("sg", params.get("sg").toString());
        }
        rp.addQueryStringParameter("br", params.get("br").toString());

        return HttpManagerPost.send(120000, callback, rp, context);
    }

    /**
     * 用户手机注册用户
     */
    public <T> HttpUtils UserPhoneRegister(RequestCallBack<T> callback, Map<String, Object> params, Context context) {
        // Shares opt 1000 with email registration, but only pwd, nn and gd are required here.
        // Every other key, including tp and pid, is added only when present in the map.
        RequestParams rp = new RequestParams();
        rp.addHeader("opt", "1000");
        if (params.containsKey("tp")) {
            rp.addQueryStringParameter("tp", params.get("tp").toString());
        }
        if (params.containsKey("pid")) {
            rp.addQueryStringParameter("pid", params.get("pid").toString());
        }
        rp.addBodyParameter("pwd", params.get("pwd").toString());
        if (params.containsKey("vc")) {
            rp.addQueryStringParameter("vc", params.get("vc").toString());
        }
        if (params.containsKey("im")) {
            rp.addQueryStringParameter("im", params.get("im").toString());
        }
        if (params.containsKey("pt")) {
            rp.addQueryStringParameter("pt", params.get("pt").toString());
        }
        // As in email registration, the nickname is passed through StringCode.toUTF8.
        rp.addQueryStringParameter("nn",
                StringCode.toUTF8(params.get("nn").toString()));

        rp.addQueryStringParameter("gd", params.get("gd").toString());
        if (params.containsKey("ps")) {
            rp.addQueryStringParameter("ps", params.get("ps").toString());
        }
        if (params.containsKey("cc")) {
            rp.addQueryStringParameter("cc", params.get("cc").toString());
        }
        if (params.containsKey("br")) {
            rp.addQueryStringParameter("br", params.get("br").toString());
        }
        if (params.containsKey("sg")) {
            rp.addQueryStringParameter("sg", params.get("sg").toString());
        }
        // ---- 图片资源 ----
        if (params.containsKey("img")) {
            String path = params.get("img").toString();
            // Same image rule as email registration: the file goes in the body under 'img.img1'
            // only when the path is non-empty and the file exists.
            if (path != null && !"".equals(path)) {
                File file = new File(path);
                if(file.exists())
                    rp.addBodyParameter("img.img1", file);
            }
        }
        return HttpManagerPost.send(120000, callback, rp, context);
    }

    /**
     * 用户注册返回结果 是否成功
     */
    public boolean ResultUserRegister(String strStrJSON, Context context) {
        // 返回数据含有用户token，不输出原文
        ScreenOutput.logE("ResultUserRegister");
        // Unlike the login result, a rejected reply also shows CODE_ERROR_RESON in a short toast,
        // and success yields only true rather than parsed data.
        try {
            if (ParseData(strStrJSON)) {
                JSONObject jsonObject = new JSONObject(strStrJSON);
                if (jsonObject != null) {
                    // The id is read with getInt and turned into a string, so a non-numeric id
                    // throws JSONException and the method returns false. USERID is set before 'tk'
                    // is read, so a missing token leaves the new id stored but no token.
                    JSONObject dtJson = jsonObject.getJSONObject("dt");
                    // --------------- 存储用户身份信息到全局变量中 ----------------
                    GlobalVariable.USERID = dtJson.getInt("id") + "";
                    // --------------- 存储用户信息到SP文件中 ---------------
                    SPUtil.setString(context, SPUtil.USERGUID, dtJson.getInt("id") + "");

                    GlobalVariable.USERTOKEN = dtJson.getString("tk");

                    SPUtil.setString(context, SPUtil.USERTOKEN, dtJson.getString("tk"));
                    return true;
                }
            }
            else {
                ToastHelper.makeShort(context, CODE_ERROR_RESON);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 提交关注多种旅友、城市、景点
     */
    public <T> HttpUtils submitConcernMultileTripFriendAndCity(
            RequestCallBack<T> callback, Map<String, Object> params,
            Context context) {
        // Only 'fid' is read from the map; any other keys are ignored.
        RequestParams rp = new RequestParams();
        rp.addHeader("opt", "1004");
        rp.addQueryStringParameter("fid", params.get("fid").toString());
        return HttpManagerPost.send(1004, callback, rp, context);
    }

    /**
     * 用户添加关注城市
     */
    public <T> HttpUtils submitConcernCity(RequestCallBack<T> callback, Map<String, Object> params, Context context) {
        // Both 'cc' and 'op' are required and are passed through as strings without checks.
        RequestParams rp = new RequestParams();
        rp.addHeader("opt", "1003");
        rp.addQueryStringParameter("cc", params.get("cc").toString());
        rp.addQueryStringParameter("op", params.get("op").toString());
        return HttpManagerPost.send(1003, callback, rp, context);
    }

    /**
     * 用户添加关注景点
     */
    public <T> HttpUtils submitConcernScenic(RequestCallBack<T> callback, Map<String, Object> params, Context context) {
        // Both 'scid' and 'op' are required and are passed through unchanged.
        RequestParams rp = new RequestParams();
        rp.addHeader("opt", "1103");
        rp.addQueryStringParameter("scid", params.get("scid").toString());
        rp.addQueryStringParameter("op", params.get("op").toString());
        return HttpManagerPost.send(1103, callback, rp, context);
    }

    /**
     * 用户添加景点关注是否成功
     */
    public boolean submitConcernScenicResult(String strStrJSON, Context context) {
        try {
            // ParseData's verdict is the whole result: true on success, otherwise a short toast
            // with CODE_ERROR_RESON and false. A JSONException from ParseData is printed and also
            // gives false, but without a toast.
            if (ParseData(strStrJSON)) {
                return true;
            }
            else {
                ToastHelper.makeShort(context, CODE_ERROR_RESON);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 提交关注多种旅友、城市、景点返回结果
     */
    public boolean concernMultileTripFriendAndCityResult(String strStrJSON, Context context) {
        try {
            // Same flag pattern as submitConcernScenicResult: true only when ParseData accepts the
            // reply.
            if (ParseData(strStrJSON)) {
                return true;
            }
            else {
                ToastHelper.makeShort(context, CODE_ERROR_RESON);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 用户添加关注城市返回结果
     */
    public boolean concernCityResult(String strStrJSON, Context context) {
        try {
            // Same flag pattern: true when ParseData accepts the reply, otherwise a toast and
            // false.
            if (ParseData(strStrJSON)) {
                return true;
            }
            else {
                ToastHelper.makeShort(context, CODE_ERROR_RESON);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取短信验证码
     */
    public <T> HttpUtils getPhoneVerifyCode(RequestCallBack<T> callback, Map<String, Object> params, Context context) {
        // Both 'tp' and 'ty' are required, and both go in the query string under the opt 1024
        // header.
        RequestParams rp = new RequestParams();
        rp.addHeader("opt", "1024");
        rp.addQueryStringParameter("tp", params.get("tp").toString());
        rp.addQueryStringParameter("ty", params.get("ty").toString());
        return HttpManagerPost.send(1000, callback, rp, context);
    }

    /**
     * 获取短信验证码返回结果
     */
    public boolean getPhoneVerifyCodeResult(String strStrJSON, Context context) {
        try {
            // True only when ParseData accepts the reply; a rejected reply shows CODE_ERROR_RESON
            // first.
            if (ParseData(strStrJSON)) {
                return true;
            }
            else {
                ToastHelper.makeShort(context, CODE_ERROR_RESON);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 手机号修改密码
     */
    public <T> HttpUtils changePasswordByPhone(RequestCallBack<T> callback, Map<String, Object> params, Context context) {
        // 'vc' and 'tp' are required. A missing 'pwd' is caught here, though, and the request is
        // still sent without a password field.
        RequestParams rp = new RequestParams();
        rp.addHeader("opt", "1025");
        rp.addQueryStringParameter("vc", params.get("vc").toString());
        rp.addQueryStringParameter("tp", params.get("tp").toString());
        try {
            rp.addBodyParameter("pwd", params.get("pwd").toString());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return HttpManagerPost.send(1025, callback, rp, context);
    }

    /**
     * 手机修改密码返回结果
     */
    public boolean changePasswordByPhoneResult(String strStrJSON, Context context) {
        try {
            // Same flag pattern: ParseData decides, and a rejected reply is toasted.
            if (ParseData(strStrJSON)) {
                return true;
            }
            else {
                ToastHelper.makeShort(context, CODE_ERROR_RESON);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Email找回密码
     */
    public <T> HttpUtils changePasswordByEmail(RequestCallBack<T> callback, Map<String, Object> params, Context context) {
        RequestParams rp = new RequestParams();
        rp.addHeader("opt", "1026");
        // Only the email address is sent; no password travels with this request.
        rp.addQueryStringParameter("em", params.get("em").toString());

        return HttpManagerPost.send(1026, callback, rp, context);
    }

    /**
     * email找回密码返回结果
     */
    public boolean changePasswordByEmailResult(String strStrJSON, Context context) {
        try {
            // True only when ParseData accepts the reply; a JSONException is printed and gives
            // false without a toast.
            if (ParseData(strStrJSON)) {
                return true;
            }
            else {
                ToastHelper.makeShort(context, CODE_ERROR_RESON);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();

        }
        return false;
    }

    /**
     * 拉取个人中心相关数据
     */
    public <T> HttpUtils getPersonalCenterData(RequestCallBack<T> callback,
                                               Map<String, Object> params, Context context) {
        // The params map is not read; the request carries only the opt header 1099.
        RequestParams rp = new RequestParams();
        rp.addHeader("opt", "1099");
        return HttpManagerPost.send(1099, callback, rp, context);
    }

    /**
     * 获取推荐旅友数据
     */
    public <T> HttpUtils getRecommandTripFriendData(RequestCallBack<T> callback, Map<String, Object> params, Context context) {
        // The params map is not read here either; only the opt header 1114 is set.
        RequestParams rp = new RequestParams();
        rp.addHeader("opt", "1114");
        return HttpManagerPost.send(1114, callback, rp, context);
    }

    /**
     * 解析推荐旅友列表数据
     */
    public List<TripFriendInfor> analySisRecommandTripFriendData(String strStrJSON, Context context) {
        // The list is created up front, so the method never returns null. It comes back empty when
        // ParseData rejects the reply (after a toast) and partial when an entry fails.
        List<TripFriendInfor> listTripFriendInfor = new ArrayList<TripFriendInfor>();
        // The full reply text is written to the log before parsing.
        ScreenOutput.logE("analySisRecommandTripFriendData：" + strStrJSON);
        try {
            if (ParseData(strStrJSON)) {
                JSONObject jsonObject = new JSONObject(strStrJSON);
                JSONObject dtJson = jsonObject.getJSONObject("dt");
                if (jsonObject != null) {
                    JSONArray jsonArray = dtJson.getJSONArray("ly");
                    TripFriendInfor tripFriendInfor = null;
                    JSONObject tripFriendJSONObjcet = null;
                    // Each TripFriendInfor is added only after all seven fields parse. If the
                    // third entry lacks 'fo', the JSONException leaves the first two entries in
                    // the returned list.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        tripFriendJSONObjcet = jsonArray.getJSONObject(i);
                        tripFriendInfor = new TripFriendInfor();
                        tripFriendInfor.setFid(tripFriendJSONObjcet.getString("fid"));
                        tripFriendInfor.setNn(tripFriendJSONObjcet.getString("nn"));
                        tripFriendInfor.setGd(tripFriendJSONObjcet.getInt("gd"));
                        tripFriendInfor.setFu(tripFriendJSONObjcet.getString("fu"));
                        tripFriendInfor.setFo(tripFriendJSONObjcet.getInt("fo"));
                        tripFriendInfor.setAg(tripFriendJSONObjcet.getInt("ag"));
                        tripFriendInfor.setSg(tripFriendJSONObjcet.getString("sg"));
                        listTripFriendInfor.add(tripFriendInfor);
                    }
                }
            }
            else {
                ToastHelper.makeShort(context, CODE_ERROR_RESON);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return listTripFriendInfor;
    }

    /**
     * 获取推荐旅伴数据
     */
    public List<UserInforModel> getRecommandTripFriendData(String strStrJSON) {
        // Parses the same 'ly' entries as analySisRecommandTripFriendData, but into UserInforModel
        // and with no logging or toast. A rejected reply and a parse error both silently give an
        // empty or partial list.
        List<UserInforModel> recommandInfor = new ArrayList<UserInforModel>();
        try {
            if (ParseData(strStrJSON)) {
                JSONObject jsonObject = new JSONObject(strStrJSON);
                JSONObject dtJson = jsonObject.getJSONObject("dt");
                if (jsonObject != null) {
                    JSONArray jsonArray = dtJson.getJSONArray("ly");
                    JSONObject userJSONObject;
                    UserInforModel userInfor;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        userJSONObject = jsonArray.getJSONObject(i);
                        userInfor = new UserInforModel();
                        userInfor.setFid(userJSONObject.getString("fid"));
                        userInfor.setNn(userJSONObject.getString("nn"));
                        userInfor.setGd(userJSONObject.getInt("gd"));
                        userInfor.setFu(userJSONObject.getString("fu"));
                        userInfor.setFo(userJSONObject.getInt("fo"));
                        userInfor.setAg(userJSONObject.getInt("ag"));
                        userInfor.setSg(userJSONObject.getString("sg"));
                        recommandInfor.add(userInfor);
                    }
                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return recommandInfor;
    }
    /**
     * 确认手机验证码
     */
    public <T> HttpUtils confirmPhoneVerifyCode(RequestCallBack<T> callback, Map<String, Object> params, Context context) {
        RequestParams rp = new RequestParams();
        rp.addHeader("opt", "1112");
        // Both the phone number 'tp' and the code 'vc' are required.
        rp.addQueryStringParameter("tp", params.get("tp").toString());
        rp.addQueryStringParameter("vc", params.get("vc").toString());
        return HttpManagerPost.send(1112, callback, rp, context);
    }

    /**
     * 确认手机验证码返回结果
     */
    public boolean confirmPhoneVerifyCodeResult(String strStrJSON, Context context) {
        try {
            // True only when ParseData accepts the reply; a rejected reply shows CODE_ERROR_RESON.
            if (ParseData(strStrJSON)) {
                return true;
            }
            else {
                ToastHelper.makeShort(context, CODE_ERROR_RESON);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 邮箱验证
     */
    public <T> HttpUtils confirmEmail(RequestCallBack<T> callback, Map<String, Object> params, Context context) {
        RequestParams rp = new RequestParams();
        rp.addHeader("opt", "1119");
        // Only the email address is sent, under the opt 1119 header.
        rp.addQueryStringParameter("em", params.get("em").toString());
        return HttpManagerPost.send(12000, callback, rp, context);
    }

}
