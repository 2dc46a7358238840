package app.common;

// T is the implementing class itself
// Example: class Foo : SelfReferential<Foo>
// This is F-bounded polymorphism
public interface SelfReferential<T extends SelfReferential<T>> {

}
