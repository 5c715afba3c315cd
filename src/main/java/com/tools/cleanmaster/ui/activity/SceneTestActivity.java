/*
 * Lists named test scenes and fires the matching one on a tap: each action builds a scene trigger,
 * activates it, and registers it with the SceneManager singleton. registerScenes fills a
 * LinkedHashMap in insertion order and then copies its keys into sceneNames, so each list position
 * maps straight to its action.
 */
package com.tools.cleanmaster.ui.activity;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.thinkingabout.memoryclean.R;
import cleaner.BatteryLowTrigger;
import cleaner.BatterySharpDecTrigger;
import cleaner.CpuCoolDownTrigger;
import cleaner.CpuOverloadTrigger;
import cleaner.MemoryOverloadTrigger;
import cleaner.NetworkFrequencyTrigger;
import cleaner.SceneManager;
import cleaner.SceneTrigger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 测试工具
 */
public class SceneTestActivity extends ListActivity implements AdapterView.OnItemClickListener {
    /**
     * Backs the adapter directly, so it must be filled before onCreate builds the adapter. A
     * second registerScenes call would append every name again, while the map would still hold one
     * entry per name.
     */
    private List<String> sceneNames = new ArrayList<String>();
    /**
     * Insertion order is what keeps sceneNames lined up with list positions.
     */
    private Map<String, SceneAction> sceneActions = new LinkedHashMap<String, SceneAction>();

    private void registerScenes() {
        // Every action keeps the same order: construct, activate, then add to SceneManager, so the
        // trigger is already active when the manager receives it.
        sceneActions.put("LandingPage-低电量提示", new SceneAction() {
            @Override
            public void run() {
                SceneTrigger trigger = new BatteryLowTrigger();
                trigger.activate();
                SceneManager.getInstance().addTrigger(trigger);
            }
        });

        sceneActions.put("LandingPage-短时间内耗电过快", new SceneAction() {
            @Override
            public void run() {
                SceneTrigger trigger = new BatterySharpDecTrigger();
                trigger.activate();
                SceneManager.getInstance().addTrigger(trigger);
            }
        });

        sceneActions.put("LandingPage-锁屏后频繁使用网络流量", new SceneAction() {
            @Override
            public void run() {
                SceneTrigger trigger = new NetworkFrequencyTrigger("com.tencent.mm");
                trigger.activate();
                SceneManager.getInstance().addTrigger(trigger);
            }
        });

        sceneActions.put("LandingPage-总CPU占用过高", new SceneAction() {
            @Override
            public void run() {
                SceneTrigger trigger = new CpuOverloadTrigger(100);
                trigger.activate();
                SceneManager.getInstance().addTrigger(trigger);
            }
        });

        sceneActions.put("LandingPage-总内存占用过高", new SceneAction() {
            @Override
            public void run() {
                SceneTrigger trigger = new MemoryOverloadTrigger(85);
                trigger.activate();
                SceneManager.getInstance().addTrigger(trigger);
            }
        });
        
        sceneActions.put("CPU降温", new SceneAction() {
            @Override
            public void run() {
                SceneTrigger trigger = new CpuCoolDownTrigger();
                trigger.activate();
                SceneManager.getInstance().addTrigger(trigger);
            }
        });

        // Copying the keys only after all puts gives exactly one name per action, in the order
        // they were added.
        sceneNames.addAll(sceneActions.keySet());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_listview);

        // Must run before the adapter is created, because the adapter wraps the sceneNames list as
        // it stands.
        registerScenes();

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, sceneNames);
        ListView listView = getListView();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The action is looked up by name rather than by index; since sceneNames comes only from
        // the map's keys, the lookup finds an entry for every row.
        String name = sceneNames.get(position);
        SceneAction action = sceneActions.get(name);
        action.run();
    }

    /**
     * Runs one test scene; onItemClick calls it on the UI thread.
     */
    public interface SceneAction {
        void run();
    }
}
