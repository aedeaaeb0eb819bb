// Stand-in for the multi image selector library's screen (me.nereo.multi_image_selector.MultiImageSelectorActivity):
// lists the images of MediaStore (newest first), lets the user tick one (single mode: a tap returns it) or up to
// max_select_count (multi mode, "完成" returns them), and returns their paths as an ArrayList<String> under
// "select_result" with RESULT_OK. Back returns RESULT_CANCELED. Taking a photo (show_camera) needs a camera, a
// device that is not here, so it is not offered. Views are built in code.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.LruCache;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MultiImageSelectorActivity extends Activity {

	public static final String EXTRA_SELECT_COUNT = "max_select_count";
	public static final String EXTRA_SELECT_MODE = "select_count_mode";
	/**
	 * This stub never reads this extra, whereas the library, unless told otherwise, puts a camera
	 * cell first in the grid.
	 */
	public static final String EXTRA_SHOW_CAMERA = "show_camera";
	public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
	public static final String EXTRA_RESULT = "select_result";
	public static final int MODE_SINGLE = 0;
	public static final int MODE_MULTI = 1;

	private final List<String> images = new ArrayList<String>();
	private final ArrayList<String> selected = new ArrayList<String>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final LruCache<String, Bitmap> thumbnails = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getRowBytes() * value.getHeight();
		}
	};
	private int mode;
	private int maxCount;
	private int cellSize;
	private TextView doneButton;
	private TextView emptyText;
	private ImageAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		mode = intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
		maxCount = mode == MODE_SINGLE ? 1 : Math.max(1, intent.getIntExtra(EXTRA_SELECT_COUNT, 9));
		ArrayList<String> defaults = intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
		if (defaults != null && mode == MODE_MULTI) {
			selected.addAll(defaults);
		}
		float density = getResources().getDisplayMetrics().density;
		cellSize = getResources().getDisplayMetrics().widthPixels / 3;

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);

		LinearLayout bar = new LinearLayout(this);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		bar.setBackgroundColor(Color.rgb(0x33, 0x33, 0x33));
		int padding = (int) (12 * density);
		bar.setPadding(padding, padding, padding, padding);
		TextView title = new TextView(this);
		title.setText("选择图片");
		title.setTextColor(Color.WHITE);
		title.setTextSize(18);
		bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		doneButton = new TextView(this);
		doneButton.setTextColor(Color.WHITE);
		doneButton.setTextSize(16);
		doneButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!selected.isEmpty()) {
					finishWith(selected);
				}
			}
		});
		doneButton.setVisibility(mode == MODE_MULTI ? View.VISIBLE : View.GONE);
		bar.addView(doneButton);
		root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		FrameLayout content = new FrameLayout(this);
		GridView grid = new GridView(this);
		grid.setNumColumns(3);
		adapter = new ImageAdapter();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onImageClick(images.get(position));
			}
		});
		content.addView(grid);
		emptyText = new TextView(this);
		emptyText.setGravity(Gravity.CENTER);
		emptyText.setText("正在读取图片…");
		content.addView(emptyText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
		updateDoneButton();
		setResult(RESULT_CANCELED);

		executor.execute(new Runnable() {
			public void run() {
				final List<String> found = queryImages();
				mainHandler.post(new Runnable() {
					public void run() {
						images.clear();
						images.addAll(found);
						emptyText.setText("没有图片");
						emptyText.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
						adapter.notifyDataSetChanged();
					}
				});
			}
		});
	}

	@Override
	protected void onDestroy() {
		executor.shutdownNow();
		super.onDestroy();
	}

	/** The paths of the images in MediaStore whose files exist, newest first. */
	private List<String> queryImages() {
		List<String> paths = new ArrayList<String>();
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media.DATA }, null, null,
					MediaStore.Images.Media.DATE_ADDED + " DESC");
			while (cursor != null && cursor.moveToNext()) {
				String path = cursor.getString(0);
				if (path != null && new File(path).isFile()) {
					paths.add(path);
				}
			}
		} catch (RuntimeException e) {
			// no media provider: no images
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return paths;
	}

	private void onImageClick(String path) {
		if (mode == MODE_SINGLE) {
			ArrayList<String> one = new ArrayList<String>();
			one.add(path);
			finishWith(one);
			return;
		}
		if (selected.contains(path)) {
			selected.remove(path);
		} else if (selected.size() >= maxCount) {
			Toast.makeText(this, "最多只能选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
			return;
		} else {
			selected.add(path);
		}
		updateDoneButton();
		adapter.notifyDataSetChanged();
	}

	private void updateDoneButton() {
		doneButton.setText("完成(" + selected.size() + "/" + maxCount + ")");
		doneButton.setEnabled(!selected.isEmpty());
	}

	private void finishWith(ArrayList<String> paths) {
		Intent data = new Intent();
		data.putStringArrayListExtra(EXTRA_RESULT, new ArrayList<String>(paths));
		setResult(RESULT_OK, data);
		finish();
	}

	/** Decodes the thumbnail off the main thread and shows it if the cell still shows that image. */
	private void loadThumbnail(final ImageView view, final String path) {
		Bitmap cached = thumbnails.get(path);
		view.setTag(path);
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		view.setImageDrawable(null);
		executor.execute(new Runnable() {
			public void run() {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, options);
				int sample = 1;
				while (options.outWidth / (sample * 2) >= cellSize && options.outHeight / (sample * 2) >= cellSize) {
					sample *= 2;
				}
				options.inJustDecodeBounds = false;
				options.inSampleSize = sample;
				final Bitmap bitmap = BitmapFactory.decodeFile(path, options);
				if (bitmap == null) {
					return;
				}
				mainHandler.post(new Runnable() {
					public void run() {
						thumbnails.put(path, bitmap);
						if (path.equals(view.getTag())) {
							view.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private class ImageAdapter extends BaseAdapter {

		public int getCount() {
			return images.size();
		}

		public Object getItem(int position) {
			return images.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			FrameLayout cell = (FrameLayout) convertView;
			if (cell == null) {
				cell = new FrameLayout(MultiImageSelectorActivity.this);
				cell.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
				ImageView image = new ImageView(MultiImageSelectorActivity.this);
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				TextView mark = new TextView(MultiImageSelectorActivity.this);
				mark.setText("✓");
				mark.setTextColor(Color.WHITE);
				mark.setTextSize(18);
				mark.setGravity(Gravity.CENTER);
				mark.setBackgroundColor(Color.argb(0x88, 0, 0, 0));
				cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
			}
			String path = images.get(position);
			loadThumbnail((ImageView) cell.getChildAt(0), path);
			cell.getChildAt(1).setVisibility(selected.contains(path) ? View.VISIBLE : View.GONE);
			return cell;
		}
	}
}
