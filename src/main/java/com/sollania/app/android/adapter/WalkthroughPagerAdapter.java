/*
 * Five-page onboarding pager; the page count comes from textIds, and every other image array is
 * indexed by the same position, so each must be at least as long. Each page inflates one layout
 * and fills the logo, the left, center and right images, the text, and a center-cropped background
 * from these parallel arrays.
 */
package com.sollania.app.android.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sollania.app.android.R;
import com.sollania.app.android.model.CustomTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

public class WalkthroughPagerAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;

    private int[] logoImages = new int[]{R.drawable.logo, R.drawable.logo, R.drawable.logo,
            R.drawable.logo, R.drawable.logo};
    private int[] backgroundImages = new int[]{R.drawable.walkthrough_background_1,R.drawable.walkthrough_background_2
            ,R.drawable.walkthrough_background_3,R.drawable.walkthrough_background_4,
             R.drawable.walkthrough_background_5};
    /**
     * Only positions 1 to 3 hold a center resource; positions 0 and 4 carry 0, which is still
     * passed to Glide.
     */
    private int[] centerImages = new int[]{0,R.drawable.hist_mediter_slider,R.drawable.relaxation_slider,
                                           R.drawable.defi_slider,0};
    /**
     * Only position 3 has a right image.
     */
    private int[] rightImages = new int[]{0,0,0
            ,R.drawable.bonnes_actions_slider,0};
    /**
     * Only position 3 has a left image.
     */
    private int[] leftImages = new int[]{0,0,0
            ,R.drawable.min_apprent_slider,0};

    private int[] textIds = new int[]{R.string.text_walkthrough_1, R.string.text_walkthrough_2,
            R.string.text_walkthrough_3, R.string.text_walkthrough_4, R.string.text_walkthrough_5};

    public WalkthroughPagerAdapter(Context context){
        this.context = context;
    }


    @Override
    public int getCount() {
        // Five strings, so five pages; the image arrays must keep the same length.
        return textIds.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        inflater =(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.walkthroug_layout,container,false);

        ImageView logoView = view.findViewById(R.id.walkthroug_image);
        Glide.with(context).load(logoImages[position]).into(logoView);

        ImageView leftView = view.findViewById(R.id.image_gauche);
        Glide.with(context).load(leftImages[position]).into(leftView);

        ImageView centerView = view.findViewById(R.id.image_centre);
        Glide.with(context).load(centerImages[position]).into(centerView);

        ImageView rightView = view.findViewById(R.id.image_droite);
        Glide.with(context).load(rightImages[position]).into(rightView);

        CustomTextView textView = view.findViewById(R.id.walkthroug_text);
        textView.setText(textIds[position]);

        // Center-crop is applied to the background request only; the other images load with
        // default options.
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(backgroundImages[position]);
        requestBuilder.apply(RequestOptions.centerCropTransform());

        ImageView backView = view.findViewById(R.id.background);
        requestBuilder.into(backView);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Requires walkthroug_layout's root to be a ConstraintLayout, or the cast throws.
        container.removeView((ConstraintLayout)object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the inflated view itself as the page key.
        return view==object;
    }
}
