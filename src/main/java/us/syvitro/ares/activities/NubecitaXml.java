/*
 * Downloads an XML document from a URL over HTTP and turns its adtype and layout elements into
 * lists of XmlInfo records. read sends a GET and, only on status 200, parses the body with the DOM
 * parser and passes the document to _buildStructures. That method walks each element list in
 * document order and appends one record per element through the two builder methods. Callers read
 * the results through adTypes and layoutTypes, which return new lists of field-by-field copies.
 * Nothing clears the stored lists, so a second successful read appends a second set after the
 * first.
 */
package us.syvitro.ares.activities;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NubecitaXml {

    /**
     * Records built from adtype elements, in document order; only _buildStructures appends to this
     * list and nothing empties it.
     */
    List<XmlInfo> _adtypes;
    /**
     * Records built from layout elements, filled and kept the same way as the adtype list.
     */
    List<XmlInfo> _layouttypes;

    private String label;
    XmlInfo _xmlType;
    private double ratio;
    private int retryCount;

    public NubecitaXml() {
        _adtypes = new ArrayList<XmlInfo>();
        _layouttypes = new ArrayList<XmlInfo>();

        resetDefaults();
    }

    /**
     * Returns true only when the server answers exactly 200 and the whole document is parsed and
     * built without an exception. If building fails partway, the records added before the failing
     * element stay in the lists, yet the result is false.
     */
    public boolean read(Context context, String url) {
        boolean trueSuccess = false;
        // A new client is created on each call, and the finally block shuts its connection manager
        // down on every path: success, a non-200 status, or an exception.
        DefaultHttpClient httpClient = new DefaultHttpClient();

        try {

            //get XML
            HttpGet httpGet = new HttpGet(url);
            HttpResponse httpResponse = httpClient.execute(httpGet);
            StatusLine statusLine = httpResponse.getStatusLine();
            int statusCode = statusLine.getStatusCode();
            // Any other status, for example 204 or 304, skips parsing and leaves trueSuccess
            // false.
            if (statusCode == 200) {
                DocumentBuilderFactory builderFactory = DocumentBuilderFactory
                        .newInstance();
                DocumentBuilder builder = builderFactory.newDocumentBuilder();
                // A malformed body makes parse throw, which lands in the catch below with
                // trueSuccess still false.
                Document document = builder.parse(httpResponse.getEntity()
                        .getContent());


                // Records are appended to the existing lists rather than replacing them.
                _buildStructures(context, document);

                trueSuccess = true;
            }

            resetDefaults();
            return trueSuccess;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            httpClient.getConnectionManager().shutdown();
        }

        resetDefaults();
        return trueSuccess;
    }

    void _buildStructures(Context context, Document document) {

        {

            // getElementsByTagName matches elements of this name at any depth, returned in
            // document order.
            NodeList nodes_adtype = document.getElementsByTagName("adtype");

            for (int i = 0; i < nodes_adtype.getLength(); i++) {

                Node currentItem = nodes_adtype.item(i);

                XmlInfo newAdType = _buildXmlInfoAdType(context, currentItem);
                _adtypes.add(newAdType);
            }
        }

        {

            // The variable name is reused here, but this list holds layout elements.
            NodeList nodes_adtype = document.getElementsByTagName("layout");

            for (int i = 0; i < nodes_adtype.getLength(); i++) {

                Node currentItem = nodes_adtype.item(i);

                XmlInfo newLayout = _buildXmlInfoLayout(context, currentItem);
                _layouttypes.add(newLayout);
            }
        }

        resetDefaults();
    }

    /**
     * All five attributes must be present, because getNamedItem returns null for a missing one and
     * getNodeValue then throws. Each value must be a decimal integer: admob="3" gives 3, while
     * "3.5" or "" throws NumberFormatException, which read catches.
     */
    XmlInfo _buildXmlInfoAdType(Context context, Node node) {

        XmlInfo adTypeInfo = null;
        NamedNodeMap atts = node.getAttributes();

        String attAdMob = atts.getNamedItem("admob").getNodeValue();
        String attAppNext = atts.getNamedItem("appnext").getNodeValue();
        String attStaticAds = atts.getNamedItem("staticAds").getNodeValue();
        String attExitAdFB = atts.getNamedItem("exitadFB").getNodeValue();
        String attExitAdAppnext = atts.getNamedItem("exitadAppnext").getNodeValue();

        adTypeInfo = new XmlInfo();
        adTypeInfo.admob = Integer.parseInt(attAdMob);
        adTypeInfo.appnext = Integer.parseInt(attAppNext);
        adTypeInfo.staticAds = Integer.parseInt(attStaticAds);
        adTypeInfo.exitadFB = Integer.parseInt(attExitAdFB);
        adTypeInfo.exitadAppnext = Integer.parseInt(attExitAdAppnext);

        resetDefaults();
        return adTypeInfo;
    }

    /**
     * The six text attributes are stored exactly as given, and only forceExit is parsed as an
     * integer. A missing attribute throws in the same way as in the adtype builder.
     */
    XmlInfo _buildXmlInfoLayout(Context context, Node node) {

        XmlInfo layoutXmlInfo = null;
        NamedNodeMap atts = node.getAttributes();

        String attMessageEs = atts.getNamedItem("messageEs").getNodeValue();
        String attMessageEn = atts.getNamedItem("messageEn").getNodeValue();

        String attButtonYesEn = atts.getNamedItem("buttonYesEn").getNodeValue();
        String attButtonNoEn = atts.getNamedItem("buttonNoEn").getNodeValue();

        String attButtonYesEs = atts.getNamedItem("buttonYesEs").getNodeValue();
        String attButtonNoEs = atts.getNamedItem("buttonNoEs").getNodeValue();

        String attForceExit = atts.getNamedItem("forceExit").getNodeValue();


        layoutXmlInfo = new XmlInfo();
        layoutXmlInfo.forceExit = Integer.parseInt(attForceExit);
        layoutXmlInfo.messageEn = attMessageEn;
        layoutXmlInfo.messageEs = attMessageEs;
        layoutXmlInfo.buttonYesEn = attButtonYesEn;
        layoutXmlInfo.buttonNoEn = attButtonNoEn;
        layoutXmlInfo.buttonYesEs = attButtonYesEs;
        layoutXmlInfo.buttonNoEs = attButtonNoEs;

        resetDefaults();
        return layoutXmlInfo;
    }

    /**
     * One record type serves both element kinds. An adtype record fills only the five integers
     * under AdType, and a layout record fills only the fields under Layout. The other group keeps
     * Java defaults, 0 or null.
     */
    public class XmlInfo {
        private double scoreA;
        private double ratioB;
        private double scale;
        private double offset;

        private int bias;
        private String prefix;
        private int maxRetries;
        private String footerText;

        private String tagName;
        private double weight;
        private String hintText;
        private String summary;

        private int margin;
        private String keyName;
        private double delay;
        private int pageCount;

        private int sizeHint;
        private double width;
        private int limit;
        private String titleText;

        // AdType
        public int admob;
        public int appnext;
        public int staticAds;
        public int exitadFB;
        public int exitadAppnext;

        // Layout
        public int forceExit;
        public String messageEs;
        public String messageEn;
        public String buttonYesEn;
        public String buttonNoEn;
        public String buttonYesEs;
        public String buttonNoEs;

        public XmlInfo() {
            resetFields();
        }

        /**
         * Copies the twelve public fields. Strings are immutable, so sharing their references
         * keeps the copy independent of the source. The private fields are set by the new
         * instance's own constructor.
         */
        public XmlInfo copy() {

            XmlInfo result = new XmlInfo();

            result.forceExit = forceExit;
            result.admob = admob;
            result.appnext = appnext;
            result.messageEn = messageEn;
            result.messageEs = messageEs;

            result.buttonYesEn = buttonYesEn;
            result.buttonNoEn = buttonNoEn;
            result.buttonYesEs = buttonYesEs;
            result.buttonNoEs = buttonNoEs;

            result.staticAds = staticAds;
            result.exitadFB = exitadFB;
            result.exitadAppnext = exitadAppnext;

            resetFields();
            return result;
        }

        /**
         * The result is built through copy rather than super.clone, so this method never throws
         * CloneNotSupportedException, even though XmlInfo does not implement Cloneable.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {

            XmlInfo result = copy();
            resetFields();
            return result;
        }

        /**
         * Assigns the same fixed values on every call, so running it again leaves the private
         * fields as they were. Callers in this class ignore the returned string.
         */
        public String resetFields() {
            scoreA = -7.82878265628505e-294;
            keyName = "fk2dmnwhDtby";
            margin = 23;
            bias = 79;
            sizeHint = 17;
            footerText = "m7Qm9oozzbdb";
            delay = -2.9110857206055803e-172;
            width = 8.471294813732884e-122;
            maxRetries = 10;
            pageCount = 64;
            prefix = "Mg9ZPojnoTeF";
            titleText = "xG6j31sXUvTK";
            hintText = "BeI4cVilbIqt";
            ratioB = 2.0261306488676723E178;
            scale = 32.0;
            summary = "GsEUdsPT5vKh";
            weight = -2.2420775429197073e-44;
            tagName = "FID7pNbfg73I";
            offset = 3.3743178312651696e-241;
            limit = 95;

            titleText.concat(footerText);
            footerText.concat(tagName);
            double scaleGap = scale - ratioB;
            double ratioGap = ratioB - width;
            tagName.concat(hintText);
            int marginSum = margin + limit;
            double widthGap = width - weight;
            hintText.concat(keyName);
            double weightGap = weight - scoreA;
            keyName.concat(summary);
            int limitSum = limit + sizeHint;

            return "BTd4rHQa6zXwe8GfhoaK";
        }
    }

    /**
     * Returns a new list of copies, so changing the list or its records does not touch stored
     * state. The list is empty when no adtype elements have been read.
     */
    public List<XmlInfo> adTypes() {
        List<XmlInfo> result = new ArrayList<>();
        for(XmlInfo incoming: _adtypes) {
            XmlInfo newXmlInfo = incoming.copy();
            result.add(newXmlInfo);
        }

        resetDefaults();
        return result;
    }

    /**
     * Returns layout records as copies in the same way, empty when no layout elements have been
     * read.
     */
    public List<XmlInfo> layoutTypes() {
        List<XmlInfo> result = new ArrayList<>();
        for(XmlInfo incoming: _layouttypes) {
            XmlInfo newXmlInfo = incoming.copy();
            result.add(newXmlInfo);
        }

        resetDefaults();
        return result;
    }

    public enum XmlType {

        Layout,
        AdType;

        private String codeName;
        private int retries;
        private int level;
        private double timeout;
        private String hint;
        private int capacity;
        private double rate;

        /**
         * Runs once for each constant when the enum is initialised, so both constants end up
         * holding identical field values.
         */
        XmlType() {
            initConstants();
        }

        public String initConstants() {
            codeName = "gmZNuwYd3Xu2";
            level = 83;
            timeout = 1.916006697153331E295;
            rate = -5.227793818867206E282;
            hint = "p8SpUFg879Te";
            capacity = 61;
            retries = 31;
            double spread = rate - timeout;

            return "RUUxRYHp2y6PBIYkoDFZ";
        }
    }

    /**
     * Reassigns the same three fixed values on each call, so repeated calls after the first leave
     * the object's state unchanged. Callers in this class discard the returned string.
     */
    public String resetDefaults() {
        label = "rnmscDixat4o";
        retryCount = 51;
        ratio = 7.715148793429836e-66;
        return "xa3wCGASLFYgMNi3UNZ9";
    }
}
