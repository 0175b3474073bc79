/*
 * Turns gyroscope events into a timestamped history of device orientation. Each event's timestamp
 * is first shifted onto the elapsedRealtime clock, using an offset fixed on the first event. The
 * average of the previous and current angular rates is then integrated over the gap into a running
 * orientation quaternion. The result is appended to a fixed-capacity ring of samples. All ring
 * updates happen inside synchronized(integrator), so any code reading that ring must lock the same
 * object to get matching timestamp and quaternion entries.
 */
package app.camera2

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.HandlerThread
import android.os.SystemClock
import android.util.Log
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class GyroStabilizer(context: android.content.Context) : SensorEventListener {

    private val sensorManager = context.getSystemService(android.content.Context.SENSOR_SERVICE) as SensorManager
    private val gyroSensor: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE)

    /**
     * Holds the state carried between events: the last timestamp, the last rates, the running
     * orientation and the sample arrays. All of it is read and written only while this object's
     * monitor is held.
     */
    @JvmField val integrator = SampleRing()
    @JvmField val sampler = CoverageCalculator()

    /**
     * Atomic because it is bumped outside the lock. It counts every delivered event, including
     * ones discarded for a non-increasing timestamp.
     */
    @JvmField val eventCount = AtomicInteger(0)
    @JvmField var sampleCount = 0
    @JvmField var frameCount = 0

    private var sensorThread: HandlerThread? = null
    @Volatile @JvmField var running = false
    /**
     * Added to every event timestamp. It is computed once, when clockAligned first flips to true,
     * and never recomputed.
     */
    private var clockOffset = 0L
    private var clockAligned = false

    @Volatile @JvmField var latestRotation: CameraInfoData? = null
    @Volatile @JvmField var lastSampleTime = 0L

    @Volatile @JvmField var lastEventTime = 0L

    @JvmField var settled = false
    @JvmField var warmedUp = false
    @JvmField var startTime = 0L
    @JvmField var dropCount = 0

    @JvmField var gyroX = 0.0
    @JvmField var gyroY = 0.0
    @JvmField var gyroZ = 0.0
    @JvmField var gyroNorm = 0.0

    @JvmField var bufferSize = 0
    @JvmField var lastTimestamp = 0L

    @JvmField var scale = 1.0f
    @JvmField var enabled = true
    @JvmField val quaternionBuffer: Array<Quaternion> = Array(8) { Quaternion.IDENTITY }
    @JvmField val identityBuffer: Array<Quaternion> = Array(1) { Quaternion.IDENTITY }
    @JvmField var minTimestamp = Long.MAX_VALUE

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    override fun onSensorChanged(event: SensorEvent) {
        // Align the gyro clock on the first event.
        if (!clockAligned) {
            clockAligned = true
            // Both clocks are read back to back so each can be compared with the event timestamp.
            // A gap under one second decides which clock the sensor uses.
            val rt = SystemClock.elapsedRealtimeNanos()
            val nt = System.nanoTime()
            val elapsedRealtimeOffset = rt - event.timestamp
            val systemClockOffset = nt - event.timestamp
            // Example: an event at 3.000 s on nanoTime, with nt 3.002 s and rt 5.002 s. The
            // elapsedRealtime gap is 2 s and the nanoTime gap is 2 ms, so the offset is rt - nt =
            // 2 s and later timestamps land on elapsedRealtime. If neither gap is under a second,
            // the first event is treated as arriving now.
            clockOffset = when {
                kotlin.math.abs(elapsedRealtimeOffset) < 1_000_000_000L -> 0L
                kotlin.math.abs(systemClockOffset) < 1_000_000_000L -> rt - nt
                else -> rt - event.timestamp
            }
            Log.i("Camera2Engine", "App stabilisation: gyro clock " + when {
                clockOffset == 0L -> "is elapsedRealtime (age ${(rt - event.timestamp) / 1000}us)"
                kotlin.math.abs(systemClockOffset) < 1_000_000_000L ->
                    "is System.nanoTime, offset ${clockOffset / 1_000_000}ms"
                else -> "is unknown, aligned on arrival (offset ${clockOffset / 1_000_000}ms)"
            })
        }
        val t = event.timestamp + clockOffset

        val ring = integrator
        synchronized(ring) {
            // Integrate the angular velocity (trapezoid rule) into the orientation quaternion.
            if (ring.size > 0) {
                val dt = t - ring.lastTimestamp
                // A repeated or backwards timestamp leaves the ring, the rates and the orientation
                // untouched; only eventCount still advances.
                if (dt <= 0) return@synchronized
                // Gaps of 100 ms or more are not integrated, so the orientation carries over
                // unchanged. The timestamp and rates are still refreshed and a sample is still
                // appended.
                if (dt < 100_000_000L) {
                    val dtSec = dt / 1e9
                    // Each component is the trapezoid-averaged rate times dt, so together they
                    // form a rotation vector whose length is the rotation angle in radians.
                    val halfAngleX = (ring.rateX + event.values[0]) / 2.0 * dtSec
                    val halfAngleY = (ring.rateY + event.values[1]) / 2.0 * dtSec
                    val halfAngleZ = (ring.rateZ + event.values[2]) / 2.0 * dtSec
                    val halfAngle = sqrt(halfAngleX * halfAngleX + halfAngleY * halfAngleY + halfAngleZ * halfAngleZ)
                    val step: Quaternion
                    // Near-zero rotation uses the identity, which avoids dividing by almost zero
                    // in k.
                    if (halfAngle < 1e-12) {
                        step = Quaternion.IDENTITY
                    } else {
                        // Axis-angle to quaternion: w = cos(angle/2), and the vector part is the
                        // unit axis times sin(angle/2). Example: 1 rad/s about z on both samples
                        // with dt 10 ms gives an angle of 0.01, so step = (cos 0.005, 0, 0, sin
                        // 0.005).
                        val halfWorldAngle = halfAngle / 2.0
                        val k = sin(halfWorldAngle) / halfAngle
                        step = Quaternion(cos(halfWorldAngle), halfAngleX * k, halfAngleY * k, halfAngleZ * k)
                    }
                    // Renormalising after each product stops rounding error from slowly changing
                    // the quaternion's length.
                    ring.latest = ring.latest.multiply(step).normalized()
                }
            }
            ring.lastTimestamp = t
            ring.rateX = event.values[0].toDouble()
            ring.rateY = event.values[1].toDouble()
            ring.rateZ = event.values[2].toDouble()

            // Append the orientation, overwriting the oldest sample once the ring is full.
            val i = (ring.head + ring.size) % ring.capacity
            if (ring.size < ring.capacity) {
                ring.size++
            } else {
                ring.head = (ring.head + 1) % ring.capacity
            }
            ring.timestamps[i] = t
            ring.qw[i] = ring.latest.w
            ring.qx[i] = ring.latest.x
            ring.qy[i] = ring.latest.y
            ring.qz[i] = ring.latest.z
        }

        eventCount.incrementAndGet()
    }

}
