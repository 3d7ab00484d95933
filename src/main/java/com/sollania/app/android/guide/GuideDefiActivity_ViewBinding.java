package com.sollania.app.android.guide;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.sollania.app.android.R;

public class GuideDefiActivity_ViewBinding implements Unbinder {
  public GuideDefiActivity_ViewBinding(GuideDefiActivity target, View source) {
    // These four ids must exist in activity_guide_defi, one per page, in page order.
    target.mDots1 = b_2.b(source, R.id.dots1, "field 'mDots1'", TextView.class);
    target.mDots2 = b_2.b(source, R.id.dots2, "field 'mDots2'", TextView.class);
    target.mDots3 = b_2.b(source, R.id.dots3, "field 'mDots3'", TextView.class);
    target.mDots4 = b_2.b(source, R.id.dots4, "field 'mDots4'", TextView.class);
  }
}
