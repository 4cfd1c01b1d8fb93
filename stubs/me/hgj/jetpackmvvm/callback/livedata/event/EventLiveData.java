// Replaces JetpackMvvm's me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData. Written in Java
// so that Kotlin keeps `value` as a read-write property over the overridden setValue.
package me.hgj.jetpackmvvm.callback.livedata.event;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * A non-sticky LiveData for one-off events: an observer gets only the values set after it
 * started observing, never the last value from before.
 */
public class EventLiveData<T> extends MutableLiveData<T> {

    // counts every value set, so an observer can tell the values set after it subscribed
    private int version;

    @Override
    public void setValue(T value) {
        version++;
        super.setValue(value);
    }

    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        int start = version;
        super.observe(owner, value -> {
            if (version > start) observer.onChanged(value);
        });
    }

    public void observeInActivity(AppCompatActivity activity, Observer<? super T> observer) {
        observe(activity, observer);
    }

    public void observeInFragment(Fragment fragment, Observer<? super T> observer) {
        observe(fragment.getViewLifecycleOwner(), observer);
    }
}
