/*
 * Builds view models for one activity, first through a public constructor taking an Application
 * and a Bundle, and otherwise through the standard Android view-model factory. Whichever path
 * makes the instance, a BaseViewModel then gets callbacks that finish the activity, return its
 * fragment manager and, if the activity supports it, show loading. It is also added as an observer
 * of the activity's lifecycle. Reflection failures are rethrown as RuntimeException.
 */
package com.meldenix.vm

import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.lang.reflect.InvocationTargetException

class ActivityVmFac(
    private val application: Application,
    private val bundle: Bundle?,
    private val act: FragmentActivity
) : ViewModelProvider.AndroidViewModelFactory(application) {

    override fun <T: ViewModel> create(modelClass: Class<T>): T {
        var t: T? = null
        try {
            // getConstructor finds only public constructors with exactly these parameter types; if
            // there is none, NoSuchMethodException sends control to the fallback below.
            t = modelClass.getConstructor(
                Application::class.java, Bundle::class.java).newInstance(application, bundle
            )
            if (t is BaseViewModel) {
                (t as BaseViewModel).setFinishedActivityCall {
                    act.finish()
                }
                (t as BaseViewModel).setGetFragmentManagrCall {
                    act.supportFragmentManager
                }
                // When the activity does not implement LoadingObserverView, no loading callback is
                // set.
                if (act is LoadingObserverView) {
                    (t as BaseViewModel).setShowLoadingCall { isLoading: Boolean ->
                        (act as LoadingObserverView).showLoading(isLoading)
                    }
                }
                act.lifecycle.addObserver((t as LifecycleObserver))
            }
        } catch (e: NoSuchMethodException) {
            // The parent factory makes the instance here, and the same activity wiring is then
            // applied as above.
            t = super.create(modelClass)
            if (t is BaseViewModel) {
                (t as BaseViewModel).setFinishedActivityCall {
                    act.finish()
                }
                (t as BaseViewModel).setGetFragmentManagrCall {
                    act.supportFragmentManager
                }
                if (act is LoadingObserverView) {
                    (t as BaseViewModel).setShowLoadingCall { isLoading: Boolean ->
                        (act as LoadingObserverView).showLoading(isLoading)
                    }
                }
                act.lifecycle.addObserver((t as LifecycleObserver))
            }
        } catch (e: IllegalAccessException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: InstantiationException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: InvocationTargetException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        }

        // Every path that does not throw has set t, so the assertion holds.
        return t!!
    }
}
