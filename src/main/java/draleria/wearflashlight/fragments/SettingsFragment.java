/*
 * Provides two seek bars, one for animation speed and one for screen brightness, whose stored
 * values run from 1 to 10. While dragging, the speed label follows the bar; when the drag ends the
 * value is stored in Preferences and MainActivity.refreshLight applies it. refreshControls copies
 * the stored values back into the bars and label, both on view creation and after a reset.
 */
package draleria.wearflashlight.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import draleria.wearflashlight.MainActivity;
import draleria.wearflashlight.Preferences;
import draleria.wearflashlight.R;

public class SettingsFragment extends Fragment {
    private static final String TAG = SettingsFragment.class.getSimpleName();
    private TextView animationSpeedText;
    private SeekBar animationSpeedBar;
    private SeekBar brightnessBar;
    private static MainActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.settings_fragment, container, false);

        this.animationSpeedText = view.findViewById(R.id.animation_speed_text);

        this.animationSpeedBar = view.findViewById(R.id.animation_speed);
        // The bar runs from 0 to 10, and 0 is read as 1 below, so stored speeds range from 1 to 10
        // seconds.
        this.animationSpeedBar.setMax(10);

        this.animationSpeedBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Keeps the last value between progress changes and the end of the drag.
            int speed = 1;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                speed = progress;
                // 0 is raised to 1, so the shortest toggle period is 1 second.
                if (progress == 0) speed = 1;
                animationSpeedText.setText(String.format(SettingsFragment.this.getString(R.string.animation_speed), speed));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Writing only when the drag ends stores one value per gesture rather than one per
                // step.
                Preferences.setValue(activity, "animation_speed_preference", String.valueOf(speed));
                activity.refreshLight();
            }

        });

        this.brightnessBar = view.findViewById(R.id.screen_brightness);
        this.brightnessBar.setMax(10);

        this.brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int brightness = 1;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                brightness = progress;
                // Raised to 1, so the lowest brightness MainActivity applies is 0.1.
                if (progress == 0) brightness = 1;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Preferences.setValue(activity, "screen_brightness", String.valueOf(brightness));
                activity.refreshLight();
            }

        });


        this.refreshControls();

        return view;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainActivity)this.getActivity();
    }

    public void refreshControls() {
        int animation_speed = Integer.parseInt(Preferences.getValue(activity, "animation_speed_preference"));
        int screen_brightness = Integer.parseInt(Preferences.getValue(activity, "screen_brightness"));

        Log.v(TAG, String.format(this.getString(R.string.animation_speed), animation_speed));

        // setProgress also fires onProgressChanged when the value changes, which updates the
        // listener's held speed.
        this.animationSpeedBar.setProgress(animation_speed);
        this.animationSpeedText.setText(String.format(this.getString(R.string.animation_speed), animation_speed));

        this.brightnessBar.setProgress(screen_brightness);
    }

}
