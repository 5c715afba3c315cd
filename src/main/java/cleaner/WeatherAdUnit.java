/*
 * Ad unit backed by a list of WeatherAdSpec whose init starts DapWeather by reflection, calling
 * its static init with the application and the first spec's id parsed as an int.
 */
package cleaner;

import android.app.Application;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * WeatherAdUnit, WeatherAdSpec的集合
 */

public class WeatherAdUnit extends AdUnitConfig {
    private List<WeatherAdSpec> specs;

    public WeatherAdUnit(long lifetime) {
        super(lifetime);
    }

    public void setSpecs(List<WeatherAdSpec> specs) {
        this.specs = specs;
    }

    @Override
    public List<AdSource> getAds() {
        ArrayList ads = new ArrayList();
        ads.addAll(this.specs);
        return ads;
    }

    public void init(Application context) throws AdException {
        // Read outside the try, so a null or empty spec list throws directly rather than as an
        // AdException; a non-numeric id throws inside it and is wrapped with the description
        // "DapWeather init fail".
        WeatherAdSpec spec = this.specs.get(0);

        try {
            Class weatherClass = Class.forName("com.daps.weather.DapWeather");
            Method method = weatherClass.getMethod("init", new Class[]{Application.class, Integer.TYPE});
            method.invoke(null, new Object[]{context, Integer.valueOf(Integer.parseInt(spec.getId()))});
        } catch (Exception e) {
            e.printStackTrace();
            AdException adException = new AdException(String.valueOf(this.lifetime), spec.getName(), e.getMessage());
            adException.setDescription("DapWeather init fail");
            throw adException;
        }
    }
}
