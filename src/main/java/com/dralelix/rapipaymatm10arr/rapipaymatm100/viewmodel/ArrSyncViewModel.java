package com.dralelix.rapipaymatm10arr.rapipaymatm100.viewmodel;

/** The device sync screen's view model: the same launch check and requests as a session's. */
public class ArrSyncViewModel extends ArrViewModel {
}
