package androidx.databinding;

/** The bindings' component: none of the app's layouts uses binding adapters. */
public interface DataBindingComponent {
}
