/*
 * A borderless dialog that shows the disclaimer layout with a single OK button that closes it. The
 * button takes its background from the toolbar color in the shared setup data. Window styling is
 * done in onCreateView, and the size is set in onStart.
 */
package com.melritix.salmankhanapp.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.melritix.salmankhanapp.R;
import com.melritix.salmankhanapp.abstractClasses.AppData;

import java.util.Objects;

/**
 * Shows Disclaimer.
 */

public class DisclamerDialog extends DialogFragment {


    @Override
    public View onCreateView(final @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching to the container, because DialogFragment places
        // the returned view into the dialog itself.
        final View view = inflater.inflate(R.layout.activity_disclaimer, container, false);

        // requestFeature only takes effect before the window content is set, which is why it runs
        // here rather than in onStart.
        Objects.requireNonNull(getDialog().getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));


        final Button btnOk = view.findViewById(R.id.btnOk);
        final RelativeLayout relativeLayout = view.findViewById(R.id.relativeLayout);

        // Color.parseColor throws IllegalArgumentException if the configured toolbar color string
        // is not a valid color, so that value must be in a form such as #RRGGBB.
        btnOk.setBackgroundColor(Color.parseColor(AppData.setUp.getToolBarColor()));
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        return view;


    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // The window size is set in onStart because the dialog is shown by then; width fills
            // the screen and height fits the content.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
        }
    }


}
