/*
 * Counts pick-ups and reports each one to Flutter on the "dataChannel" method channel. Each
 * MotionManager reading updates the latest Z and compares total acceleration with a threshold. A
 * 100 ms timer checks whether Z stays steady: a steady Z turns pick-up detection off and movement
 * turns it on. The sensor callback and the timer thread share state through the volatile fields,
 * and the timer restarts itself until the activity is destroyed.
 */
package co.lansanor.ellicares

import android.os.Bundle
import io.flutter.embedding.android.FlutterActivity
import io.flutter.plugin.common.MethodChannel
import kotlin.math.sqrt

class MainActivity : FlutterActivity() {
    private lateinit var motionManager: MotionManager
    private var currentAcceleration: Acceleration = Acceleration(0.0, 0.0, 0.0)

    private var isDevicePickedUp = false
    private var counter = 0

    private var firstZInARange: Double? = null
    /**
     * This is in milliseconds, so with 100 ms ticks the fourth in-range tick reaches it (100, 200,
     * 300, 400).
     */
    private val requiredTime = 400
    private var timeInRange: Int = 0
    private var timer: Timer? = null
    @Volatile
    private var currentZ: Double = 0.0
    @Volatile
    private var canBeRaised = false
    private lateinit var accelerometerListener: (Acceleration) -> Unit
    private val CHANNEL = "dataChannel"


    private fun sendDataToFlutter(x: Double, y: Double, z: Double, counter: Int) {
        val dataToSend = mapOf(
            "x" to x,
            "y" to y,
            "z" to z,
            "counter" to counter
        )
        flutterEngine?.let {
            MethodChannel(it.dartExecutor.binaryMessenger, CHANNEL).invokeMethod("sendData", dataToSend)
        }
    }

    private fun startAccelerometerUpdates() {
        accelerometerListener = { accelData ->
            currentAcceleration = accelData
            currentZ = accelData.z

            val accelerationMagnitude = sqrt(
                accelData.x * accelData.x +
                        accelData.y * accelData.y +
                        accelData.z * accelData.z
            )
            if (accelerationMagnitude > 10.1 && !isDevicePickedUp && canBeRaised) {
                // The magnitude includes gravity, so a device at rest reading (0, 0, 9.81) gives
                // 9.81 and does not fire. The flag latches, so one lift sends one message until
                // canBeRaised turns false.
                isDevicePickedUp = true
                counter++
                sendDataToFlutter(accelData.x, accelData.y, accelData.z, counter)
            } else if (!canBeRaised) {
                isDevicePickedUp = false
            }
        }
        motionManager.startAccelerometerUpdates(accelerometerListener)
    }

    private fun startTimer() {
        timer = Timer()
        // Ticks run on java.util.Timer's background thread, not the main thread.
        timer?.scheduleAtFixedRate(100) {
            timerAction()
        }
    }

    /**
     * Restarts rather than stops, unless the activity is destroyed. Clearing firstZInARange makes
     * the next tick take a fresh reference Z.
     */
    private fun stopTimer() {
        timer?.cancel()
        timer = null
        timeInRange = 0
        firstZInARange = null
        synchronized(this) {
            if (!isDestroyed) startTimer()
        }
    }

    // A Z value that stays within 0.15 of its first reading for requiredTime ms disables raising;
    // leaving that range enables it.
    private fun timerAction() {
        if (firstZInARange == null) {
            firstZInARange = currentZ
        }

        firstZInARange?.let { firstZ ->
            val diff = currentZ - firstZ

            // Example: a first Z of 9.70 and a current Z of 9.80 give 0.10, which is in range; a
            // current Z of 9.90 gives 0.20, which is not.
            if (diff in -0.15..0.15) {
                timeInRange += 100
                if (timeInRange >= requiredTime) {
                    canBeRaised = false
                    stopTimer()
                }
            } else {
                canBeRaised = true
                stopTimer()
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The timer's first tick runs immediately, so it may take the initial 0.0 as the reference
        // Z before any reading arrives.
        motionManager = MotionManager(this)
        startAccelerometerUpdates()
        startTimer()
    }

    override fun onDestroy() {
        // The same lambda instance must be passed so it can be removed; removing the last listener
        // also unregisters from the sensor.
        motionManager.stopAccelerometerUpdates(accelerometerListener)
        synchronized(this) {
            timer?.cancel()
        }
        super.onDestroy()
    }
}
