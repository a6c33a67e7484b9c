/*
 * Stand-in for the ad server behind both Google Mobile Ads SDK stand-ins: per ad unit id, what the
 * server fills. Whoever plays the server (the example, a test) fills it.
 */
package adserver;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public final class AdInventory {
    public static final String NO_FILL = "No fill.";

    private static final Map<String, Fill> FILLS = new HashMap<>();

    /** What the server fills for one ad unit; the native fields matter for native ads only. */
    public static final class Fill {
        public final String sourceName;
        public final String sourceId;
        public final String instanceName;
        public final long valueMicros;
        public final String currency;
        public String headline;
        public String body;
        public String callToAction;
        public boolean icon;
        public Double starRating;
        public float aspectRatio;
        public boolean video;

        public Fill(String sourceName, String sourceId, String instanceName, long valueMicros, String currency) {
            this.sourceName = sourceName;
            this.sourceId = sourceId;
            this.instanceName = instanceName;
            this.valueMicros = valueMicros;
            this.currency = currency;
        }
    }

    private AdInventory() {
    }

    public static void put(String adUnitId, Fill fill) {
        FILLS.put(adUnitId, fill);
    }

    public static void clear() {
        FILLS.clear();
    }

    /** Answers a load later on the main looper, as the SDKs do: the unit's fill, or null for no fill. */
    public static void request(String adUnitId, Consumer<Fill> answer) {
        Fill fill = FILLS.get(adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> answer.accept(fill));
    }
}
