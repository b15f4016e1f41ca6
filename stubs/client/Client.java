// Stand-in for the client (a type only).
package client;

public interface Client {
}
