// Stand-in for the host graph editor's transaction listener (stubs/, see README).
package org.graffiti.event;

import org.BackgroundTaskStatusProviderSupportingExternalCall;

public interface TransactionListener {

    void transactionStarted(TransactionEvent e);

    void transactionFinished(TransactionEvent e, BackgroundTaskStatusProviderSupportingExternalCall status);
}
