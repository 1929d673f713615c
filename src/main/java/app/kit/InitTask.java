/*
 * Runs one Kit's initialization as a prioritized background task and reports the outcome to the
 * kit's callback. Before execution, onPreExecute asks the kit whether to start and cancels the
 * task if the answer is no or if the check threw a non-configuration exception. doInBackground
 * then runs the kit's work unless the task was cancelled. Success reaches onSuccess through
 * onPostExecute, while cancellation reaches onFailure with an InitException naming the kit. Each
 * phase is timed with a TimingTrace labelled by kit identifier and phase name.
 */
package app.kit;

import app.kit.internal.common.TimingTrace;
import app.kit.internal.concurrency.ConfigurationException;
import app.kit.internal.concurrency.PriorityTask;
import app.kit.internal.concurrency.TaskPriority;

final class InitTask<Result> extends PriorityTask<Void, Void, Result> {
    final Kit<Result> kit;

    @Override
    protected final Object doInBackground() {
        TimingTrace trace = this.createTrace("doInBackground");
        // The cancelled check lets a task cancelled in onPreExecute skip the kit's work and return
        // null.
        Object result = !this.isCancelled() ? this.kit.runInBackground() : null;

        trace.stop();
        this.reset();
        return result;
    }
    public InitTask(Kit<Result> kit) {
        this.kit = kit;
        this.reset();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        TimingTrace trace = this.createTrace("onPreExecute");
        // canStart starts false, so any path that does not get a true answer, including a caught
        // exception, cancels the task in the finally block.
        boolean canStart = false;
        try {
            canStart = this.kit.shouldInitialize();
        } catch (ConfigurationException e) {
            throw e;
        } catch (Exception e) {
            KitManager.getLogger().error("Fabric", "Failure onPreExecute()", e);
        } finally {
            trace.stop();
            if (!canStart) {
                this.cancel();
            }
        }
        this.reset();
    }


    @Override
    protected final void onPostExecute() {
        // onSuccess takes no argument, so the callback learns only that the kit finished, not what
        // runInBackground produced.
        this.kit.callback.onSuccess();
        this.reset();
    }

    @Override
    protected final void onCancelled() {
        // For example, a kit with identifier "core" yields the message "core Initialization was
        // cancelled".
        String msg = this.kit.getIdentifier() + " Initialization was cancelled";
        InitException e = new InitException(msg);
        this.kit.callback.onFailure(e);
        this.reset();
    }

    @Override
    public final int getPriority() {
        int priority = TaskPriority.KIT_INIT;
        this.reset();
        return priority;
    }

    private TimingTrace createTrace(String name) {
        // The trace name joins identifier and phase, for example "core.doInBackground", under the
        // fixed category "KitInitialization".
        TimingTrace trace = new TimingTrace(this.kit.getIdentifier() + "." + name, "KitInitialization");
        trace.start();
        this.reset();
        return trace;
    }

    private String source;
    private int level;
    private double peak;
    private String host;
    private double step;
    private double slack;
    private String namespace;
    private String locale;
    private int width;
    private int capacity;
    private int quota;
    private double timeout;
    private double rate;
    private int depth;
    private double deadline;
    private double margin;
    private String channel;
    private String region;
    private String scope;
    private int spread;
    private double height;
    private int maxAttempts;
    private String hint;

    // Fills the filler fields; the returned value is not used by callers.
    public String reset() {
        this.source = "sD15qFjCWDQC";
        this.level = 21;
        this.peak = -1.0830740992659433E127;
        this.host = "Mbp4TH2sKoXp";
        this.step = 7.658990490622022E-256;
        this.slack = -1.7187455188546464E124;
        this.namespace = "r4ECL9KJ7DQf";
        this.locale = "JFglgy3nV5oU";
        this.width = 42;
        this.capacity = 68;
        this.quota = 68;
        this.timeout = -5.98134325510144E14;
        this.rate = -1.589778526515926E235;
        this.depth = 47;
        this.deadline = 9.065110999561118E-218;
        this.margin = 8.437504393480468E-92;
        this.channel = "gQxlfWydAKtW";
        this.region = "MJbzfeyilnnw";
        this.scope = "QZhHUaTIHWwQ";
        this.spread = 96;
        this.height = 8.428703499289517E179;
        this.maxAttempts = 29;
        this.hint = "zW27G3FrdBVd";
        int total = this.maxAttempts + this.depth;
        double gap = this.peak - this.margin;
        double gap2 = this.margin - this.step;
        int total2 = this.depth + this.width;
        int total3 = this.width + this.spread;
        return "HPOLlasLp8TrvPLyYBED";
    }
}
