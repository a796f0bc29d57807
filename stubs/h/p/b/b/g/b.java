package h.p.b.b.g;

/** Stand-in for the lock-screen/ad SDK's module type (the element type of the module list a host may hand it). */
public interface b {
}
