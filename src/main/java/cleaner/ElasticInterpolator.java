package cleaner;

import android.view.animation.Interpolator;

public class ElasticInterpolator implements Interpolator {
	private float frequency = 31.415926f; // oscillation frequency, about 10 * PI


	public void setFrequency(float frequency) {
		this.frequency = frequency;
	}

	/**
	 * Damped oscillation: e^(-3t) * cos(frequency * t - PI / 2) + 1
	 */
	@Override
	public float getInterpolation(float time) {


		// Equals e^(-3t)*sin(frequency*t) + 1: 1 at t=0, about 1.86 at t=0.05.
		return (float) (Math.pow(Math.E, -3 * time) * Math.cos(frequency * time - Math.PI / 2) + 1);
	}

}
