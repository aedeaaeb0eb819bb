/*
 * Declares a dialog subclass whose Builder keeps a context and the CreateDialogDelegate that this
 * context must implement.
 */
package com.welmenix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

public class CreateDynamicDialog extends Dialog {

	public CreateDynamicDialog(Context context) {
		super(context);
	}

	public CreateDynamicDialog(Context context, int theme) {
		super(context, theme);
	}
	
	public static class Builder{
		
		private Context context = null;
		private CreateDialogDelegate delegate = null;
		private ImageView iconView = null;
		private TextView menuText1 = null;
		private TextView menuText2 = null;
		private TextView menuText3 = null;
		
		public Builder(Context context){
			this.context = context;
			// The cast requires the context to implement CreateDialogDelegate; any other context
			// throws ClassCastException here.
			delegate = (CreateDialogDelegate) context;
		}
		
		public interface CreateDialogDelegate{
			public void onCreateMenu(int which);
			public void onDialogCancel();
		}
		
	}

}
