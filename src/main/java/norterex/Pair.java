/*
 * An immutable pair of two values of any types, either of which may be null.
 */
package norterex;

final class Pair<A, B> {

	final A first;
	final B second;

	Pair(A first, B second) {
		this.first = first;
		this.second = second;
	}

	A getFirst() {
		return first;
	}

	B getSecond() {
		return second;
	}
}
