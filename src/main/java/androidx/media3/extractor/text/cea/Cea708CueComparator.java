/*
 * Orders Cea708CueInfo objects by delegating every comparison to Cea708CueInfo.a, for sorting
 * decoded caption cues.
 */
package androidx.media3.extractor.text.cea;

import java.util.Comparator;

public final class Cea708CueComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return Cea708Decoder.Cea708CueInfo.a((Cea708Decoder.Cea708CueInfo) obj, (Cea708Decoder.Cea708CueInfo) obj2);
    }
}
