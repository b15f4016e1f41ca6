package app.worker;

/** A worker service held by the app. */
public interface Service {
}
