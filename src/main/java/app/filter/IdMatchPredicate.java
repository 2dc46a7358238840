/*
 * Matches a Wish when its product's id equals the id given at construction. An argument that is
 * not a Wish fails with ClassCastException.
 */
package app.filter;

import java.util.function.Predicate;

import app.model2.Wish;

import kotlin.jvm.internal.Intrinsics;

public final class IdMatchPredicate implements Predicate {

	public IdMatchPredicate(long id, int i) {
		this.arity = i;
		this.id = id;

	}

	/** {@inheritDoc} */
	@Override
	public final boolean test(Object obj) {
		long id = this.id;
		// Both branches test the same equality. Arity only picks the parameter name reported for a
		// null argument: "it" for 0 and "wish" for any other value.
		switch (this.arity) {
			case 0:
				Wish it = (Wish) obj;
				Intrinsics.checkNotNullParameter(it, "it");
				if (it.getProduct().getId() == id) {
					return true;
				} else {
					return false;
				}
			default:
				Wish wish = (Wish) obj;
				Intrinsics.checkNotNullParameter(wish, "wish");
				if (wish.getProduct().getId() == id) {
					return true;
				} else {
					return false;
				}
		}
	}

	// Selects which of the two predicate variants this instance applies.
	public final int arity;
	public final long id;
}
