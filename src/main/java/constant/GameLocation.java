/*
 * Empty deprecated class with no members.
 */
package constant;

@Deprecated
public class GameLocation {
}
