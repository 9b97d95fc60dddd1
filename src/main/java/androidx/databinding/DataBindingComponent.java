package androidx.databinding;

/**
 * The component interface that the data binding compiler generates per app. No binding adapter of
 * the app is an instance method, so it declares no getters.
 */
public interface DataBindingComponent {
}
