// Stand-in for the saved-state base type.
package model;

public interface Persistable {
}
