package cleaner;

/**
 * An item of a list: a marker, which an ad config also places (position) and weighs.
 */
public interface Item {

    default void setPosition(int position) {
    }

    default void setWeight(float weight) {
    }
}
