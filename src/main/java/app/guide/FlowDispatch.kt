package app.guide

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The coroutine wrappers' name for Flow.collect: hands every value of a recognizer flow to the screen's collector.
 */
suspend fun <T> Flow<T>.dispatch(collector: FlowCollector<T>): Unit = collect(collector)
