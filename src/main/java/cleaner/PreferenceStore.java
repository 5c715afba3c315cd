/*
 * Opens three private SharedPreferences files at construction and offers get and set for the
 * guarder_imei string kept in mob_config_pref.
 */
package cleaner;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore
{
    protected SharedPreferences mobConfigPrefs;
    protected SharedPreferences tutorialPrefs;
    private SharedPreferences sequencePrefs;

    public PreferenceStore(Context context)
    {
        this.mobConfigPrefs = context.getSharedPreferences("mob_config_pref", Context.MODE_PRIVATE);
        this.tutorialPrefs = context.getSharedPreferences("tutorial_pref", Context.MODE_PRIVATE);
        this.sequencePrefs = context.getSharedPreferences("sequence_config_pref", Context.MODE_PRIVATE);
    }

    public String getGuarderImei()
    {
        // Returns null until a value has been stored.
        return this.mobConfigPrefs.getString("guarder_imei", null);
    }

    public void setGuarderImei(String imei)
    {
        SharedPreferences.Editor edit = this.mobConfigPrefs.edit();
        edit.putString("guarder_imei", imei);
        // commit writes to disk synchronously before it returns, so a call on the main thread
        // blocks it for that write.
        edit.commit();
    }
}
