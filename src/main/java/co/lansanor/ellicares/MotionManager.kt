/*
 * Registers once with the system accelerometer at construction and passes each reading, as an
 * Acceleration, to every callback in a list. Removing the last callback unregisters from the
 * sensor, and adding one later does not register again.
 */
package co.lansanor.ellicares

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

class MotionManager(context: Context) : SensorEventListener {

    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    /**
     * This is null when the device has no accelerometer; then nothing registers and callbacks
     * never fire.
     */
    private val accelerometer: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    private val accelerometerListeners = mutableListOf<(Acceleration) -> Unit>()

    init {
        accelerometer?.let {
            sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

    override fun onSensorChanged(event: SensorEvent?) {
        if (event != null && event.sensor.type == Sensor.TYPE_ACCELEROMETER) {

            val acceleration = Acceleration(
                event.values[0].toDouble(),
                event.values[1].toDouble(),
                event.values[2].toDouble()
            )

            accelerometerListeners.forEach { it(acceleration) }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    fun startAccelerometerUpdates(listener: (Acceleration) -> Unit) {
        accelerometerListeners.add(listener)
    }

    fun stopAccelerometerUpdates(listener: (Acceleration) -> Unit) {
        accelerometerListeners.remove(listener)
        if (accelerometerListeners.isEmpty()) {
            sensorManager.unregisterListener(this)
        }
    }
}
