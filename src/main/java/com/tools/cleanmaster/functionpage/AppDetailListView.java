/*
 * Shows a vertical list of apps, each row with an icon, a label, a level or percent text, a
 * SchematicLineView bar and a checkbox, plus a yellow 60 dp spacer row placed last. setAppsIcons
 * must run after onFinishInflate has found the RecyclerView, and before startAnimation or
 * setIsBatteryInform, because both of those use the adapter it builds. The adapter keeps a tick
 * state for each row position, and getHasSelected and isChecked read from it. setIsBatteryInform
 * switches every row between a percent display and a level display, then rebinds the rows.
 */
package com.tools.cleanmaster.functionpage;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cleaner.AppData;
import com.thinkingabout.memoryclean.R;
import cleaner.ScreenSize;
import cleaner.SpaceDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppDetailListView extends RelativeLayout {

    private Context context;
    private List<AppData.AppItem> apps;
    private RecyclerView recyclerView;
    private AppDetailAdapter adapter;
    private Animation animation;
    private LayoutAnimationController layoutAnimation;
    /**
     * When true, rows show a percent; when false, rows show Lv 1 to Lv 3 with threshold as the Lv
     * 3 cutoff. Both values are also handed to each row's line view.
     */
    private boolean batteryInform = false;
    private int threshold = 50;

    public AppDetailListView(Context context) {
        super(context);
        init();
    }

    public AppDetailListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        this.context = getContext();
        inflate(this.getContext(), R.layout.function_apps_detail, this);
        animation = AnimationUtils.loadAnimation(context, R.anim.appicon_out_anim);
        // fillAfter keeps each row in the animation's end state after the animation stops.
        animation.setFillAfter(true);
        layoutAnimation = new LayoutAnimationController(animation);
        layoutAnimation.setOrder(LayoutAnimationController.ORDER_NORMAL);
        // With ORDER_NORMAL, children start in index order, and each starts 0.4 of the animation's
        // duration after the previous one.
        layoutAnimation.setDelay(0.4f);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        recyclerView = (RecyclerView) findViewById(R.id.appicon_recycler);
    }

    public void startAnimation(Animation.AnimationListener animationListener) {
        recyclerView.setLayoutAnimation(layoutAnimation);
        // The listener is attached before the delayed start, so its callbacks belong to this run.
        recyclerView.setLayoutAnimationListener(animationListener);
        // Refreshing the data and starting the layout animation both happen 50 ms later, on the
        // RecyclerView's message queue.
        recyclerView.postDelayed(new Runnable() {
            public void run() {
                adapter.notifyDataSetChanged();
                recyclerView.startLayoutAnimation();
            }
        }, 50);
    }

    /**
     * The SpaceDecoration is added once; each call gives a new adapter with its header, and all
     * checked states start over.
     */
    public void setAppsIcons(List<AppData.AppItem> apps) {
        this.apps = apps;
        adapter = new AppDetailAdapter(apps);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        Map<String, Integer> decorationMap = new HashMap<>();
        // 0x0B is 11 and is passed as is, not through ScreenSize.dpToPx like the horizontal list's
        // spacing.
        decorationMap.put("top_decoration", 0x0B);
        // Repeated setAppsIcons calls reuse the same RecyclerView, so this guard keeps the spacing
        // from stacking.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpaceDecoration(decorationMap));
        }
        TextView headerView = new TextView(context);
        headerView.setBackgroundColor(Color.YELLOW);
        headerView.setHeight(ScreenSize.dpToPx(context, 60));
        // The header goes at the end of the list, because getItemViewType gives type 1 to the last
        // position whenever a header is set.
        adapter.addHeaderView(headerView);
        recyclerView.setAdapter(adapter);
    }

    public void setIsBatteryInform(boolean isBatteryInform, int threshold) {
        batteryInform = isBatteryInform;
        this.threshold = threshold;
        adapter.notifyDataSetChanged();
    }

    public boolean getHasSelected() {
        if (adapter == null) {
            // Before any list is set, the view reports a selection.
            return true;
        }
        return adapter.hasCheckedItem();
    }

    /**
     * Whether the app row at this position is ticked; a row with no stored state counts as ticked.
     */
    public boolean isChecked(int position) {
        // Boolean.FALSE.equals treats a missing entry, such as the header position or an unknown
        // index, as ticked. This matches how onBindViewHolder treats a missing key.
        return adapter == null || !Boolean.FALSE.equals(adapter.checkedStates.get(position));
    }

    class AppDetailAdapter extends RecyclerView.Adapter<AppDetailAdapter.AppDetailViewHolder> {
        private List<AppData.AppItem> apps;
        private View headerView;
        /**
         * Keys are row positions 0 to apps.size()-1, and each starts as true. The header position
         * is never stored.
         */
        private Map<Integer, Boolean> checkedStates;

        public class AppDetailViewHolder extends RecyclerView.ViewHolder {
            public ImageView icon;
            public TextView label;
            public TextView percent;
            public CheckBox checkBox;
            public SchematicLineView lineView;

            public AppDetailViewHolder(View v) {
                super(v);
                // The header row keeps every field null; onBindViewHolder only fills type 2 rows.
                if (v == headerView) return;
                icon = (ImageView) v.findViewById(R.id.app_icon);
                label = (TextView) v.findViewById(R.id.app_label);
                percent = (TextView) v.findViewById(R.id.app_percent);
                checkBox = (CheckBox) v.findViewById(R.id.app_checked);
                lineView = (SchematicLineView) v.findViewById(R.id.app_line);
            }
        }

        public AppDetailAdapter(List<AppData.AppItem> apps) {
            this.apps = apps;
            checkedStates = new HashMap<>();
            for (int i = 0; i < this.apps.size(); i++) {
                checkedStates.put(i, true);
            }
        }

        public void addHeaderView(View view) {
            this.headerView = view;
            // getItemCount already counts the header at this point, so getItemCount()-1 is the
            // header's position.
            notifyItemInserted(getItemCount() - 1);
        }

        public boolean hasCheckedItem() {
            if (checkedStates != null)
                return checkedStates.containsValue(true);
            return false;
        }

        @Override
        public AppDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 1 only occurs for the last position, and only while a header is set.
            if (headerView != null && viewType == 1) {
                return new AppDetailViewHolder(headerView);
            } else {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.function_appsdetail_item, parent, false);
                return new AppDetailViewHolder(v);
            }
        }

        @Override
        public void onBindViewHolder(AppDetailViewHolder holder, final int position) {
            if (getItemViewType(position) == 2) {
                if (holder instanceof AppDetailViewHolder) {
                    holder.icon.setImageDrawable(apps.get(position).icon);
                    holder.label.setText(apps.get(position).label);
                    int per = apps.get(position).percent;
                    int hour;

                    // Maps the app's percent into the range 1 to 60: 75 gives 49+5=54, 42 stays
                    // 42, and 0 or a negative value gives 1.
                    if (per > 60) {
                        hour = 49 + (per % 10);
                    } else if (per < 1) {
                        hour = 1;
                    } else {
                        hour = per;
                    }
                    holder.lineView.setThreshold(threshold);
                    holder.lineView.setCurrentValue(hour);
                    if (batteryInform) {
                        holder.lineView.setIsBeeLine(false);
                        holder.percent.setText(hour + "%");
                    } else {
                        holder.lineView.setIsBeeLine(true);
                        // With threshold 50: 54 gives Lv 3, 8 gives Lv 1 and 30 gives Lv 2. The
                        // threshold test runs first, so if the threshold is below 10, a value
                        // above it still shows Lv 3.
                        if (hour > threshold) {
                            holder.percent.setText("Lv 3");
                        } else if (hour <= 10) {
                            holder.percent.setText("Lv 1");
                        } else {
                            holder.percent.setText("Lv 2");
                        }
                    }
                    // The new listener is set before setChecked. Otherwise a recycled holder's old
                    // listener, bound to another position, would be fired by setChecked and would
                    // overwrite that other position's state. The captured position is the one at
                    // bind time.
                    holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            checkedStates.put(position, isChecked);
                        }
                    });
                    // A stored true and a missing key both show as ticked; only a stored false
                    // shows as unticked.
                    if (checkedStates.containsKey(position) && checkedStates.get(position)) {
                        holder.checkBox.setChecked(true);
                    } else if (!checkedStates.containsKey(position)) {
                        holder.checkBox.setChecked(true);
                    } else {
                        holder.checkBox.setChecked(false);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // The header adds one row after the apps.
            if (this.headerView == null) {
                return this.apps.size();
            } else {
                return this.apps.size() + 1;
            }
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so they change whenever rows shift.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            if (this.headerView == null) {
                return 2;
            }
            // Only the last position is the header; every other position is an app row.
            if (position == getItemCount() - 1) {
                return 1;
            }
            return 2;
        }
    }
}
