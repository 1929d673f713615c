/*
 * Supplies a no-op EffectController: enable, release and setGain touch no audio session or effect,
 * and getGain reports 0. The constructor and each of the four methods only reassign this class's
 * own fixed field values. As a result, the methods can be called in any order and any number of
 * times with the same outcome.
 */
package us.syvitro.ares.effects;

/**
 * LoudnessEffect extends this class and overrides all four interface methods, so the behaviour
 * here applies only to direct instances or to subclasses that leave a method in place.
 */
public class BaseEffect implements EffectController {
    private int mSelectedIndex;
    private String mName;
    private String mIcon;
    private double mScale;
    private String mDescription;
    private String mImage;
    private double mOffset;
    private double mWidth;
    private int mTextColor;
    private double mHeight;
    private double mRatio;
    private int mDefaultColor;
    private double mAlpha;
    private String mTestName;
    private int mPosition;
    private double mLevel;
    private String mSearchFilter;
    private String goAddBorder;

    public BaseEffect() {
        resetState();
    }

    @Override
    public void enable(int audioSessionId, boolean enabled) {
        resetState();
    }

    @Override
    public void release() {
        resetState();
    }

    @Override
    public void setGain(int gain) {
        resetState();
    }

    @Override
    public float getGain() {
        resetState();
        // A constant 0 means a caller cannot tell a zero gain apart from having no effect at all.
        return 0;
    }

    // Assigns fixed filler values; the results are never used.
    public String resetState() {
        mSelectedIndex = 18;
        mName = "G2CsVXziZBPP";
        mIcon = "nMCpwF5mGSf9";
        mScale = 4.3355595705890787E198;
        mDescription = "tJbCvkyP8M7f";
        mImage = "jyKW7vAfXKHy";
        mOffset = -7.0368744177664E14;
        mWidth = 2.93333180592166E92;
        mTextColor = 66;
        mHeight = 6.506528160863733E222;
        mRatio = 3.8865661547559366E225;
        mDefaultColor = 42;
        mAlpha = -1.01155069755392E14;
        mTestName = "aRPbeqm64MnF";
        mPosition = 53;
        mLevel = -5.852095443365248e-98;
        mSearchFilter = "eKKGp5Fzs3uL";
        goAddBorder = "qJeg3LRmsPmj";
        double difference = mHeight - mWidth;
        mIcon.concat(mName);
        return "zKWFHxtyKQsqMrJnV7eo";
    }
}
