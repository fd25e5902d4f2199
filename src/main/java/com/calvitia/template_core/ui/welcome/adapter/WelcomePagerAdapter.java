/*
 * Builds one welcome page view per WelcomePagerModel for a ViewPager, styled by a WelcomePageTheme
 * and forwarding button clicks to a Listener. instantiateItem inflates the page, loads its image
 * through Glide, sets the headline and message from resource ids, adds the view to the container
 * and returns the view itself as the page key. isViewFromObject compares by identity and
 * destroyItem removes that same view, so the three methods depend on each other. The last page
 * swaps the next arrow for a themed ready button.
 */
package com.calvitia.template_core.ui.welcome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.calvitia.template_core.R;
import com.calvitia.template_core.ui.welcome.model.WelcomePageTheme;
import com.calvitia.template_core.ui.welcome.model.WelcomePagerModel;

import java.util.List;

public class WelcomePagerAdapter extends PagerAdapter {
    /**
     * Used for inflating layouts, resolving strings and colours, and as the Glide request context.
     */
    private Context context;
    /**
     * The page count and each page's content come from this list, so changing it needs
     * notifyDataSetChanged.
     */
    private List<WelcomePagerModel> pagerList;
    private WelcomePageTheme welcomePageTheme;
    private Listener listener;


    public WelcomePagerAdapter(
            Context context,
            List<WelcomePagerModel> pagerList,
            WelcomePageTheme welcomePageTheme,
            Listener listener
    ) {
        this.context = context;
        this.pagerList = pagerList;
        this.welcomePageTheme = welcomePageTheme;
        this.listener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view returned by instantiateItem, which is why the cast holds.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // An empty list gives zero pages, so instantiateItem is never called.
        return pagerList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // The default answer is POSITION_UNCHANGED, so notifyDataSetChanged does not rebuild pages
        // that already exist.
        return super.getItemPosition(object);
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with attachToRoot false; the view is added to the container by hand just before
        // it is returned.
        View view = LayoutInflater.from(context).inflate(
                R.layout.welcome_screen_slide_item_template,
                container,
                false
        );

        ImageView ivTopImage = view.findViewById(R.id.iv_top_image);
        TextView tvHeadline = view.findViewById(R.id.tv_headline);
        TextView tvMessage = view.findViewById(R.id.tv_message);
        View btSkipIntro = view.findViewById(R.id.bt_skip);
        ImageButton ibNextPage = view.findViewById(R.id.ib_next);
        Button readyButton = view.findViewById(R.id.ready_button);


        // The arrow image is set even on the last page, where the arrow is then hidden.
        ibNextPage.setImageResource(welcomePageTheme.getArrowNext());

        Glide.with(context)
                .load(pagerList.get(position).getImage())
                .into(ivTopImage);

        // getHeadline and getMessage are passed to getString, so they hold string resource ids,
        // not text.
        tvHeadline.setText(context.getString(pagerList.get(position).getHeadline()));
        // A null theme makes getColor resolve the colour resource without a theme.
        tvHeadline.setTextColor(context.getResources().getColor(welcomePageTheme.getColor(), null));
        tvMessage.setText(context.getString(pagerList.get(position).getMessage()));

        btSkipIntro.setOnClickListener(v ->
                listener.onSkipIntro()
        );

        // With three models, positions 0 and 1 show the next arrow while position 2 hides it and
        // shows the ready button.
        if (position == pagerList.size() - 1) {
            ibNextPage.setVisibility(View.GONE);
            readyButton.setVisibility(View.VISIBLE);
            readyButton.setBackgroundResource(welcomePageTheme.getButton());
            readyButton.setTextColor(context.getResources().getColor(welcomePageTheme.getButtonTextColor(), null));
        } else {
            ibNextPage.setVisibility(View.VISIBLE);
            readyButton.setVisibility(View.GONE);
        }

        // The ready button and the next arrow both call onNextScreen; the listener alone decides
        // what happens after the last page.
        readyButton.setOnClickListener(v -> {
                    listener.onNextScreen();
                }
        );

        ibNextPage.setOnClickListener(v ->
                listener.onNextScreen()
        );

        // The page must be in the container before it is returned, because the pager expects
        // instantiateItem to have added it.
        container.addView(view);

        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Works because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    public interface Listener {

        void onSkipIntro();
        void onNextScreen();
    }
}
