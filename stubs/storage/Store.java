// Stand-in for the storage (a type only).
package storage;

public interface Store {
}
