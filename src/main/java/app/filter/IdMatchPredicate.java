package app.filter;

import j$.util.function.Predicate;

import app.model2.Wish;

import ro.k_2;

public final class IdMatchPredicate implements Predicate {

	public IdMatchPredicate(long id, int i) {
		this.arity = i;
		this.id = id;

	}

	/** {@inheritDoc} */
	@Override
	public final boolean test(Object obj) {
		long id = this.id;
		// Any arity other than 0 takes the default branch. Both branches match when the wish's
		// product id equals id.
		switch (this.arity) {
			case 0:
				Wish it = (Wish) obj;
				k_2.e(it, "it");
				if (it.product.id == id) {
					return true;
				} else {
					return false;
				}
			default:
				Wish wish = (Wish) obj;
				k_2.e(wish, "wish");
				if (wish.product.id == id) {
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
