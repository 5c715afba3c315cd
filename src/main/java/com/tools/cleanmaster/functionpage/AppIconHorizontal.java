/*
 * Shows a horizontal strip of app icons taken from a RunningAppInfo list, plus an arrow image
 * whose visibility and click handler the caller sets. setAppsIcons builds a new adapter over the
 * given list and attaches it to the RecyclerView that onFinishInflate found. startAnimation plays
 * a staggered layout animation over the icons. When the adapter holds no icons, startAnimation
 * skips the animation and calls the listener's end callback at once.
 */
package com.tools.cleanmaster.functionpage;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cleaner.RunningAppInfo;
import com.thinkingabout.memoryclean.R;
import cleaner.ScreenSize;
import cleaner.SpaceDecoration;

import java.util.HashMap;
import java.util.List;

public class AppIconHorizontal extends RelativeLayout {

    private Context context;
    private List<RunningAppInfo> apps;
    private RecyclerView recyclerView;
    private AppIconAdapter adapter;
    private Animation animation;
    private LayoutAnimationController layoutAnimation;
    private ImageView arrowView;

    public AppIconHorizontal(Context context) {
        super(context);
        init();
    }

    public AppIconHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        context = getContext();
        inflate(getContext(), R.layout.function_appicon_horizontal, this);
        arrowView = (ImageView) findViewById(R.id.show_details_arrow);
        animation = AnimationUtils.loadAnimation(context, R.anim.appicon_out_anim);
        // fillAfter leaves each icon in the animation's end state after the animation stops.
        animation.setFillAfter(true);
        layoutAnimation = new LayoutAnimationController(animation);
        layoutAnimation.setOrder(LayoutAnimationController.ORDER_NORMAL);
        // Children start in index order, each 0.4 of the animation's duration after the previous
        // one.
        layoutAnimation.setDelay(0.4f);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        recyclerView = (RecyclerView) findViewById(R.id.appicon_recycler);
    }

    public void startAnimation(Animation.AnimationListener animationListener) {
        //阻止 App列表为0时出现的异常结束动画
        if (adapter != null && adapter.getItemCount() == 0) {
            animationListener.onAnimationEnd(null);
        } else {
            // setAppsIcons has to run before this branch, because the posted runnable uses the
            // adapter.
            recyclerView.setLayoutAnimation(layoutAnimation);
            recyclerView.setLayoutAnimationListener(animationListener);
            // Refreshing the data and starting the layout animation both happen 50 ms later, on
            // the RecyclerView's message queue.
            recyclerView.postDelayed(new Runnable() {
                public void run() {
                    adapter.notifyDataSetChanged();
                    recyclerView.startLayoutAnimation();
                }
            }, 50);
        }
    }

    /**
     * The SpaceDecoration is added to the RecyclerView once.
     */
    public void setAppsIcons(List<RunningAppInfo> apps) {
        this.apps = apps;
        adapter = new AppIconAdapter(apps);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        HashMap<String, Integer> decorationMap = new HashMap<>();
        // The 22 dp spacing goes through ScreenSize.dpToPx, so it scales with the screen density.
        decorationMap.put("left_decoration", ScreenSize.dpToPx(context, 22));
        // The RecyclerView is reused across calls, so the decoration is added only on the first
        // call to keep the spacing from stacking.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpaceDecoration(decorationMap));
        }
        recyclerView.setAdapter(adapter);
    }

    public void setIsNeedShowArrow(boolean isNeed) {
        // GONE removes the arrow from layout entirely, rather than just hiding it.
        arrowView.setVisibility(isNeed ? VISIBLE : GONE);
    }

    public void setArrowClickListener(OnClickListener listener) {
        arrowView.setOnClickListener(listener);
    }

    class AppIconAdapter extends RecyclerView.Adapter<AppIconAdapter.AppIconViewHolder> {
        private List<RunningAppInfo> apps;

        public class AppIconViewHolder extends RecyclerView.ViewHolder {
            public ImageView icon;

            public AppIconViewHolder(View v) {
                super(v);
                icon = (ImageView) v.findViewById(R.id.icon_iv);
            }
        }

        public AppIconAdapter(List<RunningAppInfo> apps) {
            this.apps = apps;
        }

        @Override
        public AppIconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.function_appsicon_item, parent, false);
            return new AppIconViewHolder(v);
        }

        @Override
        public void onBindViewHolder(AppIconViewHolder holder, int position) {
            // Only the icon drawable is bound; each position maps straight to the same index in
            // the list.
            holder.icon.setImageDrawable(apps.get(position).icon);
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they do not follow an app when the list changes.
            return position;
        }
    }
}
