// Stand-in for the DataBindingComponent that the data-binding compiler writes; this app's binding
// adapters are static, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
