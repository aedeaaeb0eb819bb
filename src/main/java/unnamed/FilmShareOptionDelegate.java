/*
 * Handles the custom options of the film page's share dialog. Position 0 opens the film
 * introduction, position 1 opens a QR code screen for the film, and position 2 calls
 * removeActivity(-1) on the application. Other positions do nothing. Positions 0 and 2 log an
 * Umeng AAN_4 event with a menu value.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.welmenix.dialog.UmengCustomerShareDialog;
import com.welmenix.model.QRCodeModel;
import com.welmenix.triphare.FilmMainActivity;
import com.welmenix.triphare.FilmMainIntroduceActivity;
import com.welmenix.triphare.ShowQRCodeActivity;
import com.welmenix.triphare.TriphareApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class FilmShareOptionDelegate implements UmengCustomerShareDialog.Builder.UmengCustomerOptionDelegate {

	final FilmMainActivity activity;

	public FilmShareOptionDelegate(FilmMainActivity filmMainActivity) {
		super();
		activity = filmMainActivity;
	}

	public void onCustomerShareClick(int position) {
		Map<String, String> map = new HashMap<String, String>();
		switch (position) {
		case 0:
			// The introduction opens only when film info is loaded. It passes the film's dc, rt
			// and mle values as extras.
			if (FilmMainActivity.getFilmInfor(activity) != null) {
				map.clear();
				map.put("menu", "intro");
				MobclickAgent.onEvent(activity, "AAN_4", map);

				Intent i = new Intent(activity, FilmMainIntroduceActivity.class);
				i.putExtra("tg_film_dc", FilmMainActivity.getFilmInfor(activity).getDc());
				i.putExtra("tg_film_rt", FilmMainActivity.getFilmInfor(activity).getRt());
				i.putExtra("tg_film_msc", FilmMainActivity.getFilmInfor(activity).getMle());
				activity.startActivity(i);
			}
			break;
		case 1:
			// The QR data uses type 1002 and the share URL held on the activity. It reaches
			// ShowQRCodeActivity as a serializable qr_code_info extra.
			QRCodeModel shareData = new QRCodeModel();
			shareData
					.setType(1002);
			shareData.setTt(FilmMainActivity.getFilmInfor(activity).getTgc());
			shareData
					.setUrl(activity.shareUrl);
			shareData.setDes("电影");
			shareData.setImg(FilmMainActivity.getFilmInfor(activity).getImg());
			shareData.setId(FilmMainActivity.getFilmInfor(activity).getTgid());
			Intent i = new Intent(activity, ShowQRCodeActivity.class);
			Bundle b = new Bundle();
			b.putSerializable("qr_code_info", shareData);
			i.putExtras(b);
			activity.startActivity(i);
			break;
		case 2:
			map.clear();
			map.put("menu", "back_to_home");
			MobclickAgent.onEvent(activity, "AAN_4", map);
			((TriphareApplication) activity.getApplication())
					.removeActivity(-1);
			break;
		}
	}
}
