package ir.lorrilix.driver;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Lets a test put Play services on the device (Robolectric has none, and the main screen makes no
 * map without them): while present is set, they report themselves available. Set for all tests in
 * robolectric.properties, so that all tests share one sandbox; a test that sets present clears it
 * when it ends.
 */
@Implements(GoogleApiAvailability.class)
public class PlayServicesShadow {
    public static boolean present;

    @RealObject
    private GoogleApiAvailability real;

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return present ? ConnectionResult.SUCCESS : reflector(Availability.class, real).isGooglePlayServicesAvailable(context);
    }

    @ForType(GoogleApiAvailability.class)
    interface Availability {
        @Direct
        int isGooglePlayServicesAvailable(Context context);
    }
}
