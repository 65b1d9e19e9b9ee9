/*
 * Builds view models for a fragment by first trying a public constructor taking an Application and
 * a Bundle, which receives the saved state, and falling back to AndroidViewModelFactory when no
 * such constructor exists. A BaseViewModel made either way gets callbacks for finishing the host
 * activity, reaching the fragment's child fragment manager and, for a LoadingObserverView
 * fragment, showing loading, and it is added as an observer of the fragment's lifecycle.
 */
package com.meldenix.vm

import android.app.Application
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.lang.reflect.InvocationTargetException

class FragmentVmFac(
    val application: Application,
    val savedState: Bundle?,
    val fragment: Fragment
) :
    ViewModelProvider.AndroidViewModelFactory(application) {

    /**
     * Both paths wire a BaseViewModel the same way. Reflection failures other than a missing
     * constructor, including an exception thrown inside the constructor, are rethrown wrapped in
     * RuntimeException.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        var vmodel: ViewModel? = null
        try {
            // getConstructor matches only public constructors with exactly these parameter types,
            // so a view model with just an Application constructor goes to the
            // NoSuchMethodException branch.
            vmodel = modelClass.getConstructor(
                Application::class.java,
                Bundle::class.java
            ).newInstance(
                application,
                savedState
            )
            if (vmodel is BaseViewModel) {
                vmodel.setFinishedActivityCall {
                    // The activity is read when the callback runs, not when the model is created.
                    // If the fragment is detached by then it is null, and finish is skipped.
                    var activity = fragment.getActivity()
                    activity?.finish()
                }
                vmodel.setGetFragmentManagrCall {
                    fragment.getChildFragmentManager()
                }
                if (fragment is LoadingObserverView) {
                    vmodel.setShowLoadingCall {
                        (fragment as LoadingObserverView).showLoading(it)
                    }
                }
                fragment.lifecycle.addObserver(vmodel)
            }
        } catch (e1: NoSuchMethodException) {
            // The parent factory builds the model through its own rules, such as an
            // Application-only constructor for AndroidViewModel subclasses.
            vmodel = super.create(modelClass)
            if (vmodel is BaseViewModel) {
                vmodel.setFinishedActivityCall {
                    var activity = fragment.getActivity()
                    activity?.finish()
                }
                vmodel.setGetFragmentManagrCall {
                    fragment.getChildFragmentManager()
                }
                if (fragment is LoadingObserverView) {
                    vmodel.setShowLoadingCall {
                        (fragment as LoadingObserverView).showLoading(it)
                    }
                }
                fragment.lifecycle.addObserver(vmodel)
            }
        } catch (e2: IllegalAccessException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e2)
        } catch (e2: InstantiationException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e2)
        } catch (e2: InvocationTargetException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e2)
        }
        // This is an unchecked cast, so a wrong type fails only where the caller uses the result.
        return vmodel as T
    }
}
