// Stand-in for JetpackMvvm's EventLiveData (me.hgj.jetpackmvvm): a LiveData of one-off events; an
// observer added later does not receive the value set before it came.
package me.hgj.jetpackmvvm.callback.livedata.event

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

open class EventLiveData<T> : MutableLiveData<T>() {

    private var version = 0

    override fun setValue(value: T) {
        version++
        super.setValue(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, SkipStale(observer))
    }

    override fun observeForever(observer: Observer<in T>) {
        super.observeForever(SkipStale(observer))
    }

    fun observeInActivity(activity: LifecycleOwner, observer: Observer<in T>) {
        observe(activity, observer)
    }

    /** Observes for as long as the fragment's view lives (the fragment itself when it has no view). */
    fun observeInFragment(fragment: Fragment, observer: Observer<in T>) {
        observe(fragment.viewLifecycleOwnerLiveData.value ?: fragment, observer)
    }

    private inner class SkipStale(val observer: Observer<in T>) : Observer<T> {
        private val seen = version

        override fun onChanged(value: T) {
            if (version > seen) {
                observer.onChanged(value)
            }
        }
    }
}
