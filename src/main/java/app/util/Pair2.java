package app.util;

import java.util.Objects;

/**
 * Container to ease passing around a tuple of two objects. This object provides a sensible
 * implementation of equals(), returning true if equals() is true on each of the contained
 * objects.
 *
 * @param <F> type of the first object
 * @param <S> type of the second object
 */
public class Pair2<F, S> {
	public final F first;
	public final S second;

	/**
	 * Constructor for a Pair.
	 *
	 * @param first  the first object in the Pair
	 * @param second the second object in the pair
	 */
	public Pair2(F first, S second) {
		this.first = first;
		this.second = second;
	}

	/**
	 * Checks the two objects for equality by delegating to their respective
	 * {@link Object#equals(Object)} methods.
	 *
	 * @param o the object to which this one is to be checked for equality
	 * @return true if the underlying objects of the Pair are both considered equal
	 */
	@Override
	public boolean equals(Object o) {
		// Any Pair2 subclass with equal fields counts as equal. Objects.equals lets a null field
		// match only null.
		if (!(o instanceof Pair2)) {
			return false;
		}
		Pair2<?, ?> p = (Pair2<?, ?>) o;
		return Objects.equals(p.first, this.first) && Objects.equals(p.second, this.second);
	}

	/**
	 * Compute a hash code using the hash codes of the underlying objects
	 *
	 * @return a hashcode of the Pair
	 */
	@Override
	public int hashCode() {
		// Equal pairs hash equally. With XOR, (a, b) and (b, a) collide, and two fields with the
		// same hash give 0.
		return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
	}

	/**
	 * @return String representation of the Pair.
	 */
	@Override
	public String toString() {
		return new StringBuilder("Pair{")
				.append(first).append(" ").append(second)
				.append("}").toString();
	}
}
