/*
 * Ad unit backed by a list of SwipeAdSpec that also starts SwipeMgr by reflection. init calls the
 * static SwipeMgr.onAppStart, fetches the instance, and passes the first spec's id to setAdSid
 * only if the instance exists and isSwipeEnable returns true. Reflective and parsing failures
 * become an AdException described as "SwipeMgr init fail".
 */
package cleaner;

import android.app.Application;
import android.content.Context;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * SwipeAdUnit, SwipeAdSpec的集合
 */

public class SwipeAdUnit extends AdUnitConfig {
    private List<SwipeAdSpec> specs;

    public SwipeAdUnit(long lifetime) {
        super(lifetime);
    }

    public void setSpecs(List<SwipeAdSpec> specs) {
        this.specs = specs;
    }

    @Override
    public List<AdSource> getAds() {
        ArrayList ads = new ArrayList();
        // The specs are copied into a new list, so edits to the result do not touch specs; specs
        // must be set first, since addAll(null) throws NullPointerException.
        ads.addAll(this.specs);
        return ads;
    }

    public void init(Context context) throws AdException {
        // Read before the try, so a null or empty spec list throws directly instead of becoming an
        // AdException.
        SwipeAdSpec spec = this.specs.get(0);

        try {
            Class swipeMgrClass = Class.forName("com.swipe.SwipeMgr");
            Method onAppStart = swipeMgrClass.getMethod("onAppStart", new Class[]{Application.class});
            // onAppStart is declared with an Application parameter, so a Context that is not an
            // Application makes invoke throw IllegalArgumentException, which is wrapped below.
            onAppStart.invoke(null, new Object[]{context});
            Class classSwipeMgr = Class.forName("com.swipe.SwipeMgr");
            Method getInstance = classSwipeMgr.getMethod("getInstance");
            Object object = getInstance.invoke(null, new Object[0]);

            boolean isSwipeEnable = false;
            if(object != null){
                Method methodSwipeEnable = Class.forName("com.swipe.SwipeMgr").getMethod("isSwipeEnable");
                Object result = methodSwipeEnable.invoke(object);
                isSwipeEnable = ((Boolean)result).booleanValue();
            }

            if(object != null && isSwipeEnable){
                Method setAdSid = Class.forName("com.swipe.SwipeMgr").getMethod("setAdSid", new Class[]{Integer.TYPE});
                setAdSid.invoke(object, new Object[]{Integer.valueOf(Integer.parseInt(this.specs.get(0).getId()))});
            }

        } catch (Exception e) {
            e.printStackTrace();
            AdException ex = new AdException(String.valueOf(this.lifetime), spec.getName(), e.getMessage());
            ex.setDescription("SwipeMgr init fail");
            throw ex;
        }
    }
}
