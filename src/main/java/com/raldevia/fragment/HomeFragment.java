/*
 * Builds the home screen from one server reply: a slider, a news pager, a gallery pager and an
 * about-us text. onCreateView wires the views through initView, then getResponse fetches the data,
 * and pull-to-refresh fetches it again. On success the handler stores the reply in objData and
 * gives each pager a new adapter. It also starts three timers that advance the pagers through a
 * Handler on the thread that ran onSuccess. Arrow buttons move a pager by one page, page changes
 * update the slide title and news text from objData, and the timers are cancelled before each
 * restart and when the view is destroyed.
 */
package com.raldevia.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raldevia.adapter.CustomeSwipeAdapter;
import com.raldevia.adapter.CustomeSwipegalleryAdapter;
import com.raldevia.adapter.CustomeSwipenewsAdapter;
import com.raldevia.model.Data;
import com.raldevia.model.DetailAll;
import com.raldevia.ui.AboutsActivity;
import com.raldevia.ui.DetailAllActivity;
import com.raldevia.utils.CU;
import com.raldevia.utils.Urls;
import com.raldevia.utils.eNums;
import com.zimba.R;

import cz.msebera.android.httpclient.Header;

import java.util.Timer;
import java.util.TimerTask;

public class HomeFragment extends Fragment {
    private CustomeSwipeAdapter adapter;
    /**
     * Latest decoded reply. The page listeners and Read more take their text and items from it, so
     * it has to match the lists the adapters were built from in onSuccess.
     */
    Data objData;
    private String TAG = "HomeFragment";
    private int API_NO = 1;

    private TextView news, title, readmore, tvAboutus, Readmoreabout, tvSlideTitle;
    private ImageView ivLeft, ivRight, ivLeftNews, ivRightNews, ivLeftGallery, ivRightGallery;
    ProgressDialog pDialog;
    private ViewPager viewPager, viewPagernews, viewPagergallery;
    /**
     * currentPage, currentNewsPage and currentGalleryPage drive the slider, news and gallery pagers'
     * auto-advance timers. details is the news index that Read more opens.
     * slidCount records the last selected slider page.
     */
    private int currentPage = 0, currentNewsPage = 0, currentGalleryPage = 0, details = 1, slidCount = 1;
    int previousState;
    boolean userScrollChange;


    private Timer swipeTimer;

    private CustomeSwipenewsAdapter swipenewsAdapter;
    private CustomeSwipegalleryAdapter swipegalleryAdapter;


    private SwipeRefreshLayout refreshLayout;
    private LinearLayout llLeft, llRight, llLeftNews, llRightNews, llLeftGallery, llRightGallery;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        initView(view);
        pDialog = new ProgressDialog(getActivity());


        // A pull gesture starts the spinner by itself, but the first load does not, so it is
        // started here. Both handler outcomes turn it off.
        refreshLayout.setRefreshing(true);
        getResponse();

