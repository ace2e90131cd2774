/*
 * Produces a message string, or the result of a string-keyed static call, lazily: nothing is built
 * until invoke runs. Most selectors join the stored text with a fixed phrase. Several instead pass
 * the text to a static method and return its result, and a few first read a static field of a
 * related class before formatting. A null arg is appended as the word null by StringBuilder and by
 * string concatenation, while the static-call branches receive null as it is.
 */
package app.dispatch2;

import com.talnevia.billing.SelnodexIntegrations;
import com.drabenex.xmediator.core.api.Native;
import com.drabenex.xmediator.mediation.applovin.internal.f;
import com.drabenex.xmediator.mediation.applovin.internal.n;
import com.drabenex.xmediator.mediation.applovin.internal.r;
import com.drabenex.xmediator.mediation.applovin.max.aps.MaxMediationAPS;
import com.drabenex.xmediator.mediation.levelplay.LevelPlayInitializer;
import com.inmobi.media.xi;

import kotlin.jvm.functions.Function0;

public final class StringFunction0 implements Function0 {

    public final String arg;
    // picks which message or call invoke() produces
    public final int selector;

    public StringFunction0(String arg, int selector) {
        this.selector = selector;
        this.arg = arg;
    }

    @Override
    public final Object invoke() {
        String text = this.arg;
        switch (this.selector) {
            // Listed first, the default block still matches only selectors outside 0 to 28, such
            // as 29 or -1. It returns the same text as case 18 but reads a different static field.
            default: {
                // the static read triggers class initialisation, as in the compiled code
                LevelPlayInitializer initializer = LevelPlayInitializer.a;
                return "Updating user id to: " + text;
            }
            case 28: {
                return "buyerUID: " + text;
            }
            case 27: {
                // The StringBuilder branches give the same result as + concatenation; with text
                // "A", this one yields "Could not notify A. Listener not present."
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Could not notify ");
                stringBuilder.append(text);
                stringBuilder.append(". Listener not present.");
                return stringBuilder.toString();
            }
            case 26: {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Storing ad result for ");
                stringBuilder.append(text);
                return stringBuilder.toString();
            }
            case 25: {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Removing ad result for ");
                stringBuilder.append(text);
                return stringBuilder.toString();
            }
            case 24: {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Returning cached ad result for ");
                stringBuilder.append(text);
                return stringBuilder.toString();
            }
            case 23: {
                // Cases 22 and 23 hand the text to two different MaxMediationAPS methods and
                // return whatever those produce, which need not be a String.
                return MaxMediationAPS.a(text);
            }
            case 22: {
                return MaxMediationAPS.b(text);
            }
            case 21: {
                // The read of r.b goes into an unused local; its only effect is that r must be
                // initialised before the message is built. Cases 19 and 20 do the same.
                int ignored = r.b;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("CL throwing CNF: ");
                stringBuilder.append(text);
                return stringBuilder.toString();
            }
            case 20: {
                int ignored = r.b;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("CL loading class: ");
                stringBuilder.append(text);
                return stringBuilder.toString();
            }
            case 19: {
                int ignored = r.b;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("InterceptingClassLoader class: ");
                stringBuilder.append(text);
                return stringBuilder.toString();
            }
            case 18: {
                // As in the default branch, the static field n.a is read but not used, which makes
                // n initialised before the message is returned.
                n initializer = n.a;
                return "Updating user id to: " + text;
            }
            case 17: {
                StringBuilder stringBuilder = new StringBuilder();
                // Cases 14 to 17 put the text first, so with text "X" this case gives "X - HTML
                // not available yet".
                stringBuilder.append(text);
                stringBuilder.append(" - HTML not available yet");
                return stringBuilder.toString();
            }
            case 16: {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(text);
                stringBuilder.append(" - AppLovinFullscreenActivity resumed, trying to inject");
                return stringBuilder.toString();
            }
            case 15: {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(text);
                stringBuilder.append(" - AppLovinFullscreenActivity already injected, skipping");
                return stringBuilder.toString();
            }
            case 14: {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(text);
                stringBuilder.append(" - AppLovinFullscreenActivity destroyed, stopping detector");
                return stringBuilder.toString();
            }
            case 13: {
                // Reading f.a forces f's static initialisation; the value is discarded, as in
                // cases 11 and 12.
                f.b callbacks = f.a;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(text);
                stringBuilder.append(" - WebView not found yet; will retry");
                return stringBuilder.toString();
            }
            case 12: {
                f.b callbacks = f.a;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(text);
                stringBuilder.append(" - injectIntoActivity: root == null");
                return stringBuilder.toString();
            }
            case 11: {
                f.b callbacks = f.a;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(text);
                stringBuilder.append(" - injectIntoActivity: !active");
                return stringBuilder.toString();
            }
            case 10: {
                // The static field a_2.a is read into an Object local and never used, so cases 8
                // to 10 differ only in the prefix they add.
                Object adapter = com.drabenex.xmediator.mediation.applovin.internal.a_2.a;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Applied status FAILURE for ");
                stringBuilder.append(text);
                return stringBuilder.toString();
            }
            case 9: {
                Object adapter = com.drabenex.xmediator.mediation.applovin.internal.a_2.a;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Applied initialization false for ");
                stringBuilder.append(text);
                return stringBuilder.toString();
            }
            case 8: {
                Object adapter = com.drabenex.xmediator.mediation.applovin.internal.a_2.a;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Custom ClassLoader set for ");
                stringBuilder.append(text);
                return stringBuilder.toString();
            }
            case 7: {
                StringBuilder stringBuilder = new StringBuilder();
                // Cases 6 and 7 wrap the text between a fixed prefix and a suffix; with text K,
                // case 6 ends in "K removed".
                stringBuilder.append("MaxPreloadedAd: Instance Key: ");
                stringBuilder.append(text);
                stringBuilder.append(" added in use");
                return stringBuilder.toString();
            }
            case 6: {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("MaxPreloadedAd: Instance Key: ");
                stringBuilder.append(text);
                stringBuilder.append(" removed");
                return stringBuilder.toString();
            }
            case 5: {
                // Cases 1 to 5 return the result of a static call that receives the text, so their
                // result types come from those methods, not from this class.
                return com.drabenex.xmediator.core.domain.mediation.a_2.e(text);
            }
            case 4: {
                return com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.c.a(text);
            }
            case 3: {
                return Native.a(text);
            }
            case 2: {
                // setFirebaseIdentifier receives the raw stored text; nothing in this class checks
                // it for null or emptiness first.
                return SelnodexIntegrations.setFirebaseIdentifier(text);
            }
            case 1: {
                return SelnodexIntegrations.setOneSignalIdentifier(text);
            }
            // Case 0 has no body and exits the switch, so only selector 0 reaches xi.m below.
            case 0:
        }
        return xi.m(text);
    }
}
