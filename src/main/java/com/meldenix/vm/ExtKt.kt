@file:JvmName("ExtKt")

package com.meldenix.vm

import android.util.Log
import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope

/**
 * Returns a [Lazy] delegate to access the ViewModel scoped to this Fragment.
 * <br>
 * If supplied, [factory] is the [ViewModelProvider.Factory] to
 * use to instantiate the ViewModel, otherwise it's [FragmentVmFac].
 * <p>
 * If supplied, [ownerProducer] is used to return the [ViewModelStoreOwner]
 * that will be used to host the ViewModel.
 * By default it is the Fragment.
 */
@MainThread
inline fun <reified VM : BaseViewModel> Fragment.createVm(
  noinline ownerProducer: () -> ViewModelStoreOwner = { this },
  noinline factory: (() -> ViewModelProvider.Factory)? = { FragmentVmFac(activity!!.application, arguments, this) }
): Lazy<VM> {
  // The default factory runs only on first access and uses activity!!, so that access throws while
  // the Fragment is detached.
  return createViewModelLazy(VM::class, { ownerProducer().viewModelStore }, factory)
      .also {
        // Reading it.value here forces the ViewModel to be built once this Fragment reaches
        // CREATED, even if nothing else reads it; the coroutine is cancelled if the Fragment is
        // destroyed first.
        lifecycleScope.launchWhenCreated {
          Log.d("createVm", "vm.value.mData==null  ${it.value.javaClass} ${it.value.mData == null}")
        }
      }
}

/**
 * Returns a [Lazy] delegate to access the ViewModel scoped to this Activity.
 * <br>
 * If supplied, [factory] is the [ViewModelProvider.Factory] to
 * use to instantiate the ViewModel, otherwise it's [ActivityVmFac].
 */
inline fun <reified VM : BaseViewModel> FragmentActivity.createVm(
  noinline factory: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> {
  // The fallback factory reads intent.extras on first access, which may be null when the intent
  // carries no extras.
  return ViewModelLazy(VM::class, { viewModelStore }, factory ?: { ActivityVmFac(application, intent.extras, this) })
      .also {
        // Reading it.value builds the ViewModel once the Activity is CREATED, so the delegate does
        // not stay lazy.
        lifecycleScope.launchWhenCreated {
          Log.d("createVm", "vm.value.mData==null  ${it.value.javaClass} ${it.value.mData == null}")
        }
      }
}


/**
 * Like [createVm] for a Fragment, but without logging the ViewModel state once created.
 */
@MainThread
inline fun <reified VM : BaseViewModel> Fragment.lazyVm(
  noinline ownerProducer: () -> ViewModelStoreOwner = { this },
  noinline factory: (() -> ViewModelProvider.Factory)? = { FragmentVmFac(activity!!.application, arguments, this) }
): Lazy<VM> {
  return createViewModelLazy(VM::class, { ownerProducer().viewModelStore }, factory)
}

/**
 * Like [createVm] for an Activity, but without logging the ViewModel state once created.
 */
inline fun <reified VM : BaseViewModel> FragmentActivity.lazyVm(
  noinline factory: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> {
  return ViewModelLazy(VM::class, { viewModelStore }, factory ?: { ActivityVmFac(application, intent.extras, this) })
}

/**
 * Returns a [Lazy] delegate to access the ActivityViewModel scoped to an Activity
 * <br>
 * If supplied, [factory] is the [ViewModelProvider.Factory] to
 * use to instantiate the ActivityViewModel, otherwise it's [ActivityVmFac].
 */
@MainThread
inline fun <reified VM : BaseViewModel> Fragment.activityVm(
  noinline factory: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> {
  // Using the Activity's store makes every Fragment of that Activity get the same instance.
  return createViewModelLazy(VM::class, { requireActivity().viewModelStore }, factory ?: {
    // Resolved inside the lambda, so the Activity is looked up at first access, not when the
    // property is declared.
    val activity = requireActivity();
    ActivityVmFac(activity.application, activity.intent.extras, activity)
  })
}
