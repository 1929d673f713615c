/*
 * Shows one RecyclerView row made of a gradient image and a check mark, and reports taps on the
 * row to an ItemClickListener by adapter position. The adapter calls bind with the row's item and
 * the currently selected position. The check mark is shown only on the row whose adapter position
 * equals that selection, so rows must be rebound when the selection changes for the mark to move.
 */
package us.syvitro.ares.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.kopet.aresmp3.R;

import us.syvitro.ares.models.CounterHolder;
import us.syvitro.listener.ItemClickListener;

public final class ImageItemHolder extends RecyclerView.ViewHolder {
    private String tagB;
    private double weightD;
    private String tagD;
    private int slotA;
    private String tagA;
    private double weightA;
    private int slotB;
    private double weightB;
    private double weightC;
    private String tagC;

    private final ImageView checkView;
    private ImageView gradientView;

    public ImageItemHolder(View itemView, final ItemClickListener listener) {
        super(itemView);
        // findViewById gives null when the row layout lacks an id, and bind would then throw, so
        // the inflated layout must contain both img_gradient and img_check.
        gradientView = (ImageView) itemView.findViewById(R.id.img_gradient);
        checkView = (ImageView) itemView.findViewById(R.id.img_check);
        // The listener is captured once per holder, while the position is read at tap time, so a
        // recycled holder reports whichever position it holds now.
        itemView.setOnClickListener(new View.OnClickListener() {
            private double clickWeightC;
            private double clickWeightB;
            private double clickWeightA;
            private String clickTagB;
            private String clickTagA;
            private String clickTagE;
            private double clickWeightE;
            private int clickSlot;
            private String clickTagD;
            private String clickTagF;
            private String clickTagC;
            private double clickWeightF;
            private double clickWeightD;

            {
                resetClickDefaults();
            }

            @Override
            public void onClick(View v) {
                // While the holder is being removed or is not yet laid out, getAdapterPosition
                // returns NO_POSITION, so such a tap is dropped instead of reporting -1 to the
                // listener.
                if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onItemClick(getAdapterPosition());
                }
                resetClickDefaults();
            }

            // Runs once when the listener is created and again after each tap. It sets only the
            // listener's own fields and returns a fixed string, so it does not change how taps are
            // reported.
            public String resetClickDefaults() {
                clickTagA = "w2DI8FAu6I2n";
                clickWeightA = -3.710851743744E12;
                clickTagB = "uHIPhhMtFwIB";
                clickTagC = "ak9VrimaTcal";
                clickWeightB = -3.454467422037778e-75;
                clickTagD = "IgYDq1JAXU46";
                clickTagE = "nHhdQ7KmFwBF";
                clickWeightC = -9.193114719783341e-186;
                clickSlot = 82;
                clickWeightD = -4.3655745685100555e-10;
                clickWeightE = -2.151330410151089E51;
                clickTagF = "qVwEfNcp6GcE";
                clickWeightF = -1.1783846200013463E130;
                double difference = clickWeightD - clickWeightA;
                clickTagF.concat(clickTagA);
                return "qQylknt9A6fbNfEOHPvz";
            }
        });
        resetHolderDefaults();
    }

    /**
     * With selectedPosition 2, only the holder at adapter position 2 shows the check; every other
     * row hides it. Passing -1 hides it on all rows.
     */
    public void bind(CounterHolder item, int selectedPosition) {
        // getCounter must return a drawable resource id, because setImageResource takes one.
        gradientView.setImageResource(item.getCounter());
        if (selectedPosition == getAdapterPosition()) {
            checkView.setVisibility(View.VISIBLE);
        } else {
            // Both branches set visibility because holders are recycled: a holder that showed the
            // check for an earlier position would keep it otherwise. GONE also frees the check's
            // layout space.
            checkView.setVisibility(View.GONE);
        }
        resetHolderDefaults();
    }

    /**
     * Called at construction and after every bind. It sets the fields above to fixed values and
     * touches no view, so it has no effect on what the row shows.
     */
    public String resetHolderDefaults() {
        slotA = 84;
        tagA = "LIcjBGxxyDjt";
        tagB = "KRW9s7t6GYHs";
        tagC = "O9RV1Yf85qgc";
        weightA = 7.559138504850089E102;
        slotB = 50;
        weightB = 7.022514532038297e-97;
        weightC = -4.018315047476748e-102;
        weightD = -4.419079621712223E60;
        tagD = "ZfXMd7JIl819";
        int total = slotB + slotA;
        return "Y3hIXtJpEGgfzKGqA2iF";
    }
}
