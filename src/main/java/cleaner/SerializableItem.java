/*
 * Concrete Item that can also be serialized, with Item's no-op position and weight defaults.
 */
package cleaner;

import java.io.Serializable;

public class SerializableItem implements Item , Serializable {
}
