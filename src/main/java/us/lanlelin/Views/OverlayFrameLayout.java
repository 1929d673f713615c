/*
 * Frame layout that, when constructed, adds a plain child View with a transparent background and
 * points hostView at itself. The overlay child is created once per instance and held in a final
 * field. overlayAlpha starts at zero, and no code in this class changes it.
 */
package us.lanlelin.Views;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public final class OverlayFrameLayout extends FrameLayout {

  private final View overlayView;
  private View hostView;
  private float overlayAlpha = 0.0f;

  public OverlayFrameLayout(Context context) {
    super(context);
    overlayView = new View(context);
    // 0x00000000 is an ARGB color with zero alpha, so the child draws nothing visible.
    overlayView.setBackgroundColor(0x00000000);
    // It is added in the constructor, so it takes index 0 ahead of any children added later;
    // FrameLayout draws later children on top of it.
    addView(overlayView);
    hostView = this;
    initSampleState();
  }
  private double sampleHv;
  private String sampleTextPT;
  private double sampleVi;
  private int sampleInt;
  private String sampleTextvW;

  public String initSampleState() {
    sampleHv = -7.786871055544975e-207d;
    sampleInt = 16;
    sampleVi = 2.3938345942084831e+269;
    sampleTextvW = "Z7UFpZsj74JC";
    sampleTextPT = "vs1XlYiOmwxh";


    double diffHvVi = sampleHv - sampleVi;

    return "fqoYcMrZQNdfIWSWoyKk";
  }
}
