/*
 * Sends the tapped expression as hidden text in the chat activity. The adapter item is the name of
 * a public static field of SmileUtils, and that field's string value is what gets passed to
 * accessSendHiddenText.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.welmenix.adapter.ExpressionAdapter;
import com.welmenix.triphare.IMChatActivity;
import com.welmenix.utils.ScreenOutput;

import java.lang.reflect.Field;

public class ExpressionInsertClickListener implements AdapterView.OnItemClickListener {
    final IMChatActivity activity;
    final ExpressionAdapter adapter;

    public ExpressionInsertClickListener(final IMChatActivity activity, final ExpressionAdapter adapter) {
        super();
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        final String filename = adapter.getItem(position);
        try {
            // 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
            if (filename != "delete_expression") {
                // The field is looked up by name through reflection, so each item name must match
                // a public static String field of that class. A missing name throws, and the
                // exception is only logged.
                final Class clz = Class.forName("com.welmenix.utils.SmileUtils");
                final Field field = clz.getField(filename);
                IMChatActivity.accessSendHiddenText(activity, (String) field.get(null));
            }
        } catch (final Exception e) {
            ScreenOutput.logE("异常信息：" + e.getMessage().toString());
            e.printStackTrace();
        }
    }
}
