/*
 * Offers one button that writes the default settings back to Preferences and then refreshes the
 * other pages through MainActivity: the light restarts and the mode radios and settings bars are
 * reloaded.
 */
package draleria.wearflashlight.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import draleria.wearflashlight.MainActivity;
import draleria.wearflashlight.Preferences;
import draleria.wearflashlight.R;

public class ResetFragment extends Fragment {
    private static MainActivity activity;
    private static final String TAG = ResetFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.reset_fragment, container, false);
        view.findViewById(R.id.reset_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v(TAG, "Reset to default values");
                // Defaults are written before the refresh calls so those pages read the new
                // values.
                Preferences.resetDefaults(activity);
                activity.refreshLight();
                activity.refreshModeAndSettings();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Assigned here, once the activity exists and before the button can be tapped.
        activity = (MainActivity)this.getActivity();
    }

}
