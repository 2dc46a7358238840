/*
 * Generic interface that declares no methods, only a type parameter.
 */
package app.cast.internal;

public interface MessageHolder<MessageType> {}
