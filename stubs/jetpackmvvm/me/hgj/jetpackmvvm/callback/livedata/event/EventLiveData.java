// Stand-in for JetpackMvvm's EventLiveData (me.hgj.jetpackmvvm): a LiveData of one-off events; an
// observer added later does not receive the value set before it came.
package me.hgj.jetpackmvvm.callback.livedata.event;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class EventLiveData<T> extends MutableLiveData<T> {
    private int version;

    @Override
    public void setValue(T value) {
        version++;
        super.setValue(value);
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, new SkipStale(observer));
    }

    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        super.observeForever(new SkipStale(observer));
    }

    public void observeInActivity(LifecycleOwner activity, Observer<? super T> observer) {
        observe(activity, observer);
    }

    /** Observes for as long as the fragment's view lives (the fragment itself when it has no view). */
    public void observeInFragment(Fragment fragment, Observer<? super T> observer) {
        LifecycleOwner owner = fragment.getViewLifecycleOwnerLiveData().getValue();
        observe(owner != null ? owner : fragment, observer);
    }

    private final class SkipStale implements Observer<T> {
        private final Observer<? super T> observer;
        private final int seen = version;

        SkipStale(Observer<? super T> observer) {
            this.observer = observer;
        }

        @Override
        public void onChanged(T value) {
            if (version > seen) {
                observer.onChanged(value);
            }
        }
    }
}
