/*
 * Background loop that wakes every five seconds and checks the stored carousel date. It posts
 * message 0 to the activity's handler when no date is stored or the day distance is positive.
 * Today's date is saved before each post, so one day fires only once.
 */
package unnamed;

import com.welmenix.triphare.BaseCarouselActivity;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.TimeUtils;

public class CarouselTimerTask implements Runnable{

	public CarouselTimerTask(BaseCarouselActivity activity) {
		this.activity = activity;
	}
	
	BaseCarouselActivity activity;

	@Override
	public void run() {
		// every 5 seconds, trigger the carousel once per new day
		while(true){
			try {
				Thread.sleep(5000);
				if(SPUtils.getString(activity, SPUtils.CAROUSEL_TIME,"").equals("")){
					SPUtils.setString(activity, SPUtils.CAROUSEL_TIME,TimeUtils.getCurrent4YDate());
					BaseCarouselActivity.getHandler(activity).obtainMessage(0).sendToTarget();
				}else{
					// Only a positive day distance from the stored date triggers; zero or negative
					// leaves both the stored date and the dialog untouched.
					long value = TimeUtils.getFormatTimeDistanceOfDay(SPUtils.getString(activity, SPUtils.CAROUSEL_TIME,""));
					if(value > 0){
						SPUtils.setString(activity, SPUtils.CAROUSEL_TIME,TimeUtils.getCurrent4YDate());
						BaseCarouselActivity.getHandler(activity).obtainMessage(0).sendToTarget();
					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
				// Interruption is the only way out of the loop, and it ends the thread.
				return;
			}
		}
	}

}
