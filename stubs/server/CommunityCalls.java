// Stand-in for the app server: the community area's "/ch/..." calls (see ChServer for the frame).
package server;

/** Registers the community area's calls: ChServer.route("/ch/...", req -> ChServer.ok(...)). */
public class CommunityCalls {
    static void register() {
    }
}
