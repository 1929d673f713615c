/*
 * Looks up the views of a song row once and keeps them in public fields for the caller to fill.
 * The constructor also gives the option button a pressed-state background in translucent white or
 * black, picked by the theme's useAltPalette flag. In the Pluto edition it clears the row's text
 * background.
 */
package us.syvitro.ares.holder;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.kopet.aresmp3.R;

import us.syvitro.ares.app.EditionInfo;
import us.syvitro.util.AppUtils;
import us.syvitro.util.ThemeColors;
import us.syvitro.util.ViewUtils;

public final class SongRowHolder {

	public ImageButton optionButton;
	public ImageView artView;
	public TextView titleView;
	public TextView artistView;
	public TextView timeView;

	public SongRowHolder(View view) {
		optionButton = (ImageButton)view.findViewById(R.id.optionbutton);
		artView = (ImageView)view.findViewById(R.id.albumart);
		titleView = (TextView)view.findViewById(R.id.line_one);
		artistView = (TextView)view.findViewById(R.id.line_two);
		timeView = (TextView)view.findViewById(R.id.time);

		// Option button background from the theme's transparent color
		int colorIntRes = ContextCompat.getColor(view.getContext(),
				ThemeColors.getInstance().useAltPalette
						? R.color.transparent_white
						: R.color.transparent_black);

		ViewUtils.setBackgroundCompat(optionButton,
				AppUtils.createSelectorDrawable(colorIntRes));

		// A color of 0 is fully transparent in ARGB, so the text background disappears in this
		// edition.
		if (EditionInfo.isPlutoEdition())
			view.findViewById(R.id.text_background).setBackgroundColor(0);
	}
}
