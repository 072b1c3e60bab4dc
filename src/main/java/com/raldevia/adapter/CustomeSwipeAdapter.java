package com.raldevia.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.raldevia.model.Slider;
import com.zimba.R;

import java.util.List;

public class CustomeSwipeAdapter extends PagerAdapter {
    private String TAG="CustomeSwipeAdapter";
    private List<Slider> mlistSlider;
    private Context ctx;
    private LayoutInflater layoutInflater;


    public CustomeSwipeAdapter(Context ctx, List<Slider> mlistSlider) {
        this.ctx = ctx;
        this.mlistSlider = mlistSlider;
    }

    @Override
    public int getCount() {
        return mlistSlider.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // A page matches by identity with the view from instantiateItem.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        layoutInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflating against the container gives the page correct layout params, but the view is
        // not attached here because it is added explicitly below.
        View item_view = layoutInflater.inflate(R.layout.swipe_layout, container, false);

        ImageView image_view = (ImageView)item_view.findViewById(R.id.image_view);

        Picasso.with(ctx)
                .load("http://"+mlistSlider.get(position).sliderImagePath)
                .into(image_view);

        container.addView(item_view);

        return item_view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((LinearLayout)object);
    }

    /**
     * This View-typed overload inflates with no parent and inserts the page at index 0 of the
     * container cast to ViewPager. Its click handler only logs the position.
     */
    @Override
    public Object instantiateItem(View container, final int position) {

        LayoutInflater inflater = (LayoutInflater) container.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View itemView = inflater.inflate(R.layout.swipe_layout,
                null);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e(TAG, "SelectedImage==>"+position );
            }
        });

        ((ViewPager) container).addView(itemView, 0);
        return itemView;
    }
}
