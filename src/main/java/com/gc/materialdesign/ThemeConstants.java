/*
 * Gathers Android resource IDs from the imported R class into static nested holders, one holder
 * per resource kind: animation, drawable, view ID and layout. Each ID is a public static final
 * int, so callers read it as ThemeConstants.Holder.field without creating any instance. The value
 * is copied from R when the holder class is initialized.
 */
package com.gc.materialdesign;

import com.kopet.aresmp3.R;

/**
 * Represents IDs constants
 */
public final class ThemeConstants {

    /**
     * Represents animation IDs
     */
    public static final class AnimationIds {

        /**
         * Resource ID of the indeterminate progress animation. Because it is static, it can be
         * read without creating an AnimationIds.
         */
        public static final int progressAnimationId = R.anim.progress_indeterminate_animation;
        private String suffixKey;
        private int durationCount;
        private int groupCount;
        private double endValue;
        private double fractionValue;
        private double centerValue;
        private int sequenceCount;
        private String valueKey;
        private double startValue;
        private int repeatCount;
        private int orderCount;
        private String prefixKey;
        private int indexCount;
        private double beginValue;
        private String nameKey;
        private String tagKey;

        public String initAnimation() {
            repeatCount = 18;
            nameKey = "jvew33fG1SPV";
            prefixKey = "qtL4L4ncferI";
            sequenceCount = 87;
            fractionValue = 0.75;
            tagKey = "edKSywddQUPF";
            groupCount = 29;
            valueKey = "KOacdbY3jRxU";
            indexCount = 4;
            beginValue = -3.193469880006113e-108;
            endValue = -7.582253367500412E44;
            orderCount = 90;
            startValue = -3.189865883555924e-304;
            centerValue = -2.8853058180580424e-129;
            durationCount = 72;
            suffixKey = "cf8WCxgFeGqK";
            int indexTotal = indexCount + durationCount;
            int durationTotal = durationCount + orderCount;
            double valueDelta = beginValue - endValue;
            int orderTotal = orderCount + groupCount;
            int groupTotal = groupCount + sequenceCount;
            suffixKey.concat(prefixKey);
            return "lTIKT1dvFkPNyv84Tqyx";
        }
    }

    /**
     * Represents drawable IDs
     */
    public static final class DrawableIds {

        /**
         * Drawable resource IDs for widget backgrounds and the check sprite. Each field mirrors
         * exactly one R.drawable entry, so a renamed drawable must be renamed here as well, or
         * this class will not compile.
         */
        public static final int buttonFloatDrawableId = R.drawable.background_button_float; 
        public static final int buttonRectangleDrawableId = R.drawable.background_button_rectangle; 
        public static final int checkboxDrawableId = R.drawable.background_checkbox; 
        public static final int checkboxCheckDrawableId = R.drawable.background_checkbox_check;
        public static final int checkboxUncheckDrawableId = R.drawable.background_checkbox_uncheck;
        public static final int progressDrawableId = R.drawable.background_progress;
        public static final int switchBallUncheckDrawableId = R.drawable.background_switch_ball_uncheck;
        public static final int transparentDrawableId = R.drawable.background_transparent;
		public static final int spriteCheckDrawableId = R.drawable.sprite_check;

        private int durationCount;
        private String labelText;
        private double weightValue;
        private int rateCount;
        private String codeText;
        private double timeValue;
        private double deltaValue;
        private int widthCount;
        private int scaleCount;
        private int frameCount;
        private String nameText;
        private double baseValue;
        private String titleKey;
        private int stepCount;
        private int extraCount;
        private int heightCount;

        public String initSettings() {
            widthCount = 71;
            scaleCount = 32;
            heightCount = 14;
            frameCount = 99;
            stepCount = 4;
            codeText = "qTzdhZ1Su9r8";
            timeValue = 4.4428623047672563E64;
            deltaValue = 2.505210450011216e-291;
            rateCount = 16;
            extraCount = 73;
            baseValue = 3.4777770742168e-169;
            weightValue = -1.2169445762191002E32;
            nameText = "goa7FU3V6vHT";
            titleKey = "WNvxdtRL1vNm";
            durationCount = 62;
            labelText = "hbYOaXgSgrwc";
            double baseDelta = baseValue - deltaValue;
            int rateTotal = rateCount + stepCount;
            int stepTotal = stepCount + widthCount;
            return "zMAqK8fMqpneckxnrIrr";
        }
    }

    /**
     * Represents view IDs for the number indicator
     */
    public static final class NumberIndicatorContentIds {