        return view;
    }

    private Timer swipeTimer1;
    private Timer swipeTimer2;


    /**
     * Looks up every view from the inflated layout and attaches all listeners. It has to run
     * before getResponse, because the response handler writes into these views.
     */
    private void initView(View view) {
        title = (TextView) view.findViewById(R.id.tv_title);
        news = (TextView) view.findViewById(R.id.tv_desc);
        readmore = (TextView) view.findViewById(R.id.tv_read_more);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        viewPagernews = (ViewPager) view.findViewById(R.id.viewpager_news);
        viewPagergallery = (ViewPager) view.findViewById(R.id.viewpager_gallery);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        ivLeft = (ImageView) view.findViewById(R.id.iv_left);
        ivRight = (ImageView) view.findViewById(R.id.iv_right);
        ivLeftNews = (ImageView) view.findViewById(R.id.iv_left_news);
        ivRightNews = (ImageView) view.findViewById(R.id.iv_right_news);
        ivLeftGallery = (ImageView) view.findViewById(R.id.iv_left_gallery);
        ivRightGallery = (ImageView) view.findViewById(R.id.iv_right_gallery);
        tvSlideTitle = (TextView) view.findViewById(R.id.tv_slide_title);
        llLeft = (LinearLayout) view.findViewById(R.id.ll_left);
        llRight = (LinearLayout) view.findViewById(R.id.ll_right);
        llLeftNews = (LinearLayout) view.findViewById(R.id.ll_left_news);
        llRightNews = (LinearLayout) view.findViewById(R.id.ll_right_news);
        llLeftGallery = (LinearLayout) view.findViewById(R.id.ll_left_gallery);
        llRightGallery = (LinearLayout) view.findViewById(R.id.ll_right_gallery);
        tvAboutus = (TextView) view.findViewById(R.id.tv_aboutus);
        Readmoreabout = (TextView) view.findViewById(R.id.tv_read_more_abt);


        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getResponse();
            }
        });
        ivLeftGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The blink animation plays on the enclosing layout, not on the arrow icon.
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.blink);
                llLeftGallery.startAnimation(animation);
                // At the first page the pager is set to 0 again, so the left arrow never goes
                // below page 0. Otherwise it steps back one page; for example, on page 2 a tap
                // selects page 1.
                int i = viewPagergallery.getCurrentItem();
                if (i > 0) {
                    --i;
                    viewPagergallery.setCurrentItem(i);
                } else if (i == 0) {
                    viewPagergallery.setCurrentItem(i);
                }
            }
        });

        ivRightGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.blink);
                llRightGallery.startAnimation(animation);
                // Steps forward one page with no upper check here. On the last of n pages, i
                // becomes n, and ViewPager clamps that to n - 1.
                int i = viewPagergallery.getCurrentItem();
                i = i + 1;
                viewPagergallery.setCurrentItem(i);
            }
        });

        ivLeftNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.blink);
                llLeftNews.startAnimation(animation);
                // Same step-back rule as the gallery arrow, applied to the news pager.
                int i = viewPagernews.getCurrentItem();
                if (i > 0) {
                    --i;
                    viewPagernews.setCurrentItem(i);
                } else if (i == 0) {
                    viewPagernews.setCurrentItem(i);
                }
            }
        });

        ivRightNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.blink);
                llRightNews.startAnimation(animation);
                // Same forward step as the gallery arrow, relying on ViewPager's clamp at the last
                // page.
                int i = viewPagernews.getCurrentItem();
                i = i + 1;
                viewPagernews.setCurrentItem(i);
            }
        });

        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.blink);
                llLeft.startAnimation(animation);
                // Same step-back rule, applied to the slider.
                int i = viewPager.getCurrentItem();
                if (i > 0) {
                    --i;
                    viewPager.setCurrentItem(i);
                } else if (i == 0) {
                    viewPager.setCurrentItem(i);
                }

            }
        });

        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.blink);
                llRight.startAnimation(animation);
                // Same forward step, applied to the slider.
                int i = viewPager.getCurrentItem();
                i = i + 1;
                viewPager.setCurrentItem(i);

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This only fires once an adapter is set, and onSuccess assigns objData before
                // setting adapters, so objData is non-null here. The position indexes
                // listSliderAPI, the same list the slider adapter was built from.
                slidCount = position;
                tvSlideTitle.setText(objData.listSliderAPI.get(position).titleText);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPagernews.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                // Keeps details in step with the news item on screen. The title and description
                // are rendered as HTML through Html.fromHtml.
                details = position;
                title.setText(Html.fromHtml(objData.listNewsAPI.get(position).newsTitle));
                news.setText(Html.fromHtml(objData.listNewsAPI.get(position).newsDescription));

            }


            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPagergallery.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        readmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception, such as no data loaded yet or an index outside listNewsAPI, is
                // caught and ignored, so the tap then does nothing.
                try {
                    DetailAll detailAll = CU.NewsToDetail(objData.listNewsAPI.get(details));
                    Intent intent = new Intent(getActivity(), DetailAllActivity.class);
                    // DetailAllActivity receives the item converted by CU.NewsToDetail, plus the
                    // news content type passed as a decimal string.
                    intent.putExtra("value", "NewsEvent");
                    intent.putExtra("detailObject", detailAll);
                    intent.putExtra("ContentType", Integer.toString(eNums.eContentType.News.toInt()));
                    startActivity(intent);
                } catch (Exception ex) {
                }
            }
        });
        Readmoreabout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AboutsActivity.class);
                getActivity().startActivity(intent);
            }
        });

    }

    private void getResponse() {
        // One request fills every section: onSuccess reads listSliderAPI, listNewsAPI,
        // listGalleryAlbumAPI and AboutUs from the same reply.
        String url = Urls.getBaseURL(getActivity()) + "?api=26";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        client.get(url, params, new GetResponseHanler());
    }

    private class GetResponseHanler extends AsyncHttpResponseHandler {

        /**
         * Shows a non-cancelable dialog for the whole request. onFinish dismisses it, and any
         * exception from dismiss is swallowed there.
         */
        public void onStart() {
            super.onStart();
            pDialog.setMessage("Please Wait...");
            pDialog.show();
            pDialog.setCancelable(false);
        }

        public void onFinish() {
            super.onFinish();
            try {
                pDialog.dismiss();
            } catch (Exception ex) {
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            Log.d(TAG, "RESPONSE-" + new String(responseBody));
            // objData is replaced before any adapter is set, because the page listeners read from
            // it as soon as pages exist.
            objData = new Gson().fromJson(new String(responseBody), Data.class);
            adapter = new CustomeSwipeAdapter(getActivity(), objData.listSliderAPI);
            viewPager.setAdapter(adapter);
            swipenewsAdapter = new CustomeSwipenewsAdapter(getActivity(), objData.listNewsAPI);
            viewPagernews.setAdapter(swipenewsAdapter);
            swipegalleryAdapter = new CustomeSwipegalleryAdapter(getActivity(), objData.listGalleryAlbumAPI);
            viewPagergallery.setAdapter(swipegalleryAdapter);

            tvAboutus.setText(Html.fromHtml(objData.AboutUs));


            // new Handler() binds to the looper of the thread running onSuccess. Each TimerTask
            // runs on its Timer's own thread, so it only posts its Runnable, and the pager is
            // changed on this looper.
            final Handler handler = new Handler();
            // Cancelling first stops a refresh from leaving the earlier timers running next to the
            // new ones.
            cancelTimers();

            final Runnable Update = new Runnable() {

                public void run() {
                    // The counter goes back to 0 once it reaches the last index, then it is used
                    // and incremented. Example with four slides: ticks select pages 0, 1 and 2,
                    // then the counter reaches 3 and resets, so the next tick selects 0. Because
                    // the counter is a field, a refresh continues from where it stood.
                    if (currentPage == objData.listSliderAPI.size() - 1) {
                        currentPage = 0;
                    }
                    viewPager.setCurrentItem(currentPage++, true);
                }
            };

            swipeTimer = new Timer();
            swipeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(Update);
                }
            }, 1000, 7000);

            final Handler handler1 = new Handler();

            final Runnable Update1 = new Runnable() {

                public void run() {
                    // Same wrap rule as the slider, applied over listNewsAPI with its own counter.
                    if (currentNewsPage == objData.listNewsAPI.size() - 1) {
                        currentNewsPage = 0;
                    }
                    viewPagernews.setCurrentItem(currentNewsPage++, true);
                }
            };

            swipeTimer1 = new Timer();
            swipeTimer1.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler1.post(Update1);
                }
            }, 1000, 7000);


            final Handler handler2 = new Handler();

            final Runnable Update2 = new Runnable() {

                public void run() {
                    // Same wrap rule, applied over listGalleryAlbumAPI.
                    if (currentGalleryPage == objData.listGalleryAlbumAPI.size() - 1) {
                        currentGalleryPage = 0;
                    }
                    viewPagergallery.setCurrentItem(currentGalleryPage++, true);
                }
            };

            swipeTimer2 = new Timer();
            swipeTimer2.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler2.post(Update2);
                }
            }, 1000, 7000);
            // Stops the pull spinner only after all three pagers and timers are set up.
            refreshLayout.setRefreshing(false);
        }

        /**
         * A failure is logged and stops the spinner. The pagers and objData keep their previous values.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            error.printStackTrace();
            refreshLayout.setRefreshing(false);
        }
    }

    /** Stops the pagers' auto-advance timers, before new ones start and when the view goes. */
    private void cancelTimers() {
        // onSuccess creates all three timers together, so a non-null swipeTimer means the other
        // two exist as well. Before the first success all three are null and nothing is cancelled.
        if (swipeTimer != null) {
            swipeTimer.cancel();
            swipeTimer1.cancel();
            swipeTimer2.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this the timers would keep posting page changes to pagers whose view is gone.
        cancelTimers();
    }
}
