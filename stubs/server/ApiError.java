// Stand-in for the app's HTTP API server (not part of the app): an error answer of the stand-in
// server, sent as {"code":code,"msg":msg,"data":null}.
package server;

public class ApiError extends Exception {
    public final int code;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
