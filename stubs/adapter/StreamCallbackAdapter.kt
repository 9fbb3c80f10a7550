// Stand-in for the window library's adapter from a stream to consumers, which the library keeps
// internal.
package adapter

import androidx.core.util.Consumer
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow

class StreamCallbackAdapter {
    private val jobs = HashMap<Consumer<*>, Job>()

    /**
     * Collects the stream on the executor and hands each value to the consumer there. A consumer
     * that is already connected stays as it is.
     */
    fun <T> connect(executor: Executor, consumer: Consumer<T>, stream: Flow<T>) {
        synchronized(jobs) {
            if (consumer !in jobs) {
                jobs[consumer] = CoroutineScope(executor.asCoroutineDispatcher()).launch {
                    stream.collect { consumer.accept(it) }
                }
            }
        }
    }

    fun disconnect(consumer: Consumer<*>) {
        synchronized(jobs) { jobs.remove(consumer) }?.cancel()
    }
}
