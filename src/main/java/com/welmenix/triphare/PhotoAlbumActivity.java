/*
 * Lets the user pick up to nine device images in a grid, or take a new photo, and returns the
 * chosen paths. Paths passed in as image_list are preselected. The grouped buckets from
 * AlbumHelperUtils are flattened into PhotoAlbumList, which backs the grid. imageList holds chosen
 * paths in pick order and indexList the matching grid positions at the same indices, and
 * updateItemSelection changes both along with each item's selected flag and 1-based number.
 * Complete returns imageList with RESULT_OK, and a camera photo is appended and returned at once.
 */
package com.welmenix.triphare;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welmenix.adapter.PhotoAlbumAdapter;
import com.welmenix.model.PhotoAlbumModel;
import com.welmenix.model.PhotoTargetModel;
import com.welmenix.utils.AlbumHelperUtils;
import com.welmenix.utils.FileUtils;
import com.welmenix.utils.ScreenOutput;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.AlbumItemClickListener;

@ContentView(R.layout.activity_photo_album)
public class PhotoAlbumActivity extends BaseActivity implements
        View.OnClickListener {
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1;

    @ViewInject(R.id.photo_album_gridview)
    public GridView photoAlbumGridView;
    public PhotoAlbumAdapter adapter;
    /**
     * Starts empty and is replaced by the caller's image_list when one is passed.
     */
    public List<String> imageList = new ArrayList<String>();
    /**
     * Entry i is the grid position of path i, or -1 for a preselected path that was not found.
     */
    public List<Integer> indexList = new ArrayList<Integer>();// 选中的图片序号
    public List<PhotoTargetModel> ImageBucketList; // 分好组的图片
    public List<PhotoAlbumModel> PhotoAlbumList; // 按时间顺序依次存放图片路径
    public AlbumHelperUtils helper;

    @ViewInject(R.id.photo_album_cancel)
    private ImageView cancelButton;// 取消按钮
    @ViewInject(R.id.photo_album_complete)
    private TextView completeButton;// 完成按钮
    @ViewInject(R.id.photo_album_camera)
    private ImageView cameraButton;// 相机按钮
    /**
     * Request code for the camera intent, matched in onActivityResult.
     */
    public static final int CAMERA_DATA = 1;
    /**
     * Set by doTakePhoto and read back in onActivityResult to get the saved photo's path.
     */
    private File cameraFile;// 摄像机拍摄的图片

    /**
     * Static entry that lets other classes call the private updateItemSelection.
     */
    public static void updateSelection(PhotoAlbumActivity activity, int position, int type) {
        activity.updateItemSelection(position, type);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extras bundle ends in the catch, leaving imageList empty.
        Bundle bundle = getIntent().getExtras();
        try {
            ArrayList<String> list = bundle.getStringArrayList("image_list");
            if (list != null) {
                imageList = list;
            }
        } catch (Exception e) {

        }
        cancelButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        // initAlbum also sets the camera icon from the preselected count.
        initAlbum();
    }


    private void initAlbum() {

        helper = AlbumHelperUtils.getHelper();
        helper.init(getApplicationContext());
        loadImageBuckets();
        showCameraIcon();
    }

    private void loadImageBuckets() {
        // Buckets are flattened in bucket order, so a grid position is an index into this combined
        // list.
        ImageBucketList = helper.getImagesBucketList(false);
        PhotoAlbumList = new ArrayList<PhotoAlbumModel>();
        for (int i = 0; i < ImageBucketList.size(); i++) {
            PhotoAlbumList.addAll(ImageBucketList.get(i).imageList);
        }
        // Each preselected path gets its 1-based order. If the second path matches item 37, that
        // item gets index 2 and 37 is added to indexList. Only the first matching item is marked,
        // and a path not in the album keeps its place in indexList as -1.
        for (int i = 0; i < imageList.size(); i++) {
            // The indexList size before the search tells whether a match was added.
            int found = indexList.size();
            for (int j = 0; j < PhotoAlbumList.size(); j++) {
                if (imageList.get(i).equals(PhotoAlbumList.get(j).getImagePath())) {
                    indexList.add(j);
                    PhotoAlbumList.get(j).setSelected(true);
                    PhotoAlbumList.get(j).setIndex(i + 1);
                    break;
                }
            }
            if (indexList.size() == found) {
                indexList.add(-1);
            }
        }
        adapter = new PhotoAlbumAdapter(this, PhotoAlbumList);
        // A transparent selector removes the default pressed highlight.
        photoAlbumGridView.setSelector(new ColorDrawable(0));
        photoAlbumGridView.setAdapter(adapter);
        photoAlbumGridView.setOnItemClickListener(new AlbumItemClickListener(this));
    }


    /**
     * 用于更新某张图片是否被选择
     *
     * @param position
     * @param type 小于0时切换选中状态，否则为新的序号
     */
    private void updateItemSelection(int position, int type) {
        // Negative positions are ignored, which also skips the -1 entries of indexList during
        // renumbering.
        if (position < 0) {
            return;
        }
        // Only a visible cell has a view to update; its child index is position minus the first
        // visible position, so first 12 and position 15 give child 3.
        int firstVisibleIndex = photoAlbumGridView.getFirstVisiblePosition();
        int lastVisibleIndex = photoAlbumGridView.getLastVisiblePosition();
        if (position >= firstVisibleIndex && position <= lastVisibleIndex) {
            View v = photoAlbumGridView
                    .getChildAt(position - firstVisibleIndex);
            if (v.getTag() instanceof PhotoAlbumAdapter.PhotoAlbumHolder) {
                PhotoAlbumAdapter.PhotoAlbumHolder holder = (PhotoAlbumAdapter.PhotoAlbumHolder) v.getTag();
                PhotoAlbumModel photoAlbum = PhotoAlbumList.get(position);
                if (type < 0) {// 设置选中与否的状态
                    // Under nine picks the item flips. A pick appends position and path and takes
                    // the new count as its number, so the fourth pick shows 4.
                    if (imageList.size() < 9) {
                        photoAlbum.setSelected(photoAlbum.isSelected() ? false : true);

                        if (photoAlbum.isSelected()) {// 选中
                            indexList.add(position);
                            imageList.add(photoAlbum.getImagePath());
                            photoAlbum.setIndex(imageList.size());
                            holder.itemPhotoImageSelected.setVisibility(View.VISIBLE);
                            holder.itemPhotoImageSelectedNum.setText(photoAlbum.getIndex() + "");
                        } else if (!photoAlbum.isSelected()) {// 未选中
                            // The Integer cast removes the position by value, not by list index.
                            // Every remaining pick is then renumbered by its place, so picks at 5,
                            // 8 and 2 with 8 removed leave 5 as 1 and 2 as 2.
                            indexList.remove((Integer) position);
                            imageList.remove(photoAlbum.getImagePath());
                            holder.itemPhotoImageSelected.setVisibility(View.GONE);
                            // 序号重新调整
                            for (int i = 0; i < imageList.size(); i++) {
                                updateItemSelection(indexList.get(i), i + 1);
                            }
                        }
                    } else if (imageList.size() == 9) {
                        // At nine picks only deselection is allowed; an unpicked item is left as
                        // it is.
                        if (photoAlbum.isSelected()) {// 取消选中
                            photoAlbum.setSelected(photoAlbum.isSelected() ? false : true);
                            indexList.remove((Integer) position);
                            imageList.remove(photoAlbum.getImagePath());
                            holder.itemPhotoImageSelected.setVisibility(View.GONE);
                            // 序号重新调整
                            for (int i = 0; i < imageList.size(); i++) {
                                updateItemSelection(indexList.get(i), i + 1);
                            }
                        }
                    }
                } else {
                    // A new number reaches a visible cell only if the item is still selected.
                    if (photoAlbum.isSelected()) {
                        photoAlbum.setIndex(type);
                        holder.itemPhotoImageSelected.setVisibility(View.VISIBLE);
                        holder.itemPhotoImageSelectedNum.setText(photoAlbum.getIndex() + "");
                    }

                }

            }
        } else {
            // An off-screen item only gets the number in its model, whatever its selected flag.
            PhotoAlbumList.get(position).setIndex(type);
        }
    }

    /**
     * 更新相机显示与否
     */
    public void showCameraIcon() {
        // The camera is hidden only at exactly nine picks; INVISIBLE keeps its space in the
        // layout.
        if (imageList.size() == 9) {
            cameraButton.setVisibility(View.INVISIBLE);
        } else {
            cameraButton.setVisibility(View.VISIBLE);
        }
    }

    /*
   * (non-Javadoc)
   *
   * @see android.app.Activity#dispatchKeyEvent(android.view.KeyEvent)
   */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back press finishes on key down, and the event still goes on to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            this.finish();
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    public void onClick(View v) {
        // Cancel and camera taps log a K_1 analytics event with an action value; complete logs
        // nothing.
        Map<String, String> umengmap = new HashMap<String, String>();
        switch (v.getId()) {
            case R.id.photo_album_cancel:
                umengmap.put("action", "cancel");
                MobclickAgent.onEvent(this, "K_1", umengmap);
                this.finish();
                break;
            case R.id.photo_album_complete:
                savePathBack();
                break;
            case R.id.photo_album_camera:
                umengmap.put("action", "take_photo");
                MobclickAgent.onEvent(this, "K_1", umengmap);
                doTakePhoto();
                break;
            default:
                break;
        }
    }

    protected void doTakePhoto() // 拍摄照片
    {
        try {
            FileUtils fileUtils = new FileUtils(this);
            // The file is named from the current time in milliseconds under the camera path, and
            // EXTRA_OUTPUT asks the camera app to write the full image there.
            cameraFile = new File(fileUtils.getCameraPath(), "img"
                    + System.currentTimeMillis() + ".png");
            Intent intent = new Intent(
                    android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra("orientation", 0);
            intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(cameraFile));
            startActivityForResult(intent, CAMERA_DATA);
        } catch (ActivityNotFoundException e) {
            // Reached when no app handles the capture intent; only the toast is shown.
            Toast.makeText(this, "没有找到储存目录", Toast.LENGTH_LONG).show();
            return;
        }
    }

    public void savePathBack() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The cast holds because imageList is only ever assigned ArrayList instances here.
        bundle.putStringArrayList("image_list",
                (ArrayList<String>) imageList);
        intent.putExtras(bundle);
        // All picked paths go back together, not only the new ones.
        setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled camera or any other result code is ignored.
        if (resultCode == RESULT_OK) {   //是否选择，没选择就不会继续
            switch (requestCode) {
                case CAMERA_DATA: {
                    try {
                        String currentPath = cameraFile.getAbsolutePath();
                        // The scan broadcast asks the media scanner to index the new file.
                        Intent mediaScanIntent = new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        File f = new File(currentPath);
                        Uri contentUri = Uri.fromFile(f);
                        mediaScanIntent.setData(contentUri);
                        sendBroadcast(mediaScanIntent);
                        // A non-empty path is appended after the earlier picks and the whole list
                        // is returned at once.
                        if (currentPath != null && currentPath.length() > 0) {
                            imageList.add(currentPath);
                            savePathBack();
                        } else {
                            ScreenOutput.makeShort(this, "照片获取异常");
                        }

                    } catch (Exception e) {
                        // Any failure is logged and shown as a toast, and the activity stays open.
                        e.printStackTrace();
                        ScreenOutput.logI("current_path " + e.getMessage());
                        ScreenOutput.makeShort(this, "照片获取异常");
                    }

                    break;
                }

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter is created in onCreate, so the grid refresh and analytics start run on every
        // resume after that.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            MobclickAgent.onPageStart(this.getLocalClassName()); // 统计页面
            MobclickAgent.onResume(this); // 统计时长
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getLocalClassName());
        MobclickAgent.onPause(this);
    }
}
