/*
 * Shows the icons of a list of running apps as fixed-size image cells in a grid inflated from a
 * layout, and plays a staggered out animation across those cells. The grid is looked up in
 * onFinishInflate, so setAppsIcons and playLayoutAnimation work only after that has run.
 * setAppsIcons should come before playLayoutAnimation, because the empty-list check reads the
 * adapter it creates.
 */
package com.tools.cleanmaster.ui.view.functionpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import cleaner.RunningAppInfo;
import com.thinkingabout.memoryclean.R;

import java.util.List;

/**
 * AppsIconListView, show apps' icons in a grid
 * */
public class AppsIconListView extends FrameLayout {
	/**
	 * Built once in init and reused by every playLayoutAnimation call.
	 */
	private LayoutAnimationController layoutAnimController;
	private Animation outAnimation;
	private List<RunningAppInfo> apps;
    private GridView gridView;
    private IconAdapter adapter;
    /**
     * Width and height in pixels of each square icon cell, read in onFinishInflate.
     */
    private int iconSize;
    private Context context;
	
	public AppsIconListView(Context context) {
		super(context);
		init();
		// built in code, so no inflation calls onFinishInflate
		onFinishInflate();
	}
	
	public AppsIconListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
	    context = getContext();
		inflate(getContext(), R.layout.app_icon_grid_layout, this);
		
	    outAnimation = AnimationUtils.loadAnimation(context, R.anim.appicon_out_anim);
	    outAnimation.setFillAfter(true);
	    
	    layoutAnimController = new LayoutAnimationController(outAnimation);
	    layoutAnimController.setOrder(LayoutAnimationController.ORDER_NORMAL);
	    // Each cell starts its out animation 0.4 of the animation's duration after the previous
	    // cell, in child order. Fill-after keeps each icon at the animation's end state.
	    layoutAnimController.setDelay(0.4f);
	}
	
	@Override
	public void onFinishInflate() {
	    super.onFinishInflate(); 
	    gridView = (GridView) findViewById(R.id.app_icon_grid);
	    iconSize = getResources().getDimensionPixelOffset(R.dimen.runapp_iconshow_size);
	}
	
	/**
	 * The listener gets onAnimationEnd when the grid's layout animation ends, or at once with a
	 * null animation when the list is empty. With no adapter set yet, the animation is started
	 * anyway.
	 */
	public void playLayoutAnimation(Animation.AnimationListener listener) {
	    // An empty grid runs no layout animation, so it ends at once.
	    if (adapter != null && adapter.getCount() == 0) {
	        listener.onAnimationEnd(null);
	        return;
	    }
	    gridView.setLayoutAnimation(layoutAnimController);
	    gridView.setLayoutAnimationListener(listener);
	    // The start runs 50 ms later from the grid's message queue, not inside this call.
	    gridView.postDelayed(new Runnable() {
            @Override
            public void run() {
                gridView.startLayoutAnimation();
            }
        }, 50);
	}
	
	public void setAppsIcons(List<RunningAppInfo> apps) {
	    this.apps = apps;
	    // The adapter keeps this same list object, not a copy, and each call replaces the previous
	    // adapter.
	    adapter = new IconAdapter(this.apps);
	    gridView.setAdapter(adapter);
	}
	
    class IconAdapter extends BaseAdapter {
        private List<RunningAppInfo> items;

        public IconAdapter(List<RunningAppInfo> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Ids are just positions.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView iconView;
            // New cells are sized iconSize by iconSize. Recycled cells keep the size they were
            // made with and only get a new drawable.
            if (convertView == null) {
                iconView = new ImageView(context);
                iconView.setLayoutParams(new AbsListView.LayoutParams(iconSize, iconSize));
            } else {
                iconView = (ImageView) convertView;
            }
            
            iconView.setImageDrawable(items.get(position).icon);
            return iconView;
        }
        
    }
	
}
