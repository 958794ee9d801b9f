/*
 * Shows three radio buttons for the light mode: 0 toggles on tap, 1 animates and 2 blinks. Each
 * click stores the mode in Preferences and calls MainActivity.refreshLight so the light page
 * restarts with it. updateCheckedMode reads the stored mode back into the radios; it runs when the
 * view is built, each time the page resumes and after a reset through
 * MainActivity.refreshModeAndSettings.
 */
package draleria.wearflashlight.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import draleria.wearflashlight.MainActivity;
import draleria.wearflashlight.Preferences;
import draleria.wearflashlight.R;

public class ModeFragment extends Fragment {
    private static final String TAG = ModeFragment.class.getSimpleName();
    private RadioButton onTapRadio, animationRadio, blinkingRadio;
    private static MainActivity activity;



    @Override
    public void onResume() {
        super.onResume();
        // The pager resumes only the visible page, so this resyncs the radios whenever the user
        // swipes here.
        this.updateCheckedMode();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.mode_fragment, container, false);

        this.onTapRadio = view.findViewById(R.id.pref_mode_on_tap);
        this.onTapRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mode is stored as its number in string form, the same form updateCheckedMode
                // and LightFragment parse.
                Preferences.setValue(activity, "mode_preference", String.valueOf(0));
                Log.v(TAG, String.format("Mode is set to %d", 0));
                activity.refreshLight();
            }
        });

        this.animationRadio = view.findViewById(R.id.pref_mode_animation);
        this.animationRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Preferences.setValue(activity, "mode_preference", String.valueOf(1));
                Log.v(TAG, String.format("Mode is set to %d", 1));
                activity.refreshLight();
            }
        });

        this.blinkingRadio = view.findViewById(R.id.pref_mode_blinking);
        this.blinkingRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Preferences.setValue(activity, "mode_preference", String.valueOf(2));
                Log.v(TAG, String.format("New mode is %d", 2));
                activity.refreshLight();
            }
        });

        // The radio fields must be assigned above before this call, since it checks one of them.
        this.updateCheckedMode();

        return view;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainActivity)this.getActivity();
    }

    public void updateCheckedMode() {
        int mode = Integer.parseInt(Preferences.getValue(activity, "mode_preference"));
        Log.v(TAG, String.format("Mode is %d", mode));
        // A stored value other than 0, 1 or 2 changes no radio.
        switch (mode) {
            case 0:
                this.onTapRadio.setChecked(true);
                break;
            case 1:
                this.animationRadio.setChecked(true);
                break;
            case 2:
                this.blinkingRadio.setChecked(true);
                break;
        }
    }
}
