/*
 * Wraps one AdvProblemContext and, when run, hands it whole to ExtStatisticMethods.sendAdvProblem;
 * failures go through BaseStatSendAction.execute.
 */
package ru.valvonex.statistics.tasks;

import ru.valvonex.logging.L;
import ru.valvonex.models.adv.AdvProblemContext;
import ru.valvonex.processor.Value;
import ru.valvonex.statistics.ExtStatisticMethods;

public class ProblemAdvSendAction extends BaseStatSendAction {
    @Value
    public AdvProblemContext context;

    /**
     * Leaves context null.
     */
    public ProblemAdvSendAction() {
    }

    public ProblemAdvSendAction(AdvProblemContext context) {
        this.context = context;
    }

    @Override
    public void send() throws Exception {
        ExtStatisticMethods.sendAdvProblem(context);
        L.logDebugWithTag("<statistics>", "sending problem adv");
    }
}
