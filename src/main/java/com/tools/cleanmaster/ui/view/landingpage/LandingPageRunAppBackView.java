/*
 * Shows running apps' icons in a grid inflated from a layout and plays a staggered out animation
 * over the cells, reporting its end through AnimEndListener. setAppIcons turns the app list into a
 * list of drawables and hands it to a DrawableAdapter. An entry whose icon cannot be read gets the
 * system default app icon instead. playAnimation then runs the layout animation that was built
 * once in init.
 */
package com.tools.cleanmaster.ui.view.landingpage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cleaner.AnimationEndListener;
import cleaner.RunningAppInfo;
import com.thinkingabout.memoryclean.R;

import java.util.ArrayList;
import java.util.List;

public class LandingPageRunAppBackView extends LinearLayout {
    /**
     * Told once when a playAnimation run ends.
     */
    public interface AnimEndListener {
        void onFinished();
    }
    
    private GridView gridView;
    private Context context;
    private LayoutAnimationController layoutAnimController;
    private int iconSize;
    
    public LandingPageRunAppBackView(Context context) {
        super(context);
        init();
    }
    
    public LandingPageRunAppBackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    private void init() {
        context = getContext();
        inflate(getContext(), R.layout.landing_page_apps_run_back_view_layout, this);
        gridView = (GridView) findViewById(R.id.backview_icon);
        // Pixel size of each square icon cell.
        iconSize = getResources().getDimensionPixelOffset(R.dimen.runapp_iconshow_size);
        Animation outAnimation = AnimationUtils.loadAnimation(context, R.anim.appicon_out_anim);
        outAnimation.setFillAfter(true);
        
        layoutAnimController = new LayoutAnimationController(outAnimation);
        layoutAnimController.setOrder(LayoutAnimationController.ORDER_NORMAL);
        // Each cell starts 0.4 of the animation duration after the previous cell, in child order.
        // Fill-after holds the icons at the animation's end state.
        layoutAnimController.setDelay(0.4f);
    }
    
    public void setAppIcons(List<RunningAppInfo> appInfos) {
        ArrayList<Drawable> drawables = new ArrayList<Drawable>();
        for (int i = 0; i < appInfos.size(); i++) {
            Drawable appIcon = null;
            // A null entry throws when read and gets the system default app icon instead. A null
            // icon field is read without error and kept as null.
            try {
                appIcon = appInfos.get(i).icon;
            } catch (Exception e) {
                appIcon = context.getResources().getDrawable(android.R.drawable.sym_def_app_icon);
            }
            drawables.add(appIcon);
        }
        
        // Each call replaces any earlier adapter with a new one.
        gridView.setAdapter(new DrawableAdapter(context, drawables));
    }
    
    public void playAnimation(final AnimEndListener endListener) {
        gridView.setLayoutAnimation(layoutAnimController);
        // AnimationEndListener serves as the grid's Animation.AnimationListener, and only its end
        // callback is overridden here.
        gridView.setLayoutAnimationListener(new AnimationEndListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                if (null != endListener) {
                    endListener.onFinished();
                }
                // Cleared after firing so a later layout animation on this grid does not call this
                // listener again.
                gridView.setLayoutAnimationListener(null);
            }
            
        });
        // The animation is started from the grid's message queue, after this call returns.
        gridView.post(new Runnable() {
            @Override
            public void run() {
                gridView.startLayoutAnimation();
            }
        });
    }
    
    class DrawableAdapter extends BaseAdapter {
        private ArrayList<Drawable> icons;
        /**
         * Set from the constructor; setAppIcons passes the view's own context.
         */
        private Context context;

        public DrawableAdapter(Context context, ArrayList<Drawable> icons) {
            this.context = context;
            this.icons = icons;
        }
        
        @Override
        public int getCount() {
            return icons.size();
        }

        @Override
        public Object getItem(int i) {
            return icons.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView iconView;
            // New cells are iconSize square. Recycled cells are reused and only get a new
            // drawable.
            if (convertView == null) {
                iconView = new ImageView(context);
                iconView.setLayoutParams(new AbsListView.LayoutParams(iconSize, iconSize));
            } else {
                iconView = (ImageView) convertView;
            }

            iconView.setImageDrawable(icons.get(position));

            return iconView;
        }
        
    }
}
