package android.databinding;

/**
 * Passed through the bindings by DataBindingUtil. All binding adapters of the project are static
 * (HelperModule), so no component has to supply instances and the interface has no members.
 */
public interface DataBindingComponent {
}
