/*
 * Base for reflective banner adapters; its load only sets statusCode to 9001, and each subclass
 * calls it before loading.
 */
package cleaner;

import android.view.View;

/**
 * BaseAdAdapter，定义通用的函数接口
 */

public abstract class BaseAdAdapter extends AdSource implements AdTarget {
    public BaseAdAdapter() {
    }

    public void load() throws AdException {
        this.statusCode = 9001;
    }

    public abstract void setListener(Object listener);

    public abstract void destroy() throws AdException;

    public abstract View getView();
}
