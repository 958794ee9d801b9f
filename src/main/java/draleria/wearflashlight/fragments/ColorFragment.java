/*
 * Lets the user pick the primary and secondary light colors with an external color picker
 * activity, shows both as preview swatches, and saves each choice to Preferences as a hex string.
 * After a successful pick it refreshes the previews and asks MainActivity to restart the light
 * page so the new color takes effect. onCreate must run before the view is built, since the click
 * handlers and previews read the static activity.
 */
package draleria.wearflashlight.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import org.jraf.android.androidwearcolorpicker.app.ColorPickActivity;

import draleria.wearflashlight.MainActivity;
import draleria.wearflashlight.Preferences;
import draleria.wearflashlight.R;

public class ColorFragment extends Fragment {
    private static final String TAG = ColorFragment.class.getSimpleName();
    private View primaryColorView, secondaryColorView;
    /**
     * Static and set in onCreate, so that onCreateView, the click handlers and onActivityResult
     * can read it.
     */
    private static MainActivity activity;

    private void updatePreviewColors() {
        // Stored values are hex strings that Color.parseColor reads; unset values fall back to
        // white and black through Preferences.
        this.primaryColorView.setBackgroundColor(Color.parseColor(Preferences.getValue(activity, "primary_color_preference")));
        this.secondaryColorView.setBackgroundColor(Color.parseColor(Preferences.getValue(activity, "secondary_color_preference")));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.color_fragment, container, false);

        // Each chooser launches the color picker with its own request code
        view.findViewById(R.id.primaryColorChooser).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent colorPickActivityIntent = new ColorPickActivity.IntentBuilder().build(activity);
                // Started from the fragment rather than the activity, so the result comes back to
                // this fragment's onActivityResult.
                ColorFragment.this.startActivityForResult(colorPickActivityIntent, 1);
            }


        });

        view.findViewById(R.id.secondaryColorChooser).setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                Intent colorPickActivityIntent = new ColorPickActivity.IntentBuilder().build(activity);
                ColorFragment.this.startActivityForResult(colorPickActivityIntent, 2);
            }
        });

        // Previews of the chosen colors
        this.primaryColorView = view.findViewById(R.id.previewPrimaryColor);
        this.secondaryColorView = view.findViewById(R.id.previewSecondaryColor);


        updatePreviewColors();

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);

        if (resultCode == Activity.RESULT_OK) {
            int color = ColorPickActivity.getPickedColor(result);
            // The picked int is ARGB, so opaque red 0xFFFF0000 becomes "ffff0000" and is stored as
            // "#FFFF0000", the #AARRGGBB form that parseColor accepts.
            String hex = Integer.toHexString(color);

            // Request code 1 comes from the primary chooser and 2 from the secondary one.
            switch (requestCode) {
                case 1:
                    Log.v(TAG, "picked primary color: " + hex);
                    Preferences.setValue(activity, "primary_color_preference", "#" + hex.toUpperCase());
                    break;
                case 2:
                    Log.v(TAG, "picked secondary color: " + hex);
                    Preferences.setValue(activity, "secondary_color_preference", "#" + hex.toUpperCase());
                    break;
            }
            // Runs for any accepted result, so the previews and the light page reread the stored
            // colors.
            updatePreviewColors();
            activity.refreshLight();
        } else {
            // A cancelled pick stores nothing and only shows a toast.
            Toast.makeText(ColorFragment.activity,"No color selected", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainActivity)this.getActivity();
    }
}
