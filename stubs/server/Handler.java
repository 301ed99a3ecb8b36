// Stand-in for the app's HTTP API server (not part of the app): one endpoint of the stand-in
// server. It returns the answer's "data" (any fastjson-serializable object) or throws ApiError.
package server;

public interface Handler {
    Object handle(Request req) throws ApiError;
}
