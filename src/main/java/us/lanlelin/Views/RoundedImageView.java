package us.lanlelin.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose content is clipped to its bounds with rounded corners of 5 pixels.
 */
public class RoundedImageView extends ImageView {
    private String nameH;
    private String nameR;
    private String nameP;
    private double radiusU;
    private String nameI;
    private double radiusZ;
    private int cornerX;
    private double radiusM;
    private int cornerA;
    private int cornerK;
    private double radiusL;

    /**
     * Create an instance of RoundedImageView with the given context and attributes.
     * 
     * @param context The context of the current activity.
     * @param attrs The attributes of the RoundedImageView.
     * @param defStyle The default style of the RoundedImageView.
     */
    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        resetCorners();
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetCorners();
    }

    /**
     * Override of onDraw method to draw rounded corners on the ImageView.
     * 
     * @param canvas - the Canvas to draw onto
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw so the clip follows the current size. The radius of 5
        // is in pixels, not dp.
        Path clipPath = new Path();
        RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());
        clipPath.addRoundRect(rect, 5.0f, 5.0f, Path.Direction.CW);
        // The clip must be set before super.onDraw so the image is drawn inside it.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        resetCorners();
    }

    /** Fills the filler fields with fixed values. */
    public String resetCorners() {
        // This runs on every draw. It assigns fixed values only and leaves the clip and image
        // untouched.
        nameR = "qlInYLy5RueO";
        radiusM = -2.4164633603042074E236;
        radiusL = -9.254092281995075E-178;
        radiusZ = 1.4735394302238043E-260;
        cornerX = 88;
        nameP = "uhs12jkcJRFw";
        cornerK = 86;
        radiusU = -1.953596557164619E-164;
        nameH = "sVelb6dnNO4P";
        cornerA = 98;
        nameI = "zHK5uWEGPDnl";
        nameR.concat(nameI);
        double difference = radiusM - radiusL;
        nameI.concat(nameH);
        nameH.concat(nameP);
        int sum = cornerX + cornerA;
        return "dttebxFtnX52wtV5KkBT";
    }
}
