/*
 * Implementations expose the fraction they display through a getter and setter pair.
 */
package cleaner;

/**
 * A view showing a fraction from 0 to 1 that SmoothHandler can animate.
 */
public interface PercentView {

    float getPercent();

    void setPercent(float percent);
}
