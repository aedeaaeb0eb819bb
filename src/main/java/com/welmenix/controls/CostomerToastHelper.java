/*
 * Builds and shows a short-lived toast from the newtoast layout, with a caller-chosen image beside
 * a message and the toast centred vertically; makeTextShort does the whole job in one static call.
 */
package com.welmenix.controls;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welmenix.triphare.R;

/**
 * 自定义的Toast文本提示框
 */
public class CostomerToastHelper extends Toast
{
    public CostomerToastHelper(Context context)
    {
        super(context);
    }
    
    /**
     * refId must be a drawable resource id for the toast image. Each call inflates a fresh layout
     * and creates a plain Toast, not an instance of this class.
     */
    public static void makeTextShort(Context context, int refId, CharSequence message)
    {
        Toast toast = new Toast(context);
    
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.newtoast, null);  
    
        ImageView image = (ImageView) layout.findViewById(R.id.toast_image);
        TextView title = (TextView) layout.findViewById(R.id.toast_hint);
    
        image.setImageResource(refId);
        title.setText(message);
    
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
    
        toast.show();
    }
    
}
