// Stand-in for the backend gateway (a type only).
package backend;

public interface Gateway {
}
