package android.databinding;

/**
 * What the data-binding compiler would generate for this app: the component that hands binding
 * adapters their instances. No binding here uses an instance adapter, so it has no members.
 */
public interface DataBindingComponent {
}
