/*
 * Part of the native stand-in (see README, "Stand-ins"): the older Qt program's SDK
 * (com.qualerex.cloudroomvideosdk.QualerexVideoSDK): whether it was initialised; its log goes
 * nowhere.
 */
package nativestub;

import com.norravo.crminterface.model.SdkInitDat;
import com.qualerex.cloudroomvideosdk.QualerexVideoSDK;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(QualerexVideoSDK.class)
public class ShadowQualerexVideoSDK {
    private static boolean initialised;

    @Resetter
    public static void reset() {
        initialised = false;
    }

    @Implementation
    protected int init(SdkInitDat dat) {
        initialised = true;
        return 0;
    }

    @Implementation
    protected void uninitN() {
        initialised = false;
    }

    @Implementation
    protected boolean isInitSuccess() {
        return initialised;
    }

    @Implementation
    protected void writeLog(int level, String log) {
    }
}
