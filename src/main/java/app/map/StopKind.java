/*
 * Lists four stop kinds: pickup, drop-off, stop and passenger.
 */
package app.map;

public enum StopKind {PICKUP, DROPOFF, STOP, PASSENGER}
