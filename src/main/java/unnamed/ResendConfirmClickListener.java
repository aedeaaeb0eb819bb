/*
 * Click handler that asks the user whether to resend the message at a row. It builds or reuses the
 * adapter's shared YesOrNoDialog builder, sets the title, text and both buttons, then shows the
 * dialog. Both button handlers read the position and adapter back through this object.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.welmenix.adapter.IMChatAdapter;
import com.welmenix.dialog.YesOrNoDialog;

public class ResendConfirmClickListener implements OnClickListener {

    final IMChatAdapter adapter;

    final int position;

    public ResendConfirmClickListener(final IMChatAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The builder is created once and kept on the adapter. Later clicks reuse it and overwrite
        // its title, message and buttons, so each dialog carries the latest row's position.
        if (this.adapter.abuilder == null) {
            this.adapter.abuilder = new YesOrNoDialog.Builder(IMChatAdapter.getActivity(this.adapter));
        }
        this.adapter.abuilder.setTitle("友情提示");
        this.adapter.abuilder.setMessage("重发该消息？");
        this.adapter.abuilder.setPositiveButton("是", new ResendYesClickListener(this));

        this.adapter.abuilder.setNegativeButton("否", new ResendNoClickListener(this));

        // A new dialog is created from the builder on each click.
        this.adapter.abuilder.create().show();
    }

}
