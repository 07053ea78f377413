/*
 * Four-argument function returning R, also typed as a Kotlin Function.
 */
package app.functional;

public interface Function4<P1, P2, P3, P4, R> extends kotlin.Function<R>
{
  R apply(P1 p1, P2 p2, P3 p3, P4 p4);
}
