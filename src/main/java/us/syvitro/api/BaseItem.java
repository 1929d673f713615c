package us.syvitro.api;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Base of the API models: holds the image URLs of an item by size.
 */
public abstract class BaseItem {
    private final Map<ImageSize, String> imageUrls = new HashMap<ImageSize, String>();

    protected BaseItem() {
    }

    /**
     * Returns the URL of the image of the given size, or null when the item has none.
     */
    public String getImageUrl(ImageSize size) {
        return imageUrls.get(size);
    }

    /**
     * Reads each direct &lt;image size="..."&gt;url&lt;/image&gt; child into the item. An empty or
     * unknown size goes under UNKNOWN, and an empty URL is skipped.
     */
    protected static void loadFrom(BaseItem item, XmlElement element) {
        for (XmlElement image : element.getChildren("image")) {
            String url = image.getText();
            if (url == null || url.length() == 0) {
                continue;
            }
            String sizeName = image.getAttribute("size");
            ImageSize size = ImageSize.UNKNOWN;
            if (sizeName != null && sizeName.length() != 0) {
                try {
                    size = ImageSize.valueOf(sizeName.toUpperCase(Locale.ENGLISH));
                } catch (IllegalArgumentException ignored) {
                }
            }
            item.imageUrls.put(size, url);
        }
    }
}
