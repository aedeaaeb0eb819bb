/*
 * Handles the response for the list's header info. The parser is chosen by the activity's tgp
 * value: 0 uses the label-info parser and 1 uses the first-grade parser. A parsed model updates
 * the label info; the title, action menu and list adapter are then refreshed.
 */
package unnamed;

import com.welmenix.engine.GetFirstGradeFilmMain1176Engine;
import com.welmenix.engine.GetLabelFilmInfor1153Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.LabelFilmInforModel;
import com.welmenix.triphare.LabelFilmMainActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.StringUtils;

public class LabelFilmRequestCallback extends HttpRequestCallBack {

	final LabelFilmMainActivity activity;
	
	public LabelFilmRequestCallback(LabelFilmMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onError(Throwable t, boolean b) {
		// Errors only go to the base class; the empty layout and title are left as they were.
		super.onError(t, b);
	}

	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		// The empty layout is reset to loading type 0 as soon as any reply arrives, before
		// parsing, so it is cleared even when nothing is parsed.
		LabelFilmMainActivity.getNullLayout(activity).updateLoadingType(0);
		// The byte-order mark is stripped first so the parser sees the content from its first real
		// character.
		String content = EncodeUtils.removeBOM(result);
		LabelFilmInforModel lfm = null;
		switch(LabelFilmMainActivity.getTgTgp(activity)){
		case 0:
			lfm = GetLabelFilmInfor1153Engine.parseResult(content);
			break;
		case 1:
			lfm = GetFirstGradeFilmMain1176Engine.parseResult(content);
			break;
		}
		// For tgp values other than 0 and 1, lfm stays null and nothing below runs.
		if(lfm!=null){
			LabelFilmMainActivity.getLabelInfo(activity).Update(lfm);
			if (LabelFilmMainActivity.getTgTgp(activity) == 0) {
				// For tgp 0 the title joins ptgc and tgc with '@': ptgc "A" and tgc "B" give
				// "A@B", while an empty ptgc shows just "B".
				if(StringUtils.empty(LabelFilmMainActivity.getLabelInfo(activity).getPtgc())){
					LabelFilmMainActivity.getTitleTextView(activity).setText(LabelFilmMainActivity.getLabelInfo(activity).getTgc());
				}else{
					LabelFilmMainActivity.getTitleTextView(activity).setText(LabelFilmMainActivity.getLabelInfo(activity).getPtgc() + "@"
							+ LabelFilmMainActivity.getLabelInfo(activity).getTgc());
				}
			} else if (LabelFilmMainActivity.getTgTgp(activity) == 1) {
				LabelFilmMainActivity.getTitleTextView(activity).setText("看电影");
			}
			LabelFilmMainActivity.callUpdateActionMenu(activity);
			LabelFilmMainActivity.getAdapter(activity).notifyDataSetChanged();
		}
	}

	@Override
	public void onLoading(long count, long current, boolean download) {
		super.onLoading(count, current, download);
	}

}
