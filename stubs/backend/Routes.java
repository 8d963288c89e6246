/* Stand-in for the app's HTTP backend (part of the local replacement server, not the real service):
   the paths of one area. */
package backend;

/**
 * One area's paths (start, appointments, consults, ...). Each area is one class in
 * backend.routes, listed once in BackendServer.AREAS.
 */
public interface Routes {

    /** Adds this area's handlers to the router. */
    void addTo(Router router);
}
