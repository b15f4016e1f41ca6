// Stand-in for the repository (a type only).
package repository;

public interface Repository {
}
