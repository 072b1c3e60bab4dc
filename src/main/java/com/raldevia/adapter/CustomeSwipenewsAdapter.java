package com.raldevia.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.raldevia.model.NewsEventModel;
import com.zimba.R;

import java.util.List;

public class CustomeSwipenewsAdapter extends PagerAdapter {
    private List<NewsEventModel> mlistSlider;
    private Context ctx;
    private LayoutInflater layoutInflater;


    public CustomeSwipenewsAdapter(Context ctx, List<NewsEventModel> mlistSlider) {
        this.ctx = ctx;
        this.mlistSlider = mlistSlider;
    }

    @Override
    public int getCount() {
        return mlistSlider.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        layoutInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Passing the container gives the page proper layout params, while attachToRoot false
        // leaves attaching to the addView call below.
        View item_view = layoutInflater.inflate(R.layout.swipe_layout, container, false);

        ImageView image_view = (ImageView)item_view.findViewById(R.id.image_view);

        Picasso.with(ctx)
                .load("http://"+mlistSlider.get(position).newsImagePath)
                .into(image_view);

        container.addView(item_view);

        return item_view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((LinearLayout)object);
    }
}
