/*
 * Final class with no members.
 */
package app.cast.internal;

public final class ProtoHelper {}
