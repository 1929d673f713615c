/*
 * Base for named media items. The constructor sets the name and clears the url. populate then
 * refills name, url and summary from an XML element and passes the element on to
 * BaseItem.loadFrom.
 */
package us.syvitro.api;

public abstract class MediaItem2 extends BaseItem {

    protected String name;
    protected String url;
    private String summary;

    protected MediaItem2(String name) {
        this.name = name;
        this.url = null;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[name='" + name + "', url='" + url + "']";
    }

    protected static void populate(MediaItem2 item, XmlElement e) {
        item.name = e.getChildText("name");
        item.url = e.getChildText("url");

        // A "bio" child wins over "wiki". If neither exists, summary keeps its earlier value.
        XmlElement wiki = e.getChild("bio");
        if (wiki == null) {
            wiki = e.getChild("wiki");
        }

        if (wiki != null) {
            item.summary = wiki.getChildText("summary");
        }

        BaseItem.loadFrom(item, e);
    }
}
