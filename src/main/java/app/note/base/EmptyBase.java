/*
 * A public, stateless class with only a no-argument constructor.
 */
package app.note.base;

public class EmptyBase {
    public EmptyBase() {
    }
}
