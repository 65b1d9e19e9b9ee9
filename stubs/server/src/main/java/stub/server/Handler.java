// Backend stand-in for the app (the real backend can't be had here): one endpoint.
package stub.server;

/** Answers one request; registered in Routes under its path. */
public interface Handler {
    Reply handle(Request req) throws Exception;
}
