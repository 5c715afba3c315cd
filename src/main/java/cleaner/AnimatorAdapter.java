package cleaner;

// Empty implementations of every animator callback
public abstract class AnimatorAdapter implements agd.O {
	/**
	 * Subclasses override just the callbacks they use, as AnimationHelper does.
	 */
	@Override
	public void a(agd animation) {

	}

	@Override
	public void b(agd animation) {

	}

	@Override
	public void c(agd animation) {

	}

	@Override
	public void d(agd animation) {

	}
}
