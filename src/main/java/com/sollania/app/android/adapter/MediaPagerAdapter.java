/*
 * A two-page pager whose pages both inflate the same layout, holding an image and a scrollable
 * text. The image is either a bundled placeholder or one fetched through ImageLoader from the
 * given Storage reference, folder and path. instantiateItem ignores position, adds the inflated
 * view to the container and returns that view as the page key, which is why isViewFromObject
 * compares by identity and destroyItem removes it. Each instantiateItem overwrites textView and
 * imageView, so showPage acts on the views of the page inflated last, and needs at least one page
 * inflated first.
 */
package com.sollania.app.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.PagerAdapter;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollania.app.android.R;
import com.bumptech.glide.Glide;
import com.google.firebase.storage.StorageReference;
import com.sollania.app.android.helper.ImageLoader;

public class MediaPagerAdapter extends PagerAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    private String text;
    private StorageReference storage;
    private boolean usePlaceholder;
    /**
     * Package-visible and reassigned on every instantiateItem; showPage reads them.
     */
    TextView textView;
    ImageView imageView;
    private String mediaPath;
    private String mediaFolder;

    public MediaPagerAdapter(boolean usePlaceholder, Activity activity, String mText, StorageReference storage, String mediaPath, String mediaFolder) {
        this.usePlaceholder = usePlaceholder;
        this.activity = activity;
        text = mText;
        this.storage = storage;
        this.mediaPath = mediaPath;
        this.mediaFolder = mediaFolder;
    }

    /**
     * Determine the number of pages to display
     */
    @Override
    public int getCount() {
        // Fixed at two regardless of content; both pages get identical text and image, and
        // showPage decides which part is visible.
        return 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        inflater =(LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.media_lecture_layout,container,false);

        imageView = view.findViewById(R.id.imageViewMedia);
        textView = view.findViewById(R.id.txtViewMedia);

        textView.setMovementMethod(new ScrollingMovementMethod());
        // Turns the two-character sequences backslash-n and slash-n into real line breaks, e.g.
        // the stored text "Hello\nworld" becomes two lines; a null text throws here.
        textView.setText(text.replace("\\n","\n").replace("/n","\n"));
        // With usePlaceholder set, a bundled placeholder is shown instead of the Storage image.
        if (usePlaceholder) {
            Glide.with(activity).load(R.drawable.img_placeholder).into(imageView);

        } else {

            ImageLoader.loadImageFromStorage(storage, mediaPath,mediaFolder,imageView, activity);

        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Relies on the layout root being a ConstraintLayout; any other root type would throw
        // ClassCastException.
        container.removeView((ConstraintLayout)object);
    }

    /**
     * Determine whether or not the display of a view is a needed object
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }

    /**
     * Position 0 shows only the image, any other position only the text; INVISIBLE keeps each
     * view's layout space.
     */
    public void showPage(int position) {
        if (position == 0) {
            textView.setVisibility(View.INVISIBLE);
            imageView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.INVISIBLE);
        }
    }
}
