// Stand-in for the layout library's adapter from a stream to consumers.
package adapter

import callback.Receiver
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import stream.ValueStream

class StreamCallbackAdapter {
    private val jobs = HashMap<Receiver<*>, Job>()

    /**
     * Collects the stream on the executor and hands each value to the consumer there. A consumer
     * that is already connected stays as it is.
     */
    fun <T> connect(executor: Executor, consumer: Receiver<T>, stream: ValueStream<T>) {
        synchronized(jobs) {
            if (consumer !in jobs) {
                jobs[consumer] = CoroutineScope(executor.asCoroutineDispatcher()).launch {
                    stream.collect { consumer.accept(it) }
                }
            }
        }
    }

    fun disconnect(consumer: Receiver<*>) {
        synchronized(jobs) { jobs.remove(consumer) }?.cancel()
    }
}
