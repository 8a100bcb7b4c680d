// Stand-in for the app server: the moments area's "/ch/..." calls (see ChServer for the frame).
package server;

/** Registers the moments area's calls: ChServer.route("/ch/...", req -> ChServer.ok(...)). */
public class MomentsCalls {
    static void register() {
    }
}
