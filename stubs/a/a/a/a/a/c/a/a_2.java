// Stand-in for Fabric's back-off (outside code that no registry serves): the delay in milliseconds
// before the given retry.
package a.a.a.a.a.c.a;

public interface a_2 {
    long a(int retries);
}
