/*
 * Holds one server playback-problem report and sends it through
 * ExtStatisticMethods.sendServerProblem, with failure handling from the base class.
 */
package ru.valvonex.statistics.tasks;

import ru.valvonex.logging.L;
import ru.valvonex.processor.Value;
import ru.valvonex.statistics.ExtStatisticMethods;

public class ProblemPlaySendAction extends BaseStatSendAction {

    @Value
    public String uid;
    @Value
    public int pos;
    @Value
    public String sessionId;
    @Value
    public String conn_type;
    @Value
    public int err;
    @Value
    public int bytes;
    @Value
    public String vcontent;
    @Value
    public String vlang;
    @Value
    public int logtime;

    public ProblemPlaySendAction() {
    }

    /**
     * The last parameter, curPosition, is stored in logtime, and send passes logtime as the final
     * argument.
     */
    public ProblemPlaySendAction(final String uid, final int pos, final String sessionId, final String conn_type, final int err, final int bytes, final String vcontent, final String vlang, final int curPosition) {
        this.uid = uid;
        this.pos = pos;
        this.sessionId = sessionId;
        this.conn_type = conn_type;
        this.err = err;
        this.bytes = bytes;
        this.vcontent = vcontent;
        this.vlang = vlang;
        this.logtime = curPosition;
    }

    @Override
    public void send() throws Exception {
        L.logDebug("appuid, SEND_LOGGER_PROBLEM_PLAY:", uid);
        // uid goes fifth, after err, and logtime moves from its field position to the end of the
        // argument list.
        ExtStatisticMethods.sendServerProblem(pos, sessionId, conn_type, err, uid, bytes, vcontent, vlang, logtime);
        L.logDebugWithTag("<statistics>", "sending problem play");
    }
}
