/*
 * Wraps java.util.Timer so one object can be rescheduled: scheduling cancels any earlier run and
 * starts the action immediately, then repeats it every period milliseconds.
 */
package co.lansanor.ellicares

class Timer {
    private var timer: java.util.Timer? = null

    fun cancel() {
        timer?.cancel()
        timer = null
    }

    fun scheduleAtFixedRate(period: Long, action: () -> Unit) {
        timer?.cancel()
        timer = java.util.Timer()
        timer?.scheduleAtFixedRate(object : java.util.TimerTask() {
            override fun run() {
                action()
            }
        }, 0, period)
    }
}
