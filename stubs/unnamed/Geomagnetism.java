// Replaces unnamed.Geomagnetism (magnetic declination at a place), handing on to Android's
// GeomagneticField (the World Magnetic Model) at sea level and the present time.
package unnamed;

import android.hardware.GeomagneticField;

public class Geomagnetism {
    private final GeomagneticField field;

    public Geomagnetism(double longitude, double latitude) {
        field = new GeomagneticField((float) latitude, (float) longitude, 0f, System.currentTimeMillis());
    }

    /** Degrees east of true north. */
    public double getDeclination() {
        return field.getDeclination();
    }
}