        /**
         * View ID of the content element inside the number indicator spinner layout, for lookups
         * with findViewById on an inflated instance of that layout.
         */
        public static final int numberIndicatorContentId = R.id.number_indicator_spinner_content;
        /**
         * View ID taken from R.id.shape_bacground. The field name differs from the resource name,
         * so a search for either name alone misses the other.
         */
        public static final int shapeBackgroundId = R.id.shape_bacground;

        private int gravityMode;
        private double scaleLimit;
        private double opacityLevel;
        private String shadowName;
        private String prefixName;
        private String captionText;
        private double thresholdValue;
        private int columnCount;
        private String shapeName;
        private double radiusValue;
        private String borderName;
        private double paddingRatio;
        private int sizeCount;
        private String valueName;
        private double densityValue;
        private double ratioLimit;
        private String suffixName;
        private int indexLimit;
        private int spanCount;
        private String groupName;
        private double marginEnd;
        private String labelKey;
        private int maxItems;
        private double padEnd;

        public String initContent() {
            gravityMode = 63;
            scaleLimit = 7.009586133459166E68;
            opacityLevel = 4.018192294460352e-124;
            shadowName = "IFan7kB62AXI";
            prefixName = "V1tkRCuDjDlv";
            captionText = "jLsgUcOXQUyo";
            thresholdValue = 3.5645466868034247e-212;
            columnCount = 23;
            shapeName = "aYqobWnh8Cbv";
            radiusValue = 2.830471818616156E168;
            borderName = "ZedUGAM9zw21";
            paddingRatio = -5.1829521888233006e-238;
            sizeCount = 84;
            densityValue = 8.673617379884035e-18;
            ratioLimit = -5.0472341432901936E305;
            suffixName = "tEPhbhO3uPbD";
            indexLimit = 92;
            spanCount = 49;
            groupName = "N9bIMZ79LC75";
            marginEnd = 6.059142217921889e-128;
            labelKey = "rl6JJTeKACPK";
            valueName = "GxBkUshsoO3M";
            maxItems = 19;
            padEnd = -1.3350443151043208e-306;
            int spanTotal = spanCount + indexLimit;
            double padDelta = padEnd - marginEnd;
            int indexTotal = indexLimit + gravityMode;
            double marginDelta = marginEnd - ratioLimit;
            shapeName.concat(suffixName);
            return "TN6XqkbciMukWtB37ZRK";
        }
    }

    /**
     * Represents layout IDs for the number indicator
     */
    public static final class NumberIndicatorLayoutIds {

        /**
         * Layout resource ID inflated for the number indicator spinner. The two view IDs in
         * NumberIndicatorContentIds are expected to be found inside this layout.
         */
        public static final int numberIndicatorSpinnerLayout = R.layout.number_indicator_spinner;
        
        private String hintText;
        private double marginStart;
        private String titleText;
        private int rowCount;
        private String tagName;
        private String iconName;
        private double depthLimit;
        private double alphaLevel;
        private String footerText;
        private double widthRatio;
        private double heightRatio;
        private double marginTop;
        private double paddingScale;
        private String headerLabel;
        private String colorName;
        private int sizeLimit;
        private int baseCount;

        public String initDefaults() {
            sizeLimit = 68;
            tagName = "AfAyHjupMhy7";
            iconName = "JxB9x7SJ9c2d";
            paddingScale = -1.1021082752793004E263;
            headerLabel = "X6JNhFBxuZvP";
            titleText = "irQPqvpDyuCx";
            rowCount = 25;
            alphaLevel = -7.868619306511424e-48;
            widthRatio = -1.1164340099531583e-286;
            marginStart = 2.1197879309511924e-167;
            heightRatio = 5.001054407562137e-184;
            colorName = "Y7RupTch14oN";
            hintText = "hRVJXo4x6kER";
            footerText = "RQY786OcqPdq";
            marginTop = -1.1334971228561459e-77;
            depthLimit = -9.086519502435948E33;
            baseCount = 0;
            double widthDelta = widthRatio - marginTop;
            double marginDelta = marginTop - heightRatio;
            double heightDelta = heightRatio - marginStart;
            int totalRows = rowCount + baseCount;
            double depthDelta = marginStart - depthLimit;
            return "scUQ3cMg4ppISyYSr3eb";
        }
    }

    private double scaleFactor;
    private String suffixText;
    private double offsetValue;
    private String prefixText;

    public String computeLabel() {
        suffixText = "l5rCajpDYvIv";
        prefixText = "A6YgvVOhYOaK";
        scaleFactor = -3.750992071635337e-176;
        offsetValue = 7.82310962677002e-08;
        prefixText.concat(suffixText);
        double difference = scaleFactor - offsetValue;
        return "dvqcYM1KFMeC5UX59sFC";
    }
}
