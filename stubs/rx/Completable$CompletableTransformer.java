package rx;

/**
 * Replacement for RxJava 1.1's Completable.CompletableTransformer, which RxJava 1.3 renamed
 * Completable.Transformer: rxlifecycle 0.6.1 (the version whose API the app calls) names the old
 * type, so it keeps its place beside RxJava 1.3 under its binary name.
 */
public interface Completable$CompletableTransformer extends rx.functions.Func1<Completable, Completable> {
}
