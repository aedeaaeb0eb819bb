/*
 * Sends operation 1134 with no query parameters and parses the reply's dt.pcl array into a tree of
 * CreateLocationCategoryModel objects. parseResult handles the top level. parsePccResult recurses
 * through each nested pcc array, attaching children to their parent and building the parent's pcnb
 * summary from the first three child names. Any JSONException raised at any depth reaches
 * parseResult's catch, so one bad node makes the whole call return null.
 */
package com.welmenix.engine;

import android.content.Context;

import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpManagerPost;
import com.welmenix.model.CreateLocationCategoryModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class GetLocationCategory1134Engine
{
    /**
     * Only the opt header is set, so the keyAndValues map is never read and may hold anything.
     */
    public static <T> HttpManagerDetail getResult(Callback.CommonCallback<T> callback, Map<String, Object> keyAndValues,
                                                  Context context)
    {
        String url = "http://api.travelapp.example:8082/route.html?";
        RequestParams rqParams = new RequestParams(url);
        rqParams.addHeader("opt", "1134");

        return HttpManagerPost.send(30000, callback, rqParams, context);
    }

    public static List<CreateLocationCategoryModel> parseResult(String result)
    {
        try
        {
            if(BaseEngine.parseBaseResult(result))
            {
                JSONObject json=new JSONObject(result);
                json=json.getJSONObject("dt");
                JSONArray array=json.getJSONArray("pcl");
                JSONObject jo;
                CreateLocationCategoryModel createLocationCategoryModel;
                List<CreateLocationCategoryModel> createLocationCategoryModels=new ArrayList<CreateLocationCategoryModel>();
                if(array!=null)
                {
                    for(int i=0;i<array.length();i++)
                    {
                        jo=array.getJSONObject(i);
                        createLocationCategoryModel=new CreateLocationCategoryModel();
                        createLocationCategoryModel.setPcn(jo.getString("pcn"));
                        // isNull is true both for a missing key and for a JSON null, so in either
                        // case psi becomes the empty string rather than throwing.
                        createLocationCategoryModel.setPsi(jo.isNull("psi") ? "" : jo.getString("psi"));
                        parsePccResult(jo, createLocationCategoryModel);

                        createLocationCategoryModels.add(createLocationCategoryModel);
                    }
                }
                return createLocationCategoryModels;
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Every object passed in must contain a pcc array, even at the deepest level. An empty array
     * ends the recursion, while a missing one throws JSONException up to parseResult. Children are
     * added in array order.
     */
    public static void parsePccResult(JSONObject json, CreateLocationCategoryModel createLocationCategoryModel) throws JSONException
    {
        JSONArray array=json.getJSONArray("pcc");
        if(array!=null)
        {
            JSONObject jo;
            CreateLocationCategoryModel c;
            for(int i=0;i<array.length();i++)
            {
                jo=array.getJSONObject(i);
                c=new CreateLocationCategoryModel();
                c.setPcn(jo.getString("pcn"));
                c.setPsi(jo.isNull("psi") ? "" : jo.getString("psi"));
                // pcnb joins the names of the first three children with "、". For example, children
                // A, B, C, D give "A、B、C". With no children, pcnb is never set by this method.
                if(i==0)
                    createLocationCategoryModel.setPcnb(c.getPcn());
                else if(i<3)
                    createLocationCategoryModel.setPcnb(createLocationCategoryModel.getPcnb()+"、"+c.getPcn());
                // The child's own subtree is filled, including its pcnb, before the child is
                // attached to its parent.
                parsePccResult(jo,c);
                createLocationCategoryModel.addPcc(c);
            }
        }
    }

}
