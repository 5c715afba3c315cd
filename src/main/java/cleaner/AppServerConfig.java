package cleaner;

import com.tools.app.AppApplication;

/**
 * ServerConfig bound to AppApplication; it adds nothing beyond the constructor.
 */
public class AppServerConfig extends ServerConfig<AppApplication> {

    public AppServerConfig(AppApplication application) {
        super(application);
    }

}
