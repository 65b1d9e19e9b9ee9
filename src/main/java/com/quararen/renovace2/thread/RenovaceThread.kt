package com.quararen.renovace2.thread

/**
 * Put on a service method returning an Observable: results are delivered on [observeThread].
 * Without it they arrive on the main thread. Suspend methods resume on their
 * caller's dispatcher, so the annotation does nothing for them.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class RenovaceThread(val observeThread: ThreadStrategy = ThreadStrategy.MAIN)
