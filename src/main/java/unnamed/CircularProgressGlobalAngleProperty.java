/*
 * Property adapter that lets an animator read and write a CircularProgress's current global angle.
 * get and set cast the target to CircularProgress and forward to the typed getGlobalAngle and
 * setGlobalAngle.
 */
package unnamed;

import android.util.Property;

import com.welmenix.views.CircularProgress;

public class CircularProgressGlobalAngleProperty extends Property {
	final CircularProgress progress;
	
	public CircularProgressGlobalAngleProperty(CircularProgress progress, Class type, String name) {
        super(type, name);
        this.progress = progress;
    }
	
	@Override
	public Object get(Object object) {
		return getGlobalAngle((CircularProgress)object);
	}

	@Override
	public void set(Object object, Object value) {
		// The value must be a Float; any other type fails the cast.
		setGlobalAngle((CircularProgress)object, (Float)value); 
	}
	
	public Float getGlobalAngle(CircularProgress object) {
        return object.getCurrentGlobalAngle();
    }

    public void setGlobalAngle(CircularProgress object, Float value) {
    	object.setCurrentGlobalAngle(value);
    }
}
