/*
 * Declares extension functions on platform and JDK types whose bodies call a member of the same
 * name and parameters on the receiver; Kotlin prefers a member over an extension when both apply,
 * so those calls reach the member rather than recursing.
 */
package kotlin

import android.location.Location
import android.location.LocationManager
import java.util.concurrent.CompletionStage
import java.util.concurrent.Executor
import java.util.function.BiConsumer
import java.util.stream.IntStream

fun android.window.SplashScreenView.getIconAnimationDuration(): java.time.Duration? {
    return getIconAnimationDuration()
}

fun android.window.SplashScreenView.getIconAnimationStart(): java.time.Instant? {
    return getIconAnimationStart()
}

fun CharSequence.chars(): IntStream = chars()

fun <T> CompletionStage<T>.whenComplete(action: BiConsumer<in T, in Throwable?>): CompletionStage<T> = whenComplete(action)

/**
 * The return type is inferred from the member call, and all four arguments, including a null
 * cancellationSignal, are forwarded in their given order.
 */
fun LocationManager.getCurrentLocation(
    provider: String,
    cancellationSignal: android.os.CancellationSignal?,
    executor: Executor,
    consumer: java.util.function.Consumer<Location?>
) = getCurrentLocation(provider, cancellationSignal, executor, consumer)

fun CharSequence.codePoints(): IntStream = codePoints()
