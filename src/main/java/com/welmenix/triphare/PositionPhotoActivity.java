/*
 * Shows a paged grid of photos for the position whose id arrives in the "psid" intent extra, and
 * lets the user add local pictures to it. onCreate wires the top bar and grid, then loadPhotos
 * asks GetPositionPhoto1147Engine for the page held in pageModel, reporting to
 * HttpCallBack_GetPositionPhoto, or posts an offline message to myHandler instead. Pictures chosen
 * in MultiImageSelectorActivity come back through onActivityResult, are inserted as local items
 * and handed to adapter.onSchedule. The loading flag allows one page request at a time and is
 * cleared only by stopLoadMore, which is also reachable through the static accessors along with
 * the activity's views, list and page model.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.adapter.PositionPhotoAdapter;
import com.welmenix.engine.GetPositionPhoto1147Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.ImageModel;
import com.welmenix.model.PageModel;
import com.welmenix.otto.BusProvider;
import com.welmenix.otto.PositionPhotoEvent;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.views.LoadingView;
import com.welmenix.views.xlist.VListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.PhotoHandler;
import unnamed.PhotoLoadCallback;

@ContentView(R.layout.activity_position_photo)
public class PositionPhotoActivity extends BaseActivity implements
		View.OnClickListener, PositionPhotoAdapter.PositionPhotoAdapterDelegate, VListView.IXListViewListener{

	/**
	 * Request code for the image selector; onActivityResult acts only on results carrying this
	 * code.
	 */
	public final static int PHOTO_DATA = 4;


	@ViewInject(R.id.position_photo_topbar)
	private LinearLayout topBar;

	@ViewInject(R.id.position_photo_gridview)
	private VListView gridView;

	@ViewInject(R.id.position_photo_loading_view)
	private LoadingView loadingView;
	
	private PositionPhotoAdapter adapter;
	/**
	 * The adapter is built with this same list object, so items inserted here are the ones it
	 * works on.
	 */
	private List<ImageModel> images = new ArrayList<ImageModel>();

	private PageModel pageModel = new PageModel(1, 1);

	/**
	 * True while a page request is outstanding; loadPhotos does nothing while it is set, and only
	 * stopLoadMore clears it.
	 */
	private boolean loading = false;
	/**
	 * Paths from the last selection; a non-null value is what lets the back button post the image
	 * list.
	 */
	private List<String> selectedPaths;
	private String positionId;

	public static LoadingView getLoadingView(PositionPhotoActivity activity) {
		return activity.loadingView;
	}

	public static PositionPhotoAdapter getAdapter(PositionPhotoActivity activity) {
		return activity.adapter;
	}

	public static VListView getGridView(PositionPhotoActivity activity) {
		return activity.gridView;
	}

	public static PageModel getPageModel(PositionPhotoActivity activity) {
		return activity.pageModel;
	}

	public static List<ImageModel> getImages(PositionPhotoActivity activity) {
		return activity.images;
	}

	public static void loadPhotos(PositionPhotoActivity activity) {
		activity.loadPhotos();
	}

	public static void stopLoadMore(PositionPhotoActivity activity) {
		activity.stopLoadMore();
	}

	public String getPositionID() {
		return positionId;
	}


	private final int msgLoaded = 1;
	private final int msgNoNetwork = 2;
	private final int msgFailed = 3;
	
	
	/**
	 * Handler(Callback) hands each message to PhotoHandler on the looper of the thread that
	 * creates the activity; the offline branch of loadPhotos sends msgNoNetwork here.
	 */
	public Handler myHandler = new Handler(new PhotoHandler(this));

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TriphareApplication) getApplication()).addActivity(this);
		Intent intent = getIntent();
		// Sent unchanged as the "psid" request parameter, so it is null if the extra is absent.
		positionId = intent.getStringExtra("psid");

		topBar.findViewById(R.id.left_button).setOnClickListener(this);
		topBar.findViewById(R.id.right_relative).setOnClickListener(this);
		((TextView) topBar.findViewById(R.id.center_text)).setText("相册");

		setupGridView();
		loadingView.updateLoadingType(1);// 加载中
		loadPhotos();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case PHOTO_DATA:
				selectedPaths = data.getStringArrayListExtra("select_result");
				if(selectedPaths !=null && selectedPaths.size() > 0){
					// Ends as the index just past the leading run of local images, since the loop
					// stops at the first non-local one. Example: [local, local, remote] gives 2,
					// so new picks go in before the remote item; an empty list or a remote first
					// item gives 0.
					int temp = 0;
					for(int i = 0; i < images.size(); i++){//获取已本地的图片长度
						if(images.get(i).isLocal()){//本地图片
							temp = i + 1;
						}else{
							break;
						}
					}
					List<ImageModel> temps = new ArrayList<ImageModel>();
					for(int i = 0; i < selectedPaths.size(); i++){//将新添的图片放至末尾已上传图片的前端
						ImageModel photo = new ImageModel();
						// New entries start as local with state 1 and carry the chosen file path.
						photo.setLocal(true);
						photo.setState(1);
						photo.setLocalUrl(selectedPaths.get(i));
						temps.add(photo);
					}
					// Inserting at temp keeps new pictures after earlier local ones and ahead of
					// every server image.
					images.addAll(temp, temps);
					adapter.onSchedule();
					
				}
				
				break;

			default:
				break;
			}
		}
	}

	private void stopLoadMore() {
		loading = false;
		gridView.stopLoadMore();
	}

	private void setupGridView() {
		adapter = new PositionPhotoAdapter (this, images);
		gridView.setAdapter(adapter);
		gridView.setPullLoadEnable(true);
		gridView.setXListViewListener(this);

	}

	private void loadPhotos() {
		if (!loading) {
			loading = true;
			if(NetWorkUtils.isNetwork(this)){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("psid", positionId);
				map.put("pg", pageModel.getPageIndex());
				GetPositionPhoto1147Engine.getResult(HttpCallBack_GetPositionPhoto, map, this);
			}else{
				Message msg = myHandler.obtainMessage();
				msg.what = msgNoNetwork;
				msg.sendToTarget();
			}
			
		}
	}

	public HttpRequestCallBack HttpCallBack_GetPositionPhoto = new PhotoLoadCallback(this);  

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			
			// Posts only when pictures were picked here and the list is non-empty; at most the
			// first 10 images, indices 0 to 9, go into the PositionPhotoEvent.
			if(selectedPaths != null && images != null && images.size() > 0){
				List<ImageModel> temp = null;
				if(images.size() >= 10){
					temp = images.subList(0, 10);
				}else{
					temp = images.subList(0, images.size());
				}
				BusProvider.getInstance().post(new PositionPhotoEvent(temp));
			}
			System.gc();
			finish();
			break;

		case R.id.right_relative:

			// New pictures can be added only while adapter.isUpLoaded() is true; otherwise a toast
			// says data is still uploading.
			if (adapter.isUpLoaded()) {
				openImageSelector();				
			} else {
				ScreenOutput.makeShort(this,"数据正在上传");
			}

			break;

		default:
			break;
		}
	}

	private void openImageSelector(){
		// Allows up to 9 pictures per pick with the camera entry shown; the result returns under
		// request code PHOTO_DATA and key "select_result".
		final int DEFAULT_MAX_IMAGE_NUM = 9;
		Intent intent = new Intent(PositionPhotoActivity.this,MultiImageSelectorActivity.class);
		intent.putExtra("show_camera", true);
		intent.putExtra("max_select_count",DEFAULT_MAX_IMAGE_NUM);
		intent.putExtra("select_count_mode",1);
		startActivityForResult(intent, PHOTO_DATA);
	}
	
	@Override
	public void onLoadMore() {
		loadPhotos();
	}

	@Override
	public void onPositionPhotoItemClick(int type, int position) {
		switch (type) {
		// 图片
		case 0:
			if (images.get(position).getState() == 3) {// 已上传
				Intent intent = new Intent(this, ShowImageDetailActivity.class);
				intent.putExtra("showType",6);
				intent.putExtra("showIndex", position);
				// The whole list and the tapped index go to the viewer; the cast works because
				// images is an ArrayList.
				intent.putExtra("showImages", (Serializable) images);
				startActivity(intent);

			} else if (images.get(position).getState() == 4
					&& adapter.isUpLoaded()) {// 上传失败
				//设置状态为加载中，重新上传
				images.get(position).setState(1);
				// A failed item is reset to state 1 and rescheduled, but only when
				// adapter.isUpLoaded() is true.
				adapter.onSchedule();
			}
			break;
		case 1:// 添加
			openImageSelector();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClickNetworkSettings() {
		super.settingsNetwork();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
