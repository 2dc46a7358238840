// Stand-in: the factory type of the protobuf-lite copy inside play-services-cast, which is obfuscated
// in every served release. app.cast.internal.DefaultFactory and NullFactory implement it; no member
// of it is called.
package app.cast.internal;

public interface ProtoFactory {
}
