/*
 * Turns a slider position into a wavelength from 380 to 780 nm and converts it to an RGB triple.
 * It then shows the wavelength, the three channel values and the resulting color. onViewCreated
 * sets the slider range and listener before the starting position, so the first setProgress
 * already fills the views; every later slider move goes through onProgressChanged to
 * waveLengthToRGB.
 */
package ru.quavavio.electronicsdatabase;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class ReferenceLedLambdaUtil extends Fragment implements SeekBar.OnSeekBarChangeListener {
    /**
     * LAMBDA_RANGE equals LAMBDA_MAX minus LAMBDA_MIN, so the slider's 0..400 maps onto 380..780
     * nm.
     */
    private static final int LAMBDA_RANGE = 400;
    private static final int LAMBDA_MIN = 380;
    private static final int LAMBDA_MAX = 780;
    private View viewColor;
    private TextView tvLambda;
    private TextView tvRed;
    private TextView tvGreen;
    private TextView tvBlue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.led_ref_lambda_fragment, null);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // UI elements initialization
        tvLambda = view.findViewById(R.id.lambda_set);
        tvRed = view.findViewById(R.id.lambda_colorset_red);
        tvGreen = view.findViewById(R.id.lambda_colorset_green);
        tvBlue = view.findViewById(R.id.lambda_colorset_blue);
        viewColor = view.findViewById(R.id.led_view_color);
        SeekBar seekLambda = view.findViewById(R.id.seekLambda);
        seekLambda.setMax(LAMBDA_RANGE);                    // Set scale range -> 0 to 400
        seekLambda.setOnSeekBarChangeListener(this);        // Set scale slider change listener
        // Set after the listener so the starting value fires onProgressChanged; 200 corresponds to
        // 580 nm.
        seekLambda.setProgress(LAMBDA_RANGE / 2);           // Set slider value in the middle of the scale
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // For example, progress 200 gives 580 nm, which waveLengthToRGB maps to 255, 255, 0.
        int lambda = progress + LAMBDA_MIN;
        // Set wave length in nm
        tvLambda.setText(String.valueOf(lambda));
        // Set RGB values according to lambda
        int[] rgb = waveLengthToRGB(lambda);
        tvRed.setText(String.valueOf(rgb[0]));
        tvGreen.setText(String.valueOf(rgb[1]));
        tvBlue.setText(String.valueOf(rgb[2]));
        // Show corresponding color
        viewColor.setBackgroundColor(Color.argb(255, rgb[0], rgb[1], rgb[2]));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}

    /**
     * Converts wave length to correspond RGB values
     * @param Wavelength Wave length in nanometers
     * @return RGB 3-element array
     */
    private static int[] waveLengthToRGB(double Wavelength){
        // Picks a piecewise linear color for the band the wavelength falls in, then scales it by a
        // brightness factor. The factor ramps from 0.3 to 1 over 380..420 nm and falls from about
        // 1 to 0.3 over 701..780 nm. The scaled value is raised to 0.8 and multiplied by 255; any
        // wavelength outside 380..781 gives black.
        double factor;
        double Red, Green, Blue;
        int[] RGB = new int[3];

        if(Wavelength >= 380 && Wavelength < 440){
            Red = -(Wavelength - 440) / (440 - 380);
            Green = 0.0;
            Blue = 1.0;
        } else if(Wavelength >= 440 && Wavelength < 490){
            Red = 0.0;
            Green = (Wavelength - 440) / (490 - 440);
            Blue = 1.0;
        } else if(Wavelength >= 490 && Wavelength < 510){
            Red = 0.0;
            Green = 1.0;
            Blue = -(Wavelength - 510) / (510 - 490);
        } else if(Wavelength >= 510 && Wavelength < 580){
            Red = (Wavelength - 510) / (580 - 510);
            Green = 1.0;
            Blue = 0.0;
        } else if(Wavelength >= 580 && Wavelength < 645){
            Red = 1.0;
            Green = -(Wavelength - 645) / (645 - 580);
            Blue = 0.0;
        } else if((Wavelength >= 645) && (Wavelength < (LAMBDA_MAX + 1.0))){
            Red = 1.0;
            Green = 0.0;
            Blue = 0.0;
        } else {
            Red = 0.0;
            Green = 0.0;
            Blue = 0.0;
        }

        if(Wavelength >= 380 && Wavelength < 420){
            factor = 0.3 + 0.7 * (Wavelength - 380) / (420 - 380);
        } else if(Wavelength >= 420 && Wavelength < (LAMBDA_MAX - 79.0)){
            factor = 1.0;
        } else if(Wavelength >= (LAMBDA_MAX - 79.0) && Wavelength < (LAMBDA_MAX + 1.0)){
            // At 780 nm the factor is 0.3 + 0.7*0/80 = 0.3, and with Red at 1 the red channel
            // becomes round(255*0.3^0.8) = 97.
            factor = 0.3 + 0.7 * (LAMBDA_MAX - Wavelength) / ((LAMBDA_MAX + 1.0) - (LAMBDA_MAX - 79.0));
        } else {
            factor = 0.0;
        }
        // A zero channel gives 0 directly; any other channel is 255*(value*factor)^0.8, rounded,
        // so 580 nm gives 255, 255, 0.
        RGB[0] = (Red == 0.0) ? 0 : (int)Math.round(255 * Math.pow(Red * factor, 0.8));
        RGB[1] = (Green == 0.0) ? 0 : (int)Math.round(255 * Math.pow(Green * factor, 0.8));
        RGB[2] = (Blue == 0.0) ? 0 : (int)Math.round(255 * Math.pow(Blue * factor, 0.8));
        return RGB;
    }
}
