package com.dralelix.rapipaymatm10arr.rapipaymatm100.callbackslisteners;

import android.app.Application;
import android.os.Bundle;

/** Given to a screen whose launch data passed the check: reads that data into the session. */
public interface callChecks {
    void updateData(Bundle bundle, Application application);
}
