/*
 * Property adapter that lets an animator read and write a CircularProgress's current sweep angle.
 * get and set cast the target to CircularProgress and forward to the typed getSweepAngle and
 * setSweepAngle.
 */
package unnamed;

import android.util.Property;

import com.welmenix.views.CircularProgress;

public class CircularProgressSweepAngleProperty extends Property {
	final CircularProgress progress;
	
	public CircularProgressSweepAngleProperty(CircularProgress progress, Class type, String name) {
        super(type, name);
        this.progress = progress;
    }
	
	@Override
	public Object get(Object object) {
		return getSweepAngle((CircularProgress)object);
	}

	@Override
	public void set(Object object, Object value) {
		// The value must be a Float; any other type fails the cast.
		setSweepAngle((CircularProgress)object, (Float)value); 
	}
	
	public Float getSweepAngle(CircularProgress object) {
        return object.getCurrentSweepAngle();
    }

    public void setSweepAngle(CircularProgress object, Float value) {
    	object.setCurrentSweepAngle(value);
    }
}
