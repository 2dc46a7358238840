/*
 * Deprecated empty class with no fields or methods.
 */
package tv.garleren.livery;

@Deprecated
public class Config {
}
