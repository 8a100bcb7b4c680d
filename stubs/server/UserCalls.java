// Stand-in for the app server: the user area's "/ch/..." calls (see ChServer for the frame).
package server;

/** Registers the user area's calls: ChServer.route("/ch/...", req -> ChServer.ok(...)). */
public class UserCalls {
    static void register() {
    }
}
