// Stand-in for the app server: the setting area's "/ch/..." calls (see ChServer for the frame).
package server;

/** Registers the setting area's calls: ChServer.route("/ch/...", req -> ChServer.ok(...)). */
public class SettingCalls {
    static void register() {
    }
}
