package util;

/**
 * An int that a method can write back to its caller (out parameter).
 */
public class MutableInt {
	public int value;

	public MutableInt() {
	}
}
