/*
 * Requests the contacts that the server matches for the user (operation 1079) and turns the reply
 * into AddressBookUserModel objects. parseResult first lets BaseEngine validate the reply, then
 * walks dt.ly and copies five fields from each entry. Where the locally cached address book holds
 * a record for the same tp value, it also attaches that record's contact name. Each model is
 * stamped with the current time at parse. A rejected or malformed reply yields null rather than an
 * empty list.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.db.AddressBookDBOperator;
import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.AddressBookModel;
import com.welmenix.model.AddressBookUserModel;
import com.welmenix.utils.StringUtils;
import com.welmenix.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class AddressBook1079Engine {


    // 拉取通讯录好友
    public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback, Map<String, Object> params, Context context) {

        String url = "http://api.travel.example:8082/route.html?";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addHeader("opt", "1079");
        // Unlike most engines here, tp goes in the request body rather than the query string.
        requestParams.addBodyParameter("tp", params.get("tp").toString());
        return HttpManagerPost.send(30 * 1000, callback, requestParams, context);

    }

    /**
     * @param response
     * @return 正常返回
     */
    public static List<AddressBookUserModel> parseResult(String response, Context context) {

        List<AddressBookUserModel> addressBookUserModels = new ArrayList<AddressBookUserModel>();
        try {
            // The reply is parsed twice: once inside parseBaseResult to check rs and post the
            // result event, and again here to read the payload.
            if (BaseEngine.parseBaseResult(response)) {
                JSONObject object = new JSONObject(response);
                if (object != null) {
                    // One database helper is created per parse and reused for every entry's
                    // lookup.
                    AddressBookDBOperator addressBookDBOperator = new AddressBookDBOperator(context);
                    JSONObject dtObject = object.getJSONObject("dt");
                    // If dt or ly is missing, or fo is not an int, a JSONException jumps to the
                    // catch and the partly built list is dropped.
                    JSONArray jsonArray1 = dtObject.getJSONArray("ly");//ly
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        JSONObject object1 = jsonArray1.getJSONObject(i);
                        AddressBookUserModel model = new AddressBookUserModel();
                        model.setFid(object1.getString("fid"));
                        model.setFo(object1.getInt("fo"));
                        model.setNn(object1.getString("nn"));
                        model.setFu(object1.getString("fu"));
                        model.setTp(object1.getString("tp"));

                        // 用本地通讯录中的联系人名称补充
                        List<AddressBookModel> addressBookModels = addressBookDBOperator.findAddressBookCache(object1.getString("tp"));
                        // Starts empty, so setContactName is never called when no cached record is
                        // found.
                        String contactName = "";
                        if (addressBookModels != null) {
                            // Only the first cached record for this tp supplies the name.
                            contactName = addressBookModels.get(0).getContactName();
                        }
                        if (!StringUtils.empty(contactName)) {
                            model.setContactName(contactName);
                        }
                        // The time recorded is when the reply was parsed, not a value sent by the
                        // server.
                        model.setCreateTime(TimeUtils.getCurrentTime());
                        addressBookUserModels.add(model);
                    }
                    // An empty ly array returns an empty list, which callers can tell apart from
                    // the null of a failed reply.
                    return addressBookUserModels;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached when rs is not "100", msg is missing, or a JSONException was thrown.
        return null;
    }

}
