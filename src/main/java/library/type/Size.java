package library.type;

/**
 * A width and height pair.
 */
public class Size<T> {
	public T width, height;
}
