/*
 * Describes a module to be loaded later: its class name, whether loading waits for first use, and
 * the names of modules that must be loaded before it. ModuleRegistry keeps this config until the
 * module is built.
 */
package cleaner;

import java.util.ArrayList;

public class ModuleConfig {
    private String moduleName;
    private String className;
    /**
     * False by default, and in that case ModuleRegistry.registerModule loads the module at once.
     */
    private boolean delay;
    private ArrayList<String> dependModules = new ArrayList<String>();

    public ModuleConfig(String moduleName, String className) {
        this.moduleName = moduleName;
        this.className = className;
    }

    public ArrayList<String> getDependModules() {
        // Returns the live list; ModuleRegistry.loadModule loads the entries in this order, and
        // duplicates are kept.
        return dependModules;
    }

    public void addDependModule(String module) {
        dependModules.add(module);
    }

    public String getClassName() {
        return className;
    }

    public boolean isDelay() {
        return delay;
    }

    public void setDelay(boolean delay) {
        this.delay = delay;
    }

    @Override
    public String toString() {
        return "ModuleConfig{" +
                "moduleName='" + moduleName + '\'' +
                ", className='" + className + '\'' +
                ", delay=" + delay +
                ", dependModules=" + dependModules +
                '}';
    }
}
