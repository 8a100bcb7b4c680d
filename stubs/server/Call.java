// Stand-in for the app server (vendor.example / api.example / service.example, "/ch/..."): one route's answer.
package server;

/** One server call: gets the parsed request, returns the JSON reply (use ChServer.ok / ChServer.err). */
public interface Call {
    String answer(Req req) throws Exception;
}
