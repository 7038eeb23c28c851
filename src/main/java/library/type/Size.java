// SKELETON (engine.md §2): bodies to be written
package library.type;
public class Size<T> { public T width, height; }
