package androidx.fragment.app;

/**
 * Stand-in for androidx's Fragment, which Maven Central does not serve. The permission library
 * names it in one of its overloads; the app itself uses the support library's Fragment and never
 * hands one of these in.
 */
public class Fragment {
}
