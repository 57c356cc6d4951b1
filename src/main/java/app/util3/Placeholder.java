/*
 * Empty class with no members or behaviour.
 */
package app.util3;

public class Placeholder {
}
