/*
 * Holds one accelerometer reading per axis; data-class equality lets tests compare readings by
 * value.
 */
package co.lansanor.ellicares

data class Acceleration(val x: Double, val y: Double, val z: Double)
