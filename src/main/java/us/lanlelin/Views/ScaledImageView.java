/*
 * Scales the image view's drawable uniformly so it fits inside the view, by setting an image
 * matrix that uses the smaller of the width and height ratios. setFrame marks the view as sized
 * and rescales whenever its bounds change. Each of the three image setters rescales after the
 * superclass has installed the new drawable. Before the first frame change, scaleDrawable does
 * nothing.
 */
package us.lanlelin.Views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ScaledImageView extends ImageView {
    /**
     * Stays false until the first bounds change, so image setters that run earlier skip scaling.
     * That includes any setter the superclass constructor calls before drawMatrix is assigned.
     */
    private boolean				sized	= false;
    private Matrix				drawMatrix;
    
    public ScaledImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        drawMatrix = new Matrix();
    }
    public ScaledImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    @Override
    protected boolean setFrame(int frameLeft, int frameTop, int frameRight, int frameBottom) {
        boolean changed;
        // Rescaling only when the frame actually changed avoids rebuilding the matrix on layouts
        // that keep the same bounds.
        changed = super.setFrame(frameLeft, frameTop, frameRight, frameBottom);
        if (changed) {
            sized = true;
            scaleDrawable();
        }
        return changed;
    }
    
    private void scaleDrawable() {
        if (sized) {
            Drawable d;
            d = getDrawable();
            if (d != null) {
                float newWidth, newHeight, newScale;
                Matrix m;
                newWidth = (float) getWidth() / d.getIntrinsicWidth();
                newHeight = (float) getHeight() / d.getIntrinsicHeight();
                // The smaller factor is used for both axes, which keeps the aspect ratio. For
                // example, a 300x150 drawable in a 150x150 view gives 0.5 and 1, so the scale is 0.5.
                newScale = newWidth <= newHeight ? newWidth : newHeight;
                // The one drawMatrix is reused on every call, and setScale replaces its previous
                // contents.
                m = drawMatrix;
                m.setScale(newScale, newScale);
                setImageMatrix(m);
            }
        }
    }
    
    @Override
    public void setImageDrawable(Drawable d) {
        int w, h;
        super.setImageDrawable(d);
        w = getWidth();
        h = getHeight();
        scaleDrawable();
    }
    
    @Override
    public void setImageResource(int id) {
        int w, h;
        super.setImageResource(id);
        w = getWidth();
        h = getHeight();
        scaleDrawable();
    }
    
    @Override
    public void setImageURI(Uri uri) {
        int w, h;
        super.setImageURI(uri);
        w = getWidth();
        h = getHeight();
        scaleDrawable();
    }
    
} // class ScaledImageView
