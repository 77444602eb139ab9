// Stand-in for Cashfree's persistence: it keeps the status that it is given, and sets none itself.
package com.cashfree.pg.core.api.persistence;

import com.cashfree.pg.core.api.state.TxnState;

public class CFPersistence {
    private static final CFPersistence INSTANCE = new CFPersistence();
    public TxnState status;

    public static CFPersistence getInstance() {
        return INSTANCE;
    }

    public void setStatus(TxnState status) {
        this.status = status;
    }
}
