/*
 * Describes a named folder with a count and an array of Entry records, exposed as public fields
 * for callers to fill in. The count is stored separately from entries, and nothing here keeps the
 * two in step. Both classes also have a method that assigns fixed values to their private fields
 * and returns a fixed string.
 */
package com.app.log.crash.ui.data;

public final class Folder {
    public int count;
    public String name;
    public Entry[] entries;

    private int maxDepth;
    private int sortOrder;
    private int gap;
    private int indexOffset;
    private String rootPath;
    private int pageSize;
    private int tagCount;
    private int sizeLimit;
    private String root;
    private double ratioY;
    private int cursor;
    private double score;

    /**
     * No constructor calls this, so the private fields keep Java defaults (0, 0.0, null) until it
     * runs; the public count, name and entries are never touched by it.
     */
    public String prepareLayout() {
        this.rootPath = "q49i3fhlcC6q";
        this.gap = 20;
        this.root = "IOmG4XdscM7O";
        this.tagCount = 54;
        this.maxDepth = 61;
        this.sortOrder = 43;
        this.sizeLimit = 85;
        this.indexOffset = 35;
        this.ratioY = 4.81036337152E11;
        this.pageSize = 44;
        this.cursor = 58;
        this.score = 1.045347431181123E42;
        this.root.concat(this.rootPath);
        int sum = pageSize + maxDepth;
        double diff = ratioY - score;
        return "hmD6coTL5MiI9Xq9jFah";
    }

    /**
     * Static nested, so an Entry holds no reference to an enclosing Folder and can be created on
     * its own.
     */
    public static final class Entry {
        public String displayName;
        public String mimeType;
        public long sizeBytes;
        public int kind;
        public long createdAt;

        private String thumbnailUrl;
        private double shade;
        private int slot;
        private String token;
        private double contrast;
        private int width;
        private String value;
        private double scaleY;
        private double opacityLevel;
        private int topMargin;
        private int rank;
        private int order;
        private int colorIndex;
        private String locale;
        private int perPage;
        private double brightness;
        private String caption;
        private double angle;
        private String key;
        private String alias;
        private int height;
        private int columnIndex;
        private double offsetZ;

        /**
         * Like prepareLayout, this changes only private state and only when called explicitly; the
         * public fields keep whatever callers assigned.
         */
        public String initDefaults() {
            this.brightness = -1.0164395367051604e-20;
            this.width = 22;
            this.slot = 11;
            this.caption = "wqPXpzC7W7bU";
            this.contrast = 2.2945113414504267E219;
            this.columnIndex = 37;
            this.rank = 40;
            this.scaleY = -1.4017414923230972E96;
            this.angle = 2.373208190724703E151;
            this.locale = "kimetjFMUvR8";
            this.topMargin = 44;
            this.opacityLevel = -9.077421712435888e-223;
            this.shade = 1.263492066235061e-174;
            this.key = "sTgHrFw1wpfO";
            this.alias = "fOyXw3lve6YA";
            this.thumbnailUrl = "FeeOWv2wm11L";
            this.order = 31;
            this.height = 58;
            this.colorIndex = 79;
            this.offsetZ = 1.0091388655681476E198;
            this.token = "EkkTFH1YgTOr";
            this.perPage = 38;
            this.value = "TdjwCoILwRXv";
            int sum1 = columnIndex + slot;
            int sum2 = slot + topMargin;
            int sum3 = topMargin + width;
            int sum4 = width + height;
            this.key.concat(this.value);
            return "VdMfIs9pMpv87uME8ofE";
        }
    }
}
