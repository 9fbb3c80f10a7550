/*
 * Drives MainActivity and MotionManager through Robolectric's shadow sensor manager, sending
 * accelerometer events by hand and reading the calls the messenger records. The pick-up test
 * checks several things. A raise to Z 11 is reported once, with a rising counter, only after Z has
 * been moving, and a phone held still stays silent. Destroying the activity removes every sensor
 * listener and timer thread. The other tests check that MotionManager passes on only accelerometer
 * events, unregisters when its last listener goes, and registers nothing when no accelerometer
 * exists.
 */
package co.lansanor.ellicares

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import io.flutter.plugin.common.BinaryMessenger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
class PickUpTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Through this shadow the test adds sensors, sends events and inspects the registered
     * listeners.
     */
    private val sensors = shadowOf(context.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
    private val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)

    private fun send(z: Float, sensor: Sensor = accelerometer) =
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, floatArrayOf(0f, 0f, z)).build())

    // Two moves 150 ms apart: the timer's 100 ms ticks see Z change by more than 0.15.
    private fun moveZ() {
        send(5f)
        Thread.sleep(150)
        send(7f)
        Thread.sleep(150)
    }

    /**
     * java.util.Timer names its threads Timer- followed by a number, so this finds every such
     * thread alive.
     */
    private fun timerThreads() = Thread.getAllStackTraces().keys.filter { it.name.startsWith("Timer-") }

    /**
     * The call one pick-up should produce: Z is 11, as sent, and counter is the number of pick-ups
     * so far.
     */
    private fun pickUp(counter: Int) =
        BinaryMessenger.Call("dataChannel", "sendData", mapOf("x" to 0.0, "y" to 0.0, "z" to 11.0, "counter" to counter))

    @Test
    fun countsOnePickUpPerRaiseWhileZMoves() {
        // Added before the activity is built, so MainActivity finds an accelerometer to register
        // with.
        sensors.addSensor(accelerometer)
        // Snapshot taken first, so only timer threads started during this test count at the end.
        val timersBefore = timerThreads()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val calls = activity.flutterEngine!!.dartExecutor.binaryMessenger.calls

        moveZ()
        send(11f)
        // A second reading near 11 in the same raise adds nothing: still one pick-up.
        send(11.05f)
        assertEquals(listOf(pickUp(1)), calls)

        // After 800 ms with Z still, a reading of 11 on its own must not count.
        Thread.sleep(800)
        send(11f)
        assertEquals(1, calls.size)

        moveZ()
        send(11f)
        // Once Z has moved again, the next raise counts, and counter goes up to 2.
        assertEquals(listOf(pickUp(1), pickUp(2)), calls)

        controller.destroy()
        // Waits longer than the timer's 100 ms period so its thread can end after destroy.
        Thread.sleep(300)
        assertEquals(emptyList<Any>(), sensors.listeners)
        assertEquals(emptyList<Thread>(), timerThreads() - timersBefore)
    }

    @Test
    fun motionManagerPassesAccelerometerEventsAndReleasesWhenNoListenerRemains() {
        sensors.addSensor(accelerometer)
        val manager = MotionManager(context)
        val received = mutableListOf<Acceleration>()
        val first: (Acceleration) -> Unit = { received += it }
        val second: (Acceleration) -> Unit = {}
        manager.startAccelerometerUpdates(first)
        manager.startAccelerometerUpdates(second)

        send(9f)
        // A gyroscope event must not reach the callbacks, so received keeps its single entry.
        send(1f, ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE))
        // The floats sent arrive widened to Double in Acceleration.
        assertEquals(listOf(Acceleration(0.0, 0.0, 9.0)), received)

        manager.stopAccelerometerUpdates(first)
        // One callback is still registered, so the manager stays registered with the sensor
        // manager.
        assertTrue(sensors.hasListener(manager))
        manager.stopAccelerometerUpdates(second)
        assertFalse(sensors.hasListener(manager))
    }

    @Test
    fun withoutAccelerometerNothingIsRegistered() {
        assertFalse(sensors.hasListener(MotionManager(context)))
    }

    @Test
    fun elliActivityStartsWithItsEngine() {
        val activity = Robolectric.buildActivity(co.lansanor.elli.MainActivity::class.java).setup().get()
        assertNotNull(activity.flutterEngine)
    }
}
