/*
 * Shows a dialog with no title, holding a message and a round "yes" image button that closes it.
 * The message is a string resource id passed to newInstance and kept in the arguments bundle,
 * which survives recreation of the fragment. onViewCreated reads the id back and puts the text in
 * the text view. View references are cleared in onDestroyView so they do not outlive the view.
 */
package com.sollania.app.android.unavailable;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.sollania.app.android.R;
import com.sollania.app.android.model.CustomTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

public class NonAccessibleFragment extends AppCompatDialogFragment {

    private CustomTextView textView;
    private ImageButton yesButton;

    /**
     * text is a string resource id, not the text itself, and it is later passed to
     * textView.setText.
     */
    public static NonAccessibleFragment newInstance(int text) {
        final NonAccessibleFragment fragment = new NonAccessibleFragment();
        Bundle args = new Bundle();
        args.putInt("text", text);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the dialog's title bar, and a theme of 0 keeps the default dialog
        // theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fonctionnalite_non_accessible_fragment_view, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        textView = null;
        yesButton = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        yesButton = view.findViewById(R.id.non_accessible_fragment_button_oui);
        // Glide loads the drawable asynchronously and crops it to a circle before placing it in
        // the button.
        RequestBuilder<Drawable> builder = Glide.with(this).load(R.drawable.oui_dialog);
        builder.apply(RequestOptions.circleCropTransform());
        builder.into(yesButton);
        textView = view.findViewById(R.id.non_accessible_fragment_text);
        // Reads the id stored by newInstance, so a fragment built without newInstance has no
        // arguments to read.
        textView.setText(getArguments().getInt("text"));
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NonAccessibleFragment.this.getDialog().dismiss();
            }
        });
    }
}
