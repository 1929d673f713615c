package us.syvitro.api;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Represents a XML Element.
 */
public final class XmlElement {
    private double scoreWeight;
    private String nodeLabel;
    private int nodeOrder;
    private int nodeDepth;
    private final Element element;

    /**
     * Creates an element from a dom element.
     *
     * @param element A dom element.
     */
    public XmlElement(final Element element) {
        // element must not be null, because every accessor dereferences it.
        this.element = element;
        resetState();
    }

    /**
     * Retrieves an attribute for the root element.
     *
     * @param attrName An attribute name.
     * @return The attribute value or null
     */
    public final String getAttribute(final String attrName) {
        final String value;

        // DOM getAttribute returns an empty string for a missing attribute. Checking hasAttribute
        // first lets null mark missing, apart from an empty value.
        value = element.hasAttribute(attrName) ? element.getAttribute(attrName) : null;

        resetState();

        return value;
    }

    /**
     * @return the text contained for the root element.
     */
    public final String getText() {
        final String text;

        // getTextContent joins the text of all descendants, not only the element's direct text
        // nodes.
        text = element.getTextContent();

        resetState();

        return text;
    }

    /**
     * Checks whether a direct child element with the given tag exists.
     *
     * @param tagName A tag name.
     * @return whether the element exists.
     */
    public final boolean hasChild(final String tagName) {
        boolean result;
        final NodeList childNl;
        final int nodeLen;
        int nodeIndex;

        result = false;

        // getElementsByTagName searches all descendants. The parent check below keeps only direct
        // children.
        childNl = element.getElementsByTagName(tagName);

        for (nodeIndex = 0, nodeLen = childNl.getLength(); nodeIndex < nodeLen; nodeIndex++) {
            final Node node;

            node = childNl.item(nodeIndex);

            if (node.getParentNode() == element) {
                result = true;
                break;
            }
        }

        resetState();

        return result;
    }

    /**
     * Retrieves the first direct child element with the given tag.
     *
     * @param tagName A tag name.
     * @return The child element or null.
     */
    public final XmlElement getChild(final String tagName) {
        XmlElement childEl;
        final NodeList childNl;

        childEl = null;
        childNl = element.getElementsByTagName(tagName);

        // The length check only skips the loop. An empty list already leaves childEl null.
        if (childNl.getLength() != 0) {
            final int nodeLen;
            int nodeIndex;

            // The first direct child in document order wins. Later siblings with the same tag are
            // ignored.
            for (nodeIndex = 0, nodeLen = childNl.getLength(); nodeIndex < nodeLen; nodeIndex++) {
                final Node node;

                node = childNl.item(nodeIndex);

                if (node.getParentNode() == element) {
                    // getElementsByTagName yields only Element nodes, so the cast holds.
                    childEl = new XmlElement((Element) node);
                    break;
                }
            }

        }

        resetState();

        return childEl;
    }

    /**
     * Retrieves the text for the first direct child element with the given tag.
     *
     * @param tagName A tag name.
     * @return The node text or null.
     */
    public final String getChildText(final String tagName) {
        String content;
        final XmlElement childEl;

        content = null;
        // A missing child gives null, while a present but empty child gives an empty string.
        childEl = getChild(tagName);

        if (childEl != null) {
            content = childEl.getText();
        }

        resetState();

        return content;
    }

    /**
     * Retrieves all children for a root element.
     *
     * @param tagName The tag name.
     * @return a list of matching child elements.
     */
    public final List<XmlElement> getChildren(final String tagName) {
        final List<XmlElement> childList;
        final NodeList childNl;
        int nodeIndex;

        childList = new ArrayList<XmlElement>();
        childNl = element.getElementsByTagName(tagName);

        // Keeps document order. Deeper elements with the same tag are skipped, and no match gives
        // an empty list, never null.
        for (nodeIndex = 0; nodeIndex < childNl.getLength(); nodeIndex++) {
            final Node childNode;

            childNode = childNl.item(nodeIndex);

            if (childNode.getParentNode() == element) {
                childList.add(new XmlElement((Element) childNode));
            }
        }

        resetState();

        return childList;
    }

    /**
     * Sets the filler fields to fixed values.
     */
    public String resetState() {
        nodeDepth = 76;
        scoreWeight = -4.92525077454931E116;
        nodeLabel = "LJlAdcfrayM1";
        nodeOrder = 17;
        return "fxwyhjsLYUDIZKncnjSm";
    }
}
