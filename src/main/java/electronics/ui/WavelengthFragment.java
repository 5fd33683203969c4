/*
 * Shows a slider over wavelengths 380 to 780 and, on each move, the approximate RGB color of that
 * wavelength as three numbers and a color swatch. onViewCreated binds the labels, sets the slider
 * range, attaches the listener and then sets the middle value, which fires onProgressChanged. That
 * handler converts the slider progress to a wavelength and gets the color from wavelengthToRgb.
 */
package electronics.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ru.quavavio.electronicsdatabase.R;

public class WavelengthFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {
	private TextView wavelengthLabel;
	private TextView redLabel;
	private TextView greenLabel;
	private TextView blueLabel;
	private View colorView;
	
	/**
	 * Converts wavelength to RGB
	 * @param wavelength wavelength value to associate nearest RGB color with
	 * @return int array of RGB values
	 */
	private static int[] wavelengthToRgb(double wavelength) {
		// Piecewise linear ramps set r, g and b between 0 and 1 for each band, a factor dims both
		// ends of the range, and each nonzero channel becomes round((channel times factor) to the
		// power 0.8, times 255). For example, 600 gives r 1, g 45/65 or about 0.692, and b 0; with
		// factor 1 the result is 255, 190, 0. Anything outside 380 to 780 gives black.
		double factor = 1.0;
		double r;
		double g;
		double b;
		
		if (wavelength >= 380 && wavelength < 440) {
			// Violet
			r = -(wavelength - 440) / (440 - 380);
			g = 0.0;
			b = 1.0;
		} else if (wavelength >= 440 && wavelength < 490) {
			// Blue
			r = 0.0;
			g = (wavelength - 440) / (490 - 440);
			b = 1.0;
		} else if (wavelength >= 490 && wavelength < 510) {
			r = 0.0;
			g = 1.0;
			b = -(wavelength - 510) / (510 - 490);
		} else if (wavelength >= 510 && wavelength < 580) {
			// Green
			r = (wavelength - 510) / (580 - 510);
			g = 1.0;
			b = 0.0;
		} else if (wavelength >= 580 && wavelength < 645) {
			// Yellow
			r = 1.0;
			g = -(wavelength - 645) / (645 - 580);
			b = 0.0;
		} else if (wavelength >= 645 && wavelength < 781) {
			// Red (Orange)
			r = 1.0;
			g = 0.0;
			b = 0.0;
		} else {
			r = 0.0;
			g = 0.0;
			b = 0.0;
		}
		
		// Intensity falls off near the edges of the visible range
		if (wavelength >= 380 && wavelength < 420) {
			// At 380 the factor is 0.3 and it rises to 1 at 420; at 400 it is 0.65.
			factor = 0.3 + 0.7 * (wavelength - 380) / 40;
		} else if (wavelength >= 420 && wavelength < 701) {
			factor = 1.0;
		} else if (wavelength >= 701 && wavelength < 781) {
			// At 780 the factor is 0.3; at 701 it is about 0.991.
			factor = 0.3 + 0.7 * (780 - wavelength) / 80;
		} else {
			factor = 0.0;
		}
		
		// Perception is not linear, so apply a gamma correction
		double gamma = 0.8;
		double intensityMax = 255;
		int[] rgb = new int[3];
		// Zero channels skip the power step and stay exactly 0.
		rgb[0] = (r == 0.0) ? 0 : (int) Math.round(Math.pow(r * factor, gamma) * intensityMax);
		rgb[1] = (g == 0.0) ? 0 : (int) Math.round(Math.pow(g * factor, gamma) * intensityMax);
		rgb[2] = (b == 0.0) ? 0 : (int) Math.round(Math.pow(b * factor, gamma) * intensityMax);
		
		return rgb;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.wave_to_rgb_tab, null);
	}
	
	@Override
	public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
		// Progress 0 to 400 maps to 380 to 780; the initial value 200 gives 580, where r and g are
		// both 1, so the swatch is 255, 255, 0.
		int wavelength = progress + 380;
		wavelengthLabel.setText(String.valueOf(wavelength));
		int[] rgb = wavelengthToRgb(wavelength);
		
		redLabel.setText(String.valueOf(rgb[0]));
		greenLabel.setText(String.valueOf(rgb[1]));
		blueLabel.setText(String.valueOf(rgb[2]));
		colorView.setBackgroundColor(Color.argb(255, rgb[0], rgb[1], rgb[2]));
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seek) {
		// Do nothing
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seek) {
		// Do nothing
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		wavelengthLabel = (TextView) view.findViewById(R.id.wavelength_view);
		redLabel = (TextView) view.findViewById(R.id.red_view);
		greenLabel = (TextView) view.findViewById(R.id.green_view);
		blueLabel = (TextView) view.findViewById(R.id.blue_view);
		colorView = view.findViewById(R.id.color_sample_view);
		SeekBar seek = (SeekBar) view.findViewById(R.id.wavelength_seekbar);
		seek.setMax(400);
		seek.setOnSeekBarChangeListener(this);
		seek.setProgress(200);
	}
}
