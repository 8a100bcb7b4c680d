// Stand-in for the app server: the article area's "/ch/..." calls (see ChServer for the frame).
package server;

/** Registers the article area's calls: ChServer.route("/ch/...", req -> ChServer.ok(...)). */
public class ArticleCalls {
    static void register() {
    }
}
