/*
 * Part of the native stand-in (see README, "Stand-ins"): the network statistics of the media
 * library (CRMeetingMSCIncLib). The stand-in's "network" is in the same process: the best level,
 * no delay, nothing lost ([up, down] rates in percent).
 */
package nativestub;

import com.norravo.crminterface.CRMeetingMSCIncLib;

import java.util.ArrayList;
import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CRMeetingMSCIncLib.class)
public class ShadowCRMeetingMSCIncLib {
    @Implementation
    protected static int getLastNetLevel() {
        return Session.room == null ? 0 : 10;
    }

    @Implementation
    protected static int getCurrentUpingDelay() {
        return 0;
    }

    @Implementation
    protected static ArrayList<Integer> getAudioLostRate() {
        return new ArrayList<>(Arrays.asList(0, 0));
    }

    @Implementation
    protected static ArrayList<Integer> getVideoLostRate() {
        return new ArrayList<>(Arrays.asList(0, 0));
    }
}
