/*
 * Lists the scene kinds and maps a scene name string back to its constant.
 */
package cleaner;

/**
 * Device states that open the landing page. The name travels as the intent extra
 * "com.optimizer.module.scene.scene_type".
 */
public enum SceneType {
    BATTERY_LOW,
    BAT_SHARPDEC,
    NETFRQ_SCREENOFF,
    BG_CPU_OVERLOAD,
    BG_MEM_OVERLOAD;

    /** Null for a null or unknown name. */
    public static SceneType fromName(String name) {
        // A linear scan over the constants that, unlike valueOf, never throws; a null name matches
        // nothing because equals with null is false.
        for (SceneType type : values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return null;
    }
}
