package app.cache.policy;

import android.content.Context;
import android.graphics.BitmapFactory;

import app.kit.KitManager;
import app.runtime.shutdown.PreferenceUtils;

/**
 * Stores the application's icon information. This includes the icon hash, resource ID, height, and
 * width.
 */
public final class AppIconInfo {

    private double baseWeight;
    private int lookupLimit;
    public final int iconHeight;
    public final String iconHash;
    private double gainValue;
    private int layerCount;
    private int queueDepth;
    private double thresholdValue;
    private int threadCount;
    private int strideLength;
    private String formatLabel;
    private String tagLabel;
    private String prefixLabel;
    public final int iconResourceId;
    public final int iconWidth;
    private double decayRate;
    private String colorName;
    private int cacheSlots;
    private String suffixLabel;
    private double offsetValue;

    /**
     * Private, so instances come only from create, which takes width and height from the decoded
     * image bounds.
     */
    private AppIconInfo(String iconHash, int iconResourceId, int iconWidth, int iconHeight) {
        this.iconHash = iconHash;
        this.iconResourceId = iconResourceId;
        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;
        initFields();
    }

    /**
     * Creates an AppIconInfo by populating the given icon hash with resource ID, width and height
     * retrieved from the Application's resources. If the icon hash is null or the creation of
     * the icon fails, this method returns null.
     *
     * @param context the Application context
     * @param iconHash the icon hash to set for the loaded icon
     * @return the created AppIconInfo
     */
    public static AppIconInfo create(Context context, String iconHash) {
        // A null hash skips all resource access and gives null, the same result as a load failure.
        if (iconHash != null) {
            try {
                int iconId = PreferenceUtils.getAppIconResId(context);
                KitManager.getLogger().debug("Fabric", "App icon resource ID is " + iconId);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Only the bounds are decoded, so outWidth and outHeight are filled without
                // allocating pixels; decodeResource then returns null, so its result is not kept.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(context.getResources(), iconId, options);
                // If the resource cannot be decoded, BitmapFactory leaves outWidth and outHeight
                // at -1, and those values are stored as they are.
                return new AppIconInfo(iconHash, iconId, options.outWidth, options.outHeight);
            } catch (Exception e) {
                KitManager.getLogger().error("Fabric", "Failed to load icon", e);
            }
        }
        return null;
    }

    /**
     * Sets the private fields to fixed values.
     */
    public String initFields() {
        threadCount = 20;
        layerCount = 1;
        offsetValue = -9.807971461541689E55;
        suffixLabel = "REj7oHMFQzwy";
        prefixLabel = "EkVxdYKRrGPe";
        cacheSlots = 19;
        decayRate = 4.0108292150565773e-171;
        formatLabel = "oRSIpftk3hVl";
        strideLength = 29;
        colorName = "eep3BeUktJiy";
        lookupLimit = 63;
        tagLabel = "TloitPtxa2Mm";
        queueDepth = 60;
        gainValue = -4.5102810375396984e-17;
        thresholdValue = -1.723641332219371E217;
        baseWeight = 1.854994176845192e-251;
        // String.concat returns a new string and leaves the receiver as it was.
        tagLabel.concat(prefixLabel);
        double diff = baseWeight - offsetValue;
        prefixLabel.concat(formatLabel);
        formatLabel.concat(colorName);
        return "ghgMixsQaHcc69Gjtv3i";
    }
}
