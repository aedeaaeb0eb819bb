/*
 * Lists images from local file paths, each scaled to the screen width minus 32 dp while keeping
 * its aspect ratio. The ratio is computed from the file's bounds without decoding pixels. A bitmap
 * already held in the base class cache (getBitmapByKey) is shown directly; otherwise
 * ImageLoaderHelper loads the file. Each row's remove button passes its position to
 * CreateDepartureImageRemoveClickListener, which reaches the delegate through getDelegate; the
 * hosting Context must implement CreateDepartureAdapterDelegate.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welmenix.triphare.R;
import com.welmenix.utils.BitmapDisplayConfigHelper;
import com.welmenix.utils.DeviceInforUtils;
import com.welmenix.utils.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.CreateDepartureImageRemoveClickListener;

public class CreateDepartureAdapter extends BaseImageListAdapter {
    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list, which the adapter then
     * reads directly.
     */
    private List<String> imagePaths = new ArrayList<String>();
    private CreateDepartureAdapterDelegate delegate = null;


    public CreateDepartureAdapter(Context context,List<String> imagePaths){
        super();
        this.context = context;
        // Throws ClassCastException if the Context does not implement
        // CreateDepartureAdapterDelegate.
        this.delegate = (CreateDepartureAdapterDelegate)context;
        this.imagePaths = imagePaths;
    }
    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the path.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CreateDepartureImageHolder createDepartureImageHolder;
        if(convertView == null){
            convertView = View.inflate(context, R.layout.view_create_departrue_image,null);
            createDepartureImageHolder = new CreateDepartureImageHolder();
            x.view().inject(createDepartureImageHolder,convertView);
            convertView.setTag(createDepartureImageHolder);
        } else {
            createDepartureImageHolder = (CreateDepartureImageHolder) convertView.getTag();
        }
        String imagePath = imagePaths.get(position);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // only read the image size
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled, so the file is read
        // once here for size and again by the loader for pixels.
        BitmapFactory.decodeFile(imagePath, options);
        float currentWidth = options.outWidth;
        // E.g. a 1080 px wide screen at density 3 gives 1080 - 96 = 984 px, and a 2000x1500 image
        // scales by 0.492 to 984x738.
        float baseWidth = DeviceInforUtils.widthScreen - 32.0F * DeviceInforUtils.densityScreen;
        float scale = baseWidth/currentWidth;
        LinearLayout.LayoutParams paramsBase = new LinearLayout.LayoutParams(
                (int)(options.outWidth * scale), (int)(options.outHeight * scale));
        createDepartureImageHolder.createDepartureImage.setLayoutParams(paramsBase);
        // The cache is keyed by file path.
        if(getBitmapByKey(imagePath) == null){
            ImageLoaderHelper.GetInstance().display(
                    createDepartureImageHolder.createDepartureImage,
                    imagePath,
                    BitmapDisplayConfigHelper.GetInstance().getLocalBitmapUtilsConfig(),
                    new ImageBitmapLoadCallBack(imagePath)
            );
        } else {
            createDepartureImageHolder.createDepartureImage.setImageBitmap(getBitmapByKey(imagePath));
        }

        // The position is captured at bind time, so the listener removes whichever image sat at
        // that index when the row was drawn.
        createDepartureImageHolder.createDepartureRemoveImage.setOnClickListener(new CreateDepartureImageRemoveClickListener(this, position));
        return convertView;
    }
    public class CreateDepartureImageHolder {
        @ViewInject(R.id.create_departure_image)
        public ImageView createDepartureImage;
        @ViewInject(R.id.create_departure_remove_image)
        public ImageView createDepartureRemoveImage;

    }
    public static CreateDepartureAdapterDelegate getDelegate(CreateDepartureAdapter cda){
        return cda.delegate;
    }
    /**
     * Implemented by the host screen to remove the image at a position.
     */
    public interface CreateDepartureAdapterDelegate{
        void onClickImageRemove(int position);
    }
}
