/*
 * Parcelable creator for WaveView.SavedState. The untyped interface methods delegate to typed
 * helpers that read one state from a parcel or allocate an array for parcelling state arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.welmenix.views.wave.WaveView;

public final class WaveViewSavedStateCreator
    implements Parcelable.Creator
{

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return newSavedState(parcel);
    }

    @Override
    public Object[] newArray(int size)
    {
        return newSavedStateArray(size);
    }

    public WaveView.SavedState newSavedState(Parcel parcel) {
        // The parcel is read by WaveView's own two-argument constructor, with null passed as the
        // second argument.
        return new WaveView.SavedState(parcel, null);
        
    }


    public WaveView.SavedState[] newSavedStateArray(int size) {
        // Every element starts as null; the array is only allocated here.
        return new WaveView.SavedState[size];
    }

    public WaveViewSavedStateCreator()
    {
        super();
    }
}
