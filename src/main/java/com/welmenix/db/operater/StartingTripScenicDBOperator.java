/*
 * Caches a user's feed items in the content provider's NothingNewItemModle table and in two
 * discovery tables, FindingsActivitiesInforModle and FindingsCityItemModle. Each URI is the author
 * prefix plus a table name plus an action word. Rows in NothingNewItemModle share one table and
 * are told apart by the instanceType column: inserts write StartJourneyItemModle, TravelItemModle
 * or FindingsStartJourneyItemModle, and queries filter or branch on it. Deletes scope to the user
 * id read from SPUtil under USERGUID, while queries take the user id as a parameter. Images are
 * stored as JSON array text in imgjson and parsed back into image lists on read, and queries
 * return null rather than an empty list.
 */
package com.welmenix.db.operater;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.welmenix.model.AbstractItemModel;
import com.welmenix.model.ActivitiesInforModel;
import com.welmenix.model.ImageModel;
import com.welmenix.model.StartJourneyItemModel;
import com.welmenix.model.TravelItemModel;
import com.welmenix.modle.ActivitiesInforModle;
import com.welmenix.modle.CityItemModle;
import com.welmenix.modle.StartJourneyItemModle;
import com.welmenix.modle.TravelItemModle;
import com.welmenix.util.SPUtil;
import com.welmenix.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StartingTripScenicDBOperator {
	private static final String TAG = StartingTripScenicDBOperator.class
			.getSimpleName();
	protected ContentResolver resolver;
	private CountryRegionInforDBOperator countryRegionInforDBOperator;
	protected String author = "content://com.welmenix.db.MyDBContentProvider/";
	/**
	 * Kept so that each delete can read the current user id from SPUtil at call time instead of
	 * fixing it at construction.
	 */
	private Context mContext;

	public StartingTripScenicDBOperator(Context context) {
		resolver = context.getContentResolver();
		countryRegionInforDBOperator = new CountryRegionInforDBOperator(context);
		mContext = context;
	}

	/*
	 * 插入条目信息
	 */
	public boolean insertNothingNewItemModle(AbstractItemModel abstractItemModel, String userId) {
		boolean b = false;
		try {
			String pathCameraFinish = author;
			StringBuilder SBAuthor = new StringBuilder(pathCameraFinish);
			SBAuthor.append("NothingNewItemModle/insert");
			ContentValues values = new ContentValues();
			values.put("userid", userId);
			// The type string chooses both the cast and the column set. The StartJourney branch
			// writes sct, ect, sid and st, while the Travel branch writes pn, ps, tid, af and tgn.
			// Any other type string inserts a row holding only userid.
			if(abstractItemModel.getInstanceType().equals("StartJourneyItemModle")){
				StartJourneyItemModel startJourneyItemModle = (StartJourneyItemModel)abstractItemModel;
			values.put("instanceType", "StartJourneyItemModle");
			values.put("dc", startJourneyItemModle.getDc());
			values.put("tgid", startJourneyItemModle.getTgid());
			values.put("tgc", startJourneyItemModle.getTgc());
			values.put("sid", startJourneyItemModle.getSid());
			values.put("wi", startJourneyItemModle.getWi());
			values.put("hi", startJourneyItemModle.getHi());
			values.put("sct", startJourneyItemModle.getSct());
			values.put("ect", startJourneyItemModle.getEct());
			values.put("ctn", startJourneyItemModle.getCtn());
			values.put("rt", startJourneyItemModle.getRt());
			values.put("st", startJourneyItemModle.getSt());
			values.put("fid", startJourneyItemModle.getFid());
			values.put("nn", startJourneyItemModle.getNn());
			values.put("fu", startJourneyItemModle.getFu());
			values.put("imgjson", startJourneyItemModle.getImgJson());
			values.put("cm", startJourneyItemModle.getCm());
			values.put("pr", startJourneyItemModle.getPr());
			values.put("py", startJourneyItemModle.getPy());
			}else if(abstractItemModel.getInstanceType().equals("TravelItemModle")){
				TravelItemModel travelItemModle = (TravelItemModel)abstractItemModel;
				values.put("instanceType", "TravelItemModle");
				values.put("userid", userId);
				values.put("dc", travelItemModle.getDc());
				values.put("tgid", travelItemModle.getTgid());
				values.put("tgc", travelItemModle.getTgc());
				values.put("ctn", travelItemModle.getCtn());
				values.put("pn", travelItemModle.getPn());
				values.put("ps", travelItemModle.getPs());
				values.put("wi", travelItemModle.getWi());
				values.put("hi", travelItemModle.getHi());
				values.put("rt", travelItemModle.getRt());
				values.put("tid", travelItemModle.getTid());
				values.put("af", travelItemModle.getAf());
				values.put("tgn", travelItemModle.getTgn());
				values.put("fid", travelItemModle.getFid());
				values.put("nn", travelItemModle.getNn());
				values.put("fu", travelItemModle.getFu());
				values.put("imgjson", travelItemModle.getImgJson());
				values.put("cm", travelItemModle.getCm());
				values.put("pr", travelItemModle.getPr());
				values.put("py", travelItemModle.getPy());
			}
			Uri uri = resolver.insert(Uri.parse(SBAuthor.toString()), values);
			// b stays false unless the returned Uri parses to a number other than -1.
			if (Integer.valueOf(uri.toString()) != -1) {
				b = true;
			}
		} catch (Exception e) {
		// Any exception, including a failed cast or a Uri that does not parse as an integer,
		// leaves b false.
		Log.v("\u54c8\u54c8\u54c8\u54c8", e.getMessage().toString());
		}
		return b;
	}

	/*
	 * 删除当前用户的全部条目
	 */
	public boolean deleteNothingNewItemModle() {
		String pathCameraFinish = author;
		StringBuilder SBAuthor = new StringBuilder(pathCameraFinish);
		SBAuthor.append("NothingNewItemModle/delete");
		// Matches on userid only, so every instance type for the current user is removed,
		// including the discovery start-journey rows. Any count other than -1, zero included,
		// returns true.
		int result = resolver.delete(Uri.parse(SBAuthor.toString())," userid=?", new String[] {SPUtil.getString(mContext, SPUtil.USERGUID, "")});
		if (result == -1) {
			return false;
		} else {
			return true;
		}
	}
	
	/*
	 * 删除当前用户的某一类条目
	 */
	private boolean deleteItemModleByType(String instanceType) {
		// Adding instanceType to the selection narrows the delete: deleteTravelItemModle, for
		// example, leaves the user's StartJourneyItemModle and FindingsStartJourneyItemModle rows
		// in place.
		StringBuilder SBAuthor = new StringBuilder(author);
		SBAuthor.append("NothingNewItemModle/delete");
		int result = resolver.delete(Uri.parse(SBAuthor.toString())," userid=? and instanceType=?", new String[] {SPUtil.getString(mContext, SPUtil.USERGUID, ""), instanceType});
		return result != -1;
	}

	/*
	 * 插入一行，返回是否成功
	 */
	private boolean insertValues(String table, ContentValues values) {
		try {
			// Any exception, such as a Uri whose text is not an integer, is caught and reported as
			// false, so the insert helpers never throw past here.
			Uri uri = resolver.insert(Uri.parse(author + table + "/insert"), values);
			return Integer.valueOf(uri.toString()) != -1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/*
	 * 启程条目的列值
	 */
	private ContentValues startJourneyValues(StartJourneyItemModle model, String userId, String instanceType) {
		// Shared by insertStartJourneyItemModle and insertFindingsStartJourneyItemModle, which
		// differ only in the instanceType tag, so the same model can be cached under either type
		// and read back through queryStartJourneyByType. Unlike the start-journey branch of
		// insertNothingNewItemModle, it writes pn and tgn and leaves out tgid, tgc and ctn.
		ContentValues values = new ContentValues();
		values.put("userid", userId);
		values.put("instanceType", instanceType);
		values.put("dc", model.getDc());
		values.put("sid", model.getSid());
		values.put("wi", model.getWi());
		values.put("hi", model.getHi());
		values.put("sct", model.getSct());
		values.put("ect", model.getEct());
		values.put("rt", model.getRt());
		values.put("st", model.getSt());
		values.put("fid", model.getFid());
		values.put("nn", model.getNn());
		values.put("fu", model.getFu());
		values.put("imgjson", model.getImgJson());
		values.put("cm", model.getCm());
		values.put("pr", model.getPr());
		values.put("py", model.getPy());
		values.put("pn", model.getPn());
		values.put("tgn", model.getTgn());
		return values;
	}

	/*
	 * 插入启程条目
	 */
	public boolean insertStartJourneyItemModle(StartJourneyItemModle model, String userId) {
		return insertValues("NothingNewItemModle", startJourneyValues(model, userId, "StartJourneyItemModle"));
	}

	/*
	 * 插入笔记条目
	 */
	public boolean insertTravelItemModle(TravelItemModle model, String userId) {
		// Writes the same column set that queryTravelItemModle reads back, tagged TravelItemModle
		// so that deleteTravelItemModle and the typed query can select it.
		ContentValues values = new ContentValues();
		values.put("userid", userId);
		values.put("instanceType", "TravelItemModle");
		values.put("dc", model.getDc());
		values.put("pn", model.getPn());
		values.put("ps", model.getPs());
		values.put("wi", model.getWi());
		values.put("hi", model.getHi());
		values.put("rt", model.getRt());
		values.put("tid", model.getTid());
		values.put("af", model.getAf());
		values.put("tgn", model.getTgn());
		values.put("fid", model.getFid());
		values.put("nn", model.getNn());
		values.put("fu", model.getFu());
		values.put("imgjson", model.getImgJson());
		values.put("cm", model.getCm());
		values.put("pr", model.getPr());
		values.put("py", model.getPy());
		return insertValues("NothingNewItemModle", values);
	}

	/*
	 * 插入发现页的活动条目
	 */
	public boolean insertFindingsActivitiesInforItemModle(ActivitiesInforModel model, String userId) {
		// Activities go to their own table without an instanceType column, so they are read only
		// by queryFindingsActivitiesInforItemModle and removed only by
		// deleteFindingsActivitiesInforItemModle.
		ContentValues values = new ContentValues();
		values.put("userid", userId);
		values.put("tid", model.getTid());
		values.put("tt", model.getTt());
		values.put("img", model.getImg());
		values.put("type", model.getType());
		values.put("fid", model.getFid());
		return insertValues("FindingsActivitiesInforModle", values);
	}

	/*
	 * 插入发现页的城市条目
	 */
	public boolean insertFindingsCityItemModle(CityItemModle model, String userId) {
		// City rows also live in a separate table, keyed for reading and deleting by userid alone.
		ContentValues values = new ContentValues();
		values.put("userid", userId);
		values.put("cc", model.getCc());
		values.put("ctn", model.getCtn());
		values.put("img", model.getImg());
		values.put("snn", model.getSnn());
		return insertValues("FindingsCityItemModle", values);
	}

	/*
	 * 插入发现页的启程条目
	 */
	public boolean insertFindingsStartJourneyItemModle(StartJourneyItemModle model, String userId) {
		return insertValues("NothingNewItemModle", startJourneyValues(model, userId, "FindingsStartJourneyItemModle"));
	}

	/*
	 * 删除当前用户的全部启程
	 */
	public boolean deleteStartJourneyItemModle() {
		return deleteItemModleByType("StartJourneyItemModle");
	}

	/*
	 * 删除当前用户的全部笔记
	 */
	public boolean deleteTravelItemModle() {
		return deleteItemModleByType("TravelItemModle");
	}

	/*
	 * 删除发现页的活动条目
	 */
	public boolean deleteFindingsActivitiesInforItemModle() {
		// Deletes on the activities table by userid only, since that table has no type column;
		// only -1 reports failure.
		return resolver.delete(Uri.parse(author + "FindingsActivitiesInforModle/delete"), " userid=?",
				new String[] {SPUtil.getString(mContext, SPUtil.USERGUID, "")}) != -1;
	}

	/*
	 * 删除发现页的城市条目
	 */
	public boolean deleteFindingsCityItemModle() {
		return resolver.delete(Uri.parse(author + "FindingsCityItemModle/delete"), " userid=?",
				new String[] {SPUtil.getString(mContext, SPUtil.USERGUID, "")}) != -1;
	}

	/*
	 * 删除发现页的启程条目
	 */
	public boolean deleteFindingsStartJourneyItemModle() {
		return deleteItemModleByType("FindingsStartJourneyItemModle");
	}

	/*
	 * 删除景点
	 */
	public boolean deleteNothingNewStartJourneyItemModle(String sid) {
		// The selection has no instanceType, so any row of the current user with this sid is
		// removed, whether it was cached as a user start journey or as a discovery one.
		String pathCameraFinish = author;
		StringBuilder SBAuthor = new StringBuilder(pathCameraFinish);
		SBAuthor.append("NothingNewItemModle/delete");
		int result = resolver.delete(Uri.parse(SBAuthor.toString())," userid=? and sid=?", new String[] {SPUtil.getString(mContext, SPUtil.USERGUID, ""), sid});
		if (result == -1) {
			return false;
		} else {
			return true;
		}
	}
	
	/*
	 * 删除旅行条目
	 */
	public boolean deleteNothingNewTravelItemModle(String tid) {
		// Likewise, tid alone picks the rows, so a matching row of any instance type is deleted
		// for the current user.
		String pathCameraFinish = author;
		StringBuilder SBAuthor = new StringBuilder(pathCameraFinish);
		SBAuthor.append("NothingNewItemModle/delete");
		int result = resolver.delete(Uri.parse(SBAuthor.toString())," userid=? and tid=?", new String[] {SPUtil.getString(mContext, SPUtil.USERGUID, ""), tid});
		if (result == -1) {
			return false;
		} else {
			return true;
		}
	}

	/*
	 * 分页查询条目信息，无结果时返回null
	 */
	public List<AbstractItemModel> queryNothingNewItemModle(int pageDex,
			int pageSize, String userId) {
		StringBuilder sbAuthor = new StringBuilder();
		sbAuthor.append(author);
		sbAuthor.append("NothingNewItemModle/query");
		// pageDex is zero-based and turned into a row offset: pageDex 2 with pageSize 10 gives
		// offset 20, so rows 21 to 30 by id. Rows of other types, such as
		// FindingsStartJourneyItemModle, fall into the window but are skipped below, so a page can
		// hold fewer than pageSize items.
		Cursor cursor = resolver.query(Uri.parse(sbAuthor.toString()), null, "userid=?", new String[] {userId},
				" id limit " + pageSize + " offset " + pageDex * pageSize);
		List<AbstractItemModel> list = new ArrayList<AbstractItemModel>();
		try {
			while (cursor.moveToNext()) {
				String typeName = cursor.getString(cursor.getColumnIndex("instanceType"));
				if(typeName.equals("StartJourneyItemModle")){
					StartJourneyItemModel startJourneyItemModle = new StartJourneyItemModel();
					startJourneyItemModle.setInstanceType("StartJourneyItemModle");
					startJourneyItemModle.setDc(cursor.getString(cursor.getColumnIndex("dc")));
					startJourneyItemModle.setTgid(cursor.getInt(cursor.getColumnIndex("tgid")));
					startJourneyItemModle.setTgc(cursor.getString(cursor.getColumnIndex("tgc")));
					startJourneyItemModle.setSid(cursor.getString(cursor.getColumnIndex("sid")));
					startJourneyItemModle.setWi(cursor.getInt(cursor.getColumnIndex("wi")));
					startJourneyItemModle.setHi(cursor.getInt(cursor.getColumnIndex("hi")));
					startJourneyItemModle.setSct(cursor.getString(cursor.getColumnIndex("sct")));
					startJourneyItemModle.setEct(cursor.getString(cursor.getColumnIndex("ect")));
					startJourneyItemModle.setCtn(cursor.getString(cursor.getColumnIndex("ctn")));
					startJourneyItemModle.setRt(cursor.getString(cursor.getColumnIndex("rt")));
					startJourneyItemModle.setSt(cursor.getString(cursor.getColumnIndex("st")));
					startJourneyItemModle.setFid(cursor.getString(cursor.getColumnIndex("fid")));
					startJourneyItemModle.setNn(cursor.getString(cursor.getColumnIndex("nn")));
					startJourneyItemModle.setFu(cursor.getString(cursor.getColumnIndex("fu")));
					startJourneyItemModle.setImgJson(cursor.getString(cursor.getColumnIndex("imgjson")));
					//遍历解析本地缓存的图片
					JSONArray imgJsonArray = new JSONArray(startJourneyItemModle.getImgJson());
					List<ImageModel> imgList = new ArrayList<ImageModel>();
					for(int i = 0; i < imgJsonArray.length(); i++){
						ImageModel imgModle = new ImageModel();
						JSONObject json = imgJsonArray.getJSONObject(i);
						imgModle.setIid(json.getString("iid"));
						imgModle.setUrl(json.getString("url"));
						imgList.add(imgModle);
					}
					startJourneyItemModle.setImg(imgList);
					
					startJourneyItemModle.setCm(cursor.getInt(cursor.getColumnIndex("cm")));
					startJourneyItemModle.setPr(cursor.getInt(cursor.getColumnIndex("pr")));
					startJourneyItemModle.setPy(cursor.getInt(cursor.getColumnIndex("py")));
					//计算路线 
					if (StringUtil.notEmpty(startJourneyItemModle.getEct())) {
						String routeName  = StringUtil
								.getRouteString(startJourneyItemModle.getSct(), 
										startJourneyItemModle.getEct());
						startJourneyItemModle.setRouteName(routeName);	
					}				
					list.add(startJourneyItemModle);
				}else if(typeName.equals("TravelItemModle")){
					TravelItemModel travelItemModle = new TravelItemModel();
					travelItemModle.setInstanceType("TravelItemModle");
					travelItemModle.setDc(cursor.getString(cursor.getColumnIndex("dc")));
					travelItemModle.setTgid(cursor.getInt(cursor.getColumnIndex("tgid")));
					travelItemModle.setTgc(cursor.getString(cursor.getColumnIndex("tgc")));
					travelItemModle.setCtn(cursor.getString(cursor.getColumnIndex("ctn")));
					travelItemModle.setPn(cursor.getString(cursor.getColumnIndex("pn")));
					travelItemModle.setPs(cursor.getString(cursor.getColumnIndex("ps")));
					travelItemModle.setWi(cursor.getInt(cursor.getColumnIndex("wi")));
					travelItemModle.setHi(cursor.getInt(cursor.getColumnIndex("hi")));
					travelItemModle.setRt(cursor.getString(cursor.getColumnIndex("rt")));
					travelItemModle.setTid(cursor.getString(cursor.getColumnIndex("tid")));
					travelItemModle.setAf(cursor.getString(cursor.getColumnIndex("af")));
					travelItemModle.setTgn(cursor.getInt(cursor.getColumnIndex("tgn")));
					travelItemModle.setFid(cursor.getString(cursor.getColumnIndex("fid")));
					travelItemModle.setNn(cursor.getString(cursor.getColumnIndex("nn")));
					travelItemModle.setFu(cursor.getString(cursor.getColumnIndex("fu")));
					travelItemModle.setImgJson(cursor.getString(cursor.getColumnIndex("imgjson")));
					//遍历解析本地缓存的图片
					JSONArray imgJsonArray = new JSONArray(travelItemModle.getImgJson());
					List<ImageModel> imgList = new ArrayList<ImageModel>();
					for(int i = 0; i < imgJsonArray.length(); i++){
						ImageModel imgModle = new ImageModel();
						JSONObject json = imgJsonArray.getJSONObject(i);
						imgModle.setIid(json.getString("iid"));
						imgModle.setUrl(json.getString("url"));
						imgList.add(imgModle);
					}
					travelItemModle.setImg(imgList);
					travelItemModle.setCm(cursor.getInt(cursor.getColumnIndex("cm")));
					travelItemModle.setPr(cursor.getInt(cursor.getColumnIndex("pr")));
					travelItemModle.setPy(cursor.getInt(cursor.getColumnIndex("py")));
					list.add(travelItemModle);
				}				
			}
		} catch (Exception e) {
			// Any exception stops reading; items already added are kept and the cursor is still
			// closed in finally.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// An empty result becomes null, so callers must null-check rather than test for size zero.
		if (list.size() == 0) {
			list = null;
		}
		return list;
	}

	/*
	 * 分页查询当前用户缓存的启程条目，无结果时返回null
	 */
	public List<StartJourneyItemModle> queryStartJourneyItemModle(int pageDex, int pageSize, String userId) {
		return queryStartJourneyByType("StartJourneyItemModle", pageDex, pageSize, userId);
	}

	/*
	 * 分页查询发现页缓存的启程条目，无结果时返回null
	 */
	public List<StartJourneyItemModle> queryFindingsStartJourneyItemModle(int pageDex, int pageSize, String userId) {
		return queryStartJourneyByType("FindingsStartJourneyItemModle", pageDex, pageSize, userId);
	}

	/*
	 * 按类型分页读取启程条目；pageDex从0开始，与queryNothingNewItemModle相同
	 */
	private List<StartJourneyItemModle> queryStartJourneyByType(String instanceType, int pageDex, int pageSize, String userId) {
		// Every returned model is tagged StartJourneyItemModle, even when the rows were read as
		// FindingsStartJourneyItemModle, so the tag on the object does not tell which query
		// produced it. Paging matches queryNothingNewItemModle, but all rows here are of one type,
		// so each full page holds pageSize items.
		Cursor cursor = resolver.query(Uri.parse(author + "NothingNewItemModle/query"), null, "userid=? and instanceType=?",
				new String[] {userId, instanceType}, " id limit " + pageSize + " offset " + pageDex * pageSize);
		List<StartJourneyItemModle> list = new ArrayList<StartJourneyItemModle>();
		try {
			while (cursor.moveToNext()) {
				StartJourneyItemModle model = new StartJourneyItemModle();
				model.setInstanceType("StartJourneyItemModle");
				model.setDc(cursor.getString(cursor.getColumnIndex("dc")));
				model.setSid(cursor.getString(cursor.getColumnIndex("sid")));
				model.setWi(cursor.getInt(cursor.getColumnIndex("wi")));
				model.setHi(cursor.getInt(cursor.getColumnIndex("hi")));
				model.setSct(cursor.getString(cursor.getColumnIndex("sct")));
				model.setEct(cursor.getString(cursor.getColumnIndex("ect")));
				model.setRt(cursor.getString(cursor.getColumnIndex("rt")));
				model.setSt(cursor.getString(cursor.getColumnIndex("st")));
				model.setFid(cursor.getString(cursor.getColumnIndex("fid")));
				model.setNn(cursor.getString(cursor.getColumnIndex("nn")));
				model.setFu(cursor.getString(cursor.getColumnIndex("fu")));
				model.setImgJson(cursor.getString(cursor.getColumnIndex("imgjson")));
				model.setImg(parseImages(model.getImgJson()));
				// For this model class cm and pr are read as strings, whereas
				// queryNothingNewItemModle reads the same columns as ints.
				model.setCm(cursor.getString(cursor.getColumnIndex("cm")));
				model.setPr(cursor.getString(cursor.getColumnIndex("pr")));
				model.setPy(cursor.getInt(cursor.getColumnIndex("py")));
				model.setPn(cursor.getString(cursor.getColumnIndex("pn")));
				model.setTgn(cursor.getInt(cursor.getColumnIndex("tgn")));
				if (StringUtil.notEmpty(model.getEct())) {
					model.setRouteName(StringUtil.getRouteString(model.getSct(), model.getEct()));
				}
				list.add(model);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Null rather than an empty list, also when an exception occurs before any row is read.
		return list.size() == 0 ? null : list;
	}

	/*
	 * 分页查询当前用户缓存的笔记条目，无结果时返回null
	 */
	public List<TravelItemModle> queryTravelItemModle(int pageDex, int pageSize, String userId) {
		Cursor cursor = resolver.query(Uri.parse(author + "NothingNewItemModle/query"), null, "userid=? and instanceType=?",
				new String[] {userId, "TravelItemModle"}, " id limit " + pageSize + " offset " + pageDex * pageSize);
		List<TravelItemModle> list = new ArrayList<TravelItemModle>();
		try {
			while (cursor.moveToNext()) {
				TravelItemModle model = new TravelItemModle();
				model.setInstanceType("TravelItemModle");
				model.setDc(cursor.getString(cursor.getColumnIndex("dc")));
				model.setPn(cursor.getString(cursor.getColumnIndex("pn")));
				model.setPs(cursor.getString(cursor.getColumnIndex("ps")));
				model.setWi(cursor.getInt(cursor.getColumnIndex("wi")));
				model.setHi(cursor.getInt(cursor.getColumnIndex("hi")));
				model.setRt(cursor.getString(cursor.getColumnIndex("rt")));
				model.setTid(cursor.getString(cursor.getColumnIndex("tid")));
				model.setAf(cursor.getString(cursor.getColumnIndex("af")));
				model.setTgn(cursor.getInt(cursor.getColumnIndex("tgn")));
				model.setFid(cursor.getString(cursor.getColumnIndex("fid")));
				model.setNn(cursor.getString(cursor.getColumnIndex("nn")));
				model.setFu(cursor.getString(cursor.getColumnIndex("fu")));
				model.setImgJson(cursor.getString(cursor.getColumnIndex("imgjson")));
				model.setImg(parseImages(model.getImgJson()));
				model.setCm(cursor.getString(cursor.getColumnIndex("cm")));
				model.setPr(cursor.getString(cursor.getColumnIndex("pr")));
				model.setPy(cursor.getInt(cursor.getColumnIndex("py")));
				list.add(model);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list.size() == 0 ? null : list;
	}

	/*
	 * 查询发现页缓存的活动条目，无结果时返回null
	 */
	public List<ActivitiesInforModle> queryFindingsActivitiesInforItemModle(String userId) {
		Cursor cursor = resolver.query(Uri.parse(author + "FindingsActivitiesInforModle/query"), null, "userid=?",
				new String[] {userId}, " id");
		List<ActivitiesInforModle> list = new ArrayList<ActivitiesInforModle>();
		try {
			while (cursor.moveToNext()) {
				ActivitiesInforModle model = new ActivitiesInforModle();
				model.setTid(cursor.getString(cursor.getColumnIndex("tid")));
				model.setTt(cursor.getString(cursor.getColumnIndex("tt")));
				model.setImg(cursor.getString(cursor.getColumnIndex("img")));
				model.setType(cursor.getString(cursor.getColumnIndex("type")));
				model.setFid(cursor.getString(cursor.getColumnIndex("fid")));
				list.add(model);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list.size() == 0 ? null : list;
	}

	/*
	 * 查询发现页缓存的城市条目，无结果时返回null
	 */
	public List<CityItemModle> queryFindingsCityItemModle(String userId) {
		Cursor cursor = resolver.query(Uri.parse(author + "FindingsCityItemModle/query"), null, "userid=?",
				new String[] {userId}, " id");
		List<CityItemModle> list = new ArrayList<CityItemModle>();
		try {
			while (cursor.moveToNext()) {
				CityItemModle model = new CityItemModle();
				model.setCc(cursor.getString(cursor.getColumnIndex("cc")));
				model.setCtn(cursor.getString(cursor.getColumnIndex("ctn")));
				model.setImg(cursor.getString(cursor.getColumnIndex("img")));
				model.setSnn(cursor.getInt(cursor.getColumnIndex("snn")));
				list.add(model);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list.size() == 0 ? null : list;
	}

	/*
	 * 解析本地缓存的图片（iid、url）
	 */
	private List<com.welmenix.modle.ImageModel> parseImages(String imgJson) throws Exception {
		// Expects text such as [{"iid":"1","url":"u"}], giving one ImageModel with those two
		// fields; "[]" gives an empty list. A missing iid or url key throws a JSONException, which
		// propagates to the calling query's catch.
		JSONArray imgJsonArray = new JSONArray(imgJson);
		List<com.welmenix.modle.ImageModel> imgList = new ArrayList<com.welmenix.modle.ImageModel>();
		for (int i = 0; i < imgJsonArray.length(); i++) {
			com.welmenix.modle.ImageModel imgModle = new com.welmenix.modle.ImageModel();
			JSONObject json = imgJsonArray.getJSONObject(i);
			imgModle.setIid(json.getString("iid"));
			imgModle.setUrl(json.getString("url"));
			imgList.add(imgModle);
		}
		return imgList;
	}
}
