// Stand-in for Fabric's prompt settings (outside code that no registry serves): the texts of the
// "send crash report?" prompt and which of its buttons it shows (d: cancel, f: always send).
package app.cache.policy;

public class o {
    public final String a;
    public final String b;
    public final String c;
    public final boolean d;
    public final String e;
    public final boolean f;
    public final String g;

    public o(String title, String message, String sendTitle, boolean showCancel, String cancelTitle,
            boolean showAlwaysSend, String alwaysSendTitle) {
        this.a = title;
        this.b = message;
        this.c = sendTitle;
        this.d = showCancel;
        this.e = cancelTitle;
        this.f = showAlwaysSend;
        this.g = alwaysSendTitle;
    }
}
